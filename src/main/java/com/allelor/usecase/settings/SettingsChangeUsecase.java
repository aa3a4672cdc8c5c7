/*
 * Narrows a stream of changed data keys to only the settings keys. The DataChangeListener supplies
 * the changed keys, and createObservable filters them against a fixed list of nine key names. The
 * constructor fills that list once, before any Observable can be built, and it is never changed
 * afterwards.
 */
package com.allelor.usecase.settings;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.common.DataChangeListener;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SettingsChangeUsecase extends Usecase<String> {

    private final DataChangeListener dataChangeListener;
    private final List<String> keys;

    public SettingsChangeUsecase(ThreadScheduler subscribeScheduler,
                                 ThreadScheduler observeScheduler,
                                 DataChangeListener dataChangeListener) {
        super(subscribeScheduler, observeScheduler);
        this.dataChangeListener = dataChangeListener;
        this.keys = new ArrayList<>();
        // Must run after the list is created above, because it adds into that list. isSetting
        // relies on the list being full before any key is filtered.
        populateWithSettingsKeys();
    }

    public DataChangeListener getDataChangeListener() {
        return dataChangeListener;
    }

    @Override
    protected Observable<String> createObservable() {
        // A matching key passes through unchanged, and repeated changes to the same key pass every
        // time. A key not in the list is dropped, and the stream's completion and errors come from
        // the listener's Observable.
        return dataChangeListener.getObservable()
                                 .filter(new Func1<String, Boolean>() {
                                     @Override
                                     public Boolean call(String s) {
                                         return isSetting(s);
                                     }
                                 });
    }

    private void populateWithSettingsKeys() {
        keys.add("DISPLAY_TILES_CONTENT");
        keys.add("KEY_FONT_SIZE");
        keys.add("KEY_CONTACTS_SPACE");
        keys.add("KEY_DISPLAY_CONTACT_NAME");
        keys.add("KEY_BLUR_INTENSITY");
        keys.add("KEY_COLOR_PALETTE");
        keys.add("KEY_TRANSPARENT_TILES");
        keys.add("BACKGROUND_VALUE");
        keys.add("BACKGROUND_TYPE");
    }

    /**
     * Uses an exact, case-sensitive List.contains over the nine names. For example,
     * "KEY_FONT_SIZE" passes but "key_font_size" does not.
     */
    private boolean isSetting(String key) {
        return keys.contains(key);
    }
}

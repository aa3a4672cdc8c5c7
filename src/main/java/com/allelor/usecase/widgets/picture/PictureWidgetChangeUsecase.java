/*
 * Narrows a DataChangeListener's stream of changed keys down to five picture widget setting keys.
 * The constructor fills the key list once, and createObservable filters every emitted key against
 * it, passing matches through unchanged.
 */
package com.allelor.usecase.widgets.picture;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.common.DataChangeListener;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class PictureWidgetChangeUsecase extends Usecase<String> {
  private final DataChangeListener dataChangeListener;
  /**
   * Filled only in the constructor. contains scans all five entries for each emitted key.
   */
  private final List<String> keys;

  public PictureWidgetChangeUsecase(ThreadScheduler executeThread, ThreadScheduler postThread,
      DataChangeListener dataChangeListener) {
    super(executeThread, postThread);

    this.dataChangeListener = dataChangeListener;
    // Must exist before populateWithSettingsKeys adds to it.
    keys = new ArrayList<>();
    populateWithSettingsKeys();
  }

  /**
   * Exposes the same listener the filter reads from.
   */
  public DataChangeListener getDataChangeListener() {
    return dataChangeListener;
  }

  @Override protected Observable<String> createObservable() {
    return dataChangeListener.getObservable().filter(new Func1<String, Boolean>() {
      @Override public Boolean call(String key) {
        return isSetting(key);
      }
    });
  }

  private void populateWithSettingsKeys() {
    keys.add("PICTURE_WIDGET_NO_PICTURE_FLAG");
    keys.add("PICTURE_WIDGET_NO_TEXT_FLAG");
    keys.add("PICTURE_WIDGET_TEXT_DRAWABLE");
    keys.add("PICTURE_WIDGET_PICTURE_URL");
    keys.add("PICTURE_WIDGET_TYPE");
  }

  private boolean isSetting(String key) {
    return keys.contains(key);
  }
}

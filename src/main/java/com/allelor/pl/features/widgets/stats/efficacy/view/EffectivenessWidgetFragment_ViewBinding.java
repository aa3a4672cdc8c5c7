/*
 * Connects the fragment's background layout click to onBackgroundLayoutClicked, on top of the
 * parent binding, and undoes that connection on unbind.
 */
package com.allelor.pl.features.widgets.stats.efficacy.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;
import com.allelor.pl.features.widgets.stats.StatsWidgetFragment_ViewBinding;

public class EffectivenessWidgetFragment_ViewBinding extends StatsWidgetFragment_ViewBinding {
    private EffectivenessWidgetFragment target;

    private View backgroundLayoutView;

    @UiThread
    public EffectivenessWidgetFragment_ViewBinding(final EffectivenessWidgetFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The view is required: the lookup fails with the given description if the layout has no
        // background_layout. The debouncing listener forwards clicks to the fragment.
        view = Utils.findRequiredView(source, R.id.background_layout, "method 'onBackgroundLayoutClicked'");
        backgroundLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackgroundLayoutClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws. Otherwise the listener and view reference are cleared before the
        // parent unbinds its own views.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        backgroundLayoutView.setOnClickListener(null);
        backgroundLayoutView = null;

        super.unbind();
    }
}

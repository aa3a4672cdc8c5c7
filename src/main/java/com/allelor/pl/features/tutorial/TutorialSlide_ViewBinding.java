/*
 * Fills TutorialSlide's four view fields from an inflated view and sets them back to null on
 * unbind. The constructor needs the finished layout, and unbind works only once.
 */
package com.allelor.pl.features.tutorial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class TutorialSlide_ViewBinding implements Unbinder {
    private TutorialSlide target;

    @UiThread
    public TutorialSlide_ViewBinding(TutorialSlide target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source, and the typed variants also check
        // the view class, so a layout lacking any of these views fails at bind time.
        target.frame_layout = Utils.findRequiredView(source, R.id.frame_layout, "field 'frame_layout'");
        target.ivBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.iv_background_image, "field 'ivBackgroundImageView'", ImageView.class);
        target.title_text_view = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'title_text_view'", TextView.class);
        target.tutorial_text_view = Utils.findRequiredViewAsType(source, R.id.tutorial_text_view, "field 'tutorial_text_view'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TutorialSlide target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frame_layout = null;
        target.ivBackgroundImageView = null;
        target.title_text_view = null;
        target.tutorial_text_view = null;
    }
}

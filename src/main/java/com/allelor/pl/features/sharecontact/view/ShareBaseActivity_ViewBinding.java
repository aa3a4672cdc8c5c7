/*
 * Connects each view field of ShareBaseActivity to the view with the matching id, and clears them
 * again. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches any given root, and each lookup throws, naming the field, when the id is absent or
 * the view has another type. unbind may run only once: it drops the activity reference first, so a
 * second call throws, and then nulls every field so the activity no longer holds its views.
 */
package com.allelor.pl.features.sharecontact.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class ShareBaseActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; null after unbind, which is how a repeated unbind is
     * detected.
     */
    private ShareBaseActivity target;

    @UiThread
    public ShareBaseActivity_ViewBinding(ShareBaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareBaseActivity_ViewBinding(ShareBaseActivity target, View source) {
        this.target = target;

        // Each description string is used only in the error message of a failed lookup; the class
        // argument is the type the found view is cast to.
        target.tvLeftName = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'tvLeftName'", TextView.class);
        target.tvRightName = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'tvRightName'", TextView.class);
        target.ivLeftPicture = Utils.findRequiredViewAsType(source, R.id.iv_left_picture, "field 'ivLeftPicture'", AppCompatImageView.class);
        target.ivRightPicture = Utils.findRequiredViewAsType(source, R.id.iv_right_picture, "field 'ivRightPicture'", AppCompatImageView.class);
        target.tvTilesTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTilesTitle'", TextView.class);
        target.vpTilesPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpTilesPager'", ViewPager.class);
        target.fabNext = Utils.findRequiredViewAsType(source, R.id.fab_imageView, "field 'fabNext'", ImageView.class);
        target.finalize_text_view_up = Utils.findRequiredViewAsType(source, R.id.text_view_up, "field 'finalize_text_view_up'", TextView.class);
        target.finalize_text_view_middle = Utils.findRequiredViewAsType(source, R.id.text_view_middle, "field 'finalize_text_view_middle'", TextView.class);
        target.finalize_text_view_down = Utils.findRequiredViewAsType(source, R.id.text_view_down, "field 'finalize_text_view_down'", TextView.class);
        target.dontShowAnymoreCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'dontShowAnymoreCheckbox'", AppCompatCheckBox.class);
        target.scroll_image = Utils.findRequiredViewAsType(source, R.id.scroll_image, "field 'scroll_image'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.iv_background_image = Utils.findRequiredViewAsType(source, R.id.iv_background_image, "field 'iv_background_image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareBaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, activity methods that read these fields, such as setTitle or goToNextSlide,
        // would meet null views.
        target.tvLeftName = null;
        target.tvRightName = null;
        target.ivLeftPicture = null;
        target.ivRightPicture = null;
        target.tvTilesTitle = null;
        target.vpTilesPager = null;
        target.fabNext = null;
        target.finalize_text_view_up = null;
        target.finalize_text_view_middle = null;
        target.finalize_text_view_down = null;
        target.dontShowAnymoreCheckbox = null;
        target.scroll_image = null;
        target.toolbar = null;
        target.iv_background_image = null;
    }
}

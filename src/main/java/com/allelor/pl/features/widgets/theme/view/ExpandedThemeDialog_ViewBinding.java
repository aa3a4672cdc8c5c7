/*
 * Binds ExpandedThemeDialog's view fields from an inflated layout and routes taps on the close
 * button, the shop-now button and the theme icon to its handler methods. The constructor fills the
 * target's fields and keeps the three clickable views. unbind clears both and may run only once
 * per instance.
 */
package com.allelor.pl.features.widgets.theme.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class ExpandedThemeDialog_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null target marks the bindings as already cleared.
     */
    private ExpandedThemeDialog target;

    /**
     * Kept so unbind can detach their click listeners after the target's fields are cleared.
     */
    private View closeButtonView;
    private View shopNowButtonView;
    private View themeOverflowIconView;

    @UiThread
    public ExpandedThemeDialog_ViewBinding(final ExpandedThemeDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing from source or the view has another type.
        target.background_imageView = Utils.findRequiredViewAsType(source, R.id.background_imageView, "field 'background_imageView'", AppCompatImageView.class);
        target.header_bg_gradient = Utils.findRequiredViewAsType(source, R.id.header_bg_gradient, "field 'header_bg_gradient'", AppCompatImageView.class);
        // Looked up as a plain View first, so the same instance can be cast for the field and
        // given the click listener.
        View closeButton = Utils.findRequiredView(source, R.id.close_button, "field 'close_button' and method 'onCloseTapped'");
        target.close_button = Utils.castView(closeButton, R.id.close_button, "field 'close_button'", Button.class);
        closeButtonView = closeButton;
        // DebouncingOnClickListener ignores clicks arriving right after an accepted one, so a
        // quick double tap calls onCloseTapped once.
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseTapped();
            }
        });

        View shopNowButton = Utils.findRequiredView(source, R.id.shop_now_button, "field 'shop_now_button' and method 'onBuyTapped'");
        // Kept as a plain View, matching the field type, so no cast is needed.
        target.shop_now_button = shopNowButton;
        shopNowButtonView = shopNowButton;
        shopNowButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBuyTapped();
            }
        });

        target.cv_demo_info = Utils.findRequiredView(source, R.id.cv_demo_info, "field 'cv_demo_info'");
        target.cv_demo_info_textView = Utils.findRequiredViewAsType(source, R.id.cv_demo_info_textView, "field 'cv_demo_info_textView'", TextView.class);
        target.tv_buy_now_price_text = Utils.findRequiredViewAsType(source, R.id.tv_buy_now_price_text, "field 'tv_buy_now_price_text'", TextView.class);
        View themeOverflowIcon = Utils.findRequiredView(source, R.id.themeOverflow_imageView, "field 'themeOverflow_imageView' and method 'onThemeIconClicked'");
        target.themeOverflow_imageView = Utils.castView(themeOverflowIcon, R.id.themeOverflow_imageView, "field 'themeOverflow_imageView'", ImageView.class);
        themeOverflowIconView = themeOverflowIcon;
        themeOverflowIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onThemeIconClicked();
            }
        });
        target.currentCategory_textView = Utils.findRequiredViewAsType(source, R.id.currentCategory_textView, "field 'currentCategory_textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpandedThemeDialog target = this.target;
        // A second unbind throws instead of touching nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above fails on any later call.
        this.target = null;

        target.background_imageView = null;
        target.header_bg_gradient = null;
        target.close_button = null;
        target.shop_now_button = null;
        target.cv_demo_info = null;
        target.cv_demo_info_textView = null;
        target.tv_buy_now_price_text = null;
        target.themeOverflow_imageView = null;
        target.currentCategory_textView = null;

        // Detaching the listeners stops later taps from reaching the released dialog.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        shopNowButtonView.setOnClickListener(null);
        shopNowButtonView = null;
        themeOverflowIconView.setOnClickListener(null);
        themeOverflowIconView = null;
    }
}

/*
 * Connects OverlayNotificationBaseView to its inflated layout: the constructor looks up each
 * required child by id, stores the typed ones in the target's protected fields, and attaches
 * debouncing click listeners that call the target's handler methods. The clickable views are also
 * kept in this object's own fields so that unbind can detach their listeners later. unbind
 * reverses this once; a second call throws, and a subclass binding clears its own fields before
 * delegating here.
 */
package com.allelor.pl.features.overlayfloating.overlaylastnotifications.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class OverlayNotificationBaseView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is what marks the bindings as
     * cleared.
     */
    private OverlayNotificationBaseView target;

    private View closeFabView;
    private View settingFabView;
    private View canvyFabView;
    /**
     * The four btnN_layout containers have no field on the target; only their click listeners
     * matter, and these references exist so unbind can remove them.
     */
    private View btn1LayoutView;
    private View btn2LayoutView;
    private View btn3LayoutView;
    private View btn4LayoutView;

    @UiThread
    public OverlayNotificationBaseView_ViewBinding(OverlayNotificationBaseView target) {
        // Searches the target view's own hierarchy for the bound ids.
        this(target, target);
    }

    @UiThread
    public OverlayNotificationBaseView_ViewBinding(final OverlayNotificationBaseView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException carrying this description if the id is
        // absent, and castView throws if the view is not a FloatingActionButton, so a layout
        // without close_fab fails at bind time rather than on click.
        view = Utils.findRequiredView(source, R.id.close_fab, "field 'close_fab' and method 'onCloseClicked'");
        target.close_fab = Utils.castView(view, R.id.close_fab, "field 'close_fab'", FloatingActionButton.class);
        closeFabView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable has been posted back, and that gate is shared by all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.setting_fab, "field 'setting_fab' and method 'onSettingsClicked'");
        target.setting_fab = Utils.castView(view, R.id.setting_fab, "field 'setting_fab'", FloatingActionButton.class);
        settingFabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.canvy_fab, "field 'canvy_fab' and method 'onCanvyClicked'");
        target.canvy_fab = Utils.castView(view, R.id.canvy_fab, "field 'canvy_fab'", FloatingActionButton.class);
        canvyFabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCanvyClicked();
            }
        });


        // Display-only views need no listener, so findRequiredViewAsType does the lookup and cast
        // in one step.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);

        target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", ImageView.class);
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);

        target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", ImageView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);

        target.btn3 = Utils.findRequiredViewAsType(source, R.id.btn3, "field 'btn3'", ImageView.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);

        target.btn4 = Utils.findRequiredViewAsType(source, R.id.btn4, "field 'btn4'", ImageView.class);
        target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);

        // Clicks are taken on the btnN_layout containers rather than the btnN images, so the whole
        // container is the touch target.
        btn1LayoutView = Utils.findRequiredView(source, R.id.btn1_layout, "method 'onButton1Clicked'");
        btn1LayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButton1Clicked();
            }
        });
        btn2LayoutView = Utils.findRequiredView(source, R.id.btn2_layout, "method 'onButton2Clicked'");
        btn2LayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButton2Clicked();
            }
        });
        btn3LayoutView = Utils.findRequiredView(source, R.id.btn3_layout, "method 'onButton3Clicked'");
        btn3LayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButton3Clicked();
            }
        });
        btn4LayoutView = Utils.findRequiredView(source, R.id.btn4_layout, "method 'onButton4Clicked'");
        btn4LayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButton4Clicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OverlayNotificationBaseView target = this.target;
        // A second call finds target null and throws here, so each binding is cleared exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the target's references to views from the old layout.
        target.close_fab = null;
        target.setting_fab = null;
        target.canvy_fab = null;
        target.cardView = null;
        target.btn1 = null;
        target.textView1 = null;
        target.btn2 = null;
        target.textView2 = null;
        target.btn3 = null;
        target.textView3 = null;
        target.btn4 = null;
        target.textView4 = null;

        // Listeners are removed before the references are dropped, since each anonymous listener
        // holds the target and would otherwise keep it reachable from the view.
        closeFabView.setOnClickListener(null);
        closeFabView = null;
        settingFabView.setOnClickListener(null);
        settingFabView = null;
        canvyFabView.setOnClickListener(null);
        canvyFabView = null;
        btn1LayoutView.setOnClickListener(null);
        btn1LayoutView = null;
        btn2LayoutView.setOnClickListener(null);
        btn2LayoutView = null;
        btn3LayoutView.setOnClickListener(null);
        btn3LayoutView = null;
        btn4LayoutView.setOnClickListener(null);
        btn4LayoutView = null;
    }
}

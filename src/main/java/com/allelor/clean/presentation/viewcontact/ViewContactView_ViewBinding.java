/*
 * ButterKnife binding for ViewContactView. The constructor finds the bottom navigator and the
 * pager by id under the given root, which defaults to the window's decor view, and assigns them to
 * the activity's fields. findRequiredViewAsType fails if either view is missing or has the wrong
 * type. unbind nulls those fields and drops the target.
 */
package com.allelor.clean.presentation.viewcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class ViewContactView_ViewBinding implements Unbinder {
    private ViewContactView target;

    @UiThread
    public ViewContactView_ViewBinding(ViewContactView target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViewContactView_ViewBinding(ViewContactView target, View source) {
        this.target = target;

        target.bnNavigator = Utils.findRequiredViewAsType(source, R.id.bn_view_contact_navigator, "field 'bnNavigator'", BottomNavigationView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_contacts_view_container1, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewContactView target = this.target;
        // The target is cleared on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bnNavigator = null;
        target.viewPager = null;
    }
}

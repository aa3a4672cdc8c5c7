/*
 * Binds the five views that ReceiveMultipleContactsActivity reads through its @BindView fields,
 * and releases them again. ButterKnife.bind(this) finds this class by the activity's class name
 * plus _ViewBinding. Each field is looked up by id inside the given root view and cast to its
 * declared type, and unbind clears every field.
 */
package com.allelor.pl.features.sharecontact.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class ReceiveMultipleContactsActivity_ViewBinding implements Unbinder {
    private ReceiveMultipleContactsActivity target;

    @UiThread
    public ReceiveMultipleContactsActivity_ViewBinding(ReceiveMultipleContactsActivity target) {
        // When no root is given, views are searched in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceiveMultipleContactsActivity_ViewBinding(ReceiveMultipleContactsActivity target, View source) {
        this.target = target;

        // Each lookup throws an error that names the field, using its description string, if the
        // id is missing or the view has another type.
        target.name_textView = Utils.findRequiredViewAsType(source, R.id.name_textView, "field 'name_textView'", TextView.class);
        target.ivLeftPicture = Utils.findRequiredViewAsType(source, R.id.iv_left_picture, "field 'ivLeftPicture'", ImageView.class);
        target.tvTilesTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTilesTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiveMultipleContactsActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call before the fields
        // are set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name_textView = null;
        target.ivLeftPicture = null;
        target.tvTilesTitle = null;
        target.toolbar = null;
        target.recyclerView = null;
    }
}

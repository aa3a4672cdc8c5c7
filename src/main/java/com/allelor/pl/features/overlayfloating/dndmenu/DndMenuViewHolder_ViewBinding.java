package com.allelor.pl.features.overlayfloating.dndmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

/**
 * Wires a DndMenuViewHolder's three view fields to their views by id and clears them on unbind.
 * Lookups use ButterKnife's required-view helpers, which throw when an id is missing or a view has
 * the wrong type. Unbinding is allowed once.
 */
public class DndMenuViewHolder_ViewBinding implements Unbinder {
    private DndMenuViewHolder target;

    @UiThread
    public DndMenuViewHolder_ViewBinding(DndMenuViewHolder target, View source) {
        this.target = target;

        target.content = Utils.findRequiredView(source, R.id.parent_content, "field 'content'");
        target.text = Utils.findRequiredViewAsType(source, R.id.dnd_overflow_text, "field 'text'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.dnd_overflow_icon, "field 'icon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DndMenuViewHolder target = this.target;
        // A second unbind finds target null and throws, which guards against clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.text = null;
        target.icon = null;
    }
}

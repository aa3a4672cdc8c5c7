/*
 * Connects the bottom sheet to its inflated layout. The constructor looks up the required
 * recyclerView and back button and wires the back button, through a debouncing listener, to
 * onBackButtonClicked. unbind reverses this by clearing the field and the listener. The Utils
 * lookups throw when a view is missing, naming the given description.
 */
package com.allelor.pl.features.widgets.picturewidget.canvypicture.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class CanvySelectPictureWidgetBottomSheet_ViewBinding implements Unbinder
{
    private CanvySelectPictureWidgetBottomSheet target;

    private View backButtonView;

    @UiThread
    public CanvySelectPictureWidgetBottomSheet_ViewBinding(final CanvySelectPictureWidgetBottomSheet target, View source)
    {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
        backButtonView = view;
        // The debouncing listener ignores rapid repeat clicks, so the back button cannot dismiss
        // the sheet twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onBackButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CanvySelectPictureWidgetBottomSheet target = this.target;
        // unbind may run only once, because the first call clears target and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // Removing the listener stops the button from holding the fragment through it.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}

/*
 * Puts the parts of a circular drag menu into one FrameLayout and shows or hides them together: a
 * dragged view, a list placement of circles and a contact header. A builder collects the parts,
 * and show and hide skip any part left unset. show starts the drag, lays out the circles around
 * the touch point and routes drag-over and drag-exit events from those circles to the header. On
 * drag-over, the header shows the hovered circle's icon and text. hide hides the list and header,
 * then removes the dragged view from the container.
 */
package com.allelor.pl.features.menu.menus;

import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.allelor.clean.views.contactheader.ContactHeaderView;
import com.allelor.clean.views.contactheader.DynamicDetailViewModel;
import com.allelor.pl.features.menu.circle.listener.NavigationListener;
import com.allelor.pl.features.menu.circle.view.CircleView;
import com.allelor.pl.features.menu.draggable.DraggableView;
import com.allelor.pl.features.menu.placement.InterchangeableListPlacement;

public class CircleMenuScene {
    private static final String TAG = CircleMenuScene.class.getSimpleName();
    /**
     * The single container every part is added to. Its height also decides which half the header
     * takes.
     */
    private final FrameLayout flContainer;
    private DraggableView draggableView;
    private InterchangeableListPlacement listPlacement;
    private ContactHeaderView headerView;

    private CircleMenuScene(FrameLayout flContainer) {
        this.flContainer = flContainer;
    }

    /**
     * Copies the builder's parts as they are. A null entry means that part is absent, and show and
     * hide check for it.
     */
    private static CircleMenuScene newInstance(CircleMenuSceneBuilder builder) {
        CircleMenuScene circleMenuScene = new CircleMenuScene(builder.parent);
        circleMenuScene.draggableView = builder.draggableView;
        circleMenuScene.listPlacement = builder.interchangeableListPlacement;
        circleMenuScene.headerView = builder.headerView;
        return circleMenuScene;
    }

    public void show(int x, int y) {
        Log.d(TAG, "show: ");

        // The drag view is added and starts dragging only when one was supplied.
        if (draggableView != null) showDraggable();

        if (listPlacement != null) {
            // Set before listPlacement.show, so drag events from the circles it lays out reach the
            // header.
            listPlacement.setNavigationListener(new NavigationListener() {
                @Override
                public void onDragOver(CircleView view, int x, int y) {
                    Log.d(TAG, "onDragOver: ");
                    if (headerView == null) return;

                    // Rebuilt from the hovered circle's holder on every drag-over, so the header
                    // tracks whichever circle is under the drag.
                    DynamicDetailViewModel viewModel = new DynamicDetailViewModel(
                            view.getViewHolder().getDrawableId(), view.getViewHolder().getText());
                    headerView.bindDynamicHeaderViewModel(viewModel);
                }

                @Override
                public void onDragExit(CircleView view, int x, int y) {
                    Log.d(TAG, "onDragExit: ");
                    if (headerView != null) headerView.unbindDynamicHeaderViewModel();
                }
            });
            listPlacement.show(x, y);
        }

        if (headerView != null) {

            // Header goes to the half of the screen away from the touch point
            int gravity = y < flContainer.getHeight() / 2
                    ? Gravity.BOTTOM :
                    Gravity.TOP;

            headerView.show(flContainer, gravity);
        }
    }

    /**
     * Each part is handled only if it was supplied. The list and header are hidden before the
     * dragged view is taken out of the container.
     */
    public void hide() {
        Log.d(TAG, "destroy: ");

        if (listPlacement != null) listPlacement.hide();
        if (headerView != null) headerView.hide(flContainer);

        if (draggableView != null)  flContainer.removeView(draggableView.getView());
    }

    private void showDraggable() {
        flContainer.addView(draggableView.getView());
        // startDragAndDrop exists from API 24. Older versions use startDrag with the same
        // arguments: no clip data, the view's shadow, no local state and no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            draggableView.getView().startDragAndDrop(null, draggableView.getShadow(), null, 0);
        } else {
            draggableView.getView().startDrag(null, draggableView.getShadow(), null, 0);
        }
    }

    /**
     * Only the parent is required. Any subset of the other parts may be set before build.
     */
    public static class CircleMenuSceneBuilder {

        private final FrameLayout parent;
        private DraggableView draggableView;
        private InterchangeableListPlacement interchangeableListPlacement;
        private ContactHeaderView headerView;

        public CircleMenuSceneBuilder(FrameLayout parent) {
            this.parent = parent;
        }

        public CircleMenuSceneBuilder draggable(DraggableView draggableView) {
            this.draggableView = draggableView;
            return this;
        }

        public CircleMenuSceneBuilder list(InterchangeableListPlacement interchangeableListPlacement) {

            this.interchangeableListPlacement = interchangeableListPlacement;
            return this;
        }

        public CircleMenuSceneBuilder header(ContactHeaderView headerView) {
            this.headerView = headerView;
            return this;
        }

        public CircleMenuScene build() {
            return CircleMenuScene.newInstance(this);
        }
    }

}

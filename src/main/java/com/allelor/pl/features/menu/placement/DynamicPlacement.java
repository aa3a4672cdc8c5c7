/*
 * Lays out a list of circle views along an arc near a touch point inside a parent container and
 * handles navigation among them. show re-adds each circle hidden, attaches a drag listener that
 * reports back here, computes positions with DynamicPlacementUtil and animates in up to four
 * circles. With more than four, a bump view lets the user roll to the next set. Drag-over and
 * drag-exit events go to the navigation listener. Depth navigation hides this list and opens a
 * child DynamicPlacement for the circle's children, with a back circle that restores this list.
 */
package com.allelor.pl.features.menu.placement;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import com.allelor.R;
import com.allelor.pl.features.menu.animation.AnimationBuilder;
import com.allelor.pl.features.menu.circle.listener.CircleDragListener;
import com.allelor.pl.features.menu.circle.listener.DepthNavigationListener;
import com.allelor.pl.features.menu.circle.listener.NavigationListener;
import com.allelor.pl.features.menu.circle.view.CircleView;
import com.allelor.pl.features.menu.circle.viewholder.CircleViewHolder;
import com.allelor.pl.features.menu.functionality.Command;
import com.allelor.pl.features.menu.roll.MarginBumpView;
import com.allelor.pl.features.menu.util.CircularList;

import java.util.ArrayList;
import java.util.List;

public class DynamicPlacement implements
        InterchangeableListPlacement,
        NavigationListener,
        DepthNavigationListener {

    private static final String TAG = DynamicPlacement.class.getSimpleName();
    /**
     * The most circles on screen at once. A longer list gets the roll bump and shows a window of
     * this size.
     */
    private static final int MAX_VIEWS_COUNT = 4;
    private final ViewGroup parent;
    private final List<CircleView> views;
    private final int circleSize;
    /**
     * Either views itself or a four-element window over it. Index i here matches points[i].
     */
    private List<CircleView> visibleViews;
    private MarginBumpView rollBumpView;
    /**
     * Computed for every view, though only the first visibleViews.size() entries are used.
     */
    private Point[] points;
    private DepthNavigationListener depthListener;
    private DynamicPlacement extensionList;
    private NavigationListener navigationListener;
    private List<Placement> singularPlacements;
    /**
     * Sends events from singular placements and the child list through this object's own handlers,
     * so they reach whatever navigationListener is set at that time.
     */
    private NavigationListener router = new NavigationListener() {
        @Override
        public void onDragOver(CircleView view, int x, int y) {
            DynamicPlacement.this.onDragOver(view, x, y);
        }

        @Override
        public void onDragExit(CircleView view, int x, int y) {
            DynamicPlacement.this.onDragExit(view, x, y);
        }
    };
    /**
     * The last touch point given to show. showDepthList reads it to choose the side for the child
     * list.
     */
    private int x;
    private int y;

    public DynamicPlacement(List<CircleView> views, ViewGroup parent) {
        this.views = views;
        this.parent = parent;
        singularPlacements = new ArrayList<>();
        this.circleSize = parent.getResources().getDimensionPixelSize(R.dimen.circle_shape_size);
    }

    @Override
    public void show(int x, int y) {
        Log.d(TAG, "show: " + x + "," + y);
        this.x = x;
        this.y = y;

        for (Placement p : singularPlacements) {
            p.show(x, y);
        }

        for (CircleView child : views) {
            // The listener is cleared before cancel, because cancel fires the end callback.
            // Otherwise a pending hide callback would remove the view again after it is re-added
            // below.
            child.animate().setListener(null);
            child.animate().cancel();
            // A view can have only one parent, so it is detached first. addView throws on a view
            // that still has a parent.
            if (child.getParent() != null) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            parent.addView(child);
            // Stays hidden until showCircle's animation starts.
            child.setVisibility(View.GONE);
            // Each circle gets its own listener that reports over, exit and depth events back to
            // this placement.
            CircleDragListener circleDragListener = new CircleDragListener();
            circleDragListener.setNavigationListener(this);
            circleDragListener.setDepthNavigationListener(this);
            child.setOnDragListener(circleDragListener);
        }

        // Example: with 6 views the bump appears and the first four show. The window is kept
        // across calls, so a later show keeps the last rolled window.
        if (views.size() > MAX_VIEWS_COUNT) {
            showRollBump(parent, x, y);
            if (visibleViews == null) initVisibleViews();
        } else {
            visibleViews = views;
        }

        points = DynamicPlacementUtil.calculate(views, parent, circleSize, x, y);

        for (int i = 0; i < visibleViews.size(); i++) {
            // No delay on the first show, so all visible circles grow at the same time.
            showCircle(visibleViews.get(i), points[i], 0);
        }
    }

    @Override
    public void hide() {
        Log.d(TAG, "destroy: ");
        hideWithoutExtension();
        if (extensionList != null) extensionList.hide();
    }

    @Override
    public void setNavigationListener(NavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    @Override
    public void setDepthNavigationListener(DepthNavigationListener depthListener) {
        this.depthListener = depthListener;
    }

    @Override
    public void interchange(int x, int y) {
        Log.d(TAG, "interchange: ");
        // All visible circles shrink together. Only the last one's end callback rolls the window
        // and shows the new set, so each interchange swaps once. The new circles appear with
        // delays of 0, 170, 340 and 510 ms.
        for (int i = 0; i < visibleViews.size(); i++) {
            CircleView circleView = visibleViews.get(i);
            final int position = i;
            ViewPropertyAnimator animator = AnimationBuilder.scaleWithLayer(circleView, 1, 0,
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The listener is cleared so a later animation on the same view does
                            // not fire this callback again.
                            circleView.animate().setListener(null);
                            circleView.setVisibility(View.GONE);
                            if (position == visibleViews.size() - 1) {
                                rollVisibleElements();
                                for (int j = 0; j < visibleViews.size(); j++) {
                                    showCircle(visibleViews.get(j), points[j], j * 170);
                                }
                            }
                        }
                    });

            animator.start();
        }
    }

    @Override
    public void onDepthNavigation(CircleView parentView, int x, int y) {
        Log.d(TAG, "onDepthNavigation: ");

        // Hides this list, its singular placements and the bump, opens the child list, and only
        // then notifies the depth listener.
        hideWithoutExtension();
        showDepthList(parentView.getChildren());

        if (depthListener != null) {
            depthListener.onDepthNavigation(parentView, x, y);
        }
    }

    @Override
    public void onDragOver(CircleView view, int x, int y) {
        Log.d(TAG, "onDragOver: ");
        if (navigationListener != null) navigationListener.onDragOver(view, x, y);
    }

    @Override
    public void onDragExit(CircleView view, int x, int y) {
        Log.d(TAG, "onDragExit: ");
        if (navigationListener != null) navigationListener.onDragExit(view, x, y);
    }

    /**
     * The placement's events go through router, so they follow any later change of
     * navigationListener.
     */
    public void addSingularPlacement(Placement placement) {
        Log.d(TAG, "addSingularPlacement: ");
        placement.setNavigationListener(router);
        singularPlacements.add(placement);
    }

    private void showCircle(CircleView circleView, final Point point, int delay) {
        Log.d(TAG, "showCircle: " + point);
        // The cast requires the parent to hand out FrameLayout.LayoutParams. The margins place the
        // circle's top-left corner at the point.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) circleView.getLayoutParams();
        lp.leftMargin = point.x;
        lp.topMargin = point.y;

        circleView.bringToFront();

        ViewPropertyAnimator animator = AnimationBuilder.scaleWithLayer(circleView, 0, 1,
                new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Made visible only when the animation starts, so a delayed circle stays
                        // hidden during its delay.
                        circleView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        circleView.animate().setListener(null);
                    }
                });
        animator.setStartDelay(delay);
        animator.start();
    }

    /**
     * Every view shrinks, visible or not. When its animation ends, it is removed from the parent
     * and its drag listener is cleared.
     */
    private void hideWithoutExtension() {
        Log.d(TAG, "hideWithoutExtension: ");
        for (CircleView child : views) {
            ViewPropertyAnimator animator = AnimationBuilder.scaleWithLayer(child, 1, 0,
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            child.animate().setListener(null);
                            parent.removeView(child);
                            child.setOnDragListener(null);
                        }
                    });
            animator.start();
        }

        for (Placement singularPlacement : singularPlacements) {
            singularPlacement.hide();
        }

        if (rollBumpView != null) rollBumpView.hide(parent);
    }

    private void showRollBump(final ViewGroup parent, final int x, int y) {
        Log.d(TAG, "showRollBump: ");
        rollBumpView = new MarginBumpView(parent.getContext());

        // For example, with a width of 1080, x 700 is past 540, so the bump goes to the END side.
        int gravity = x > parent.getWidth() / 2 ? Gravity.END : Gravity.START;

        rollBumpView.show(parent, gravity);
        // Rolling uses the x and y captured here, not later touch points.
        rollBumpView.setListener(() -> interchange(x, y));
    }

    private void showDepthList(List<CircleView> childViews) {
        Log.d(TAG, "showDepthList: ");
        // A new child placement is made on each depth step, sharing this container.
        extensionList = new DynamicPlacement(childViews, parent);

        final CircleView backView = buildBackCircle();
        final ProximityPlacement backPlacement = new ProximityPlacement(backView, parent);
        extensionList.addSingularPlacement(backPlacement);
        backPlacement.setNavigationListener(new NavigationListener() {
            @Override
            public void onDragOver(CircleView view, int x, int y) {
                // The listener is cleared first, so the return runs only once. Then the child list
                // is hidden and this list is shown again at the drag point.
                backPlacement.setNavigationListener(null);
                extensionList.hide();
                DynamicPlacement.this.show(x, y);
            }

            @Override
            public void onDragExit(CircleView view, int x, int y) {
            }
        });

        int xCenter = parent.getWidth() / 2;
        int yCenter = parent.getHeight() / 2;

        // Example: in a 1080 by 1920 parent, an earlier touch at 200, 1500 gives x 541 and y 1920.
        // The child list opens on the other horizontal side and in the same vertical half.
        int x = this.x < xCenter ? xCenter + 1 : xCenter - 1;
        int y = this.y > yCenter ? parent.getHeight() : 1;

        extensionList.setNavigationListener(router);
        extensionList.show(x, y);
    }

    private void initVisibleViews() {
        Log.d(TAG, "initVisibleViews: ");
        if (visibleViews == null) {
            visibleViews = new ArrayList<>();
            // subList returns a view backed by views, holding its first four elements.
            visibleViews = views.subList(0, MAX_VIEWS_COUNT);
        }
    }

    private void rollVisibleElements() {
        Log.d(TAG, "rollVisibleElements: ");

        // The window is rebuilt from the full list each time, keyed on the current window's last
        // element.
        CircularList<CircleView> circularList = new CircularList<>(views);
        visibleViews = circularList.getNextElements(MAX_VIEWS_COUNT,
                visibleViews.get(visibleViews.size() - 1));
    }

    private CircleView buildBackCircle() {
        // The back circle's command only logs. The return is handled by the listener set in
        // showDepthList.
        Command command = () -> Log.d(TAG, "execute: back");
        CircleViewHolder circleViewHolder = new CircleViewHolder(command, R.drawable.ic_circle_back);
        String text = parent.getContext().getString(R.string.back_action);
        circleViewHolder.setText(text);
        CircleView circleView = new CircleView(parent.getContext());
        circleView.bind(circleViewHolder);
        return circleView;
    }
}

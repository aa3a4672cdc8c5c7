package com.allelor.pl.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.allelor.R;
import com.allelor.util.CanvyUtils;

import java.util.HashMap;

/**
 * A variation or {@link FloatingActionButton} which let's the user
 * click and open multiple {@link FloatingActionButton} sibling layout
 * Depends on {@link FloatingActionButton}
 */
public class ExpandableFAB extends LinearLayout implements View.OnClickListener {
    private Context context;
    /**
     * Holds a list of click listeners on each FAB dynamically added to
     * the layout
     */
    private HashMap<View, OnClickListener> fabClickListenerMap;
    private FloatingActionButton mainFab;
    private OnClickListener mainClickListener;
    private boolean isExpanded;
    private int fabMargin;
    private int mainFabBackgroundColor;
    /**
     * Icons for the main FAB in each state. They stay 0 until setMainFabIcon is called.
     */
    private int mainFabCollapsedResID;
    private int mainFabExpandedResID;
    /**
     * When false, child FABs show and hide at once with no scale animation.
     */
    private boolean withAnimation = true;

    // Single select mode
    private OnClickListener singleSelectClickListener;

    private OnExpandableChangedListener expandableChangedListener;


    /**
     * Constructor
     *
     * @param context
     */
    public ExpandableFAB(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public ExpandableFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public ExpandableFAB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     * @param defStyleRes
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExpandableFAB(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * Sets up a vertical column whose only child is the main FAB. Later FABs are inserted above
     * it, so the main FAB always stays the last child.
     */
    private void init() {
        // Clipping is off so shadows and the scale animations can draw outside the bounds.
        setClipChildren(false);
        setClipToPadding(false);
        fabClickListenerMap = new HashMap<>();
        isExpanded = false;
        fabMargin = context.getResources().getDimensionPixelSize(R.dimen.profile_expandable_fab_margin);

        setGravity(Gravity.CENTER);

        setOrientation(LinearLayout.VERTICAL);

        // Create the main FAB button and set to size normal
        mainFab =
                (FloatingActionButton) LayoutInflater.from(context)
                        .inflate(R.layout.expanded_mini_fab, null, false);
        mainFab.setSize(FloatingActionButton.SIZE_NORMAL);
        mainFab.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mainFab.setElevation(CanvyUtils.Metrics.dpToPx(context, 2));
        }
        addView(mainFab);
        // Main FAB clicks go through onClick, which chooses between expanding, collapsing and
        // single selection.
        mainFab.setOnClickListener(this);
    }

    /**
     * Uses the same icon for the collapsed and expanded states.
     */
    public void setMainFabIcon(int mainFabBackgroundColor,
                               @DrawableRes int mainFabCollapsedResID) {
        setMainFabIcon(mainFabBackgroundColor, mainFabCollapsedResID, mainFabCollapsedResID);
    }

    public void setMainFabIcon(int mainFabBackgroundColor,
                               @DrawableRes int mainFabCollapsedResID,
                               OnClickListener mainClickListener) {
        setMainFabIcon(mainFabBackgroundColor, mainFabCollapsedResID, mainFabCollapsedResID,
                mainClickListener);
    }

    public void setMainFabIcon(int mainFabBackgroundColor,
                               @DrawableRes int mainFabCollapsedResID,
                               @DrawableRes int mainFabExpandedResID) {
        setMainFabIcon(mainFabBackgroundColor, mainFabCollapsedResID, mainFabExpandedResID, null);
    }

    /**
     * Stores both icons and shows the one for the current state, so this works before or after
     * expanding. It also replaces any single-select icon on screen.
     */
    public void setMainFabIcon(int mainFabBackgroundColor, @DrawableRes int mainFabCollapsedResID,
                               @DrawableRes int mainFabExpandedResID, OnClickListener mainClickListener) {
        this.mainFabBackgroundColor = mainFabBackgroundColor;
        this.mainFabCollapsedResID = mainFabCollapsedResID;
        this.mainFabExpandedResID = mainFabExpandedResID;

        // Set the resource icon and the background colour
        mainFab.setBackgroundTintList(ColorStateList.valueOf(mainFabBackgroundColor));
        if (isExpanded) {
            mainFab.setImageResource(this.mainFabExpandedResID);
        } else {
            mainFab.setImageResource(this.mainFabCollapsedResID);
        }

        this.mainClickListener = mainClickListener;
    }

    /**
     * Uses the colour stored by setMainFabIcon, which is 0 until that is called.
     */
    public void addFabButton(@DrawableRes int fabIconResID, OnClickListener onClickListener) {
        addFabButton(mainFabBackgroundColor, fabIconResID, onClickListener);
    }

    public void addFabButton(int backgroundColor, @DrawableRes int fabIconResID,
                             OnClickListener onClickListener) {
        FloatingActionButton internalFab =
                (FloatingActionButton) LayoutInflater.from(context)
                        .inflate(R.layout.expanded_mini_fab, null, false);
        internalFab.setBackgroundColor(backgroundColor);
        internalFab.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
        internalFab.setSize(FloatingActionButton.SIZE_MINI);
        internalFab.setClickable(true);
        // Child clicks go through onClick, which collapses the view first and then runs the
        // listener kept in fabClickListenerMap.
        internalFab.setOnClickListener(this);
        internalFab.setImageResource(fabIconResID);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            internalFab.setElevation(CanvyUtils.Metrics.dpToPx(context, 2));
        } else {
            // setElevation exists only from Lollipop, so older devices use the compat elevation.
            internalFab.setCompatElevation(CanvyUtils.Metrics.dpToPx(context, 1));
        }

        LayoutParams buttonParamsFAB = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin spaces each child from the FAB below it.
        buttonParamsFAB.bottomMargin = fabMargin;
        internalFab.setLayoutParams(buttonParamsFAB);
        fabClickListenerMap.put(internalFab, onClickListener);
        // Index 0 puts the newest FAB at the top. The main FAB stays last, which expandView and
        // collapseView rely on when they skip the final child.
        addView(internalFab, 0);
        // A FAB added while collapsed stays hidden until the next expand. One added while expanded
        // shows at once, without animation.
        if (!isExpanded) {
            internalFab.setVisibility(View.GONE);
        }
    }

    /**
     * Shows every child FAB above the main one and notifies the listener. Does nothing if already
     * expanded.
     */
    public void expandView() {
        // If we're already expanded simply return
        if (isExpanded) {
            return;
        }

        isExpanded = true;
        // The icon is swapped before the early return, so it changes even with no children. In
        // that case the listener is not notified.
        mainFab.setImageResource(mainFabExpandedResID);
        // We're expanding
        // Iterate through all the children, enable them and set the visibility
        final int totalFloatingActionButtons = getChildCount();

        // If there are no other FABs, simply toggle the main FAB, don't animate anything
        if (totalFloatingActionButtons == 1) {
            return;
        }

        // Iterate through all the child views and animate
        // Exclude the last child as that's the "main" floating
        // action button and we don't want to include it in any animation
        for (int i = 0; i < totalFloatingActionButtons - 1; i++) {
            View view = getChildAt(i);

            // Children are disabled while collapsed, so they are re-enabled before showing.
            view.setEnabled(true);
            view.setVisibility(View.VISIBLE);

            if (withAnimation) {
                // FABs further from the main FAB wait less before showing
                animateViewFadeIn(view, (totalFloatingActionButtons - i) * 35);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }

        if (expandableChangedListener != null) {
            expandableChangedListener.onExpanded();
        }
    }

    /**
     * Hides every child FAB and notifies the listener. Does nothing if already collapsed.
     */
    public void collapseView() {
        // If we're already collapsed simply return
        if (!isExpanded) {
            return;
        }

        isExpanded = false;
        // As in expandView, the icon changes before the early return, and with no children the
        // listener is not notified.
        mainFab.setImageResource(mainFabCollapsedResID);
        // Else we're contracting; iterate through all the
        // children and animate each one before disabling
        // the visibility of each child
        final int totalFloatingActionButtons = getChildCount();

        // If there are no other FABs, simply toggle the main FAB, don't animate anything
        if (totalFloatingActionButtons == 1) {
            return;
        }

        // Else there are other FABs, so animate!
        int delay = 0;
        // Delays grow with the index, so the top child shrinks first. Three children wait 0, 50
        // and 100 ms.
        for (int i = 0; i < totalFloatingActionButtons - 1; i++) {
            View view = getChildAt(i);
            // Disabled at once so a child can't take clicks while it is shrinking.
            view.setEnabled(false);

            if (withAnimation) {
                delay = i * 50;
                animateViewFadeOut(view, delay);
            } else {
                view.setAlpha(0f);
                view.setVisibility(View.GONE);
            }
        }

        if (expandableChangedListener != null) {
            expandableChangedListener.onCollapsed();
        }
    }

    /**
     * @return {@code true} if the internal FABs are visible otherwise
     * {@code false}
     */
    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * Shrinks the view to nothing around its centre over 220 ms after the delay. Fill-after holds
     * it at scale 0 until the end listener sets it GONE.
     */
    private void animateViewFadeOut(View view, final long delay) {
        ScaleAnimation anim = new ScaleAnimation(1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(220);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anim.setStartOffset(delay);
        view.startAnimation(anim);
    }

    /**
     * Grows the view from nothing to full size around its centre over 220 ms. With fill enabled,
     * the view is held at scale 0 during the start offset instead of showing at full size.
     */
    private void animateViewFadeIn(View view, final long delay) {
        ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(220);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setStartOffset(delay);
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

    /**
     * A main FAB click goes to the single-select listener when one is set; otherwise a collapsed
     * view expands. An expanded main FAB click falls through and only collapses. A child click
     * collapses the view, then runs the child's own listener.
     */
    @Override
    public void onClick(View view) {
        // If the clicked view is the main FAB
        if (view == mainFab) {
            // If we have a single select enabled
            // simply call the click listener
            if (singleSelectClickListener != null) {
                singleSelectClickListener.onClick(view);
                return;
            }
            // Else it's not enabled
            if (mainClickListener != null) {
                mainClickListener.onClick(view);
            }
            if (!isExpanded) {
                expandView();
                return;
            }
        }
        // Else we either clicked an internal FAB,
        // in which case call the click listener or the
        // actual main FAB button, in which case act normally
        collapseView();
        // The main FAB is never put in the map, so its lookup returns null.
        OnClickListener fabClickListener = fabClickListenerMap.get(view);
        if (fabClickListener != null) {
            fabClickListener.onClick(view);
        }
    }

    /**
     * While set, main FAB clicks go only to this listener and never expand or collapse the view.
     * The icon stays until disableSingleSelection or setMainFabIcon replaces it.
     */
    public void enableSingleSelection(@DrawableRes int iconResID, OnClickListener onClickListener) {
        singleSelectClickListener = onClickListener;
        mainFab.setImageResource(iconResID);
    }

    /**
     * Restores the icon that matches the current expanded state.
     */
    public void disableSingleSelection() {
        singleSelectClickListener = null;

        // Reset the icon back to normal
        if (isExpanded) {
            mainFab.setImageResource(mainFabExpandedResID);
        } else {
            mainFab.setImageResource(mainFabCollapsedResID);
        }
    }

    public void setExpandableChangedListener(OnExpandableChangedListener expandableChangedListener) {
        this.expandableChangedListener = expandableChangedListener;
    }

    public void setFabIconAfterSelect(final @DrawableRes int iconResID) {
    }

    /**
     * Called after a real change of state. It is not called when there are no child FABs.
     */
    interface OnExpandableChangedListener {
        void onExpanded();
        void onCollapsed();
    }
}

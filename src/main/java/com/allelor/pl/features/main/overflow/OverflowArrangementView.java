/*
 * Builds a drop-down popup listing four view modes; each row carries a command that passes its
 * mode to the ArrangementChangeListener. The constructor does all the setup at once: it marks
 * sorting as discovered, inflates the list layout, fills the RecyclerView and configures the
 * PopupWindow. show, isShowing and dismiss then only act on that popup. Each new instance repeats
 * the whole setup, including the discovery and analytics calls.
 */
package com.allelor.pl.features.main.overflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.allelor.R;
import com.allelor.entities.settings.ViewMode;
import com.allelor.pl.features.analytics.common.AnalyticsDiscovery;
import com.allelor.pl.features.common.divider.DividerItemDecorationNoBottom;
import com.allelor.pl.features.main.ArrangementChangeListener;
import com.allelor.pl.features.tutorial.TutorialManager;

import java.util.ArrayList;
import java.util.List;

public class OverflowArrangementView {

    private final Context context;
    private final ArrangementChangeListener listener;
    /**
     * The popup drops down from this view.
     */
    private View anchorView;
    private RecyclerView recyclerView;
    private PopupWindow popUp;

    public OverflowArrangementView(Context context, ArrangementChangeListener listener, View anchorView) {
        this.context = context;
        this.listener = listener;
        this.anchorView = anchorView;
        create();
    }

    /**
     * The order matters: the RecyclerView is found in the inflated view and filled before
     * initPopup wraps that same view in the popup.
     */
    private void create() {
        TutorialManager.getInstance().sortWasDiscovered();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's own layout size is ignored; initPopup sets the
        // size from dimens instead.
        View view = layoutInflater.inflate(R.layout.overflow_arrangement, null, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_arrangement);
        initRecycleView();
        initPopup(view);

        // Runs on each construction, not on each show, so it is building the popup that gets
        // recorded.
        new AnalyticsDiscovery(context).saveArrangements();
    }

    private void initPopup(View view) {
        popUp = new PopupWindow(view);
        // getDimension returns pixels as a float and the cast truncates them, e.g. 180.75 becomes
        // 180.
        popUp.setWidth((int) context.getResources().getDimension(R.dimen.arrangement_overflow_width));
        popUp.setHeight((int) context.getResources().getDimension(R.dimen.arrangement_overflow_height));
        // Elevation is only available from Lollipop on, so older devices skip it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popUp.setElevation(context.getResources().getDimension(R.dimen.arrangement_overflow_elevation));
        }
        popUp.setTouchable(true);
        // Focusable lets the popup take key input such as back; with outside touch enabled below,
        // a tap outside dismisses it.
        popUp.setFocusable(true);
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // On KitKat and earlier, a PopupWindow with no background does not dismiss on outside
            // touches or back, so a transparent one is set.
            popUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        popUp.setOutsideTouchable(true);
    }

    public void show() {
        // Both offsets are zero, so the popup sits right below the anchor, aligned to the anchor's
        // end edge.
        popUp.showAsDropDown(anchorView, 0, 0, Gravity.END);
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecorationNoBottom(context, layoutManager.getOrientation()));
        // The four rows are fixed after creation, so item changes never resize the list.
        recyclerView.setHasFixedSize(true);

        OverflowArrangementAdapter overflowArrangementAdapter = new OverflowArrangementAdapter(buildData());
        recyclerView.setAdapter(overflowArrangementAdapter);
        overflowArrangementAdapter.notifyDataSetChanged();
    }

    /**
     * List order is the display order: alphabetical, PL, IL, LRU. Each command holds the same
     * listener with its own mode.
     */
    private List<OverflowItemDataHolder> buildData() {
        List<OverflowItemDataHolder> data = new ArrayList<>();
        data.add(new OverflowItemDataHolder(
                R.drawable.ic_arrangement_alpha,
                context.getString(R.string.mode_alphabetically),
                new ViewModeChangeCommand(listener, ViewMode.ALPHABETICALLY)));
        data.add(new OverflowItemDataHolder(
                R.drawable.ic_arrangement_adaptive,
                context.getString(R.string.mode_pl),
                new ViewModeChangeCommand(listener, ViewMode.PL)));
        data.add(new OverflowItemDataHolder(
                R.drawable.ic_arrangement_interaction,
                context.getString(R.string.mode_il),
                new ViewModeChangeCommand(listener, ViewMode.IL)));
        data.add(new OverflowItemDataHolder(
                R.drawable.ic_arrangement_recent,
                context.getString(R.string.mode_lru),
                new ViewModeChangeCommand(listener, ViewMode.LRU)));
        return data;
    }

    /**
     * Reflects the popup built in the constructor; it becomes false after dismiss or an outside
     * tap.
     */
    public boolean isShowing() {
        return popUp.isShowing();
    }

    public void dismiss() {
        popUp.dismiss();
    }
}

/*
 * Builds and shows a popup menu of snooze options for the floating overlay. All setup happens in
 * the constructor: a vertical RecyclerView is filled with six rows, and the inflated view is
 * wrapped in a PopupWindow. Each row carries a SnoozeCommand that holds both the listener and this
 * view, so a tap reports the chosen SnoozeEnum and then calls dismiss here. show places the
 * popup's top-left corner at the centre of the anchor view on screen.
 */
package com.allelor.pl.features.overlayfloating.snooze.snoozemenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.allelor.R;
import com.allelor.entities.ovelay.SnoozeEnum;

import java.util.ArrayList;
import java.util.List;

public class SnoozeMenuOverflowView {

    private final SnoozeChangeListener listener;
    private final Context context;
    private PopupWindow popUp;
    private RecyclerView recyclerView;
    private SnoozeMenuOverflowAdapter adapter;
    /**
     * Used only by show, for both the popup's position and the window token passed to
     * showAtLocation.
     */
    private View anchorView;

    public SnoozeMenuOverflowView(Context context, SnoozeChangeListener listener, View anchorView) {
        this.context = context;
        this.listener = listener;
        this.anchorView = anchorView;
        // Because create runs here, popUp is never null afterwards, and show, isShowing and
        // dismiss can be called at any time.
        create();
    }

    private void create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // There is no parent at this point, so the root is null and any layout params on the root
        // element are dropped; the popup size set below takes their place.
        View popupView = inflater.inflate(R.layout.snooze_overflow, null, false);
        recyclerView = (RecyclerView) popupView.findViewById(R.id.recyclerView);
        // The RecyclerView is set up before the popup wraps the view, so the rows exist by the
        // first show.
        initRecycleView();
        initPopup(popupView);
    }

    private void initPopup(View view) {
        popUp = new PopupWindow(view);
        // getDimension returns pixels as a float; the cast truncates the fraction.
        popUp.setWidth((int)context.getResources().getDimension(R.dimen.overlay_snooze_overflow_width));
        popUp.setHeight((int)context.getResources().getDimension(R.dimen.overlay_snooze_overflow_height));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popUp.setElevation(context.getResources().getDimension(R.dimen.theme_overflow_elevation));
        }

        popUp.setTouchable(true);
        // With focus, the popup receives key events such as back, and taps outside it can close
        // it.
        popUp.setFocusable(true);

        // Before Marshmallow, a popup needs a background drawable for outside taps to dismiss
        // it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            popUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        popUp.setOutsideTouchable(true);
    }

    public void show() {
        Rect popupPosition = new Rect();
        int[] location = new int[2];
        // getDrawingRect gives the anchor's bounds in its own coordinates; offsetting by its
        // on-screen location turns them into screen coordinates.
        anchorView.getDrawingRect(popupPosition);
        anchorView.getLocationOnScreen(location);
        popupPosition.offset(location[0], location[1]);

        // Example: an anchor at screen (100, 200) with size 40x60 and no scroll gives x = 120 and
        // y = 230.
        int x = popupPosition.left + anchorView.getWidth()/2;
        int y = popupPosition.top + anchorView.getHeight()/2;

        // With TOP|LEFT gravity, x and y set the popup's top-left corner, so it opens from the
        // anchor's centre toward the lower right.
        popUp.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, x, y);
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // buildData passes this into each command, so every row can close this popup.
        adapter = new SnoozeMenuOverflowAdapter(buildData());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private List<SnoozeMenuOverflowDataHolder> buildData() {
        // List order sets the row order, from 10 minutes through tomorrow, with dismiss last.
        List<SnoozeMenuOverflowDataHolder> holders = new ArrayList<SnoozeMenuOverflowDataHolder>();
        holders.add(new SnoozeMenuOverflowDataHolder(context.getString(R.string.overlay_snooze_10_minutes), new SnoozeCommand(listener,this,SnoozeEnum.MINUTES_10),SnoozeEnum.MINUTES_10));
        holders.add(new SnoozeMenuOverflowDataHolder(context.getString(R.string.overlay_snooze_30_minutes), new SnoozeCommand(listener, this, SnoozeEnum.MINUTES_30), SnoozeEnum.MINUTES_30));
        holders.add(new SnoozeMenuOverflowDataHolder(context.getString(R.string.overlay_snooze_1_hour), new SnoozeCommand(listener, this, SnoozeEnum.HOUR_1), SnoozeEnum.HOUR_1));
        holders.add(new SnoozeMenuOverflowDataHolder(context.getString(R.string.overlay_snooze_2_hours), new SnoozeCommand(listener, this, SnoozeEnum.HOURS_2), SnoozeEnum.HOURS_2));
        holders.add(new SnoozeMenuOverflowDataHolder(context.getString(R.string.overlay_snooze_tomorrow), new SnoozeCommand(listener, this, SnoozeEnum.TOMORROW), SnoozeEnum.TOMORROW));
        holders.add(new SnoozeMenuOverflowDataHolder(context.getString(R.string.overlay_snooze_dismiss), new SnoozeCommand(listener, this, SnoozeEnum.DISMISS), SnoozeEnum.DISMISS));
        return holders;
    }

    public boolean isShowing() {
        return popUp.isShowing();
    }

    public void dismiss() {
        popUp.dismiss();
    }
}

/*
 * Builds and shows a popup list of DND choices anchored to a view. The constructor inflates the
 * layout, fills a vertical RecyclerView with one row per status and configures a focusable
 * PopupWindow that dismisses on outside touch. Each row's command calls the listener and then
 * dismiss on this same instance. setSelectedDndStatus marks the current row, and show places the
 * popup's top-left corner at the anchor's centre. The anchor view must already be laid out and
 * attached before show, or its size and screen location are zero.
 */
package com.allelor.pl.features.overlayfloating.dndmenu;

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
import com.allelor.entities.ovelay.DndStatus;

import java.util.ArrayList;
import java.util.List;

public class DndMenuOverflowView {
    private final Context context;
    private final DndChangeListener listener;
    private RecyclerView recyclerView;
    private DndMenuOverflowAdapter adapter;
    private PopupWindow popUp;
    private View anchorView;

    public DndMenuOverflowView(final Context context, final DndChangeListener listener, View anchorView) {
        this.context = context;
        this.listener = listener;
        this.anchorView = anchorView;
        create();
    }

    private void create() {
        final LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflater.inflate(R.layout.dnd_overflow, null, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        initRecycleView();
        initPopup(view);
    }

    private void initPopup(final View view) {
        this.popUp = new PopupWindow(view);
        // Size comes from dimension resources rather than the content, so rows beyond the fixed
        // height must scroll inside the list.
        this.popUp.setWidth((int) context.getResources().getDimension(R.dimen.theme_overflow_width));
        this.popUp.setHeight((int) context.getResources().getDimension(R.dimen.overlay_dnd_overflow_height));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            this.popUp.setElevation(context.getResources().getDimension(R.dimen.theme_overflow_elevation));
        }
        this.popUp.setTouchable(true);
        this.popUp.setFocusable(true);

        // Before Android M, a PopupWindow without a background does not dismiss on outside touch
        // or back, so a transparent drawable is set.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            this.popUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.popUp.setOutsideTouchable(true);
    }


    public void setSelectedDndStatus(DndStatus dndStatus) {
        adapter.setSelectedCategory(dndStatus);
        // notifyDataSetChanged rebinds every row, so each row recomputes its icon against the new
        // status.
        adapter.notifyDataSetChanged();
    }

    public void show() {

        Rect anchorRect = new Rect();
        int [] location = new int[2] ;
        anchorView.getDrawingRect(anchorRect);
        anchorView.getLocationOnScreen(location);
        // getDrawingRect is in local coordinates, so it is offset by the on-screen location. For
        // example, a 48x48 anchor at (100, 200) gives a popup origin of (124, 224).
        anchorRect.offset(location[0], location[1]);
        int showAtX = anchorRect.left+ (anchorView.getWidth()/2);
        int showAtY = anchorRect.top+ (anchorView.getHeight()/2);
        popUp.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, showAtX , showAtY) ;
    }

    private void initRecycleView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new DndMenuOverflowAdapter(buildData());
        recyclerView.setAdapter(adapter);

        recyclerView.getAdapter().notifyDataSetChanged();

    }

    /**
     * The list has four rows on Android M and later and two below it: AVAILABLE and TOTAL_SILENCE
     * always, and the two filtered modes only from M. Every row passes the same drawable as both
     * normal and selected icon.
     */
    private List<DndMenuOverflowDataHolder> buildData() {
        final List<DndMenuOverflowDataHolder> dataHolders = new ArrayList<>();
        dataHolders.add(new DndMenuOverflowDataHolder(R.drawable.ic_overlay_menu_available, R.drawable.ic_overlay_menu_available, context.getString(R.string.overlay_available),
                new DndChangeCommand(listener  , this, DndStatus.AVAILABLE),
                DndStatus.AVAILABLE
        ));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dataHolders.add(new DndMenuOverflowDataHolder(R.drawable.ic_overlay_menu_interaction, R.drawable.ic_overlay_menu_interaction, context.getString(R.string.overlay_most_popular_only),
                    new DndChangeCommand(listener  , this,
                            DndStatus.MOST_POPULAR_ONLY), DndStatus.MOST_POPULAR_ONLY
            ));
            dataHolders.add(new DndMenuOverflowDataHolder(R.drawable.ic_overlay_menu_alarms, R.drawable.ic_overlay_menu_alarms, context.getString(R.string.overlay_alarms_only),
                    new DndChangeCommand(listener  , this,
                            DndStatus.ALARMS_ONLY), DndStatus.ALARMS_ONLY
            ));
        }
        dataHolders.add(new DndMenuOverflowDataHolder(R.drawable.ic_overlay_menu_notifications, R.drawable.ic_overlay_menu_notifications, context.getString(R.string.overlay_total_silence),
                new DndChangeCommand(listener  , this,
                        DndStatus.TOTAL_SILENCE), DndStatus.TOTAL_SILENCE
        ));
        return dataHolders;
    }

    public boolean isShowing() {
        return popUp.isShowing();
    }

    public void dismiss() {
        popUp.dismiss();
    }
}

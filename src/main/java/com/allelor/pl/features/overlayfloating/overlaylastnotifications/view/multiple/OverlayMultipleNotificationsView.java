/*
 * Shows the recent-notifications overlay as a four-column grid of history entries plus four
 * buttons reflecting the current DndStatus. Its presenter comes from InjectionFactory during
 * construction. After the views are bound, it draws the buttons and asks the presenter to read
 * notifications. Each loadHistoryLogEntities call replaces the adapter and layout manager, and
 * setDndStatus stores the status and redraws the buttons.
 */
package com.allelor.pl.features.overlayfloating.overlaylastnotifications.view.multiple;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.overlay.OverlayMultipleNotificationsPresenterContract;
import com.allelor.clean.presentation.overlay.OverlayMultipleNotificationsViewContract;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.entities.ovelay.DndStatus;
import com.allelor.pl.features.overlayfloating.overlaylastnotifications.view.OverlayNotificationBaseView;

import java.util.List;

public class OverlayMultipleNotificationsView extends OverlayNotificationBaseView implements OverlayMultipleNotificationsViewContract {


    public OverlayMultipleNotificationsView(@NonNull Context context) {
        super(context);
    }


    public OverlayMultipleNotificationsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlayMultipleNotificationsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @BindView(R.id.notifications_textView)
    TextView notifications_textView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.clearNotification_imageView)
    ImageView clearNotification_imageView;

    private MultipleNotificationsAdapter adapter;
    private GridLayoutManager gridLayoutManager;


    @Override
    public void initPresenter() {
        // Runs inside the base constructor before any view is bound, so only the presenter is set
        // up here.
        presenter = InjectionFactory.provideOverlayMultipleNotificationPresenter(getContext());
        presenter.bind(this);
    }

    @Override
    protected void afterInit() {
        // dndStatus is still null at this point, so all four buttons get their non-selectable
        // icons until setDndStatus is called.
        updateButtonsUi();
        // Requested only after binding, so anything the presenter does in response finds the views
        // in place.
        presenter().readNotifications();
    }

    @Override
    public void showCanvyCallLog() {
    }


    @Override
    public void loadHistoryLogEntities(List<HistoryLogEntity> historyLogEntities) {
        setVisibility(VISIBLE);
        // A new adapter is built on every call, with the presenter receiving item clicks; the
        // previous one is simply replaced.
        adapter = new MultipleNotificationsAdapter(getContext(), historyLogEntities, presenter());
        recyclerView.setAdapter(adapter);
        // Four columns: six entities fill one full row and two cells of a second.
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter.notifyDataSetChanged();
    }


    /**
     * Null until setDndStatus is first called; null matches none of the four modes in
     * updateButtonsUi.
     */
    private DndStatus dndStatus;

    private void updateButtonsUi() {
        // Each button shows its _selectable icon only when dndStatus equals its own mode, so at
        // most one is highlighted; the labels never change.
        btn1.setImageResource(dndStatus == DndStatus.AVAILABLE ? R.drawable.ic_overlay_available_selectable : R.drawable.ic_overlay_available);
        textView1.setText(R.string.overlay_all_notifications);

        btn2.setImageResource(dndStatus == DndStatus.MOST_POPULAR_ONLY ? R.drawable.ic_overlay_interaction_degree_selectable : R.drawable.ic_overlay_interaction_degree);
        textView2.setText(R.string.overlay_most_popular_only);

        btn3.setImageResource(dndStatus == DndStatus.ALARMS_ONLY ? R.drawable.ic_overlay_alarms_only_selectable : R.drawable.ic_overlay_alarms_only);
        textView3.setText(R.string.overlay_alarms_only);


        btn4.setImageResource(dndStatus == DndStatus.TOTAL_SILENCE ? R.drawable.ic_overlay_notifications_off_selectable : R.drawable.ic_overlay_notifications_off);
        textView4.setText(R.string.overlay_total_silence);

    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void setDndStatus(DndStatus dndStatus) {
        this.dndStatus = dndStatus;
        updateButtonsUi();
    }


    public OverlayMultipleNotificationsPresenterContract presenter() {
        return (OverlayMultipleNotificationsPresenterContract) presenter;
    }

}

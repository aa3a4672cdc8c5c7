/*
 * Backs a RecyclerView list with three kinds of rows laid out in one flat index: notification rows
 * first, then history-log rows, then at most one loader row at the end. Item count, view type and
 * the index used for binding are all derived from the two list sizes and the loader's visibility
 * flag, so every mutator changes the data and then sends the matching RecyclerView notification.
 * The finished flag only gates further page loads through canLoad, and clear resets it together
 * with the lists and the loader.
 */
package com.allelor.clean.presentation.maincontent.fragments.log;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allelor.R;
import com.allelor.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GeneralLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String TAG = GeneralLogAdapter.class.getSimpleName();
    private final static int VIEW_TYPE_NOTIFICATION = 0;
    private final static int VIEW_TYPE_GENERAL = 1;
    private final static int VIEW_TYPE_LOADER = 2;

    /**
     * Notification rows, including any header view model the caller inserts; entry i in this list
     * is adapter position i.
     */
    private final List<GeneralLogNotificationViewModel> notificationViewModels = new ArrayList<>();
    private final List<GeneralLogEntityViewModel> logEntityViewModels = new ArrayList<>();

    /**
     * Starts hidden; its visibility alone decides whether one extra row exists after the last log
     * row.
     */
    private final LoaderViewModel loaderViewModel = new LoaderViewModel(false);

    /**
     * Set when the caller reports that no more pages exist, and read only through canLoad.
     */
    private boolean finished = false;

    public interface OnItemClickListener {
        void onItemClick(final GeneralLogNotificationViewModel viewModel);
    }

    GeneralLogAdapter() {
    }

    @Override
    public int getItemViewType(final int position) {
        return getItemTypeByPosition(position);
    }

    /**
     * Assigns types by bands: with 2 notifications, 5 log rows and a visible loader, positions 0-1
     * are notifications, 2-6 log rows and 7 the loader, while position 8, or 7 with the loader
     * hidden, throws.
     */
    private int getItemTypeByPosition(final int position) {
        if (notificationViewModels.size() > 0 && position < notificationViewModels.size()) {
            return VIEW_TYPE_NOTIFICATION;
        } else if (logEntityViewModels.size() > 0 && position - notificationViewModels.size() < logEntityViewModels.size()) {
            return VIEW_TYPE_GENERAL;
        } else if (loaderViewModel.isVisible() && position - notificationViewModels.size() - logEntityViewModels.size() == 0) {
            return VIEW_TYPE_LOADER;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder: ");
        switch (viewType) {
            case VIEW_TYPE_NOTIFICATION:
                return createNotificationViewHolder(parent);
            case VIEW_TYPE_GENERAL:
                return createGeneralLogViewHolder(parent);
            case VIEW_TYPE_LOADER:
                return new LoaderViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.log_loader_item, parent, false));
        }
        throw new IllegalArgumentException();
    }

    private GeneralLogNotificationViewHolder createNotificationViewHolder(final ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.general_log_item, parent, false);
        GeneralLogNotificationViewHolder holder = new GeneralLogNotificationViewHolder(view);
        view.setOnClickListener(holder.createClickListener(notificationViewModels));
        return holder;
    }

    private GeneralLogViewHolder createGeneralLogViewHolder(final ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.general_log_item, parent, false);
        GeneralLogViewHolder holder = new GeneralLogViewHolder(view);
        view.setOnClickListener(holder.createClickListener(notificationViewModels, logEntityViewModels));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder: ");
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_NOTIFICATION:
                ((GeneralLogNotificationViewHolder) holder).bind(notificationViewModels.get(position));
                break;
            case VIEW_TYPE_GENERAL:
                ((GeneralLogViewHolder) holder).bind(logEntityViewModels.get(position - notificationViewModels.size()));
                break;
            case VIEW_TYPE_LOADER:
                ((LoaderViewHolder) holder).bind(loaderViewModel);
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getItemCount() {
        // The loader adds exactly one row while visible and none otherwise.
        return notificationViewModels.size() + logEntityViewModels.size() + (loaderViewModel.isVisible() ? 1 : 0);
    }

    /**
     * Takes an adapter position, which equals the list index only inside the notification band.
     */
    void removeNotificationItem(int position) {
        if (position < notificationViewModels.size()) {
            notificationViewModels.remove(position);
        }
        notifyItemRemoved(position);
    }

    boolean isNotificationPosition(int position) {
        // Position 0 is excluded, so the row at the top of the notification band is never reported
        // as a notification position.
        return position < notificationViewModels.size() && position > 0;
    }

    int getNotificationsSize() {
        return notificationViewModels.size();
    }

    private int getLogSize() {
        return logEntityViewModels.size();
    }

    GeneralLogNotificationViewModel getNotificationViewModel(int position) {
        return notificationViewModels.get(position);
    }

    void addViewModel(int position, GeneralLogNotificationViewModel viewModel) {
        notificationViewModels.add(position, viewModel);
        notifyItemInserted(position);
    }

    void addNotificationsViewModels(List<GeneralLogNotificationViewModel> viewModels) {
        int oldNotificationsSize = getNotificationsSize();
        notificationViewModels.addAll(viewModels);
        // New notifications go after the existing ones, so the inserted range starts at the old
        // notification count and pushes log rows down.
        notifyItemRangeInserted(oldNotificationsSize, viewModels.size());
    }

    void addViewModels(List<GeneralLogEntityViewModel> viewModels) {
        // Log rows go after every notification and existing log row; with 3 notifications and 4
        // log rows the range starts at 7.
        int oldSize = getNotificationsSize() + getLogSize();
        logEntityViewModels.addAll(viewModels);
        notifyItemRangeInserted(oldSize, viewModels.size());
    }

    void showLoader() {
        // Repeated calls are ignored so the loader row is never announced twice; it always sits
        // right after the last log row.
        if (loaderViewModel.isVisible()) {
            return;
        }
        loaderViewModel.setVisible(true);
        notifyItemInserted(getNotificationsSize() + getLogSize());
    }

    /**
     * Set finish state when no more log entities to load.
     *
     * @param finished - loading finished state.
     */
    void finishLoading(boolean finished) {
        this.finished = finished;
    }

    void hideLoader() {
        // Mirrors showLoader: a hidden loader is left alone, otherwise the row right after the
        // last log row is removed.
        if (!loaderViewModel.isVisible()) {
            return;
        }

        loaderViewModel.setVisible(false);
        notifyItemRemoved(notificationViewModels.size() + logEntityViewModels.size());
    }

    boolean canLoad() {
        return !finished;
    }

    /**
     * Returns to an empty, loadable state; a whole data-set notification is used because all three
     * bands may change at once.
     */
    void clear() {
        finishLoading(false);
        loaderViewModel.setVisible(false);
        notificationViewModels.clear();
        logEntityViewModels.clear();
        notifyDataSetChanged();
    }
}

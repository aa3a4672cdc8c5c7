/*
 * Backs the history log RecyclerView with one flat list made of three sections in fixed order:
 * notification models, then log entry models, then a single loader row while the loader is
 * visible. A position is mapped to its section by subtracting the sizes of the earlier sections.
 * Every add, remove and loader toggle therefore reports the matching position to RecyclerView. The
 * fragment appends pages, hides the loader before each page and shows it again after, and reads
 * canLoad to decide whether to ask for more.
 */
package com.allelor.clean.presentation.viewcontact.fragments.historyLog;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.allelor.R;

import java.util.ArrayList;
import java.util.List;

class HLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = HLogAdapter.class.getSimpleName();
    private final List<HLogNotificationViewModel> notificationViewModels;
    private final List<HLogEntityViewModel> logEntityViewModels;
    private final LoaderViewModel loaderViewModel;
    private final OnItemClickListener listener;
  /**
   * Set by finishLoading once the last page has arrived; canLoad returns its negation and clear
   * resets it to false.
   */
  private boolean finished = false;

  private static final int VIEW_TYPE_NOTIFICATION = 0;
  private static final int VIEW_TYPE_GENERAL = 1;
  private static final int VIEW_TYPE_LOADER = 2;

  @Override
  public int getItemViewType(int position) {
    return getItemTypeByPosition(position);
  }

  /**
   * Example with 3 notifications, 5 log entries and the loader visible: positions 0 to 2 are
   * notifications, 3 to 7 are log entries (position 4 is log index 1), and 8 is the loader. Any
   * position outside these throws IllegalArgumentException.
   */
  private int getItemTypeByPosition(int position) {
    if (notificationViewModels.size() > 0 && position < notificationViewModels.size()) {
      return VIEW_TYPE_NOTIFICATION;
    }
    if (logEntityViewModels.size() > 0
        && (position-notificationViewModels.size()) < logEntityViewModels.size()) {
      return VIEW_TYPE_GENERAL;
    }
    else if (loaderViewModel.isVisible() && position-notificationViewModels.size()-logEntityViewModels.size()==0) {
      return VIEW_TYPE_LOADER;
    }
    else throw new IllegalArgumentException();
  }

  HLogAdapter(OnItemClickListener listener) {
        notificationViewModels = new ArrayList<>();
    logEntityViewModels = new ArrayList<>();
        loaderViewModel = new LoaderViewModel(false);
        this.listener = listener;
  }

  public interface OnItemClickListener {
        void onItemClick(HLogNotificationViewModel hLogEntityViewModel);
    }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Log.d(TAG, "onCreateViewHolder: ");
    switch (viewType) {
      case VIEW_TYPE_NOTIFICATION:
        return new HLogNotificationViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_log_item, parent,
                false));
      case VIEW_TYPE_GENERAL:
        return new HLogEntityViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_log_item, parent,
                false));
      case VIEW_TYPE_LOADER:
        return new LoaderViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.log_loader_item, parent,
                false));
      default:
        throw new IllegalArgumentException();
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Log.d(TAG, "onBindViewHolder: ");
    switch (holder.getItemViewType()) {
      case VIEW_TYPE_NOTIFICATION:
        ((HLogNotificationViewHolder) holder).bind(notificationViewModels.get(position), listener);
        break;
      case VIEW_TYPE_GENERAL:
        ((HLogEntityViewHolder) holder).bind(logEntityViewModels.get(position-notificationViewModels.size()));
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
        // Must agree with getItemTypeByPosition: the loader adds exactly one row, and only while
        // it is visible.
        return notificationViewModels.size() + logEntityViewModels.size()
            + (loaderViewModel.isVisible() ? 1 : 0);
    }

  void removeNotificationItem(int position) {
      if (position < notificationViewModels.size()) {
        notificationViewModels.remove(position);
      }
      notifyItemRemoved(position);
    }

  boolean isNotificationPosition(int position) {
    // Position 0 is excluded because loadNotifications places a placeholder model there ahead of
    // the real notifications, so only rows from 1 up count.
    return position < notificationViewModels.size() && position > 0;
  }

  int getNotificationsSize() {
    return notificationViewModels.size();
  }
      private int getLogSize() {
        return logEntityViewModels.size();
    }

  HLogNotificationViewModel getNotificationViewModel(int position) {
    return notificationViewModels.get(position);
  }

  void addNotificationViewModels(List<HLogNotificationViewModel> newViewModels) {
        int startPosition = getNotificationsSize();
        notificationViewModels.addAll(newViewModels);
        // startPosition is the old size, so the new rows are reported directly after the existing
        // notifications and ahead of every log entry.
        notifyItemRangeInserted(startPosition, newViewModels.size());
    }

      void addViewModels(List<HLogEntityViewModel> newViewModels) {
        // New entries go after all notifications and existing entries; a visible loader row is
        // pushed down behind them.
        int startPosition = getNotificationsSize() + getLogSize();
        logEntityViewModels.addAll(newViewModels);
        notifyItemRangeInserted(startPosition, newViewModels.size());
    }

  void addViewModel(int position, HLogNotificationViewModel hLogNotificationViewModel) {
    this.notificationViewModels.add(position, hLogNotificationViewModel);
    notifyItemInserted(position);
  }

      void showLoader() {
        // The guard keeps at most one loader row, so the inserted position always stays consistent
        // with getItemCount.
        if (loaderViewModel.isVisible()) {
            return;
        }
        loaderViewModel.setVisible(true);
        notifyItemInserted(getNotificationsSize() + getLogSize());
    }

      void finishLoading(boolean isFinished) {
      finished = isFinished;
    }

      void hideLoader() {
        if (!loaderViewModel.isVisible()) {
            return;
        }
        loaderViewModel.setVisible(false);
        // The loader row sits directly after both lists, at the index equal to their combined
        // size.
        notifyItemRemoved(notificationViewModels.size() + logEntityViewModels.size());
    }

      boolean canLoad() {
        return !finished;
    }

      void clear() {
        // Makes canLoad true again and hides the loader, then refreshes the whole list at once
        // since every section changed.
        finishLoading(false);
        loaderViewModel.setVisible(false);
        this.notificationViewModels.clear();
        this.logEntityViewModels.clear();
        notifyDataSetChanged();
    }
}

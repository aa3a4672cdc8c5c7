/*
 * Shows one contact's history log. newInstance stores the contact id in the arguments, and
 * onViewCreated binds views and calls init. init builds the presenter for that id, binds it to
 * this view and sets up the list. The presenter delivers pages through loadEntries. Scrolling near
 * the end asks for the next page until the adapter's finished flag is set. Tapping or swiping a
 * notification row marks it read through the presenter.
 */
package com.allelor.clean.presentation.viewcontact.fragments.historyLog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractViewFragment;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;

import java.util.List;

public class HLogFragmentView extends AbstractViewFragment implements HLogViewContract {

    private static final String TAG = HLogFragmentView.class.getSimpleName();

    @BindView(R.id.rv_history_log_list) RecyclerView rvHLogList;

    /**
     * Number of rows before the end at which the next page is requested.
     */
    private static final int THRESHOLD = 10;
    private HLogAdapter logAdapter;
    Unbinder unbinder;
    private ErrorBaseView errorBaseView;

  public static Fragment newInstance(long id) {
    HLogFragmentView hLogFragmentView = new HLogFragmentView();
    Bundle args = new Bundle();
    args.putLong("contact_id", id);
    hLogFragmentView.setArguments(args);
    return hLogFragmentView;
  }

  @Nullable
  @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        return inflater.inflate(R.layout.fragment_contact_log,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    // Reads back the id that newInstance stored under the same key.
    init(getArguments().getLong("contact_id"));
  }

  public void init(long id) {
    Log.d(TAG, "init: ");
    this.errorBaseView = new ErrorBaseView(getActivity());
    presenter = InjectionFactory.provideHLogPresenter(
        getActivity(),
        id
    );
    presenter.bind(this);
    initHLogList();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the views bound in onViewCreated; calling unbind a second time throws.
    unbinder.unbind();
  }

    @Override
  public void handleError(Throwable throwable) {
    Log.d(TAG, "handleError: ");
    this.errorBaseView.handleError(throwable);
  }

    private void initHLogList() {
    Log.d(TAG, "initHLogList: ");
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    logAdapter = new HLogAdapter(hLogNotificationViewModel -> {
      presenter().markNotificationAsRead(hLogNotificationViewModel);
    });
    rvHLogList.setLayoutManager(layoutManager);
    rvHLogList.setAdapter(logAdapter);
    rvHLogList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (logAdapter.canLoad()) {
          int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
          // Example: with 30 rows and row 20 the last visible, 30 <= 20 + 10, so the next page is
          // requested; with row 19 last visible it is not.
          if (layoutManager.getItemCount() <= (lastVisibleItem + THRESHOLD)) {
            presenter().loadNextPage();
          }
        }
      }
    });
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
    itemTouchHelper.attachToRecyclerView(rvHLogList);
  }

  /**
   * Dragging is disabled (0) and rows may be swiped left or right, but getSwipeDirs narrows
   * swiping to notification rows.
   */
  ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      if (!logAdapter.isNotificationPosition(viewHolder.getAdapterPosition())) return 0;
      return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
      return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
      int position = viewHolder.getAdapterPosition();
      // After the swiped row is removed, a notification count of 1 means only the placeholder at
      // position 0 is left, so it is removed too. Example: placeholder plus two notifications is
      // size 3, and the second swipe leaves 1 and clears it.
      if (position != 0 && logAdapter.isNotificationPosition(position)) {
        presenter().markNotificationAsRead(logAdapter.getNotificationViewModel(position));
        logAdapter.removeNotificationItem(position);
        if (logAdapter.getNotificationsSize() == 1) {
          logAdapter.removeNotificationItem(0);
        }
      }
    }



  };

    /**
     * presenter is held by AbstractViewFragment under its general type, and this cast exposes the
     * history log calls.
     */
    HLogPresenter presenter() {
        return (HLogPresenter) presenter;
    }

    @Override
    public void clear() {
        logAdapter.clear();
    }

    @Override
    public void showLoader() {
        logAdapter.showLoader();
    }

    private void loadLogEntries(List<HLogEntityViewModel> entries) {
    logAdapter.addViewModels(entries);

        // An empty page with more still loadable requests the next page at once rather than
        // waiting for a scroll.
        if (entries.isEmpty() && logAdapter.canLoad()) {
            presenter().loadNextPage();
        }
    }

    private void loadNotifications(List<HLogNotificationViewModel> notifications) {
    if (notifications.size() > 0) {
      // The placeholder model goes in at position 0 first, so the notifications that follow start
      // at 1; isNotificationPosition and onSwiped rely on this layout.
      logAdapter.addViewModel(0, new HLogNotificationViewModel());
      logAdapter.addNotificationViewModels(notifications);
    }
  }

    @Override
  public void loadEntries(boolean finished, List<HLogNotificationViewModel> notifications,
                          List<HLogEntityViewModel> entries) {
        // The loader row is removed before rows are added, so notifications go in at the top and
        // entries at the end. It is re-added after them only while more pages remain; otherwise
        // finishLoading(true) stops further requests through canLoad.
        logAdapter.hideLoader();
        loadNotifications(notifications);
    loadLogEntries(entries);
    if (!finished) {
      logAdapter.showLoader();
        } else {
            logAdapter.finishLoading(true);
        }
    }
}

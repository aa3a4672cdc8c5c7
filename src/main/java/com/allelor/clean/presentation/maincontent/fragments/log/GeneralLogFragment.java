/*
 * Shows the history log as a RecyclerView backed by GeneralLogAdapter and acts as the view side of
 * GeneralLogPresenter. onAttach stores the context, and after the views are bound init creates and
 * binds the presenter and then sets up the list. The presenter pushes pages in through
 * loadEntries, showLoader, clear and handleError, while scrolling near the end asks it for the
 * next page. Search and direction changes hand the new value to the presenter and then restart it
 * through notifyDataSetChanged. Swiping a notification left marks it read and removes it, and
 * drops the header once none remain.
 */
package com.allelor.clean.presentation.maincontent.fragments.log;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractViewFragment;
import com.allelor.entities.historylog.LogEntryDirection;
import com.allelor.pl.contacts.filters.channels.ChannelFilterDataSource;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.util.Log;

import java.util.List;
import java.util.Objects;

public class GeneralLogFragment extends AbstractViewFragment implements GeneralLogViewContract {
    private static final String TAG = GeneralLogFragment.class.getSimpleName();
    /**
     * Number of rows before the end at which the next page is requested.
     */
    private static final int THRESHOLD = 10;
    @BindView(R.id.rv_history_log_list)
    RecyclerView rvLogList;
    private Unbinder unbinder;
    private GeneralLogAdapter logAdapter;
    private ErrorBaseView errorBaseView;
    private Context context;
    private LinearLayoutManager layoutManager;

    public static GeneralLogFragment newInstance() {
        return new GeneralLogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        return inflater.inflate(R.layout.fragment_general_log, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        init();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Init of history-log fragment
     */
    public void init() {
        Log.d(TAG, "init: ");
        errorBaseView = new ErrorBaseView(getActivity());

        // The presenter is bound to this view before the list and its listeners, which call
        // presenter(), are set up.
        presenter = InjectionFactory.provideGeneralLogPresenter(getActivity());
        presenter.bind(this);

        initLogList();
    }

    /**
     * Init of history-log list
     */
    private void initLogList() {
        Log.d(TAG, "initLogList: ");
        layoutManager = new LinearLayoutManager(context);
        logAdapter = new GeneralLogAdapter();

        rvLogList.setLayoutManager(layoutManager);
        rvLogList.setAdapter(logAdapter);

        rvLogList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 40 rows and the last visible row at 30, 40 <= 40 triggers a load;
                // the check runs again on every scroll event while canLoad stays true.
                if (logAdapter.canLoad() && layoutManager.getItemCount() <= (layoutManager.findLastVisibleItemPosition() + THRESHOLD)) {
                    presenter().loadNextPage();
                }
            }
        });

        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only notification rows past position 0 can be swiped; returning 0 turns swiping
                // off for every other row, including log rows and the loader.
                if (!logAdapter.isNotificationPosition(viewHolder.getAdapterPosition())) {
                    return 0;
                }
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                final int position = viewHolder.getAdapterPosition();
                if (position != 0 && logAdapter.isNotificationPosition(position)) {
                    // The view model is read and handed to the presenter before the row is
                    // removed, since removal shifts the indices.
                    presenter().markNotificationAsRead(logAdapter.getNotificationViewModel(position));
                    logAdapter.removeNotificationItem(position);
                    //remove header if no notifications are left
                    if (logAdapter.getNotificationsSize() == 1) {
                        // A size of 1 means only the entry at position 0 is left.
                        logAdapter.removeNotificationItem(0);
                    }
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Dragging is not supported, so no move is ever accepted.
                return false;
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(rvLogList);
    }

    GeneralLogPresenter presenter() {
        return (GeneralLogPresenter) presenter;
    }

    public void search(final String search) {
        // Calls made before init has created the presenter are ignored.
        if (presenter() == null)
            return;
        // Objects.equals treats two nulls as equal, so an unchanged search, null or not, does not
        // restart the presenter.
        if (Objects.equals(search, presenter().getSearch()))
            return;

        presenter().setSearch(search);
        notifyDataSetChanged();
    }

    public void onDirectionChanged(final LogEntryDirection direction) {
        Log.d(TAG, "onDirectionChanged: " + direction.toString());
        // Unlike search, there is no null or same-value check, so each call restarts the presenter
        // and needs init to have run.
        presenter().setDirection(direction);
        notifyDataSetChanged();
    }

    @Override
    public void showLoader() {
        logAdapter.showLoader();
    }

    /**
     * Clear log entries for view
     * and clear adapter for view with items
     */
    @Override
    public void clear() {
        // Detaching and reattaching the adapter makes the RecyclerView drop its current item views
        // before the adapter empties its lists.
        rvLogList.setAdapter(null);
        rvLogList.setAdapter(logAdapter);
        logAdapter.clear();
    }

    /**
     * Load log entries for view
     */
    private void loadLogEntries(final List<GeneralLogEntityViewModel> entities) {
        logAdapter.addViewModels(entities);

        //if no data was showed -> load more data
        if (entities.isEmpty() &&
                logAdapter.canLoad()) {

            presenter().loadNextPage();
        }
    }

    /**
     * Load log entries from notifications for view
     */
    private void loadNotifications(final List<GeneralLogNotificationViewModel> notifications) {
        if (notifications.size() > 0) {
            // An empty view model goes in at position 0 as the header and the notifications follow
            // it, so the first real notification sits at position 1.
            logAdapter.addViewModel(0, new GeneralLogNotificationViewModel());
            logAdapter.addNotificationsViewModels(notifications);
        }
    }

    @Override
    public void loadEntries(boolean finished, final List<GeneralLogNotificationViewModel> notifications, final List<GeneralLogEntityViewModel> entities) {
        // The loader is removed first so new rows land at the end, and it is added back after them
        // only while more pages remain; otherwise finishLoading stops scroll-triggered loads.
        logAdapter.hideLoader();
        loadNotifications(notifications);
        loadLogEntries(entities);

        if (!finished) {
            logAdapter.showLoader();
        }else {
            // no more log entities to load.
            logAdapter.finishLoading(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings, which sets rvLogList back to null.
        unbinder.unbind();
    }

    @Override
    public void handleError(Throwable e) {
        Log.d(TAG, "handleError: ");
        errorBaseView.handleError(e);
    }

    public void notifyDataSetChanged() {
        // A fresh ChannelFilterDataSource is built from the stored context and passed in before
        // the stop-then-start restart.
        presenter().notifyChannelFilterChange(new ChannelFilterDataSource(context));
        presenter().stop();
        presenter().start();
    }
}

/*
 * Shows a sequence of tutorial overlays anchored on tiles of a contacts grid shown in a
 * RecyclerView. Each public method queues its work on the RecyclerView, some with a 250 ms delay,
 * and wraps it in a try/catch that logs any Throwable. The queued work finds a target tile through
 * getView or getFirstCompletelyVisible and asks the TutorialManager singleton to highlight it. A
 * TutorialTouchListener decides which gestures dismiss the active target and what follow-up runs:
 * a toast, a presenter call or a tile selection in the adapter. getModel maps a tile back to its
 * adapter item and uses the left model of a SmallGroupContactViewModel.
 */
package com.allelor.clean.presentation.maincontent.fragments.contacts;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.InteractionMode;
import com.allelor.pl.features.tiles.model.TilesMode;
import com.allelor.pl.features.tutorial.TutorialManager;
import com.allelor.pl.features.tutorial.TutorialTouchListener;
import com.allelor.util.CanvyToast;
import com.allelor.util.Log;

/**
 * Holds no tutorial state of its own: which step is shown and when is decided by the callers and
 * by TutorialManager.
 */
public class TutorialContactsHelper {

    /**
     * Tag for the error logs; getFirstCompletelyVisible logs its verbose traces under "Android"
     * instead.
     */
    static final String TAG = "TutorialContactsHelper";

    final Activity activity;
    final ContactsPresenter presenter;
    final ContactsAdapter contactsAdapter;
    /**
     * Built from the activity in the constructor and read when a tutorial is shown, for the
     * interaction mode and the double-tap preference.
     */
    final SettingsInteractor settingsInteractor;
    /**
     * Serves both as the queue for deferred work and as the source of the layout manager, which is
     * cast to StaggeredGridLayoutManager; any other manager throws ClassCastException, which the
     * enclosing catch logs.
     */
    private final RecyclerView recyclerView;

    TutorialContactsHelper(Activity activity,
                           RecyclerView recyclerView,
                           ContactsAdapter contactsAdapter,
                           ContactsPresenter presenter) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.contactsAdapter = contactsAdapter;
        this.presenter = presenter;
        this.settingsInteractor = new SettingsInteractor(activity);
    }

    /**
     * Anchors no tile: every gesture the listener reports, whether swipe or tap, just dismisses
     * the overlay.
     */
    public void showContactTilesTutorial() {
        // post runs the block later on the UI thread, after messages already queued such as a
        // pending layout, so the grid's children exist when the overlay is built.
        recyclerView.post(() -> {
            try {
                TutorialManager.getInstance().showContactTiles(activity, new TutorialTouchListener() {
                    @Override
                    public void onSwipeRight(TapTargetView target, MotionEvent e) {
                        clicked();
                    }

                    @Override
                    public void onSwipeLeft(TapTargetView target, MotionEvent e) {
                        clicked();
                    }

                    @Override
                    public void onSwipeTop(TapTargetView target, MotionEvent e) {
                        clicked();
                    }

                    @Override
                    public void onSwipeBottom(TapTargetView target, MotionEvent e) {
                        clicked();
                    }

                    @Override
                    public void onDoubleTap(TapTargetView target, MotionEvent e) {
                        clicked();
                    }

                    @Override
                    public void onSingleTap(TapTargetView target, MotionEvent e) {
                        clicked();
                    }

                    @Override
                    public void onLongTap(TapTargetView target, MotionEvent e) {
                        clicked();
                    }

                    @Override
                    public void onAnywhereTap(TapTargetView target, MotionEvent e) {
                        clicked();
                    }

                    // Every overridden gesture funnels here, so changing the dismiss behaviour
                    // needs one edit.
                    private void clicked() {
                        TutorialManager.getInstance().dismissActiveTarget();
                    }
                });
            } catch (Throwable ex) {
                Log.e(TAG, ex.getMessage());
            }
        });
    }

    public void showFirstNotificationTutorial() {
        recyclerView.post(() -> {
            try {
                // The layout manager fills the passed array in place with one position per span,
                // so the initial 2 and 2 are overwritten; only index 0, the first span, is used
                // below.
                int[] firstVisibleItemPositions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager())
                        .findFirstCompletelyVisibleItemPositions(new int[]{2, 2});
                int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager())
                        .findLastCompletelyVisibleItemPositions(new int[]{2, 2});
                if (firstVisibleItemPositions == null || lastVisibleItemPositions == null) {
                    // not initialized
                    return;
                }
                // Scans from the first completely visible position up to, but not including, the
                // last one. For example, with first 3 and last 7 it checks 3, 4, 5 and 6; if none
                // has notifications, nothing is shown.
                for (int i = firstVisibleItemPositions[0]; i < lastVisibleItemPositions[0]; i++) {
                    // Stops if the position runs past the adapter's item count.
                    if (recyclerView.getLayoutManager().getItemCount() <= i) {
                        return;
                    }
                    // getModel goes through the attached view, so an item whose view is not laid
                    // out yields null and is skipped.
                    ContactViewModelItem viewModelItem = getModel(i);
                    if (viewModelItem == null) {
                        continue;
                    }
                    View viewToHighlight = getView(i);
                    if (viewToHighlight == null) {
                        return;
                    }
                    // A tile qualifies when its message and call notification counts add up to
                    // more than zero; the first qualifying tile is highlighted and the return ends
                    // the scan, so at most one overlay appears.
                    if (viewModelItem.getMessageNotifications() + viewModelItem.getCallNotifications() > 0) {
                        // Only the anywhere, double and single tap callbacks are overridden here
                        // to dismiss; swipes and long taps keep the listener's default handling.
                        TutorialManager.getInstance().showFirstNotification(activity, 1.3f, viewToHighlight, new TutorialTouchListener() {
                            @Override
                            public void onAnywhereTap(TapTargetView target, MotionEvent e) {
                                TutorialManager.getInstance().dismissActiveTarget();
                            }

                            @Override
                            public void onDoubleTap(TapTargetView target, MotionEvent e) {
                                TutorialManager.getInstance().dismissActiveTarget();
                            }

                            @Override
                            public void onSingleTap(TapTargetView target, MotionEvent e) {
                                TutorialManager.getInstance().dismissActiveTarget();
                            }
                        });
                        return;
                    }
                }
            } catch (Throwable e) {
                Log.e(TAG, e.getMessage());
            }
        });
    }

    public void showPreferredChannelTutorial() {
        recyclerView.post(() -> {
            try {
                // The first completely visible tile's content view, or null when no tile is
                // attached yet.
                View view = getView();
                if (view == null) {
                    return;
                }
                // in safe mode the channel icon is highlighted instead of the whole tile
                if (settingsInteractor.getInteractionMode() == InteractionMode.Safe) {
                    view = view.findViewById(R.id.channel_app);
                }
                TutorialManager.getInstance().showPreferredChannel(activity, view, new TutorialTouchListener() {
                    // Initialised once, when the listener is built, so the preference in force
                    // when the overlay appears governs the whole step.
                    boolean actionOnDoubleTap = settingsInteractor.getContactActionOnDoubleTap();

                    @Override
                    public void onAnywhereTap(TapTargetView target, MotionEvent e) {
                        // A tap anywhere dismisses after 200 ms, queued on the target view rather
                        // than run at once.
                        target.postDelayed(TutorialManager.getInstance()::dismissActiveTarget, 200);
                    }

                    @Override
                    public void onDoubleTap(TapTargetView target, MotionEvent e) {
                        // The step completes only on the gesture the user configured as the
                        // contact action: with actionOnDoubleTap true, a single tap on the target
                        // does nothing.
                        if (actionOnDoubleTap) {
                            clicked();
                        }
                    }

                    @Override
                    public void onSingleTap(TapTargetView target, MotionEvent e) {
                        if (!actionOnDoubleTap) {
                            clicked();
                        }
                    }

                    // Dismisses first, then shows the one-tap hint toast; a failure in either is
                    // logged and does not reach the touch dispatch.
                    private void clicked() {
                        try {
                            TutorialManager.getInstance().dismissActiveTarget();
                            CanvyToast.getSharedInstance()
                                    .showToast(activity.getString(R.string.tutorial_preferred_channel_one_tap_hint));
                        } catch (Throwable e) {
                            Log.e(TAG, e.getMessage());
                        }
                    }
                });
            } catch (Throwable e) {
                Log.e(TAG, "showPreferredChannelTutorial", e);
            }
        });
    }

    public void showSecondScreenTutorial() {
        recyclerView.post(() -> {
            try {
                View view = getView();
                // A null view gives position -1 from getPosition and so a null model from
                // getModel, so the check below returns before view is dereferenced.
                ContactViewModelItem model = getModel(getPosition(view));
                if (model == null) {
                    return;
                }
                // in fast mode the channel icon is highlighted instead of the whole tile
                if (settingsInteractor.getInteractionMode() == InteractionMode.Fast) {
                    view = view.findViewById(R.id.channel_app);
                }
                TutorialManager.getInstance().showSecondScreen(activity, view, new TutorialTouchListener() {
                    // Read once per overlay, as in showPreferredChannelTutorial.
                    boolean actionOnDoubleTap = settingsInteractor.getContactActionOnDoubleTap();

                    @Override
                    public void onAnywhereTap(TapTargetView target, MotionEvent e) {
                        target.postDelayed(TutorialManager.getInstance()::dismissActiveTarget, 200);
                    }

                    @Override
                    public void onDoubleTap(TapTargetView target, MotionEvent e) {
                        if (actionOnDoubleTap) {
                            clicked();
                        }
                    }

                    @Override
                    public void onSingleTap(TapTargetView target, MotionEvent e) {
                        if (!actionOnDoubleTap) {
                            clicked();
                        }
                    }

                    private void clicked() {
                        try {
                            TutorialManager.getInstance().dismissActiveTarget();
                            // model is captured by the lambda from the moment the overlay was
                            // shown, so the second screen opens for that tile's contact id even if
                            // the grid has since changed.
                            presenter.findContactEntityIdForSecondScreen(model.getContactId(), 0);
                        } catch (Throwable e) {
                            Log.e(TAG, e.getMessage());
                        }
                    }
                });
            } catch (Throwable e) {
                Log.e(TAG, e.getMessage());
            }
        });
    }

    /**
     * Only a long tap completes this step and shows the hint; a tap anywhere just dismisses, with
     * no toast.
     */
    public void showContextualMenuTutorial() {
        recyclerView.post(() -> {
            try {
                View view = getView();
                if (view == null) {
                    return;
                }
                TutorialManager.getInstance().showContextualMenu(activity, view, new TutorialTouchListener() {

                    @Override
                    public void onAnywhereTap(TapTargetView target, MotionEvent e) {
                        TutorialManager.getInstance().dismissActiveTarget();
                    }

                    @Override
                    public void onLongTap(TapTargetView target, MotionEvent e) {
                        try {
                            TutorialManager.getInstance().dismissActiveTarget();
                            CanvyToast.getSharedInstance().showToast(activity.getString(R.string.tutorial_contextual_menu_hint));
                        } catch (Throwable ex) {
                            Log.e(TAG, ex.getMessage());
                        }
                    }
                });
            } catch (Throwable e) {
                Log.e(TAG, "showContextualMenuTutorial()", e);
            }
        });
    }

    public void showSelectModeDiscoverTutorial() {
        // Queued with a 250 ms delay instead of a plain post, so the block runs a quarter second
        // after the call.
        recyclerView.postDelayed(() -> {
            try {
                View view = getView();
                if (view == null) {
                    return;
                }
                ContactViewModelItem model = getModel(getPosition(view));
                if (model == null) {
                    return;
                }
                TutorialManager.getInstance().showSelectModeDiscoverTutorial(activity, view, new TutorialTouchListener() {
                    @Override
                    public void onAnywhereTap(TapTargetView target, MotionEvent e) {
                        TutorialManager.getInstance().dismissActiveTarget();
                    }

                    @Override
                    public void onDoubleTap(TapTargetView target, MotionEvent e) {
                        try {
                            TutorialManager.getInstance().dismissActiveTarget();
                            // Switches the presenter to selection mode and then selects this tile
                            // by its model id, so the tutorial gesture performs the real action on
                            // the highlighted tile.
                            presenter.changeTilesMode(TilesMode.SELECTION_MODE);
                            contactsAdapter.selectTile(model.getId());
                        } catch (Throwable ex) {
                            Log.e(TAG, ex.getMessage());
                        }
                    }
                });
            } catch (Throwable e) {
                Log.e(TAG, "showSelectModeDiscoverTutorial()", e);
            }
        }, 250);
    }

    /**
     * Same lookup as showSelectModeDiscoverTutorial, but a single tap only selects the tile and
     * does not change the tiles mode.
     */
    public void showSelectModeSelectionTutorial() {
        recyclerView.postDelayed(() -> {
            try {
                View view = getView();
                if (view == null) {
                    return;
                }
                ContactViewModelItem model = getModel(getPosition(view));
                if (model == null) {
                    return;
                }
                TutorialManager.getInstance().showSelectModeSelection(activity, view, new TutorialTouchListener() {
                    @Override
                    public void onAnywhereTap(TapTargetView target, MotionEvent e) {
                        TutorialManager.getInstance().dismissActiveTarget();
                    }

                    @Override
                    public void onSingleTap(TapTargetView target, MotionEvent e) {
                        try {
                            TutorialManager.getInstance().dismissActiveTarget();
                            contactsAdapter.selectTile(model.getId());
                        } catch (Throwable ex) {
                            Log.e(TAG, ex.getMessage());
                        }
                    }
                });
            } catch (Throwable e) {
                Log.e(TAG, "showSelectModeSelectionTutorial", e);
            }
        }, 250);
    }

    /**
     * Returns the layout position of the holder containing view, or -1 for a null view or one that
     * belongs to no holder. findContainingViewHolder accepts descendants, so the inner child
     * returned by getView resolves to its tile's position.
     */
    private int getPosition(View view) {
        if (view == null) {
            return -1;
        }
        RecyclerView.ViewHolder vh = recyclerView.findContainingViewHolder(view);
        return vh != null ? vh.getLayoutPosition() : -1;
    }

    @Nullable
    private ContactViewModelItem getModel(int viewPos) {
        int pos = getPosition(getView(viewPos));
        if (pos == -1) {
            return null;
        }
        return contactsAdapter.getItems().get(pos) instanceof SmallGroupContactViewModel
                ? ((SmallGroupContactViewModel) contactsAdapter.getItems().get(pos)).getViewModelLeft()
                : (ContactViewModelItem) contactsAdapter.getItems().get(pos);
    }

    /**
     * Unwraps a ConstraintLayout tile to its first child so the overlay targets the content; a
     * null from getFirstCompletelyVisible passes through, since instanceof is false for null.
     */
    private View getView() {
        View v = getFirstCompletelyVisible();
        return v instanceof ConstraintLayout
                ? ((ConstraintLayout) v).getChildAt(0)
                : v;
    }

    @Nullable
    private View getView(int i) {
        // i is an adapter position; null when that item has no attached view.
        View v = recyclerView.getLayoutManager().findViewByPosition(i);
        if (v == null) {
            return null;
        }
        return v instanceof ConstraintLayout
                ? ((ConstraintLayout) v).getChildAt(0)
                : v;
    }

    /**
     * Returns the view of the first completely visible item in span 0, falling back to the nearest
     * attached neighbour; null when none is found or when anything throws.
     */
    private View getFirstCompletelyVisible() {
        try {
            int[] firstVisibleItemPositions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPositions(new int[]{2, 2});
            // A null or empty result means the layout manager has no spans to report yet.
            if (firstVisibleItemPositions == null || firstVisibleItemPositions.length == 0) {
                // not initialized
                Log.v("Android", "getFirstCompletelyVisible: = null");
                return null;
            }
            int firstVisibleItemPosition = firstVisibleItemPositions[0];
            View view = recyclerView.getLayoutManager().findViewByPosition(firstVisibleItemPosition);
            Log.v("Android", "1. view: " + view + " lastVisibleIndex: " + firstVisibleItemPosition);
            if(view != null) {
                return view;
            }
            // look for any attached child near the first visible position
            for (int i = -5; i < 5; i++) {
                // Offsets run from -5 to 4 in ascending order, so the lowest attached position
                // wins. For example, if position 3 is first but has no view, the indexes checked
                // are 0 through 8, the negative ones being skipped.
                int index = firstVisibleItemPosition + i;
                if (index >= 0) {
                    view = recyclerView.getLayoutManager().findViewByPosition(index);
                    if (view != null) {
                        return view;
                    }
                }
            }
        } catch (Throwable e) {
            // Covers the cast to StaggeredGridLayoutManager and any layout-manager failure; the
            // method then falls through to return null.
            Log.e(TAG, "getFirstCompletelyVisible", e);
        }
        return null;
    }
}

/*
 * Sets up and runs a RecyclerView grid of contact tiles, and anchors tutorial overlays on the tile
 * that is currently visible. Subclasses create the data group, adapter and staggered layout
 * manager through three abstract hooks, and initAndSetup calls those hooks before it attaches the
 * results to the RecyclerView. A scroll listener reports each scroll offset and drag state to the
 * controller listener. The tutorial methods queue their work on the RecyclerView and use
 * getFirstCompletelyVisible to find a tile to point at. They keep that tile's view holder so that
 * a later tap can select the matching entry in the data group. Spacing comes from the settings
 * through an item decoration, and the RecyclerView padding is derived from the decoration's offset
 * plus the stored top padding.
 */
package com.allelor.pl.contacts.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.InteractionMode;
import com.allelor.pl.contacts.OnContactsControllerListener;
import com.allelor.pl.contacts.models.ContactTile;
import com.allelor.pl.features.analytics.log.UIActionsLogController;
import com.allelor.pl.features.tiles.model.TileSpaceEnumAdapter;
import com.allelor.pl.features.tiles.model.TilesDataGroup;
import com.allelor.pl.features.tiles.view.TilesAdapter;
import com.allelor.pl.features.tiles.view.TilesListener;
import com.allelor.pl.features.tutorial.TutorialManager;
import com.allelor.pl.features.tutorial.TutorialTouchListener;
import com.allelor.util.CanvyToast;
import com.allelor.util.Log;

/**
 * Subclasses must fill the protected layoutManager, tilesDataGroup and contactsAdapter fields in
 * their init hooks, because setupRecyclerView, the scroll helpers and the tutorial taps all use
 * them afterwards.
 */
public abstract class TilesGridLoader {
    protected static final int DEFAULT_COLUMNS = 2;

    protected Context context;

    protected RecyclerView contactsRecyclerView;

    protected StaggeredGridLayoutManager layoutManager;

    protected TilesDataGroup tilesDataGroup;

    protected TilesAdapter contactsAdapter;

    protected OnContactsControllerListener controllerListener;
    protected TilesListener adapterListener;

    /**
     * Holds the one decoration currently added to the RecyclerView, so that
     * notifyContactsSpacingChanged can remove it before adding a replacement.
     */
    private ItemOffsetDecoration itemOffsetDecoration;
    SettingsInteractor settingsInteractor;

    private int topPadding;
    private int topOffset;

    private boolean showScrollArrows = true;
    /**
     * Set to true only while the user is dragging. Settling and idle states both set it back to
     * false.
     */
    private boolean isScrolling;

    private View scrollToTopView;
    private View scrollToBottomView;

    /**
     * Only stores the collaborators and creates a SettingsInteractor. No views are touched until a
     * subclass calls initAndSetup.
     */
    public TilesGridLoader(final Context context, final RecyclerView contactsRecyclerView,
                           final OnContactsControllerListener controllerListener, final TilesListener tilesListener) {
        this.context = context;
        this.contactsRecyclerView = contactsRecyclerView;
        this.controllerListener = controllerListener;
        this.adapterListener = tilesListener;
        settingsInteractor = new SettingsInteractor(context);
    }

    /**
     * The order matters here. The three init hooks must run before setupRecyclerView, which
     * attaches the layout manager and adapter. Both pixel values are stored before
     * setupRecyclerView because addItemDecoration then calls updatePadding, which reads
     * topPadding.
     */
    protected void initAndSetup(final int topPaddingPixels, final int topOffsetPixels) {
        initTilesDataGroup();
        initAdapter();
        initLayoutManager();
        setupScrolls();
        setTopPadding(topPaddingPixels);
        setTopOffset(topOffsetPixels);
        setupRecyclerView();
    }

    /**
     * The arrow views are looked up from the RecyclerView's root view, so the RecyclerView must
     * already be attached to a hierarchy that contains both ids. Otherwise setVisibility throws.
     * Both arrows start hidden.
     */
    private void setupScrolls() {
        scrollToTopView = contactsRecyclerView.getRootView().findViewById(R.id.scroll_to_top);
        scrollToTopView.setVisibility(View.GONE);
        scrollToBottomView = contactsRecyclerView.getRootView().findViewById(R.id.scroll_to_bottom);
        scrollToBottomView.setVisibility(View.GONE);

        contactsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll event passes the total vertical scroll offset in pixels to the
                // controller, and also marks a user interaction for the tutorial manager.
                controllerListener.onContactsScrolling(
                        recyclerView.computeVerticalScrollOffset());
                TutorialManager.getInstance().newUserInteraction();
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The controller is told about every state change, not only drags.
                controllerListener.onScrollStateChanged();

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                    // The shared log controller and its listener are both checked for null, so a
                    // drag is only logged once analytics are set up.
                    if (UIActionsLogController.getSharedInstance() != null
                            && UIActionsLogController.getSharedInstance().getListener() != null) {

                        UIActionsLogController.getSharedInstance().getListener().onScrollContacts();
                    }

                } else {
                    isScrolling = false;
                }
            }
        });
    }

    /**
     * For a staggered grid, the layout manager fills one entry per span, so the passed array's
     * values are replaced. Only the first span's position is used. Any exception during the lookup
     * is swallowed, and the method then returns null, just as it does when the layout manager
     * reports no positions.
     */
    private View getFirstCompletelyVisible() {
        try {
            final int[] positions = layoutManager.findFirstCompletelyVisibleItemPositions(new int[]{2, 2});
            if (positions == null || positions.length == 0) {
                Log.v("Android", "getFirstCompletelyVisible: = null");
                return null;
            }

            final int firstVisibleIndex = positions[0];
            // The first span's adapter position is looked up among the layout manager's attached
            // views.
            final View view = layoutManager.findViewByPosition(firstVisibleIndex);
            Log.v("Android", "1. view: " + view + " lastVisibleIndex: " + firstVisibleIndex);
            if (view != null) {
                return view;
            }

            // If that position gives no view, this tries neighbouring positions from -5 to +4,
            // skipping negative ones, and returns the first view found. For example, position 7
            // tries 2 through 11.
            for (int i = -5; i < 5; i++) {
                final int index = firstVisibleIndex + i;
                if (index >= 0) {
                    final View child = layoutManager.findViewByPosition(index);
                    if (child != null) {
                        return child;
                    }
                }
            }
        } catch (Throwable e) {
        }

        return null;
    }

    /**
     * The lookup is posted so it runs on the UI thread after the pending layout, when tile views
     * exist. The inner view is the tile view's first child if the tile is a ViewGroup, otherwise
     * the tile view itself. The overlay is skipped when that view has no selected_image_view.
     */
    public void showPreferredChannelTutorial() {
        contactsRecyclerView.post(() -> {
            try {
                final View visibleView = getFirstCompletelyVisible();
                final ViewGroup viewGroup = visibleView instanceof ViewGroup ? (ViewGroup) visibleView : null;
                final View correctView = viewGroup != null ? viewGroup.getChildAt(0) : visibleView;
                final ImageView selectedImageView = correctView.findViewById(R.id.selected_image_view);
                if (selectedImageView == null)
                    return;

                // The holder is captured now, and its layout position is read later, at tap time.
                // That position picks the group in tilesDataGroup whose first tile the tap refers
                // to.
                final RecyclerView.ViewHolder holder = contactsRecyclerView.findContainingViewHolder(correctView);
                final View icon;

                final SettingsInteractor settingsInteractor = new SettingsInteractor(context);
                // The overlay highlights the contact_app view in every interaction mode except
                // Fast, and the selected image in Fast mode.
                if (settingsInteractor.getInteractionMode() != InteractionMode.Fast) {
                    icon = correctView.findViewById(R.id.contact_app);
                } else {
                    icon = selectedImageView;
                }

                TutorialManager.getInstance()
                        .showPreferredChannel((Activity) context, icon, new TutorialTouchListener() {

                            // This value is read once, when the listener is created. It decides
                            // which gesture counts as the action: a double tap if it is true, a
                            // single tap if it is false. The other gesture is ignored.
                            boolean actionOnDoubleTap = TilesGridLoader.this.settingsInteractor.getContactActionOnDoubleTap();

                            @Override
                            public void onAnywhereTap(TapTargetView view, MotionEvent event) {
                                // Dismiss after 0.2 sec.
                                view.postDelayed(() -> TutorialManager.getInstance().dismissActiveTarget(), 200);
                            }

                            @Override
                            public void onDoubleTap(TapTargetView view, MotionEvent event) {
                                if (!actionOnDoubleTap)
                                    return;

                                clicked();
                            }

                            @Override
                            public void onSingleTap(TapTargetView view, MotionEvent event) {
                                if (actionOnDoubleTap)
                                    return;

                                clicked();
                            }

                            private void clicked() {
                                try {
                                    TutorialManager.getInstance().dismissActiveTarget();

                                    // The hint toast is shown only if the tile, its channel list
                                    // and the first channel are all non-null. Any exception, such
                                    // as a cast failure or a stale position, is only logged.
                                    final ContactTile contactTile = (ContactTile) tilesDataGroup.get(holder.getLayoutPosition()).get(0);
                                    if (contactTile == null || contactTile.getContactEntity().getContactChannelEntityList() == null
                                            || contactTile.getContactEntity().getContactChannelEntityList().get(0) == null)
                                        return;

                                    CanvyToast.getSharedInstance().showToast(context.getString(R.string.tutorial_preferred_channel_one_tap_hint));
                                } catch (Throwable e) {
                                    Log.v(TilesGridLoader.class.toString(), e.getMessage());
                                }
                            }
                        });
            } catch (Throwable e) {
                // This also catches the case where no visible tile was found, because correctView
                // is then null and the findViewById call throws.
                Log.e(TilesGridLoader.class.toString(), "showPreferredChannelTutorial", e);
            }
        });
    }

    /**
     * This tutorial is not anchored to a tile. Every gesture, including swipes, long taps and taps
     * anywhere, just dismisses it.
     */
    public void showContactTilesTutorial() {
        contactsRecyclerView.post(() -> {
            try {
                TutorialManager.getInstance().showContactTiles((Activity) context, new TutorialTouchListener() {

                    @Override
                    public void onSwipeRight(TapTargetView view, MotionEvent event) {
                        clicked();
                    }

                    @Override
                    public void onSwipeLeft(TapTargetView view, MotionEvent event) {
                        clicked();
                    }

                    @Override
                    public void onSwipeTop(TapTargetView view, MotionEvent event) {
                        clicked();
                    }

                    @Override
                    public void onSwipeBottom(TapTargetView view, MotionEvent event) {
                        clicked();
                    }

                    @Override
                    public void onDoubleTap(TapTargetView view, MotionEvent event) {
                        clicked();
                    }

                    @Override
                    public void onSingleTap(TapTargetView view, MotionEvent event) {
                        clicked();
                    }

                    @Override
                    public void onLongTap(TapTargetView view, MotionEvent event) {
                        clicked();
                    }

                    @Override
                    public void onAnywhereTap(TapTargetView view, MotionEvent event) {
                        clicked();
                    }

                    private void clicked() {
                        TutorialManager.getInstance().dismissActiveTarget();
                    }
                });
            } catch (Throwable e) {
                Log.v(TilesGridLoader.class.toString(), e.getMessage());
            }
        });
    }

    /**
     * In this variant a single tap on the highlighted checkmark both dismisses the overlay and
     * selects the tile group's first tile through the adapter. Tapping anywhere else only
     * dismisses it.
     */
    public void showSelectModeSelectionTutorial() {
        // Wait 250 ms before looking up the first visible tile
        contactsRecyclerView.postDelayed(() -> {
            try {
                final View visibleView = getFirstCompletelyVisible();
                // Unlike the preferred-channel tutorial, this one returns silently when no tile is
                // visible.
                if (visibleView == null)
                    return;

                final ViewGroup viewGroup = visibleView instanceof ViewGroup ? (ViewGroup) visibleView : null;
                final View correctView = viewGroup != null ? viewGroup.getChildAt(0) : visibleView;
                final RecyclerView.ViewHolder holder = contactsRecyclerView.findContainingViewHolder(correctView);

                final ImageView selectedImageView = correctView.findViewById(R.id.selected_image_view);
                if (selectedImageView == null)
                    return;

                TutorialManager.getInstance()
                        .showSelectModeSelection((Activity) context, selectedImageView, new TutorialTouchListener() {

                            @Override
                            public void onAnywhereTap(TapTargetView view, MotionEvent event) {
                                TutorialManager.getInstance().dismissActiveTarget();
                            }

                            @Override
                            public void onSingleTap(TapTargetView view, MotionEvent event) {
                                try {
                                    TutorialManager.getInstance().dismissActiveTarget();

                                    contactsAdapter.selectTile(tilesDataGroup.get(holder.getLayoutPosition()).get(0),
                                            selectedImageView);
                                } catch (Throwable e) {
                                    Log.v(TilesGridLoader.class.toString(), e.getMessage());
                                }
                            }
                        });
            } catch (Throwable e) {
                Log.v(TilesGridLoader.class.toString(), e.getMessage());
            }
        }, 250);
    }

    /**
     * This is the same as the selection tutorial, except that the selection action is triggered by
     * a double tap instead of a single tap.
     */
    public void showSelectModeDiscoverTutorial() {
        // Wait 250 ms before looking up the first visible tile
        contactsRecyclerView.postDelayed(() -> {
            try {
                final View visibleView = getFirstCompletelyVisible();
                if (visibleView == null)
                    return;

                final ViewGroup viewGroup = visibleView instanceof ViewGroup ? (ViewGroup) visibleView : null;
                final View correctView = viewGroup != null ? viewGroup.getChildAt(0) : visibleView;
                final RecyclerView.ViewHolder holder = contactsRecyclerView.findContainingViewHolder(correctView);

                final ImageView selectedImageView = correctView.findViewById(R.id.selected_image_view);
                if (selectedImageView == null)
                    return;

                TutorialManager.getInstance()
                        .showSelectModeDiscoverTutorial((Activity) context, selectedImageView, new TutorialTouchListener() {

                            @Override
                            public void onAnywhereTap(TapTargetView view, MotionEvent event) {
                                TutorialManager.getInstance().dismissActiveTarget();
                            }

                            @Override
                            public void onDoubleTap(TapTargetView view, MotionEvent event) {
                                try {
                                    TutorialManager.getInstance().dismissActiveTarget();

                                    contactsAdapter.selectTile(tilesDataGroup.get(holder.getLayoutPosition()).get(0),
                                            selectedImageView);
                                } catch (Throwable e) {
                                    Log.v(TilesGridLoader.class.toString(), e.getMessage());
                                }
                            }
                        });
            } catch (Throwable e) {
                Log.v(TilesGridLoader.class.toString(), e.getMessage());
            }
        }, 250);
    }

    /**
     * This overlay is anchored on the visible tile's selected image. A long tap dismisses it and
     * shows the contextual-menu hint toast, and a tap anywhere only dismisses it.
     */
    public void showContextualMenuTutorial() {
        contactsRecyclerView.post(() -> {
            try {
                final View visibleView = getFirstCompletelyVisible();
                if (visibleView == null)
                    return;

                final ViewGroup viewGroup = visibleView instanceof ViewGroup ? (ViewGroup) visibleView : null;
                final View correctView = viewGroup != null ? viewGroup.getChildAt(0) : visibleView;

                final ImageView selectedImageView = correctView.findViewById(R.id.selected_image_view);
                if (selectedImageView == null)
                    return;

                TutorialManager.getInstance()
                        .showContextualMenu((Activity) context, selectedImageView, new TutorialTouchListener() {

                            @Override
                            public void onAnywhereTap(TapTargetView view, MotionEvent event) {
                                TutorialManager.getInstance().dismissActiveTarget();
                            }

                            @Override
                            public void onLongTap(TapTargetView view, MotionEvent event) {
                                try {
                                    TutorialManager.getInstance().dismissActiveTarget();
                                    CanvyToast.getSharedInstance().showToast(context.getString(R.string.tutorial_contextual_menu_hint));
                                } catch (Throwable e) {
                                    Log.v(TilesGridLoader.class.toString(), e.getMessage());
                                }
                            }
                        });
            } catch (Throwable e) {
                Log.e(TilesGridLoader.class.toString(), "showContextualMenuTutorial", e);
            }
        });
    }

    /**
     * addItemDecoration runs after the adapter is set, and it also applies the padding. This makes
     * it the last step of initAndSetup.
     */
    private void setupRecyclerView() {
        contactsRecyclerView.setLayoutManager(layoutManager);
        contactsRecyclerView.setAdapter(contactsAdapter);

        addItemDecoration();
    }

    protected abstract void initLayoutManager();

    protected abstract void initTilesDataGroup();

    protected abstract void initAdapter();

    /**
     * An empty group returns without scrolling. A true argument goes to the top with the offset
     * applied; false jumps to the last position, size minus one, so a group of 10 scrolls to index
     * 9.
     */
    public void scrollContactsTo(boolean first) {
        if (tilesDataGroup.size() == 0)
            return;

        if (first) {
            scrollToFirst();
        } else {
            layoutManager.scrollToPosition(tilesDataGroup.size() - 1);
        }
    }

    public void scrollToFirst() {
        // A negative offset places item 0 topOffset pixels above the padded start edge. For
        // example, with topOffset 40 the first tile's top sits 40 px above the top padding, so the
        // content starts partly scrolled under whatever the offset is meant to clear.
        layoutManager.scrollToPositionWithOffset(0, -topOffset);
    }

    /**
     * The settings cache is reset first, so tiles bound after the reattach are bound after that
     * reset. Setting the adapter and layout manager to null and back makes the RecyclerView drop
     * its current child views and lay out again from scratch. notifyDataSetChanged then rebinds
     * every tile.
     */
    public void refreshRecyclerAndAdapter() {
        SettingsInteractor.resetCache();

        contactsRecyclerView.setAdapter(null);
        contactsRecyclerView.setLayoutManager(null);
        contactsRecyclerView.setAdapter(contactsAdapter);
        contactsRecyclerView.setLayoutManager(layoutManager);
        contactsAdapter.notifyDataSetChanged();
    }

    public int getTopPadding() {
        return topPadding;
    }

    /**
     * Only stores the value. The RecyclerView padding changes only on the next updatePadding or
     * addItemDecoration call.
     */
    public void setTopPadding(final int topPadding) {
        this.topPadding = topPadding;
    }

    /**
     * Only used by scrollToFirst. It takes effect on the next scroll to the top.
     */
    public void setTopOffset(final int topOffset) {
        this.topOffset = topOffset;
    }

    /**
     * The spacing setting is converted to pixels for the decoration, and the padding is then
     * recomputed from the new offset. Calling this again without first removing the old decoration
     * leaves both decorations in place, and their offsets add up.
     */
    public void addItemDecoration() {
        itemOffsetDecoration = new ItemOffsetDecoration(
                TileSpaceEnumAdapter.getSpacingInPixels(settingsInteractor.getTilesSpace(context), context));
        contactsRecyclerView.addItemDecoration(itemOffsetDecoration);
        updatePadding();
    }

    /**
     * This requires addItemDecoration to have run, since it reads the decoration's offset. The
     * sides and top get the item offset, so the outer gap matches the gap between tiles, and the
     * top also adds topPadding. The bottom is 0. For example, topPadding 120 and offset 8 give
     * padding 8, 128, 8, 0.
     */
    public void updatePadding() {
        contactsRecyclerView.setPadding(itemOffsetDecoration.getItemOffset(),
                topPadding + itemOffsetDecoration.getItemOffset(), itemOffsetDecoration.getItemOffset(), 0);
    }

    /**
     * The adapter reloads its own spacing first. The old decoration is then swapped for one built
     * from the current setting, and the full refresh rebinds all tiles with the new spacing.
     */
    public void notifyContactsSpacingChanged() {
        contactsAdapter.reloadTilesSpacing(context);
        contactsRecyclerView.removeItemDecoration(itemOffsetDecoration);
        addItemDecoration();
        refreshRecyclerAndAdapter();
    }

    public TilesAdapter getAdapter() {
        return contactsAdapter;
    }
}

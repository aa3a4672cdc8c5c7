/*
 * Shows the user's contacts as tiles in a two-column staggered grid and turns taps on those tiles
 * into contact actions. A ContactsPresenter loads the tiles and pushes them into a
 * ContactsAdapter. Each gesture from the adapter is looked up by model id and passed to a
 * presenter lookup, and the view-contract callbacks such as fetchedContactForSecondScreen then
 * open a screen, run a channel command or show a menu. The order of calls matters: onAttach sets
 * the context and host listener, then onViewCreated binds the views before init builds the
 * presenter, adapter and theme and starts loading. A broadcast receiver, live from onCreate to
 * onDestroy, shows the loader while a sync runs and hides it and reloads when the sync ends.
 */
package com.allelor.clean.presentation.maincontent.fragments.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allelor.R;
import com.allelor.bl.exceptions.DAOException;
import com.allelor.clean.injection.ContactsInjectionFactory;
import com.allelor.clean.presentation.maincontent.tile.TileColorFactory;
import com.allelor.clean.presentation.maincontent.tile.TileViewModelItem;
import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.clean.presentation.viewcontact.ViewContactView;
import com.allelor.clean.presentation.viewcontact.fragments.common.actions.CommandFactory;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.dao.ContactsReader;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.entities.settings.DisplayUnknownNumbers;
import com.allelor.entities.settings.InteractionMode;
import com.allelor.entities.settings.ViewMode;
import com.allelor.pl.contacts.actions.CallModeInactiveSelectionTileLongTap;
import com.allelor.pl.contacts.actions.CallModeMultipleSelectionTileLongTap;
import com.allelor.pl.contacts.filters.channels.ChannelFilterDataSource;
import com.allelor.pl.contacts.view.ItemOffsetDecoration;
import com.allelor.pl.features.analytics.common.AnalyticsDiscovery;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.tiles.model.TilesMode;
import com.allelor.pl.features.tutorial.TutorialManager;
import com.allelor.util.CanvyToast;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Supplies the ContactsViewContract side that the presenter calls: it receives tile lists, answers
 * settings queries and handles the results of contact lookups.
 */
public class ContactsFragment extends Fragment implements ContactsViewContract  {

    private static final String TAG = ContactsFragment.class.getSimpleName();

    @BindView(R.id.contacts_recycle_view)
    RecyclerView contactsRecycleView;

    /**
     * Kept as the generic contract type; presenter() casts it to ContactsPresenter for the
     * contacts-specific calls, and that cast throws ClassCastException if the factory returns
     * another type.
     */
    private PresenterContract presenter;

    private SettingsInteractor settingsInteractor;
    /**
     * Both are filled only by setRecycleViewTheme, so their getters return null until init has
     * run.
     */
    private DisplayTilesContent displayTilesContent;
    private TileColorFactory tileColorFactory;

    /**
     * Set in onAttach; notifyDataSetChanged(boolean) returns early while this is still null.
     */
    private Context context;

    private ContactsAdapter contactsAdapter;

    /**
     * Kept so updateTheme can remove the old spacing decoration before a new one is added; without
     * that the offsets would stack on each theme change.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Cached login state, read in init and refreshed on every notifyDataSetChanged(boolean).
     */
    private boolean isLoggedIn;

    private Unbinder unbinder;

    /**
     * Decides what a tap, double tap and long press mean; SELECTION_MODE turns taps into toggles
     * instead of actions.
     */
    private TilesMode tilesMode = TilesMode.NORMAL_MODE;

    /**
     * Guard so showLoader and hideLoader change the progress bar and notify the host only once per
     * transition.
     */
    private boolean isShowingLoader;

    private OnMainContactsFragmentListener onMainContactsFragmentListener;

    private TutorialContactsHelper tutorialContactsHelper;


    public static ContactsFragment newInstance() {
        return new ContactsFragment();
    }

    /**
     * An intent may carry both a view-mode change and a command, so the extra is handled first and
     * the command is read afterwards; unknown commands fall through and are ignored.
     */
    BroadcastReceiver contactsSyncControllerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("change_view_mode", false)) {
                changeViewMode();
            }
            String command = intent.getStringExtra("command");
            // With no command, only the view-mode change (if any) takes effect.
            if (command == null) {
                return;
            }
            switch (command) {
                case "contacts_sync_already_started":
                    contactsSyncControllerSyncAlreadyStarted();
                    break;
                case "contacts_sync_started":
                    contactsSyncControllerSyncStarted();
                    break;
                case "contacts_sync_finished":
                    contactsSyncControllerSyncFinished();
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and paired with the unregister in onDestroy, so broadcasts keep
        // arriving between onDestroyView and a later onCreateView.
        registerContactsSyncControllerReceiver();
    }

    private void registerContactsSyncControllerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this exact action reach the receiver, so senders must use the same
        // string.
        intentFilter.addAction("com.allelor.CANVY_CONTACTS_SYNC_CONTROLLER");
        getActivity().registerReceiver(contactsSyncControllerReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main_view_contacts2,container ,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before init, which uses contactsRecycleView; the unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        init();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // The host activity must implement the listener; a failed cast is rethrown with a
            // message naming the activity.
            onMainContactsFragmentListener = (OnMainContactsFragmentListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement OnMainContactsFragmentListener");
        }
    }

    /**
     * Init views and modules
     */
    private void init() {
        Log.d(TAG, "init: ");
        // A new presenter is built on every view creation, and it is bound to this view before
        // start is called at the end of init.
        presenter = new ContactsInjectionFactory().provideContactsPresenter(getActivity());
        presenter.bind(this);

        settingsInteractor = new SettingsInteractor(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Every callback first resolves the adapter's model id to its view model item and silently
        // returns if the tile is no longer present; presenter lookups are keyed by the item's
        // contact id.
        ContactGestureListener contactGestureListener = new ContactGestureListener() {
            @Override
            public void onChannelClick(long modelId) {
                Log.d("ContactsAdapter", "onChannelClick " + modelId);
                ContactViewModelItem contactViewModelItem = getContactViewModelItemByModelId(modelId);
                if (contactViewModelItem == null) {
                    return;
                }
                // In Fast mode a channel tap opens the contact screen at position 0 and otherwise
                // runs the default channel; onTileClick uses the opposite mapping, and a
                // notification tap always opens position 1.
                if (settingsInteractor.getInteractionMode() == InteractionMode.Fast) {
                    presenter().findContactEntityIdForSecondScreen(contactViewModelItem.getContactId(), 0);
                } else {
                    presenter().findDefaultChannelForAction(contactViewModelItem.getContactId());
                }
            }

            @Override
            public void onNotificationClick(long modelId) {
                Log.d("ContactsAdapter", "onNotificationClick " + modelId);
                ContactViewModelItem contactViewModelItem = getContactViewModelItemByModelId(modelId);
                if (contactViewModelItem == null) {
                    return;
                }
                presenter().findContactEntityIdForSecondScreen(contactViewModelItem.getContactId(), 1);
            }

            @Override
            public void onTileClick(long modelId) {
                Log.d("ContactsAdapter", "onTileClick " + modelId);
                ContactViewModelItem contactViewModelItem = getContactViewModelItemByModelId(modelId);
                if (contactViewModelItem == null) {
                    return;
                }
                // In selection mode a tap toggles the tile; when the last selected tile is cleared
                // (count reaches 0), the fragment drops back to NORMAL_MODE, which also notifies
                // the host.
                if (tilesMode == TilesMode.SELECTION_MODE) {
                    selectTile(modelId, contactViewModelItem);
                    presenter().selectionModeTappedTileFor(contactViewModelItem.getContactId());
                    if (contactsAdapter.selectedTilesCount() == 0) {
                        changeTilesMode(TilesMode.NORMAL_MODE);
                    }
                } else {
                    if (settingsInteractor.getInteractionMode() == InteractionMode.Fast) {
                        presenter().findDefaultChannelForAction(contactViewModelItem.getContactId());
                    } else {
                        presenter().findContactEntityIdForSecondScreen(contactViewModelItem.getContactId(), 0);
                    }
                }
            }

            // Flips both the item's own flag and the adapter's selection set, then redraws just
            // that row; a position of -1 means the item is not in the adapter, so no row is
            // refreshed.
            private void selectTile(long modelId, ContactViewModelItem contactViewModelItem) {
                contactViewModelItem.setSelected(!contactViewModelItem.isSelected());
                contactsAdapter.selectTile(modelId);
                int pos = getPositionByContactViewModelItemId(modelId);
                if (pos != -1) {
                    contactsAdapter.notifyItemChanged(pos);
                }
            }

            @Override
            public void onTileDoubleTap(long modelId) {
                Log.d("ContactsAdapter", "onTileDoubleTap " + modelId);

                // A double tap is ignored in selection mode and in normal mode starts it.
                if (tilesMode == TilesMode.SELECTION_MODE) { return; }

                if (tilesMode == TilesMode.NORMAL_MODE) {
                    // The mode change comes first because changeTilesMode clears the selected
                    // tiles; selecting afterwards leaves the tapped tile as the only selection.
                    changeTilesMode(TilesMode.SELECTION_MODE);
                    ContactViewModelItem contactViewModelItem = getContactViewModelItemByModelId(modelId);
                    if (contactViewModelItem == null) {
                        return;
                    }
                    selectTile(modelId, contactViewModelItem);
                }
            }

            @Override
            public void onTileLongPress(long modelId, View view, float x, float y) {
                Log.d("ContactsAdapter", "onTileLongPress " + modelId);
                ContactViewModelItem contactViewModelItem = getContactViewModelItemByModelId(modelId);
                if (contactViewModelItem == null) {
                    return;
                }
                // Normal mode, or selection mode with none selected, opens the channel menu. With
                // exactly one selected, only a long press on that tile opens the single menu. With
                // more, a press on a selected tile gathers their contact ids, skipping ones no
                // longer found; e.g. 3 selected gives up to 3 ids. A press on an unselected tile
                // while others are selected does nothing.
                if (tilesMode == TilesMode.NORMAL_MODE) {
                    presenter().findContactEntityIdForChannelMenu(contactViewModelItem.getContactId(), new ViewInfo(view, x, y));
                } else {
                    if (contactsAdapter.selectedTilesCount() == 0) {
                        presenter().findContactEntityIdForChannelMenu(contactViewModelItem.getContactId(), new ViewInfo(view, x, y));
                    } else if (contactsAdapter.selectedTilesCount() == 1) {
                        if (contactsAdapter.isSelectedTile(modelId)) {
                            presenter().findContactEntityIdForSingleSelectionMenu(contactViewModelItem.getContactId(), new ViewInfo(view, x, y));
                        }
                    } else {
                        if (contactsAdapter.isSelectedTile(modelId)) {
                            List<Long> contactIds = new ArrayList<>();
                            for (long id : contactsAdapter.selectedTiles()) {
                                ContactViewModelItem selectedContactViewModelItem = getContactViewModelItemByModelId(id);
                                if (selectedContactViewModelItem != null) {
                                    contactIds.add(selectedContactViewModelItem.getContactId());
                                }
                            }
                            presenter().findContactEntityIdForMultipleSelectionMenu(contactIds, new ViewInfo(view, x, y));
                        }
                    }
                }
            }

        };

        contactsAdapter = new ContactsAdapter(context, contactGestureListener);
        // Stable ids let RecyclerView keep each tile's identity across newItems, which the
        // model-id lookups and notifyItemChanged rely on.
        contactsAdapter.setHasStableIds(true);
        contactsRecycleView.setAdapter(contactsAdapter);
        contactsRecycleView.setHasFixedSize(true);
        contactsRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires on every scroll state change, including the return to idle, so any scroll
                // minimizes the dialpad and clears search focus.
                onMainContactsFragmentListener.minimizeDialpadAndClearSearchFocus();
            }
        });
        // Built after the adapter and presenter exist because it is given both.
        tutorialContactsHelper = new TutorialContactsHelper(getActivity(), contactsRecycleView, contactsAdapter, presenter());
        isLoggedIn = UserConnectionManager.isLoggedIn(context);
        // The theme is applied before start so the tile colour factory and display-content
        // settings exist when loading begins.
        setRecycleViewTheme();
        presenter.start();
    }

    ContactsPresenter presenter() {
        return ((ContactsPresenter)presenter);
    }

    public TutorialContactsHelper getTutorialContactsHelper() {
        return tutorialContactsHelper;
    }

    /**
     * A query equal to the current one, with null equal to null through Objects.equals, causes no
     * reload; a new query is stored and the presenter is restarted with isOnSync false.
     */
    public void search(String query) {
        if (presenter() == null) {
            return;
        }
        if (Objects.equals(query, presenter().getSearch())) {
            return;
        }

        presenter().setSearch(query);
        notifyDataSetChanged(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is stopped before the views are unbound.
        presenter.stop();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration made in onCreate.
        getActivity().unregisterReceiver(contactsSyncControllerReceiver);
        super.onDestroy();
    }

    @Override
    public void handleError(Throwable throwable) {
        Log.e(TAG, "handleError: ", throwable);
    }

    @Override
    public void addEntries(List<TileViewModelItem> contactViewModelItems) {
        // Both addEntries and reloadEntries hand the full list to newItems, so either call
        // replaces the adapter's items.
        Log.d(TAG, "addEntries: "+contactViewModelItems.size());
        contactsAdapter.newItems(contactViewModelItems);

    }

    @Override
    public void reloadEntries(List<TileViewModelItem> contactViewModelItems) {
        Log.d(TAG, "reloadEntries: "+contactViewModelItems.size());
        contactsAdapter.newItems(contactViewModelItems);
    }

    @Nullable
    ContactViewModelItem getContactViewModelItemByModelId(long modelId) {
        // Returns null when no tile has this id; every gesture handler checks for that.
        return contactsAdapter.getContactViewModelItemByModelId(modelId);
    }

    @Override
    public int getPositionByContactViewModelItemId(long modelId) {
        return contactsAdapter.getPositionByContactViewModelItemId(modelId);
    }

    @Override
    public DisplayUnknownNumbers getDisplayUnknownNumbers() {
        return settingsInteractor.getDisplayUnknownNumbers();
    }

    @Override
    public void changeTilesMode(TilesMode tilesMode) {
        // Entering selection shows a toast, may show the selection tutorial, marks the mode as
        // discovered and records it for analytics; leaving notifies the host and shows a toast.
        // Either way the adapter's selection is cleared, even when the mode is set to the one
        // already active.
        this.tilesMode = tilesMode;
        if (tilesMode == TilesMode.SELECTION_MODE) {
            showToast(getString(R.string.mode_selection_activated));
            if (TutorialManager.getInstance().shouldShowSelectModeSelectionTutorial()) {
                tutorialContactsHelper.showSelectModeSelectionTutorial();
            }
            TutorialManager.getInstance().selectModeWasDiscovered();
            AnalyticsDiscovery analyticsDiscovery = new AnalyticsDiscovery(context);
            analyticsDiscovery.saveSelectionMode();
        } else  {
            onMainContactsFragmentListener.onContactsChangeContactsMode();
            showToast(getString(R.string.mode_selection_deactivated));
        }
        contactsAdapter.clearSelectedTiles();
    }

    @Override
    public void finishedLoadingContacts() {
        onMainContactsFragmentListener.onContactsLoadContacts();
    }

    @Override
    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    @Override
    public boolean isDebug() {
        return CanvyActivity.DEBUG_CONTACTS;
    }

    @Override
    public TileColorFactory getTileColorFactory() {
        return tileColorFactory;
    }

    @Override
    public DisplayTilesContent getDisplayTilesContent() {
        return displayTilesContent;
    }

    @Override
    public ViewMode getViewMode() {
        return settingsInteractor.getViewMode();
    }

    @Override
    public int getLargeTiles() {
        return settingsInteractor.getMaxLargeCells();
    }

    @Override
    public int getMediumTile() {
        return settingsInteractor.getMaxMediumCells();
    }

    @Override
    public void fetchedContactForSecondScreen(Contact contact, int position) {
        openSecondScreen(contact, position);
    }

    @Override
    public void fetchedDefaultChannelForAction(Channel channel) {
        // Runs the action built from the channel's type and data, such as the action for that
        // channel's contact entry.
        CommandFactory.getCommand(context, channel.getChannelType(), channel.getData()).execute();
    }

    @Override
    public ContactEntity fetchContactEntityForChannelsMenu(Contact contact, ViewInfo viewInfo) {
        try {
            // The entity is read synchronously on the calling thread; a DAOException is logged and
            // null is returned, so callers must cope with a missing entity.
            return new ContactsReader((CanvyActivity)getActivity()).getContactWithRelationByContactId(contact.getContactEntityId());
        } catch (DAOException e) {
            Log.e(TAG, "execute()", e);
        }
        return null;
    }

    @Override
    public void fetchedContactForChannelsMenu(ContactEntity contactEntity, ViewInfo viewInfo) {
        // The channel menu and the single-selection menu use the same action class, and it
        // receives the current tilesMode.
        new CallModeInactiveSelectionTileLongTap((CanvyActivity) getActivity(), tilesMode, viewInfo.view, contactEntity, viewInfo.x, viewInfo.y).execute();
    }

    @Override
    public void fetchedContactForSingleSelectionMenu(ContactEntity selectedContactEntity, ViewInfo viewInfo) {
        new CallModeInactiveSelectionTileLongTap((CanvyActivity) getActivity(), tilesMode, viewInfo.view, selectedContactEntity, viewInfo.x, viewInfo.y).execute();
    }

    @Override
    public void fetchedContactForMultipleSelectionMenu(List<Contact> selectedContacts, ViewInfo viewInfo) {
        // The menu action takes contact entity ids, so each Contact is mapped to
        // getContactEntityId rather than its own id.
        List<Long> contactIds = new ArrayList<>();
        for (Contact selectedContact : selectedContacts) {
            contactIds.add(selectedContact.getContactEntityId());
        }

        new CallModeMultipleSelectionTileLongTap((CanvyActivity) getActivity(), tilesMode, viewInfo.view, contactIds, viewInfo.x, viewInfo.y).execute();
    }

    @Override
    public List<TileViewModelItem> getModels() {
        return contactsAdapter.getItems();
    }

    private void openSecondScreen(Contact contact, int position) {
        // The position comes from the gesture handlers: 0 for a tile or channel tap and 1 for a
        // notification tap.
        Intent startIntent = ViewContactView.buildStartIntent(
                getActivity(),
                contact.getContactEntityId(),
                contact.getId(),
                position
        );

        getActivity().startActivity(startIntent);
    }

    /**
     * Theme
     */

    private void setRecycleViewTheme() {
        // The order matters: settings are read, the layout manager is replaced, and setupTiles
        // runs before getTileSpacing, whose value then sizes both the decoration and the padding.
        // The top padding adds the search header height, and the bottom padding is the dialpad
        // header height.
        displayTilesContent = settingsInteractor.getDisplayTilesContent();
        tileColorFactory = new TileColorFactory(context);
        updateLayout();

        contactsAdapter.setupTiles();
        itemDecoration = new ItemOffsetDecoration(contactsAdapter.getTileSpacing());
        contactsRecycleView.addItemDecoration(itemDecoration);
        contactsRecycleView.setPadding(
                contactsAdapter.getTileSpacing(),
                contactsAdapter.getTileSpacing() + (int) getResources().getDimension(R.dimen.search_contacts_header_padding),
                contactsAdapter.getTileSpacing(),
                (int) getResources().getDimension(R.dimen.dialpad_header));
    }

    private void updateLayout() {
        // The old manager is detached first, and the new one lays tiles out in 2 vertical columns.
        contactsRecycleView.setLayoutManager(null);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setItemPrefetchEnabled(true);
        contactsRecycleView.setLayoutManager(layoutManager);
    }

    public void updateTheme() {
        // The settings cache is reset even when there is no view, so the next read sees new
        // values; with a view, the adapter is reattached to force a full rebind and the old
        // decoration is removed before setRecycleViewTheme adds a new one.
        SettingsInteractor.resetCache();
        if (getView() == null) {
            return;
        }
        contactsRecycleView.setAdapter(null);
        contactsRecycleView.setAdapter(contactsAdapter);
        contactsRecycleView.removeItemDecoration(itemDecoration);
        setRecycleViewTheme();
    }

    /**
     * Data handling
     */

    public void notifyDataSetChanged() {
        // Only acts while the fragment is added, and it reloads with isOnSync true; the
        // sync-finished and view-mode paths come through here.
        if (isAdded()) {
            notifyDataSetChanged(true);
        }
    }

    public void notifyDataSetChanged(boolean isOnSync) {
        if (context == null) {
            return;
        }
        // Login state, channel filter and the dynamic tile-dimension setting are refreshed before
        // the presenter restarts, so the reload runs with current values.
        isLoggedIn = UserConnectionManager.isLoggedIn(context);

        presenter().notifyChannelFilterChange(new ChannelFilterDataSource(context));
        contactsAdapter.setAllowsDimensionChange(settingsInteractor.getDynamicContactDimension());
        // The presenter is stopped and started again to reload; the flag tells it whether the
        // reload follows a sync.
        presenter().stop();
        presenter().start(isOnSync);
    }

    /**
     * Contacts Sync
     */

    void contactsSyncControllerSyncStarted() {
        showLoader();
    }

    private void contactsSyncControllerSyncAlreadyStarted() {
        showLoader();
    }

    public void contactsSyncControllerSyncFinished() {
        hideLoader();
        notifyDataSetChanged();
    }

    @Override
    public void showLoader() {
        Log.d(TAG, "showLoader: ");
        // Calling this again while the loader is already showing changes nothing.
        if (isShowingLoader) {
            return;
        }
        isShowingLoader = true;
        onMainContactsFragmentListener.onContactsGetLoaderView().setVisibility(View.VISIBLE);
    }

    public synchronized void hideLoader() {
        if (!isShowingLoader) {
            return;
        }
        isShowingLoader = false;
        // INVISIBLE hides the progress bar but keeps its layout space; the host is then told the
        // loader is gone.
        onMainContactsFragmentListener.onContactsGetLoaderView().setVisibility(View.INVISIBLE);
        onMainContactsFragmentListener.onContactsHideLoader();

    }

    public boolean isLoading() {
        return isShowingLoader;
    }

    public void onViewModeChanged(ViewMode viewMode) {
        Log.d(TAG, "onViewModeChanged: " + viewMode.name());
        // Before init there is no settings interactor, so the new mode is neither saved nor
        // applied.
        if (settingsInteractor != null) {
            settingsInteractor.setViewMode(viewMode);
            changeViewMode();
        }
    }

    public TilesMode getContactsMode() {
        return this.tilesMode;
    }

    private void changeViewMode() {
        // The tiles are reloaded before the host is told the view mode changed.
        notifyDataSetChanged();
        onMainContactsFragmentListener.onContactsChangeViewMode();
    }

    private void showToast(String message) {
        CanvyToast.getSharedInstance().showToastUpper(message, CanvyUtils.Colors.getColor(context, R.color.primary), -1);
    }

    /**
     * The host activity must implement this; onAttach enforces it by the cast.
     */
    public interface OnMainContactsFragmentListener {
        void minimizeDialpadAndClearSearchFocus();

        void onContactsLoadContacts();

        void onContactsChangeContactsMode();

        void onContactsChangeViewMode();

        void onContactsHideLoader();

        ProgressBar onContactsGetLoaderView();
    }

    /**
     * Callbacks carry the adapter's model id, not the contact id; the fragment translates between
     * the two.
     */
    interface ContactGestureListener {
        void onChannelClick(long modelId);
        void onNotificationClick(long modelId);
        void onTileClick(long modelId);
        void onTileDoubleTap(long modelId);
        void onTileLongPress(long modelId, View view, float x, float y);
    }

    /**
     * Carries the pressed view and touch coordinates through the presenter lookup so the menu
     * action can be shown at the touch point.
     */
    static class ViewInfo {
        private final View view;
        private final float x;
        private final float y;

        ViewInfo(View view, float x, float y) {
            this.view = view;
            this.x = x;
            this.y = y;
        }
    }

}

/*
 * Ranks contacts into tile sizes, then loads the contacts for the tile grid and turns them into
 * view models, and it also looks up contacts and default channels for the screen's menus and
 * actions. start() picks a channel score repository from the view mode, and startLoading() fetches
 * the ordered contact scores and stores them in scoreMap as contact id to TileType. It then calls
 * loadContacts(), which reads tile contacts, filtered by search, from the data source for the
 * current view mode. map() sizes each tile from scoreMap on the io thread, and the list reaches
 * the view on the main thread. Every Rx subscription is added to the inherited subscriptions, and
 * bind() must run before any call that goes through view().
 */
package com.allelor.clean.presentation.maincontent.fragments.contacts;

import android.support.annotation.NonNull;
import android.util.ArrayMap;

import com.allelor.R;
import com.allelor.clean.legacy.repository.ChannelTypeImageResourceMapper;
import com.allelor.clean.legacy.repository.LogEntryDirectionImageMapper;
import com.allelor.clean.presentation.maincontent.tile.TileViewModelItem;
import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.data.algorithm.contact.AdaptiveTileContactDataSource;
import com.allelor.data.algorithm.contact.AlphabeticallyTileContactDataSource;
import com.allelor.data.algorithm.contact.PopularTileContactDataSource;
import com.allelor.data.algorithm.contact.RecentTileContactDataSource;
import com.allelor.dl.repos.ContactRelationJointDataSource;
import com.allelor.entities.algorithm.ContactScore;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelLog;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.contact.TileContact;
import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.pl.features.tiles.model.TileType;
import com.allelor.pl.features.tiles.model.TilesMode;
import com.allelor.usecase.algorithm.ChannelScoreRepository;
import com.allelor.usecase.calls.CallsRepository;
import com.allelor.usecase.channel.ChannelRepository;
import com.allelor.usecase.channel.FindMaxContactChannelScoreUsecase;
import com.allelor.usecase.channel.ReadChannelFilteredContactChannelsUsecase;
import com.allelor.usecase.channel.ReadLatestChannelLogUsecase;
import com.allelor.usecase.contact.ContactRepository;
import com.allelor.usecase.contact.TileContactRepository;
import com.allelor.usecase.filters.ChannelFilterRepository;
import com.allelor.usecase.maincontact.ReadContactUsecase;
import com.allelor.usecase.maincontact.ReadContactsUsecase;
import com.allelor.usecase.maincontact.ReadFriendContactUsecase;
import com.allelor.usecase.maincontact.ReadTileContactsUsecase;
import com.allelor.usecase.notifications.SetReadChannelNotificationUsecase;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.score.FetchOrderedContactScoreUsecase;
import com.allelor.usecase.sms.SmsRepository;
import com.allelor.usecase.thirdparty.ThirdPartyRepository;
import com.allelor.usecase.time.TimeRepository;
import com.allelor.util.CanvyUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactsPresenter extends AbstractPresenter implements ContactsPresenterContract {
    /**
     * Search text for the tile contact read; while it is null, loadContacts sends an empty string
     * instead.
     */
    private String                          search;
    /**
     * Maps contact id to tile size. Each ranking pass swaps in a new map, and map() reads the one
     * current when it starts for every contact it turns into a tile.
     */
    private volatile ArrayMap<Long, TileType> scoreMap = new ArrayMap<>();
    private final ContactRepository        contactRepository;
    private final ChannelRepository        channelRepository;
    @SuppressWarnings("FieldCanBeLocal")
    private final ChannelScoreRepository   adaptiveChannelScoreRepository;
    @SuppressWarnings("FieldCanBeLocal")
    private final ChannelScoreRepository   popularChannelScoreRepository;
    @SuppressWarnings("FieldCanBeLocal")
    private final ChannelScoreRepository   recentChannelScoreRepository;
    /**
     * Set only by initScoreRepository and read by findDefaultChannelForAction to score a contact's
     * channels; start(false) keeps the previous choice.
     */
    private       ChannelScoreRepository   channelScoreRepository;
    private final ReadLatestChannelLogUsecase   readLatestChannelLogUsecase;
    private final FetchOrderedContactScoreUsecase fetchOrderedContactScoreUsecase;
    private final TimeRepository           timeRepository;
    private final CallsRepository          callsRepository;
    private final SmsRepository            smsRepository;
    private final ThirdPartyRepository     thirdPartyRepository;
    /**
     * Not final because notifyChannelFilterChange swaps it; the next findDefaultChannelForAction
     * filters channels with the new one.
     */
    private       ChannelFilterRepository  channelFilterRepository;
    /**
     * One of the four tile data sources; getTileContactRepository picks one on each load from the
     * view mode.
     */
    private AlphabeticallyTileContactDataSource      alphabeticallyTileContactDataSource;
    private AdaptiveTileContactDataSource            adaptiveTileContactDataSource;
    private PopularTileContactDataSource             popularTileContactDataSource;
    private RecentTileContactDataSource              recentTileContactDataSource;

    public ContactsPresenter(
            ContactRepository contactRepository,
            ChannelRepository channelRepository,
            ChannelScoreRepository adaptiveChannelScoreRepository,
            ChannelScoreRepository popularChannelScoreRepository,
            ChannelScoreRepository recentChannelScoreRepository,
            ReadLatestChannelLogUsecase readLatestChannelLogUsecase,
            FetchOrderedContactScoreUsecase fetchOrderedContactScoreUsecase,
            TimeRepository timeRepository,
            CallsRepository callsRepository,
            SmsRepository smsRepository,
            ThirdPartyRepository thirdPartyRepository,
            ChannelFilterRepository channelFilterRepository,
            AlphabeticallyTileContactDataSource alphabeticallyTileContactDataSource,
            AdaptiveTileContactDataSource adaptiveTileContactDataSource,
            PopularTileContactDataSource popularTileContactDataSource,
            RecentTileContactDataSource recentTileContactDataSource
    ) {
        this.contactRepository = contactRepository;
        this.channelRepository = channelRepository;
        this.adaptiveChannelScoreRepository = adaptiveChannelScoreRepository;
        this.popularChannelScoreRepository = popularChannelScoreRepository;
        this.recentChannelScoreRepository = recentChannelScoreRepository;
        this.readLatestChannelLogUsecase = readLatestChannelLogUsecase;
        this.fetchOrderedContactScoreUsecase = fetchOrderedContactScoreUsecase;
        this.timeRepository = timeRepository;
        this.callsRepository = callsRepository;
        this.smsRepository = smsRepository;
        this.thirdPartyRepository = thirdPartyRepository;
        this.channelFilterRepository = channelFilterRepository;
        this.alphabeticallyTileContactDataSource = alphabeticallyTileContactDataSource;
        this.adaptiveTileContactDataSource = adaptiveTileContactDataSource;
        this.popularTileContactDataSource = popularTileContactDataSource;
        this.recentTileContactDataSource = recentTileContactDataSource;
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        // view() casts this field to ContactsViewContract, so a bound view of any other type makes
        // later calls throw ClassCastException.
        this.view = view;
    }

    @Override
    public void start() {
        start(true);
    }

    /**
     * With initRepo false the score repository from the last start(true) stays, but the ranking
     * and the tile load still run.
     */
    public void start(boolean initRepo) {
        if (initRepo) {
            initScoreRepository();
        }
        startLoading();
    }

    /**
     * PL, ALPHABETICALLY and any unlisted mode use the adaptive scores, LRU uses the recent scores
     * and IL uses the popular scores.
     */
    private void initScoreRepository() {
        switch (view().getViewMode()){
            case PL:      channelScoreRepository  = adaptiveChannelScoreRepository; break;
            case LRU:       channelScoreRepository  = recentChannelScoreRepository; break;
            case IL:        channelScoreRepository  = popularChannelScoreRepository; break;
            case ALPHABETICALLY:        channelScoreRepository  = adaptiveChannelScoreRepository;break;
            default:        channelScoreRepository  = adaptiveChannelScoreRepository; break;
        }
    }


    @Override
    public void loadContacts() {
        // Runs on io, so map() and the builder call the view's getters off the main thread;
        // results and errors arrive on the main thread, and on error finishedLoadingContacts is
        // not called.
        subscriptions.add(new ReadTileContactsUsecase(getTileContactRepository())
                .execute(search == null ? "" : search)
                .map(this::map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::loadedContacts, view()::handleError));
    }

    /**
     * Chosen afresh on every load, so a view mode change reaches the tile source at the next load
     * even when the score repository was kept.
     */
    private TileContactRepository getTileContactRepository() {
        switch (view().getViewMode()){
            case PL:      return adaptiveTileContactDataSource;
            case LRU:       return recentTileContactDataSource;
            case IL:       return popularTileContactDataSource;
            case ALPHABETICALLY:      return alphabeticallyTileContactDataSource;
            default:      return adaptiveTileContactDataSource;
        }
    }

    private void loadedContacts(List<TileViewModelItem> contacts) {
        // Replaces every entry with the new list and then signals that loading has ended.
        view().reloadEntries(contacts);
        finishedLoadingContacts();
    }

    private void finishedLoadingContacts() {
        view().finishedLoadingContacts();
    }

    @Override
    public String getSearch() {
        return search;
    }

    @Override
    public void setSearch(String search) {
        this.search = search;
    }

    @Override
    @SuppressWarnings("Convert2MethodRef")
    public void findContactEntityIdForSecondScreen(long contactId, int viewType) {
        // The ThreadScheduler pair gives io for the read and the main thread for delivery;
        // viewType passes through unchanged to the view callback.
        subscriptions.add(new ReadContactUsecase(new ThreadScheduler(Schedulers.io()), new ThreadScheduler(AndroidSchedulers.mainThread()), contactId, contactRepository)
                .execute()
                .subscribe(contact -> view().fetchedContactForSecondScreen(contact, viewType), view()::handleError));
    }

    @Override
    @SuppressWarnings("Convert2MethodRef")
    public void findDefaultChannelForAction(long contactId) {
        // Both schedulers are io, so the channel filtering and scoring in map also run off the
        // main thread; observeOn moves only the final callback to the main thread.
        subscriptions.add(new ReadContactUsecase(new ThreadScheduler(Schedulers.io()), new ThreadScheduler(Schedulers.io()), contactId, contactRepository)
                .execute()
                .map(contact -> {
                    // Lists only the contact's channels that the current channel filter allows.
                    List<Channel> contactChannels = new ReadChannelFilteredContactChannelsUsecase(
                            channelRepository,
                            channelFilterRepository,
                            contact.getId()).execute();
                    // Scores those channels with channelScoreRepository and yields the ChannelLog
                    // with the highest score, which markCallAsRead then turns into a Channel.
                    return new FindMaxContactChannelScoreUsecase(channelScoreRepository, readLatestChannelLogUsecase, contactChannels)
                            .execute();
                })
                .flatMap(this::markCallAsRead)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view()::fetchedDefaultChannelForAction, view()::handleError));
    }

    private Observable<Channel> markCallAsRead(ChannelLog channelLog) {
        // The Channel is built from the log's type and data with id 0, not from a stored channel
        // row.
        Channel channel = new Channel(0L, channelLog.getChannelType(), channelLog.getData());
        if(channelLog.getChannelType() == ChannelType.CALL){
            // For CALL logs the channel emitted by the read-notification use case becomes the
            // result.
            return new SetReadChannelNotificationUsecase(
                    new ThreadScheduler(Schedulers.io()),
                    new ThreadScheduler(Schedulers.io()),
                    callsRepository, smsRepository, thirdPartyRepository,
                    channel)
                    .execute();
        }else {
            // Other channel types are emitted as they are, lazily once subscribed.
            return Observable.fromCallable(() -> channel);
        }
    }

    @Override
    @SuppressWarnings("Convert2MethodRef")
    public void findContactEntityIdForChannelMenu(long contactId, ContactsFragment.ViewInfo viewInfo) {
        // Unlike the other lookups, this read also gets a contact relation data source over the
        // app's Room database; the view then turns the Contact into a ContactEntity before the
        // channel menu callback.
        subscriptions.add(new ReadFriendContactUsecase(new ThreadScheduler(Schedulers.io()), new ThreadScheduler(AndroidSchedulers.mainThread()), contactId, contactRepository,
                new ContactRelationJointDataSource(CanvyApp.getRoomDb()))
                .execute()
                .map(contact -> view().fetchContactEntityForChannelsMenu(contact, viewInfo))
                .subscribe(contactEntity -> view().fetchedContactForChannelsMenu(contactEntity, viewInfo), view()::handleError));
    }

    @Override
    @SuppressWarnings("Convert2MethodRef")
    public void findContactEntityIdForSingleSelectionMenu(long contactId, ContactsFragment.ViewInfo viewInfo) {
        // Same steps as the channel menu lookup without the relation source, ending in the single
        // selection callback.
        subscriptions.add(new ReadContactUsecase(new ThreadScheduler(Schedulers.io()), new ThreadScheduler(AndroidSchedulers.mainThread()), contactId,
                contactRepository)
                .execute()
                .map(contact -> view().fetchContactEntityForChannelsMenu(contact, viewInfo))
                .subscribe(contactEntity -> view().fetchedContactForSingleSelectionMenu(contactEntity, viewInfo), view()::handleError));
    }

    @Override
    @SuppressWarnings("Convert2MethodRef")
    public void findContactEntityIdForMultipleSelectionMenu(List<Long> contactIds, ContactsFragment.ViewInfo viewInfo) {
        // Reads all ids in one use case and hands the whole list to the view.
        subscriptions.add(new ReadContactsUsecase(new ThreadScheduler(Schedulers.io()), new ThreadScheduler(AndroidSchedulers.mainThread()),
                contactIds, contactRepository)
                .execute()
                .subscribe(contacts -> view().fetchedContactForMultipleSelectionMenu(contacts, viewInfo), view()::handleError));
    }

    @Override
    public void selectionModeTappedTileFor(long contactId) {
        // Asks the view for the tile's position and discards the result.
        view().getPositionByContactViewModelItemId(contactId);
    }

    @Override
    public void changeTilesMode(TilesMode tilesMode) {
        view().changeTilesMode(tilesMode);
    }

    @Override
    public void notifyChannelFilterChange(ChannelFilterRepository channelFilterRepository) {
        // Affects later default channel lookups only; tiles already shown are not rebuilt.
        this.channelFilterRepository = channelFilterRepository;
    }

    private ContactsViewContract view() {
        return (ContactsViewContract) view;
    }

    private List<TileViewModelItem> map(List<TileContact> contacts) {
        List<TileViewModelItem> viewModels = new ArrayList<>();
        // Example: with one stored map where contact 7 maps to Rectangle, a contact 7 that still
        // has channel data becomes a rectangle view model.
        ArrayMap<Long, TileType> scores = this.scoreMap;
        for (TileContact contact : contacts) {
            // Contacts without channel data get no tile at all.
            if (contact.getChannelData() == null) {
                continue;
            }

            ContactViewModelBuilder builder = getContactViewModelBuilder(contact);
            switch (scores.get(contact.getContactId())) {
                case Large:     viewModels.add(builder.createLargeContactViewModel()); break;
                case Rectangle: viewModels.add(builder.createRectangleContactViewModel()); break;
                case Simple:
                // Simple and any other TileType value give a small tile.
                default:        viewModels.add(builder.createSmallContactViewModel()); break;
            }
        }
        return viewModels;
    }

    private ContactViewModelBuilder getContactViewModelBuilder(TileContact contact) {
        // With no channel type the tile shows the contact name, the ic_no_medium icon and
        // direction resource 0; the name is also used when the type is set but the data is null.
        boolean hasChannel = contact.getChannelType() != null;

        // Initials are filled only when the display setting is Initials, the date is formatted
        // only when it is above zero and null otherwise, colours come from the view's tile colour
        // factory keyed by photo and name, and every tile starts unselected.
        return new ContactViewModelBuilder()
                .setContactId(contact.getContactId())
                .setFriendId(contact.getFriendId())
                .setHasInvitation(contact.isInvited())
                .setName(contact.getName())

                .setInitials(view().getDisplayTilesContent() == DisplayTilesContent.Initials ? CanvyUtils.Text.getInitials(contact.getName()) : null)
                .setPhotoUrl(contact.getPhoto())
                .setChannelName(!hasChannel || contact.getChannelData() == null ? contact.getName() : contact.getChannelData())
                .setChannelImageResource(hasChannel ? ChannelTypeImageResourceMapper.map(contact.getChannelType()) : R.drawable.ic_no_medium)
                .setChannelDirectionImageResource(hasChannel ? LogEntryDirectionImageMapper.map(contact.getDirection()) : 0)
                .setFormattedDate(contact.getDate() > 0 ? timeRepository.getShortFormattedDate(contact.getDate()) : null)

                .setAvatarResource(view().getTileColorFactory().getAvatar())
                .setTextColor(view().getTileColorFactory().getNameColor(contact.getPhoto()))
                .setBackgroundColor(view().getTileColorFactory().getTileBackgroundColor(contact.getPhoto(), contact.getName()))
                .setNameBackgroundColor(view().getTileColorFactory().getNameBackgroundColor(contact.getPhoto()))

                .setCallNotifications(contact.getCallNotifications())
                .setMessageNotifications(contact.getMessageNotifications())
                .setFavorite(contact.isFavorite())
                .setSelected(false)
                .setScore(contact.getScore())
                .setDebug(view().isDebug());
    }

    private void startLoading() {
        // The ranking runs first so that scoreMap is replaced before loadContacts maps any tiles.
        loadOrderedContactScore();
    }

    private void loadOrderedContactScore() {
        subscriptions.add(
                fetchOrderedContactScoreUsecase.execute()
                        .map(items -> {
                            // The list is ordered, so the index is the rank: with 2 large and 3
                            // medium tiles and 7 scores, indexes 0–1 are Large, 2–4 Rectangle and
                            // 5–6 Simple. A repeated contact id keeps the size of its last, lower
                            // rank, because put overwrites.
                            ArrayMap<Long, TileType> map = new ArrayMap<>();
                            for (int i = 0; i < items.size(); i++) {

                                ContactScore score = items.get(i);
                                if (i < view().getLargeTiles()) {
                                    map.put(score.getContactId(), TileType.Large);
                                } else if (i < view().getLargeTiles() + view().getMediumTile()) {
                                    map.put(score.getContactId(), TileType.Rectangle);
                                } else {
                                    map.put(score.getContactId(), TileType.Simple);
                                }
                            }
                            return map;
                        })
                        .subscribe(this::updateScoreAndLoadContacts, view()::handleError));
    }

    private void updateScoreAndLoadContacts(ArrayMap<Long, TileType> scoreMap) {
        // The map is stored before the load starts, so the tiles read the new sizes; when the
        // ranking fails, handleError runs and no tiles are loaded.
        updateScoreArray(scoreMap);
        loadContacts();
    }

    private void updateScoreArray(ArrayMap<Long, TileType> scoreMap) {
        // Replacing the map means contacts missing from the new ranking lose their old size
        // instead of keeping a stale one.
        this.scoreMap = new ArrayMap<>(scoreMap);
    }
}

/*
 * Presents the general log screen: it pages history-log entries and, on the first page only, the
 * list of notifications, then hands both lists to the view. `start` resets paging and subscribes
 * to a page stream that counts page requests (the first fires immediately, later ones come from
 * `loadNextPage`), loads each page on the io scheduler and delivers it on the main thread. Log
 * entries are filtered by direction, channel filter and a literal, case-insensitive search, while
 * group separators always pass. `setSearch`, `setDirection` and `notifyChannelFilterChange` only
 * change state read by later page loads. The oldest log date is fetched separately and compared
 * against each page's date range.
 */
package com.allelor.clean.presentation.maincontent.fragments.log;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.allelor.clean.injection.NotificationsInjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.entities.historylog.LogEntryDirection;
import com.allelor.usecase.calls.CallsRepository;
import com.allelor.usecase.channel.ChannelRepositoryOld;
import com.allelor.usecase.filters.ChannelFilterMapper;
import com.allelor.usecase.filters.ChannelFilterRepository;
import com.allelor.usecase.general.ColorRepository;
import com.allelor.usecase.historylog.ReadLogHistoryOldestDateUsecase;
import com.allelor.usecase.historylog.ReadLogHistoryUsecase;
import com.allelor.usecase.notifications.ReadNotificationsUsecase;
import com.allelor.usecase.sms.SmsRepository;
import com.allelor.usecase.thirdparty.ThirdPartyRepository;
import com.allelor.usecase.time.TimeRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class GeneralLogPresenter extends AbstractPresenter implements GeneralLogPresenterContract {

    private static final String TAG = GeneralLogPresenter.class.getSimpleName();

    private final NotificationsInjectionFactory notificationsInjectionFactory;
    private final CallsRepository callsRepository;

    private final SmsRepository smsRepository;

    private final ThirdPartyRepository thirdPartyRepository;

    private final TimeRepository timeRepository;
    private final ChannelRepositoryOld channelRepository;

    private final ColorRepository colorRepository;

    private final ReadLogHistoryOldestDateUsecase readLogHistoryOldestDateUsecase;
    private final ReadNotificationsUsecase readNotificationsUsecase;

    /**
     * Created anew by each `load`; null until `start` runs, so `loadNextPage` does nothing before
     * that.
     */
    private BehaviorSubject<Boolean> pageRequest;
    private int latestPage;
    private long oldestDate;
    /**
     * Becomes true after the first delivered page and stays true, so a later reload of page 0
     * clears the entries already shown.
     */
    private boolean latestLoad = false;

    private LogEntryDirection filterDirection;
    private String search;
    private Pattern filterPattern;
    private ChannelFilterRepository channelFilterRepository;
    private final ChannelFilterMapper channelFilterMapper;

    public GeneralLogPresenter(NotificationsInjectionFactory notificationsInjectionFactory,
                               CallsRepository callsRepository,
                               SmsRepository smsRepository,
                               ThirdPartyRepository thirdPartyRepository,
                               TimeRepository timeRepository,
                               ChannelRepositoryOld channelRepository,
                               ColorRepository colorRepository,
                               ReadLogHistoryOldestDateUsecase readLogHistoryOldestDateUsecase,
                               ReadNotificationsUsecase readNotificationsUsecase,
                               ChannelFilterRepository channelFilterRepository) {
        this.notificationsInjectionFactory = notificationsInjectionFactory;
        this.callsRepository = callsRepository;

        this.smsRepository = smsRepository;
        this.thirdPartyRepository = thirdPartyRepository;
        this.timeRepository = timeRepository;

        this.channelRepository = channelRepository;

        this.colorRepository = colorRepository;

        this.readLogHistoryOldestDateUsecase = readLogHistoryOldestDateUsecase;
        this.readNotificationsUsecase = readNotificationsUsecase;

        // A null search means no text filter; `filterPattern` stays null until `setSearch` is
        // called, which is safe because `searchMatches` only uses the pattern when the search is
        // non-empty.
        search = null;
        filterDirection = LogEntryDirection.ALL;
        this.channelFilterRepository = channelFilterRepository;
        this.channelFilterMapper = new ChannelFilterMapper();
    }

    @Override
    public void bind(@NonNull ViewContract component) {
        view = component;
    }

    @Override
    public void start() {
        view().showLoader();
        // Calling `start` again reloads from page 0; since `latestLoad` is then true, the view is
        // cleared before the new first page is added.
        load();
    }

    private void load() {
        setLatestPage(0);
        setOldestDate(0);
        // Created with an initial value so page 0 is requested at once without a `loadNextPage`
        // call.
        pageRequest = BehaviorSubject.create(Boolean.TRUE);
        // Fetched independently of the pages; until it arrives `oldestDate` stays 0, so
        // `handleSuccess` reports false for any page loaded before then.
        subscriptions.add(
                readLogHistoryOldestDateUsecase.execute().subscribe(this::setOldestDate, this::handleError)
        );
        // Each page request emits the next page index, which loads notifications and logs together
        subscriptions.add(
                Observable.zip(
                        Observable.range(0, Integer.MAX_VALUE),
                        pageRequest.debounce(100, TimeUnit.MILLISECONDS),
                        (integer, request) -> integer)
                        .flatMap(
                                integer -> Observable.zip(
                                    getNotificationsHistory(integer),
                                    getHistoryLogs(integer),
                                    Pair::new
                                ).map(result -> new Pair<>(integer, result))
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(paged -> {
                            // The page index is stored before `handleSuccess` because that method
                            // reads `latestPage`.
                            setLatestPage(paged.first);
                            handleSuccess(paged.second);
                        }, this::handleError));
    }

    private void setLatestPage(int latestPage) {
        this.latestPage = latestPage;
    }

    private void setOldestDate(long oldestDate) {
        this.oldestDate = oldestDate;
    }

    // notifications are loaded on the first page only
    private Observable<List<GeneralLogNotificationViewModel>> getNotificationsHistory(int page) {
        // Pages after 0 get an empty notification list, so notifications appear once at the top
        // and `zip` still receives one value per page.
        return page > 0 ? Observable.just(Collections.emptyList()) :
                readNotificationsUsecase.execute()
                        .observeOn(Schedulers.io())
                        .map(items -> {
                            List<GeneralLogNotificationViewModel> models = new ArrayList<>();
                            for (HistoryLogEntity item : items) {
                                models.add(new GeneralLogNotificationViewModelConverter(
                                        channelRepository, timeRepository, colorRepository, item
                                ).convert());
                            }
                            return models;
                        });
    }

    private Observable<List<GeneralLogEntityViewModel>> getHistoryLogs(int page) {
        // A new use case is created per page because the page index is passed into its
        // constructor.
        return new ReadLogHistoryUsecase(
                page, callsRepository, smsRepository, thirdPartyRepository, timeRepository
        )
                .execute()
                .map(items -> {
                    List<GeneralLogEntityViewModel> models = new ArrayList<>();
                    for (HistoryLogEntity item : items) {
                        // Separators bypass the direction, channel and search filters so group
                        // headings stay in the list even when their entries are filtered out.
                        if (isGroupSeparator(item)) {
                            models.add(map(item));
                        } else if (matchesFilterDirection(item)) {
                            if (noActiveFilters() || isMatchingLog(item)) {
                                models.add(map(item));
                            }
                        }
                    }
                    return models;
                });
    }

    private boolean matchesFilterDirection(HistoryLogEntity item) {
        // `ALL` accepts every entry; any other direction must be in the entry's set of directions.
        return filterDirection == LogEntryDirection.ALL || item.directions.contains(filterDirection);
    }

    private GeneralLogEntityViewModel map(HistoryLogEntity item) {
        return new GeneralLogEntityViewModelConverter(
                channelRepository, timeRepository, colorRepository, item
        ).convert();
    }

    /*
    * If the name is null that means the log is just a separator, a grouping level indicator
    * which should be ignored from filters!
    *
    * */
    private boolean isGroupSeparator(HistoryLogEntity item) {
        return item.name == null;
    }

    private boolean noActiveFilters() {
        // True only when the all-channels filter is active and the search is empty; then filtering
        // is skipped apart from direction.
        return channelFilterRepository.isActiveAllChannelFilter() && isSearchEmpty();
    }

    private boolean isSearchEmpty() {
        return TextUtils.isEmpty(search);
    }

    private boolean isMatchingLog(@NonNull HistoryLogEntity item) {
        // Both must hold: for example, with an empty search the channel filter alone decides, and
        // with all channels active the search alone decides.
        return matchesChannelFilter(item) && searchMatchesLog(item);
    }

    private boolean matchesChannelFilter(HistoryLogEntity item) {
        return channelFilterRepository.isActiveAllChannelFilter() ||
                channelFilterRepository.isActiveChannelFilter(channelFilterMapper.map(item.channelType));
    }

    private boolean searchMatchesLog(HistoryLogEntity item) {
        // The search is tried against the address first and then the name; a hit in either keeps
        // the entry.
        return searchMatches(item.idHolder) || searchMatches(item.name);
    }

    private boolean searchMatches(String source) {
        return isSearchEmpty() || filterPattern.matcher(source).find();
    }

    private void handleSuccess(Pair<List<GeneralLogNotificationViewModel>, List<GeneralLogEntityViewModel>> result) {
        // Page 0 after an earlier load means a reload, so old entries are removed first.
        if (latestPage == 0 && latestLoad) {
            view().clear();
        }
        Calendar calculatedScrollDate = Calendar.getInstance();
        // Each page is treated as one week back: page 3 gives now minus 21 days, and the flag
        // passed to the view is true once that date is earlier than the oldest log date.
        calculatedScrollDate.add(Calendar.DAY_OF_MONTH, latestPage * -7);
        view().loadEntries(calculatedScrollDate.getTimeInMillis() < oldestDate, result.first, result.second);

        latestLoad = true;
    }

    @Override
    public void loadNextPage() {
        if (pageRequest != null) {
            // Each call emits into the page stream; bursts are merged by the debounce in `load`.
            pageRequest.onNext(true);
        }
    }

    @Override
    public String getSearch() {
        return search;
    }

    @Override
    public void setSearch(String search) {
        this.search = search;
        // search text is matched literally, case-insensitive
        filterPattern = Pattern.compile("(?i)" + Pattern.quote(search == null ? "" : search));
    }

    public LogEntryDirection getDirection() {
        return filterDirection;
    }

    public void setDirection(LogEntryDirection direction) {
        filterDirection = direction;
    }

    private void handleError(Throwable throwable) {
        Log.e(TAG, "handleError", throwable);
    }

    private GeneralLogViewContract view() {
        return ((GeneralLogViewContract)view);
    }

    @Override
    public void markNotificationAsRead(GeneralLogNotificationViewModel viewModel) {
        // A channel is built from the notification's type and address with id 0 and passed to the
        // use case that marks that channel's notifications as read.
        Channel channel = new Channel(0, viewModel.channelType, viewModel.idHolder);
        subscriptions.add(notificationsInjectionFactory
                .provideSetReadChannelNotificationUsecase(channel)
                .execute()
                .subscribe(this::handleMarkAsReadSuccess, this::handleError));
    }

    @Override
    public void notifyChannelFilterChange(ChannelFilterRepository channelFilterRepository) {
        // Replaces the repository consulted by `noActiveFilters` and `matchesChannelFilter`; pages
        // already delivered are not filtered again.
        this.channelFilterRepository = channelFilterRepository;
    }

    private void handleMarkAsReadSuccess(Channel channel) {
        Log.d(TAG, "handleMarAsReadSuccess " + channel);
    }
}

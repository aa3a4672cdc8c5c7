/*
 * Loads a contact's history screen page by page and hands each page to the view. load() sets up a
 * page stream: each loadNextPage() call pushes into a subject, and these requests are debounced
 * and numbered from 0. For each number, the notification rows (page 0 only) and the filtered
 * history entries are fetched together on the io scheduler and delivered on the main thread.
 * handleSuccess() uses the page number and the contact's oldest date to tell the view whether the
 * end has been reached. bind() must come before start(), because start() calls the view.
 */
package com.allelor.clean.presentation.viewcontact.fragments.historyLog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Pair;

import com.allelor.clean.injection.NotificationsInjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.data.time.DateTimeDataSource;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.channel.NotificationStatus;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.usecase.calls.CallsRepository;
import com.allelor.usecase.channel.ReadChannelsUsecase;
import com.allelor.usecase.filters.ChannelFilterMapper;
import com.allelor.usecase.filters.ChannelFilterRepository;
import com.allelor.usecase.historylog.ReadLogHistoryContactOldestDateUsecase;
import com.allelor.usecase.historylog.ReadLogHistoryForContactUsecase;
import com.allelor.usecase.notifications.ReadContactNotificationsUsecase;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.sms.SmsRepository;
import com.allelor.usecase.thirdparty.ThirdPartyRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class HLogPresenter extends AbstractPresenter implements HLogPresenterContract {

    private static final String TAG = HLogPresenter.class.getSimpleName();
    /**
     * Stays false until the first page is delivered; after that, a delivery of page 0 means a
     * reload and clears the view first.
     */
    private boolean latestLoad = false;
    private final ReadChannelsUsecase readChannelsUsecase;
    private final ReadContactNotificationsUsecase readContactNotificationsUsecase;
    private final CallsRepository callsRepository;
    private final SmsRepository smsRepository;
    private final ThirdPartyRepository thirdPartyRepository;
    private final ReadLogHistoryContactOldestDateUsecase readLogHistoryContactOldestDateUsecase;
    private final ChannelFilterRepository channelFilterRepository;
    private final long contactId;
    private final NotificationsInjectionFactory notificationsInjectionFactory;
    private final Context context;
    /**
     * Null until load() runs, so loadNextPage() does nothing before start().
     */
    private BehaviorSubject<Boolean> pageRequest;
    /**
     * The contact's oldest history time in milliseconds; it is 0 until the use case emits.
     */
    private long oldestDate;
    /**
     * The number of the last delivered page. It is written on the main thread just before
     * handleSuccess() reads it.
     */
    private int latestPage;
    private ChannelFilterMapper channelFilterMapper;

    public HLogPresenter(ReadChannelsUsecase readChannelsUsecase,
                         ReadContactNotificationsUsecase readContactNotificationsUsecase,
                         CallsRepository callsRepository,
                         SmsRepository smsRepository,
                         ThirdPartyRepository thirdPartyRepository,
                         ReadLogHistoryContactOldestDateUsecase readLogHistoryContactOldestDateUsecase,
                         ChannelFilterRepository channelFilterRepository,
                         long contactId,
                         NotificationsInjectionFactory notificationsInjectionFactory,
                         Context context) {
        this.readChannelsUsecase = readChannelsUsecase;
        this.readContactNotificationsUsecase = readContactNotificationsUsecase;
        this.callsRepository = callsRepository;
        this.smsRepository = smsRepository;
        this.thirdPartyRepository = thirdPartyRepository;
        this.readLogHistoryContactOldestDateUsecase = readLogHistoryContactOldestDateUsecase;
        this.channelFilterRepository = channelFilterRepository;
        this.contactId = contactId;
        this.notificationsInjectionFactory = notificationsInjectionFactory;
        this.context = context;
        this.channelFilterMapper = new ChannelFilterMapper();
    }

    /**
     * Returns the first status whose channel id matches, or null when there is none; the caller
     * skips channels that get null.
     */
    private static NotificationStatus findNotificationStatus(long channelId, List<NotificationStatus> notificationStatusList) {
        for (NotificationStatus notificationStatus : notificationStatusList) {
            if (notificationStatus.getChannelId() == channelId) {
                return notificationStatus;
            }
        }
        return null;
    }

    @Override
    public void bind(@NonNull ViewContract viewContract) {
        this.view = viewContract;
    }

    @Override
    public void start() {
        view().showLoader();
        load();
    }

    private void load() {
        // Resetting the page and the date makes a repeated start() begin again from page 0.
        setLatestPage(0);
        setOldestDate(0);

        // The subject is seeded with true, so page 0 is requested without any call to
        // loadNextPage().
        pageRequest = BehaviorSubject.create(true);

        // The oldest date is fetched on its own, apart from the pages. While it is still 0, no
        // page boundary is earlier, so reachedOldest stays false. In the page stream below,
        // debounce merges requests that come within 100 ms of each other into one, and zip emits a
        // page number only when a request gets through.
        subscriptions.add(
                readLogHistoryContactOldestDateUsecase
                        .execute()
                        .subscribe(this::setOldestDate, this::handleError));

        // Each page request is paired with the next page index, starting at 0.
        subscriptions.add(
                Observable.zip(
                        Observable.range(0, Integer.MAX_VALUE),
                        pageRequest.debounce(100, TimeUnit.MILLISECONDS),
                        (integer, aBoolean) -> integer)
                        .flatMap(integer -> Observable.zip(
                                getNotificationsHistory(integer),
                                getHistoryLogs(integer),
                                Pair::new)
                                .map(pair -> new Pair<>(integer, pair)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(paged -> setLatestPage(paged.first))
                        .map(paged -> paged.second)
                        .subscribe(this::handleSuccess, this::handleError));
    }

    /**
     * A new use case is built for each page with that page number. Separator entries are always
     * kept, and other entries only when they pass the channel filter.
     */
    private Observable<List<HLogEntityViewModel>> getHistoryLogs(int page) {
        return new ReadLogHistoryForContactUsecase(
                new ThreadScheduler(Schedulers.io()),
                new ThreadScheduler(Schedulers.io()),
                contactId,
                page,
                callsRepository,
                smsRepository,
                thirdPartyRepository,
                new DateTimeDataSource(context),
                readChannelsUsecase
        ).execute().map(items -> {
            List<HLogEntityViewModel> viewModels = new ArrayList<>();

            for (HistoryLogEntity entity : items) {
                if (entity.isSeparator || matchesChannelFilter(entity)) {
                    viewModels.add(new HLogEntityViewModelConverter(entity).convert());
                }
            }

            return viewModels;
        });
    }

    private boolean matchesChannelFilter(HistoryLogEntity entity) {
        // True when the all-channels filter is active; otherwise the entity's channel type is
        // mapped to a filter and that filter's state decides.
        return this.channelFilterRepository.isActiveAllChannelFilter() ||
                this.channelFilterRepository.isActiveChannelFilter(this.channelFilterMapper.map(entity.channelType));
    }

    private Observable<List<HLogNotificationViewModel>> getNotificationsHistory(int page) {
        // Notifications belong only to the first page. Later pages emit an empty list, so the zip
        // in load() still pairs every page.
        if (page > 0) {
            return Observable.just(Collections.emptyList());
        }

        // Channels and notification statuses are read together and matched by channel id.
        return Observable.zip(readChannelsUsecase.execute(), readContactNotificationsUsecase.execute(), Pair::new)
                .observeOn(Schedulers.io())
                .map(pair -> {
                    List<HLogNotificationViewModel> notifications = new LinkedList<>();
                    for (int i = 0; i < pair.first.size(); i++) {
                        Channel channel = pair.first.get(i);
                        if (channel.getChannelType() == ChannelType.NOT_SUPPORTED) {
                            continue;
                        }
                        NotificationStatus channelStatus = findNotificationStatus(channel.getId(), pair.second);
                        // A channel is left out when it has no status, a count of 0 or less, or a
                        // missed timestamp of 0. For example, a count of 2 with timestamp 0 is
                        // skipped.
                        if (channelStatus == null || channelStatus.getCount() <= 0 || channelStatus.getMissedTimestamp() == 0) {
                            continue;
                        }
                        HLogNotificationViewModelConverter item = new HLogNotificationViewModelConverter(new Pair<>(channel, channelStatus));
                        notifications.add(item.convert());
                    }
                    return notifications;
                });
    }

    private void setLatestPage(int latestPage) {
        this.latestPage = latestPage;
    }

    private void setOldestDate(long oldestDate) {
        this.oldestDate = oldestDate;
    }

    private void handleError(Throwable throwable) {
        Log.e(TAG, "handleError", throwable);
    }

    private void handleSuccess(Pair<List<HLogNotificationViewModel>, List<HLogEntityViewModel>> data) {
        // The view is cleared only on a reload, meaning page 0 arriving after an earlier delivery.
        if (latestPage == 0 && latestLoad) {
            view().clear();
        }
        Calendar instance = Calendar.getInstance();
        // The boundary is now minus 7 days per page, so page 2 gives 14 days ago. If the oldest
        // entry is 10 days old, page 1 (7 days ago) yields false and page 2 yields true.
        instance.add(Calendar.DAY_OF_MONTH, (latestPage * -1) * 7);
        view().loadEntries(instance.getTimeInMillis() < oldestDate, data.first, data.second);
        latestLoad = true;
    }

    @Override
    public void loadNextPage() {
        if (pageRequest != null) {
            pageRequest.onNext(true);
        }
    }

    private HLogViewContract view() {
        return (HLogViewContract) view;
    }

    @Override
    public void markNotificationAsRead(HLogNotificationViewModel model) {
        // Every emitted channel list is scanned. Each channel with the same type and data as the
        // row gets its own mark-as-read use case, whose subscription joins the others.
        this.readChannelsUsecase.execute().forEach(channels -> {
            for (Channel channel : channels) {
                if (channel.getChannelType() == model.channelType && channel.getData().equals(model.idHolder)) {
                    subscriptions.add(this.notificationsInjectionFactory.provideSetReadChannelNotificationUsecase(channel)
                            .execute().subscribe(this::handleMarkAsReadSuccess, this::handleError));
                }
            }
        });
    }

    /**
     * A successful mark-as-read only logs; the view is not refreshed here.
     */
    private void handleMarkAsReadSuccess(Channel channel) {
        Log.d(TAG, "handleMarkAsReadSuccess: " + channel);
    }
}

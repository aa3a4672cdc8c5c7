/*
 * Fills a contact cell with the time and direction of the last event on the contact's most recent
 * channel. updateView picks the channel with the latest last-event date, queries call, SMS or app
 * message history for it through an Observable, and a per-bind Subscriber writes the result into
 * the cell's views. All state is static: each cell has at most one live subscription, tracked in a
 * map and in a shared composite, and binding the cell again cancels the one before. Null results
 * and errors hide or clear the time row.
 */
package com.allelor.pl.contacts.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.allelor.R;
import com.allelor.bl.exceptions.DAOException;
import com.allelor.common.utils.DateHelper;
import com.allelor.dl.local.appMessage.dao.AppsMessageHistoryHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.device.calls.data.dao.CallsHelper;
import com.allelor.dl.local.device.loghistory.LogEntity;
import com.allelor.dl.local.device.loghistory.LogEntityMapper;
import com.allelor.dl.local.device.sms.data.dao.SmsHelper;
import com.allelor.pl.contacts.models.ContactTile;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.model.TileType;
import com.allelor.pl.features.tiles.view.TileCell;
import com.allelor.util.Log;
import com.allelor.util.RxJavaUtil;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.HashMap;
import java.util.Map;

public class RecentlyUsedViewUpdater {
    private final static String TAG = RecentlyUsedViewUpdater.class.toString();
    /**
     * Static and shared by every cell, since all methods here are static; each updateView adds one
     * subscription to it, kept until its lookup ends or the cell is bound again.
     */
    private static final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Maps each cell to its one live subscription, so a new bind can cancel the lookup started for
     * the cell's earlier contact.
     */
    private static final Map<ContactCell, Subscription> cellSubscriptions = new HashMap<>();

    /**
     * Drops the map entry only if it still points at this subscription, so a finished older lookup
     * cannot remove a newer entry for the same cell; removing it from the composite also
     * unsubscribes it.
     */
    private static void release(ContactCell cell, Subscription subscription) {
        if (cellSubscriptions.get(cell) == subscription) cellSubscriptions.remove(cell);
        subscriptions.remove(subscription);
    }

    /**
     * Loads the last event of the contact's most recent channel and shows its time and
     * direction in the given contact cell.
     *
     * @param viewHolder the contact cell to update
     * @param groupTile  the contact tile shown by the cell
     */
    public static void updateView(TileCell viewHolder, Tile groupTile) {
        ContactCell contactCell = (ContactCell) viewHolder;
        ContactEntity contact = ((ContactTile) groupTile).getContactEntity();
        // Cancels any lookup still running for this cell first, so a late result for a previously
        // bound contact cannot overwrite this one, even when the early return below follows.
        Subscription previous = cellSubscriptions.remove(contactCell);
        if (previous != null) subscriptions.remove(previous);
        // With no channels, no subscription is kept and the cell's views are left unchanged.
        if (contact.getContactChannelEntityList() == null || contact.getContactChannelEntityList().size() == 0) return;

        Context context = contactCell.getItemView().getContext();
        // The channel list is non-empty here, which getMostRecentChannelEntity needs for its
        // starting element.
        ContactChannelEntity mostRecentContactChannel = getMostRecentChannelEntity(contact);
        Subscriber<LogEntity> subscriber = new Subscriber<LogEntity>() {
                    @Override
                    public void onCompleted() {
                        // A finished lookup frees its slot so the map and composite do not keep
                        // completed subscribers.
                        release(contactCell, this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        release(contactCell, this);
                        // On failure the time text is cleared, but the time row is hidden only for
                        // Simple tiles.
                        contactCell.time_textView.setText(null);
                        if (groupTile.getTileType() == TileType.Simple) {
                            //force date release
                            contactCell.bottom_channel_time_layout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(LogEntity logEntity) {
                        Log.d(TAG, "onNext: " + logEntity);
                        // Simple tiles, and null results from an unhandled channel type or a
                        // caught DAOException, go to the branch that hides the time row.
                        if (groupTile.getTileType() != TileType.Simple && logEntity != null) {
                            String lastMessageTime = DateHelper.formatHour(context, logEntity.getDate());

                            // An empty formatted hour hides the row and centers a Rectangle tile's
                            // name; a later non-empty time shows it again and aligns the name
                            // left.
                            if (lastMessageTime.isEmpty()) {
                                contactCell.bottom_channel_time_layout.setVisibility(View.GONE);
                                if (groupTile.getTileType() == TileType.Rectangle) {
                                    contactCell.nameTextView.setGravity(Gravity.CENTER);
                                }
                            } else {
                                contactCell.bottom_channel_time_layout.setVisibility(View.VISIBLE);
                                contactCell.channel_contact_text.setVisibility(View.VISIBLE);
                                if (groupTile.getTileType() == TileType.Rectangle) {
                                    contactCell.nameTextView.setGravity(Gravity.LEFT);
                                }
                                contactCell.time_textView.setText(lastMessageTime);
                            }

                            // Directions not listed here leave whatever icon the cell already had.
                            switch (logEntity.getDirection()) {
                                case INCOMING:
                                    contactCell.ivCallDirection.setImageResource(R.drawable.ic_inbound);
                                    break;
                                case OUTGOING:
                                    contactCell.ivCallDirection.setImageResource(R.drawable.ic_outbound);
                                    break;
                                case MISSED:
                                    contactCell.ivCallDirection.setImageResource(R.drawable.ic_missed_in);
                                    break;
                                case OUT_UNANSWERED:
                                    contactCell.ivCallDirection.setImageResource(R.drawable.ic_missed_out);
                                    break;
                            }
                        } else {
                            //force date release
                            contactCell.bottom_channel_time_layout.setVisibility(View.GONE);
                        }
                    }
                };
        // The subscriber is registered before subscribing, so a lookup that finishes at once still
        // finds its own entry to release.
        cellSubscriptions.put(contactCell, subscriber);
        subscriptions.add(subscriber);
        getLastCallObservable(context, mostRecentContactChannel).subscribe(subscriber);
    }

    private static ContactChannelEntity getMostRecentChannelEntity(ContactEntity contact) {

        // The strict comparison keeps the earlier channel on ties: last-event dates 5, 9, 9 pick
        // the channel at index 1.
        ContactChannelEntity mostRecentChannelEntity = contact.getContactChannelEntityList().get(0);
        for (ContactChannelEntity ch : contact.getContactChannelEntityList()) {
            if (ch.getLastEventDate() > mostRecentChannelEntity.getLastEventDate()) {
                mostRecentChannelEntity = ch;
            }
        }
        return mostRecentChannelEntity;
    }

    public static Observable<LogEntity> getLastCallObservable(final Context context, final ContactChannelEntity contactChannelEntity) {
        // fromCallable defers the history query until updateView subscribes, and its result goes
        // through RxJavaUtil.ioToUiObservable.
        return RxJavaUtil.ioToUiObservable(Observable.fromCallable(() -> getLastChannelInformation(context, contactChannelEntity)));
    }

    public static LogEntity getLastChannelInformation(Context context, ContactChannelEntity contactChannel) {
        try {
            // Channel types without a case here, such as Canvy, fall out of the switch and return
            // null.
            switch (contactChannel.getChannelType()) {
                case SMS:
                    return LogEntityMapper.mapDeviceSmsEntity(SmsHelper.getLastSMSForNumber(context, contactChannel.getData()));

                case Phone:
                    return LogEntityMapper.mapDeviceCallEntity(CallsHelper.getLastCallForNumber(context, contactChannel.getData()));
                case WhatsApp:
                    // Each app case passes its own app package name to the same history helper;
                    // the Email case passes null instead.
                    return LogEntityMapper.mapWhatsAppEntity(AppsMessageHistoryHelper.getLastEntityForNumber(context, contactChannel.getData(), contactChannel.getDisplayName(), "com.whatsapp"));

                case Skype:
                    return LogEntityMapper.mapSkypeAppEntity(AppsMessageHistoryHelper.getLastEntityForNumber(context, contactChannel.getData(), contactChannel.getDisplayName(), "com.skype.raider"));

                case Facebook:
                    return LogEntityMapper.mapFacebookAppEntity(AppsMessageHistoryHelper.getLastEntityForNumber(context, contactChannel.getData(), contactChannel.getDisplayName(), "com.facebook.orca"));

                case Email:
                    return LogEntityMapper.mapEmailEntity(AppsMessageHistoryHelper.getLastEntityForNumber(context, contactChannel.getData(), contactChannel.getDisplayName(), null));
            }
        } catch (DAOException e) {
            // A failed lookup is logged and becomes a null result, which onNext handles like
            // having no event.
            Log.e(TAG, "getLastChannelInformation", e);
        }
        return null;
    }
}

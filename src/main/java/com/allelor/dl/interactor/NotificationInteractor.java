/*
 * Facade over five notification data sources on the app database: relation status, channel,
 * profile, per-relation general counters and invite notifications. Most methods log and delegate
 * to one source's sync, remove or find call. Profile writes and relation counter changes also
 * trigger the relation monitor listener, but only while the monitor manager reports that it is
 * listening. Relation general notifications keep a counter row per relation, and each
 * updateRelationGeneralNotification(long) call raises its new-count by one.
 */
package com.allelor.dl.interactor;

import android.util.Log;

import com.allelor.data.notifications.ChannelNotificationDataSource;
import com.allelor.data.notifications.InviteGeneralNotificationDataSource;
import com.allelor.data.notifications.ProfileNotificationDataSource;
import com.allelor.data.notifications.RelationGeneralNotificationDataSource;
import com.allelor.data.notifications.RelationStatusNotificationDataSource;
import com.allelor.dl.repos.monitor.RelationMonitorChangeListenerImpl;
import com.allelor.dl.repos.monitor.RelationMonitorChangeManager;
import com.allelor.entities.notifications.ChannelNotification;
import com.allelor.entities.notifications.InviteGeneralNotification;
import com.allelor.entities.notifications.ProfileNotification;
import com.allelor.entities.notifications.RelationGeneralNotification;
import com.allelor.entities.notifications.RelationStatusNotification;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.UUIDUtils;

import java.util.List;

public class NotificationInteractor {

    private static final String TAG = "NotificationInteractor";

    /**
     * Each source is built once per interactor, over the app-wide database.
     */
    private final RelationStatusNotificationDataSource relationStatusNotificationRepo = new RelationStatusNotificationDataSource(CanvyApp.getRoomDb());

    private final ChannelNotificationDataSource channelNotificationRepo = new ChannelNotificationDataSource(CanvyApp.getRoomDb());

    private final ProfileNotificationDataSource profileNotificationRepo = new ProfileNotificationDataSource(CanvyApp.getRoomDb());

    private final RelationGeneralNotificationDataSource relationGeneralNotificationRepo = new RelationGeneralNotificationDataSource(CanvyApp.getRoomDb());

    private final InviteGeneralNotificationDataSource inviteGeneralNotificationRepo = new InviteGeneralNotificationDataSource(CanvyApp.getRoomDb());

    public void addOrUpdateRelationNotification(RelationStatusNotification relationStatusNotification) {
        Log.d(TAG, "addOrUpdateRelationNotification: " + relationStatusNotification);
        relationStatusNotificationRepo.sync(relationStatusNotification);
    }

    public void removeRelationNotification(RelationStatusNotification relationStatusNotification) {
        Log.d(TAG, "removeRelationNotification: " + relationStatusNotification);
        relationStatusNotificationRepo.remove(relationStatusNotification);
    }

    /**
     * A joint id can match several rows, so a list comes back, empty when nothing matches.
     */
    public List<RelationStatusNotification> findRelationNotificationByJointId(long jointId) {
        Log.d(TAG, "findRelationNotificationByJointId: " + jointId);
        return relationStatusNotificationRepo.findByJointId(jointId);
    }

    public void addOrUpdateChannelNotification(ChannelNotification channelNotification) {
        Log.d(TAG, "addOrUpdateChannelNotification: " + channelNotification);
        channelNotificationRepo.sync(channelNotification);
    }

    public void removeChannelNotification(ChannelNotification channelNotification) {
        Log.d(TAG, "removeChannelNotification: " + channelNotification);
        channelNotificationRepo.remove(channelNotification);
    }

    public List<ChannelNotification> findChannelNotificationByJointId(long jointId) {
        Log.d(TAG, "findChannelNotificationByJointId: " + jointId);
        return channelNotificationRepo.findByJointId(jointId);
    }

    public void addOrUpdateProfileNotification(ProfileNotification profileNotification) {
        Log.d(TAG, "addOrUpdateProfileNotification: " + profileNotificationRepo);
        profileNotificationRepo.sync(profileNotification);

        // The write above happens either way; only the listener call depends on the monitor state.
        if (RelationMonitorChangeManager.INSTANCE.isListening())
            RelationMonitorChangeManager.INSTANCE.triggerListener(RelationMonitorChangeListenerImpl.class);
    }

    /**
     * The id is turned into a string here and parsed back to a long for the lookup. The monitor
     * listener fires only after the row is written, and only while it is listening. Synchronized:
     * a channel and a profile change arriving together must not each store a first row.
     */
    public synchronized void updateRelationGeneralNotification(long relationId) {
        String relationIdString = String.valueOf(relationId);
        RelationGeneralNotification relationGeneralNotification = buildRelationGeneralNotification(relationIdString);
        // A relation's first notification is new: the insert stores it (and skips an existing id).
        relationGeneralNotificationRepo.add(relationGeneralNotification);
        // The update then writes the counters built above. Example: an existing row with
        // counterNew 3 is written back with 4.
        updateRelationGeneralNotification(relationGeneralNotification);

        if (RelationMonitorChangeManager.INSTANCE.isListening())
            RelationMonitorChangeManager.INSTANCE.triggerListener(RelationMonitorChangeListenerImpl.class);
    }

    /**
     * Only the first matching row is consulted. With no row, a new random id is made with in 0,
     * out 0 and new 1; otherwise the existing id and in/out counts are kept.
     */
    private RelationGeneralNotification buildRelationGeneralNotification(String relationIdString) {
        List<RelationGeneralNotification> list = findRelationGeneralNotificationByRelationId(relationIdString);
        if (list.isEmpty()) {
            return new RelationGeneralNotification(UUIDUtils.obtainUUIDString(), relationIdString, 0, 0, 1);
        }
        int counterIn = list.get(0).getCounterIn();
        int counterOut = list.get(0).getCounterOut();
        int counterNew = list.get(0).getCounterNew();
        String id = list.get(0).getId();
        // The pre-increment puts the raised value into the row: a stored 2 becomes 3.
        return new RelationGeneralNotification(id, relationIdString, counterIn, counterOut, ++counterNew);
    }

    public void removeProfileNotification(ProfileNotification profileNotification) {
        Log.d(TAG, "removeProfileNotification: " + profileNotification);
        profileNotificationRepo.remove(profileNotification);
    }

    public List<ProfileNotification> findProfileNotificationByJointId(long jointId) {
        Log.d(TAG, "findProfileNotificationByJointId: " + jointId);
        return profileNotificationRepo.findByJointId(jointId);
    }

    /**
     * Writes the counters exactly as given; the long overload also goes through here.
     */
    public void updateRelationGeneralNotification(RelationGeneralNotification relationGeneralNotification) {
        Log.d(TAG, "updateRelationGeneralNotification: " + relationGeneralNotification);
        relationGeneralNotificationRepo.update(relationGeneralNotification);
    }

    /**
     * Removes every row found for the relation, one call per row; nothing happens when none match.
     */
    public void removeRelationGeneralNotificationByRelationId(String relationId) {
        Log.d(TAG, "removeRelationGeneralNotificationByRelationId: " + relationId);
        List<RelationGeneralNotification> list = findRelationGeneralNotificationByRelationId(relationId);
        for (RelationGeneralNotification what : list) {
            relationGeneralNotificationRepo.remove(what);
        }
    }

    public List<RelationGeneralNotification> findRelationGeneralNotificationByRelationId(String relationId) {
        Log.d(TAG, "findRelationGeneralNotificationByRelationId: " + relationId);
        // new Long parses the string, so a non-numeric relation id throws NumberFormatException;
        // the lookup reuses findByJointId, keyed by relation id.
        return relationGeneralNotificationRepo.findByJointId(new Long(relationId));
    }

    public void updateInviteNotification(InviteGeneralNotification inviteGeneralNotification) {
        Log.d(TAG, "updateInviteNotification: " + inviteGeneralNotification);
        inviteGeneralNotificationRepo.sync(inviteGeneralNotification);
    }

    public List<InviteGeneralNotification> findInviteNotificationByCode(String code) {
        Log.d(TAG, "findInviteNotificationByCode: " + code);
        // One code may match several rows; an unknown code gives an empty list.
        return inviteGeneralNotificationRepo.findByCode(code);
    }

    public void removeInviteNotificationByCode(String code) {
        Log.d(TAG, "removeInviteNotificationByCode: " + code);
        // Each matching row is removed separately; no match means no removal.
        List<InviteGeneralNotification> list = findInviteNotificationByCode(code);
        for (InviteGeneralNotification what : list) {
            inviteGeneralNotificationRepo.remove(what);
        }
    }
}

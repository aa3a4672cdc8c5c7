package com.allelor.dl.connection.firebase.listener;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.allelor.dl.connection.firebase.FirebaseRef;
import com.allelor.dl.connection.firebase.model.ChannelBroadcast;
import com.allelor.dl.connection.firebase.model.ProfileBroadcast;
import com.allelor.dl.interactor.NotificationInteractor;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.dl.local.contactChannel.model.ContactsChannelsMapper;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.notifications.ChannelNotification;
import com.allelor.entities.notifications.NotificationOperation;
import com.allelor.entities.notifications.ProfileNotification;
import com.allelor.entities.relations.Relation;
import com.allelor.entities.userprofile.ProfileItemType;
import com.allelor.pl.features.friendship.manageupdate.view.ManageUpdateActivity;
import com.allelor.pl.ui.notifications.RelationNotificationDispatcher;
import com.allelor.pl.ui.notifications.model.ChannelNotificationViewModel;
import com.allelor.pl.ui.notifications.model.ProfileNotificationViewModel;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Consumes channel and profile broadcasts for one pair and turns each into a stored notification
 * plus a system notification.
 */
public class RelationBroadcastListener implements FirebaseListener {
  private static final String TAG = "RelationBroadcastListener";

  private final Context context;
  private final RelationInteractor relationInteractor;
  private final NotificationInteractor notificationInteractor;
  private List<ValueEventListener> listeners;
  private DatabaseReference queue;
  private CompositeSubscription subscriptions = new CompositeSubscription();

  public RelationBroadcastListener(Context context) {
    this.context = context;
    this.listeners = new ArrayList<>();
    this.relationInteractor = new RelationInteractor(context);
    this.notificationInteractor = new NotificationInteractor();
  }

  @Override
  public void start(@NonNull String uid, @NonNull String friendId) {
    Log.d(TAG, "start: ");
    queue = FirebaseRef.INSTANCE.relationBroadcastQueue(uid, friendId);

    // Each child queue gets its own listener, and all are kept for stop.
    listeners.add(new QueueEvent<ChannelBroadcast>() {
      @Override
      void onSuccess(ChannelBroadcast channelBroadcast) {
        createChannelNotification(channelBroadcast);
      }
    }.listen(queue.child("channel"), ChannelBroadcast.class));

    listeners.add(new QueueEvent<ProfileBroadcast>() {
      @Override
      void onSuccess(ProfileBroadcast profileBroadcast) {
        createProfileNotification(profileBroadcast);
      }
    }.listen(queue.child("profile"), ProfileBroadcast.class));
  }

  @Override
  public void stop() {
    Log.d(TAG, "stop: ");
    for (ValueEventListener listener : listeners) {
      queue.child("channel").removeEventListener(listener);
      queue.child("profile").removeEventListener(listener);
    }
    listeners.clear();
    // unsubscribe leaves the composite unsubscribed, so anything added to it afterwards is
    // unsubscribed at once.
    subscriptions.unsubscribe();
  }


  /**
   * Builds and dispatches a channel notification comparing the local relation before and after the
   * fetch.
   */
  private void createChannelNotification(ChannelBroadcast channelBroadcast) {
    Log.d(TAG, "createChannelNotification: " + channelBroadcast);
    // Taken before the fetch below is subscribed, so it holds the local relation as it stood then;
    // buildChannelNotification needs that prior channel data.
    Relation oldRelation =  relationInteractor.getLocalRelation(channelBroadcast.friendId);

    subscriptions.add(relationInteractor.findRelationById(channelBroadcast.friendId)
                                        .observeOn(Schedulers.io())
                                        .subscribeOn(Schedulers.computation())
                                        .subscribe(new Subscriber<Relation>() {
                                          @Override
                                          public void onCompleted() {
                                            Log.d(TAG, "onCompleted: ");

                                          }

                                          @Override
                                          public void onError(Throwable e) {
                                            Log.e(TAG, "onError: ", e);
                                          }

                                          @Override
                                          public void onNext(Relation newRelation) {
                                            Log.d(TAG, "onNext: " + newRelation);

                                            ChannelNotification channelNotification = buildChannelNotification(channelBroadcast, oldRelation, newRelation);

                                            // A null notification means a delete for a channel the
                                            // old relation lacks; nothing is stored or shown.
                                            if(channelNotification != null) {
                                              notificationInteractor.addOrUpdateChannelNotification(channelNotification);
                                              // The general notification for the friend is updated
                                              // only after the channel notification is stored.
                                              notificationInteractor.updateRelationGeneralNotification(channelBroadcast.friendId);

                                              Intent intent = ManageUpdateActivity.buildManageUpdateIntent(context, newRelation.relationId);
                                              RelationNotificationDispatcher.dispatch(context, intent, new ChannelNotificationViewModel(context, channelNotification, newRelation));
                                            }
                                          }
                                        }));
  }

  /**
   * Unlike channels, profile broadcasts are always stored and dispatched, with no comparison
   * against the old relation.
   */
  private void createProfileNotification(ProfileBroadcast profileBroadcast) {
    Log.d(TAG, "createProfileNotification: " + profileBroadcast);

    subscriptions.add(relationInteractor.findRelationById(profileBroadcast.friendId)
                                        .observeOn(Schedulers.io())
                                        .subscribeOn(Schedulers.computation())
                                        .subscribe(new Subscriber<Relation>() {
                                          @Override
                                          public void onCompleted() {
                                            Log.d(TAG, "onCompleted: ");
                                          }

                                          @Override
                                          public void onError(Throwable e) {
                                            Log.e(TAG, "onError: ", e);
                                          }

                                          @Override
                                          public void onNext(Relation relation) {
                                            Log.d(TAG, "onNext: " + relation);

                                            ProfileNotification profileNotification = buildProfileNotification(profileBroadcast, relation);

                                            notificationInteractor.addOrUpdateProfileNotification(profileNotification);
                                            notificationInteractor.updateRelationGeneralNotification(profileBroadcast.friendId);

                                            Intent intent = ManageUpdateActivity.buildManageUpdateIntent(context, relation.relationId);
                                            RelationNotificationDispatcher.dispatch(context, intent, new ProfileNotificationViewModel(context, profileNotification, relation));
                                          }
                                        }));
  }


  /**
   * Returns null only for a DELETE whose channel is missing from a known old relation.
   */
  private ChannelNotification buildChannelNotification(ChannelBroadcast channelBroadcast, Relation oldRelation, Relation newRelation) {
    Log.d(TAG, "buildChannelNotification: ");
    String data ;
    NotificationOperation notificationOperation = NotificationOperation.fromLowerLiteral(channelBroadcast.operation);

    // For an update, the old and new values are joined, e.g. old "555-1234" and new "555-9999"
    // give "555-1234/555-9999". Without an old channel only the new value is kept.
    if(notificationOperation == NotificationOperation.UPDATE && oldRelation != null) {
      Channel channel = findChannelById(oldRelation, channelBroadcast.id);
      data = channel != null ? channel.getData() + File.separator + channelBroadcast.data : channelBroadcast.data;
    } else {
      // A delete shows the value being removed, taken from the old relation; without an old
      // relation it falls back to the broadcast data.
      if(notificationOperation == NotificationOperation.DELETE && oldRelation != null) {

         Channel channel = findChannelById(oldRelation, channelBroadcast.id);

         if(channel == null) {
           return null;
         }

        data = channel.getData();
      } else {
        data = channelBroadcast.data;
      }
    }

    // The same relation and channel always give the same id, so repeat broadcasts for a channel
    // map to one notification.
    return new ChannelNotification(
        String.valueOf(newRelation.relationId + channelBroadcast.id),
        notificationOperation ,
        newRelation.relationId,
        channelBroadcast.id,
        ContactsChannelsMapper.stringTypeToChannelType(channelBroadcast.type),
        data);
  }

  private ProfileNotification buildProfileNotification(ProfileBroadcast profileBroadcast, Relation relation) {
    Log.d(TAG, "buildProfileNotification: ");
    ProfileItemType profileItemType = ProfileItemType.fromLiteral(profileBroadcast.type);

    // The id depends on the item type's ordinal, so reordering ProfileItemType changes the ids of
    // stored notifications.
    return new ProfileNotification(String.valueOf(relation.relationId + profileItemType.ordinal()),
      NotificationOperation.fromLowerLiteral(profileBroadcast.operation),
      relation.relationId,
      profileItemType,
      profileBroadcast.data);
  }

  /**
   * Linear scan by id; returns null when the relation has no such channel.
   */
  private Channel findChannelById(Relation relation, long channelId) {
    for (Channel channel : relation.channels) {
      if (channel.getId() == channelId) {
        return channel;
      }
    }
    return null;
  }
}

package com.allelor.dl.connection.firebase.listener;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.allelor.dl.connection.firebase.FirebaseRef;
import com.allelor.dl.connection.firebase.model.InviteTimeout;
import com.allelor.dl.interactor.NotificationInteractor;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.dl.repos.monitor.RelationMonitorChangeListenerImpl;
import com.allelor.dl.repos.monitor.RelationMonitorChangeManager;
import com.allelor.entities.notifications.InviteGeneralNotification;
import com.allelor.entities.notifications.NotificationOperation;
import com.allelor.util.UUIDUtils;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.List;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Consumes the invite timeout queue for one pair, updating or removing local invite notifications
 * and nudging the relation monitor.
 */
public class InviteNotificationListener implements FirebaseListener{

  private static final String TAG = "InviteNotificationListener";
  private final RelationInteractor relationInteractor;
  private final NotificationInteractor notificationInteractor;
  private ValueEventListener listener;
  private DatabaseReference queue;
  private final CompositeSubscription subscriptions;

  public InviteNotificationListener(Context context) {
    subscriptions = new CompositeSubscription();
    relationInteractor = new RelationInteractor(context);
    notificationInteractor = new NotificationInteractor();
  }

  @Override
  public void start(@NonNull String uid, @NonNull String friendId) {
    Log.d(TAG, "start: ");

    queue = FirebaseRef.INSTANCE.inviteTimeoutQueue(uid, friendId);
    // The returned listener is kept so stop can detach it from the same queue reference.
    listener = new QueueEvent<InviteTimeout>(){
      @Override
      void onSuccess(InviteTimeout inviteTimeout) {
        NotificationOperation notificationOperation = NotificationOperation.fromLowerLiteral(inviteTimeout.operation);

        // Only UPDATE and DELETE are acted on; any other operation is dropped.
        switch (notificationOperation) {
          case UPDATE:
            addInviteTimeout(inviteTimeout);
            break;

          case DELETE:
            deleteInviteTimeout(inviteTimeout);
        }
      }
    }.listen(queue, InviteTimeout.class);
  }

  /**
   * Looks up the invitation for the code, then stores a general notification with counterNew
   * raised by one.
   */
  private void addInviteTimeout(InviteTimeout inviteTimeout) {
    Log.d(TAG, "addInviteTimeout: " + inviteTimeout);
    subscriptions.add(
      relationInteractor.findInvitationByCode(inviteTimeout.data)
                        .doOnNext(invitation -> {

                          String inviteGeneralNotificationId;
                          int counterIn = 0;
                          int countOut = 0;
                          int counterNew = 0;

                          List<InviteGeneralNotification> inviteGeneralNotificationList = notificationInteractor.findInviteNotificationByCode(inviteTimeout.data);
                          // Only the first match is used. Existing counters in=2, out=1, new=3
                          // yield (2, 1, 4); a first timeout for a code yields (0, 0, 1) under a
                          // fresh UUID.
                          if(!inviteGeneralNotificationList.isEmpty()) {
                            counterIn = inviteGeneralNotificationList.get(0).getCounterIn();
                            countOut = inviteGeneralNotificationList.get(0).getCounterOut();
                            counterNew = inviteGeneralNotificationList.get(0).getCounterNew();

                            // Reusing the existing id makes updateInviteNotification overwrite
                            // that entry rather than add a second one.
                            inviteGeneralNotificationId = inviteGeneralNotificationList.get(0).getId();

                          } else {
                            inviteGeneralNotificationId = UUIDUtils.obtainUUIDString();
                          }

                          InviteGeneralNotification inviteGeneralNotification = new InviteGeneralNotification(
                            inviteGeneralNotificationId,
                            invitation.id,
                            inviteTimeout.data,
                            counterIn,
                            countOut,
                            counterNew + 1
                          );

                          notificationInteractor.updateInviteNotification(inviteGeneralNotification);

                          // Only fires when a monitor is registered, so nothing is pushed to an
                          // absent listener.
                          if( RelationMonitorChangeManager.INSTANCE.isListening()) {
                            RelationMonitorChangeManager.INSTANCE.triggerListener(RelationMonitorChangeListenerImpl.class);
                          }
                        })
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .subscribe(invitation -> {}, this::handleError)

    );
  }

  void handleError(Throwable error) {
    Log.e(TAG, "handleError", error);
  }

  /**
   * Removes the notification for the code before the invitation itself, then nudges the monitor.
   */
  private void deleteInviteTimeout(InviteTimeout inviteTimeout) {
    Log.d(TAG, "deleteInviteTimeout: " + inviteTimeout);
    subscriptions.add(
      relationInteractor.findInvitationByCode(inviteTimeout.data)
                        .doOnNext(invitation -> {
                          notificationInteractor.removeInviteNotificationByCode(inviteTimeout.data);

                          relationInteractor.removeInvitation(invitation);

                          if( RelationMonitorChangeManager.INSTANCE.isListening()) {
                            RelationMonitorChangeManager.INSTANCE.triggerListener(RelationMonitorChangeListenerImpl.class);
                          }
                        })
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .subscribe(invitation -> {}, this::handleError)

    );
  }

  @Override
  public void stop() {
    Log.d(TAG, "stop: ");
    // Guards stop before start, when neither listener nor queue is set.
    if (listener != null) {
      queue.removeEventListener(listener);
    }

    // clear, unlike unsubscribe, leaves the composite reusable for a later start.
    subscriptions.clear();
  }
}

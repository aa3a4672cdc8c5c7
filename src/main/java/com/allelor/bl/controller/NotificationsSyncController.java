/*
 * Listens for app-internal broadcasts that describe notifications posted or removed by other apps,
 * and records them as message history. The constructor registers the receiver at once, so
 * unRegister must be called to release it. Each broadcast goes to a background task that
 * dispatches on the operation type. Added notifications from supported packages are checked,
 * de-duplicated, matched to contact channels and stored, and WhatsApp matches may be shown as an
 * overlay; removals mark the package's messages as read.
 */
package com.allelor.bl.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.clean.injection.OverlayNotificationsInjectionFactory;
import com.allelor.clean.legacy.repository.PackageChannelTypeMapper;
import com.allelor.clean.legacy.repository.ThirdPartyDataSource;
import com.allelor.dl.connection.api.facebook.FacebookAccountCreator;
import com.allelor.dl.local.appMessage.dao.AppsMessageHistoryHelper;
import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;
import com.allelor.dl.local.appMessage.entity.builders.AppsMessageHistoryBuilder;
import com.allelor.dl.local.contactChannel.dao.ContactChannelHelper;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.dl.local.contactChannel.model.ContactsChannelsMapper;
import com.allelor.entities.channel.Channel;
import com.allelor.pl.contacts.AppsMatcher;
import com.allelor.pl.features.overlayfloating.service.OverlayService;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.Log;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class NotificationsSyncController {
  /**
   * The action the receiver filters on. Senders must also put the operation type, package, title,
   * text and post time into the extras read below.
   */
  public static final String CANVY_NOTIFICATION_LISTENER = "com.allelor.NOTIFICATION_LISTENER";
  private static final String TAG = NotificationsSyncController.class.getSimpleName();
  private BroadcastReceiver notificationReceiver;
  private Context context;

  NotificationsSyncController(Context context) {
    this.context = context;
    notificationReceiver = new NotificationReceiver();
    registerNotificationsReceiver();
  }

  private void registerNotificationsReceiver() {
    IntentFilter notificationIntentFilter = new IntentFilter();
    notificationIntentFilter.addAction(CANVY_NOTIFICATION_LISTENER);
    // From API 33 a receiver export flag is required; RECEIVER_NOT_EXPORTED keeps broadcasts from
    // other apps out.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(notificationReceiver, notificationIntentFilter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      context.registerReceiver(notificationReceiver, notificationIntentFilter);
    }
  }

  void unRegister() {
    // unregisterReceiver throws for a receiver that is not registered, so nulling the field makes
    // repeat calls do nothing.
    if (notificationReceiver != null) {
      context.unregisterReceiver(notificationReceiver);
      notificationReceiver = null;
    }
  }

  private void handleNotificationIntentAsync(Intent intent, String action) {
    // Database and contacts work runs off the main thread. An action other than the two known
    // values is ignored, and only the three listed checked exceptions are caught and logged.
    AsyncTask.execute(() -> {
      try {
        if (action.equalsIgnoreCase("notification_operation_add")) {
          handleNotificationAddIntent(intent);
        } else if (action.equalsIgnoreCase("notification_operation_remove")) {
          handleNotificationRemoveIntent(intent);
        }
      } catch (RemoteException | OperationApplicationException | DAOException e) {
        Log.e(TAG, "handleNotificationIntentAsync: ", e);
      }
    });
  }


  private class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
      Log.v("Android", "onReceive: NotificationsSyncController");
      // onReceive runs on the main thread, so it only forwards the intent and its operation type.
      handleNotificationIntentAsync(intent, intent.getStringExtra("notification_operation_type"));
    }
  }

  private void handleNotificationAddIntent(Intent intent) throws RemoteException, OperationApplicationException, DAOException {

    // Account creation runs before the support check, for every added notification.
    addContactAccountIfNeeded(intent);

    String pack = intent.getStringExtra("notification_event_package");
    String title = intent.getStringExtra("notification_event_title");
    String text = intent.getStringExtra("notification_event_text");
    // A missing post time is stored as 0.
    long date = intent.getLongExtra("notification_event_post_time", 0);
    Log.d(TAG, pack + " " + title + " " + text + " " + date);
    if (CanvyApp.getAppsController().isSupportedPackage(pack)) {
      // All detected email apps are stored under the single internal email key, so they share one
      // history; any package in the device's email list becomes "com.allelor.email" before
      // mapping.
      if (CanvyApp.getAppsController().isEmailType(pack)) pack = "com.allelor.email";
      // The package goes through two mappers to reach the local ChannelType, and types AppsMatcher
      // does not accept stop here.
      ChannelType channelType = ContactsChannelsMapper.map(new PackageChannelTypeMapper().map(pack));
      if (!AppsMatcher.matchesSupportedChannelType(channelType)) return;
      // The notification is dropped when title and text are both empty. If only one is set it
      // fills the other, so title "" with text "Hi" gives both "Hi".
      if (!(TextUtils.isEmpty(title) && TextUtils.isEmpty(text))) {
        if (TextUtils.isEmpty(title)) title = text;
        else if (TextUtils.isEmpty(text)) text = title;
      } else return;
      AppsMessageHistoryEntity appsMessageEntity = new AppsMessageHistoryBuilder().setTitle(title).setText(text).setPackageName(pack).setMessageType(AppsMessageHistoryEntity.MessageType.Notification).setDate(date).createAppsMessageHistory();
      // The unmatched entity is the de-duplication key, so a notification already stored is
      // skipped before any channel lookup.
      if (!AppsMessageHistoryHelper.haveAppsMessage(context, appsMessageEntity, AppsMessageHistoryEntity.MessageType.Notification)) {
        List<Channel> matchingChannels = ContactChannelHelper.getMatchingChannels(context, channelType, title, text);
        // Each matched channel gets its own row whose title and text are the channel's data, not
        // the notification's. With no match, the original title and text are stored once.
        if (matchingChannels.size() > 0) {
          for (Channel channel : matchingChannels) {
            AppsMessageHistoryEntity appsMessageDbEntity = new AppsMessageHistoryBuilder().setTitle(channel.getData()).setText(channel.getData()).setPackageName(pack).setMessageType(AppsMessageHistoryEntity.MessageType.Notification).setDate(date).createAppsMessageHistory();
            AppsMessageHistoryHelper.insertAppsMessage(context, appsMessageDbEntity);
            // An overlay is only considered for WhatsApp channels, after that row is inserted.
            if (channel.getChannelType() == com.allelor.entities.channel.ChannelType.WHATSAPP) {
              showWhatsAppOverlayNotificationIfNeeded(appsMessageDbEntity);
            }
          }
        } else {
          AppsMessageHistoryHelper.insertAppsMessage(context, appsMessageEntity);
        }
      }
    }
  }

  private void showWhatsAppOverlayNotificationIfNeeded(AppsMessageHistoryEntity appsMessageDbEntity) {
    // A use case decides whether to show the overlay. On true the row is mapped, cached and shown;
    // errors are only logged.
    CompositeSubscription compositeSubscription = new CompositeSubscription();
    compositeSubscription.add(
        OverlayNotificationsInjectionFactory.provideReadShouldShowWhatsAppOverlayUsecase(context).execute().subscribe(
            result -> {
              if (result) {
                OverlayService.showSingleNotification(context, new ThirdPartyDataSource(context).mapAndCache(appsMessageDbEntity));
              }
            }
            , error -> Log.v(TAG, "onError showWhatsAppOverlayNotificationIfNeeded: " + error)
        )
    );
  }

  private void handleNotificationRemoveIntent(Intent intent) throws RemoteException, OperationApplicationException, DAOException {
    // Removal marks every message of the package as read, using the same email normalization as
    // the add path.
    String pack = intent.getStringExtra("notification_event_package");

    if (CanvyApp.getAppsController().isSupportedPackage(pack)) {
      if (CanvyApp.getAppsController().isEmailType(pack)) pack = "com.allelor.email";

      if (pack != null) {
        AppsMessageHistoryHelper.markAsReadPackage(context, pack);
      }
    }
  }

  private void addContactAccountIfNeeded(Intent intent) {
    String pack = intent.getStringExtra("notification_event_package");
    // Only "com.facebook.orca" triggers account creation; other packages fall through the switch
    // with no effect.
    switch (pack) {
      case "com.facebook.orca":
        checkAndAddFacebookAccount(intent);
        break;
    }
  }

  private void checkAndAddFacebookAccount(Intent intent) {
    try {
      String contentIntentData = intent.getStringExtra("notification_content_intent_data");
      String REGEX = "[0-9]+"; //numbers only if we should check for valid facebook id
      // String.matches needs the whole string to be digits: "12345" passes, while "12a45" and null
      // do not.
      boolean shouldRetrieveAndUpdateFBPicture = (contentIntentData != null && contentIntentData.matches(REGEX));
      if (shouldRetrieveAndUpdateFBPicture) {
        FacebookAccountCreator fbNotificationController = new FacebookAccountCreator(context);
        fbNotificationController.createFbAccountIfMissing(intent
            .getStringExtra("notification_event_title"), intent
            .getStringExtra("notification_content_intent_data"));
      } else {
        Log.i(TAG, "checkAndAddFacebookAccount:  number-only id check failed, not adding.");
      }
    } catch (DAOException | RemoteException | OperationApplicationException e) {
      Log.e(TAG, "addContactAccountIfNeeded: ", e);
    }
  }
}

/*
 * Static holder that creates one contacts sync controller and one notifications sync controller
 * together in init. getContactsSyncController and destroy need init to have run first. destroy
 * unregisters the notification receiver before clearing the instance.
 */
package com.allelor.bl.controller;

import android.content.Context;

import com.allelor.dl.local.contact.sync.ContactsSyncController;

public class SyncControllers {
  private static SyncControllers INSTANCE;

  private ContactsSyncController contactsSyncController;
  private NotificationsSyncController notificationsSyncController;

  private SyncControllers(Context context) {
    contactsSyncController = new ContactsSyncController(context);
    notificationsSyncController = new NotificationsSyncController(context);
  }

  public static void init(Context context) {
    INSTANCE = new SyncControllers(context);
  }

  public static boolean isInit() {
    return INSTANCE != null;
  }

  public static ContactsSyncController getContactsSyncController() {
    return INSTANCE.contactsSyncController;
  }

  public static void destroy() {
    INSTANCE.notificationsSyncController.unRegister();
    INSTANCE = null;
  }

}

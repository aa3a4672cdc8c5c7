package com.allelor.pl.features.overlayfloating.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allelor.clean.injection.OverlayNotificationsInjectionFactory;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.pl.permissions.PermissionManager;
import com.allelor.util.Foreground;

import rx.subscriptions.CompositeSubscription;

public class ScreenUnlockReceiver extends BroadcastReceiver {

    protected CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * The conditions short-circuit, so the settings and permission are only checked while the app
     * is in the background.
     */
    @Override public void onReceive(Context context, Intent intent) {
        // Start the floating icon only while the app is in background and the icon is enabled and allowed
        if (Foreground.getSharedInstance().isBackground()
            && new SettingsInteractor(context).isQuickFloatingIcon()
            && PermissionManager.checkDrawOverOtherApps(context)) {
            OverlayService.start(context);
        }

        // This runs on every unlock, whether or not the icon was started, once the notification
        // count is read again. Both results and errors are ignored.
        subscriptions.add(
            OverlayService.refreshNotificationsCount(context).flatMap(count ->
                OverlayNotificationsInjectionFactory.provideShowOverlayNotificationIfExistsUsecase(context)
                .execute())
                .subscribe(
                    b -> {},
                    e -> {}
                )
        );
    }
}

/*
 * Manages the floating icon, the trash drop target and the notification popups, which are shown as
 * overlay windows, and sends every window add, update and removal through OverlayManager. The
 * constructor builds the trash view, adds the floating icon and schedules its hide animation for
 * five seconds later. The icon reports touch-down, move and touch-up calls. A move that comes more
 * than 250 ms after touch-down shows the trash and can snap the icon onto it. Touch-up decides
 * between a click, a drop into the trash, and snapping to the nearer screen side and saving the
 * position. Showing any popup first removes the existing popups and inflates a fresh view.
 */
package com.allelor.pl.features.overlayfloating;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.pl.features.overlayfloating.overlaylastnotifications.view.multiple.OverlayMultipleNotificationsView;
import com.allelor.pl.features.overlayfloating.overlaylastnotifications.view.single.OverlaySingleNotificationView;
import com.allelor.pl.features.overlayfloating.view.FloatingIconView;
import com.allelor.pl.features.overlayfloating.view.TrashOverlayView;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

public class OverlayLayoutCoordinator {


    private static final String TAG = OverlayLayoutCoordinator.class.toString();

    /**
     * Touches shorter than this many milliseconds count as taps, and moves reported sooner after
     * touch-down are ignored.
     */
    private static final long TOUCH_TIME_THRESHOLD = 250;

    /**
     * 5 dp in pixels; a release within this distance of the touch-down point on both axes can
     * still count as a tap.
     */
    private final float touchDistanceThreshold;

    private Context context;

    /**
     * Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows, so older
     * levels fall back to TYPE_PHONE; all three LayoutParams builders use this value.
     */
    private final int TYPE_LAYOUT_FLAG;
    private OverlayManager overlayManager;

    private FloatingIconView floatingIconView;
    private TrashOverlayView trashOverlayView;

    /**
     * Read from touch callbacks and posted runnables. trashIsVisible is set by addTrashView and
     * setTrashIsVisible, and isFloatingToEdge records whether the icon is pushed halfway off a
     * screen side.
     */
    private volatile boolean trashIsVisible;
    private volatile boolean isFloatingToEdge;

    private OverlaySingleNotificationView overlaySingleNotificationView;
    private OverlayMultipleNotificationsView overlayMultipleNotificationsView;

    /**
     * Window params captured by hideFloatingIcon, so that showFloatingIcon can add the icon back
     * at the same place.
     */
    private WindowManager.LayoutParams floatingLayoutParams;

    /**
     * -1 means no touch is in progress. It is set on touch-down and reset at the end of touch-up,
     * and addTrashView refuses to show the trash while it is -1.
     */
    private long lastTouchDown = -1;
    private int xTouchDown;
    private int yTouchDown;

    /**
     * Hide-animation task, posted 5 s after creation and after each touch-up, and cancelled on
     * touch-down so the icon stays visible while it is held.
     */
    private Runnable runnable;

    public OverlayLayoutCoordinator(Context context, OverlayManager overlayManager, int floatingX,
                                    int floatingY) {
        this.context               = context;
        this.overlayManager        = overlayManager;
        this.TYPE_LAYOUT_FLAG      = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                WindowManager.LayoutParams.TYPE_PHONE;

        touchDistanceThreshold = CanvyUtils.Metrics.dpToPx(context, 5);

        // The trash view is built first because the icon window is added straight away, and the
        // icon's move and touch-up calls use trashOverlayView.
        initTrashView();
        initFloatingIconView(floatingX, floatingY);
    }

    private void initOverlaySingleNotificationsView() {
        Log.v(TAG, "initOverlaySingleNotificationsView");
        // Inflated with a null parent, so the layout's root params are not applied; the window
        // params from buildOverlayLastCallDetailViewLayoutParams give its size instead.
        overlaySingleNotificationView = (OverlaySingleNotificationView) LayoutInflater.from(context).inflate(R.layout.overlay_single_notifications, null);
        overlaySingleNotificationView.attachCoordinator(this);
    }

    private void initOverlayMultipleNotificationsView() {
        overlayMultipleNotificationsView = (OverlayMultipleNotificationsView) LayoutInflater.from(context).inflate(R.layout.overlay_multiple_notifications, null);
        overlayMultipleNotificationsView.attachCoordinator(this);
    }

    public void showCanvyActivity() {
        // Starts the app's launcher activity with an extra naming the floating icon as its source.
        Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        i.putExtra("LAUNCHING_APP_SOURCE", "FLOATING_ICON");
        context.startActivity(i);
    }

    public void showSmsNotificationView(String address, String message, HistoryLogEntity historyLog) {
        Log.v(TAG, "showSmsNotificationView");
        // Only one popup is shown at a time: old single and multiple views are removed before a
        // fresh single view is inflated, so no view state carries over from an earlier
        // notification.
        dismissOverlayNotifications();
        initOverlaySingleNotificationsView();

        overlaySingleNotificationView.setSmsContent(address, message, historyLog);
        overlayManager.addViewToWindowManager(overlaySingleNotificationView, buildOverlayLastCallDetailViewLayoutParams());
    }

    /**
     * Removes each popup kind that has been created; the fields still reference the views
     * afterwards.
     */
    private void dismissOverlayNotifications() {
        if (overlaySingleNotificationView != null) {
            overlayManager.removeViewFromWindowManager(overlaySingleNotificationView);
        }
        if (overlayMultipleNotificationsView != null) {
            overlayManager.removeViewFromWindowManager(overlayMultipleNotificationsView);
        }
    }

    public void showSingleNotificationView() {
        Log.v(TAG, "showSingleNotificationView");
        dismissOverlayNotifications();
        initOverlaySingleNotificationsView();

        overlayManager.addViewToWindowManager(overlaySingleNotificationView, buildOverlayLastCallDetailViewLayoutParams());
        // readNotification runs only after the view has been added to the window.
        overlaySingleNotificationView.readNotification();
    }

    public void showSingleHistoryLogNotification(HistoryLogEntity historyLog) {
        Log.v(TAG, "showSingleHistoryLogNotification: " + historyLog);
        dismissOverlayNotifications();
        initOverlaySingleNotificationsView();

        overlayManager.addViewToWindowManager(overlaySingleNotificationView, buildOverlayLastCallDetailViewLayoutParams());
        // SMS entries load through the SMS path, and every other channel type goes through the
        // generic log path.
        if (historyLog.channelType == ChannelType.SMS) {
            overlaySingleNotificationView.loadSmsEntity(historyLog);
        } else {
            overlaySingleNotificationView.loadLogEntity(historyLog);
        }
    }

    public void showMultipleNotificationsDetail() {
        dismissOverlayNotifications();
        initOverlayMultipleNotificationsView();
        overlayManager.addViewToWindowManager(overlayMultipleNotificationsView, buildOverlayLastCallDetailViewLayoutParams());
    }

    public void showFloatingIcon() {
        Log.v(TAG, "showFloatingIcon");

        SettingsInteractor settingsInteractor = new SettingsInteractor(context);
        // When the quick floating icon setting is off, this call does nothing.
        if (settingsInteractor.isQuickFloatingIcon()) {

            try {
                Log.v(TAG, "showFloatingIcon");
                // Params saved by hideFloatingIcon are reused; the icon's current params are used
                // only when none were saved.
                if (floatingLayoutParams == null) {
                    floatingLayoutParams = floatingIconView.getWindowParams();
                }
                // Removing first means a repeated show does not add the same view twice; a failure
                // in either window call is logged and swallowed.
                removeView(floatingIconView);
                addView(floatingIconView, floatingLayoutParams);

            } catch (Throwable exc) {
                Log.v(TAG, "showFloatingIcon: " + exc);
            }
        }
    }

    public void hideFloatingIcon() {
        try {
            Log.v(TAG, "hideFloatingIcon");
            // Params are read before removal so that a later showFloatingIcon restores the same
            // position.
            floatingLayoutParams = floatingIconView.getWindowParams();
            removeView(floatingIconView);
        } catch (Throwable exc) {
            Log.v(TAG, "hideFloatingIcon: " + exc);
        }
    }

    private void initTrashView() {
        this.trashOverlayView = new TrashOverlayView(context, this);
        // The trash is sized to 30% of the screen width in both dimensions, for example 324 px on
        // a 1080 px wide screen; setMaxMove gets 8%, which is 86 px there.
        this.trashOverlayView.setTrashSize((int) (0.3f * context.getResources().getDisplayMetrics().widthPixels),
                (int) (0.3f * context.getResources().getDisplayMetrics().widthPixels));
        this.trashOverlayView.setBackgroundImage(R.drawable.ic_trash_overlay);
        this.trashOverlayView.setOnHoverBackgroundImage(R.drawable.ic_floating_trash_overlay);
        this.trashOverlayView.setMaxMove((int) (0.08f * context.getResources().getDisplayMetrics().widthPixels),
                (int) (0.08f * context.getResources().getDisplayMetrics().widthPixels));
        this.trashOverlayView.setWindowParams(buildTrashViewLayoutParams());
        this.trashOverlayView.init();
    }

    private void initFloatingIconView(final int floatingX, final int floatingY) {
        this.floatingIconView = new FloatingIconView(this.context, this);
        this.floatingIconView.setBackgroundImage(R.mipmap.ic_overlay_floatingicon);
        this.floatingIconView.setWindowParams(buildFloatingIconLayoutParams(floatingX, floatingY));
        this.floatingIconView.init();

        // addView also calls refreshFloatingIconEdge, but the view has not been laid out yet, so
        // getWidth is 0 there; the post below repeats the call with the measured width.
        addView(this.floatingIconView, this.floatingIconView.getWindowParams());

        // The icon auto-hides after 5000 ms unless a touch-down removes this callback first.
        runnable = () -> floatingIconView.playHideAnimation();
        floatingIconView.postDelayed(runnable, 5000);

        floatingIconView.post(() -> {
            refreshFloatingIconEdge(floatingX, floatingIconView.getMeasuredWidth());
        });
    }


    /**
     * Returns true only when the icon is over the trash and has been snapped onto it. Moves within
     * 250 ms of touch-down return false before the trash is shown, so quick taps do not bring up
     * the trash.
     */
    public boolean onFloatingIconMove(int finalX, int finalY, int viewWidth, int viewHeight) {
        if ((System.currentTimeMillis() - lastTouchDown) < TOUCH_TIME_THRESHOLD) {
            return false;
        }

        if (!trashIsVisible) {
            addTrashView();
        }

        this.trashOverlayView.onFloatingIconMove(finalX, finalY, viewWidth, viewHeight);
        if (this.trashOverlayView.isFloatingOverlayTrash()) {
            RectF trashRect = this.trashOverlayView.getTrashMiddleLocation();
            // Places the icon so that its centre lands on the trash rectangle's left and bottom
            // edges. For example, a 120x120 icon and a rect with left 480 and bottom 1600 gives a
            // position of 420, 1540.
            float xPosition = (int) trashRect.left - (viewWidth / 2);
            float yPosition = (int) trashRect.bottom - (viewHeight / 2);

            floatingIconView.moveViewTo((int) xPosition, (int) yPosition);
            return true;
        }
        return false;
    }

    public void onFloatingIconTouchDown(int xTouchDown, int yTouchDown, int viewWidth, int viewHeight) {
        // Stored for the tap-distance test in onFloatingIconTouchUp.
        this.xTouchDown = xTouchDown;
        this.yTouchDown = yTouchDown;

        lastTouchDown = System.currentTimeMillis();
        floatingIconView.postDelayed(() -> {
            if (lastTouchDown > -1 && !trashIsVisible) {
            }
        }, 1000);

        // Cancels the pending auto-hide. If the icon was pushed halfway off a side, it slides back
        // fully on screen before the show animation plays.
        floatingIconView.removeCallbacks(runnable);
        if (isFloatingToEdge) {
            isFloatingToEdge = false;
            animateFloatingIconTranslation(0f);
        }
        floatingIconView.playShowAnimation();
    }

    private void animateFloatingIconTranslation(float xTranslation) {
        floatingIconView.animate().translationX(xTranslation).setDuration(200).start();
    }

    public void setTrashIsVisible(boolean isVisible) {
        trashIsVisible = isVisible;
    }


    public void onFloatingIconTouchUp(int finalX, int finalY, int viewWidth, int viewHeight) {
        Log.v(TAG, "onFloatingIconTouchUp: " + finalX + " " + finalY + " " + viewWidth + " " + context.getResources()
                .getDisplayMetrics()
                .widthPixels);
        // The trash is told about the release only if it was shown during this drag.
        if (this.trashIsVisible) {
            this.trashOverlayView.onFloatingIconTouchUp();
        }

        // Tap test: the release comes within 250 ms and within 5 dp of the touch-down point on
        // both axes. For example, down at (300,800) and up at (303,802) after 120 ms counts as a
        // click. Otherwise a drop over the trash is reported to OverlayManager, and any other
        // release snaps the icon to a side.
        if ((System.currentTimeMillis() - lastTouchDown) < TOUCH_TIME_THRESHOLD &&
                Math.abs(finalX - xTouchDown) < touchDistanceThreshold &&
                Math.abs(finalY - yTouchDown) < touchDistanceThreshold) {
            onFloatingIconTouched(finalX, finalY);

        } else if (this.trashOverlayView.isFloatingOverlayTrash()) {
            overlayManager.onFloatingIconDroppedToTrash();
        } else {
            // Snaps to the nearer side with a 5 px margin. On a 1080 px screen with a 150 px icon,
            // finalX 400 gives 5 and finalX 700 gives 925.
            int newFloatingX = finalX < (context.getResources().getDisplayMetrics().widthPixels / 2) ? 5 : context.getResources()
                    .getDisplayMetrics().widthPixels - viewWidth - 5;

            floatingIconView.moveViewTo(newFloatingX, finalY);
            refreshFloatingIconEdge(newFloatingX, viewWidth);

            // The saved position is the snapped x, not the raw drop point.
            overlayManager.saveFloatingIconPosition(newFloatingX, finalY);
        }

        // Auto-hide is armed again after every release, including taps and trash drops.
        // lastTouchDown is reset last so the tap test above still sees the touch-down time.
        floatingIconView.postDelayed(runnable, 5000);
        this.lastTouchDown = -1;
    }

    private void refreshFloatingIconEdge(final int newFloatingX, final int viewWidth) {
        // Within 100 px of a side, the icon is translated by half its width off that side.
        // Example: width 150 on a 1080 px screen; x 5 translates by -75, and x 925 (at least 830)
        // by +75. Any x from 101 to 829 leaves the translation and isFloatingToEdge unchanged.
        // Notification gravity is set to right on the left side and to not-right on the right
        // side.
        if (newFloatingX <= 100) {
            animateFloatingIconTranslation(-viewWidth / 2);
            isFloatingToEdge = true;

            floatingIconView.setNotificationGravityToRight(true);
        } else if (newFloatingX >= context.getResources().getDisplayMetrics().widthPixels - viewWidth - 100) {
            isFloatingToEdge = true;
            animateFloatingIconTranslation(viewWidth / 2);

            floatingIconView.setNotificationGravityToRight(false);
        }
    }

    private void onFloatingIconTouched(int finalX, int finalY) {
        overlayManager.onFloatingIconClicked();
        // A tap also saves the raw release point as the icon position.
        overlayManager.saveFloatingIconPosition(finalX, finalY);
    }

    private void addTrashView() {
        Log.v(TAG, "addTrashView: " + trashIsVisible + " " + lastTouchDown);
        // The trash is added at most once per drag, and never after touch-up has reset
        // lastTouchDown.
        if (trashIsVisible || lastTouchDown == -1) {
            return;
        }

        // Fresh params are built here instead of reusing the ones given to the view in
        // initTrashView.
        addView(trashOverlayView, buildTrashViewLayoutParams());
        trashIsVisible = true;
        this.trashOverlayView.onFloatingIconTouchDown();
        Log.v(TAG, "addTrashView");
    }

    public void updateView(View view, WindowManager.LayoutParams layoutParams) {
        overlayManager.updateViewFromWindowManager(view, layoutParams);    }

    public void addView(View targetView, WindowManager.LayoutParams params) {
        overlayManager.addViewToWindowManager(targetView, params);

        // Only the floating icon gets edge handling; its width is 0 until it has been laid out.
        if (targetView == this.floatingIconView) {
            refreshFloatingIconEdge(params.x, targetView.getWidth());
        }
    }

    public void removeView(View targetView) {
        if (overlayManager != null) {
            overlayManager.removeViewFromWindowManager(targetView);
        }
    }

    private WindowManager.LayoutParams buildFloatingIconLayoutParams(int xPos, int yPos) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, TYPE_LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
        // TOP|LEFT gravity makes x and y offsets from the screen's top-left corner, which matches
        // the width-based side snapping in onFloatingIconTouchUp.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x       = xPos;
        layoutParams.y       = yPos;

        return layoutParams;
    }

    private WindowManager.LayoutParams buildOverlayLastCallDetailViewLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, TYPE_LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.BOTTOM;

        return layoutParams;
    }

    private WindowManager.LayoutParams buildTrashViewLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, TYPE_LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
        layoutParams.gravity = Gravity.BOTTOM;

        return layoutParams;
    }


    /**
     * All four removals share one try block and any exception is dropped; a popup is removed only
     * if it was ever created.
     */
    public void onDestroy() {
        try {
            overlayManager.removeViewFromWindowManager(floatingIconView);
            overlayManager.removeViewFromWindowManager(trashOverlayView);
            if (overlaySingleNotificationView != null) {
                overlayManager.removeViewFromWindowManager(overlaySingleNotificationView);
            }
            if (overlayMultipleNotificationsView != null) {
                overlayManager.removeViewFromWindowManager(overlayMultipleNotificationsView);
            }
        } catch (Throwable exc) {

        }
    }

    /**
     * The count is stored on the icon view and read back from it.
     */
    public void setNotificationCount(int count) {
        floatingIconView.setNotificationsCount(count);
    }

    public int getNotificationsCount() {
        return floatingIconView.getNotificationsCount();
    }
}

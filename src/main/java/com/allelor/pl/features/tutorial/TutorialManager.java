/*
 * Shows one-at-a-time guided overlays (TapTargetView circles with a message) around views or
 * screen areas, and stores in SharedSettings which tutorials have already been seen. Callers first
 * ask a shouldShow… method, which passes only when no overlay is on screen and that tutorial's
 * stored flag is still true. They then call the matching show… method, which builds a TapTarget
 * through a createDefaultTarget overload, shows it, recolours its outer circle by reflection,
 * installs an OnTutorialTouchListener over the highlighted rectangle, remembers the tutorial's key
 * and notifies the listener. dismissActiveTarget removes the overlay and writes that key's flag to
 * false, so the tutorial is not offered again. The singleton must be created with init before
 * getInstance is used, and it also tracks launch counts, retry delays and the times of user
 * interactions.
 */
package com.allelor.pl.features.tutorial;

import android.app.Activity;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.View;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.allelor.R;
import com.allelor.common.utils.SharedSettings;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.InteractionMode;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

import java.lang.reflect.Field;

public class TutorialManager {

    /**
     * Log tag; applyOuterCircleGradient is the only place it is used.
     */
    private static final String TAG = TutorialManager.class.getSimpleName();

    /**
     * Holds the epoch-millisecond time of the first init; the constructor writes it only while the
     * stored value is still 0.
     */
    private static final String FIRST_TIME_LAUNCH_APP = "FIRST_TIME_LAUNCH_APP";

    /**
     * Key for the persisted launch counter that increaseLaunchCount raises and isFirstLaunch
     * reads.
     */
    private static final String TUTORIAL_LAUNCH_COUNTS = "TUTORIAL_LAUNCH_COUNTS";
    /**
     * Each TUTORIAL_* key serves both as a SharedSettings boolean flag and as the value of
     * activeTargetViewKey; the flag is read with a default of true (not yet seen) and is written
     * false once the tutorial is dismissed or its feature is discovered.
     */
    private static final String TUTORIAL_CONTEXTUAL_MENU = "TUTORIAL_CONTEXTUAL_MENU";
    private static final String TUTORIAL_DUAL_KEYBOARD = "TUTORIAL_DUAL_KEYBOARD";
    private static final String TUTORIAL_SELECT_MODE_DISCOVER = "TUTORIAL_SELECT_MODE_DISCOVER";
    private static final String TUTORIAL_SELECT_MODE_SELECT = "TUTORIAL_SELECT_MODE_SELECT";
    private static final String TUTORIAL_CONTACT_TILES = "TUTORIAL_CONTACT_TILES";

    private static final String TUTORIAL_SHARE = "TUTORIAL_SHARE";

    private static final String TUTORIAL_IMAGE_SEARCH = "TUTORIAL_IMAGE_SEARCH";
    private static final String TUTORIAL_IMAGE_SETUP = "TUTORIAL_IMAGE_SETUP";

    private static final String TUTORIAL_PREFERRED_CHANNEL = "TUTORIAL_PREFERRED_CHANNEL";
    private static final String TUTORIAL_SECOND_SCREEN = "TUTORIAL_SECOND_SCREEN";
    private static final String TUTORIAL_FIRST_NOTIFICATION = "TUTORIAL_FIRST_NOTIFICATION";
    private static final String TUTORIAL_SORT_MODE = "TUTORIAL_SORT_MODE";
    private static final String TUTORIAL_FILTER_MODE = "TUTORIAL_FILTER_MODE";
    private static final String TUTORIAL_DIALPAD_SEARCH = "TUTORIAL_DIALPAD_SEARCH";
    /**
     * Delays are in milliseconds: the first wait is 10 s, and each updateTutorialNextDelay adds 20
     * s, so after two updates the next delay is 10000 + 20000 + 20000 = 50000.
     */
    private static final int TUTORIAL_LAUNCH_DELAY = 10000;
    private static final int TUTORIAL_INCREMENT_DELAY = 20000;

    /**
     * Set only by init; getInstance returns null until init has run.
     */
    private static TutorialManager instance;
    /**
     * Static, yet every constructor call replaces it, so it always uses the context of the most
     * recent init.
     */
    private static SettingsInteractor settingsInteractor;

    /**
     * Epoch-millisecond stamps that stay 0 until first set. The shown time drives the 2000 ms
     * guard in dismissActiveTarget, the dismissed time drives wasShownInTheLastMilliseconds, and
     * the interaction time drives wasAnyInteractionInLastMillis.
     */
    private long lastTimeWhenTutorialWasShown;
    private long lastTimeWhenTutorialWasDismissed;
    private long lastTimeWhenUserInteracted;

    /**
     * Optional callback target; both notify methods skip it when it is null.
     */
    private TutorialListener tutorialListener;
    /**
     * Non-null exactly while an overlay is on screen. Every show method sets it,
     * dismissActiveTarget clears it, and isShowing reads it to keep only one tutorial visible at a
     * time.
     */
    private TapTargetView activeTargetView;
    /**
     * Flag key that dismissActiveTarget writes false. It is not cleared on dismiss, so it keeps
     * the last shown key.
     */
    private String activeTargetViewKey;
    private Context context;
    private int tutorialLaunchCounts;
    /**
     * Current wait before the next tutorial attempt; it starts at the launch delay and only
     * updateTutorialNextDelay and resetTutorialNextDelay change it.
     */
    private int tutorialNextDelay = TUTORIAL_LAUNCH_DELAY;

    /**
     * Loads the persisted launch count (0 if none is stored) and records the first launch time
     * only when none exists. Because of that, the 24-hour check in
     * shouldShowSelectModeDiscoverTutorial measures from the first init ever, not from this one.
     */
    private TutorialManager(Context context) {
        this.context = context;
        settingsInteractor = new SettingsInteractor(context);
        this.tutorialLaunchCounts = SharedSettings.getSavedValueInteger(context, TUTORIAL_LAUNCH_COUNTS,
                0);
        long firstTimeLaunch = SharedSettings.getSavedValueLong(context, FIRST_TIME_LAUNCH_APP,
                0);
        if (firstTimeLaunch == 0) {
            SharedSettings.saveValueLong(context, FIRST_TIME_LAUNCH_APP, System.currentTimeMillis());
        }
    }

    /**
     * Each call builds a new manager, dropping any reference to an overlay on screen and the
     * in-memory timestamps, listener and delay.
     */
    public static void init(Context context) {
        instance = new TutorialManager(context);
    }

    public static TutorialManager getInstance() {
        return instance;
    }

    public int getTutorialLaunchDelay() {
        return TUTORIAL_LAUNCH_DELAY;
    }

    public int getTutorialNextDelay() {
        return tutorialNextDelay;
    }

    /**
     * Grows without an upper bound until resetTutorialNextDelay puts it back to 10000.
     */
    public void updateTutorialNextDelay() {
        this.tutorialNextDelay += TUTORIAL_INCREMENT_DELAY;
    }

    public void resetTutorialNextDelay() {
        this.tutorialNextDelay = TUTORIAL_LAUNCH_DELAY;
    }

    /**
     * Each …WasDiscovered method writes its tutorial's flag false without showing anything, so the
     * matching shouldShow check fails from then on.
     */
    public void selectModeWasDiscovered() {
        SharedSettings.saveValueBoolean(context, TUTORIAL_SELECT_MODE_DISCOVER, false);
    }

    public void dialPadWasDiscovered() {
        SharedSettings.saveValueBoolean(context, TUTORIAL_DUAL_KEYBOARD, false);
    }

    public void contextualMenuWasDiscovered() {
        SharedSettings.saveValueBoolean(context, TUTORIAL_CONTEXTUAL_MENU, false);
    }

    public void filterWasDiscovered() {
        SharedSettings.saveValueBoolean(context, TUTORIAL_FILTER_MODE, false);
    }

    public void sortWasDiscovered() {
        SharedSettings.saveValueBoolean(context, TUTORIAL_SORT_MODE, false);
    }

    public void secondScreenWasDiscovered() {
        SharedSettings.saveValueBoolean(context, TUTORIAL_SECOND_SCREEN, false);
    }

    /**
     * Returns a constant false, as do the filter and sort checks, so these tutorials are never
     * offered through these methods, whatever their stored flags say.
     */
    public boolean shouldShowDialSearchTutorial() {
        return false;
    }

    /**
     * Passes only when no overlay is active and the flag has not yet been written false.
     */
    public boolean shouldShowFirstNotification() {
        return !isShowing() && SharedSettings.getSavedValueBoolean(context, TUTORIAL_FIRST_NOTIFICATION,
                true);
    }

    public boolean shouldShowFilterModeTutorial() {
        return false;
    }

    public boolean shouldShowSortModeTutorial() {
        return false;
    }

    public boolean shouldShowContactTilesTutorial() {
        return !isShowing() && SharedSettings.getSavedValueBoolean(context, TUTORIAL_CONTACT_TILES,
                true);
    }

    public boolean shouldShowPreferredChannelTutorial() {
        return !isShowing() && SharedSettings.getSavedValueBoolean(context,
                TUTORIAL_PREFERRED_CHANNEL, true);
    }

    public boolean shouldShowSecondScreenTutorial() {
        return !isShowing() && SharedSettings.getSavedValueBoolean(context, TUTORIAL_SECOND_SCREEN,
                true);
    }

    public boolean shouldShowContextualMenuTutorial() {
        return !isShowing() && SharedSettings.getSavedValueBoolean(context,
                TUTORIAL_CONTEXTUAL_MENU,
                true);
    }

    /**
     * Adds a third condition: more than 24 h (86,400,000 ms) since the first launch. For example,
     * with a first launch at time T, the check is false at T+23h and true at T+25h, provided the
     * flag is still true.
     */
    public boolean shouldShowSelectModeDiscoverTutorial() {

        return !isShowing()
                && SharedSettings.getSavedValueBoolean(context, TUTORIAL_SELECT_MODE_DISCOVER, true)
                && ((System.currentTimeMillis() - SharedSettings.getSavedValueLong(context,
                FIRST_TIME_LAUNCH_APP, 0)) > ((24 * 3600) * 1000));
    }

    public boolean shouldShowSelectModeSelectionTutorial() {
        return !isShowing() && SharedSettings.getSavedValueBoolean(context,
                TUTORIAL_SELECT_MODE_SELECT,
                true);
    }

    public boolean shouldShowImageSearchTutorial() {
        return !isShowing() && SharedSettings.getSavedValueBoolean(context, TUTORIAL_IMAGE_SEARCH,
                true);
    }

    public boolean shouldShowImageSetupTutorial() {
        return !isShowing() && SharedSettings.getSavedValueBoolean(context, TUTORIAL_IMAGE_SETUP,
                true);
    }

    public boolean shouldShowShareTutorial() {
        return !isShowing() && SharedSettings.getSavedValueBoolean(context, TUTORIAL_SHARE, true);
    }

    /**
     * Stamps the time before calling the listener, so the 2000 ms dismiss guard counts from this
     * moment.
     */
    private void notifyTutorialShown() {
        this.lastTimeWhenTutorialWasShown = System.currentTimeMillis();
        if (tutorialListener != null) {
            tutorialListener.onTutorialShow();
        }
    }

    private void notifyTutorialDismissed() {
        this.lastTimeWhenTutorialWasDismissed = System.currentTimeMillis();
        if (tutorialListener != null) {
            tutorialListener.onTutorialDismiss();
        }
    }

    /**
     * Shared sequence of every show method: return silently if an overlay is already active, build
     * the target, show it, apply the gradient, bring it to the front, attach the touch listener
     * with the view's screen rectangle, record the key and notify. The key must be set before any
     * dismissal, because dismissActiveTarget persists that key.
     */
    public void showSelectModeDiscoverTutorial(Activity activity, View touchListenerView,
                                               OnTutorialTouchListener.Listener listener) {
        if (isShowing()) {
            return;
        }

        TapTarget target = createDefaultTarget(touchListenerView,
                activity.getString(R.string.tutorial_select_mode_discover_content), "");
        // Must be assigned before applyOuterCircleGradient, which reflects on this field rather
        // than on a parameter.
        activeTargetView = TapTargetView.showFor(activity, target);

        applyOuterCircleGradient(activity.getResources().getDisplayMetrics().heightPixels);

        activeTargetView.bringToFront();
        // The rectangle is taken once, at show time, from the view's current screen position and
        // size.
        activeTargetView
                .setOnTouchListener(new OnTutorialTouchListener(activity, listener, activeTargetView,
                        getRectFromView(touchListenerView)));
        activeTargetViewKey = TUTORIAL_SELECT_MODE_DISCOVER;

        notifyTutorialShown();
    }

    public void showPreferredChannel(Activity activity, View touchListenerView,
                                     OnTutorialTouchListener.Listener listener) {
        if (isShowing()) {
            return;
        }

        // The radius depends on the interaction mode. For a view 100 px tall, Fast mode gives 100
        // / 2 = 50 px, and any other mode gives (int)(100 * 0.81) = 81 px. The value is then
        // passed through pxToDp because TapTarget radii are given in dp.
        boolean isOneTap = settingsInteractor.getInteractionMode() == InteractionMode.Fast;

        int targetRadius = isOneTap
                ? touchListenerView.getHeight() / 2
                : (int) (touchListenerView.getHeight() * 0.81f);

        TapTarget target = createDefaultTarget(
                touchListenerView,
                activity.getString(R.string.tutorial_preferred_channel_one_tap_content),
                "",
                (int) CanvyUtils.Metrics.pxToDp(touchListenerView.getContext(), targetRadius));

        activeTargetView = TapTargetView.showFor(activity, target);

        applyOuterCircleGradient(activity.getResources().getDisplayMetrics().heightPixels);

        activeTargetView.bringToFront();

        activeTargetView
                .setOnTouchListener(new OnTutorialTouchListener(activity, listener, activeTargetView,
                        getRectFromView(touchListenerView)));

        activeTargetViewKey = TUTORIAL_PREFERRED_CHANNEL;

        notifyTutorialShown();
    }

    public void showSecondScreen(Activity activity, View touchListenerView,
                                 OnTutorialTouchListener.Listener listener) {
        if (isShowing()) {
            return;
        }

        boolean isOneTap = settingsInteractor.getInteractionMode() == InteractionMode.Fast;

        // Uses the opposite mapping from showPreferredChannel: Fast mode gets 0.81 of the height
        // and the other modes get half.
        int targetRadius = isOneTap
                ? (int) (touchListenerView.getHeight() * 0.81f)
                : touchListenerView.getHeight() / 2;

        TapTarget target = createDefaultTarget(
                touchListenerView,
                activity.getString(R.string.tutorial_second_screen_content),
                "",
                (int) CanvyUtils.Metrics.pxToDp(touchListenerView.getContext(), targetRadius));

        activeTargetView = TapTargetView.showFor(activity, target);

        applyOuterCircleGradient(activity.getResources().getDisplayMetrics().heightPixels);

        activeTargetView.bringToFront();

        activeTargetView
                .setOnTouchListener(new OnTutorialTouchListener(activity, listener, activeTargetView,
                        getRectFromView(touchListenerView)));

        activeTargetViewKey = TUTORIAL_SECOND_SCREEN;

        notifyTutorialShown();
    }

    public void showFirstNotification(Activity activity, View view,
                                      OnTutorialTouchListener.Listener listener) {
        // Uses a radius factor of 1.3, so the circle is 30% larger than one that just fits the
        // view's height.
        showFirstNotification(activity, 1.3f, view, listener);
    }

    public void
    showFirstNotification(Activity activity, float radiusFactor, View view,
                          OnTutorialTouchListener.Listener listener) {
        if (isShowing()) {
            return;
        }

        // Radius = view height in dp / 2 * radiusFactor; a view 80 dp tall with factor 1.3 gives
        // (int)(40 * 1.3) = 52 dp. Text size is 17 here instead of the 19 the other overloads use.
        TapTarget target = createDefaultTarget(
                view,
                activity.getString(R.string.tutorial_first_notification),
                "",
                (int) (CanvyUtils.Metrics.pxToDp(view.getContext(), view.getHeight()) / 2f
                        * radiusFactor),
                17);

        activeTargetView = TapTargetView.showFor(activity, target);

        applyOuterCircleGradient(activity.getResources().getDisplayMetrics().heightPixels);

        activeTargetView.bringToFront();

        activeTargetView
                .setOnTouchListener(new OnTutorialTouchListener(activity, listener, activeTargetView,
                        getRectFromView(view)));
        activeTargetViewKey = TUTORIAL_FIRST_NOTIFICATION;

        notifyTutorialShown();
    }

    public void showSelectModeSelection(Activity activity, View view,
                                        OnTutorialTouchListener.Listener listener) {
        if (isShowing()) {
            return;
        }

        TapTarget target = createDefaultTarget(view,
                activity.getString(R.string.tutorial_selection_mode_selection_content), "");

        activeTargetView = TapTargetView.showFor(activity, target);

        applyOuterCircleGradient(activity.getResources().getDisplayMetrics().heightPixels);

        activeTargetView.bringToFront();

        activeTargetView
                .setOnTouchListener(new OnTutorialTouchListener(activity, listener, activeTargetView,
                        getRectFromView(view)));
        activeTargetViewKey = TUTORIAL_SELECT_MODE_SELECT;

        notifyTutorialShown();
    }

    public void showShareTutorial(Activity activity, View view,
                                  OnTutorialTouchListener.Listener listener) {
        if (isShowing()) {
            return;
        }

        TapTarget target = createDefaultTarget(view,
                activity.getString(R.string.tutorial_share_content), "");
        activeTargetView = TapTargetView.showFor(activity, target);

        applyOuterCircleGradient(activity.getResources().getDisplayMetrics().heightPixels);

        activeTargetView.bringToFront();

        activeTargetView
                .setOnTouchListener(new OnTutorialTouchListener(activity, listener, activeTargetView,
                        getRectFromView(view)));

        activeTargetViewKey = TUTORIAL_SHARE;

        notifyTutorialShown();
    }

    public void showContextualMenu(Activity activity, View view,
                                   OnTutorialTouchListener.Listener listener) {
        if (isShowing()) {
            return;
        }

        TapTarget target = createDefaultTarget(view,
                activity.getString(R.string.tutorial_contextual_menu_content), "");

        activeTargetView = TapTargetView.showFor(activity, target);

        applyOuterCircleGradient(activity.getResources().getDisplayMetrics().heightPixels);

        activeTargetView.bringToFront();

        activeTargetView
                .setOnTouchListener(new OnTutorialTouchListener(activity, listener, activeTargetView,
                        getRectFromView(view)));

        activeTargetViewKey = TUTORIAL_CONTEXTUAL_MENU;

        notifyTutorialShown();
    }

    /**
     * Highlights a screen region instead of a view, so it builds a rectangle from the display size
     * rather than calling getRectFromView.
     */
    public void showContactTiles(Activity activity, OnTutorialTouchListener.Listener listener) {
        if (isShowing()) {
            return;
        }

        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

        // Builds a zero-width vertical line at the horizontal centre that runs from the top to 1.3
        // times the screen height, past the bottom edge; on a 1080x1920 display this is Rect(540,
        // 0, 540, 2496). The same rectangle is given to the touch listener.
        Rect viewArea = new Rect(screenWidth / 2, 0, screenWidth / 2, (int) (1.3d * screenHeight));

        TapTarget target =
                createDefaultTarget(viewArea, activity.getString(R.string.tutorial_contact_tiles_content),
                                    "");

        // The bounds overload sets no radius, so one is set here: screen width / 2.5, for example
        // 1080 / 2.5 = 432 px before pxToDp.
        target.targetRadius(
                (int) CanvyUtils.Metrics
                        .pxToDp(activity, (float) ((double) screenWidth / 2.5)));

        activeTargetView = TapTargetView.showFor(activity, target);

        applyOuterCircleGradient(activity.getResources().getDisplayMetrics().heightPixels);

        activeTargetView.bringToFront();

        activeTargetView
                .setOnTouchListener(new OnTutorialTouchListener(activity, listener, activeTargetView,
                        viewArea));

        activeTargetViewKey = TUTORIAL_CONTACT_TILES;

        notifyTutorialShown();
    }

    public void showSortModeDiscovery(Activity activity, View touchListenerView,
                                      OnTutorialTouchListener.Listener listener) {
        if (isShowing()) {
            return;
        }

        TapTarget target = createDefaultTarget(
                touchListenerView,
                activity.getString(R.string.tutorial_second_screen_sort_mode), "");
        // Uses the full view width as the radius, not half of it, so the circle spans twice the
        // view's width.
        int targetRadius = touchListenerView.getWidth();

        target.targetRadius((int) CanvyUtils.Metrics.pxToDp(touchListenerView.getContext(),
                targetRadius));

        activeTargetView = TapTargetView.showFor(activity, target);

        applyOuterCircleGradient(activity.getResources().getDisplayMetrics().heightPixels);

        activeTargetView.bringToFront();

        activeTargetView
                .setOnTouchListener(new OnTutorialTouchListener(activity, listener, activeTargetView,
                        getRectFromView(touchListenerView)));

        activeTargetViewKey = TUTORIAL_SORT_MODE;

        notifyTutorialShown();
    }

    public void showFilterModeDiscovery(Activity activity, View touchListenerView,
                                        OnTutorialTouchListener.Listener listener) {
        if (isShowing()) {
            return;
        }

        TapTarget target = createDefaultTarget(touchListenerView,
                activity.getString(R.string.tutorial_second_screen_filter_mode), "");
        int targetRadius = touchListenerView.getWidth();

        target.targetRadius((int) CanvyUtils.Metrics.pxToDp(touchListenerView.getContext(),
                targetRadius));

        activeTargetView = TapTargetView.showFor(activity, target);

        applyOuterCircleGradient(activity.getResources().getDisplayMetrics().heightPixels);

        activeTargetView.bringToFront();
        activeTargetView
                .setOnTouchListener(new OnTutorialTouchListener(activity, listener, activeTargetView,
                        getRectFromView(touchListenerView)));

        activeTargetViewKey = TUTORIAL_FILTER_MODE;

        notifyTutorialShown();
    }

    public void showDialpadSearch(Activity activity, View view,
                                  OnTutorialTouchListener.Listener listener) {
        if (isShowing()) {
            return;
        }
        TapTarget target = createDefaultTarget(view,
                activity.getString(R.string.tutorial_dialpad_search_content),
                "");

        // The View overload turns shadows on; this tutorial switches them off again before
        // showing.
        target.drawShadow(false);

        // A radius of twice the view height, for example 2 * 48 = 96 px before pxToDp.
        int targetRadius = 2 * view.getHeight();

        target.targetRadius((int) CanvyUtils.Metrics.pxToDp(view.getContext(), targetRadius));

        activeTargetView = TapTargetView.showFor(activity, target);

        applyOuterCircleGradient(activity.getResources().getDisplayMetrics().heightPixels);

        activeTargetView.bringToFront();

        activeTargetView
                .setOnTouchListener(new OnTutorialTouchListener(activity, listener, activeTargetView,
                        getRectFromView(view)));

        activeTargetViewKey = TUTORIAL_DIALPAD_SEARCH;

        notifyTutorialShown();
    }

    public void showImageSearch(Activity activity, View view, boolean isMyProfileVisible,
                                OnTutorialTouchListener.Listener listener) {
        if (isShowing()) {
            return;
        }

        // The message depends on whether the profile area is visible; the radius is 30% of the
        // view width, for example 300 px wide gives 90 px before pxToDp.
        TapTarget target = createDefaultTarget(view,
                activity.getString(isMyProfileVisible
                        ? R.string.tutorial_image_search_my_profile_content
                        : R.string.tutorial_image_search_content),
                "");
        target.targetRadius((int) CanvyUtils.Metrics
                .pxToDp(view.getContext(), (int) (view.getWidth() * 0.3d)));

        activeTargetView = TapTargetView.showFor(activity, target);

        applyOuterCircleGradient(activity.getResources().getDisplayMetrics().heightPixels);

        activeTargetView.bringToFront();

        activeTargetView
                .setOnTouchListener(new OnTutorialTouchListener(activity, listener, activeTargetView,
                        getRectFromView(view)));

        activeTargetViewKey = TUTORIAL_IMAGE_SEARCH;

        notifyTutorialShown();
    }

    /**
     * The only check the shouldShow and show methods use to block a second overlay.
     */
    public boolean isShowing() {
        return activeTargetView != null;
    }

    /**
     * Returns false and changes nothing when no overlay is active or when it was shown 2000 ms ago
     * or less. Otherwise it dismisses the overlay, clears the reference, persists the flag,
     * notifies the listener and returns true.
     */
    public boolean dismissActiveTarget() {
        // Ignore dismiss requests right after the tutorial was shown
        if (activeTargetView != null
                && System.currentTimeMillis() - lastTimeWhenTutorialWasShown > 2000) {
            // The finally block clears the reference and stores the flag even if dismiss throws,
            // so isShowing becomes false and the tutorial is not offered again.
            try {
                lastTimeWhenTutorialWasDismissed = System.currentTimeMillis();
                activeTargetView.dismiss(true);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                activeTargetView = null;

                // The key is null only if no tutorial has been shown since init.
                if (activeTargetViewKey != null) {
                    SharedSettings.saveValueBoolean(context, activeTargetViewKey, false);
                }
            }
            notifyTutorialDismissed();
            return true;
        }
        return false;
    }

    /**
     * Saved at once so the count survives restarts; isFirstLaunch stays true for counts 0 and 1.
     */
    public void increaseLaunchCount() {
        tutorialLaunchCounts++;
        SharedSettings.saveValueInteger(context, TUTORIAL_LAUNCH_COUNTS, tutorialLaunchCounts);
    }

    /**
     * getLocationOnScreen fills the top-left x and y in screen coordinates, and the width and
     * height are added to them. A view that has not been laid out gives an empty rectangle at its
     * position.
     */
    private Rect getRectFromView(View touchListenerView) {
        int viewPosition[] = new int[2];
        touchListenerView.getLocationOnScreen(viewPosition);
        return new Rect(viewPosition[0], viewPosition[1],
                viewPosition[0] + touchListenerView.getWidth(),
                viewPosition[1] + touchListenerView.getHeight());
    }

    /**
     * Bounds variant: it draws no shadow and sets no radius, so callers set the radius themselves.
     * Like every overload, it is not cancelable and keeps the target transparent so the
     * highlighted content shows through.
     */
    private TapTarget createDefaultTarget(Rect viewArea, String title, String description) {
        return TapTarget.forBounds(viewArea, title, description)
                .outerCircleColor(R.color.tutorial_background_color)
                .targetCircleColor(R.color.tutorial_background_color)
                .titleTextSize(19)
                .titleTextColor(R.color.tutorial_text_color)
                .descriptionTextSize(19)
                .descriptionTextColor(R.color.tutorial_text_color)
                .textColor(R.color.tutorial_text_color)
                .drawShadow(false)
                .cancelable(false)
                .tintTarget(false)
                .transparentTarget(true);
    }

    /**
     * The default radius is half the view height in dp, a circle that just fits the view
     * vertically.
     */
    private TapTarget createDefaultTarget(View view, String title, String description) {
        return TapTarget.forView(view, title, description)
                .outerCircleColor(R.color.tutorial_background_color)
                .targetCircleColor(R.color.tutorial_background_color)
                .titleTextSize(19)
                .titleTextColor(R.color.tutorial_text_color)
                .descriptionTextSize(19)
                .descriptionTextColor(R.color.tutorial_text_color)
                .textColor(R.color.tutorial_text_color)
                .drawShadow(true)
                .cancelable(false)
                .tintTarget(false)
                .targetRadius(
                        (int) (CanvyUtils.Metrics.pxToDp(view.getContext(), view.getHeight()) / 2f))
                .transparentTarget(true);
    }

    /**
     * The caller passes the radius already in dp; this overload does no conversion.
     */
    private TapTarget createDefaultTarget(View view, String title, String description,
                                          int targetRadius) {
        return TapTarget.forView(view, title, description)
                .outerCircleColor(R.color.tutorial_background_color)
                .targetCircleColor(R.color.tutorial_background_color)
                .titleTextSize(19)
                .titleTextColor(R.color.tutorial_text_color)
                .descriptionTextSize(19)
                .descriptionTextColor(R.color.tutorial_text_color)
                .textColor(R.color.tutorial_text_color)
                .drawShadow(true)
                .cancelable(false)
                .tintTarget(false)
                .targetRadius(targetRadius)
                .transparentTarget(true);
    }

    /**
     * Applies textSize to both the title and the description.
     */
    private TapTarget createDefaultTarget(View view, String title, String description,
                                          int targetRadius, int textSize) {
        return TapTarget.forView(view, title, description)
                .outerCircleColor(R.color.tutorial_background_color)
                .targetCircleColor(R.color.tutorial_background_color)
                .titleTextSize(textSize)
                .titleTextColor(R.color.tutorial_text_color)
                .descriptionTextSize(textSize)
                .descriptionTextColor(R.color.tutorial_text_color)
                .textColor(R.color.tutorial_text_color)
                .drawShadow(true)
                .cancelable(false)
                .tintTarget(false)
                .targetRadius(targetRadius)
                .transparentTarget(true);
    }

    /**
     * Reads the in-memory count loaded at init and raised by increaseLaunchCount; true while it is
     * below 2.
     */
    public boolean isFirstLaunch() {
        return tutorialLaunchCounts < 2;
    }

    /**
     * Counts from the last dismissal, not the last show. Before any dismissal the stamp is 0, so
     * the elapsed time equals the current epoch time and any realistic window returns false.
     */
    public boolean wasShownInTheLastMilliseconds(long milliseconds) {
        return System.currentTimeMillis() - lastTimeWhenTutorialWasDismissed <= milliseconds;
    }

    // Replaces the outer circle paint of the TapTargetView with a vertical gradient via reflection
    private void applyOuterCircleGradient(int screenHeight) {
        // Depends on TapTargetView having a private field named outerCirclePaint. If that field is
        // missing, the error is logged and the library's own circle colour remains.
        // activeTargetView must already be set, as the show methods ensure.
        try {
            Field outerCirclePaintField = activeTargetView.getClass()
                    .getDeclaredField("outerCirclePaint");
            outerCirclePaintField.setAccessible(true);

            Paint outerCirclePaint = (Paint) outerCirclePaintField.get(activeTargetView);

            // A vertical gradient from y = 0 to the screen height; CLAMP repeats the end colour
            // below that point.
            LinearGradient linearGradient = new LinearGradient(
                    0,
                    0,
                    0,
                    screenHeight,
                    CanvyUtils.Colors.getColor(context, R.color.canvy_gradient_start_color),
                    CanvyUtils.Colors.getColor(context, R.color.canvy_gradient_end_color),
                    Shader.TileMode.CLAMP);
            outerCirclePaint.setShader(linearGradient);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(TAG, "applyOuterCircleGradient", e);
        }
    }

    public void setTutorialListener(TutorialListener tutorialListener) {
        this.tutorialListener = tutorialListener;
    }

    /**
     * Callers invoke this on each user interaction; only the latest time is kept.
     */
    public void newUserInteraction() {
        this.lastTimeWhenUserInteracted = System.currentTimeMillis();
    }

    /**
     * A stamp of 0 means no interaction yet and returns false. The comparison is strict: with time
     * 3000, an interaction 2500 ms ago returns true and one exactly 3000 ms ago returns false.
     */
    public boolean wasAnyInteractionInLastMillis(long time) {
        return this.lastTimeWhenUserInteracted != 0 && System.currentTimeMillis()
                - this.lastTimeWhenUserInteracted < time;
    }

    public boolean wasAnyInteractionInLast3Seconds() {
        return wasAnyInteractionInLastMillis(3 * 1000);
    }

    /**
     * Receives callbacks after a tutorial's shown or dismissed time has been stamped; set through
     * setTutorialListener, and may be left null.
     */
    public interface TutorialListener {

        void onTutorialShow();

        void onTutorialDismiss();
    }
}

/*
 * Hosts the main screen: a header with widget pages and search, a two-page pager whose page 0 is
 * the contacts fragment and page 1 the general log, a dial pad and a navigation drawer. Intents
 * from launch or onNewIntent pass through handleIntent, which routes dial, search, settings,
 * deep-link and notification extras. Results from started screens come back through
 * onActivityResult and are also forwarded to every fragment. Search text is stored per page and
 * applied again when the page changes. A single handler runnable shows onboarding tutorials one at
 * a time; lifecycle and fragment callbacks repost it with a growing delay. Receivers, Rx
 * subscriptions and the handler are set up in onCreate and released in onDestroy.
 */
package com.allelor.pl.features.main;

import android.app.Activity;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.login.LoginManager;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.allelor.R;
import com.allelor.bl.controller.AppsController;
import com.allelor.bl.controller.MenuController;
import com.allelor.bl.services.ContactsSyncService;
import com.allelor.bl.services.FirebaseListenerService;
import com.allelor.clean.injection.AnalyticsInjectionFactory;
import com.allelor.clean.injection.AppInjectionFactory;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.injection.InteractionStatsInjectionFactory;
import com.allelor.clean.injection.SurveyInjectionFactory;
import com.allelor.clean.legacy.repository.InteractionStatsDataSource;
import com.allelor.clean.presentation.canvyshop.CanvyShopView;
import com.allelor.clean.presentation.maincontent.MainContentView;
import com.allelor.clean.presentation.maincontent.fragments.contacts.ContactsFragment;
import com.allelor.clean.presentation.maincontent.fragments.contacts.TutorialContactsHelper;
import com.allelor.clean.presentation.maincontent.fragments.log.GeneralLogFragment;
import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.clean.presentation.survey.SurveyViewContract;
import com.allelor.clean.presentation.viewcontact.ViewContactView;
import com.allelor.clean.views.widgetcontainer.WidgetContainerView;
import com.allelor.common.errors.ErrorUtils;
import com.allelor.common.utils.DateHelper;
import com.allelor.common.utils.DeviceInfo;
import com.allelor.common.utils.Glob;
import com.allelor.common.utils.SharedSettings;
import com.allelor.data.algorithm.contact.ContactDataSource;
import com.allelor.data.purchase.PlayBillingDataStore;
import com.allelor.data.purchase.SharedPlayBillingRepository;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.data.user.profile.UserProfileDataSource;
import com.allelor.dl.connection.firebase.FirebaseAuthentication;
import com.allelor.dl.connection.server.model.response.SaveSettingsResponse;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.sync.ContactsSyncOperation;
import com.allelor.dl.local.device.contacts.data.dao.DeviceContactsHelper;
import com.allelor.dl.repos.ContactRelationDataSource;
import com.allelor.dl.repos.UserChannelsDataSource;
import com.allelor.entities.billing.AnalyticsPurchaseAction;
import com.allelor.entities.historylog.LogEntryDirection;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.entities.settings.FontSize;
import com.allelor.entities.settings.ViewMode;
import com.allelor.entities.survey.Survey;
import com.allelor.pl.contacts.filters.channels.ChannelFilter;
import com.allelor.pl.contacts.view.ContactViewUpdater;
import com.allelor.pl.features.analytics.common.AnalyticsDiscovery;
import com.allelor.pl.features.analytics.log.UIActionsLogController;
import com.allelor.pl.features.deeplinks.DeepLinkHandler;
import com.allelor.pl.features.deeplinks.DeepLinkInteractor;
import com.allelor.pl.features.dialpad.DialPad;
import com.allelor.pl.features.editphoto.view.EditPhotoActivity;
import com.allelor.pl.features.drawer.view.NavigationDrawerView;
import com.allelor.pl.features.drawer.view.options.FilterOption;
import com.allelor.pl.features.friendship.invite.view.InviteBaseActivity;
import com.allelor.pl.features.main.deeplinks.CanvyDeepLinkFactory;
import com.allelor.pl.features.main.overflow.OverflowArrangementView;
import com.allelor.pl.features.main.overflow.OverflowHistoryDirectionView;
import com.allelor.pl.features.menu.fragment.MenuFragment;
import com.allelor.pl.features.onboarding.contacts.repo.OnboardDataSource;
import com.allelor.pl.features.overlayfloating.service.OverlayService;
import com.allelor.pl.features.settings.adapter.FontItemsEnumAdapter;
import com.allelor.pl.features.settings.view.SettingsActivity;
import com.allelor.pl.features.sharecontact.view.DeepLinkSendContactDialogView;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.pl.features.tiles.model.TilesMode;
import com.allelor.pl.features.tutorial.TutorialManager;
import com.allelor.pl.features.tutorial.TutorialTouchListener;
import com.allelor.pl.features.widgets.theme.ThemeWidgetUpdater;
import com.allelor.pl.permissions.PermissionDialog;
import com.allelor.pl.permissions.PermissionDialogFactory;
import com.allelor.pl.permissions.PermissionManager;
import com.allelor.pl.permissions.requesters.NotificationPermissionRequester;
import com.allelor.pl.permissions.requesters.PermissionRequester;
import com.allelor.pl.ui.views.AnimatedButton;
import com.allelor.usecase.logout.LogoutUsecase;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.util.CanvyUtils;
import com.allelor.util.DeviceLanguage;
import com.allelor.util.Foreground;
import com.allelor.util.ImageUtil;
import com.allelor.util.Log;
import com.allelor.util.NetworkConnectionUtil;
import com.allelor.util.TimeDiff;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.EnumSet;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements several listener contracts, so the filter option, foreground tracker, survey
 * presenter, overflow pickers, tutorial manager and contacts fragment all call straight back into
 * this activity.
 */
public class CanvyActivity extends AppCompatActivity implements FilterOption.OnFilterChangedListener,
        Foreground.Listener, SurveyViewContract, ArrangementChangeListener, HistoryDirectionChangeListener,
        TutorialManager.TutorialListener, ContactsFragment.OnMainContactsFragmentListener, ThemeWidgetUpdater {

    public static final String TAG = "CanvyActivity";
    public static final boolean DEBUG = false;
    /**
     * Request code for the settings screen; an OK result with data is applied by
     * handleSettingsResult.
     */
    public static final int REQUEST_CODE_SETTINGS = 1111;
    /**
     * Request code whose OK result is applied by handleSetContactPictureResult.
     */
    public static final int REQUEST_CODE_SET_CONTACT_PICTURE = 1151;
    /**
     * Static, so the value outlives any single instance of the activity; debugContacts flips it.
     */
    public static boolean DEBUG_CONTACTS;

    /**
     * Intent type that makes handleIntent open a contact screen for the id stored under
     * OPEN_CONTACT_CALL_LOG_ID.
     */
    public static final String OPEN_CONTACT_CALL_LOG_HISTORY = "OPEN_CONTACT_CALL_LOG_HISTORY";
    public static final String OPEN_CONTACT_CALL_LOG_ID = "OPEN_CONTACT_CALL_LOG_ID";

    /**
     * Extra keys written by the two intent builders below and read back in handleNotifications.
     */
    private static final String PARAM_SEND_CONTACT_TOKEN = "PARAM_SEND_CONTACT_TOKEN";
    private static final String PARAM_PUSH_SHOP_PROMOTION = "PARAM_PUSH_SHOP_PROMOTION";
    private static final String PARAM_CAMPAIGN_ID = "PARAM_CAMPAIGN_ID";

    /**
     * Each call inverts the flag, so two calls restore the previous value.
     */
    static public void debugContacts() {
        DEBUG_CONTACTS = !DEBUG_CONTACTS;
    }

    /**
     * Builds a launch intent carrying a send-contact token; handleSendContactNotification shows
     * the send-contact dialog only when the token is non-empty.
     */
    public static Intent buildIntentWithSendContact(Context context, String token) {
        Intent intent = new Intent(context, CanvyActivity.class);
        intent.putExtra(PARAM_SEND_CONTACT_TOKEN, token);
        return intent;
    }

    /**
     * Builds a launch intent that opens the shop on the given widget, with the campaign id
     * forwarded alongside; nothing opens when the widget id is empty.
     */
    public static Intent buildIntentWithPushShopPromotion(Context context, String widgetId, String campaignId) {
        Intent intent = new Intent(context, CanvyActivity.class);
        intent.putExtra(PARAM_PUSH_SHOP_PROMOTION, widgetId);
        intent.putExtra(PARAM_CAMPAIGN_ID, campaignId);
        return intent;
    }

    @BindView(R.id.parent)
    RelativeLayout parentView;
    @BindView(R.id.vp_contacts_log_container)
    ViewPager contactsLogContainerPager;
    @BindView(R.id.dialer_button)
    ImageButton dialer_image_button;
    @BindView(R.id.header_frame)
    FrameLayout headerFrame;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;

    @BindView(R.id.iv_background_image)
    ImageView backgroundImageView;

    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.arrangement_iv)
    AppCompatImageView arrangementIv;

    @BindView(R.id.direction_iv)
    AppCompatImageView directionIv;

    @BindView(R.id.iv_shop_icon)
    AppCompatImageView shopIcon;

    @BindView(R.id.appBar)
    AppBarLayout appBar;

    @BindView(R.id.status_bar)
    View status_bar;

    @BindView(R.id.status_bar_frame_layout)
    View status_bar_frame_layout;

    @BindView(R.id.loader_view)
    ProgressBar loaderView;

    @BindView(R.id.vp_header_container)
    ViewPager vpHeaderContainer;

    @BindView(R.id.cv_widget_container_page_indicator)
    CardView cvWidgetContainerPageIndicator;

    @BindView(R.id.tv_widget_container_page_indicator)
    TextView tvWidgetContainerPageIndicator;

    /**
     * Reloaded in onFilterChanged whenever the drawer's channel filter changes.
     */
    private ChannelFilter channelFilter;

    private WidgetContainerView widgetContainerView;

    private MainContentView mainContentView;

    private NavigationDrawerView navigationDrawer;
    private DialPad dialPad;
    private MenuController menuController;

    /**
     * Collects the Rx subscriptions started here (purchases, backups, logout, interaction stats)
     * so onDestroy can cancel them together. It is created with the object, so onLogout can add to
     * it even before the views exist.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private SettingsInteractor settingsInteractor;

    private ErrorBaseView errorBaseView;

    private PresenterContract surveyPresenter;

    /**
     * Set in onPause and cleared in onResume. The tutorial runnable and postToShowTutorial both
     * check it, so no tutorial is queued or shown while the screen is hidden.
     */
    private boolean isPaused;
    /**
     * Becomes true once loadBackground runs, so onResume loads the background only when nothing
     * has loaded it yet.
     */
    private boolean loadedBackground;


    private OverflowArrangementView overflowArrangementView;
    private OverflowHistoryDirectionView overflowHistoryDirectionView;

    /**
     * The system 24-hour and month-first settings seen last. checkTimeFormatChanges compares them
     * on each resume to decide whether the contact list must be redrawn.
     */
    private boolean lastTimeWas24hFormat;
    private boolean lastTimeWasMonthFirst;

    private AnimatedButton dialerButton;

    /**
     * Last app bar offset received. It is kept so the header alpha can be recomputed after a new
     * background image is loaded.
     */
    private int lastVerticalOffset;


    /**
     * searchText is the query currently applied to the visible fragment, null once cleared. The
     * two per-page queries keep raw text and are put back into the search view when the pager
     * switches pages.
     */
    private String searchText;
    private String searchContactsQuery;
    private String searchLogsQuery;
    /**
     * While true, the next postToShowTutorial resets the tutorial delay to its start value. The
     * runnable sets it to false after a run that reaches the tutorial chain.
     */
    private boolean shouldRestartTutorialDelay;

    /**
     * Created on the thread that builds the activity, so the tutorial runnable runs on the main
     * thread, where it may touch views.
     */
    private final Handler tutorialHandler = new Handler();

    private Runnable tutorialRunnable;

    /**
     * Acts only on broadcasts whose command extra is the data monitor change value;
     * registerCanvySyncReceiver registers it for the sync action.
     */
    BroadcastReceiver canvyServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ON_DATA_MONITOR_CHANGED".equals(intent.getStringExtra("command"))) {
                onRelationMonitorChange();
            }
        }
    };

    /**
     * Dispatches login and logout commands sent on the auth action; any other command value is
     * ignored.
     */
    BroadcastReceiver authReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("AUTH_LOGIN".equals(intent.getStringExtra("command"))) {
                onLogin();
            } else if ("AUTH_LOGOUT".equals(intent.getStringExtra("command"))) {
                onLogout();
            }
        }
    };


    /**
     * Launch source passed to startup analytics. It defaults to the home screen icon and is
     * replaced by the intent's LAUNCHING_APP_SOURCE extra, or by the phone action value for dial
     * intents.
     */
    private String sourceLaunchingApp = "HOME_SCREEN_ICON";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created first because the logout check, theme selection and palette migration below all
        // read settings through it.
        settingsInteractor = new SettingsInteractor(this);

        // Starts the app-time measurement whose start time initControllers later hands to
        // UIActionsLogController.
        AnalyticsInjectionFactory.provideAnalyticsAppTimesUsecase(this).startTime();

        final OnboardDataSource onboardDataSource = new OnboardDataSource(this);

        // A logout request stored earlier is carried out here and then cleared, so it runs once.
        // mainContentView is still null at this point, which is why onLogout checks it before
        // refreshing contacts.
        if (onboardDataSource.readRequestLogout()) {
            onLogout();
            onboardDataSource.writeRequestLogout(false);
        }

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // The theme must be set before setContentView; otherwise the inflated views would not pick
        // up the font-size styles.
        changeThemeDependingOnFont();
        setContentView(R.layout.activity_canvy);
        // Binding fills every @BindView field, so no code above this line may touch those views.
        ButterKnife.bind(this);
        dialerButton = new AnimatedButton(dialer_image_button);
        // Must follow the creation of settingsInteractor, which it reads and writes.
        checkLegacyTransparency();
        channelFilter = new ChannelFilter(this);
        mainContentView = new MainContentView(this, contactsLogContainerPager);
        // With a limit of 2, pages near the current one stay in memory rather than being destroyed
        // and recreated while swiping between contacts and log.
        contactsLogContainerPager.setOffscreenPageLimit(2);
        contactsLogContainerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Each page change swaps the header icon and restores that page's stored search query.
            @Override
            public void onPageSelected(int position) {
                setPageHeaderIcon(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        SharedPlayBillingRepository.init(new PlayBillingDataStore(this));

        // The first tutorial post after creation starts from the initial delay. Registering as
        // listener lets onTutorialDismiss queue the next tutorial.
        shouldRestartTutorialDelay = true;
        initTutorial();
        TutorialManager.getInstance().setTutorialListener(this);
        TutorialManager.getInstance().increaseLaunchCount();
        TimeDiff diff = new TimeDiff();

        // Registers both broadcast receivers, which onDestroy unregisters. It also creates the
        // dial pad and menu controller that later methods use without null checks.
        initControllers();

        // Foreground callbacks drive active-time analytics and the floating icon; finish removes
        // the listener.
        Foreground.getSharedInstance().setListener(this);

        navigationDrawer = new NavigationDrawerView(this, this);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Connects the view to this activity's searchable configuration, so system search intents
        // arrive as ACTION_SEARCH in handleIntent.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Focusing the inner text field opens the search UI unless the activity is finishing. The
        // lookup is checked for null before the listener is attached.
        if (searchView.findViewById(R.id.search_src_text) != null)
            searchView.findViewById(R.id.search_src_text).setOnFocusChangeListener((v, hasFocus) -> {
                        if (hasFocus)
                            if (!isFinishing()) {
                                showSearch();
                            }
                    }
            );


        // Closing the view clears the query; returning true tells SearchView the close was handled
        // here.
        searchView.setOnCloseListener(() -> {
            resetSearch();
            return true;
        });

        // Typing and submitting both go through handleSearchViewQuery, so results update on every
        // keystroke.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                handleSearchViewQuery(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                handleSearchViewQuery(s);
                return true;
            }
        });

        diff.logTime("Processed onCreate");

        // Runs after the query listener is attached, because it fills the search view from a voice
        // search action.
        checkForGoogleVoiceSearch();

        // Records the current time and date format as the baseline for checkTimeFormatChanges.
        setupLastTimeAndDateFormat();

        errorBaseView = new ErrorBaseView(CanvyActivity.this);
        // Built from the server URL, device id and language. It is bound now, started in onResume
        // and stopped in onPause.
        surveyPresenter = InjectionFactory.provideSurveyPresenterContract(
                this,
                getString(R.string.server_url),
                DeviceInfo.deviceId(this),
                DeviceLanguage.getLanguage().getLiteral()
        );
        surveyPresenter.bind(CanvyActivity.this);
        SurveyInjectionFactory.provideSurveyIncrementFrequencyCounterUsecase(this).execute();

        // Needs the bound views and the pager. It installs the widget container that onResume and
        // onPause call into.
        initHeader();
        Glide.with(CanvyActivity.this).load(R.drawable.ic_shop_gradient).into(shopIcon);

        // The launch intent is routed near the end, once the dial pad, search view and pager
        // exist.
        handleIntent(getIntent());
        listenPurchases();

        refreshDisplayContactName();
    }

    /**
     * Header updates fire only when the app bar offset actually changes. The initial icons follow
     * the pager's current page, the saved view mode and the all-directions log filter.
     */
    private void initHeader() {
        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (verticalOffset != lastVerticalOffset) updateHeaderOffset(verticalOffset);
        });
        widgetContainerView = new WidgetContainerView(vpHeaderContainer, cvWidgetContainerPageIndicator, tvWidgetContainerPageIndicator, this);
        setPageHeaderIcon(contactsLogContainerPager.getCurrentItem());
        setArrangementHeaderIcon();
        setDirectionHeaderIcon(LogEntryDirection.ALL);
    }

    /**
     * Stores the offset, passes it negated to the alpha calculation because the app bar reports
     * collapsing as a negative offset, and passes it unchanged to the search layout.
     */
    private void updateHeaderOffset(int offset) {
        Log.v(TAG, "updateHeaderOffset: " + offset);
        lastVerticalOffset = offset;
        updateHeaderAlpha(-offset);
        updateSearchVerticalPosition(offset);
    }

    /**
     * Fades the background in and the header frame out as the bar collapses, using the squared
     * fraction of the scroll range clamped to 0..1. For a scroll range of 400 and an offset of
     * 200, alpha is 0.5 squared, or 0.25, so the background is at 25% and the header frame at 75%;
     * fully collapsed gives 1 and 0.
     */
    private void updateHeaderAlpha(int offset) {
        float alpha = (float) Math.pow((float) offset / appBar.getTotalScrollRange(), 2);
        if (alpha < 0) alpha = 0;
        else if (alpha > 1) alpha = 1;
        backgroundImageView.setAlpha(alpha);
        headerFrame.setAlpha(1 - alpha);
        Log.v(TAG, "offset: " + offset + ", alpha: " + alpha);
    }

    /**
     * Migrates the old transparent palette to the normal palette with transparent tiles switched
     * on, so the rest of the code only deals with that pair of settings.
     */
    private void checkLegacyTransparency() {
        if (settingsInteractor.getColorPalette() == ColorPalette.TRANSPARENT) {
            settingsInteractor.setColorPalette(ColorPalette.NORMAL);
            settingsInteractor.setTransparentTiles(true);
        }
    }

    /**
     * Builds the runnable that shows at most one tutorial per run. It backs off through
     * postToShowTutorial while the screen is paused, a tutorial is showing, the contextual menu is
     * open, the log page is shown, the dial pad is expanded or contacts are loading.
     */
    private void initTutorial() {
        tutorialRunnable = () -> {
            try {
                TutorialManager tm = TutorialManager.getInstance();
                if (isPaused || tm.isShowing() || isContextualMenuVisible() || !isContactsPage() || dialPad.isExpanded() || getContactsFragment().isLoading()) {
                    postToShowTutorial();
                    return;
                }
                // retry later while a tutorial was shown recently, the user is interacting or the drawer is open
                if (tm.wasShownInTheLastMilliseconds(30 * 1000) || tm.wasAnyInteractionInLast3Seconds() || navigationDrawer.isDrawerOpen()) {
                    // These cases use a fixed one-second retry instead of the growing delay. Any
                    // pending copy is removed first, so only one stays queued.
                    tutorialHandler.removeCallbacks(tutorialRunnable);
                    tutorialHandler.postDelayed(tutorialRunnable, 1000);
                    return;
                }
                // The dial pad and search are closed so they do not cover the tutorial target on
                // the contacts grid.
                if (!dialPad.isHidden())
                    dialPad.onBackPressed();
                if (searchView.getVisibility() == View.VISIBLE)
                    resetSearch();
                // Without the contacts fragment or its helper there is nothing to point at, so the
                // run ends without reposting and without clearing the restart flag.
                if (getContactsFragment() == null || getContactsFragment().getTutorialContactsHelper() == null)
                    return;
                // Only the first tutorial in the chain whose flag is still set is shown. The
                // second one is skipped while the saved notification count is zero, which lets
                // later ones go first.
                TutorialContactsHelper tutorialContactsHelper = getContactsFragment().getTutorialContactsHelper();
                // hardcoded order in which tutorials are shown
                if (tm.shouldShowContactTilesTutorial()) {
                    // the first tutorial
                    tutorialContactsHelper.showContactTilesTutorial();
                } else if (tm.shouldShowFirstNotification() && SharedSettings.getSavedValueInteger(CanvyActivity.this, "LAST_NOTIFICATIONS_COUNT", 0) > 0) {
                    // the second tutorial
                    tutorialContactsHelper.showFirstNotificationTutorial();
                } else if (tm.shouldShowPreferredChannelTutorial()) {
                    // the third tutorial
                    tutorialContactsHelper.showPreferredChannelTutorial();
                } else if (tm.shouldShowSecondScreenTutorial()) {
                    // the fourth tutorial
                    tutorialContactsHelper.showSecondScreenTutorial();
                } else if (tm.shouldShowContextualMenuTutorial()) {
                    // the fifth tutorial
                    tutorialContactsHelper.showContextualMenuTutorial();
                } else if (tm.shouldShowSortModeTutorial()) {
                    // the sixth tutorial
                    TutorialManager.getInstance().showSortModeDiscovery(CanvyActivity.this, findViewById(R.id.arrangement), new TutorialTouchListener() {
                        @Override
                        public void onAnywhereTap(TapTargetView view, MotionEvent motionEvent) {
                            TutorialManager.getInstance().dismissActiveTarget();
                        }

                        // A tap on the target dismisses it and, if that dismissal succeeded,
                        // clicks the arrangement button so the sort picker opens. A tap anywhere
                        // else only dismisses.
                        @Override
                        public void onSingleTap(TapTargetView view, MotionEvent motionEvent) {
                            if (TutorialManager.getInstance().dismissActiveTarget()) {
                                findViewById(R.id.arrangement).performClick();
                            }
                        }
                    });
                } else if (tm.shouldShowFilterModeTutorial()) {
                    // the seventh tutorial
                    navigationDrawer.openDrawer();
                    // The filter tutorial points inside the drawer, so the drawer is opened first.
                    navigationDrawer.showFilterTutorial();
                } else if (tm.shouldShowSelectModeDiscoverTutorial()) {
                    // the eighth tutorial
                    tutorialContactsHelper.showSelectModeDiscoverTutorial();
                }
                // From here on, postToShowTutorial keeps growing the delay instead of resetting
                // it.
                shouldRestartTutorialDelay = false;
            } catch (Throwable e) {
                Log.d(TAG, e.getMessage());
            }
        };
    }

    /**
     * Reads extras from getIntent(), so onNewIntent must call setIntent before this runs. The two
     * notification kinds are checked independently, and both may act on one intent.
     */
    private void handleNotifications() {
        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            return;
        }

        handleSendContactNotification(extras);

        handlePushShopPromotionNotification(extras);
    }

    private void handleSendContactNotification(Bundle extras) {
        String param = extras.getString(PARAM_SEND_CONTACT_TOKEN);
        if (!TextUtils.isEmpty(param)) {
            DeepLinkSendContactDialogView.showDialog(CanvyActivity.this, param);
        }
    }

    /**
     * Opens the shop on the promoted widget under the shop request code. onActivityResult uses
     * that code to rebuild the widget container when the shop returns.
     */
    private void handlePushShopPromotionNotification(Bundle extras) {
        String widgetId = extras.getString(PARAM_PUSH_SHOP_PROMOTION);
        String campaignId = extras.getString(PARAM_CAMPAIGN_ID);

        if (!TextUtils.isEmpty(widgetId)) {
            startActivityForResult(CanvyShopView.buildIntentWithPushPromotion(CanvyActivity.this, widgetId, campaignId), CanvyShopView.REQUEST_CANVY_SHOP);
        }
    }

    private void setupLastTimeAndDateFormat() {
        lastTimeWas24hFormat = DateFormat.is24HourFormat(this);
        lastTimeWasMonthFirst = DateHelper.isMonthFirst(this);
    }

    /**
     * Copies the display name setting and theme category into static caches on ContactViewUpdater.
     * Callers then refresh the lists, so rows are drawn with the new values.
     */
    private void refreshDisplayContactName() {
        ContactViewUpdater.cachedCurrentDisplayContactName = settingsInteractor.getDisplayContactName();
        ContactViewUpdater.cachedThemeCategory = settingsInteractor.getThemeCategory();
    }

    /**
     * Queues the tutorial runnable with the tutorial manager's current delay, then advances that
     * delay. It returns without posting when paused, when no tutorial is still pending, or when a
     * run is already queued. The notification tutorial counts as pending only when the saved
     * notification count is above zero.
     */
    private void postToShowTutorial() {
        if (isPaused) return;
        TutorialManager tm = TutorialManager.getInstance();
        // if all tutorials are set as seen, then there is no need to post any delayed runnable
        if (!(tm.shouldShowPreferredChannelTutorial() || tm.shouldShowFilterModeTutorial() ||
                tm.shouldShowSecondScreenTutorial() || tm.shouldShowSortModeTutorial() || tm.shouldShowSelectModeDiscoverTutorial() || tm.shouldShowContextualMenuTutorial())
                && !(tm.shouldShowContactTilesTutorial())
                && !(tm.shouldShowFirstNotification() && SharedSettings.getSavedValueInteger(CanvyActivity.this, "LAST_NOTIFICATIONS_COUNT", 0) > 0))
            return;

        // Runnables posted with postDelayed are messages with code 0, so this detects a pending
        // run and avoids queuing a duplicate.
        if (tutorialHandler.hasMessages(0)) {
            return;
        }

        // Only the first post after onCreate resets the delay to its start value.
        if (shouldRestartTutorialDelay) {
            tm.resetTutorialNextDelay();
        }
        tutorialHandler.postDelayed(tutorialRunnable, tm.getTutorialNextDelay());
        tm.updateTutorialNextDelay();
    }

    /**
     * True only when the menu fragment is attached and visible.
     */
    private boolean isContextualMenuVisible() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_menu);
        return fragment != null && fragment instanceof MenuFragment && fragment.isVisible() && fragment.isAdded();
    }

    /**
     * Page 0 of the pager is contacts; every other page is treated as the log.
     */
    public boolean isContactsPage() {
        return contactsLogContainerPager.getCurrentItem() == 0;
    }

    /**
     * Keeps the current value when there are no extras or the extra is absent.
     */
    private void checkTheLaunchingAppSource() {
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();

        if (bundle != null) {
            String sourceLaunchingApp = bundle.getString("LAUNCHING_APP_SOURCE");
            if (sourceLaunchingApp != null) {
                this.sourceLaunchingApp = sourceLaunchingApp;
            }
        }
    }

    /**
     * The receivers registered here are paired with the unregisterReceiver calls in onDestroy.
     * UIActionsLogController receives the start time recorded at the top of onCreate, and the apps
     * controller's event count is reset to zero.
     */
    private void initControllers() {
        registerCanvySyncReceiver();
        registerAuthReceiver();

        UIActionsLogController.init(AnalyticsInjectionFactory.provideAnalyticsAppTimesUsecase(this)
                .getAppTimeRepository().getStartTime()
        );

        dialPad = new DialPad(this);
        menuController = MenuController.createMenu(this);

        CanvyApp.getAppsController().setTotalCanvyEvents(0);

        // May show the notification permission dialog while the activity is still being created.
        getNotificationsPermissionIfRequired();
    }

    /**
     * Applies the theme that matches the configured font size.
     */
    private void changeThemeDependingOnFont() {
        // Maps the stored font size to a theme resource. handleSettingsResult and onThemeChanged
        // call it again when the font or theme changes.
        FontSize fontSize = FontSize.fromValue(settingsInteractor.getFontSize());
        setTheme(FontItemsEnumAdapter.getThemeResource(fontSize));
    }

    @OnClick(R.id.dialer_button)
    void dialerTap() {
        showDialPad();
    }

    private void showContactsPage() {
        contactsLogContainerPager.setCurrentItem(0);
    }

    @OnClick(R.id.iv_nav_drawer_icon)
    void navigationMenuTap() {
        navigationDrawer.openDrawer();
    }

    /**
     * Each page has its own picker: contacts opens the arrangement picker and the log opens the
     * direction picker. Each picker is created on first use and reused until a choice dismisses
     * and drops it.
     */
    @OnClick(R.id.arrangement)
    void arrangementTap() {
        if (contactsLogContainerPager.getCurrentItem() == 0) {
            if (overflowArrangementView == null) {
                overflowArrangementView = new OverflowArrangementView(this, this, arrangementIv);
            }
            overflowArrangementView.show();
        } else {
            if (overflowHistoryDirectionView == null)
                overflowHistoryDirectionView = new OverflowHistoryDirectionView(this, this, directionIv);
            overflowHistoryDirectionView.show();
        }
    }

    @OnClick(R.id.ll_widget_container_shop)
    void shopTap() {
        // Started for a result, so the shop's return rebuilds the widget container and can trigger
        // onThemeChanged.
        Intent intent = new Intent(CanvyActivity.this, CanvyShopView.class);
        startActivityForResult(intent, CanvyShopView.REQUEST_CANVY_SHOP);
        UIActionsLogController.getSharedInstance().getListener().onTapShop();
    }

    /**
     * Handles the assistant's search action: a non-empty query opens search, fills the view with
     * it and applies the text directly.
     */
    private void checkForGoogleVoiceSearch() {
        if (getIntent() != null && getIntent().getAction() != null) {
            if (getIntent().getAction().equals("com.google.android.gms.actions.SEARCH_ACTION")) {
                // handle search query
                final String query = getIntent().getStringExtra(SearchManager.QUERY);
                if (query != null && !query.isEmpty()) {
                    showSearch();
                    searchView.setQuery(query, true);
                    handleSearchText(query);
                }
            }
        }
    }

    /**
     * Applies a query to the current page and stores it as that page's query. On contacts, the
     * text first goes through Glob.caseInsensitive; the log receives it unchanged; empty or null
     * text clears the search by passing null. The stored value is the raw text, so it comes back
     * as typed when the user switches back.
     */
    private void handleSearchViewQuery(String searchText) {

        if (!TextUtils.isEmpty(searchText)) {
            handleSearchText(isContactsPage() ? Glob.caseInsensitive(searchText) : searchText);
        } else {
            handleSearchText(null);
        }

        if (isContactsPage()) {
            searchContactsQuery = searchText;
        } else {
            searchLogsQuery = searchText;
        }
    }

    void showSearch() {

        // Collapses the bar and hides the dial pad before showing the search field expanded, then
        // records the search entry for analytics.
        appBar.setExpanded(false);

        if (!dialPad.isHidden()) {
            dialPad.hide();
        }

        searchView.setVisibility(View.VISIBLE);
        searchView.setIconified(false);

        UIActionsLogController.getSharedInstance().getListener().onSearchKeyboard();
        new AnalyticsDiscovery(this).saveSearchKeyboard();
    }

    /**
     * The dial pad works on the contacts page, so this switches there and clears any search before
     * expanding the pad.
     */
    void showDialPad() {

        showContactsPage();

        resetSearch();

        appBar.setExpanded(false);

        dialPad.showExpanded();

        UIActionsLogController.getSharedInstance().getListener().onSearchDialpad();
        new AnalyticsDiscovery(this).saveSearchDialpad();
    }

    /**
     * Clears the stored text and empties the view. The resulting text change reaches the query
     * listener, which clears the visible fragment's search.
     */
    private void resetSearch() {
        searchText = null;
        searchView.setQuery(null, true);
    }

    /**
     * Pins the search bar once the bar has scrolled past downLine, which is the layout height
     * minus the reverse bar height. With heights of 120 and 40 pixels, downLine is 80: an offset
     * of -100 moves the layout down by 20, and -50 leaves it at 0.
     */
    private void updateSearchVerticalPosition(int verticalOffset) {
        int downLine = (int) (getResources().getDimension(R.dimen.search_contacts_layout_height) - Math.abs(getResources().getDimension(R.dimen.search_contacts_bar_reverse_height)));
        verticalOffset = Math.abs(verticalOffset);
        if (verticalOffset >= downLine) {
            verticalOffset = verticalOffset - downLine;
            if (verticalOffset >= 0) {
                searchLayout.setTranslationY(verticalOffset);
            }
        } else {
            searchLayout.setTranslationY(0f);
        }
    }

    private void minimizeSoftKeyboard(SearchView view) {
        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Called from the contacts fragment. On the contacts page a pending dial pad is left as it is,
     * and the method returns early. Otherwise the pad hides when no search is applied and shrinks
     * to its collapsed form when one is. The keyboard is hidden on every path except that early
     * return.
     */
    @Override
    public void minimizeDialpadAndClearSearchFocus() {
        searchView.clearFocus();

        if (isContactsPage()) {
            if (dialPad.isPending()) return;
            if (TextUtils.isEmpty(searchText)) {
                dialPad.hide();
            } else {
                dialPad.showCollapsed();
            }
        }

        minimizeSoftKeyboard(searchView);
    }

    /**
     * Listens for the sync action; canvyServiceReceiver then filters further by the command extra.
     */
    private void registerCanvySyncReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.allelorSYNC_ACTION");
        registerReceiver(canvyServiceReceiver, intentFilter);
    }

    private void registerAuthReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.allelorAUTH_ACTION");
        registerReceiver(authReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with surveyPresenter.stop in onPause.
        surveyPresenter.start();
        isPaused = false;

        if (!loadedBackground)
            loadBackground();

        // A backup left pending by an earlier failure, or by settings changed while offline, is
        // retried here once the network is available and the user is logged in.
        if (settingsInteractor.getBackupSettings(this) && NetworkConnectionUtil.isNetworkAvailable(this) && UserConnectionManager.isLoggedIn(this))
            backupSettings(this);

        checkTimeFormatChanges();

        // Restarts the tutorial wait on each resume except the first launch. Removing the callback
        // first prevents stacking a second run on one still queued from before the pause.
        if (!TutorialManager.getInstance().isFirstLaunch()) {
            tutorialHandler.removeCallbacks(tutorialRunnable);
            postToShowTutorial();
        }

        widgetContainerView.onResume();
    }

    /**
     * The dialog appears only when the permission is missing and the user has not opted out. Its
     * callback requests the permission when accepted and saves the opt-out when do-not-ask is
     * ticked; one answer can do both.
     */
    private void getNotificationsPermissionIfRequired() {
        PermissionRequester permissionRequester = new NotificationPermissionRequester(this);

        if (!permissionRequester.checkGranted() && !CanvyUtils.Settings.getDoNotAskNotificationsPermission(this)) {
            PermissionDialog dialog = PermissionDialogFactory.buildNotificationsPermissionDialog(this);
            dialog.setPermissionResolverCheck((value, doNotAskAgain) -> {
                if (value) permissionRequester.request();
                if (doNotAskAgain)
                    CanvyUtils.Settings.saveDoNotAskNotificationsPermission(CanvyActivity.this);
            });
            dialog.show();
        }
    }

    /**
     * Uploads the settings. Completion clears the pending-backup flag and reloads the background;
     * an error sets the flag again so onResume retries. Callbacks are observed on the computation
     * scheduler, which is why loadBackground switches to the UI thread.
     */
    private void backupSettings(Context context) {
        subscriptions.add(settingsInteractor.backup()
                .observeOn(Schedulers.computation())
                .subscribe(new Subscriber<SaveSettingsResponse>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "backupSettings: onCompleted");
                        settingsInteractor.setBackupSettings(context, false);
                        loadBackground();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "backupSettings: Error");
                        settingsInteractor.setBackupSettings(context, true);
                    }

                    @Override
                    public void onNext(SaveSettingsResponse saveSettingsResponse) {
                        Log.d(TAG, "backupSettings: OK");
                    }
                })
        );
    }

    /**
     * Each purchased widget id the use case emits is reported as a purchase event, and errors go
     * to handleError. The subscription lives until onDestroy.
     */
    private void listenPurchases() {
        subscriptions.add(InjectionFactory.provideListenPurchasedWidgetsUsecase(this)
                .execute()
                .subscribe(
                        widgetId -> onPurchasedWidget(widgetId),
                        CanvyActivity.this::handleError
                )
        );
    }

    private void onPurchasedWidget(String widgetId) {
        AnalyticsInjectionFactory.provideAnalyticsEventPurchaseProductUsecase(
                this,
                widgetId,
                AnalyticsPurchaseAction.PURCHASED
        ).execute();
    }

    /**
     * Compares the system time and date formats with the values seen last, flipping the stored
     * value when one differs. A 24-hour change redraws contacts only in LRU view mode; a
     * month-first change always does.
     */
    private void checkTimeFormatChanges() {
        boolean refreshViews = false;
        if (DateFormat.is24HourFormat(this) != lastTimeWas24hFormat) {
            lastTimeWas24hFormat = !lastTimeWas24hFormat;
            if (settingsInteractor.getViewMode() == ViewMode.LRU)
                refreshViews = true;
        }
        if (lastTimeWasMonthFirst != DateHelper.isMonthFirst(this)) {
            lastTimeWasMonthFirst = !lastTimeWasMonthFirst;
            refreshViews = true;
        }
        if (refreshViews)
            getContactsFragment().notifyDataSetChanged();
    }

    /**
     * Runs on the UI thread because backupSettings calls it from a computation thread. The alpha
     * update is posted to the app bar so it runs after the new image is set, using the last
     * offset.
     */
    private void loadBackground() {
        runOnUiThread(() -> {
            loadedBackground = true;
            settingsInteractor.loadBackgroundIntoImageView(backgroundImageView);
            appBar.post(() -> updateHeaderAlpha(-lastVerticalOffset));
        });
    }

    @Override
    protected void onPause() {
        // Stops the presenter and widget container and marks the screen paused, so queued tutorial
        // runs back off.
        super.onPause();
        surveyPresenter.stop();
        widgetContainerView.onPause();
        isPaused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate: drops the tutorial listener, clears the dial pad, unregisters both
        // receivers, cancels all subscriptions and removes any pending tutorial run so it cannot
        // fire on a destroyed activity.
        super.onDestroy();

        TutorialManager.getInstance().setTutorialListener(null);
        dialPad.clear();

        unregisterReceiver(canvyServiceReceiver);
        unregisterReceiver(authReceiver);

        subscriptions.unsubscribe();
        tutorialHandler.removeCallbacks(tutorialRunnable);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Without data, only the shop rebuild and the fragment forwarding run. With data, at most
        // one branch of the chain below handles the result, and then the shop case and the
        // fragment forwarding run regardless of which branch matched.
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            if (requestCode == CanvyShopView.REQUEST_CANVY_SHOP) handleShopClosedOnActivityResults(data);
            handleFragmentsOnActivityResults(requestCode, resultCode, data);
            return;
        }

        if (resultCode == Activity.RESULT_OK
                && requestCode == EditPhotoActivity.RESULT_EDIT_PHOTO_ACTIVITY) {

            // The user picked an image.
            handleImageUpdateResult(data);
        } else if (resultCode == Activity.RESULT_OK
                && requestCode == EditPhotoActivity.RESULT_EDIT_PHOTO_PROFILE_ACTIVITY) {
            // The profile contact picture was updated.
            handleProfileImageUpdateResult(data);
        } else if (resultCode == Activity.RESULT_OK
                && requestCode == AppsController.RESULT_EDIT_CONTACT_ACTIVITY) {

            // The user edited a contact.
            updateEditedContact(data);
        } else if (requestCode == AppsController.RESULT_ADD_CONTACT_ACTIVITY) {

            // The user created a new contact.
            if (!dialPad.isHidden()) {
                // Reached for any result code, but the pad is hidden and the insert attempted only
                // while the pad is showing.
                dialPad.hide();
                insertNewContact(data);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SETTINGS) {
            handleSettingsResult(data);
        } else if (resultCode == Activity.RESULT_OK && requestCode == InviteBaseActivity.REQUEST_CODE_INVITE) {
            // Returned from the invite screen.
            handleInviteResult(data);
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SET_CONTACT_PICTURE) {
            handleSetContactPictureResult(data);
        }
        // Returned from the shop.
        if (requestCode == CanvyShopView.REQUEST_CANVY_SHOP) {
            handleShopClosedOnActivityResults(data);
        }
        handleFragmentsOnActivityResults(requestCode, resultCode, data);
    }

    /**
     * Rebuilds the widget container on every return from the shop, even without data. Only a
     * SHOP_THEME_CHANGED flag in the data also runs onThemeChanged.
     */
    private void handleShopClosedOnActivityResults(Intent data) {
        // we rebuild the widget container
        widgetContainerView = new WidgetContainerView(vpHeaderContainer, cvWidgetContainerPageIndicator, tvWidgetContainerPageIndicator, this);
        if (data == null) return;
        if (data.getBooleanExtra("SHOP_THEME_CHANGED", false)) onThemeChanged();
    }

    /**
     * Passes every activity result, including those with null data, on to all fragments in the
     * support fragment manager.
     */
    private void handleFragmentsOnActivityResults(final int requestCode, final int resultCode, final Intent data) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null)
            for (Fragment f : fragments)
                f.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Forwards permission results to the fragments in the same way.
     */
    private void handleFragmentsPermissionsResult(final int requestCode,
                                                  @NonNull final String[] permissions,
                                                  @NonNull final int[] grantResults) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null)
            for (Fragment f : fragments)
                    f.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void handleSetContactPictureResult(Intent data) {
        boolean refresh = data.getBooleanExtra("REFRESH_CONTACTS", false);
        if (refresh)
            getContactsFragment().notifyDataSetChanged();
    }

    /**
     * Applies a settings result, or the same extras arriving with any intent through handleIntent.
     * Flags are gathered first and the list is refreshed once at the end: a contact refresh calls
     * notifyDataSetChanged(true), otherwise a display-name or palette change calls
     * notifyDataSetChanged(false). For example, PALETTE_CHANGED alone updates the theme and
     * notifies with false; adding REFRESH_CONTACTS notifies with true instead.
     */
    private void handleSettingsResult(Intent data) {
        if (data == null || data.getExtras() == null) return;

        boolean refreshContacts = false;
        boolean reloadDisplayNames = false;
        boolean refreshViews = false;

        if (data.getBooleanExtra("UNKNOWN_NUMBERS_CHANGED", false)) {
            // This flag runs only the unknown-numbers sync, not a full reload.
            ContactsSyncService.start(getApplicationContext(), EnumSet.of(ContactsSyncOperation.CONTACTS_UNKNOWN_NUMBERS));
        }

        if (data.getBooleanExtra("CONTACTS_SPACING_CHANGED", false)) {
            getContactsFragment().updateTheme();
        }

        if (data.getBooleanExtra("FONT_CHANGED", false)) {
            changeThemeDependingOnFont();
            getContactsFragment().updateTheme();
        }

        // Set from REFRESH_CONTACTS; the algorithm flag below can only turn it on, never off.
        refreshContacts = data.getBooleanExtra("REFRESH_CONTACTS", false);

        if (data.getBooleanExtra("REFRESH_CONTACTS_ALGORITHM", false)) {
            refreshContacts = true;
        }

        if (data.getBooleanExtra("RELOAD_CONTACTS", false)) {
            reloadContacts(ContactsSyncOperation.allActions());
        }

        // The caches are refreshed before the final notify, so the redrawn rows use the new name
        // setting.
        if (data.getBooleanExtra("DISPLAY_CONTACTS_NAME_CHANGED", false)) {
            reloadDisplayNames = true;
            refreshDisplayContactName();
            refreshViews = true;
        }

        if (data.getBooleanExtra("PALETTE_CHANGED", false)) {
            refreshViews = true;
            reloadDisplayNames = true;
        }

        // A value of -1 means no view mode was sent.
        int intExtra = data.getIntExtra("VIEW_MODE", -1);
        if (intExtra != -1) {
            ViewMode viewMode = ViewMode.fromValue(intExtra);
            getContactsFragment().onViewModeChanged(viewMode);
        }

        // If the backup cannot run now, the pending flag is set so onResume tries again.
        if (data.getBooleanExtra("UPLOAD_SETTINGS", false)) {
            if (NetworkConnectionUtil.isNetworkAvailable(this) && UserConnectionManager.isLoggedIn(this))
                backupSettings(this);
            else
                settingsInteractor.setBackupSettings(this, true);
        }

        if (data.getBooleanExtra("BACKGROUND_PICTURE_CHANGED", false)) {
            loadBackground();
        }

        if (refreshViews) {
            getContactsFragment().updateTheme();
        }

        if (refreshContacts)
            getContactsFragment().notifyDataSetChanged(true);
        else if (reloadDisplayNames)
            getContactsFragment().notifyDataSetChanged(false);
    }

    private void handleInviteResult(Intent data) {
        if (data == null)
            return;

        // This result uses a lowercase refresh_contacts key, unlike the settings result.
        boolean refreshContacts = data.getBooleanExtra("refresh_contacts", false);
        if (refreshContacts)
            getContactsFragment().notifyDataSetChanged();
    }

    private void handleImageUpdateResult(final Intent data) {
        // Both ids default to 0 when their extras are missing.
        long profileId = data.getLongExtra("com.allelor.IMAGE_CONTACT_ID", 0);
        long deviceContactId = data.getLongExtra("com.allelor.IMAGE_DEVICE_CONTACT_ID", 0);
        updatePhoto(profileId, deviceContactId);
    }

    private void handleProfileImageUpdateResult(final Intent data) {
        Log.d(TAG, "handleProfileImageUpdateResult: " + data);
    }

    private void updateEditedContact(Intent data) {
        // TODO update edited contact
        Log.d(TAG, "updateEditedContact: " + data);
    }

    private void insertNewContact(Intent data) {
        // TODO: insert a new contact
        Log.d(TAG, "insertNewContact: " + data);
    }

    /**
     * Looks up the device contact's photo URI and stores it on the app's contact record; content
     * provider failures are logged.
     */
    private void updatePhoto(long profileDataId, long dialerId) {

        String photoUri = DeviceContactsHelper.getPhotoUriForContact(this, dialerId);

        try {
            ContactsHelper.updatePhotoUri(getApplicationContext(), profileDataId, photoUri);
        } catch (RemoteException | OperationApplicationException e) {
            Log.e(TAG, "updatePhoto: ", e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must come before handleIntent, because several helpers read getIntent() rather
        // than the intent passed in.
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Routes an intent by action or type. Main launches record the launch source, search intents
     * apply the query, call-log and phone types switch to the log page, and dial or non-deep-link
     * view intents fill the dial pad. The settings and contact-history types open those screens.
     * Settings extras, deep links and notification extras are then checked for every intent.
     */
    private void handleIntent(Intent intent) {
        android.util.Log.d(TAG, "handleIntent: " + intent.getType() + " - " + intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            checkTheLaunchingAppSource();
        } else if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            handleSearchViewQuery(query);
        } else if ("vnd.android.cursor.dir/calls".equals(intent.getType()) ||
                "vnd.android.cursor.item/phone".equals(intent.getType()) ||
                "vnd.android.cursor.item/phone_v2".equals(intent.getType())) {
            // Posted to the pager's queue, so the switch runs after any pending layout work.
            contactsLogContainerPager.post(() -> contactsLogContainerPager.setCurrentItem(1));
        } else if (Intent.ACTION_DIAL.equals(intent.getAction()) || Intent.ACTION_CALL_BUTTON.equals(intent.getAction()) ||
                (Intent.ACTION_VIEW.equals(intent.getAction()) && !(new DeepLinkInteractor(intent).isDeepLink()))) {
            handleDialIntent(intent);
            sourceLaunchingApp = "PHONE_ACTION_VIEW";
        } else if ("opensettings".equals(intent.getType())) {
            // The settings screen is opened from the background view's queue, or after a 200 ms
            // delay when that view is not bound.
            if (backgroundImageView == null)
                new Handler().postDelayed(() -> showSettingsActivity(intent.getIntExtra("OPEN_FRAGMENT_INDEX", -1)), 200);
            else {
                backgroundImageView.post(() -> showSettingsActivity(intent.getIntExtra("OPEN_FRAGMENT_INDEX", -1)));
            }
        } else if (OPEN_CONTACT_CALL_LOG_HISTORY.equals(intent.getType())) {
            if (backgroundImageView == null)
                new Handler().postDelayed(() -> {
                    new ContactDataSource(CanvyApp.getRoomDb()).findByContactEntityId(intent.getLongExtra(OPEN_CONTACT_CALL_LOG_ID, 0));
                    // Opens the contact screen for the id in OPEN_CONTACT_CALL_LOG_ID, which is 0
                    // when missing, passing 1 as the last argument.
                    ViewContactView.launch(CanvyActivity.this, intent.getLongExtra(OPEN_CONTACT_CALL_LOG_ID, 0), 1);
                }, 250);
            else {
                backgroundImageView.post(() -> {
                    ViewContactView.launch(CanvyActivity.this, intent.getLongExtra(OPEN_CONTACT_CALL_LOG_ID, 0), 1);
                });
            }
        }

        handleSettingsResult(intent);
        deepLinkHandler(intent);
        handleNotifications();
    }

    /**
     * Passes the current view mode and, unless it is -1, the fragment index to open. The result
     * comes back under REQUEST_CODE_SETTINGS.
     */
    private void showSettingsActivity(int openFragmentIndex) {
        Intent intent = new Intent(CanvyActivity.this, SettingsActivity.class);
        intent.putExtra("VIEW_MODE", settingsInteractor.getViewMode());

        if (openFragmentIndex != -1)
            intent.putExtra("OPEN_FRAGMENT_INDEX", openFragmentIndex);

        startActivityForResult(intent, REQUEST_CODE_SETTINGS);
    }

    /**
     * Extracts the number from the intent data and puts it in the dial pad. For example,
     * tel:+1%20555 loses its scheme and becomes +1%20555. The plus is escaped to %2B first, so URL
     * decoding keeps it instead of turning it into a space, which gives +1 555. Any leftover tel
     * text is then removed.
     */
    private void handleDialIntent(Intent intent) {
        String number = intent.getDataString();
        if (TextUtils.isEmpty(number)) {
            return;
        }
        if (number.startsWith("tel:")) {
            number = number.substring(4);
        } else if (number.startsWith("voicemail:")) {
            number = number.substring(10);
        }

        try {
            number = URLDecoder.decode(number.replace("+", "%2B"), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "handleDialIntent() ", e);
        }
        String finalNumber = number.replaceAll("tel", "");
        dialPad.setDialpadText(finalNumber);
        // Clearing the data means a later pass over this same intent finds no number.
        intent.setData(null);
    }

    private void deepLinkHandler(Intent intent) {
        // Checks getIntent() for a deep link and, when there is one, hands the passed intent to a
        // freshly built handler.
        if (new DeepLinkInteractor(getIntent()).isDeepLink()) {
            DeepLinkHandler deepLinkHandler = new DeepLinkHandler(
                    new CanvyDeepLinkFactory());
            deepLinkHandler.onNewIntent(this, intent);
        }
    }

    public void handleSearchText(final String searchText) {
        // Stores the text as the applied search and sends it to the fragment of the visible page.
        this.searchText = searchText;
        if (isContactsPage())
            getContactsFragment().search(searchText);
        else
            getGeneralLogFragment().search(searchText);
    }

    public void showDialerButton() {
        // Showing the dialer button also schedules the next tutorial, through onTutorialDismiss.
        onTutorialDismiss();
        dialerButton.show();
    }

    public void hideDialerButton() {
        dialerButton.hide();
    }

    void reloadContacts(EnumSet<ContactsSyncOperation> contactsSyncOperations) {
        startContactSyncService(contactsSyncOperations);
    }

    /**
     * Starts the sync only when the critical permissions are granted; otherwise it requests them
     * and no sync runs now.
     */
    private void startContactSyncService(EnumSet<ContactsSyncOperation> ops) {
        if (PermissionManager.checkCriticalPermissionsGranted(this)) {
            ContactsSyncService.start(getApplicationContext(), ops);
        } else {
            PermissionManager.requestCriticalPermissions(this);
        }
    }

    /**
     * Position 0 shows the arrangement icon and restores the contacts query; any other position
     * shows the direction icon and the log query. The query is set with submit, so a non-empty
     * stored query is applied to the new page.
     */
    private void setPageHeaderIcon(int position) {
        if (position != 0) {
            arrangementIv.setVisibility(View.GONE);
            directionIv.setVisibility(View.VISIBLE);
            searchView.setQuery(searchLogsQuery, true);
        } else {
            arrangementIv.setVisibility(View.VISIBLE);
            directionIv.setVisibility(View.GONE);
            searchView.setQuery(searchContactsQuery, true);
        }
    }

    private void setArrangementHeaderIcon() {
        // View modes without a case below keep the adaptive icon.
        int id = R.drawable.ic_arrangement_adaptive;
        switch (settingsInteractor.getViewMode()) {
            case LRU:
                id = R.drawable.ic_arrangement_recent;
                break;
            case IL:
                id = R.drawable.ic_arrangement_interaction;
                break;
            case ALPHABETICALLY:
                id = R.drawable.ic_arrangement_alpha;
                break;
        }
        arrangementIv.setImageResource(id);
    }

    private void setDirectionHeaderIcon(LogEntryDirection direction) {
        // ALL, and any direction without a case below, keeps the all-directions icon.
        int id = R.drawable.ic_direction_all;
        switch (direction) {
            case MISSED:
                id = R.drawable.ic_direction_missed;
                break;
            case INCOMING:
                id = R.drawable.ic_direction_incoming;
                break;
            case OUTGOING:
                id = R.drawable.ic_direction_outgoing;
                break;
        }
        directionIv.setImageResource(id);
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer at a time, in this order: tutorial, drawer, selection mode, dial
        // pad, active search, then the default action. Dismissing a tutorial queues the next one.
        // Every press is recorded as user interaction, which the tutorial runnable checks before
        // showing anything.
        if (TutorialManager.getInstance().isShowing()) {
            TutorialManager.getInstance().dismissActiveTarget();
            postToShowTutorial();
        } else if (navigationDrawer.isDrawerOpen()) {
            navigationDrawer.closeDrawer();
        } else if (getContactsFragment().getContactsMode() == TilesMode.SELECTION_MODE) {
            getContactsFragment().changeTilesMode(TilesMode.NORMAL_MODE);
        } else if (!dialPad.isHidden()) {
            dialPad.onBackPressed();
        } else if (!TextUtils.isEmpty(searchText)) {
            resetSearch();
            if (isContactsPage()) {
                searchContactsQuery = null;
            } else {
                searchLogsQuery = null;
            }
        } else {
            // An IllegalStateException from the default back handling is logged instead of
            // propagating.
            try {
                super.onBackPressed();
            } catch (IllegalStateException e) {
                Log.e(TAG, "onBackPressed: ", e);
            }
        }

        TutorialManager.getInstance().newUserInteraction();
    }

    @Override
    public void finish() {
        // Clears the foreground listener so it no longer refers to this activity. Then it shows
        // the floating icon if enabled, sends closing analytics, schedules a contact sync and
        // deletes the temporary image directory before finishing.
        Foreground.getSharedInstance().setListener(null);
        showFloatingIcon();
        sendAnalytics();
        ContactsSyncService.scheduleContactsSyncService(getApplicationContext());
        overridePendingTransition(0, R.anim.fade_out);
        ImageUtil.deleteCanvyChildDirectory(this, ImageUtil.TEMP_DIR);
        super.finish();
    }

    private void sendAnalytics() {
        CanvyApp.getAnalytics().sendFinishingAnalytics(
                getApplicationContext(),
                AnalyticsInjectionFactory.provideAnalyticsAppTimesUsecase(this)
                        .getAppTimeRepository()
        );
    }

    private void savedStats(final boolean isNeedAnalytics) {
        Log.d(TAG, "savedStats.." + isNeedAnalytics);
    }

    @Override
    public void onFilterChanged() {
        // After a channel filter change, the filter is reloaded, default channel details are
        // synced and both lists are redrawn.
        channelFilter.load();
        ContactsSyncService.start(getApplicationContext(), EnumSet.of(ContactsSyncOperation.CONTACTS_DEFAULT_CHANNELS_WITH_EXTRA_INFO));
        getContactsFragment().notifyDataSetChanged();
        getGeneralLogFragment().notifyDataSetChanged();
    }

    // region Foreground events

    @Override
    public void onBecameForeground() {

        // Active time is measured only while the app is in the foreground. The floating icon is
        // hidden then and shown again when the app goes to the background.
        AnalyticsInjectionFactory.provideAnalyticsAppTimesUsecase(this).startActiveTime();
        hideFloatingIcon();

    }

    @Override
    public void onBecameBackground() {

        AnalyticsInjectionFactory.provideAnalyticsAppTimesUsecase(this).stopActiveTime();
        showFloatingIcon();

    }

    // endregion

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key opens the drawer and is consumed; every other key goes to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                navigationDrawer.openDrawer();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void showFloatingIcon() {
        // Starts the overlay only when the floating icon setting is on and draw-over-other-apps
        // permission is granted.
        if (settingsInteractor.isQuickFloatingIcon()) {
            if (PermissionManager.checkDrawOverOtherApps(this)) {
                OverlayService.start(this);
            }
        }
    }

    private void hideFloatingIcon() {
        OverlayService.stop(this);
    }

    // region Authentication

    private void onLogin() {
        // Redraws contacts, tags analytics with the logged-in user's id and records the login.
        Log.d(TAG, "onLogin");

        getContactsFragment().notifyDataSetChanged();

        CanvyApp.getAnalytics().setUserID(UserConnectionManager.getUser(this).getUserId());

        new AnalyticsDiscovery(this).saveLogin();
    }

    private void handleSuccess(Boolean aBoolean) {
        Log.e(TAG, "handleSuccess");
    }

    private void onLogout() {
        Log.d(TAG, "onLogout");

        // The logout use case runs on the io scheduler and reports on the main thread, working
        // with the profile, channel and relation data sources. Meanwhile the lines below delete
        // images, stop the listener service, delete the local user and sign out of the Facebook
        // and Firebase sessions.
        subscriptions.add(
                new LogoutUsecase(
                        new ThreadScheduler(Schedulers.io()),
                        new ThreadScheduler(AndroidSchedulers.mainThread()),
                        new UserProfileDataSource(CanvyApp.getRoomDb()),
                        new UserChannelsDataSource(CanvyApp.getRoomDb()),
                        new ContactRelationDataSource(CanvyApp.getRoomDb())
                )
                        .execute()
                        .subscribe(
                                success -> handleSuccess(success),
                                CanvyActivity.this::handleError
                        )
        );

        ImageUtil.deleteCanvyDirectory(this);

        FirebaseListenerService.stop(CanvyActivity.this);

        UserConnectionManager.deleteUser(CanvyActivity.this);
        LoginManager.getInstance().logOut();
        FirebaseAuthentication.INSTANCE.signOut();

        // Checked because onCreate can call onLogout before mainContentView exists.
        if (mainContentView != null)
            getContactsFragment().notifyDataSetChanged();

    }

    // endregion

    // region Canvy

    public void onRelationMonitorChange() {
        Log.d(TAG, "onRelationMonitorChange");
        getContactsFragment().notifyDataSetChanged();
    }

    // endregion

    // region Fragments

    private ContactsFragment getContactsFragment() {
        // Both fragment getters go through mainContentView, so they require onCreate to have built
        // it.
        return mainContentView.getContactsFragment2();
    }

    private GeneralLogFragment getGeneralLogFragment() {
        return mainContentView.getGeneralLogFragment();
    }

    public DialPad getDialPad() {
        return dialPad;
    }

    public MenuController getMenuController() {
        return menuController;
    }

    // endregion

    // region Error handling

    @Override
    public void handleError(final Throwable error) {
        Log.e(TAG, "handleError", error);

        // The error view gets the first chance. Errors it does not handle are matched by code and
        // only logged, and a failure while reading the code is caught as well.
        if (!errorBaseView.handleError(error)) {
            try {
                switch (ErrorUtils.errorCode(error)) {
                    case no_new_survey_available:
                        Log.d(TAG, "no more surveys for me..");
                        break;
                    default:
                        Log.d(TAG, "default..");
                        break;
                }
            } catch (Throwable e) {
                Log.e(TAG, "handleError", e);
            }
        }

    }

    // endregion

    // region Surveys

    @Override
    public void dispatchedSurvey(Survey survey) {
        Log.d(TAG, "dispatchedSurvey " + survey.toString());
    }

    // endregion

    @Override
    public void onChangeArrangement(ViewMode mode) {
        // Applies the new mode to contacts and drops the picker, so the next tap builds a new one.
        getContactsFragment().onViewModeChanged(mode);
        if (overflowArrangementView != null && overflowArrangementView.isShowing()) {
            overflowArrangementView.dismiss();
            overflowArrangementView = null;
        }
    }

    @Override
    public void onChangeDirection(LogEntryDirection direction) {
        // Also switches the header icon to the chosen direction.
        getGeneralLogFragment().onDirectionChanged(direction);
        setDirectionHeaderIcon(direction);
        if (overflowHistoryDirectionView != null && overflowHistoryDirectionView.isShowing()) {
            overflowHistoryDirectionView.dismiss();
            overflowHistoryDirectionView = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handleFragmentsPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onTutorialShow() {

    }

    @Override
    public void onTutorialDismiss() {
        postToShowTutorial();
    }

    @Override
    public void onContactsHideLoader() {
        // Both the loader and load callbacks from the contacts fragment try to schedule a
        // tutorial, because the runnable waits while contacts are loading.
        postToShowTutorial();
    }

    @Override
    public void onContactsLoadContacts() {
        postToShowTutorial();

        // Startup analytics are sent only while not yet marked ready, and the activation time is
        // set before the events go out.
        if (!AnalyticsInjectionFactory.provideAnalyticsAppTimesUsecase(this).startupAnalyticsReady()) {

            AnalyticsInjectionFactory.provideAnalyticsAppTimesUsecase(this).setupActivationTime();

            CanvyApp.getAnalytics().sendOnCreateEvents(
                    this.getApplicationContext(),
                    sourceLaunchingApp,
                    AppInjectionFactory.provideAppTimeRepository()
            );
        }

        // Saves interaction stats only when the stored total is zero or less; a positive total
        // ends the chain without saving.
        subscriptions.add(
                new InteractionStatsDataSource(this)
                        .getTotalInteractions()
                        .filter(canvyInteractions -> canvyInteractions <= 0)
                        .flatMap(canvyInteractions ->
                                InteractionStatsInjectionFactory
                                        .provideSaveInteractionStatsUsecase(this)
                                        .execute()
                        )
                        .subscribe(
                                aBoolean -> savedStats(aBoolean.booleanValue()),
                                CanvyActivity.this::handleError
                        )
        );
    }

    @Override
    public void onContactsChangeContactsMode() {
        loadBackground();
    }

    @Override
    public void onContactsChangeViewMode() {
        setArrangementHeaderIcon();
    }

    @Override
    public ProgressBar onContactsGetLoaderView() {
        return loaderView;
    }

    @Override
    public void onThemeChanged() {
        // Reapplies everything that depends on the theme: the font theme, the cached name and
        // category, the contact theme, both lists and the background. Then it collapses the bar
        // and hides the dial pad.
        Log.v(TAG, "onThemeChanged");
        changeThemeDependingOnFont();
        refreshDisplayContactName();
        getContactsFragment().updateTheme();
        getContactsFragment().notifyDataSetChanged();
        getGeneralLogFragment().notifyDataSetChanged();
        loadBackground();
        appBar.setExpanded(false);
        if (!dialPad.isHidden())
            dialPad.hide();
    }
}

/*
 * Provides the shared overlay panel for notification views: it binds its child views, forwards
 * every button and back-key event to a presenter, and routes navigation and dismissal through an
 * OverlayLayoutCoordinator. Subclasses supply the presenter in initPresenter, which each
 * constructor calls, and finish setup in afterInit, which runs after inflation once ButterKnife
 * has bound the views. The presenter is cast to the base presenter contract on each click. The
 * coordinator must be attached before dismiss or showCanvyActivity is called.
 */
package com.allelor.pl.features.overlayfloating.overlaylastnotifications.view;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allelor.R;
import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.clean.presentation.overlay.OverlayNotificationsBasePresenterContract;
import com.allelor.clean.presentation.overlay.OverlayNotificationsBaseViewContract;
import com.allelor.pl.features.overlayfloating.OverlayLayoutCoordinator;
import com.allelor.pl.features.overlayfloating.service.OverlayService;
import com.allelor.util.Log;

public abstract class OverlayNotificationBaseView extends RelativeLayout implements OverlayNotificationsBaseViewContract {


    private static final String TAG = OverlayNotificationBaseView.class.toString();

    public OverlayNotificationBaseView(Context context) {
        super(context);
        initPresenter();
    }

    /**
     * Called from every constructor, so it runs before the subclass's own field initializers and
     * before any view is bound; an implementation must assign presenter here and must not touch
     * the bound views.
     */
    protected abstract void initPresenter();


    public OverlayNotificationBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPresenter();
    }

    public OverlayNotificationBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPresenter();
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public OverlayNotificationBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPresenter();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.v(TAG, "onFinishInflate()");
        // Binding happens here rather than in a constructor because the inflated children are only
        // present once inflation has finished, so afterInit always sees bound fields.
        init();

        /**
         * In order to intercept the back button and backward compatible,
         * we use KeyEvent.KEYCODE_BACK
         */
        setFocusable(true);
        setFocusableInTouchMode(true);
    }


    private void init() {
        setupViews();
        afterInit();

    }

    protected abstract void afterInit();

    private void setupViews() {
        // ButterKnife looks up the binding for the runtime type, so a subclass's own @BindView
        // fields are bound here too, and an id missing from the layout throws.
        ButterKnife.bind(this);


    }


    @Override
    public void showCanvyActivity() {
        coordinator.showCanvyActivity();
    }


    @OnClick(R.id.setting_fab)
    public void onSettingsClicked() {
        Log.v(TAG, "onSettingsClicked");
        basePresenter().onSettingsClicked();
    }


    @BindView(R.id.close_fab)
    protected FloatingActionButton close_fab;
    @BindView(R.id.setting_fab)
    protected FloatingActionButton setting_fab;
    @BindView(R.id.canvy_fab)
    protected FloatingActionButton canvy_fab;
    @BindView(R.id.cardView)
    protected CardView cardView;

    @BindView(R.id.btn1)
    protected ImageView btn1;
    @BindView(R.id.textView1)
    protected TextView textView1;

    @BindView(R.id.btn2)
    protected ImageView btn2;
    @BindView(R.id.textView2)
    protected TextView textView2;

    @BindView(R.id.btn3)
    protected ImageView btn3;
    @BindView(R.id.textView3)
    protected TextView textView3;

    @BindView(R.id.btn4)
    protected ImageView btn4;
    @BindView(R.id.textView4)
    protected TextView textView4;



    @OnClick(R.id.close_fab)
    public void onCloseClicked() {
        Log.v(TAG, "onCloseClicked");
        basePresenter().onCloseClicked();
    }


    @OnClick(R.id.canvy_fab)
    public void onCanvyClicked() {
        Log.v(TAG, "onCanvyClicked");
        basePresenter().onCanvyClicked();
    }


    @Override
    public void handleError(Throwable e) {
        // Errors are only logged at verbose level; nothing is shown to the user.
        Log.v(TAG, "handleError: " + e);
    }

    @Override
    public void dismiss() {
        Log.v(TAG, "dismiss");
        coordinator.showFloatingIcon();
        coordinator.removeView(this);
        // An action may have cleared a notification, so the icon's count is read again.
        OverlayService.refreshNotificationsCount(getContext()).subscribe(coordinator::setNotificationCount, e -> Log.e(TAG, "dismiss", e));
    }

    /**
     * Stays null until attachCoordinator is called; dismiss uses it to show the floating icon,
     * remove this view and update the count.
     */
    protected OverlayLayoutCoordinator coordinator;
    /**
     * Assigned by the subclass in initPresenter; the click handlers cast it to the base presenter
     * contract, so it must implement that contract or the first click throws ClassCastException.
     */
    protected PresenterContract presenter;

    public void attachCoordinator(OverlayLayoutCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    private OverlayNotificationsBasePresenterContract basePresenter() {
        return (OverlayNotificationsBasePresenterContract) presenter;
    }

    @OnClick(R.id.btn1_layout)
    public void onButton1Clicked() {
        basePresenter().onButton1Clicked();
    }
    @OnClick(R.id.btn2_layout)
    public void onButton2Clicked() {
        basePresenter().onButton2Clicked();
    }
    @OnClick(R.id.btn3_layout)
    public void onButton3Clicked() {
        basePresenter().onButton3Clicked();
    }
    @OnClick(R.id.btn4_layout)
    public void onButton4Clicked() {
        basePresenter().onButton4Clicked();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.v(TAG, "onKeyDown: " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            basePresenter().onBackClicked(); // override back event
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Consumes BACK on both key-down and key-up by returning true, so the event never reaches
     * super; the presenter is told only on ACTION_UP, so one press (DOWN then UP) gives exactly
     * one onBackClicked call.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.v(TAG, "dispatchKeyEvent");
        if (event != null) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    basePresenter().onBackClicked(); // override back event
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean isDndPermissionAllowed() {
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification policy access only exists from API 23 (M); on older versions there is
        // nothing to grant, so the check reports true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return notificationManager.isNotificationPolicyAccessGranted();
        }
        else return true;
    }


}

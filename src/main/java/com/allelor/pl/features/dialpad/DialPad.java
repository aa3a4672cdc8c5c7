/*
 * Controls the dial pad fragment shown over CanvyActivity as a three-state panel: hidden (fragment
 * removed), expanded, or collapsed to its header by sliding it down. showExpanded, showCollapsed
 * and hide each set the pending flag, start the fragment transaction or animation, and call
 * updateDialPadState. That method updates the dialer button, the fragment and the tutorial, clears
 * pending and stamps the time. isPending then blocks further transitions for one second after each
 * change. Fragment callbacks forward search text, calls, SMS and contact inserts to the activity
 * and the app controller.
 */
package com.allelor.pl.features.dialpad;

import android.view.MotionEvent;
import android.view.View;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.allelor.R;
import com.allelor.pl.features.analytics.log.UIActionsLogController;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.pl.features.tutorial.TutorialManager;
import com.allelor.pl.features.tutorial.TutorialTouchListener;
import com.allelor.util.CanvyToast;
import com.allelor.util.Log;
import com.allelor.util.RxJavaUtil;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class DialPad implements DialPadFragment.OnDialPadFragmentListener {
    private static final String TAG = DialPad.class.getSimpleName();


    private final CompositeSubscription subscription = new CompositeSubscription();
    private final CanvyActivity canvyActivity;
    private final View dialPadContainer;
    private DialPadFragment dialPadFragment;
    /**
     * dialPadFragment is set when a fragment is created and set to null on the move to
     * DialPadHidden.
     */
    private DialPadState currentDialPadState;
    /**
     * Time in milliseconds of the last state change, used by isPending for its one-second lockout.
     */
    private long lastAction;
    private boolean pending;

    public DialPad(CanvyActivity canvyActivity) {
        this.canvyActivity = canvyActivity;
        this.dialPadContainer = canvyActivity.findViewById(R.id.fragment_dial_pad_container);
        this.currentDialPadState = DialPadState.DialPadHidden;
    }

    @Override
    public void showExpanded() {
        // From hidden, the fragment is added; from collapsed, the existing view is animated back
        // to its resting offset of 0.
        if (isPending()) {
            return;
        }
        switch (currentDialPadState) {

            case DialPadHidden:
                pending = true;
                createDialPadFragment();
                updateDialPadState(DialPadState.DialPadExpanded);
                break;
            case DialPadExpanded:
                break;
            case DialPadCollapsed:
                pending = true;
                //noinspection ConstantConditions
                dialPadFragment.getView().animate()
                        .translationY(0f)
                        .setDuration(canvyActivity.getResources().getInteger(android.R.integer.config_shortAnimTime));
                updateDialPadState(DialPadState.DialPadExpanded);
                break;
        }
    }

    @Override
    public void showCollapsed() {
        if (isPending()) {
            return;
        }
        if (dialPadFragment == null) {
            return;
        }
        if (currentDialPadState == DialPadState.DialPadCollapsed) {
            return;
        }
        pending = true;
        // Slides the panel down so only the header and its shadow stay in view. For example, a
        // 1000 px container with a 150 px header and a 10 px shadow moves down 840 px.
        float translationY = dialPadContainer.getHeight() -
                canvyActivity.getResources().getDimension(R.dimen.dialpad_header) -
                canvyActivity.getResources().getDimension(R.dimen.dialpad_header_shadow);
        //noinspection ConstantConditions
        dialPadFragment.getView().animate()
                .translationY(translationY)
                .setDuration(canvyActivity.getResources().getInteger(android.R.integer.config_shortAnimTime));
        updateDialPadState(DialPadState.DialPadCollapsed);
    }

    @Override
    public void hide() {
        if (isPending()) {
            return;
        }

        if (currentDialPadState == DialPadState.DialPadHidden) {
            return;
        }

        // A fragment that is already being removed is not removed a second time.
        if (dialPadFragment.isRemoving()) {
            return;
        }

        pending = true;
        // commitNow removes the fragment synchronously, so the hidden state is recorded only after
        // the fragment is gone.
        canvyActivity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up,
                        R.anim.slide_out_down,
                        R.anim.slide_in_up,
                        R.anim.slide_out_down)
                .remove(dialPadFragment)
                .commitNow();
        updateDialPadState(DialPadState.DialPadHidden);
    }

    public boolean isPending() {
        // For example, a change at t=5000 ms keeps this true until t=6000 ms, even with pending
        // false.
        return pending || System.currentTimeMillis() - lastAction < 1000;
    }

    @Override
    public boolean isExpanded() {
        return currentDialPadState == DialPadState.DialPadExpanded;
    }

    @Override
    public void onDialPadFragmentSearchRegex(String query) {
        canvyActivity.handleSearchText(query);
    }

    @Override
    public void onDialPadFragmentInsert(final String phoneNumber) {
        // The insert runs inside an observable from RxJavaUtil.ioToUiObservable. Its subscription
        // is kept so clear() can cancel it, and a failure is logged and shown as a toast.
        subscription.add(RxJavaUtil.ioToUiObservable(Observable.fromCallable(() -> {
            CanvyApp.getAppsController().insertContactPhoneWithResult(canvyActivity, phoneNumber);
            return true;
        })).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onDialPadFragmentInsert", e);
                CanvyToast.getSharedInstance().showToastUpper(canvyActivity
                        .getApplicationContext()
                        .getString(R.string.VA_Error));
            }

            @Override
            public void onNext(Boolean b) {
            }
        }));
    }

    @Override
    public void onDialPadFragmentCalling(String phoneNumber) {
        CanvyApp.getAppsController().openPhoneCaller(phoneNumber);
        UIActionsLogController.getSharedInstance().getListener().onTapDialpadCall();
    }

    @Override
    public void onDialPadFragmentSendingSMS(String phoneNumber) {
        CanvyApp.getAppsController().openSMS(phoneNumber, "");
        UIActionsLogController.getSharedInstance().getListener().onTapSendSMS();
    }

    public void onBackPressed() {
        // Back goes through hide, so it is ignored while a transition is pending or when the pad
        // is already hidden.
        hide();
    }

    public boolean isHidden() {
        return currentDialPadState == DialPadState.DialPadHidden;
    }

    public void setDialpadText(String dialpadText) {
        // When hidden, a new fragment is created with the text as its initial input instead of
        // updating an existing one, and the recorded state does not change.
        if (isHidden()) {
            createDialPadFragment(dialpadText);
        } else {
            dialPadFragment.setDialpadText(dialpadText);
        }
    }

    public void clear() {
        // Cancels pending contact inserts while leaving the composite usable for later additions.
        subscription.clear();
    }

    private void createDialPadFragment() {
        createDialPadFragment(null);
    }

    private void createDialPadFragment(String initDialpadString) {
        dialPadFragment = DialPadFragment.newInstance(initDialpadString);
        canvyActivity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up,
                        R.anim.slide_out_down,
                        R.anim.slide_in_up,
                        R.anim.slide_out_down)
                .replace(R.id.fragment_dial_pad_container, dialPadFragment)
                .commitNow();
    }

    @Override
    public void updateDialPadState(DialPadState dialPadState) {
        // Repeating the current state returns early, leaving pending and lastAction unchanged.
        if (dialPadState == currentDialPadState) {
            return;
        }
        currentDialPadState = dialPadState;
        switch (dialPadState) {
            case DialPadHidden:
                canvyActivity.showDialerButton();
                // The search string is cleared before the reference is dropped, so the fragment
                // must still be set at this point.
                dialPadFragment.clearSearchString();
                dialPadFragment = null;
                TutorialManager.getInstance().dismissActiveTarget();
                break;
            case DialPadCollapsed:
                dialPadFragment.setExpandedImage(true);
                break;
            case DialPadExpanded:
                canvyActivity.hideDialerButton();
                dialPadFragment.setExpandedImage(false);
                TutorialManager.getInstance().dialPadWasDiscovered();
                showTutorialIfNeeds();
                break;
        }
        // Clearing pending here is what lets the next transition through once the one-second
        // lockout has passed.
        pending = false;
        lastAction = System.currentTimeMillis();
    }

    private void showTutorialIfNeeds() {
        // The tutorial is shown only in the expanded state, and only when TutorialManager asks for
        // it.
        if (currentDialPadState != DialPadState.DialPadExpanded) {
            return;
        }
        if (!TutorialManager.getInstance().shouldShowDialSearchTutorial()) {
            return;
        }
        // Posting to the search view defers the tutorial to a later turn of the UI thread; tapping
        // anywhere dismisses it.
        dialPadContainer
                .findViewById(R.id.dialpad_search_contact_text)
                .post(() -> TutorialManager.getInstance().showDialpadSearch(canvyActivity,
                        dialPadContainer.findViewById(R.id.dialpad_search_contact_text),
                        new TutorialTouchListener() {
                            @Override
                            public void onAnywhereTap(TapTargetView tapTargetView, MotionEvent event) {
                                TutorialManager.getInstance().dismissActiveTarget();
                            }
                        }));
    }
}

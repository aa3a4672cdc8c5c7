/*
 * Runs the first-start onboarding as an AppIntro2 slide pager of privacy, optional permissions,
 * theme, shop and contacts slides, or the privacy slide alone when launched with
 * START_PRIVACY_KEY. Two preference-backed use cases report privacy acceptance and sync state;
 * their results, together with the current page index, decide whether paging forward and the done
 * button are enabled. Listeners and subscriptions are started in onResume and torn down in
 * onPause, so state updates arrive only while the activity is in the foreground. Finishing marks
 * the app as started, dispatches pending contact-install actions and may hand off to the main
 * activity.
 */
package com.allelor.pl.features.onboarding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.github.paolorotolo.appintro.AppIntro2;
import com.allelor.R;
import com.allelor.bl.services.CanvySyncService;
import com.allelor.clean.injection.SettingsInjectionFactory;
import com.allelor.clean.presentation.settingstheme.SwitchViewModel;
import com.allelor.common.utils.SharedSettings;
import com.allelor.pl.features.analytics.abtesting.ABTesting;
import com.allelor.pl.features.backgroundpicture.setbackground.view.SetWallpaperViewBottomSheet;
import com.allelor.pl.features.deeplinks.referrer.SendContactInstallInteractor;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.main.PreCheckPermissionsActivity;
import com.allelor.pl.features.onboarding.contacts.SetupContactsSlide;
import com.allelor.pl.features.onboarding.contacts.repo.OnboardDataSource;
import com.allelor.pl.features.onboarding.general.OnboardShopSlide;
import com.allelor.pl.features.onboarding.general.PrivacyOnboardSlide;
import com.allelor.pl.features.onboarding.permissions.PermissionsSlide;
import com.allelor.pl.features.onboarding.theme.view.ThemeSlide;
import com.allelor.pl.features.preferences.SharedPreferencesChangeListener;
import com.allelor.pl.permissions.PermissionManager;
import com.allelor.pl.ui.views.tooltip.Tooltip;
import com.allelor.usecase.onboarding.LastSyncChangeUsecase;
import com.allelor.usecase.onboarding.PrivacyChangeUsecase;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the privacy slide's listener so accepting terms can either close privacy-only mode or
 * move the pager past the first slide.
 */
public class OnboardActivity extends AppIntro2 implements PrivacyOnboardSlide.TermsAndPrivacyStartListener {

    private static final String TAG = "OnboardActivity";
    /**
     * Intent extra; when true only the privacy slide is shown, indicators are hidden and paging is
     * locked.
     */
    public static final String START_PRIVACY_KEY = "start_privacy";
    /**
     * Intent extra; when true onDonePressed launches the main activity before finishing.
     */
    public static final String START_MAIN_ACTIVITY_KEY = "start_main_activity";
    private PrivacyChangeUsecase privacyChangeUsecase;
    /**
     * Latest accepted-privacy value; gates forward paging from slide 0 in checkPrivacy.
     */
    private boolean privacy;
    private LastSyncChangeUsecase lastSyncChangeUsecase;
    /**
     * Latest sync value; true lets the last slide finish and show the info button.
     */
    private boolean synced;
    /**
     * Pager index cached by onSlideChanged; all gating checks compare against it rather than
     * reading the pager.
     */
    private int currentItem = 0;
    /**
     * Set through shouldReloadPalette and passed on as PALETTE_CHANGED to the main activity.
     */
    private boolean shouldReloadPalette;
    private boolean migratedToRoom;
    private boolean startedPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any slides are added because it decides both indicator colors and the slide
        // list.
        startedPrivacy = getIntent().getBooleanExtra(START_PRIVACY_KEY, false);
        if(startedPrivacy){
            setIndicatorColor(Color.TRANSPARENT,Color.TRANSPARENT);
        }else{
            setIndicatorColor(Color.BLACK,Color.GRAY);
        }
        migratedToRoom = new OnboardDataSource(this).readHasMigratedToRoom();
        // Without the Room migration the stored sync timestamp is reset to 0.
        if(!migratedToRoom) {
            CanvyUtils.Settings.setSynced(this, 0L);
        }
        // Initial done-button state; checkPermissions and checkPrivacy overwrite it once slides
        // change or updates arrive.
        setProgressButtonEnabled(PermissionManager.checkCriticalPermissionsGranted(this));
        showSkipButton(false);
        // The skip button is repurposed as an info button with its own icon; showInfoButton
        // controls its visibility afterwards.
        setImageSkipButton(VectorDrawableCompat.create(getResources(),R.drawable.ic_info_outline,null));
        showSkipButton(true);
        ImageButton button = (ImageButton) findViewById(R.id.done);
        button.setImageDrawable(VectorDrawableCompat.create(getResources(),R.drawable.ic_tutorial_finish,null));
        ImageButton next = (ImageButton) findViewById(R.id.next);
        next.setImageDrawable(VectorDrawableCompat.create(getResources(),R.drawable.ic_tutorial_next,null));

        new ABTesting(getApplicationContext()).executeAll();

        // The returned palette is ignored; only errors are logged. This subscription is dropped by
        // the first subscriptions.clear() in onPause.
        subscriptions.add(SettingsInjectionFactory.provideSetDefaultColorPaletteUsecase(this).execute()
                .subscribe(palette -> {

                },this::handleError));

        // Re-applies immersive flags whenever the system bars reappear.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
                (visibility -> OnboardActivity.this.setImmersiveMode());
        addSlide(PrivacyOnboardSlide.newInstance());
        if(!startedPrivacy){
            // With the permissions slide present the indices are 0 privacy, 1 permissions, 2
            // theme, 3 shop, 4 contacts; without it theme is 1 and contacts 3, matching
            // isThemeSlide.
            if(showPermissionSlide()) {
                addSlide(PermissionsSlide.instantiate(getApplicationContext(), PermissionsSlide.class.getName()));
            }
            addSlide(ThemeSlide.instantiate(getApplicationContext(),ThemeSlide.class.getName()));
            addSlide(OnboardShopSlide.instantiate(getApplicationContext(),OnboardShopSlide.class.getName()));
            addSlide(SetupContactsSlide.instantiate(getApplicationContext(),SetupContactsSlide.class.getName()));
        }
        // Each use case listens to its own preference key and delivers on the main thread, so
        // updateSynced and updatePrivacy may touch views.
        lastSyncChangeUsecase = new LastSyncChangeUsecase(new ThreadScheduler(Schedulers.io()),
                new ThreadScheduler(AndroidSchedulers.mainThread()), new OnboardDataSource(this),
                new SharedPreferencesChangeListener(this,
                        new OnboardDataSource(this).readLastSyncedKey()));
        privacyChangeUsecase = new PrivacyChangeUsecase(new ThreadScheduler(Schedulers.io()),
                new ThreadScheduler(AndroidSchedulers.mainThread()), new OnboardDataSource(this),
                new SharedPreferencesChangeListener(this, new OnboardDataSource(this).readAcceptPrivacyKey()));
        // Keeps every slide alive so the last slide can be reached by updateSynced and all slides
        // receive permission results.
        getPager().setOffscreenPageLimit(fragments.size());
        synced = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners must start before execute() subscribes; onPause stops them in the same order.
        lastSyncChangeUsecase.getDataChangeListener().start();
        privacyChangeUsecase.getDataChangeListener().start();
        subscriptions.add(lastSyncChangeUsecase.execute().map(SwitchViewModel::new).subscribe(this::updateSynced,this::handleError));
        subscriptions.add(privacyChangeUsecase.execute().map(SwitchViewModel::new).subscribe(this::updatePrivacy,this::handleError));
    }


    @Override
    protected void onPause() {
        super.onPause();
        lastSyncChangeUsecase.getDataChangeListener().stop();
        privacyChangeUsecase.getDataChangeListener().stop();
        // Unsubscribes everything added so far but leaves the composite usable for the next
        // onResume.
        subscriptions.clear();
    }

    private void updatePrivacy(SwitchViewModel switchViewModel) {
        Log.d(TAG,""+switchViewModel.isValue());
        privacy = switchViewModel.isValue();
        checkPrivacy();
    }

    private void updateSynced(SwitchViewModel switchViewModel) {
        Log.d(TAG,""+switchViewModel.isValue());
        synced = switchViewModel.isValue();
        // Tells the contacts slide that sync completed, but only if it is the final slide.
        if(synced){
            if (fragments.get(fragments.size() - 1) instanceof SetupContactsSlide) {
                ((SetupContactsSlide)fragments.get(fragments.size() - 1)).setFinish();
            }
        }
        // Re-runs the gating checks because the sync state changes what the last slide allows.
        checkPrivacy();
        checkPermissions();
        showInfoButton();
    }


    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Shared error sink for every subscription; errors are logged and the flow continues.
     */
    void handleError(Throwable throwable) {
        Log.e(TAG, "handleError", throwable);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Records that onboarding completed before any handoff.
        SharedSettings.saveValueBoolean(this,"FIRST_STARTED",true);
        dispatchInstallActions();
        if(getIntent() != null && getIntent().getBooleanExtra(START_MAIN_ACTIVITY_KEY,false)){
            Intent intent = PreCheckPermissionsActivity.getNewIntent(this,CanvyActivity.class);
            // A target handed in by PreCheckPermissionsActivity replaces the main activity.
            intent.putExtras(getIntent());
            // Added after copying the incoming extras, so this value wins over any PALETTE_CHANGED
            // already in them.
            intent.putExtra("PALETTE_CHANGED",shouldReloadPalette);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
        // Cached first so the checks below see the new index.
        currentItem = getPager().getCurrentItem();
        Log.d(TAG, "onSlideChanged: "+currentItem );
        checkPrivacy();
        checkPermissions();
        showInfoButton();
    }

    private void showInfoButton() {
        // Info button appears only on the theme slide or on the last slide after sync, never in
        // privacy-only mode.
        showSkipButton(!startedPrivacy && (isThemeSlide() || isFinishSlide()));

    }

    private boolean showPermissionSlide(){
        // True from API 22 upwards; earlier devices skip the permissions slide.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP;
    }

    private boolean isThemeSlide() {
        if (showPermissionSlide()) {
            if (currentItem == 2) {
                return true;
            }
        } else {
            if (currentItem == 1) {
                return true;
            }
        }
        return false;
    }

    private boolean isFinishSlide() {
        // For example with five slides this is true at index 4 once synced is true.
        return synced && currentItem == fragments.size() - 1;
    }

    private boolean isSyncSlide() {
        return !synced && currentItem == fragments.size() - 1;
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ");
        // Back moves one slide left; only on the first slide does it leave the activity.
        if(!(currentItem == 0)){
            getPager().setCurrentItem(currentItem - 1);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        checkPermissions();
        if (fragments != null) {
            // If a slide has lost its activity the whole onboarding is finished and no further
            // slides get the result.
            for (Fragment fragment : fragments) {
                if (fragment.getActivity() == null) {
                    finish();
                    return;
                }
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
        // The wallpaper bottom sheet is not a slide, so it is found by tag and forwarded
        // separately.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SetWallpaperViewBottomSheet.TAG);
        if(fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setImmersiveMode();
        }
    }

    /**
     * Sends the contact-install action only when a referral token exists.
     */
    private void dispatchInstallActions() {
        SendContactInstallInteractor sendContactInstallInteractor = new SendContactInstallInteractor(this);
        if(sendContactInstallInteractor.haveToken()){
            sendContactInstallInteractor.executeAction();
        }
    }

    private void checkPrivacy() {
        // Only applies on the privacy slide: done stays disabled, forward paging requires accepted
        // privacy, and in privacy-only mode swiping is disabled altogether.
        if(currentItem==0){
            setProgressButtonEnabled(false);
            getPager().setNextPagingEnabled(privacy);
            getPager().setPagingEnabled(!startedPrivacy);
        }
    }

    private void checkPermissions() {
        // The privacy slide is handled entirely by checkPrivacy.
        if(currentItem==0)return;
        // Any slide other than the permissions slide is let through; on the permissions slide, or
        // on every later slide when it is absent, critical permissions decide.
        if (showPermissionSlide() && currentItem != 1){
            getPager().setNextPagingEnabled(true);
            setProgressButtonEnabled(true);
        } else if (PermissionManager.checkCriticalPermissionsGranted(this)) {
            // Granted permissions also start the sync service, which in turn drives the sync state
            // seen by updateSynced.
            CanvySyncService.start(getApplicationContext());
            getPager().setNextPagingEnabled(true);
            setProgressButtonEnabled(true);
        } else {
            getPager().setNextPagingEnabled(false);
            setProgressButtonEnabled(false);
        }
        // On the last slide while not synced, next and done are held off regardless of the
        // permission result above.
        if (isSyncSlide()) {
            if (synced) {
                getPager().setNextPagingEnabled(true);
                setProgressButtonEnabled(true);
            } else {
                getPager().setNextPagingEnabled(false);
                setProgressButtonEnabled(false);
            }
        }
    }

    private void setImmersiveMode() {
        // Hides status and navigation bars with sticky immersion, so bars swiped in auto-hide
        // again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // The skip button acts as the info button, so pressing it shows the tooltip.
        onInfoClicked();
    }

    private void showInfoTooltip(){
        // Anchored to the skip button, which doubles as the info button.
        Tooltip.Builder builder = new Tooltip.Builder(findViewById(R.id.skip))
                .setText(getString(R.string.onboard_settings_tips))
                .setTextColor( Color.WHITE)
                .setArrowWidth(R.dimen.onboarding_tooltip_arrow_width)
                .setTextSize(R.dimen.text_size_2)
                .setCornerRadius(2f)
                .setGravity(Gravity.TOP)
                .setDismissOnClick(true)
                .setCancelable(true)
                .setPadding(R.dimen.onboarding_tooltip_padding);
        builder.show();
    }

    private void onInfoClicked() {
        // Tooltip appears only when CanvyUtils.ClickUtil.allowClick() returns true.
        if (CanvyUtils.ClickUtil.allowClick()) {
            showInfoTooltip();
        }
    }

    public void shouldReloadPalette(boolean shouldReloadPalette) {
        this.shouldReloadPalette = shouldReloadPalette;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the slide currently shown.
        Fragment f = getSlides().get(getPager().getCurrentItem());
        f.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPrivacyTermsStarted() {
        // In privacy-only mode accepting terms goes straight on to the main activity; otherwise
        // the pager advances to slide 1.
        if(startedPrivacy){
            startActivity(PreCheckPermissionsActivity.getNewIntent(this,CanvyActivity.class));
            finish();
        }else{
            getPager().setCurrentItem(1);
        }
    }
}

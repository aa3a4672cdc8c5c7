/*
 * Runs the account setup screen: it starts the presenter's profile, settings and relations steps,
 * ticks a check icon as each one reports back, and opens the home screen once no step is pending.
 * Pending steps live in operations, keyed by icon view id, and setCheckAndTryFinish calls
 * finishSetup when that set empties. Finishing relations starts invitations, and the presenter may
 * also ask for the import prompt, whose import or skip choice arrives through
 * OnImportButtonListener. Delayed UI work runs on handler, which is cleared on destroy and on back
 * press.
 */
package com.allelor.pl.features.setup.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.bl.services.ContactsSyncService;
import com.allelor.bl.services.FirebaseListenerService;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.sync.ContactsSyncOperation;
import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.main.PreCheckPermissionsActivity;
import com.allelor.pl.features.setup.SetupUserMvpContract;
import com.allelor.pl.features.setup.model.SetupUserModel;
import com.allelor.pl.features.setup.presenter.SetupUserPresenter;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class SetupUserViewActivity extends AppCompatActivity implements SetupUserMvpContract.RequiredViewOps, ImportRelationFragment.OnImportButtonListener {

	private static final String TAG = SetupUserViewActivity.class.getSimpleName();

	@BindView(R.id.iv_setup_account_profile) ImageView ivProfileSetup;
	@BindView(R.id.iv_setup_account_settings) ImageView ivSettingsSetup;
	@BindView(R.id.iv_setup_account_invites) ImageView ivInvitationsSetup;
	@BindView(R.id.iv_setup_account_relations) ImageView ivRelationsSetup;
	@BindView(R.id.ll_setup_account_explanation_container) LinearLayout llExplanationContainer;
	@BindView(R.id.fl_setup_account_import_container) FrameLayout flImportFragmentContainer;

	@BindView(R.id.pulsator_setup_account) PulsatorLayout plProgress;

	private SetupUserMvpContract.PresenterOps presenter;
	/**
	 * Maps the view id of each setup step still running to true; only the keys matter, and an
	 * empty array means setup is complete.
	 */
	private final SparseBooleanArray operations = new SparseBooleanArray();
	private Handler handler;

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new Handler(Looper.getMainLooper());
		setContentView(R.layout.activity_setup_account);
		// Fills the @BindView fields; executeInit below reads their ids, so binding must come
		// first.
		ButterKnife.bind(this);

		presenter = new SetupUserPresenter(this, new ErrorAccountView(this), new SetupUserModel(this));
		//Letting presenter to execute all initial operations
		executeInit();
	}

	@Override protected void onResume() {
		Log.d(TAG, "onResume: ");
		super.onResume();
		plProgress.start();
	}

	@Override protected void onDestroy() {
		Log.d(TAG, "onDestroy: ");
		plProgress.stop();
		if (handler != null) {
			// Drops pending delayed runnables so the work posted by showImportFragment or
			// finishSetup cannot run against a destroyed activity.
			handler.removeCallbacksAndMessages(null);
		}
		operations.clear();
		presenter.cleanup();
		super.onDestroy();
	}

	@Override public void initProfileFinished() {
		Log.d(TAG, "initProfileFinished: ");
		setCheckAndTryFinish(ivProfileSetup);
	}

	@Override public void initSettingsFinished() {
		Log.d(TAG, "initSettingsFinished: ");
		setCheckAndTryFinish(ivSettingsSetup);
	}

	@Override public void initRelationsFinished() {
		Log.d(TAG, "initRelationsFinished: ");
		setCheckAndTryFinish(ivRelationsSetup);
		// Invitations start only after relations finish; their id was already registered in
		// executeInit, so the pending set cannot empty in between.
		presenter.initInvitations(this);
	}

	@Override public void initInvitesFinished() {
		Log.d(TAG, "initInvitesFinished: ");
		setCheckAndTryFinish(ivInvitationsSetup);
	}

	@Override public void showImportFragment(int size) {
		Log.d(TAG, "showImportFragment: ");
		// The fragment swap runs one second later on the main looper; commitAllowingStateLoss lets
		// it commit even if the activity state has been saved by then.
		handler.postDelayed(() -> {
			llExplanationContainer.setVisibility(View.GONE);
			final FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
			transaction.replace(R.id.fl_setup_account_import_container, ImportRelationFragment.newInstance(), ImportRelationFragment.ID);
			transaction.commitAllowingStateLoss();
		}, 1000);
	}

	@Override public void destroy() {
		Log.d(TAG, "destroy: ");
		// finish is overridden below, so this also launches the home screen.
		finish();
	}

	@Override public void onBackPressed() {
		Log.d(TAG, "onBackPressed: ");
		// When nothing is popped, the default back handling calls finish, so leaving this way also
		// opens the home screen; pending runnables are cleared afterwards.
		super.onBackPressed();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override public void finish() {
		// destroy, finishSetup and back press all reach here: the home screen intent carries each
		// settings-changed flag, read before those flags are reset to false, so the home screen
		// sees them once and later launches start clean.
		super.finish();
		final SettingsInteractor settingsInteractor = new SettingsInteractor(this);
		final Intent homeScreen = PreCheckPermissionsActivity.getNewIntent(this, CanvyActivity.class);

		// CLEAR_TOP together with SINGLE_TOP reuses an existing home activity instance and removes
		// the activities above it instead of stacking a new copy.
		homeScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		homeScreen.putExtra("CONTACTS_SPACING_CHANGED", settingsInteractor.getContactsSpacingChanged());
		homeScreen.putExtra("FONT_CHANGED", settingsInteractor.getFontChanged());
		homeScreen.putExtra("REFRESH_CONTACTS", settingsInteractor.getRefreshContacts());
		homeScreen.putExtra("REFRESH_CONTACTS_ALGORITHM", settingsInteractor.getRefreshContactsAlgorithm());
		homeScreen.putExtra("RELOAD_CONTACTS", settingsInteractor.getReloadContacts());
		homeScreen.putExtra("DISPLAY_CONTACTS_NAME_CHANGED", settingsInteractor.getDisplayContactsNameChanged());
		homeScreen.putExtra("PALETTE_CHANGED", settingsInteractor.getPaletteChanged());
		homeScreen.putExtra("BACKGROUND_PICTURE_CHANGED", settingsInteractor.getBackgroundChanged());
		homeScreen.putExtra("VIEW_MODE", settingsInteractor.getViewMode().getValue());

		Log.d(TAG, "finish: PALETTE_CHANGED=" + settingsInteractor.getPaletteChanged());
		//Resetting values
		settingsInteractor.setContactsSpacingChanged(false);
		settingsInteractor.setFontChanged(false);
		settingsInteractor.setRefreshContacts(false);
		settingsInteractor.setRefreshContactsAlgorithm(false);
		settingsInteractor.setReloadContacts(false);
		settingsInteractor.setDisplayContactsNameChanged(false);
		settingsInteractor.setPaletteChanged(false);
		settingsInteractor.setBackgroundChanged(false);
		startActivity(homeScreen);
	}

	public void finishSetup() {
		Log.d(TAG, "finishSetup: ");
		// After a one-second pause it starts the Firebase listener service and a contacts sync
		// with the default actions, then finishes into the home screen.
		handler.postDelayed(() -> {
			FirebaseListenerService.start(SetupUserViewActivity.this);
			//Starting final contacts sync
			ContactsSyncService.start(getApplicationContext(), ContactsSyncOperation.defaultActions());
			finish();
		}, 1000);
	}

	@Override public void onImport() {
		Log.d(TAG, "onImport: ");
		final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		final Fragment fragment = getSupportFragmentManager().findFragmentByTag(ImportRelationFragment.ID);
		transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
		// Hides the prompt rather than removing it and shows the explanation again while the
		// presenter imports; the fragment stays in the manager under its tag.
		transaction.hide(fragment).commitAllowingStateLoss();
		llExplanationContainer.setVisibility(View.VISIBLE);
		presenter.importUnmatchedRelations();
	}

	@Override public void onSkip() {
		Log.d(TAG, "onSkip: ");
		//Skipping import of unmatched relations
		finishSetup();
	}

	private void executeInit() {
		Log.d(TAG, "executeInit: ");
		presenter.initProfile(this);
		// The invitations id is added now even though invitations start only after relations
		// finish; without it the set could empty after the other three steps and finish early.
		operations.put(ivProfileSetup.getId(), true);
		operations.put(ivInvitationsSetup.getId(), true);
		presenter.initSettings(this);
		operations.put(ivSettingsSetup.getId(), true);
		presenter.initRelations(this);
		operations.put(ivRelationsSetup.getId(), true);
	}

	private void setCheckAndTryFinish(ImageView view) {
		Log.d(TAG, "setCheckAndTryFinish: ");
		view.setImageResource(R.drawable.ic_drawer_check_code);
		operations.delete(view.getId());
		// Example: with four ids registered, the fourth distinct callback brings the size to 0 and
		// triggers finishSetup; a repeated callback deletes nothing new.
		if (operations.size() == 0) {
			finishSetup();
		}
	}
}

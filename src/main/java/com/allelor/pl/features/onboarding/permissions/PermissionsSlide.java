/*
 * Shows the onboarding permissions page: a list of four cards (contacts, phone, SMS, storage) that
 * show whether each permission group is granted, an allow button that asks for all of them at
 * once, and a card telling the user which permissions are required. onCreateView binds the views
 * and builds the fade animations; onViewCreated fills the list from buildCards. Each permission
 * result rebuilds the cards and may show the required-permissions card. The isMandatoryInfoVisible
 * flag is shared by showMandatoryInfo and hideMandatoryInfo, so each fade runs only when the
 * card's visibility actually changes.
 */
package com.allelor.pl.features.onboarding.permissions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allelor.R;
import com.allelor.pl.permissions.PermissionManager;
import com.allelor.util.CanvyUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionsSlide extends Fragment {

	private static final String TAG = PermissionsSlide.class.getSimpleName();

	@BindView(R.id.tv_slide_permissions_title)
	TextView tvTitle;

	@BindView(R.id.rv_slide_permissions_cards)
	RecyclerView rvCards;

	@BindView(R.id.fl_slide_permissions_button_background)
	FrameLayout flButtonBackground;

	@BindView(R.id.b_slide_permissions_button)
	Button bAllow;

	@BindView(R.id.cv_mandatory_info)
	CardView cvMandatory;

	/**
	 * Created in onViewCreated; onRequestPermissionsResult swaps its card list, so a result must
	 * not arrive before the view exists.
	 */
	private PermissionCardsAdapter permissionCardsAdapter;
	/**
	 * Tracks whether cvMandatory was last faded in, so repeated show or hide calls don't restart
	 * the animation.
	 */
	private boolean isMandatoryInfoVisible;
	private AlphaAnimation fadeInAnimation;
	private AlphaAnimation fadeOutAnimation;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A pager can call this before onCreateView, when cvMandatory and the animations are still
		// null; the getView check skips that case. Once the view exists, it runs for both visible
		// and hidden hints.
		if (getView() != null) showMandatoryInfo();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View contentView =  inflater.inflate(R.layout.fragment_permissions, container, false);
		ButterKnife.bind(this, contentView);
		setupAnimations();
		return contentView;
	}

	/**
	 * Both fades last one second. showMandatoryInfo and hideMandatoryInfo reuse these two
	 * instances, so this must run before either of them.
	 */
	private void setupAnimations() {
		fadeInAnimation = new AlphaAnimation(0.0f , 1.0f ) ;
		fadeInAnimation.setDuration(1000);
		fadeOutAnimation = new AlphaAnimation(1.0f , 0.0f ) ;
		fadeOutAnimation.setDuration(1000);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// recycler view setup
		rvCards.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The cast applies before the division, so a 17.5px margin becomes 17 and then 8px of
		// spacing between cards.
		rvCards.addItemDecoration(new PermissionCardsAdapter.VerticalSpaceItemDecoration((int) getResources().getDimension(R.dimen.activity_vertical_margin)/2));
		rvCards.setHasFixedSize(true);
		permissionCardsAdapter = new PermissionCardsAdapter(buildCards());
		rvCards.setAdapter(permissionCardsAdapter);
		permissionCardsAdapter.notifyDataSetChanged();

		// Hides the button only when every permission is already granted. onResume applies the
		// looser critical-permissions check.
		if(PermissionManager.checkAllPermissionsGranted(getActivity())) bAllow.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume: ");
		super.onResume();
		// Also runs after returning from the system permission dialog or from settings, so the
		// button disappears once the critical set is granted.
		if(PermissionManager.checkCriticalPermissionsGranted(getActivity())) bAllow.setVisibility(View.INVISIBLE);
	}

	/**
	 * Hides the required-info card before asking for all ten runtime permissions in one request,
	 * so the card doesn't overlap the system dialog.
	 */
	@OnClick(R.id.b_slide_permissions_button) void onClick() {
		Log.d(TAG, "onClick: ");
		hideMandatoryInfo();
		requestPermissions(new String[]{
				Manifest.permission.READ_CONTACTS,
				Manifest.permission.WRITE_CONTACTS,
				Manifest.permission.GET_ACCOUNTS,
				Manifest.permission.READ_SMS,
				Manifest.permission.READ_CALL_LOG,
				Manifest.permission.WRITE_CALL_LOG,
				Manifest.permission.CALL_PHONE,
				Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
	}

	/**
	 * The request code and the per-permission results are not examined. The cards are rebuilt from
	 * the live permission checks, and the required-info card fades back in if the critical set is
	 * still missing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
		Log.d(TAG, "onRequestPermissionsResult: ");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		permissionCardsAdapter.setDataHolders(buildCards());
		permissionCardsAdapter.notifyDataSetChanged();
		if(!PermissionManager.checkCriticalPermissionsGranted(getContext())) showMandatoryInfo();
	}

	@SuppressLint("StringFormatInvalid")
	private List<PermissionCardDataHolder> buildCards() {
		List<PermissionCardDataHolder> dataHolders = new ArrayList<>();

		Context context = getActivity().getApplicationContext();
		boolean contactsGranted = PermissionManager.checkContactsPermission(context);
		boolean phoneGranted = PermissionManager.checkPhonePermission(context);
		boolean smsGranted = PermissionManager.checkSmsPermission(context);
		boolean storageGranted = PermissionManager.checkStoragePermission(context);
		// Masking with 0xFFFFFF drops the alpha byte, so a colour int of 0xFF4CAF50 becomes
		// "#4CAF50", a form that HTML font colours accept.
		String greyColor = String.format("#%06X", (0xFFFFFF & CanvyUtils.Colors.getColor(context, R.color.grey_1)));
		String redColor = String.format("#%06X", (0xFFFFFF & CanvyUtils.Colors.getColor(context, R.color.canvy_notification_red)));
		String greenColor = String.format("#%06X", (0xFFFFFF & CanvyUtils.Colors.getColor(context, R.color.positive_green)));
		String defaultMessage = getActivity().getString(R.string.permission_required);

		Spanned descriptionContacts;
		Spanned descriptionPhone;
		Spanned descriptionSms;
		Spanned descriptionStorage;

		// The flag-taking fromHtml overload exists only from API 24 (N). Older devices use the
		// single-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			descriptionContacts = Html.fromHtml(getActivity().getString(R.string.permission_contacts_short_description, greyColor, contactsGranted ? greenColor : redColor, contactsGranted? "" : defaultMessage), Html.FROM_HTML_MODE_LEGACY);
			descriptionPhone = Html.fromHtml(getActivity().getString(R.string.permission_phone_short_description, greyColor, phoneGranted ? greenColor : redColor, phoneGranted? "" : defaultMessage), Html.FROM_HTML_MODE_LEGACY);
			descriptionSms = Html.fromHtml(getActivity().getString(R.string.permission_sms_short_description, greyColor, smsGranted ? greenColor : redColor, smsGranted? "" : defaultMessage), Html.FROM_HTML_MODE_LEGACY);
			descriptionStorage = Html.fromHtml(getActivity().getString(R.string.permission_storage_short_description, greyColor, storageGranted ? greenColor : redColor, storageGranted? "" : defaultMessage), Html.FROM_HTML_MODE_LEGACY);

		} else {
			descriptionContacts = Html.fromHtml(getActivity().getString(R.string.permission_contacts_short_description, greyColor, contactsGranted ? greenColor : redColor, contactsGranted? "" : defaultMessage));
			descriptionPhone = Html.fromHtml(getActivity().getString(R.string.permission_phone_short_description, greyColor, phoneGranted ? greenColor : redColor, phoneGranted? "" : defaultMessage));
			descriptionSms = Html.fromHtml(getActivity().getString(R.string.permission_sms_short_description, greyColor, smsGranted ? greenColor : redColor, smsGranted? "" : defaultMessage));
			descriptionStorage = Html.fromHtml(getActivity().getString(R.string.permission_storage_short_description, greyColor, storageGranted ? greenColor : redColor, storageGranted? "" : defaultMessage));
		}

		// Shared by all four cards. Tapping any card fades out the required-info card.
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideMandatoryInfo();
			}
		};

		dataHolders.add(new PermissionCardDataHolder(R.drawable.ic_contacts_black_24px,
				getActivity().getString(R.string.permission_contacts_title),
				descriptionContacts,
				getActivity().getString(R.string.permission_contacts_long_description),
				contactsGranted,
				clickListener));
		dataHolders.add(new PermissionCardDataHolder(R.drawable.ic_phone_black_24px,
				getActivity().getString(R.string.permission_phone_title),
				descriptionPhone,
				getActivity().getString(R.string.permission_phone_long_description),
				phoneGranted,
				clickListener));
		dataHolders.add(new PermissionCardDataHolder(R.drawable.ic_textsms_black_24px,
				getActivity().getString(R.string.permission_sms_title),
				descriptionSms,
				getActivity().getString(R.string.permission_sms_long_description),
				smsGranted,
				clickListener));
		dataHolders.add(new PermissionCardDataHolder(R.drawable.ic_storage_black_24px,
				getActivity().getString(R.string.permission_storage_title),
				descriptionStorage,
				getActivity().getString(R.string.permission_storage_long_description),
				storageGranted,
				clickListener));
		return dataHolders;
	}

	/**
	 * Fades the card in only if it is hidden and some permission is still missing, so a fully
	 * granted user never sees it.
	 */
	private void showMandatoryInfo() {
		if(!isMandatoryInfoVisible && !PermissionManager.checkAllPermissionsGranted(getActivity())) {
			cvMandatory.setVisibility(View.VISIBLE);
			cvMandatory.startAnimation(fadeInAnimation);
			isMandatoryInfoVisible = true;
		}
	}

	private void hideMandatoryInfo() {
		if(isMandatoryInfoVisible) {
			// The fade-out starts before the view is set INVISIBLE, so the animation still draws
			// over a view that is already logically hidden.
			cvMandatory.startAnimation(fadeOutAnimation);
			cvMandatory.setVisibility(View.INVISIBLE);
			isMandatoryInfoVisible = false;
		}
	}
}

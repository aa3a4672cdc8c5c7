/*
 * Runs the multi-step invitation wizard for sending, resending and accepting a friendship
 * invitation, and for inviting a friend to install the app, over a ViewPager of tile pages. Static
 * launchers put the friendContactId, code and type extras. setup reads them, loads the friend
 * contact and asks the InvitePresenter to initialise for that type. The presenter calls back view
 * methods such as initInvitation, initInvitationAccept, initInvitationInstall, shareInvitation and
 * the error methods; these fill the page adapter, dismiss the blocking loader and may open the
 * finalize panel. Tile listeners forward selection toggles to the presenter and mirror its answer
 * in the adapter, while the FAB steps through pages until lastFragmentToBeShown and then sends the
 * request.
 */
package com.allelor.pl.features.friendship.invite.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.common.utils.SharedSettings;
import com.allelor.data.algorithm.contact.ContactDataSource;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.userprofile.MyProfileItem;
import com.allelor.pl.features.friendship.invite.InviteMVP;
import com.allelor.pl.features.friendship.invite.Language;
import com.allelor.pl.features.friendship.invite.model.InviteModel;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.friendship.invite.model.InvitesTilePageAdapter;
import com.allelor.pl.features.friendship.invite.model.profile.InviteAddContactEntity;
import com.allelor.pl.features.friendship.invite.model.profile.InviteChannelDetailEntity;
import com.allelor.pl.features.friendship.invite.model.profile.InviteChannelEntity;
import com.allelor.pl.features.friendship.invite.model.profile.InviteContactEntity;
import com.allelor.pl.features.friendship.invite.model.profile.InviteProfileItemEntity;
import com.allelor.pl.features.friendship.invite.presenter.InvitePresenter;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.view.TilesListener;
import com.allelor.pl.ui.dialogs.CanvyYesNoDialog;
import com.allelor.util.CanvyToast;
import com.allelor.util.CanvyUtils;
import com.allelor.util.GlideApp;
import com.allelor.util.NetworkConnectionUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends InviteBaseActivity implements InviteMVP.ViewOps {

	/**
	 * Preferences key for skipping the finalize panel. When its saved boolean is true,
	 * shareInvitation and the install check-mark path share at once. The finalize button stores
	 * the checkbox state under this key.
	 */
	public static final String DONT_SHOW_FINAL_ANYMORE = "dontShowInviteFinalAnymore";
	/**
	 * Page indexes of the view pager. Forward navigation adds one to the current index, so the
	 * order of these values is the order of the wizard's steps.
	 */
	public static final int FRAGMENT_MY_CHANNEL_INFO = 0;
	public static final int FRAGMENT_MY_PROFILE_INFO = 1;
	public static final int FRAGMENT_FRIEND_CHANNEL = 2;
	public static final int FRAGMENT_MERGE = 3;

	/**
	 * Puts no type extra, so setupFromBundle reads its default of 0, a new invitation.
	 */
	public static void showNewInvitation(AppCompatActivity activity, long friendContactId, String code) {
		Intent intent = new Intent(activity, InviteActivity.class);
		intent.putExtra("friendContactId", friendContactId);
		intent.putExtra("code", code);
		activity.startActivityForResult(intent, REQUEST_CODE_INVITE);
	}

	/**
	 * Type 1 initialises exactly like a new invitation; only the check-mark step differs, calling
	 * inviteResend with the code.
	 */
	public static void showReSendInvitation(AppCompatActivity activity, long friendContactId, String code) {
		Intent intent = new Intent(activity, InviteActivity.class);
		intent.putExtra("friendContactId", friendContactId);
		intent.putExtra("code", code);
		intent.putExtra("type", 1);
		activity.startActivityForResult(intent, REQUEST_CODE_INVITE);
	}

	/**
	 * Type 5 passes no code, so currentCode stays null and showFinalize picks the install texts.
	 */
	public static void showInviteForInstall(AppCompatActivity activity, long friendContactId) {
		Intent intent = new Intent(activity, InviteActivity.class);
		intent.putExtra("friendContactId", friendContactId);
		intent.putExtra("type", 5);
		activity.startActivityForResult(intent, REQUEST_CODE_INVITE);
	}

	/**
	 * Type 2 passes no friendContactId, so setupFromBundle reads getLong's default of 0 and passes
	 * it to setFriendContact.
	 */
	public static void showAcceptInvitation(AppCompatActivity activity, String code) {
		Intent intent = new Intent(activity, InviteActivity.class);
		intent.putExtra("code", code);
		intent.putExtra("type", 2);
		activity.startActivityForResult(intent, REQUEST_CODE_INVITE);
	}

	/**
	 * Flow selector read from the extras: 0 new, 1 resend, 2 accept, 5 install. Any other value
	 * falls through every switch in this class without acting.
	 */
	private int type;
	/**
	 * Index of the wizard's last page. When the current item equals it, the FAB calls
	 * checkMarkClicked instead of advancing. Accept flows set it to FRAGMENT_MERGE.
	 */
	private int lastFragmentToBeShown = FRAGMENT_FRIEND_CHANNEL;
	private Contact friendContact;
	private InvitesTilePageAdapter pageAdapter;
	/**
	 * True while the "add contact" merge tile is selected rather than an existing contact.
	 * checkMarkClicked uses it to choose between inviteAcceptCreate and inviteAcceptMerge.
	 */
	private boolean isCreateContactChecked;
	/**
	 * Channel described in the finalize panel. It must be set before showFinalize, which
	 * dereferences it.
	 */
	private ChannelDetail channelToShare;
	private ErrorInviteView errorInviteView;

	@BindView(R.id.scroll_image)
	ImageView scroll_image;
	@BindView(R.id.tv_title)
	TextView title_text_view;
	@BindView(R.id.view_pager)
	ViewPager view_pager;
	@BindView(R.id.fab_imageView)
	ImageView fab_button;
	@BindView(R.id.language_spinner)
	Spinner language_spinner;
	@BindView(R.id.text_view_up)
	TextView text_view_up;
	@BindView(R.id.text_view_middle)
	TextView text_view_middle;
	@BindView(R.id.text_view_down)
	TextView text_view_down;
	@BindView(R.id.finalize_layout)
	View finalize_layout;
	@BindView(R.id.checkbox)
	AppCompatCheckBox checkbox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		errorInviteView = new ErrorInviteView(this);
		// The presenter must exist before setup, because setupFromBundle calls its init methods
		// straight away.
		presenter = new InvitePresenter(this, this, errorInviteView, new InviteModel(this));
		setup();
	}

	/**
	 * The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
	 * deprecated one-argument form.
	 */
	public static void setHTMLContent(TextView textView, String html) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
		} else {
			//noinspection deprecation
			textView.setText(Html.fromHtml(html));
		}
	}

	private void setup() {
		// Binding must come first, since every step below touches the bound views.
		ButterKnife.bind(this);
		changeStatusBarColor();
		loadShareImage();
		// This loader stays up until an initInvitation* callback or an error callback dismisses
		// it.
		showBlockingLoader(getString(R.string.invites_loading_profile));
		pageAdapter = new InvitesTilePageAdapter(getSupportFragmentManager(), this);
		setupTilesListeners();

		view_pager.setAdapter(pageAdapter);
		// With four pages, a limit of 4 keeps every page attached, so tile selection marks survive
		// paging back and forth.
		view_pager.setOffscreenPageLimit(4);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			setupFromBundle(bundle);
		}

		// The activity is the click listener, and onClick dispatches on the view id.
		findViewById(R.id.fab_button).setOnClickListener(this);
		findViewById(R.id.finalize_button).setOnClickListener(this);

		language_spinner.setAdapter(new LanguagesSpinner(InviteActivity.this));
		language_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Spinner positions are mapped through Language.fromValue, while initInvitation
				// selects by language.ordinal(). The spinner order and the enum order must
				// therefore match.
				presenter.switchLanguage(Language.fromValue(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// do nothing
			}
		});

		// The pager starts on page 0. The install flow later jumps to the friend channel page in
		// initInvitationInstall.
		refreshTitleAndFab(FRAGMENT_MY_CHANNEL_INFO);
		loadBackground();
	}

	private void changeStatusBarColor() {
		// Window.setStatusBarColor is only available from API 21.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = this.getWindow();
			window.setStatusBarColor(CanvyUtils.Colors.getColor(this, R.color.white_2));
		}
	}

	private void setupFromBundle(Bundle bundle) {
		type = bundle.getInt("type", 0);
		currentCode = bundle.getString("code");
		// The friend contact must be loaded before checkInvitationType, because the presenter init
		// calls receive it.
		setFriendContact(bundle.getLong("friendContactId"));
		checkInvitationType();
		refreshLeftContact();
	}

	private void setFriendContact(
		long id
	) {
		// loadById returns the contact directly, so this database read runs on the thread running
		// onCreate.
		friendContact = new ContactDataSource(CanvyApp.getRoomDb())
			.loadById(id);

		// With no contact found, the right-hand avatar and name stay as laid out, and
		// refreshTitleAndFab puts an empty name into the channel page title.
		if (friendContact != null) {
			if (!TextUtils.isEmpty(friendContact.getPhoto())) {
				GlideApp.with(this)
					.load(friendContact.getPhoto())
					.fitCenter()
					.placeholder(AppCompatResources.getDrawable(this, R.drawable.default_user_picture))
					.into(right_contact_imageView);
			}
			right_contact_name_textView.setText(friendContact.getName());
		}
	}

	private void checkInvitationType() {
		switch (type) {
			case 0: // new invitation
				presenter.initInvite(friendContact, currentCode);
				toolbar.setTitle(getString(R.string.invite_friend));
				break;
			case 1: // resend invitation
				presenter.initInvite(friendContact, currentCode);
				toolbar.setTitle(getString(R.string.invite_friend));
				break;
			case 2: // accept invitation
				presenter.initInviteAcceptCode(currentCode);
				toolbar.setTitle(getString(R.string.invite_accept_friendship));
				// INVISIBLE hides the language choice in the accept flow but keeps its layout
				// space.
				language_spinner.setVisibility(View.INVISIBLE);
				break;
			case 5: // invite for install
				// The step-progress image is dropped in the install flow, since that flow shows
				// only one page.
				scroll_image.setVisibility(View.GONE);
				presenter.initInviteInstall(friendContact);
				toolbar.setTitle(getString(R.string.invite_friend));
				break;
			default:
				break;
		}
	}

	private void setupTilesListeners() {
		pageAdapter.setInvitationViaTilesListener(new TilesListener() {
			@Override
			public void onTileClick(View v, Tile tile) {

				// Local channels are single-choice. The presenter returns the new state, and on
				// selection the adapter clears every other local channel before marking this tile.
				boolean fTileSelected = presenter.switchLocalChannelSelection(((InviteChannelDetailEntity) ((InviteTile) tile).getInviteEntity()).getChannelDetail());
				if (fTileSelected) {
					pageAdapter.clearSelectedLocalChannels();
					pageAdapter.selectLocalChannel(tile, (ImageView) v.findViewById(R.id.selected_image_view));
				} else {
					pageAdapter.unSelectLocalChannel(tile);
				}
			}

			@Override
			public void onTileDoubleClick(View v, Tile tile) {

			}

			@Override
			public void onTileLongClick(View v, Tile tile, float xPos, float yPos) {

			}

			@Override
			public void onTileSelection(View v, Tile tile, List<Tile> list, float xPos, float yPos) {

			}
		});

		pageAdapter.setMyChannelsTilesListener(new TilesListener() {
			@Override
			public void onTileClick(View v, Tile tile) {

				// My channels are multi-choice: the tile is marked or unmarked on its own, with no
				// clearing.
				boolean fTileSelected = presenter.switchChannelSelection(((InviteChannelEntity) ((InviteTile) tile).getInviteEntity()).getChannel());
				if (fTileSelected) {
					pageAdapter.selectChannel(tile, (ImageView) v.findViewById(R.id.selected_image_view));
				} else {
					pageAdapter.unSelectChannel(tile);
				}
			}

			@Override
			public void onTileDoubleClick(View v, Tile tile) {

			}

			@Override
			public void onTileLongClick(View v, Tile tile, float xPos, float yPos) {
			}

			@Override
			public void onTileSelection(View v, Tile tile, List<Tile> list, float xPos, float yPos) {

			}
		});

		pageAdapter.setMyProfileTilesListener(new TilesListener() {
			@Override
			public void onTileClick(View v, Tile tile) {

				boolean fTileSelected = presenter.switchProfileItemSelection(((InviteProfileItemEntity) ((InviteTile) tile).getInviteEntity()).getProfileItem());
				if (fTileSelected) {
					pageAdapter.selectProfileItem(tile, (ImageView) v.findViewById(R.id.selected_image_view));
				} else {
					pageAdapter.unSelectProfileItem(tile);
				}
			}

			@Override
			public void onTileDoubleClick(View v, Tile tile) {

			}

			@Override
			public void onTileLongClick(View v, Tile tile, float xPos, float yPos) {

			}

			@Override
			public void onTileSelection(View v, Tile tile, List<Tile> list, float xPos, float yPos) {

			}
		});

		pageAdapter.setMergeTilesListener(new TilesListener() {
			@Override
			public void onTileClick(View v, Tile tile) {

				// The merge page holds either the "add contact" tile or one existing contact.
				// Clicking the add tile empties the presenter's contact selection and flips
				// isCreateContactChecked. Clicking a contact toggles it in the presenter and
				// always resets the flag. Example: the add tile is selected (flag true) and the
				// user clicks contact A. The presenter reports A selected, the adapter clears its
				// merge selection and marks A, and the flag becomes false.
				InviteTile inviteTile = (InviteTile) tile;
				if (inviteTile.getInviteEntity() instanceof InviteAddContactEntity) {
					presenter.clearSelectedContacts();
					if (isCreateContactChecked) {
						pageAdapter.unSelectMergeEntity(tile);
					} else {
						pageAdapter.clearSelectedMergeContacts();
						pageAdapter.selectMergeEntity(tile, (ImageView) v.findViewById(R.id.selected_image_view));
					}
					isCreateContactChecked = !isCreateContactChecked;
				} else {
					boolean fTileSelected = presenter.switchContactSelection(((InviteContactEntity) inviteTile.getInviteEntity()).getContactEntity());
					if (fTileSelected) {
						pageAdapter.clearSelectedMergeContacts();
						pageAdapter.selectMergeEntity(tile, (ImageView) v.findViewById(R.id.selected_image_view));
					} else {
						pageAdapter.unSelectMergeEntity(tile);
					}
					isCreateContactChecked = false;
				}
			}

			@Override
			public void onTileDoubleClick(View v, Tile tile) {

			}

			@Override
			public void onTileLongClick(View v, Tile tile, float xPos, float yPos) {

			}

			@Override
			public void onTileSelection(View v, Tile tile, List<Tile> list, float xPos, float yPos) {

			}
		});
	}

	@Override
	public void showCannotUnsharePublicItem() {
		CanvyToast.getSharedInstance().showToast(getString(R.string.manage_relation_cannot_unshare));
	}

	@Override
	public void showBlockingLoader(
		String text
	) {
		// setupBlockingLoader is inherited and prepares progressDialog with this text before it is
		// shown.
		setupBlockingLoader(text);
		progressDialog.show();
	}

	@Override
	public void hideBlockingLoader() {
		progressDialog.dismiss();
	}

	@Override public void showSuccess() {
		// Only the accept flow closes here. The send and install flows stay open, because
		// shareInvitation drives their next step.
		switch (type) {
			case 0:
			case 1:
			case 5:
				break;
			case 2:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void invitationAccepted(
		long contactId
	) {
		CanvyToast.getSharedInstance().showToastUpper(getString(R.string.invites_successfully_accepted));

		// finish is overridden, so closing here still returns RESULT_OK with refresh_contacts.
		finish();
	}

	@Override
	public void showNoChannelSelectedError() {
		hideBlockingLoader();
		CanvyToast.getSharedInstance().showToast(getString(R.string.invites_select_recipient_channel_error));
	}

	@Override
	public void showNoContactSelectedToMergeError() {
		hideBlockingLoader();
		CanvyToast.getSharedInstance().showToast(getString(R.string.invites_select_contact_or_create_new_error));
	}

	@Override
	public void showError() {
		// Dismisses the loader and shows no message.
		hideBlockingLoader();
	}

	@Override
	public void showNetworkError() {
		hideBlockingLoader();
		// Network and server failures are shown through the ErrorInviteView handed to the
		// presenter in onCreate.
		errorInviteView.showNoNetworkError();
	}

	@Override public void showErrorWithFinish() {
		hideBlockingLoader();
		errorInviteView.showGenericServerError();
	}

	@Override
	public void hideBlockingLoaderAndFinish() {
		hideBlockingLoader();
		finish();
	}

	@Override
	public void initInvitation(
		final Language language,
		@Nullable final String code,
		final List<MyProfileItem> myProfileItems,
		final List<Channel> myChannels,
		final List<ChannelDetail> localChannels
	) {
		hideBlockingLoader();

		// Fills only the first three pages. The merge page data is set only in the accept flow.
		pageAdapter.setData(
			createMyProfileData(myProfileItems),
			createMyChannelsTiles(myChannels),
			createInvitationsData(localChannels)
		);

		setCode(code);
		language_spinner.setSelection(language.ordinal());

	}

	@Override
	public void initInvitationAccept(
		final String code,
		final List<MyProfileItem> myProfileItems,
		final List<Channel> myChannels,
		final List<ContactEntity> otherCanvies,
		final String name,
		final String photoUrl
	) {
		hideBlockingLoader();
		// The accept flow ends on the merge page. The friend channel list is empty because
		// navigation skips page 2 in this flow.
		lastFragmentToBeShown = FRAGMENT_MERGE;

		pageAdapter.setData(
			createMyProfileData(myProfileItems),
			createMyChannelsTiles(myChannels),
			new ArrayList<>()
		);
		pageAdapter.setMergeData(createMergeData(otherCanvies));

		setCode(code);
		if (!TextUtils.isEmpty(photoUrl)) {
			GlideApp.with(this)
				.load(photoUrl)
				.fitCenter()
				.placeholder(AppCompatResources.getDrawable(this, R.drawable.default_user_picture))
				.into(right_contact_imageView);
		}
		right_contact_name_textView.setText(name);
	}

	@Override
	public void initInvitationInstall(
		final List<ChannelDetail> localChannels
	) {
		hideBlockingLoader();
		// The install flow jumps straight to the friend channel page, and onBackPressed never
		// steps back while type is 5.
		lastFragmentToBeShown = FRAGMENT_FRIEND_CHANNEL;

		pageAdapter.setInviteForInstallData(
			createInvitationsData(localChannels)
		);

		view_pager.setCurrentItem(FRAGMENT_FRIEND_CHANNEL);
		refreshTitleAndFab(FRAGMENT_FRIEND_CHANNEL);
	}

	@Override
	public void shareInvitation(
		final List<ChannelDetail> channels,
		final String code
	) {
		hideBlockingLoader();
		// A null or empty channel list only dismisses the loader; no panel opens and the activity
		// stays open.
		if (channels == null || channels.size() == 0) {
			return;
		}

		setCode(code);
		// Only the first returned channel is described or shared.
		channelToShare = channels.get(0);

		// A saved true shares at once and closes. Otherwise the finalize panel asks for
		// confirmation, and its button does the sharing.
		if (SharedSettings.getSavedValueBoolean(this, DONT_SHOW_FINAL_ANYMORE, false)) {
			presenter.shareOverChannel(currentCode);
			finish();
		} else {
			showFinalize();
		}
	}

	private void changeToNextFragment() {
		// Deferred with post so that it reads the pager's current item after UI work already
		// queued.
		view_pager.post(() -> {
			int nextFragmentId = view_pager.getCurrentItem();
			// Invite flow (last = 2): 0 goes to 1, 1 goes to 2, and 2 stops here. Accept flow
			// (last = 3): 0 goes to 1, 1 jumps to 3 skipping the friend channel page, and 3 stops
			// here.
			if (nextFragmentId >= lastFragmentToBeShown) {
				return;
			}

			if (lastFragmentToBeShown == FRAGMENT_FRIEND_CHANNEL) {
				view_pager.setCurrentItem(nextFragmentId + 1, true);
				refreshTitleAndFab(nextFragmentId + 1);
			} else if (lastFragmentToBeShown == FRAGMENT_MERGE) {
				if (nextFragmentId == FRAGMENT_MY_PROFILE_INFO) {
					view_pager.setCurrentItem(FRAGMENT_MERGE, true);
					refreshTitleAndFab(FRAGMENT_MERGE);
				} else {
					view_pager.setCurrentItem(nextFragmentId + 1, true);
					refreshTitleAndFab(nextFragmentId + 1);
				}
			}
		});
	}

	private void changeToPreviousFragment() {
		view_pager.post(() -> {
			int nextFragmentId = view_pager.getCurrentItem();
			// The accept flow mirrors the forward skip: 3 returns to 1, other pages step back by
			// one. onBackPressed calls this only when the current item is not 0.
			if (type == 2) {
				if (nextFragmentId == FRAGMENT_MERGE) {
					view_pager.setCurrentItem(FRAGMENT_MY_PROFILE_INFO, true);
					refreshTitleAndFab(FRAGMENT_MY_PROFILE_INFO);
				} else {
					view_pager.setCurrentItem(nextFragmentId - 1, true);
					refreshTitleAndFab(nextFragmentId - 1);
				}
			} else {
				if (nextFragmentId != FRAGMENT_MY_CHANNEL_INFO) {
					view_pager.setCurrentItem(nextFragmentId - 1, true);
					refreshTitleAndFab(nextFragmentId - 1);
				}
			}
		});
	}

	/**
	 * Keeps the step image, title and FAB icon in line with the given page. Every pager move in
	 * this class is followed by a call here.
	 */
	private void refreshTitleAndFab(
		int position
	) {
		if (position == FRAGMENT_MY_CHANNEL_INFO) {
			scroll_image.setImageResource(R.drawable.invite_scroll_first);
			title_text_view.setText(getString(R.string.invites_select_my_channel_info));
			fab_button.setImageResource(R.drawable.ic_fab_next);
		} else if (position == FRAGMENT_MY_PROFILE_INFO) {
			scroll_image.setImageResource(R.drawable.invite_scroll_second);
			title_text_view.setText(getString(R.string.invites_select_profile_info));
			fab_button.setImageResource(R.drawable.ic_fab_next);
		} else if (position == FRAGMENT_FRIEND_CHANNEL) {
			scroll_image.setImageResource(R.drawable.invite_scroll_third);
			title_text_view.setText(
				String.format(
					getString(R.string.invites_send_invitation_via_channel),
					friendContact != null ? friendContact.getName() : ""
				)
			);
			// The friend channel page is the last step only when lastFragmentToBeShown is
			// FRAGMENT_FRIEND_CHANNEL, so only then does the FAB show the check mark.
			fab_button.setImageResource(lastFragmentToBeShown == FRAGMENT_FRIEND_CHANNEL ? R.drawable.ic_fab_checkmark : R.drawable.ic_fab_next);
		} else if (position == FRAGMENT_MERGE) {
			scroll_image.setImageResource(R.drawable.invite_scroll_third);
			title_text_view.setText(getString(R.string.invites_select_contact_to_merge));
			fab_button.setImageResource(R.drawable.ic_fab_checkmark);
		}
	}

	@Override
	public void onBackPressed() {
		// While the finalize panel is up, back asks for confirmation. The positive button closes
		// with the OK result; any other answer keeps the panel.
		if (finalize_layout.getVisibility() == View.VISIBLE) {
			CanvyYesNoDialog.createAndShow(InviteActivity.this, R.drawable.ic_sent, getString(R.string.invite_finalize_dialog_title), getString(R.string.invite_finalize_dialog_content), (dialog, which) -> {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					finish();
				}
			});
		} else if (view_pager.getCurrentItem() != 0 && type != 5 && finalize_layout.getVisibility() != View.VISIBLE) {
			changeToPreviousFragment();
		} else {
			// The result is set first, so a back-press exit also reports refresh_contacts.
			setOkResult();
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fab_button) {
			// The check mark appears only on the last page, so this is where the request is sent.
			if (view_pager.getCurrentItem() == lastFragmentToBeShown) {
				checkMarkClicked();
			} else {
				changeToNextFragment();
			}
		} else if (v.getId() == R.id.accept_button) {
			// Jumps directly to the merge page without stepping through the pages in between.
			view_pager.setCurrentItem(FRAGMENT_MERGE);
			refreshTitleAndFab(FRAGMENT_MERGE);
		} else if (v.getId() == R.id.finalize_button) {
			// Shares using the current code and remembers the checkbox, so later invitations skip
			// this panel.
			presenter.shareOverChannel(currentCode);
			SharedSettings.saveValueBoolean(this, DONT_SHOW_FINAL_ANYMORE, checkbox.isChecked());
			finish();
		}
	}

	private void checkMarkClicked() {
		// The connection is checked before any loader is shown. When offline, showNetworkError
		// dismisses the loader and shows the no-network error.
		if (!NetworkConnectionUtil.isNetworkAvailable(this)) {
			showNetworkError();
			return;
		}
		switch (type) {
			case 0: // new invitation
				showBlockingLoader(getString(R.string.invites_loading_creating_invitation));
				presenter.inviteSend(friendContact);
				break;
			case 1: // resend invitation
				showBlockingLoader(getString(R.string.invites_loading_updating_invitation));
				presenter.inviteResend(friendContact, currentCode);
				break;
			case 2: // accept invitation
				showBlockingLoader(getString(R.string.invites_loading_creating_friendship));
				// The flag set by the merge tile listener picks between creating a new contact and
				// merging into the selected one.
				if (isCreateContactChecked) {
					presenter.inviteAcceptCreate(currentCode);
				} else {
					presenter.inviteAcceptMerge(currentCode);
				}
				break;
			case 5: // invite for install
				showBlockingLoader(getString(R.string.invites_loading_creating_invitation));
				// Exactly one local channel must be selected; the single-choice tile listener
				// keeps at most one. With zero, the error path dismisses the loader and shows a
				// toast.
				List<ChannelDetail> selectedChannel = presenter.getSelectedLocalChannels();
				if (selectedChannel == null || selectedChannel.size() != 1) {
					showNoChannelSelectedError();
					return;
				}
				channelToShare = selectedChannel.get(0);

				if (SharedSettings.getSavedValueBoolean(this, DONT_SHOW_FINAL_ANYMORE, false)) {
					// An install invitation has no code, so null is shared.
					presenter.shareOverChannel(null);
					hideBlockingLoaderAndFinish();
				} else {
					showFinalize();
				}
				break;
		}
	}

	/**
	 * The result is always RESULT_OK with refresh_contacts set to true, whatever happened in the
	 * wizard.
	 */
	public void setOkResult() {
		Intent intent = new Intent();
		intent.putExtra("refresh_contacts", true);
		setResult(RESULT_OK, intent);
	}

	@Override
	public void finish() {
		// Every exit that goes through finish, including the error and accept paths, sets this
		// result.
		setOkResult();

		super.finish();
	}

	private void showFinalize() {
		resetBackground();

		String via;
		String rowData = channelToShare.getData();
		// Channel types not listed here get the phone label.
		switch (channelToShare.getType()) {
			case email:
				via = getString(R.string.invites_type_email);
				break;
			case phone:
				via = getString(R.string.invites_type_phone);
				break;
			case whats_app:
				via = getString(R.string.invites_type_whatsapp);
				break;
			case facebook:
				via = getString(R.string.invites_type_facebook);
				break;
			case skype:
				via = getString(R.string.invites_type_skype);
				break;
			default:
				via = getString(R.string.invites_type_phone);
				break;
		}
		// An empty code means the install flow, which uses texts without a code. The other flows
		// embed the code and the displayed friend name.
		if (TextUtils.isEmpty(currentCode)) {
			setHTMLContent(text_view_up, String.format(getString(R.string.invites_install_text_up)));
			setHTMLContent(text_view_middle, String.format(getString(R.string.invites_install_text_middle), rowData));
			setHTMLContent(text_view_down, String.format(getString(R.string.invites_install_text_down), via));
		} else {
			setHTMLContent(text_view_up, String.format(getString(R.string.invites_text_up), currentCode, right_contact_name_textView.getText().toString()));
			setHTMLContent(text_view_middle, String.format(getString(R.string.invites_text_middle), rowData));
			setHTMLContent(text_view_down, String.format(getString(R.string.invites_text_down), via));
		}

		// onBackPressed routes on this panel's visibility. The FAB is animated away, so the wizard
		// can no longer be advanced.
		view_pager.setVisibility(View.GONE);
		finalize_layout.setVisibility(View.VISIBLE);
		CanvyUtils.Animations.hideScaleOutAnimation(fab_button);
		hideBlockingLoader();
	}

}

/*
 * Screen that shows a received invitation in two pages, the sender's shared channels and then
 * their profile, and lets the user accept or reject it. It is started through
 * showAcceptInvitation, which puts the code and the invitation JSON in the extras that setup
 * reads. setup shows a blocking loader and asks InviteExternalPresenter to decode the JSON;
 * initExternalInvitation then fills the pager and drops the loader. The floating button moves
 * forward to the profile page, and Back returns to channels before leaving. Accept hands the code
 * to InviteActivity, while reject goes to the server and ends in showSuccess or an error callback.
 */
package com.allelor.pl.features.friendship.invite.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.userprofile.MyProfileItem;
import com.allelor.pl.features.friendship.invite.InviteExternalMVP;
import com.allelor.pl.features.friendship.invite.model.InviteExternalModel;
import com.allelor.pl.features.friendship.invite.model.InvitesTilePageAdapter;
import com.allelor.pl.features.friendship.invite.presenter.InviteExternalPresenter;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.view.TilesListener;
import com.allelor.util.CanvyToast;
import com.allelor.util.CanvyUtils;
import com.allelor.util.NetworkConnectionUtil;

import java.util.List;

public class InviteAcceptActivity extends InviteBaseActivity implements InviteExternalMVP.ViewOps {

    /**
     * Page indexes in the pager; they are also the values held in currentFragment.
     */
    private static final int FRAGMENT_CHANNELS = 0;
    private static final int FRAGMENT_MY_PROFILE = 1;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.fab_imageView)
    ImageView fabButton;
    private InvitesTilePageAdapter pageAdapter;
    /**
     * Tracks the shown page so that Back, the fab and the title know where they are. Only the
     * posted runnables in setNextFragment and setPreviousFragment change it.
     */
    private int currentFragment = FRAGMENT_CHANNELS;
    private ErrorInviteView errorInviteView;
    /**
     * Set when reject is pressed so that showSuccess knows to show the rejected toast; it stays
     * set afterwards.
     */
    private boolean rejectedClicked;

    /**
     * The extras are stored under "code" and "response_json"; setup reads both back by the same
     * keys.
     */
    public static void showAcceptInvitation(Context context, String code, String response) {
        Intent intent = new Intent(context, InviteAcceptActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("response_json", response);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_accept);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        loadBackground();
        changeStatusBarColor();
        toolbar.setTitle(getString(R.string.invite_accept_friendship));
        pageAdapter = new InvitesTilePageAdapter(getSupportFragmentManager(), this);
        view_pager.setAdapter(pageAdapter);
        view_pager.setOffscreenPageLimit(4);
        errorInviteView = new ErrorInviteView(this);
        // The activity is passed both as the Context and as the view. errorInviteView is shared
        // with the presenter, so error toasts and view actions use the same instance.
        presenterExternal = new InviteExternalPresenter(this, this, errorInviteView, new InviteExternalModel(this));
        // The loader stays up until initExternalInvitation hides it once the parsed data is in, or
        // until the parse fails.
        showBlockingLoader(getString(R.string.invites_loading_invitation));
        ButterKnife.bind(this);
        this.findViewById(R.id.accept_button).setOnClickListener(this);
        this.findViewById(R.id.reject_button).setOnClickListener(this);
        this.findViewById(R.id.fab_button).setOnClickListener(this);

        // currentCode is reused by onClick for both accept and reject.
        currentCode = getIntent().getExtras().getString("code");
        code_textView.setText(currentCode);
        setupTileListeners();
        String response = getIntent().getExtras().getString("response_json");
        // The decoded result comes back through initExternalInvitation, and a decode failure
        // through the presenter's error handling.
        presenterExternal.initInviteWithExternalCode(response);
        refreshLeftContact();
        loadBackground();
    }

    private void changeStatusBarColor() {
        // setStatusBarColor exists only from Lollipop (API 21), so older devices keep the default
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(CanvyUtils.Colors.getColor(this, R.color.white_2));
        }
    }

    private void setupTileListeners() {
        // Both tile listeners ignore every event, so tiles on this screen respond to no clicks or
        // selections.
        pageAdapter.setMyProfileTilesListener(new TilesListener() {
            @Override
            public void onTileClick(View view, Tile tile) {
            }

            @Override
            public void onTileDoubleClick(View view, Tile tile) {

            }

            @Override
            public void onTileLongClick(View view, Tile tile, float v, float v1) {

            }

            @Override
            public void onTileSelection(View view, Tile tile, List<Tile> tiles, float x, float y) {

            }
        });


        pageAdapter.setMyChannelsTilesListener(new TilesListener() {
            @Override
            public void onTileClick(View view, Tile tile) {
            }

            @Override
            public void onTileDoubleClick(View view, Tile tile) {

            }

            @Override
            public void onTileLongClick(View view, Tile tile, float v, float v1) {

            }

            @Override
            public void onTileSelection(View view, Tile tile, List<Tile> tiles, float x, float y) {

            }
        });
    }

    /**
     * The fab scales in only on the channels page, because it is the step forward to the profile.
     */
    private void updateFab() {
        if (currentFragment == FRAGMENT_CHANNELS) {
            CanvyUtils.Animations.showScaleAnimation(fabButton);
        } else {
            CanvyUtils.Animations.hideScaleOutAnimation(fabButton);
        }
    }

    @Override
    public void showBlockingLoader(String s) {
        // setupBlockingLoader prepares progressDialog with the message before it is shown.
        setupBlockingLoader(s);
        progressDialog.show();
    }

    @Override
    public void hideBlockingLoader() {
        progressDialog.dismiss();
    }

    @Override
    public void showSuccess() {
        // In this activity only reject reaches here, through InviteExternalPresenter.inviteReject;
        // accept finishes directly in onClick.
        if (rejectedClicked) {
            CanvyToast.getSharedInstance().showToastUpper(getString(R.string.invites_successfully_rejected));
        }
        finish();
    }

    @Override
    public void showError() {
        // showError ends the screen after the generic message.
        hideBlockingLoader();
        errorInviteView.showGenericServerError();
        finish();
    }

    @Override
    public void showNetworkError() {
        // A network error keeps the screen open, so the user can retry once connected.
        hideBlockingLoader();
        errorInviteView.showNoNetworkError();
    }


    @Override
    public void initExternalInvitation(List<Channel> sharedChannels, List<ChannelDetail> contactChannels, List<MyProfileItem> profileDetails) {
        pageAdapter.setData(
                createMyProfileData(profileDetails),
                createMyChannelsTiles(sharedChannels),
                null
        );
        // The loader is hidden only after the pager data has been set, so the pages are never
        // shown empty.
        hideBlockingLoader();
        loadRightContactFromProfiles(profileDetails);
        // Returning to the channels page also sets the title, which reads the contact name loaded
        // on the line above.
        setPreviousFragment();
    }


    private void setNextFragment() {
        // The page change is posted to the pager, so currentFragment, the shown page, the fab and
        // the title change together on a later UI pass.
        view_pager.post(new Runnable() {
            @Override
            public void run() {
                currentFragment = FRAGMENT_MY_PROFILE;
                view_pager.setCurrentItem(FRAGMENT_MY_PROFILE, true);
                updateFab();
                updateTitle();
            }
        });
    }

    private void setPreviousFragment() {
        view_pager.post(new Runnable() {
            @Override
            public void run() {
                currentFragment = FRAGMENT_CHANNELS;
                view_pager.setCurrentItem(FRAGMENT_CHANNELS, true);
                updateFab();
                updateTitle();
            }
        });
    }

    private void updateTitle() {
        if (currentFragment == FRAGMENT_CHANNELS) {
            // The title is formatted with whatever the right contact name view currently shows,
            // for example the channel-information string with that name inserted.
            title_text_view.setText(String.format(getString(R.string.invites_friend_channel_information), right_contact_name_textView.getText().toString()));
        } else {
            title_text_view.setText(String.format(getString(R.string.invites_friend_profile_information), right_contact_name_textView.getText().toString()));
        }
    }

    @Override
    public void onClick(View v) {
        // Both server actions check connectivity first and show the network error instead of
        // starting when offline.
        if (v.getId() == R.id.accept_button) {
            if (NetworkConnectionUtil.isNetworkAvailable(this)) {
                // Accept is not sent from this screen: InviteActivity receives the code and this
                // screen closes.
                InviteActivity.showAcceptInvitation(this, currentCode);
                finish();
            } else {
                showNetworkError();
            }
        } else if (v.getId() == R.id.reject_button) {
            if (NetworkConnectionUtil.isNetworkAvailable(this)) {
                rejectedClicked = true;
                presenterExternal.inviteReject(currentCode);
            } else {
                showNetworkError();
            }
        } else if (v.getId() == R.id.fab_button) {
            setNextFragment();
            updateFab();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only from the channels page; from the profile page it goes back
        // one page.
        if (currentFragment == FRAGMENT_CHANNELS) {
            super.onBackPressed();
        } else {
            setPreviousFragment();
        }
    }

    @Override
    public void hideLoaderAndFinish() {
        hideBlockingLoader();
        finish();
    }
}

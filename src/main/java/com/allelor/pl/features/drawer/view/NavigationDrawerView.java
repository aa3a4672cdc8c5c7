/*
 * Drives the app's side drawer: it binds the drawer's views, builds a presenter with a model over
 * the activity, and forwards taps on the profile picture, option tiles and invitation-code button
 * to that presenter, which calls back into the setters here to fill in the picture, name, friend
 * count and option grid. A drawer listener fades the overlay behind the drawer by slide offset,
 * reloads the profile fields and grid on every open, and has the presenter clean up on every
 * close. Actions that leave the drawer lock it for a short interval and attach a one-shot listener
 * that runs the action only after the drawer has closed. The code field shows its accept button
 * only while exactly five characters are entered.
 */
package com.allelor.pl.features.drawer.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.signature.ObjectKey;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.pl.contacts.view.TilesGridLoader;
import com.allelor.pl.features.analytics.log.UIActionsLogController;
import com.allelor.pl.features.drawer.NavigationDrawerMVP;
import com.allelor.pl.features.drawer.model.NavigationDrawerModel;
import com.allelor.pl.features.drawer.presenter.NavigationDrawerPresenter;
import com.allelor.pl.features.drawer.view.options.FilterOption;
import com.allelor.pl.features.editphoto.view.EditPhotoActivity;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.pl.features.tutorial.TutorialManager;
import com.allelor.pl.features.tutorial.TutorialTouchListener;
import com.allelor.util.CanvyToast;
import com.allelor.util.GlideApp;
import com.allelor.util.GlideRequest;
import com.allelor.util.ImageUtil;
import com.allelor.util.Log;
import com.allelor.util.NetworkConnectionUtil;

import java.io.File;
import java.util.List;

/**
 * The activity's layout holding the drawer container must already be set before construction,
 * since the constructor finds the container and binds every view field from it.
 */
public class NavigationDrawerView implements NavigationDrawerMVP.RequiredViewOps, NavigationDrawerRecyclerViewAdapter.OnOptionClickListener {
    private static final String TAG = "NavigationDrawerView";
    private final Activity activity;
    /**
     * Not called here; it is handed to the presenter each time the drawer opens.
     */
    private final FilterOption.OnFilterChangedListener listener;
    private final NavigationDrawerMVP.PresenterOps presenter;
    /**
     * Null until setDrawerOptions runs, and onDrawerOpened calls notifyDataSetChanged on it, so
     * options must be set before the drawer first opens.
     */
    private NavigationDrawerRecyclerViewAdapter adapter;
    /**
     * Three-column grid built in setupRecyclerView; setDrawerOptions reattaches it and
     * showFilterTutorial reads its children.
     */
    private GridLayoutManager layoutManager;

    /**
     * Assigned directly in the constructor by findViewById, then again by the ButterKnife bind
     * call.
     */
    @BindView(R.id.dl_container)
    DrawerLayout drawerLayout;

    @BindView(R.id.iv_drawer_image)
    ImageView ivProfilePicture;

    @BindView(R.id.tv_drawer_name)
    TextView tvProfileName;

    @BindView(R.id.tv_drawer_friends_count)
    TextView tvFriendCount;

    @BindView(R.id.rv_drawer_options)
    RecyclerView rvOptionsList;

    @BindView(R.id.et_accept_code)
    EditText etAcceptCode;

    @BindView(R.id.iv_accept_code)
    ImageView ivAcceptCode;

    @BindView(R.id.fl_accept_code)
    FrameLayout flAcceptCodeContainer;

    @BindView(R.id.ll_code_container)
    View code_layout;

    /**
     * Overlay whose alpha follows the drawer's slide offset, from 0 when closed to 1 when fully
     * open.
     */
    @BindView(R.id.fragment_menu)
    View vBlurContainer;

    @BindView(R.id.iv_user_count)
    AppCompatImageView ivUserCount;

    /**
     * Without a network it shows the error and keeps both the typed code and the open drawer;
     * otherwise the code goes to the presenter, the field is emptied and the drawer closes.
     */
    @OnClick(R.id.fl_accept_code)
    void onAcceptCodeClick() {
        // Dropping focus hides the keyboard through the focus listener set in setupInvite.
        etAcceptCode.clearFocus();
        if (!NetworkConnectionUtil.isNetworkAvailable(activity)) {
            new ErrorBaseView(activity).showNoNetworkError();
            return;
        }

        // The code is read here, before the next lines clear the field.
        presenter.onAcceptCodeClick(activity, etAcceptCode.getText().toString());
        etAcceptCode.getText().clear();
        etAcceptCode.setText(null);
        closeDrawer();
    }

    @OnClick(R.id.iv_drawer_image)
    void onImageClick() {
        Log.d(TAG, "onImageClick: ");
        presenter.onProfileImageClick(activity);
    }

    @Override
    public void onOptionClick(NavigationDrawerOption option) {
        Log.d(TAG, "onOptionClick: " + option.getName());
        presenter.onOptionClick(option);
    }

    /**
     * A null or empty url is loaded with no cache signature; any other url is read as a local file
     * path, and that file is hashed to build the signature.
     */
    @Override
    public void setProfileImage(String url) {
        Log.d(TAG, "setProfileImage: " + url);
        GlideRequest<Drawable> request = GlideApp.with(activity)
                .load(url)
                .placeholder(AppCompatResources.getDrawable(activity, R.drawable.default_user_picture))
                .dontAnimate();

        if (url == null || url.isEmpty()) {
            request.into(ivProfilePicture);
        } else {
            // Key the cache on the file contents so a changed picture is reloaded
            request.signature(new ObjectKey(ImageUtil.sha1(new File(url)))).into(ivProfilePicture);
        }
    }

    @Override
    public void setProfileName(String name) {
        Log.d(TAG, "setProfileName: " + name);
        tvProfileName.setText(name);
    }

    @Override
    public void setFriendCount(long count) {
        Log.d(TAG, "setFriendCount: " + count);
        // Undoes setGuestMode, which hides these two views.
        tvFriendCount.setVisibility(View.VISIBLE);
        ivUserCount.setVisibility(View.VISIBLE);
        // Only a count of exactly 1 takes the singular string; 0, 2 and above take the plural, so
        // 3 shows as "3 " followed by the plural text.
        String friendsText = count == 1 ? ResourcesUtil.getString(activity, R.string.profile_friend) : ResourcesUtil.getString(activity, R.string.profile_friends);
        tvFriendCount.setText(count + " " + friendsText);
    }

    @Override
    public void setDrawerOptions(List<NavigationDrawerOption> options) {
        Log.d(TAG, "setDrawerOptions: ");
        // Each call builds a new adapter that replaces the previous one, so the old adapter's
        // click callbacks stop reaching the list.
        adapter = new NavigationDrawerRecyclerViewAdapter(activity, this, rvOptionsList, options);
        rvOptionsList.setAdapter(adapter);
        rvOptionsList.setLayoutManager(layoutManager);
    }

    @Override
    public void setGuestMode() {
        Log.d(TAG, "setGuestMode: ");
        ivProfilePicture.setImageResource(R.drawable.default_user_picture);
        tvProfileName.setText(activity.getString(R.string.guest_title));
        // INVISIBLE rather than GONE keeps the space these views take, so the header does not
        // reflow in guest mode.
        tvFriendCount.setVisibility(View.INVISIBLE);
        ivUserCount.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showInvitationCode(boolean show) {
        // GONE also removes the block's space from the layout, unlike the INVISIBLE used in
        // setGuestMode.
        code_layout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void startEditPhotoScreen(String url, String id) {
        Log.d(TAG, "startEditPhotoScreen: ");
        // Locking the drawer closed also makes DrawerLayout close it, which fires the one-shot
        // listener added next; the photo editor then starts with a fade-in and fade-out
        // transition.
        blockNavigationDrawerForInterval(100);
        drawerLayout.addDrawerListener(new NavigationDrawerWithCallbackListener(() -> {
            Intent intent = EditPhotoActivity.buildStartIntent(activity, url, id);
            Bundle options = ActivityOptionsCompat
                    .makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out)
                    .toBundle();
            activity.startActivity(intent, options);
        }));
    }

    @Override
    public void showGuestToast() {
        Log.d(TAG, "showGuestToast: ");
        CanvyToast.getSharedInstance().showToast(ResourcesUtil.getString(activity, R.string.VA_CannotChangeProfilePictureGuest));
    }

    @Override
    public void cleanCode() {
        // Runs after work already queued on the field; handing focus to the drawer container takes
        // it off the field, whose focus listener then hides the keyboard.
        etAcceptCode.post(() -> {
            etAcceptCode.clearFocus();
            drawerLayout.requestFocus();
        });
    }

    @Override
    public void startActionOnClick(ClickableOption option) {
        Log.d(TAG, "startActionOnClick: ");
        // The lock stops a swipe from reopening the drawer for 500 ms while it closes, and the
        // option's click runs only once onDrawerClosed fires.
        blockNavigationDrawerForInterval(500);
        drawerLayout.addDrawerListener(new NavigationDrawerWithCallbackListener(option::click));
        closeDrawer();
    }

    /**
     * Checks only the drawer on the start edge, the same one closeDrawer and openDrawer act on.
     */
    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Views are bound before the presenter is built and before the setup steps touch them, and the
     * presenter exists before any listener added in setupDrawer can call it.
     */
    public NavigationDrawerView(@NonNull Activity activity, @NonNull FilterOption.OnFilterChangedListener listener) {
        this.activity = activity;
        this.listener = listener;

        drawerLayout = activity.findViewById(R.id.dl_container);
        ButterKnife.bind(this, drawerLayout);

        presenter = new NavigationDrawerPresenter(this, new NavigationDrawerModel(activity));

        ivUserCount.setImageResource(R.drawable.ic_user);
        setupDrawer();
        setupRecyclerView();
        setupInvite();
    }

    private void setupDrawer() {
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                Log.d(TAG, "onDrawerSlide: " + slideOffset);
                // Alpha equals the offset, so a half-open drawer at 0.5 gives a half-transparent
                // overlay; it turns visible at any offset above 0 and is hidden again only in
                // onDrawerClosed.
                vBlurContainer.setAlpha(slideOffset);
                if (slideOffset > 0) {
                    vBlurContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                Log.d(TAG, "onDrawerOpened: ");
                // Profile fields are asked for again on every open, with the filter listener
                // passed along each time.
                presenter.initProfileFields(listener);
                adapter.notifyDataSetChanged();

                // Hides the keyboard of whichever view still holds focus once the drawer is fully
                // open.
                if (activity.getCurrentFocus() != null) {
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
                UIActionsLogController.getSharedInstance().getListener().onSideMenuShow();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                Log.d(TAG, "onDrawerClosed: ");
                vBlurContainer.setVisibility(View.INVISIBLE);
                // Called after every close, including those triggered by the one-shot listeners.
                presenter.cleanup();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                Log.d(TAG, "onDrawerStateChanged: " + newState);
            }
        });
    }

    private void setupRecyclerView() {
        layoutManager = new GridLayoutManager(activity, 3);
        rvOptionsList.setLayoutManager(layoutManager);
        // Tells the list its size doesn't change with its content, so adapter updates skip a
        // relayout of the list itself.
        rvOptionsList.setHasFixedSize(true);
        rvOptionsList.setNestedScrollingEnabled(false);
        // 25 pixels above and below each tile, so tiles in adjacent rows sit 50 pixels apart.
        rvOptionsList.addItemDecoration(new SpacesItemDecoration(25));
    }

    private void setupInvite(){
        // Posted so focus is cleared after work already queued on the field, keeping the field
        // from starting focused.
        etAcceptCode.post(() -> etAcceptCode.clearFocus());

        etAcceptCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The accept button only appears once a five-character code is entered
                if (s.length() == 5) {
                    flAcceptCodeContainer.setVisibility(View.VISIBLE);
                } else {
                    // Any other length hides the button again, including 0 after the field is
                    // cleared and 6 after a paste.
                    flAcceptCodeContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Tapping a field that already has focus brings no focus change, so the click listener
        // raises the keyboard itself.
        etAcceptCode.setOnClickListener(v -> etAcceptCode.post(() -> ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etAcceptCode, InputMethodManager.SHOW_IMPLICIT)));

        etAcceptCode.setOnFocusChangeListener((v, hasFocus) -> {
            // The keyboard is shown on gaining focus only while the field is enabled and
            // focusable; any other focus change hides it.
            if (hasFocus && etAcceptCode.isEnabled() && etAcceptCode.isFocusable()) {
                etAcceptCode.post(() -> ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etAcceptCode, InputMethodManager.SHOW_IMPLICIT));
            } else {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etAcceptCode.getWindowToken(), 0);
            }
        });
    }

    // Keeps the drawer from being dragged open again while a transition runs
    private void blockNavigationDrawerForInterval(int interval) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Each call schedules its own unlock, interval milliseconds after the lock.
        drawerLayout.postDelayed(() -> drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED), interval);
    }

    /**
     * Action run once, after the drawer next closes.
     */
    interface DrawerClosedCallback {
        void call();
    }

    /**
     * One-shot: it removes itself on the first close before running the callback, so a later close
     * never repeats the action.
     */
    private class NavigationDrawerWithCallbackListener implements DrawerLayout.DrawerListener {
        private final DrawerClosedCallback drawerClosedCallback;

        NavigationDrawerWithCallbackListener(DrawerClosedCallback drawerClosedCallback) {
            this.drawerClosedCallback = drawerClosedCallback;
        }

        @Override
        public void onDrawerOpened(@NonNull View drawerView) {
            // Both opening and closing count as a user interaction for the tutorial manager.
            TutorialManager.getInstance().newUserInteraction();
        }

        @Override
        public void onDrawerClosed(@NonNull View drawerView) {
            drawerLayout.removeDrawerListener(this);
            drawerClosedCallback.call();
            TutorialManager.getInstance().newUserInteraction();
        }

        @Override
        public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {}

        @Override
        public void onDrawerStateChanged(int newState) {}
    }

    /**
     * Only top and bottom offsets are set; left and right stay 0.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    /**
     * Waits 700 ms, then points the filter-mode tutorial at a grid child; while that child is
     * missing it re-posts itself with another 700 ms delay, and any error while showing is logged
     * and the tutorial is dropped.
     */
    public void showFilterTutorial() {
        rvOptionsList.postDelayed(() -> {
            try {
                // Index 3 is the fourth attached child, which in an unscrolled three-column grid
                // is the first tile of the second row.
                View target = layoutManager.getChildAt(3);
                if (target == null) {
                    // Options not laid out yet; try again later
                    showFilterTutorial();
                    return;
                }

                TutorialManager.getInstance().showFilterModeDiscovery(activity, target, new TutorialTouchListener() {
                    // Every kind of tap, anywhere, single or double, only dismisses the active
                    // target.
                    @Override
                    public void onAnywhereTap(TapTargetView view, MotionEvent event) {
                        TutorialManager.getInstance().dismissActiveTarget();
                    }

                    @Override
                    public void onDoubleTap(TapTargetView view, MotionEvent event) {
                        TutorialManager.getInstance().dismissActiveTarget();
                    }

                    @Override
                    public void onSingleTap(TapTargetView view, MotionEvent event) {
                        TutorialManager.getInstance().dismissActiveTarget();
                    }
                });
            } catch (Throwable e) {
                Log.v(TilesGridLoader.class.toString(), e.getMessage());
            }
        }, 700);
    }
}

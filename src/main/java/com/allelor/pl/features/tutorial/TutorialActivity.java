/*
 * Runs the app's first-run tutorial as a nine-slide AppIntro2 pager with fade transitions, custom
 * skip, next and done icons and a full-screen immersive window. Immersive mode is reapplied
 * whenever the window regains focus or the system UI visibility changes, so the bars hide again
 * after the user reveals them. Each slide change records the pager position in currentItem, which
 * controls the skip button and back navigation. Skip and Done both just close the activity, and
 * activity results are passed to every hosted fragment.
 */
package com.allelor.pl.features.tutorial;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.github.paolorotolo.appintro.AppIntro2;
import com.allelor.R;

public class TutorialActivity extends AppIntro2 {
    private static final String TAG = "TutorialActivity";

    /**
     * Pager index of the slide shown, refreshed on every slide change; back navigation and skip
     * visibility both read it.
     */
    int currentItem = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setProgressButtonEnabled(true);
        setFadeAnimation();
        setIndicatorColor(Color.parseColor("#626262"), Color.parseColor("#88626262"));

        setImageSkipButton(VectorDrawableCompat.create(getResources(), R.drawable.ic_tutorial_skip, null));
        showSkipButton(true);

        ((ImageButton)findViewById(R.id.done)).setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_tutorial_finish, null));
        ((ImageButton)findViewById(R.id.next)).setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_tutorial_next, null));
        TutorialActivity activity=this;
        // When the system shows the bars again, for example after a swipe from the screen edge,
        // this hides them once more.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> activity.setImmersiveMode());
        // Keeps one slide on each side of the current one alive in the pager.
        getPager().setOffscreenPageLimit(1);

        // Slides appear in the order added; each takes a layout, a background drawable, a title
        // and a text.
        addSlide(TutorialSlide.newInstance(R.layout.tutorial_dynamic_visual,
                R.drawable.tutorial_background_dynamic_visual,
                getString(R.string.tutorial_dynamic_visual_title),getString(R.string.tutorial_dynamic_visual_text)));
        addSlide(TutorialSlide.newInstance(R.layout.tutorial_default_communication_channels,
                R.drawable.tutorial_background_default_communication_channels,
                getString(R.string.tutorial_default_communication_channels_title),getString(R.string.tutorial_default_communication_channels_text)));
        addSlide(TutorialSlide.newInstance(R.layout.tutorial_icon_for_everything,
                R.drawable.tutorial_background_an_icon_for_everything,
                getString(R.string.tutorial_icon_for_everything_title),getString(R.string.tutorial_icon_for_everything_text)));
        addSlide(TutorialSlide.newInstance(R.layout.tutorial_second_screen,
                R.drawable.tutorial_background_second_screen,
                getString(R.string.tutorial_second_screen_title),getString(R.string.tutorial_second_screen_text)));
        addSlide(TutorialSlide.newInstance(R.layout.tutorial_contact_picture,
                R.drawable.tutorial_background_contact_picture,
                getString(R.string.tutorial_contact_picture_title),getString(R.string.tutorial_contact_picture_text)));//contact picture
        addSlide(TutorialSlide.newInstance(R.layout.tutorial_notification,
                R.drawable.tutorial_background_notification,
                getString(R.string.tutorial_notification_title),getString(R.string.tutorial_notification_text)));//notification
        addSlide(TutorialSlide.newInstance(R.layout.tutorial_sliding_menu,
                R.drawable.tutorial_background_sliding_menu,
                getString(R.string.tutorial_sliding_menu_title),getString(R.string.tutorial_sliding_menu_text)));//sliding menu
        addSlide(TutorialSlide.newInstance(R.layout.tutorial_profile,
                R.drawable.tutorial_background_profile,
                getString(R.string.tutorial_profile_title),getString(R.string.tutorial_profile_text)));//profile
        addSlide(TutorialSlide.newInstance(R.layout.tutorial_invite_friends,
                R.drawable.tutorial_background_invite_friends,
                getString(R.string.tutorial_invite_friends_title),getString(R.string.tutorial_invite_friends_text)));//invite friends
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setImmersiveMode();
        }
    }


    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Closes the tutorial right after the library handles the skip.
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        Log.d(TAG, "onDonePressed: ");
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        // Reads the position from the pager rather than from the fragments, which may be null.
        currentItem = getPager().getCurrentItem();
        Log.i(TAG, "onSlideChanged: "+currentItem);
        showSkip();
    }

    private void showSkip(){
        // With nine slides getCount() is 9: on index 8 the skip button is hidden, and going back
        // to index 7 shows it again while skipButtonEnabled is false.
        if (!skipButtonEnabled && currentItem<getCount()-1){
            showSkipButton(true);
        }else if (currentItem == getCount()-1){
            showSkipButton(false);
        }
    }

    private int getCount(){
        // Counts the pages of the pager's adapter, which is nine once all slides from onCreate are
        // added.
        return getPager().getAdapter().getCount();
    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed: ");
        // Back steps one slide toward the start, for example from index 3 to 2; only on the first
        // slide does it fall through to the default behaviour.
        if (currentItem!=0){
            getPager().setCurrentItem(currentItem-1);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to every fragment the support fragment manager holds, so a slide that
        // launched another activity can receive its result.
        for (Fragment currentFragment:getSupportFragmentManager().getFragments()){
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    void setImmersiveMode() {
        // Hides the navigation and status bars and lays out under them; the sticky flag lets a
        // swipe show them only briefly before they hide again.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}

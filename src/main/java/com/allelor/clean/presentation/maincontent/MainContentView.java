/*
 * Builds the main screen's two-page ViewPager, with contacts at index 0 and the general log at
 * index 1, and drives a swipe hint overlay. The hint stays visible while a counter kept in
 * CanvyUtils.Settings is below 6; each page selection while it shows raises that counter and fades
 * the hint text and toggle icon to the side that matches the new page. The page listener records
 * the selected index in lastSelectedIndex, which the hint animations and the toggle's click
 * handler read. Views are looked up on the activity, so its layout must already hold them at
 * construction.
 */
package com.allelor.clean.presentation.maincontent;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.clean.presentation.maincontent.fragments.contacts.ContactsFragment;
import com.allelor.clean.presentation.maincontent.fragments.log.GeneralLogFragment;
import com.allelor.util.CanvyUtils;

public class MainContentView implements MainContentViewContract, View.OnClickListener
{

    private static final String TAG = MainContentView.class.getSimpleName();
    private final Context context;
    private final ViewPager viewPager;
    private final MainContentPagerAdapter pagerAdapter;
    private ContactsFragment contactsFragment;
    private GeneralLogFragment generalLogFragment;
    private View swipeHint_rootLayout;
    private View swipeHint_layout;
    private TextView swipeHint_title;
    private TextView swipeHint_description;
    private AppCompatImageView swipeToggle_imageView;
    /**
     * Index of the page last reported by onPageSelected; starts at 0, the contacts page.
     */
    private int lastSelectedIndex = 0;

    public MainContentView( AppCompatActivity context, ViewPager viewPager )
    {
        this.context = context;
        this.viewPager = viewPager;
        pagerAdapter = new MainContentPagerAdapter( context.getSupportFragmentManager() );
        init();
    }

    private void init()
    {
        // Runs before the pager is set up so that the hint views and the toolbar height are in
        // place; it looks views up on the activity passed to the constructor.
        initSwipeHelper();


        // ViewPager raises any limit below 1 to 1, so the neighbouring page still stays loaded.
        viewPager.setOffscreenPageLimit( 0 );
        contactsFragment = ContactsFragment.newInstance();
        generalLogFragment = GeneralLogFragment.newInstance();
        // The order of adding fixes the page indexes, contacts 0 and log 1, which
        // lastSelectedIndex and switchPageSelection rely on.
        pagerAdapter.addFragment( contactsFragment );
        pagerAdapter.addFragment( generalLogFragment );
        pagerAdapter.notifyDataSetChanged();

        viewPager.setAdapter( pagerAdapter );
        viewPager.addOnPageChangeListener( onPageChangedListener );
    }

    private void initSwipeHelper()
    {
        AppCompatActivity activity = ( AppCompatActivity ) context;

        swipeHint_rootLayout = activity.findViewById( R.id.swipeHint_rootLayout );
        swipeToggle_imageView = ( AppCompatImageView ) activity.findViewById( R.id.swipeToggle_imageView );
        swipeToggle_imageView.setOnClickListener( this );

        swipeHint_title = ( TextView ) activity.findViewById( R.id.swipeHint_title );
        swipeHint_description = ( TextView ) activity.findViewById( R.id.swipeHint_description );
        swipeHint_layout = activity.findViewById( R.id.swipeHint_layout );

        refreshSwipeHelperVisibility();

    }

    private void refreshSwipeHelperVisibility()
    {
        // Shows the hint and enlarges the collapsing toolbar to its with-helper height; the else
        // branch runs only on a visible-to-hidden change, so the normal height is restored once
        // rather than on every call.
        if( shouldShowSwipesHelper() )
        {
            swipeHint_rootLayout.setVisibility( View.VISIBLE );
            CollapsingToolbarLayout collapsingToolbarLayout = ( CollapsingToolbarLayout ) ( ( AppCompatActivity ) context ).findViewById( R.id.collapsingToolbar );
            AppBarLayout.LayoutParams collapsingToolbarLayoutParams = ( AppBarLayout.LayoutParams ) collapsingToolbarLayout.getLayoutParams();
            collapsingToolbarLayoutParams.height = context.getResources().getDimensionPixelSize( R.dimen.swipe_helper_collapsing_toolbar_height_with_helper );
            collapsingToolbarLayout.setLayoutParams( collapsingToolbarLayoutParams );
        }
        else if( swipeHint_rootLayout.getVisibility() == View.VISIBLE )
        {
            swipeHint_rootLayout.setVisibility( View.GONE );
            CollapsingToolbarLayout collapsingToolbarLayout = ( CollapsingToolbarLayout ) ( ( AppCompatActivity ) context ).findViewById( R.id.collapsingToolbar );
            AppBarLayout.LayoutParams collapsingToolbarLayoutParams = ( AppBarLayout.LayoutParams ) collapsingToolbarLayout.getLayoutParams();
            collapsingToolbarLayoutParams.height = context.getResources().getDimensionPixelSize( R.dimen.swipe_helper_collapsing_toolbar_height );
            collapsingToolbarLayout.setLayoutParams( collapsingToolbarLayoutParams );
        }

    }

    @Override
    public void handleError( Throwable e )
    {
        // Errors are only logged through the app's Log wrapper; nothing is shown to the user.
        com.allelor.util.Log.e( TAG, "handleError", e );
    }


    public ContactsFragment getContactsFragment2()
    {
        return contactsFragment;
    }

    public GeneralLogFragment getGeneralLogFragment()
    {
        return generalLogFragment;
    }

    private final ViewPager.OnPageChangeListener onPageChangedListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
        {

        }

        @Override
        public void onPageSelected( int position )
        {
            Log.d( TAG, "onPageSelected() called with: position = [" + position + "]" );

            // Stored before updateSwipeHelper runs, because it chooses the hint side from this
            // value.
            lastSelectedIndex = position;
            updateSwipeHelper();
        }

        @Override
        public void onPageScrollStateChanged( int state )
        {

        }
    };


    /**
     * Used for the contacts page: the hint moves to the start edge with the contacts strings and
     * the toggle to the end edge with a right-pointing icon, each swapped while invisible between
     * a fade-out and a fade-in.
     */
    private void animateSwipeHelperToLeft()
    {
        //set text contacts
        animateFadeOut( swipeHint_layout, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart( Animator animation )
            {
                // updateSwipeHelper has already raised the counter by now, so on the showing that
                // lifts it from 5 to 6 this hides the overlay and shrinks the toolbar as the fade
                // begins.
                refreshSwipeHelperVisibility();
            }

            @Override
            public void onAnimationEnd( Animator animation )
            {
                FrameLayout.LayoutParams lp = ( FrameLayout.LayoutParams ) swipeHint_layout.getLayoutParams();
                lp.gravity = Gravity.START;
                swipeHint_layout.setLayoutParams( lp );

                swipeHint_title.setText( R.string.swipe_hint_contacts_title );
                swipeHint_title.setGravity( Gravity.START );
                swipeHint_title.setTextAlignment( View.TEXT_ALIGNMENT_TEXT_START );
                LinearLayout.LayoutParams lp2 = ( LinearLayout.LayoutParams ) swipeHint_title.getLayoutParams();
                lp2.gravity = Gravity.START;
                swipeHint_description.setText( R.string.swipe_hint_contacts_description );
                swipeHint_description.setGravity( Gravity.START );
                // Passing null clears the fade-out listener from the view's shared
                // ViewPropertyAnimator; otherwise this end callback would fire again when the
                // fade-in finishes.
                animateFadeIn( swipeHint_layout, null );
            }
        } );

        animateFadeOut( swipeToggle_imageView, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd( Animator animation )
            {
                FrameLayout.LayoutParams lp = ( FrameLayout.LayoutParams ) swipeToggle_imageView.getLayoutParams();
                lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                swipeToggle_imageView.setLayoutParams( lp );

                swipeToggle_imageView.setImageResource( R.drawable.ic_toggle_swipe_right );
                animateFadeIn( swipeToggle_imageView, null );
            }
        } );


    }

    /**
     * Mirror for the log page: the history strings are aligned to the end edge and the toggle
     * moves to the start edge with a left-pointing icon.
     */
    private void animateSwipeHelperToRight()
    {
        //set text history
        animateFadeOut( swipeHint_layout, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart( Animator animation )
            {
                refreshSwipeHelperVisibility();
            }

            @Override
            public void onAnimationEnd( Animator animation )
            {
                FrameLayout.LayoutParams lp = ( FrameLayout.LayoutParams ) swipeHint_layout.getLayoutParams();
                lp.gravity = Gravity.END;
                swipeHint_layout.setLayoutParams( lp );
                swipeHint_title.setText( R.string.swipe_hint_history_log_title );
                swipeHint_title.setGravity( Gravity.END );
                LinearLayout.LayoutParams lp2 = ( LinearLayout.LayoutParams ) swipeHint_title.getLayoutParams();
                lp2.gravity = Gravity.END;
                swipeHint_title.setTextAlignment( View.TEXT_ALIGNMENT_TEXT_END );
                swipeHint_description.setText( R.string.swipe_hint_history_log_description );
                swipeHint_description.setGravity( Gravity.END );
                animateFadeIn( swipeHint_layout, new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd( Animator animation )
                    {
                        // Unlike the contacts direction, this direction checks visibility again
                        // after the fade-in ends.
                        refreshSwipeHelperVisibility();
                    }
                } );
            }
        } );

        animateFadeOut( swipeToggle_imageView, new AnimatorListenerAdapter()
        {

            @Override
            public void onAnimationEnd( Animator animation )
            {
                FrameLayout.LayoutParams lp = ( FrameLayout.LayoutParams ) swipeToggle_imageView.getLayoutParams();
                lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                swipeToggle_imageView.setLayoutParams( lp );

                swipeToggle_imageView.setImageResource( R.drawable.ic_toggle_swipe_left );
                animateFadeIn( swipeToggle_imageView, null );
            }
        } );
    }

    /**
     * Both fades take 100 ms and replace any listener already set on the view's animator, so a
     * null listener leaves none attached.
     */
    private void animateFadeIn( View view, Animator.AnimatorListener listener )
    {
        view.animate()
                .alpha( 1.0f )
                .setDuration( 100 )
                .setListener( listener )
                .start();
    }

    private void animateFadeOut( View view, Animator.AnimatorListener listener )
    {
        view.animate()
                .alpha( 0.0f )
                .setDuration( 100 )
                .setListener( listener )
                .start();
    }

    private void updateSwipeHelper()
    {
        com.allelor.util.Log.v( TAG, "updateSwipeHelper: " + lastSelectedIndex );

        if( shouldShowSwipesHelper() )
        {
            // The counter is written before animating, so each page change while the hint shows
            // counts toward the limit of 6.
            CanvyUtils.Settings.setSwipeHelperCounts( context, CanvyUtils.Settings.getSwipeHelperCounts( context ) + 1 );
            if( lastSelectedIndex == 0 )
            {
                animateSwipeHelperToLeft();
            }
            else
            {
                animateSwipeHelperToRight();
            }
        }

    }

    boolean shouldShowSwipesHelper()
    {
        // Reads the stored counter on every call, so the result changes as soon as
        // updateSwipeHelper raises it.
        return CanvyUtils.Settings.getSwipeHelperCounts( context ) < 6;
    }

    @Override
    public void onClick( View v )
    {
        if( v.getId() == R.id.swipeToggle_imageView )
        {
            // Only clicks on the toggle icon switch pages; any other view id is ignored.
            switchPageSelection();
        }
    }

    private void switchPageSelection()
    {
        if( lastSelectedIndex == 0 )
        {
            // Changing the page from code still fires onPageSelected, which updates
            // lastSelectedIndex and the hint.
            viewPager.setCurrentItem( 1 );
        }
        else
        {
            viewPager.setCurrentItem( 0 );
        }
    }
}

/*
 * An activity that shows one contact as a header above four pages in a ViewPager, kept in step
 * with a bottom navigation bar. launch looks up the contact for an entity id, then starts the
 * activity with entity id, contact id and page extras. onCreate reads those extras, creates and
 * binds the presenter with the entity id, and builds the header and pages. Choosing a navigation
 * item moves the pager, and a page change selects the matching item. The activity finishes
 * whenever it is paused.
 */
package com.allelor.clean.presentation.viewcontact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.DefaultFragmentPagerAdapter;
import com.allelor.clean.presentation.mvp.AbstractActivityView;
import com.allelor.clean.presentation.viewcontact.contact.ContactViewModel;
import com.allelor.clean.presentation.viewcontact.fragments.canvy.ShareOptionsFragmentView;
import com.allelor.clean.presentation.viewcontact.fragments.channel.ChannelOptionsFragmentView;
import com.allelor.clean.presentation.viewcontact.fragments.edit.EditOptionsFragmentView;
import com.allelor.clean.presentation.viewcontact.fragments.historyLog.HLogFragmentView;
import com.allelor.clean.views.contactheader.ContactHeaderView;
import com.allelor.data.algorithm.contact.ContactDataSource;
import com.allelor.entities.algorithm.Contact;
import com.allelor.pl.features.menu.tint.TintBuilder;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.CanvyUtils;
import com.allelor.util.RxJavaUtil;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

public class ViewContactView extends AbstractActivityView implements ViewContactViewContract {

    private static final String TAG = "ViewContactView";
    private static final String CONTACT_ID_EXTRA = "CONTACT_ID_EXTRA";
    private static final String ENTITY_ID_EXTRA = "ENTITY_ID_EXTRA";
    private static final String PAGE_EXTRA = "PAGE_EXTRA";

    /**
     * These constants are pager positions and must follow the order in which initNavigator adds
     * fragments: channel 0, history log 1, share 2, edit 3.
     */
    public static final int PAGE_COMMUNICATION = 0;
    public static final int PAGE_HISTORY_LOG = 1;
    public static final int PAGE_CANVY = 2;
    public static final int PAGE_EDIT = 3;

    @BindView(R.id.bn_view_contact_navigator)
    BottomNavigationView bnNavigator;

    @BindView(R.id.vp_contacts_view_container1)
    ViewPager viewPager;

    private ContactHeaderView headerView;
    private ErrorBaseView errorBaseView;
    private long contactId;
    private long contactEntityId;
    private DefaultFragmentPagerAdapter pagerAdapter;
    private int page;

    /**
     * Reads the Contact for entityId from the Room database inside fromCallable and starts the
     * activity with its id. The subscription unsubscribes itself on completion or error. A failed
     * lookup is only logged, so no activity starts.
     */
    public static void launch(Activity fromActivity, long entityId, int page) {

        final CompositeSubscription subscription = new CompositeSubscription();

        subscription.add(RxJavaUtil.ioToUiObservable(Observable.fromCallable(() -> {
            return new ContactDataSource(CanvyApp.getRoomDb()).findByContactEntityId(entityId);
        })).subscribe(new Observer<Contact>() {
            @Override
            public void onCompleted() {
                subscription.unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "launch: contact lookup failed for entityId=" + entityId, e);
                subscription.unsubscribe();
            }

            @Override
            public void onNext(Contact contact) {
                Intent i = buildStartIntent(fromActivity, entityId, contact.getId(), page);
                fromActivity.startActivity(i);
            }
        }));

    }

    /**
     * Builds the tint cache from the calling activity's content before returning. onCreate of the
     * new activity tints its background from that cache, so this must run while the caller is
     * still laid out. setFlags replaces any flags already on the intent.
     */
    public static Intent buildStartIntent(Activity activity, long entityId, long contactId, int page) {
        Log.d(TAG, "buildStartIntent: ");

        //Save current layout cache before starting next activity
        TintBuilder.getInstance().buildCache(activity.findViewById(android.R.id.content));

        Intent firstScreenIntent = new Intent(activity, ViewContactView.class);
        firstScreenIntent.putExtra(ENTITY_ID_EXTRA, entityId);
        firstScreenIntent.putExtra(CONTACT_ID_EXTRA, contactId);
        firstScreenIntent.putExtra(PAGE_EXTRA, page);
        firstScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return firstScreenIntent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_screen);

        // Uses the cache built in buildStartIntent by the previous activity to tint the background
        // colour.
        BitmapDrawable contextBackground = new BitmapDrawable(getResources(), TintBuilder.getInstance()
                .tintFromCache(this, CanvyUtils.Colors.getColor(this, R.color.context_background_color), TintBuilder.DEFAULT_INTENSITY));
        findViewById(android.R.id.content).setBackground(contextBackground);

        ButterKnife.bind(this);

        // Must run before the presenter and navigator are built, since both read contactEntityId,
        // contactId and page.
        extractIntent();

        errorBaseView = new ErrorBaseView(this);
        presenter = InjectionFactory.provideViewContactPresenter(this, contactEntityId);
        presenter.bind(this);

        initHeader();
        initNavigator();
    }

    @Override
    public void onPause() {

        //If activity leaves screen, make it finish
        super.onPause();
        // Leaving the screen for any reason ends it, so coming back needs a new launch.
        finish();
    }

    @Override
    public void handleError(Throwable errorThrowable) {
        errorBaseView.handleError(errorThrowable);
    }

    @Override
    public void loadContact(ContactViewModel contact) {
        // The header colour is derived from the contact's name, so equal names get equal colours.
        headerView.setContactHeader(contact.getName(), contact.getInitials(), contact.getPictureUrl(),
                CanvyUtils.Colors.stringColor(this, contact.getName()), contact.getLastEventDate());
    }

    @Override
    public void setLoaderVisibility(boolean visibility) {

    }

    // INTERNAL METHODS

    private void extractIntent() {
        final Intent extras = getIntent();
        // Missing extras fall back to ids of 0 and the communication page.
        contactId = extras.getLongExtra(CONTACT_ID_EXTRA, 0L);
        contactEntityId = extras.getLongExtra(ENTITY_ID_EXTRA, 0L);
        page = extras.getIntExtra(PAGE_EXTRA, PAGE_COMMUNICATION);
        Log.d(TAG, "extractIntent: contactId=" + contactId + " page=" + page);
    }

    private void initHeader() {
        // The header is overlaid on the root content frame, pinned to the top.
        FrameLayout view = (FrameLayout) findViewById(android.R.id.content);
        headerView = new ContactHeaderView(view.getContext());
        headerView.setInfoText(getString(R.string.header_second_screen_info_text));
        headerView.show(view, Gravity.TOP);
    }

    private void initNavigator() {

        //Seperate fragments
        Fragment c = ChannelOptionsFragmentView.newInstance(contactEntityId);
        Fragment hl = HLogFragmentView.newInstance(contactEntityId);
        // The share page gets the contact id, while the other three pages get the entity id.
        Fragment cv = ShareOptionsFragmentView.newInstance(contactId);
        Fragment e = EditOptionsFragmentView.newInstance(contactEntityId);

        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new DefaultFragmentPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // The constant's value 0 is used as the offscreen limit. ViewPager raises values below 1
        // to 1, so one neighbouring page on each side stays loaded.
        viewPager.setOffscreenPageLimit(PAGE_COMMUNICATION);
        // The order of addFragment sets each page's index and must match the PAGE_ constants.
        pagerAdapter.addFragment(c);
        pagerAdapter.addFragment(hl);
        pagerAdapter.addFragment(cv);
        pagerAdapter.addFragment(e);
        pagerAdapter.notifyDataSetChanged();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the item calls the navigation listener, which calls setCurrentItem
                // with the already current index. That call does not fire onPageSelected again, so
                // the two listeners do not loop.
                page = position;
                setPage(page);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        bnNavigator.setOnNavigationItemSelectedListener(
                item -> {
                    // An unmatched item id leaves the pager where it is but still returns true, so
                    // the item is shown as selected.
                    switch (item.getItemId()) {
                        case R.id.action_communication:
                            viewPager.setCurrentItem(PAGE_COMMUNICATION);
                            break;
                        case R.id.action_canvy:
                            viewPager.setCurrentItem(PAGE_CANVY);
                            break;
                        case R.id.action_edit:
                            viewPager.setCurrentItem(PAGE_EDIT);
                            break;
                        case R.id.action_history_log:
                            viewPager.setCurrentItem(PAGE_HISTORY_LOG);
                            break;
                    }
                    return true;
                });

        // Selecting the navigation item for the page from the intent makes the listener move the
        // pager there. A page outside 0 to 3 matches no case, so both stay on their defaults.
        setPage(page);
    }

    private void setPage(int page) {
        switch (page) {
            case PAGE_COMMUNICATION:
                bnNavigator.setSelectedItemId(R.id.action_communication);
                break;
            case PAGE_CANVY:
                bnNavigator.setSelectedItemId(R.id.action_canvy);
                break;
            case PAGE_EDIT:
                bnNavigator.setSelectedItemId(R.id.action_edit);
                break;
            case PAGE_HISTORY_LOG:
                bnNavigator.setSelectedItemId(R.id.action_history_log);
                break;
        }
    }

}

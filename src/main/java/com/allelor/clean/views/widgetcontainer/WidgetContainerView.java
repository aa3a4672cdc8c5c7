/*
 * Drives a ViewPager of widget fragments and a page-number indicator that fades in while dragging
 * and fades out after a delay. The constructor gets its presenter from InjectionFactory and binds
 * itself to it. onResume starts the presenter, whose page list arrives in initPages; onPause stops
 * it and empties the adapter, so the pages are rebuilt on every resume. lastPage outlives this
 * cycle, so initPages returns to the last selected page, clamped to the new count.
 */
package com.allelor.clean.views.widgetcontainer;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.PresenterContract;

import java.util.List;

public class WidgetContainerView implements WidgetContainerViewContract {

    private static final String TAG = "WidgetContainerView";
    private final ViewPager viewPager;
    private final PresenterContract presenter;
    private final WidgetPagerAdapter pagerAdapter;
    private final View containerPageIndicator;
    private final TextView tvWidgetContainerPageIndicator;

    /**
     * Last selected page, changed only in updateIndicator; after a rebuild it may exceed the page
     * count, which is why getLastPage clamps it.
     */
    private int lastPage = 0;
    /**
     * One shared instance, so removeCallbacks in showWidgetIndicator can cancel a pending hide.
     */
    private Runnable hidePageIndicatorRunnable = () -> hideWidgetIndicator();

    private final ViewPager.OnPageChangeListener onPageChangedListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Log.d(TAG, "onPageSelected() called with: position = [" + position + "]");
            updateIndicator(position, pagerAdapter.getCount());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                showWidgetIndicator();
            } else {
                // Any state other than dragging schedules a hide 2 seconds later; a new drag
                // cancels it.
                containerPageIndicator.postDelayed(hidePageIndicatorRunnable, 2000);
            }
        }
    };

    public WidgetContainerView(ViewPager viewPager, View pageIndicator,
        TextView pageIndicatorTextView, AppCompatActivity activity) {
        Log.d(TAG, "WidgetContainerView: ");
        this.containerPageIndicator = pageIndicator;
        this.viewPager = viewPager;
        this.tvWidgetContainerPageIndicator = pageIndicatorTextView;
        presenter = InjectionFactory.provideWidgetContainerPresenter(activity);
        pagerAdapter = new WidgetPagerAdapter(activity.getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);
        presenter.bind(this);
        viewPager.addOnPageChangeListener(onPageChangedListener);
    }

    @Override
    public void initPages(List<String> purchasedWidgets) {
        viewPager.setAdapter(pagerAdapter);
        Log.d(TAG, "initPages() called with: pages.size() = [" + purchasedWidgets.size() + "]");
        for (String widgetId : purchasedWidgets) {
            Log.d(TAG, "initPages: adding page: \"" + widgetId + "\"");
            Fragment widget = WidgetFactory.createWidget(widgetId);
            // Ids the factory maps to null are skipped, so there can be fewer pages than ids.
            if (widget != null) {
                pagerAdapter.addWidget(widget);
            }
        }
        pagerAdapter.notifyDataSetChanged();
        // Uses the clamped value; with no pages, getLastPage gives min(-1, lastPage).
        viewPager.setCurrentItem(getLastPage());
        initIndicator();
    }

    public void showWidgetIndicator() {
        containerPageIndicator.removeCallbacks(hidePageIndicatorRunnable);
        containerPageIndicator.animate().alpha(1f).setDuration(500);
    }

    public void hideWidgetIndicator() {
        containerPageIndicator.animate().alpha(0f).setDuration(500);
    }

    private int getLastPage() {
        // E.g. lastPage 4 after a rebuild with 3 pages gives 2.
        return Math.min(pagerAdapter.getCount() - 1, lastPage);
    }

    private void initIndicator() {
        Log.d(TAG, "initIndicator: lastPage = [" + lastPage + "]");
        // Shows the clamped lastPage as a 1-based number, e.g. lastPage 0 of 3 pages formats with 1 and 3.
        tvWidgetContainerPageIndicator.setText(String.format(tvWidgetContainerPageIndicator.getContext().getString(R.string.widget_container_page_indicator), getLastPage() + 1, pagerAdapter.getCount()));
    }

    private void updateIndicator(int currentPage, int maxPages) {
        Log.d(TAG, "updateIndicator() called with: currentPage = [" + currentPage + "], maxPages = [" + maxPages + "]");
        tvWidgetContainerPageIndicator.setText(String.format(tvWidgetContainerPageIndicator.getContext().getString(R.string.widget_container_page_indicator), currentPage + 1, maxPages));
        // Remembered so the next initPages or initIndicator restores this page.
        lastPage = currentPage;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        presenter.start();
        showWidgetIndicator();
        // Shown on resume and hidden 3 seconds later unless a drag starts first.
        containerPageIndicator.postDelayed(hidePageIndicatorRunnable, 3000);
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause: ");
        presenter.stop();
        // Drops all pages; they come back only when the presenter reports again after the next
        // resume.
        pagerAdapter.removeWidgets();
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleError(Throwable throwable) {
        // Replaces whatever pages exist with the picture widget alone and resets the indicator
        // text for it.
        pagerAdapter.removeWidgets();
        pagerAdapter.addWidget(WidgetFactory.createWidget("picture_widget"));
        pagerAdapter.notifyDataSetChanged();
        initIndicator();
    }
}

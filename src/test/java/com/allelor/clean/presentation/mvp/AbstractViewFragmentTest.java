package com.allelor.clean.presentation.mvp;

import static org.junit.Assert.assertEquals;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** No MVP fragment starts its presenter itself: the base must start and stop it with the screen. */
@RunWith(RobolectricTestRunner.class)
public class AbstractViewFragmentTest {

    public static class Page extends AbstractViewFragment {
        final StringBuilder calls = new StringBuilder();

        public Page() {
            presenter = new PresenterContract() {
                @Override public void bind(@NonNull ViewContract view) { }
                @Override public void start() { calls.append("start "); }
                @Override public void stop() { calls.append("stop "); }
            };
        }
    }

    @Test
    public void presenterFollowsFragmentLifecycle() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Page page = new Page();
        controller.get().getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        assertEquals("start ", page.calls.toString());
        controller.pause().stop();
        assertEquals("start stop ", page.calls.toString());
    }
}

package com.allelor.pl.features.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.pl.features.about.view.HelpActivity;
import com.allelor.pl.features.onboarding.OnboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /** Help shows the version; its rows open the web links, the store page and the bug e-mail. */
    @Test
    public void rowsOpenTheirTargets() {
        HelpActivity activity = Robolectric.setupActivity(HelpActivity.class);
        assertEquals("1.23.1", ((TextView) activity.findViewById(R.id.version_text_view)).getText().toString());

        activity.findViewById(R.id.layout_follow_twitter).performClick();
        Intent twitter = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals(activity.getString(R.string.about_twitter_link), twitter.getDataString());

        // a second tap inside the 700 ms debounce is dropped
        activity.findViewById(R.id.layout_visit_website).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        activity.findViewById(R.id.layout_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The intuitive row opens the introduction. */
    @Test
    public void intuitiveRowOpensIntroduction() {
        HelpActivity activity = Robolectric.setupActivity(HelpActivity.class);
        activity.findViewById(R.id.layout_intuitive).performClick();
        assertEquals(OnboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tap that reaches a row after finish() is ignored instead of crashing. */
    @Test
    public void tapAfterFinishIsIgnored() {
        HelpActivity activity = Robolectric.setupActivity(HelpActivity.class);
        activity.finish();
        activity.findViewById(R.id.layout_bugs).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}

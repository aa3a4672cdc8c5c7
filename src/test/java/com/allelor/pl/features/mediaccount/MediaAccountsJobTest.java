package com.allelor.pl.features.mediaccount;

import static com.allelor.data.server.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.allelor.R;
import com.allelor.dl.connection.api.Auth;
import com.allelor.dl.connection.api.MediaTokenManager;
import com.allelor.pl.features.common.authentication.activities.InstagramAuthActivity;
import com.allelor.pl.features.common.authentication.activities.LinkedinAuthActivity;
import com.allelor.pl.features.mediaccount.view.MediaAccountsViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MediaAccountsJobTest {

    /**
     * A row starts its provider's auth screen through the executor; the token it returns is kept
     * for the photo pickers.
     */
    @Test
    public void linkStartsAuthAndKeepsToken() {
        MediaAccountsViewActivity activity = Robolectric.buildActivity(MediaAccountsViewActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_media_account_list);
        await(() -> rows.getAdapter() != null && rows.getChildCount() == 4);

        rows.getChildAt(0).findViewById(R.id.iv_account_action_ic).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult linkedin = shadow.getNextStartedActivityForResult();
        assertEquals(LinkedinAuthActivity.class.getName(), linkedin.intent.getComponent().getClassName());
        assertEquals(LinkedinAuthActivity.REQUEST_CODE, linkedin.requestCode);

        rows.getChildAt(3).findViewById(R.id.iv_account_action_ic).performClick();
        ShadowActivity.IntentForResult instagram = shadow.getNextStartedActivityForResult();
        assertEquals(InstagramAuthActivity.class.getName(), instagram.intent.getComponent().getClassName());
        shadow.receiveResult(instagram.intent, Activity.RESULT_OK,
                new Intent().putExtra(Auth.TYPE, Auth.AuthType.LOG_IN.name()).putExtra(Auth.TOKEN, "ig-token"));
        await(() -> "ig-token".equals(MediaTokenManager.getToken(MediaTokenManager.Token.INSTAGRAM, activity)));
    }
}

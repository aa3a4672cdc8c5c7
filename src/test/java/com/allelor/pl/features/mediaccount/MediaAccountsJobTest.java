package com.allelor.pl.features.mediaccount;

import static com.allelor.data.server.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.allelor.R;
import com.allelor.dl.connection.api.Auth;
import com.allelor.dl.connection.api.MediaTokenManager;
import com.allelor.pl.features.common.authentication.activities.InstagramAuthActivity;
import com.allelor.pl.features.common.authentication.activities.LinkedinAuthActivity;
import com.allelor.pl.features.mediaccount.view.MediaAccountsViewActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    /** The code is traded for a token in a POST whose form body, not the URL, holds the secret. */
    @Test
    public void linkedinTokenRequestSendsSecretInBody() {
        List<String> sent = new ArrayList<>();
        // Set once per JVM, and each test class gets its own (reuseForks is off); only https is answered.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                return new HttpURLConnection(u) {
                    @Override public void connect() {}
                    @Override public void disconnect() {}
                    @Override public boolean usingProxy() { return false; }
                    @Override public OutputStream getOutputStream() { return body; }
                    @Override public InputStream getInputStream() {
                        sent.add(u + " " + body);
                        return new ByteArrayInputStream("{\"access_token\":\"li-token\"}".getBytes());
                    }
                };
            }
        });
        LinkedinAuthActivity activity = Robolectric.buildActivity(LinkedinAuthActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), LinkedinAuthActivity.class).putExtra("type", Auth.AuthType.LOG_IN.name())).setup().get();
        WebView web = activity.findViewById(R.id.auth_webview);
        String state = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("state");
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://www.sample-app.example/auth/linkedin?state=" + state + "&code=abc", null);

        await(activity::isFinishing);
        assertEquals("li-token", shadowOf(activity).getResultIntent().getStringExtra("token"));
        assertTrue(sent.get(0), sent.get(0).startsWith("https://www.linkedin.com/oauth/v2/accessToken grant_type=authorization_code&code=abc&"));
        assertTrue(sent.get(0), sent.get(0).contains("&client_secret="));
    }
}

/*
 * Handles taps on the help screen's rows and fills its version field through the IHelpView
 * callback. The hosting screen registers one instance as the click listener for every row, calls
 * loadDefaultValues once, and calls release when finishing. onClick routes by view id to a
 * browser, store, dialog, onboarding or email intent, or to a coming-soon toast. It then blocks
 * further clicks for 700 ms using a flag that a posted Runnable resets. The Context, view and
 * Handler are shared state that release nulls, after which every click is ignored.
 */
package com.allelor.pl.features.about.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.allelor.R;
import com.allelor.pl.features.about.interfaces.IHelpPresenter;
import com.allelor.pl.features.about.interfaces.IHelpView;
import com.allelor.pl.features.about.view.LicencesDialog;
import com.allelor.pl.features.about.view.PrivacyWeb;
import com.allelor.pl.features.onboarding.OnboardActivity;
import com.allelor.util.CanvyToast;

public class HelpPresenter implements View.OnClickListener, IHelpPresenter {

    private Context mContext;
    private IHelpView mView;
    private Handler mHandler;
    /**
     * Debounce flag: cleared after each click that passes the guard, and set back to true by
     * canClickRunnable 700 ms later.
     */
    private boolean mCanClick = true;

    public HelpPresenter(Context context, IHelpView view) {
        mContext = context;
        mView = view;
        // The no-argument Handler binds to the calling thread's Looper, so the presenter must be
        // built on a thread with a Looper (here the main thread) for the delayed reset to run
        // there.
        mHandler = new Handler();
    }

    @Override
    public void loadDefaultValues() {
        // Pushes a fixed version literal; showEmailIntent repeats the same literal in the mail
        // subject, so the two must change together.
        mView.setVersion("1.23.1");
    }

    //region onClick
    @Override
    public void onClick(View view) {
        // Clicks arriving during the debounce window, or after release has nulled mContext and
        // mHandler, are dropped before any dispatch.
        if(!mCanClick || mContext == null || mHandler == null) return;
        switch (view.getId()) {
            case R.id.layout_visit_website:
                goToWebsite();
                break;
            case R.id.layout_subscribe_youtube:
                goToYoutube();
                break;
            case R.id.layout_like_us_on_facebook:
                goToFacebook();
                break;
            case R.id.layout_follow_twitter:
                goToTwitter();
                break;
            case R.id.layout_version:
                showAppInPlayStore();
                break;
            case R.id.layout_licenses:
                showLicences();
                break;

            case R.id.layout_privacy:
                showPrivacy();
                break;
            case R.id.layout_intuitive:
                showIntroduction();
                break;

            // The changelog, Google circles and translate rows only show a localized coming-soon
            // toast.
            case R.id.layout_changelog:
                showToast(mContext.getString(R.string.VA_ComingSoon));
                break;
            case R.id.layout_add_to_google_circles:
                showToast(mContext.getString(R.string.VA_ComingSoon));
                break;
            // The rate row opens the same store page as the version row.
            case R.id.layout_rate:
                showAppInPlayStore();
                break;
            case R.id.layout_translate:
                showToast(mContext.getString(R.string.VA_ComingSoon));
                break;
            case R.id.layout_bugs:
                showEmailIntent();
                break;
        }

        // debounce: ignore further clicks for a short while
        mCanClick = false;
        // The flag is cleared even for ids that match no case. For example, a second tap 300 ms
        // after the first is ignored, while one at 800 ms is handled.
        mHandler.postDelayed(canClickRunnable, 700);
    }
    //endregion

    private void showIntroduction() {
        Intent introductionIntent = new Intent(mContext, OnboardActivity.class);
        mContext.startActivity(introductionIntent);
    }

    private void goToWebsite() {
        navigateTo(mContext.getString(R.string.website));
    }

    private void goToYoutube() {
        navigateTo(mContext.getString(R.string.about_youtube_link));
    }

    private void goToFacebook() {
        navigateTo(mContext.getString(R.string.about_facebook_link));
    }

    private void goToTwitter() {
        navigateTo(mContext.getString(R.string.about_twitter_link));
    }

    /**
     * Hands the parsed URL to whichever app resolves ACTION_VIEW for it.
     */
    private void navigateTo(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mContext.startActivity(intent);
    }

    private void showAppInPlayStore() {
        // The store URL is built from the running package name; for example, a package
        // com.example.app yields a URL ending in details?id=com.example.app.
        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName()));
        mContext.startActivity(playStoreIntent);
    }

    private void showLicences() {
        LicencesDialog.newInstance(mContext).show();
    }

    private void showPrivacy() {
        PrivacyWeb.show(mContext);
    }

    private void showEmailIntent() {

        // The body opens with two blank lines, leaving room for the user's text above the device
        // summary, e.g. "\n\n<manufacturer> <model>\nAndroid <release> - SDK <level>".
        StringBuilder sb = new StringBuilder();
        sb.append("\n\n");
        sb.append(android.os.Build.MANUFACTURER);
        sb.append(" ");
        sb.append(android.os.Build.MODEL);
        sb.append("\n");
        sb.append("Android ");
        sb.append(android.os.Build.VERSION.RELEASE);
        sb.append(" - SDK ");
        sb.append(Build.VERSION.SDK_INT);

        String body = sb.toString();

        // Reuses the same builder for the subject: the app name, a space, then the fixed version
        // literal.
        sb.setLength(0);
        sb.append(mContext.getString(R.string.app_name)).append(" ").append("1.23.1");
        String subject = sb.toString();

        Intent i = new Intent(Intent.ACTION_SENDTO);
        // The bare mailto: data limits ACTION_SENDTO to email apps; the recipient comes from
        // EXTRA_EMAIL instead of the URI.
        i.setData(Uri.parse("mailto:"));
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{mContext.getString(R.string.contact_email)});
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, body);

        // With no resolving activity, startActivity would throw ActivityNotFoundException, so a
        // toast is shown instead.
        if (i.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(i);
        } else {
            showToast(mContext.getString(R.string.about_no_email_client_to_handle));
        }
    }

    public void showToast(String message) {
        CanvyToast.getSharedInstance().showToast(message);
    }

    private Runnable canClickRunnable = () -> mCanClick = true;


    /**
     * Drops the Context and view references and cancels any pending reset. Because mHandler is
     * then null, onClick ignores every later tap regardless of mCanClick.
     */
    public void release() {
        mContext = null;
        mView = null;

        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}

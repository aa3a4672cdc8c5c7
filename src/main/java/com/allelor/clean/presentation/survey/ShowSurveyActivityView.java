/*
 * Shows a survey and then closes. onCreate reads the survey id, link and campaign id from the
 * launch intent, builds the presenter with them, binds itself and sends the survey analytics
 * event. The presenter later calls show or handleError. Both finish the activity: show first opens
 * the link in a Custom Tab, or only logs it when it is not a valid URL.
 */
package com.allelor.clean.presentation.survey;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.webkit.URLUtil;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractActivityView;
import com.allelor.common.utils.ChromeHelper;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

public class ShowSurveyActivityView extends AbstractActivityView implements ShowSurveyViewContract {

    private static String TAG = ShowSurveyActivityView.class.getSimpleName();

    /**
     * Intent extra keys shared by both builders and onCreate; a key written by one must match the
     * key read by the other.
     */
    private static String PARAM_SURVEY_LINK = "PARAM_SURVEY_LINK";
    private static String PARAM_SURVEY_ID = "PARAM_SURVEY_ID";
    private static String PARAM_CAMPAIGN_ID = "PARAM_CAMPAIGN_ID";


    /**
     * Carries only the survey id. With no link, the presenter has to read the stored survey to
     * find one.
     */
    public static Intent buildIntentWithSurvey(final Context context, final int surveyId) {
        final Intent intent = new Intent(context, ShowSurveyActivityView.class);
        intent.putExtra(PARAM_SURVEY_ID, surveyId);
        return intent;
    }

    public static Intent buildIntentWithSurvey(final Context context, final String link, final int surveyId, final String campaignId) {
        final Intent intent = new Intent(context, ShowSurveyActivityView.class);
        intent.putExtra(PARAM_SURVEY_LINK, link);
        intent.putExtra(PARAM_SURVEY_ID, surveyId);
        intent.putExtra(PARAM_CAMPAIGN_ID, campaignId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults used when the intent has no extras: survey id 0 and no link or campaign id.
        int surveyId = 0;
        String link = null;
        String campaignId = null;
        if (getIntent().getExtras() != null) {
            surveyId = getIntent().getExtras().getInt(PARAM_SURVEY_ID);
            link = getIntent().getExtras().getString(PARAM_SURVEY_LINK);
            campaignId = getIntent().getExtras().getString(PARAM_CAMPAIGN_ID);
        }

        // The presenter is created before it is bound, and presenter() casts the inherited field,
        // so this order must be kept.
        presenter = InjectionFactory.provideShowSurveyPresenterContract(this, surveyId, link, campaignId);
        presenter.bind(this);
        presenter().sendAnalytics();
    }

    private ShowSurveyPresenter presenter() {
        return (ShowSurveyPresenter) presenter;
    }

    @Override
    public void handleError(final Throwable e) {
        Log.e(TAG, "handleError", e);
        // The activity has no screen of its own, so any error ends it.
        finish();
    }

    @Override
    public void show(final String link) {
        launchSurvey(link);
        // finish runs even when launchSurvey returned early on a bad link, so the activity never
        // stays open.
        finish();
    }

    private void launchSurvey(final String link) {
        // An invalid link such as an empty string is only logged; no tab opens.
        if (!URLUtil.isValidUrl(link)) {
            Log.d(TAG, String.format("Survey link %s is not a valid url", link));
            return;
        }
        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(CanvyUtils.Colors.getColor(this, R.color.primary));
        builder.setShowTitle(true);
        builder.enableUrlBarHiding();

        final CustomTabsIntent customTabsIntent = builder.build();
        // When Chrome supports Custom Tabs, the intent is pinned to Chrome. Otherwise the system
        // picks a browser.
        if (ChromeHelper.isChromeCustomTabsSupported(this)) {
            customTabsIntent.intent.setPackage("com.android.chrome");
        }
        customTabsIntent.launchUrl(this, Uri.parse(link));
    }

}

/*
 * Supplies notification content for a survey. The title is a fixed string, the survey's own title
 * is the text, and the survey's id is the notification id.
 */
package com.allelor.pl.ui.notifications.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.allelor.R;
import com.allelor.entities.survey.Survey;

public class SurveyNotificationViewModel implements RequestNotificationViewModel {

    private final Survey survey;
    private final Context context;

    public SurveyNotificationViewModel(final Context context,
                                       final Survey survey) {
        this.context = context;
        this.survey = survey;
    }

    @Override
    public CharSequence getTitle() {
        return context.getString(R.string.survey_title);
    }

    @Override
    public CharSequence getText() {
        // The survey must be non-null; its title is returned as the body text unchanged.
        return survey.getTitle();
    }

    @Override
    public Bitmap getLargeIcon() {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_large);
    }

    @Override
    public int getId() {
        // Uses the survey's id directly, so ids stay distinct only as far as survey ids are.
        return survey.getId();
    }

    @Override
    public int getSmallIcon() {
        return R.drawable.ic_notification;
    }
}

package com.allelor.pl.ui.notifications;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.allelor.clean.presentation.survey.ShowSurveyActivityView;
import com.allelor.entities.contactprofile.Profile;
import com.allelor.entities.notifications.NotificationOperation;
import com.allelor.entities.notifications.RelationStatusNotification;
import com.allelor.entities.relations.Relation;
import com.allelor.entities.survey.Survey;
import com.allelor.entities.userprofile.ProfileFullname;
import com.allelor.entities.userprofile.ProfilePicture;
import com.allelor.pl.features.friendship.manageupdate.view.ManageUpdateActivity;
import com.allelor.pl.ui.notifications.model.RelationStatusNotificationViewModel;
import com.allelor.pl.ui.notifications.model.SurveyNotificationViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemNotificationsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void relationAndSurveyNotificationsPostOnExistingChannelsAndOpenTheirScreens() {
        Relation relation = new Relation();
        relation.relationId = 42;
        relation.profile = new Profile();
        relation.profile.fullname = new ProfileFullname("Ann Lee");
        relation.profile.picture = new ProfilePicture(null);
        RelationStatusNotification status = new RelationStatusNotification("n1", NotificationOperation.ADD, 42, "key");
        RelationNotificationDispatcher.dispatch(app, ManageUpdateActivity.buildManageContactIntent(app, 42),
                new RelationStatusNotificationViewModel(app, status, relation));

        Notification friend = shadowOf(manager).getNotification(42);
        assertNotNull(manager.getNotificationChannel(friend.getChannelId()));
        assertEquals("Ann Lee " + app.getString(com.allelor.R.string.relation_notification_new_friend),
                friend.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent tap = shadowOf(friend.contentIntent).getSavedIntent();
        assertEquals(ManageUpdateActivity.class, tap.getSerializableExtra("TARGET_CLASS"));
        assertEquals(42, tap.getLongExtra("contactId", 0));

        Survey survey = new Survey(7, "https://example.org/s/7", "Tell us", "after-start-notification", 1);
        RequestNotificationDispatcher.dispatch(app, 7, RequestNotificationDispatcher.buildNotification(app,
                ShowSurveyActivityView.buildIntentWithSurvey(app, 7), new SurveyNotificationViewModel(app, survey)));
        Notification request = shadowOf(manager).getNotification(7);
        assertNotNull(manager.getNotificationChannel(request.getChannelId()));
        assertEquals(ShowSurveyActivityView.class.getName(),
                shadowOf(request.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

package com.allelor.data.notifications;

import android.app.Application;
import android.app.Notification;
import android.graphics.Typeface;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.allelor.bl.controller.SyncControllers;
import com.allelor.bl.services.NotificationService;
import com.allelor.dl.local.appMessage.dao.AppsMessageHistoryHelper;
import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.allelor.pl.features.overlayfloating.OverlayTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationCaptureTest {

    private static StatusBarNotification posted(String pkg, CharSequence title, String text, boolean withAction) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(RuntimeEnvironment.getApplication(), "c")
                .setSmallIcon(android.R.drawable.sym_def_app_icon).setContentTitle(title).setContentText(text);
        if (withAction) builder.addAction(0, "Reply", null);
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, builder.build(), Process.myUserHandle(), 1_700_000_000_000L);
    }

    @Test
    public void postedWhatsAppMessageIsStoredAndItsRemovalMarksItRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SyncControllers.init(app);  // as CanvySyncService does
        NotificationService service = Robolectric.setupService(NotificationService.class);

        service.onNotificationPosted(posted("com.whatsapp", "Bob", "see you at 8", true));
        service.onNotificationPosted(posted("com.whatsapp", "Ann", "no actions: skipped", false));
        service.onNotificationPosted(posted("com.example.game", "Win", "not a supported app", true));
        assertTrue(await(() -> AppsMessageHistoryHelper.getAllAppsMessagesHistory(app).size() == 1));
        Thread.sleep(200);
        List<AppsMessageHistoryEntity> rows = AppsMessageHistoryHelper.getAllAppsMessagesHistory(app);
        assertEquals(1, rows.size());
        AppsMessageHistoryEntity row = rows.get(0);
        assertEquals("com.whatsapp", row.getPackageName());
        assertEquals("Bob", row.getTitle());
        assertEquals("see you at 8", row.getText());
        assertEquals(1_700_000_000_000L, row.getDate());
        assertEquals(AppsMessageHistoryEntity.MessageType.Notification, row.getMessageType());

        service.onNotificationRemoved(posted("com.whatsapp", "Bob", "see you at 8", true));
        assertTrue(await(() -> AppsMessageHistoryHelper.getAllAppsMessagesHistory(app).get(0).isRead()));
    }

    /** A title given as styled text is kept like a plain one. */
    @Test
    public void styledTitleIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SyncControllers.init(app);
        NotificationService service = Robolectric.setupService(NotificationService.class);
        SpannableString title = new SpannableString("Bob");
        title.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, 0);

        service.onNotificationPosted(posted("com.whatsapp", title, "see you at 8", true));
        assertTrue(await(() -> AppsMessageHistoryHelper.getAllAppsMessagesHistory(app).size() == 1));
        assertEquals("Bob", AppsMessageHistoryHelper.getAllAppsMessagesHistory(app).get(0).getTitle());
    }
}

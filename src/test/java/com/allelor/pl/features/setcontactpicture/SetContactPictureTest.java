package com.allelor.pl.features.setcontactpicture;

import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.allelor.R;
import com.allelor.bl.services.CanvySyncService;
import com.allelor.bl.services.SyncTestSupport;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.setcontactpicture.view.SetContactPictureActivity;
import com.allelor.pl.features.widgets.WidgetTestSupport;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetContactPictureTest {

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private long deviceId;

    /** Shares a picture to the screen, picks the one contact, Ann Lee, and taps next (the crop opens). */
    private ActivityController<SetContactPictureActivity> shareAndPickAnn() throws Exception {
        DeviceProviders.install();
        deviceId = DeviceData.addContact(RuntimeEnvironment.getApplication(), "Ann Lee",
                Collections.singletonList("+15551230001"), null);
        Robolectric.buildService(CanvySyncService.class).create();
        SyncTestSupport.runPendingSync(RuntimeEnvironment.getApplication());
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, WidgetTestSupport.picture(RuntimeEnvironment.getApplication(), 300, 500));
        ActivityController<SetContactPictureActivity> controller = Robolectric.buildActivity(SetContactPictureActivity.class, share).setup();
        SetContactPictureActivity activity = controller.get();

        RecyclerView grid = activity.findViewById(R.id.contacts_grid);
        assertTrue(WidgetTestSupport.await(() -> grid.getChildCount() == 1));
        tap(grid.getChildAt(0)); // tiles take gestures, not clicks
        assertTrue(WidgetTestSupport.await(() -> "Ann Lee".equals(
                ((android.widget.TextView) activity.findViewById(R.id.tv_right_name)).getText().toString())));
        WidgetTestSupport.click(activity.findViewById(R.id.fab_next));
        return controller;
    }

    private boolean photoWritten(SetContactPictureActivity activity) throws Exception {
        return WidgetTestSupport.await(() -> {
            try (Cursor c = activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                    ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                    new String[]{String.valueOf(deviceId), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE}, null)) {
                return c.moveToFirst();
            }
        });
    }

    @Test
    public void sharedImageIsCroppedAndWrittenToThePickedContact() throws Exception {
        SetContactPictureActivity activity = shareAndPickAnn().get();
        assertNotNull(WidgetTestSupport.crop(activity));

        assertTrue(photoWritten(activity));
        assertTrue(WidgetTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(CanvyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The screen is recreated (a rotation) while the crop screen is open; the crop then finishes. */
    @Test
    public void pickedContactOutlivesRecreationWhileCropIsOpen() throws Exception {
        ActivityController<SetContactPictureActivity> controller = shareAndPickAnn();
        SetContactPictureActivity first = controller.get();
        assertTrue(WidgetTestSupport.await(() -> shadowOf(first).peekNextStartedActivity() != null));

        controller.recreate();
        SetContactPictureActivity activity = controller.get();
        assertNotNull(WidgetTestSupport.crop(activity));
        assertTrue(photoWritten(activity));
    }
}

package com.allelor.pl.features.setcontactpicture;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;

import com.allelor.R;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.setcontactpicture.view.SetContactPictureActivity;
import com.allelor.pl.features.widgets.WidgetTestSupport;
import com.allelor.stubs.DeviceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetContactPictureTest {

    @Test
    public void sharedImageIsCroppedAndWrittenToThePickedContact() throws Exception {
        WidgetTestSupport.device();
        long deviceId = DeviceData.addContact(RuntimeEnvironment.getApplication(), "Ann Lee",
                Collections.singletonList("+15551230001"), null);
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, WidgetTestSupport.picture(RuntimeEnvironment.getApplication(), 300, 500));
        SetContactPictureActivity activity = Robolectric.buildActivity(SetContactPictureActivity.class, share).setup().get();

        RecyclerView grid = activity.findViewById(R.id.contacts_grid);
        assertTrue(WidgetTestSupport.await(() -> grid.getChildCount() == 1));
        grid.getChildAt(0).performClick();
        assertTrue(WidgetTestSupport.await(() -> "Ann Lee".equals(
                ((android.widget.TextView) activity.findViewById(R.id.tv_right_name)).getText().toString())));

        activity.findViewById(R.id.fab_next).performClick();
        assertNotNull(WidgetTestSupport.crop(activity));

        assertTrue(WidgetTestSupport.await(() -> {
            try (Cursor c = activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                    ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                    new String[]{String.valueOf(deviceId), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE}, null)) {
                return c.moveToFirst();
            }
        }));
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(CanvyActivity.class.getName(), back.getComponent().getClassName());
    }
}

package com.allelor.pl.features.editphoto;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;

import com.allelor.R;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.features.editphoto.view.EditPhotoActivity;
import com.allelor.pl.features.widgets.WidgetTestSupport;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditPhotoTest {

    @Test
    public void galleryPictureIsCroppedSquareAndWrittenToTheDeviceContact() throws Exception {
        DeviceProviders.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        long deviceId = DeviceData.addContact(RuntimeEnvironment.getApplication(), "Ann Lee",
                Collections.singletonList("+15551230001"), null);
        ContactEntity contact = new ContactEntity();
        contact.setId(1);
        contact.setDeviceContactId(deviceId);
        contact.setName("Ann Lee");
        WidgetTestSupport.Host caller = WidgetTestSupport.startHost();
        EditPhotoActivity edit = Robolectric.buildActivity(EditPhotoActivity.class,
                EditPhotoActivity.buildStartIntent(caller, contact)).setup().get();
        WidgetTestSupport.idle();

        WidgetTestSupport.click(edit.findViewById(R.id.gallery_button));
        ShadowActivity shadow = shadowOf(edit);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(WidgetTestSupport.picture(edit, 400, 200)));
        assertNotNull(WidgetTestSupport.crop(edit));

        assertTrue(WidgetTestSupport.await(() -> {
            try (Cursor c = edit.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                    ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                    new String[]{String.valueOf(deviceId), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE}, null)) {
                if (!c.moveToFirst()) return false;
                byte[] photo = c.getBlob(c.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
                Bitmap written = photo == null ? null : BitmapFactory.decodeByteArray(photo, 0, photo.length);
                return written != null && written.getWidth() == written.getHeight();
            }
        }));
    }
}

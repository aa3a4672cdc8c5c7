package com.allelor.pl.features.editphoto;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.allelor.R;
import com.allelor.data.algorithm.contact.ContactPicturesDataSource;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.entities.algorithm.ContactPicture;
import com.allelor.pl.features.editphoto.view.EditPhotoActivity;
import com.allelor.pl.features.main.MainScreen;
import com.allelor.pl.features.menu.CircleMenuTest;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.pl.features.widgets.WidgetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// The app's sync drops a device photo whose pixels read as transparent: the pictures are decoded
// (native graphics) as Android's MediaStore.Images.Media.getBitmap does (Robolectric's is blank).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EditPhotoTest.DecodingMedia.class)
public class EditPhotoTest {

    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** A contact's stored history picture reads back with that contact's id. */
    @Test
    public void historyPictureKeepsItsContact() {
        ContactPicturesDataSource pictures = new ContactPicturesDataSource(CanvyApp.getRoomDb());
        pictures.insert(new ContactPicture(0, 7, "/pictures/ann.jpg", "https://example.com/ann.jpg", null, 1200, 42, 0));
        assertEquals(7, pictures.findByContactId(7).get(0).getContactId());
    }

    /**
     * Circle menu of a tile (a contact without e-mail) → "Edit picture" → gallery → crop: no error,
     * and the device contact, the app's record and the tile get the cropped square picture.
     */
    @Test
    public void galleryPictureIsCroppedSquareAndBecomesTheContactsPhoto() throws Exception {
        MainScreen.addContacts();
        MainScreen main = new MainScreen().start();
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) { // a double tap starts selection mode, whose menu edits
            MainScreen.touch(main.tile("Bob Stone"), MotionEvent.ACTION_DOWN, down + i * 100);
            MainScreen.touch(main.tile("Bob Stone"), MotionEvent.ACTION_UP, down + i * 100);
            MainScreen.idle(100);
        }
        MainScreen.idle(400);
        MainScreen.longPress(main.tile("Bob Stone"));
        CircleMenuTest.circles(main).get(R.drawable.ic_circle_contact_photo).getViewHolder().getCommand().execute();
        EditPhotoActivity edit = (EditPhotoActivity) main.openedNext();
        String error = edit.getString(R.string.ErrorWhileProcessingImage);
        WidgetTestSupport.idle();
        assertFalse(ShadowToast.showedToast(error));

        WidgetTestSupport.click(edit.findViewById(R.id.gallery_button));
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(WidgetTestSupport.picture(edit, 400, 200)));
        assertEquals(edit, main.openedNext()); // through the crop screen and back
        WidgetTestSupport.idle();
        assertFalse(ShadowToast.showedToast(error));

        long deviceId;
        byte[] saved;
        Uri photo;
        try (Cursor c = edit.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                ContactsContract.Data.DISPLAY_NAME + "='Bob Stone' AND " + ContactsContract.Data.MIMETYPE + "=?",
                new String[]{ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE}, null)) {
            assertTrue(c.moveToFirst());
            deviceId = c.getLong(c.getColumnIndex(ContactsContract.Data.CONTACT_ID));
            saved = c.getBlob(c.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
            photo = Uri.parse(c.getString(c.getColumnIndex(ContactsContract.Data.PHOTO_URI)));
        }
        Bitmap written = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        assertEquals(written.getWidth(), written.getHeight());
        try (InputStream in = edit.getContentResolver().openInputStream(photo)) {
            assertArrayEquals(saved, in.readAllBytes());
        }
        for (int i = 0; i < 5 && !edit.isFinishing(); i++) { // back closes the tutorial first, once it has gone
            edit.onBackPressed();
            WidgetTestSupport.idle();
        }
        main.host.settle();
        assertEquals(photo.toString(), ContactsHelper.getContactByDeviceContactId(edit, deviceId).getPhotoUri());
        assertTrue(WidgetTestSupport.await(() -> { // the tile shows the picture, not the default avatar (a resource)
            Drawable shown = ((ImageView) main.tile("Bob Stone").findViewById(R.id.contact_image)).getDrawable();
            return shown instanceof BitmapDrawable && shadowOf(shown).getCreatedFromResId() <= 0;
        }, 20000));
    }
}

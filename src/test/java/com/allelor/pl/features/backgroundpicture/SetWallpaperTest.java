package com.allelor.pl.features.backgroundpicture;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allelor.R;
import com.allelor.clean.legacy.FirebaseThemeSettingsDataSource;
import com.allelor.data.settings.LocalThemeSettingsDataSource;
import com.allelor.entities.settings.BackgroundType;
import com.allelor.pl.features.backgroundpicture.canvywallpaper.view.CanvyWallpaperBottomSheet;
import com.allelor.pl.features.backgroundpicture.setbackground.view.SetWallpaperViewBottomSheet;
import com.allelor.pl.features.settings.view.SettingsActivity;
import com.allelor.pl.features.widgets.WidgetTestSupport;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.settings.theme.UpdateWallpaperUsecase;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;

import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetWallpaperTest {

    private SettingsActivity settings;

    /** Opens the sheet the way the theme settings page does ("change background"). */
    private View openSheet() throws Exception {
        settings = Robolectric.setupActivity(SettingsActivity.class);
        WidgetTestSupport.idle();
        WidgetTestSupport.click(settings.findViewById(R.id.wallpaper_layout));
        assertTrue(WidgetTestSupport.await(() -> sheet(SetWallpaperViewBottomSheet.TAG) != null));
        return sheet(SetWallpaperViewBottomSheet.TAG).getView();
    }

    private DialogFragment sheet(String tag) {
        return (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private LocalThemeSettingsDataSource stored() {
        return new LocalThemeSettingsDataSource(settings);
    }

    @Test
    public void builtInPatternBecomesWallpaper() throws Exception {
        WidgetTestSupport.click(openSheet().findViewById(R.id.canvyWallpaper_layout));
        assertTrue(WidgetTestSupport.await(() -> sheet(CanvyWallpaperBottomSheet.TAG) != null
                && ((RecyclerView) sheet(CanvyWallpaperBottomSheet.TAG).getView().findViewById(R.id.recyclerView)).getChildCount() > 2));
        RecyclerView patterns = sheet(CanvyWallpaperBottomSheet.TAG).getView().findViewById(R.id.recyclerView);
        WidgetTestSupport.click(patterns.getChildAt(2).findViewById(R.id.background_layout));

        assertTrue(WidgetTestSupport.await(() -> stored().readWallpaperType().toBlocking().first() == BackgroundType.WALLPAPER));
    }

    @Test
    public void galleryPictureIsCroppedToScreenRatioAndStored() throws Exception {
        View sheetView = openSheet();
        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        WidgetTestSupport.click(sheetView.findViewById(R.id.add_photo_layout));
        ShadowActivity shadow = shadowOf(settings);
        Intent picked = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picked.getAction());
        shadow.receiveResult(picked, Activity.RESULT_OK, new Intent().setData(WidgetTestSupport.picture(settings, 400, 300)));
        Intent cropped = WidgetTestSupport.crop(settings);
        assertNotNull(cropped);

        Bitmap wallpaper = BitmapFactory.decodeStream(settings.getContentResolver().openInputStream(UCrop.getOutput(cropped)));
        DisplayMetrics screen = settings.getResources().getDisplayMetrics();
        assertEquals((float) screen.widthPixels / screen.heightPixels, (float) wallpaper.getWidth() / wallpaper.getHeight(), 0.02f);
        String output = UCrop.getOutput(cropped).toString();
        assertTrue(WidgetTestSupport.await(() -> stored().readWallpaperType().toBlocking().first() == BackgroundType.STORAGE
                && output.equals(stored().readWallpaperFromStorage().toBlocking().first())));
    }

    /** A photo whose camera returns after the screen was recreated (a rotation) is still cropped. */
    @Test
    public void cameraPhotoAfterRecreationIsCropped() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings = controller.get();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        WidgetTestSupport.idle();
        WidgetTestSupport.click(settings.findViewById(R.id.wallpaper_layout));
        assertTrue(WidgetTestSupport.await(() -> sheet(SetWallpaperViewBottomSheet.TAG) != null));
        WidgetTestSupport.click(sheet(SetWallpaperViewBottomSheet.TAG).getView().findViewById(R.id.take_photo_layout));
        assertTrue(WidgetTestSupport.await(() -> shadowOf(settings).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult capture = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = settings.getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        settings = controller.recreate().get();
        WidgetTestSupport.idle();
        shadowOf(settings).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);

        assertNotNull(WidgetTestSupport.crop(settings));
    }

    /** A stored picture, as the crop hands back, reaches both stores and comes back as the value, not as an error. */
    @Test
    public void storedWallpaperUpdateEmitsItsValue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThreadScheduler io = new ThreadScheduler(Schedulers.io());
        UpdateWallpaperUsecase update = new UpdateWallpaperUsecase(io, io,
                new LocalThemeSettingsDataSource(app), new FirebaseThemeSettingsDataSource(app));
        Object[] outcome = new Object[1];
        update.setWallpaper(BackgroundType.STORAGE, "file:///wallpaper.jpg").execute()
                .subscribe(value -> outcome[0] = value, error -> outcome[0] = error);

        assertTrue(WidgetTestSupport.await(() -> outcome[0] != null));
        assertEquals("file:///wallpaper.jpg", outcome[0]);
    }
}

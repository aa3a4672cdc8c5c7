/*
 * Static helpers that open bottom sheets, dialogs, system screens and external apps from an
 * activity. Most methods do their work at call time and return Observable.just(true), so the side
 * effect happens before anyone subscribes, and the value says nothing about the outcome.
 * openCamera and openCropView instead wrap their work in fromCallable, so nothing happens until
 * subscription, and the work runs on whatever thread or scheduler the subscription uses. Gallery,
 * camera and crop launches report back through the calling activity's onActivityResult; the
 * gallery and camera use the request codes passed in here.
 */
package com.allelor.clean.presentation.navigator;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.allelor.R;
import com.allelor.entities.billing.ProductItemType;
import com.allelor.entities.widget.StatsWidgetItem;
import com.allelor.pl.features.backgroundpicture.canvywallpaper.view.CanvyWallpaperBottomSheet;
import com.allelor.pl.features.backgroundpicture.setbackground.view.SetWallpaperViewBottomSheet;
import com.allelor.pl.features.widgets.picturewidget.canvypicture.view.CanvySelectPictureWidgetBottomSheet;
import com.allelor.pl.features.widgets.picturewidget.editpicturewidget.view.EditPictureWidgetBottomSheet;
import com.allelor.pl.features.widgets.picturewidget.widget.view.EditAppHeaderDialog;
import com.allelor.pl.features.widgets.picturewidget.widget.view.NoGoogleAccountAttachedDialog;
import com.allelor.pl.features.widgets.picturewidget.widget.view.ThankYouAppHeaderDialog;
import com.allelor.pl.features.widgets.stats.efficacy.view.ExpandedEffectivenessDialog;
import com.allelor.pl.features.widgets.stats.socialreciprocity.view.ExpandedSocialReciprocityDialog;
import com.allelor.pl.features.widgets.theme.view.ExpandedThemeDialog;
import com.allelor.pl.features.widgets.weather.view.ExpandedWeatherDialog;
import com.allelor.util.CanvyToast;
import com.allelor.util.CanvyUtils;
import com.yalantis.ucrop.UCrop;

import java.util.List;

import rx.Observable;

public class NavigatorViews {


    /**
     * Shows the sheet on the activity's support fragment manager under the sheet's TAG; the
     * emitted true neither waits for nor reflects the user's choice.
     */
    public static Observable<Boolean> openSetCanvyWallpaperDialog(AppCompatActivity context, boolean isHomeScreenPicture) {
        SetWallpaperViewBottomSheet.newInstance(isHomeScreenPicture).show(context.getSupportFragmentManager(), SetWallpaperViewBottomSheet.TAG);
        return Observable.just(true);
    }

    public static Observable<Boolean> openCanvyWallpaperDialog(AppCompatActivity context, boolean isHomeScreenPicture) {
        CanvyWallpaperBottomSheet.newInstance(isHomeScreenPicture).show(context.getSupportFragmentManager(), CanvyWallpaperBottomSheet.TAG);
        return Observable.just(true);
    }

    public static Observable<Boolean> openGallery(Activity context, int galleryRequestCode) {
        // ACTION_PICK with an image MIME type lets a gallery-type app return a picture to the
        // activity under galleryRequestCode.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        // resolveActivity is checked first because starting an intent no app handles throws
        // ActivityNotFoundException; without a handler a toast is shown and true is still emitted.
        if (galleryIntent.resolveActivity(context.getPackageManager()) != null) {
            // The picked image's content URI arrives as the data of the result intent.
            context.startActivityForResult(galleryIntent, galleryRequestCode);
        } else {
            CanvyToast.getSharedInstance().showToast(context.getString(R.string.no_app_to_fulfill_this_action));
        }
        return Observable.just(true);
    }

    public static Observable<Boolean> openCamera(Activity context, String outputUri, int cameraRequestCode) {
        // Deferred: the URI is parsed and the camera launched only when the returned Observable is
        // subscribed.
        return Observable.fromCallable(() -> {
            Uri outputUriFile = Uri.parse(outputUri);

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
                // Write access to the output URI is granted by API level: 21 and up use the flag
                // alone, 16 to 20 attach the URI as clip data so the flag covers it, and older
                // levels grant permission to each package that can handle the capture intent.
                if (Build.VERSION.SDK_INT >= 21) {
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else if (Build.VERSION.SDK_INT >= 16) {
                    // Grant write access to the output uri through the intent's clip data
                    ClipData clipData = ClipData.newUri(context.getContentResolver(), "Photo", outputUriFile);
                    cameraIntent.setClipData(clipData);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    // MATCH_DEFAULT_ONLY keeps only activities that accept implicit intents, the
                    // ones that could actually receive this one.
                    List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        context.grantUriPermission(packageName, outputUriFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    }
                }
            } else {
                CanvyToast.getSharedInstance().showToast(context.getString(R.string.no_app_to_fulfill_this_action));
                // Emits true here as well, so a subscriber cannot tell a missing camera app from a
                // launched one.
                return true;
            }
            // EXTRA_OUTPUT makes the camera save the full image at this URI instead of returning a
            // thumbnail in the result intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUriFile);
            cameraIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            context.startActivityForResult(cameraIntent, cameraRequestCode);
            return true;
        });
    }

    /**
     * Deferred like openCamera. Passing 0 for both ratio values crops to the screen's aspect
     * ratio; any other pair goes to UCrop unchanged, even if only one of them is 0.
     */
    public static Observable<Boolean> openCropView(Activity context, String sourcePath, String destinationPath,
                                                   float aspectRatioX, float aspectRatioY) {

        return Observable.fromCallable(() -> {
            float ratioX = aspectRatioX;
            float ratioY = aspectRatioY;
            UCrop.Options options = new UCrop.Options();
            options.setToolbarColor(CanvyUtils.Colors.getColor(context, R.color.primary_dark));
            options.setStatusBarColor(CanvyUtils.Colors.getColor(context, R.color.primary));
            options.setToolbarWidgetColor(CanvyUtils.Colors.getColor(context, R.color.grey_1));
            options.setToolbarTitle(context.getString(R.string.edit_action));

            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

            // no ratio given: use the screen's aspect ratio
            if (ratioX == 0.0f && ratioY == 0.0f) {
                // Example: a 1080 x 1920 screen has gcd 120, giving a ratio of 9 : 16; the integer
                // divisions are exact because the gcd divides both sizes.
                int gcd = CanvyUtils.Metrics.maxCommonDivisor(displayMetrics.widthPixels, displayMetrics.heightPixels);
                ratioX = displayMetrics.widthPixels / gcd;
                ratioY = displayMetrics.heightPixels / gcd;
            }

            // Output is capped at the screen's pixel size; UCrop starts its own crop activity,
            // whose result comes back to context's onActivityResult.
            UCrop.of(Uri.parse(sourcePath), Uri.parse(destinationPath))
                    .withOptions(options)
                    .withAspectRatio(ratioX, ratioY)
                    .withMaxResultSize(displayMetrics.widthPixels, displayMetrics.heightPixels)
                    .start(context);
            return true;
        });
    }

    public static Observable<Boolean> openSelectCanvyPictureWidgetDialog(AppCompatActivity context, boolean isHomeScreenPicture) {
        CanvySelectPictureWidgetBottomSheet.newInstance(isHomeScreenPicture)
                .show(context.getSupportFragmentManager(), CanvySelectPictureWidgetBottomSheet.TAG);
        return Observable.just(true);
    }

    public static Observable<Boolean> openEditPictureWidgetDialog(AppCompatActivity context) {
        EditPictureWidgetBottomSheet.newInstance().show(context.getSupportFragmentManager(), EditPictureWidgetBottomSheet.TAG);
        return Observable.just(true);
    }

    public static Observable<Boolean> openEditAppHeaderDialog(AppCompatActivity context) {
        EditAppHeaderDialog.newInstance("picture_widget").show(context.getSupportFragmentManager(), EditAppHeaderDialog.TAG);
        return Observable.just(true);
    }

    public static Observable<Boolean> openThankYouAppHeaderWidgetDialog(AppCompatActivity context) {
        ThankYouAppHeaderDialog.newInstance().show(context.getSupportFragmentManager(), ThankYouAppHeaderDialog.TAG);
        return Observable.just(true);
    }

    /**
     * The stats variants build the dialog from a StatsWidgetItem; the preview variants below build
     * the same dialog classes from a product type, title and preview image URL, and show them
     * under the same TAG.
     */
    public static Observable<Boolean> openExpandedSocialReciprocityDialog(AppCompatActivity context, StatsWidgetItem statsWidgetItem) {
        ExpandedSocialReciprocityDialog.newInstance(statsWidgetItem).show(context.getSupportFragmentManager(), ExpandedSocialReciprocityDialog.TAG);
        return Observable.just(true);
    }

    public static Observable<Boolean> openExpandedEfficacyDialog(AppCompatActivity context, StatsWidgetItem statsWidgetItem) {
        ExpandedEffectivenessDialog.newInstance(statsWidgetItem).show(context.getSupportFragmentManager(), ExpandedEffectivenessDialog.TAG);
        return Observable.just(true);
    }

    public static Observable<Boolean> openPreviewExpandedEfficacyDialog(AppCompatActivity context, ProductItemType productItemType, String title, String previewImageUrl) {
        ExpandedEffectivenessDialog.newInstance(productItemType, title, previewImageUrl).show(context.getSupportFragmentManager(), ExpandedEffectivenessDialog.TAG);
        return Observable.just(true);
    }

    public static Observable<Boolean> openPreviewExpandedSocialReciprocityDialog(AppCompatActivity context, ProductItemType productItemType, String title, String previewImageUrl) {
        ExpandedSocialReciprocityDialog.newInstance(productItemType, title, previewImageUrl).show(context.getSupportFragmentManager(), ExpandedSocialReciprocityDialog.TAG);
        return Observable.just(true);
    }

    public static Observable<Boolean> openPreviewThemeDialog(AppCompatActivity context, ProductItemType productItemType, String title, String previewImageUrl) {
        ExpandedThemeDialog.newInstance(productItemType, title, previewImageUrl).show(context.getSupportFragmentManager(), ExpandedThemeDialog.TAG);
        return Observable.just(true);
    }

    public static Observable<Boolean> openAddNewGoogleAccountActivity(AppCompatActivity context) {
        // FLAG_ACTIVITY_NEW_TASK starts the system add-account screen in its own task; the extra
        // limits the offered account types to the single one listed.
        Intent intent = new Intent(Settings.ACTION_ADD_ACCOUNT)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[]{"com.google"});

        // If no activity handles the intent, nothing opens and true is still emitted; unlike the
        // gallery and camera methods, no toast is shown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
        return Observable.just(true);
    }

    public static Observable<Boolean> openNoGoogleAccountAttachedDialog(AppCompatActivity context) {
        NoGoogleAccountAttachedDialog.newInstance().show(context.getSupportFragmentManager(), NoGoogleAccountAttachedDialog.TAG);
        return Observable.just(true);
    }

    /**
     * Shares a URL string from resources as plain text through a system chooser with a title from
     * resources; unlike the other methods it returns nothing and runs at once.
     */
    public static void openShareCanvy(Context context) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.google_play_url));
        shareIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_canvy_chooser_title)));
    }

    public static Observable<Boolean> openPreviewExpandedWeatherDialog(AppCompatActivity context, ProductItemType productItemType, String title, String previewImageUrl) {
        ExpandedWeatherDialog.newInstance(productItemType, title, previewImageUrl).show(context.getSupportFragmentManager(), ExpandedWeatherDialog.TAG);
        return Observable.just(true);
    }

    public static Observable<Boolean> openNetworkSettings(Context context) {
        // Opens the top-level system settings screen, not a network-specific page, with no
        // resolveActivity check before starting it.
        Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
        context.startActivity(settingsIntent);
        return Observable.just(true);
    }

    public static Observable<Boolean> openLocationSettings(Context context) {
        // Opens the location source settings screen, where the user can switch location providers
        // on.
        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(locationIntent);
        return Observable.just(true);
    }
}

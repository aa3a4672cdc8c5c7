/*
 * Screen for choosing the wallpaper shown behind the contacts grid: the user can take a photo,
 * pick one from the gallery, choose a bundled wallpaper or reset it, and confirm with the
 * check-mark button. Click handlers check runtime permissions and then call the presenter, which
 * calls back through the ViewOps methods to show the camera, gallery, crop screen, loader, preview
 * and result. Camera, gallery and crop results return through onActivityResult and are routed back
 * to the presenter. The camera's URI pair is held in destinationUri between showCamera and the
 * result, and it is written to the saved instance state so it survives recreation of the activity
 * while another app is in front.
 */
package com.allelor.pl.features.backgroundpicture.old.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.settings.FontSize;
import com.allelor.pl.contacts.OnContactsControllerListener;
import com.allelor.pl.contacts.view.ContactTileListener;
import com.allelor.pl.contacts.view.ContactsGridLoader;
import com.allelor.pl.features.backgroundpicture.canvywallpaper.model.CanvyWallpaperEnum;
import com.allelor.pl.features.backgroundpicture.canvywallpaper.view.CanvyWallpaperBottomSheet;
import com.allelor.pl.features.backgroundpicture.old.BackgroundPictureMVP;
import com.allelor.pl.features.backgroundpicture.old.presenter.BackgroundPicturePresenter;
import com.allelor.pl.features.main.ContactsAction;
import com.allelor.pl.features.settings.adapter.FontItemsEnumAdapter;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyToast;
import com.allelor.util.CanvyUtils.Colors;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

import static android.content.pm.PackageManager.MATCH_DEFAULT_ONLY;
import static android.os.Build.VERSION_CODES.JELLY_BEAN;
import static android.os.Build.VERSION_CODES.LOLLIPOP;
import static com.allelor.util.CanvyUtils.Metrics.maxCommonDivisor;

public class BackgroundPictureActivity extends AppCompatActivity implements BackgroundPictureMVP.ViewOps {

    public static final int REQUEST_BACKGROUND_PICTURE = 3101;

    /**
     * Request codes for this screen's activity results and permission prompts; they share the
     * onActivityResult switch with UCrop.REQUEST_CROP and the permission callback, so each must
     * stay distinct from the others.
     */
    private static final int REQUEST_CAMERA = 3117;
    private static final int REQUEST_GALLERY = 3116;
    private static final int REQUEST_STORAGE_PERMISSION = 3118;
    private static final int REQUEST_CAMERA_PERMISSION = 3119;

    @BindView(R.id.contacts_grid)
    RecyclerView contacts_grid;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.reset_wallpaper_textView)
    TextView reset_wallpaper_textView;


    private Dialog pdMainLoader;
    private BackgroundPictureMVP.PresenterOps presenter;
    /**
     * Pair from the presenter's buildSchemaUri: the camera writes to second, while first is handed
     * to the presenter after capture and its file is deleted once a crop succeeds.
     */
    private Pair<Uri, Uri> destinationUri;

    private ErrorBaseView errorView;

    private static final String STATE_DESTINATION_URI_FIRST = "destination_uri_first";
    private static final String STATE_DESTINATION_URI_SECOND = "destination_uri_second";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pair is restored only when first was saved; second may be null in the rebuilt pair.
        if (savedInstanceState != null) {
            Uri first = savedInstanceState.getParcelable(STATE_DESTINATION_URI_FIRST);
            Uri second = savedInstanceState.getParcelable(STATE_DESTINATION_URI_SECOND);
            if (first != null) {
                destinationUri = new Pair<>(first, second);
            }
        }
        // The theme must be set before setContentView so the inflated layout uses the
        // font-dependent theme.
        changeThemeDependingOnFont();
        setContentView(R.layout.activity_background_picture);
        ButterKnife.bind(this);
        errorView = new ErrorBaseView(this);
        // This activity serves as the view and the ErrorBaseView as the error handler; init runs
        // after ButterKnife.bind because its callbacks write to imageView and contacts_grid.
        presenter = new BackgroundPicturePresenter(this, errorView, this);
        presenter.init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (destinationUri != null) {
            outState.putParcelable(STATE_DESTINATION_URI_FIRST, destinationUri.first);
            outState.putParcelable(STATE_DESTINATION_URI_SECOND, destinationUri.second);
        }
    }

    private void changeThemeDependingOnFont() {
        // The stored font size is mapped through FontSize and FontItemsEnumAdapter to a theme
        // resource.
        SettingsInteractor settingsInteractor = new SettingsInteractor(this);
        setTheme(
                FontItemsEnumAdapter.getThemeResource(
                        FontSize.fromValue(
                                settingsInteractor.getFontSize()
                        )
                )
        );
    }

    @Override
    public void loadBackgroundImage(Uri uri) {
        // The background colour and the previous image are cleared first so an earlier colour or
        // picture does not remain; a null URI leaves the view blank.
        imageView.setBackgroundColor(0);
        imageView.setImageResource(0);
        if (uri != null) {
            Glide.with(this)
                    .load(uri)
                    .into(imageView);
        }
    }

    @Override
    public void loadBackgroundImage(int drawableId) {
        // Only the colour is cleared here, since Glide replaces the image.
        imageView.setBackgroundColor(0);
        Glide.with(this)
                .load(drawableId)
                .into(imageView);
    }

    @Override
    public void loadBackgroundColor(int colorId) {
        // The image is removed so the colour shows; the argument goes to setBackgroundColor as a
        // colour value and is not resolved as a resource.
        imageView.setImageResource(0);
        imageView.setBackgroundColor(colorId);
    }

    @Override
    public void loadContacts(List<ContactEntity> contacts) {

        // All tile and grid callbacks are empty, so the grid is a display-only preview of how the
        // contacts look over the background.
        ContactTileListener _contactTileListener = new ContactTileListener() {
            @Override
            public void onTileDoubleClick(View tileView, Tile tile) {

            }

            @Override
            public void onTileClick(View tileView, Tile tile) {

            }

            @Override
            public void onTileLongClick(View tileView, Tile tile, float x, float y) {

            }

            @Override
            public void onTileSelection(View tileView, Tile tile, List<Tile> selectedTiles, float x, float y) {

            }

            @Override
            public void onContactChannelIconClick(View channelIconView, Tile tile) {

            }
        };

        OnContactsControllerListener onContactsControllerListener = new OnContactsControllerListener() {

            @Override
            public void onContactsLoaded() {

            }

            @Override
            public void onContactsScrolling(int dy) {

            }

            @Override
            public void onScrollStateChanged() {

            }
        };

        // A new loader is built on each call and bound to the same RecyclerView; the contacts are
        // applied as a quick refresh and the spacing is then recomputed.
        ContactsGridLoader contactsGridLoader = new ContactsGridLoader(
                this,
                contacts_grid,
                onContactsControllerListener,
                _contactTileListener,
                0,
                0
        );

        contactsGridLoader.contactsUpdateFinished(contacts, ContactsAction.CONTACTS_QUICK_REFRESH);
        contactsGridLoader.notifyContactsSpacingChanged();

    }

    @Override
    public void showCamera(Pair<Uri, Uri> uri) {
        // Stored before launching because onActivityResult reads destinationUri.first when the
        // camera returns.
        this.destinationUri = uri;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles image capture, nothing is launched and no message is shown, but the
        // pair stays stored.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Write access to uri.second is granted according to platform level. From Lollipop the
            // flag alone is enough because the platform moves EXTRA_OUTPUT into the intent's
            // ClipData. On Jelly Bean to KitKat the ClipData is set by hand so the flag covers the
            // URI. Below that, each activity able to handle the intent is granted the permission
            // directly.
            if (Build.VERSION.SDK_INT >= LOLLIPOP) {
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else if (Build.VERSION.SDK_INT >= JELLY_BEAN) {
                takePictureIntent.setClipData(ClipData.newUri(getContentResolver(), "Photo", uri.second));
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, uri.second, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri.second);
            takePictureIntent.putExtra("android.intent.extra.screenOrientation", 1);
            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        }
    }

    @Override
    public void showBlockingLoader() {
        showBlockingLoader(R.string.VA_Loading);
    }


    public void showBlockingLoader(int string_id) {
        // Any dialog already showing is dismissed first, so at most one loader is on screen and
        // pdMainLoader always holds the latest one.
        if (pdMainLoader != null) {
            pdMainLoader.dismiss();
        }
        pdMainLoader = CanvyProgressDialog.buildProgressDialog(this, getString(string_id));
        pdMainLoader.show();
    }

    @Override
    public void hideBlockingLoader() {
        // Does nothing when no loader is showing, so the cancel, null-result and error paths can
        // all call it without checks.
        if (pdMainLoader != null) {
            pdMainLoader.dismiss();
            pdMainLoader = null;
        }
    }

    @Override
    public void showError() {
        CanvyToast.getSharedInstance().showToast(getString(R.string.something_went_wrong));
    }

    @Override
    public void showNetworkError() {
        errorView.showNoNetworkError();
    }

    @Override
    public void showGallery() {
        // The picked image's content URI comes back as the result data and is sent to the
        // presenter for cropping.
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, REQUEST_GALLERY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled camera, gallery or crop, just
        // dismisses the loader; OK results for other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GALLERY:
                    // data.getData() may be null; the presenter's cropUri handles that by hiding
                    // the loader.
                    presenter.onGalleryResult(data.getData());
                    break;
                case REQUEST_CAMERA:
                    // Relies on destinationUri having been set in showCamera or restored in
                    // onCreate.
                    presenter.onCameraResult(destinationUri.first);
                    break;
                case UCrop.REQUEST_CROP:
                    // When the crop has output, the file at destinationUri.first's path is deleted
                    // before the cropped URI goes to the presenter, which stores it and hides the
                    // loader; without output the loader is simply dismissed.
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        if (destinationUri != null) {
                            File file = new File(destinationUri.first.getPath());
                            file.delete();
                        }

                        presenter.setUri(resultUri);
                    } else {
                        hideBlockingLoader();
                    }
                    break;
            }
        } else {
            hideBlockingLoader();
        }
    }

    @Override
    public void showCropView(Uri sourceUri, Uri destinationUri) {
        showCustomCrop(sourceUri, destinationUri);
    }

    private void showCustomCrop(Uri uri, Uri destinationUri) {

        // Styles the crop screen's toolbar and status bar and sets its title.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(Colors.getColor(this, R.color.primary_dark));
        options.setStatusBarColor(Colors.getColor(this, R.color.primary));
        options.setToolbarWidgetColor(Colors.getColor(this, R.color.grey_1));
        options.setToolbarTitle(getString(R.string.edit_action));

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Crop to the screen's aspect ratio so the wallpaper fills the screen
        final int cropAspectRatioSum =
                maxCommonDivisor(
                        metrics.widthPixels,
                        metrics.heightPixels
                );

        // Both sides are divided by the value from maxCommonDivisor, held in the variable named
        // cropAspectRatioSum, to get a whole-number ratio: for a 1080x1920 screen a divisor of 120
        // gives aspectX 9 and aspectY 16.
        final int aspectX = metrics.widthPixels / cropAspectRatioSum;
        final int aspectY = metrics.heightPixels / cropAspectRatioSum;

        UCrop.of(uri, destinationUri)
                .withOptions(options)
                .withAspectRatio(aspectX, aspectY)
                .withMaxResultSize(metrics.widthPixels, metrics.heightPixels)
                .start(this);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    @Override
    public void showCanvyWallpaper() {
        CanvyWallpaperBottomSheet canvyWallpaperBottomSheet = new CanvyWallpaperBottomSheet();
        canvyWallpaperBottomSheet.show(getSupportFragmentManager(), "CanvyWallpaperBottomSheet");
    }

    /**
     * Forwards a chosen bundled wallpaper to the presenter, which ignores null and otherwise
     * stores it and reloads the preview.
     */
    public void onCanvyWallpaperSelected(CanvyWallpaperEnum wallpaperEnum) {
        presenter.onCanvyWallpaperSelected(wallpaperEnum);
    }

    @OnClick(R.id.canvy_wallpaper_layout)
    public void onCanvyWallpaperClicked() {
        presenter.onCanvyWallpaperClicked();
    }

    @OnClick(R.id.take_photo_layout)
    public void onTakePhotoClicked() {
        // Without the camera permission the runtime prompt is shown instead; when it is granted,
        // onRequestPermissionsResult calls this method again, and that call reaches the presenter.
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION
            );
        } else {
            presenter.onTakePhotoClicked();
        }

    }

    @OnClick(R.id.add_photo_layout)
    public void onGalleryClicked() {
        // The gallery needs both read and write storage permission; a grant re-enters this method
        // in the same way.
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_PERMISSION
            );
        } else {
            presenter.onGalleryClicked();
        }

    }

    @OnClick(R.id.fab_button)
    public void onCheckMarkClicked() {
        presenter.onCheckMarkClicked();
    }

    @OnClick(R.id.reset_wallpaper_textView)
    public void onResetWallpaperClicked() {
        presenter.onResetWallpaperClicked();
    }

    @Override
    public void showSuccess() {
        // Reached after the presenter has saved the background, so the caller gets RESULT_OK and
        // the screen closes.
        setResult(Activity.RESULT_OK);
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant re-runs the matching click handler, which checks the permission again before
        // calling the presenter; a denial shows a toast with the permission's title formatted into
        // the enable-permission message.
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                onGalleryClicked();
            } else {
                CanvyToast.getSharedInstance()
                        .showToast(String.format(
                                getString(R.string.toast_enable_permission),
                                getString(R.string.permission_storage_title))
                        );
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                onTakePhotoClicked();
            } else {
                CanvyToast.getSharedInstance()
                        .showToast(String.format(
                                getString(R.string.toast_enable_permission),
                                getString(R.string.permission_camera_title))
                        );
            }
        }
    }

    @Override
    public void setResetWallpaperRed() {
        // Colours the reset label with the accent colour resource; setResetWallpaperBlack uses
        // secondary_text_color instead.
        reset_wallpaper_textView.setTextColor(Colors.getColor(this, R.color.accent));
    }

    @Override
    public void setResetWallpaperBlack() {
        reset_wallpaper_textView.setTextColor(Colors.getColor(this, R.color.secondary_text_color));
    }

}

/*
 * Lets the user pick, crop and save a profile picture for a device contact or for the user's own
 * account, shown over a blurred snapshot of the screen that launched it. One of the static
 * builders fills the start intent; onCreate reads those extras and wires the presenter, the avatar
 * view and a horizontal list of candidate pictures. Once contacts permission is granted the
 * current picture or placeholder is shown; once storage permission is granted, candidate pictures
 * are fetched. Camera and gallery results go through a square UCrop step, are appended to the list
 * and are saved through the presenter. Permission prompts for contacts and storage go through
 * custom dialogs that call back into resolvePermission.
 */
package com.allelor.pl.features.editphoto.view;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.signature.ObjectKey;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.allelor.R;
import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.interactor.DeviceContactInteractor;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.pl.features.analytics.common.AnalyticsDiscovery;
import com.allelor.pl.features.editphoto.interfaces.EditPhotoMVP;
import com.allelor.pl.features.editphoto.interfaces.OnPictureClickListener;
import com.allelor.pl.features.editphoto.model.EditPhotoModel;
import com.allelor.pl.features.editphoto.model.LocalContactData;
import com.allelor.pl.features.editphoto.model.PictureProvider;
import com.allelor.pl.features.editphoto.model.PictureViewModel;
import com.allelor.pl.features.editphoto.presenter.EditPhotoPresenter;
import com.allelor.pl.features.menu.blur.BlurBuilder;
import com.allelor.pl.features.tutorial.TutorialManager;
import com.allelor.pl.features.tutorial.TutorialTouchListener;
import com.allelor.pl.permissions.PermissionDialog;
import com.allelor.pl.permissions.PermissionDialogFactory;
import com.allelor.util.CanvyUtils;
import com.allelor.util.GlideApp;
import com.allelor.util.GlideRequest;
import com.allelor.util.ImageUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class EditPhotoActivity extends AppCompatActivity implements EditPhotoMVP.RequiredViewOps, OnPictureClickListener, PermissionDialog.PermissionResolver {
    @SuppressWarnings("WeakerAccess")
    public static final String KEY_IMAGE_SEARCH_EMAILS_ARRAY = "com.allelor.IMAGE_SEARCH_EMAILS_ARRAY";
    /**
     * Extras keys shared by both start intents, loadExtras and the result intent set in
     * finishWithResult.
     */
    public static final String KEY_IMAGE_SEARCH_PHONES_ARRAY = "com.allelor.IMAGE_SEARCH_PHONES_ARRAY";
    public static final String KEY_IMAGE_CONTACT_ID = "com.allelor.IMAGE_CONTACT_ID";
    public static final String KEY_IMAGE_DEVICE_RAW_CONTACT_ID = "com.allelor.IMAGE_DEVICE_RAW_CONTACT_ID";
    public static final String KEY_IMAGE_DEVICE_CONTACT_ID = "com.allelor.IMAGE_DEVICE_CONTACT_ID";
    public static final String KEY_IMAGE_CONTACT_PHOTO_URI = "com.allelor.IMAGE_CONTACT_PHOTO_URI";
    public static final String KEY_IMAGE_CONTACT_NAME = "com.allelor.IMAGE_CONTACT_NAME";
    public static final String KEY_USER_ACCOUNT = "com.allelor.USER_ACCOUNT";
    public static final int RESULT_EDIT_PHOTO_ACTIVITY = 3115;
    public static final int RESULT_EDIT_PHOTO_PROFILE_ACTIVITY = 3116;
    /**
     * Request codes for onActivityResult; the crop step uses UCrop.REQUEST_CROP, and
     * lastActivityCode records which of these two produced the image being cropped.
     */
    private static final int REQUEST_PHOTO = 3116;
    private static final int REQUEST_CAMERA = 3117;
    public static final String TAG = EditPhotoActivity.class.getSimpleName();

    @BindView(R.id.gallery_button)
    AppCompatImageView bGallery;

    @BindView(R.id.camera_button)
    AppCompatImageView bCamera;

    @BindView(R.id.clear_photo_contact_image_button)
    AppCompatImageView bClearPhoto;

    @BindView(R.id.edit_photo_contact_image_button)
    AppCompatImageView bEditPhoto;

    @BindView(R.id.edit_photo_contact_name)
    TextView tvContactName;

    @BindView(R.id.edit_photo_images_list_loader)
    ProgressBar pbImageListLoader;

    @BindView(R.id.edit_photo_images_list)
    RecyclerView rvPhotos;

    @BindView(R.id.edit_photo_contact_image)
    AppCompatImageView ivContactImage;

    /**
     * The adapter is built over pictureViewModels itself, so addPhoto appends to that list and
     * then only notifies the adapter.
     */
    private PictureRecyclerViewAdapter adapter;
    /**
     * The camera writes to second, which goes out as EXTRA_OUTPUT; first is what gets cropped
     * after capture and whose file is deleted once a crop succeeds.
     */
    private Pair<Uri, Uri> destinationUri;
    private Uri defaultImageUri;
    private String contactName;
    /**
     * True when the launch extras carried a non-empty photo URI or a picture has since been set;
     * decides in onPostCreate whether to copy the existing picture or show the placeholder.
     */
    private boolean hasPhoto;
    private List<PictureViewModel> pictureViewModels;
    private EditPhotoMVP.PresenterOps presenter;
    private SettingsInteractor settingsInteractor;

    /**
     * Set just before launching the camera or gallery, so a cancelled crop can reopen the same
     * source.
     */
    private int lastActivityCode;

    /**
     * Pending PermissionsDispatcher requests and their open dialogs, both keyed by request code,
     * held between showing a rationale dialog and resolvePermission.
     */
    ArrayMap<PermissionDialog.PermissionRequestCode, PermissionRequest> requestedPermissions = new ArrayMap<>();
    ArrayMap<PermissionDialog.PermissionRequestCode, PermissionDialog> permissionDialogs = new ArrayMap<>();
    private boolean isUserAccount;
    /**
     * Set by any clear or new picture; finish only returns a result to the caller when this is
     * true and the screen is for a contact.
     */
    private boolean changed = false;
    /**
     * Built only for contact launches; it stays null for the user account, so every use of it sits
     * behind an isUserAccount check.
     */
    private LocalContactData localContactData;
    private ProgressDialog pdProcessImage;

    /**
     * Snapshots the caller's content view into the blur cache first, because onCreate paints its
     * background from that cache. Phone and email channel values go into separate lists, and each
     * list is added only when non-empty, so the receiver sees null for a missing one. Channels of
     * any other type are skipped.
     */
    public static Intent buildStartIntent(Activity context, ContactEntity entity) {
        BlurBuilder.getInstance().buildCache(context.findViewById(android.R.id.content));
        Intent intent = new Intent(context, EditPhotoActivity.class);
        List<ContactChannelEntity> contactChannelEntityList = entity.getContactChannelEntityList();
        if (contactChannelEntityList != null) {
            Iterator<ContactChannelEntity> it = contactChannelEntityList.iterator();
            List<String> emails = new ArrayList<>();
            List<String> phones = new ArrayList<>();

            while (it.hasNext()) {
                ContactChannelEntity entity1 = it.next();
                if (entity1.getChannelType() == ChannelType.Phone) {
                    phones.add(entity1.getData());
                    continue;
                }
                if (entity1.getChannelType() == ChannelType.Email) {
                    emails.add(entity1.getData());
                    continue;
                }
            }

            if (!emails.isEmpty()) {
                // The casts hold because both lists were created as ArrayList just above.
                intent.putStringArrayListExtra(KEY_IMAGE_SEARCH_EMAILS_ARRAY, (ArrayList<String>) emails);
            }
            if (!phones.isEmpty()) {
                intent.putStringArrayListExtra(KEY_IMAGE_SEARCH_PHONES_ARRAY, (ArrayList<String>) phones);
            }
        }

        intent.putExtra(KEY_IMAGE_CONTACT_ID, entity.getId());
        // If the raw contact id lookup throws a DAOException, the stack trace is printed and the
        // intent carries 0.
        long rawContactId = 0;
        try {
            rawContactId = new DeviceContactInteractor().getWriteRawContactId(context, entity.getDeviceContactId());
        } catch (DAOException e) {
            e.printStackTrace();
        }
        intent.putExtra(KEY_IMAGE_DEVICE_RAW_CONTACT_ID, rawContactId);
        intent.putExtra(KEY_IMAGE_DEVICE_CONTACT_ID, entity.getDeviceContactId());
        intent.putExtra(KEY_IMAGE_CONTACT_PHOTO_URI, entity.getPhotoUri());
        intent.putExtra(KEY_IMAGE_CONTACT_NAME, entity.getName());
        return intent;
    }

    /**
     * User-account variant: it carries a file path rather than a content URI, plus the flag that
     * makes loadExtras skip all contact ids.
     */
    public static Intent buildStartIntent(Activity context, String userName, String userPicturePath) {
        BlurBuilder.getInstance().buildCache(context.findViewById(android.R.id.content));
        Intent intent = new Intent(context, EditPhotoActivity.class);
        intent.putExtra(KEY_IMAGE_CONTACT_PHOTO_URI, userPicturePath);
        intent.putExtra(KEY_IMAGE_CONTACT_NAME, userName);
        intent.putExtra(KEY_USER_ACCOUNT, true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);
        // Reads the blur cache filled by buildStartIntent, so the screen relies on being started
        // through one of those builders.
        findViewById(android.R.id.content).setBackground(new BitmapDrawable(getResources(), BlurBuilder.getInstance().blurFromCache(this, true)));
        ButterKnife.bind(this);
        // Extras go first because init and the presenter calls that follow read contactName,
        // isUserAccount and localContactData.
        loadExtras(getIntent().getExtras());
        presenter = new EditPhotoPresenter(this, new ErrorEditPhotoView(this), new EditPhotoModel(this));
        init();
        setupRecyclerView();
        showTutorialIfItNeeds();
        new AnalyticsDiscovery(this).savePictureEditor();
    }

    private void init() {
        settingsInteractor = new SettingsInteractor(this);
        tvContactName.setText(contactName);
        pbImageListLoader.getIndeterminateDrawable()
                .setColorFilter(CanvyUtils.Colors.getColor(this, R.color.primary),
                        android.graphics.PorterDuff.Mode.SRC_IN);

        // Avatar mode shows the bundled default picture; otherwise a contact gets its tile picture
        // from the presenter, and the user account keeps whatever the layout shows.
        if (settingsInteractor.getDisplayTilesContent() == DisplayTilesContent.Avatar) {
            ivContactImage.setImageResource(R.drawable.default_user_picture);
        } else {
            if (!isUserAccount)
                presenter.showTilePicture(localContactData.getDeviceContactId());
        }
        // Non-cancelable, so the user cannot leave while the presenter processes an image between
        // showBlockingLoader and hideBlockingLoader.
        pdProcessImage = new ProgressDialog(this, R.style.CanvyProgressBarDialog);
        pdProcessImage.setMessage(getString(R.string.ProcessingImage));
        pdProcessImage.setIndeterminate(true);
        pdProcessImage.setCancelable(false);

        hideImagesLoader();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs the no-argument onPostCreate below only after the contacts permissions are granted,
        // or after the rationale dialog is accepted.
        EditPhotoActivityPermissionsDispatcher.onPostCreateWithPermissionCheck(this);
    }

    @NeedsPermission({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS})
    void onPostCreate() {
        // With an existing picture the presenter copies it from defaultImageUri; otherwise the
        // placeholder is chosen the same way as in init.
        if (hasPhoto) {
            presenter.copyDefaultPicture(defaultImageUri, localContactData);
        } else {
            if (settingsInteractor.getDisplayTilesContent() == DisplayTilesContent.Avatar) {
                ivContactImage.setImageResource(R.drawable.default_user_picture);
            } else {
                if (!isUserAccount)
                    presenter.showTilePicture(localContactData.getDeviceContactId());
            }
        }
        // Storage permission is requested only after the contacts flow has reached here, so the
        // two system prompts never overlap.
        EditPhotoActivityPermissionsDispatcher.fetchPhotosFromSocialWithPermissionCheck(this);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void fetchPhotosFromSocial() {
        // User accounts search by name alone; contacts pass their ids, emails and phones through
        // localContactData.
        if (getIntent().getBooleanExtra(KEY_USER_ACCOUNT, false)) {
            presenter.fetchProfilePhotoForUser(contactName);
        } else {
            presenter.fetchProfilePhotoForContact(localContactData);
        }
    }

    @OnClick(R.id.camera_button)
    void onCameraButton() {
        // Closes any tutorial target first so it does not stay over the camera or crop screens.
        TutorialManager.getInstance().dismissActiveTarget();
        EditPhotoActivityPermissionsDispatcher.onCameraWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void onCamera() {
        presenter.startCamera();
    }

    @OnClick(R.id.gallery_button)
    void onGalleryButton() {
        TutorialManager.getInstance().dismissActiveTarget();
        new AnalyticsDiscovery(this).savePictureSearch();
        EditPhotoActivityPermissionsDispatcher.onGalleryWithPermissionCheck(this);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onGallery() {
        presenter.selectLocalPhoto();
    }

    /**
     * Marks the screen as changed before the presenter clears the picture, so finish will report
     * the clear to the caller.
     */
    @OnClick(R.id.clear_photo_contact_image_button)
    void onClearContactImageButton() {
        TutorialManager.getInstance().dismissActiveTarget();
        changed = true;
        if (!isUserAccount) {
            presenter.clearProfileImageForContact(localContactData);
        } else {
            presenter.clearProfileImageForUser();
        }
    }

    @OnClick(R.id.edit_photo_contact_image_button)
    void onEditContactImageButton() {
        // Re-crops whichever list item the adapter has selected, using that item's local URI as
        // the source.
        presenter.showCropView(adapter.getSelectedItem().localUri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands grant results to PermissionsDispatcher, which calls the matching @NeedsPermission,
        // denied or never-ask method.
        EditPhotoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A gallery pick returns its image URI in the result data, which is sent straight
                // to cropping.
                case REQUEST_PHOTO:
                    Uri r = data.getData();
                    presenter.showCropView(r);
                    break;
                case REQUEST_CAMERA:
                    // The camera returns no data; the picture is read from the URI saved in
                    // showCamera.
                    if (destinationUri != null)
                        presenter.showCropView(destinationUri.first);
                    break;
                // A finished crop: the temporary camera capture is deleted, the cropped image is
                // added as a new list item and saved at its index. With three items already
                // listed, the crop becomes index 3 and is saved with position 3.
                case UCrop.REQUEST_CROP:
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        if (destinationUri != null)
                            new File(destinationUri.first.getPath()).delete();
                        PictureViewModel model = new PictureViewModel(PictureProvider.DEFAULT, resultUri, null, 0, 0);
                        addPhoto(model);
                        updateProfilePicture(model, pictureViewModels.size() - 1);
                    }
                    break;
                default:
                    break;
            }

        } else if (requestCode == UCrop.REQUEST_CROP && data == null) {
            // Crop was cancelled: reopen the source the image came from
            switch (lastActivityCode) {
                case REQUEST_PHOTO:
                    presenter.selectLocalPhoto();
                    break;
                case REQUEST_CAMERA:
                    presenter.startCamera();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        // The presenter is cleaned up and the shared blur cache destroyed before the activity is
        // torn down.
        presenter.cleanup();
        BlurBuilder.getInstance().destroyCache();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open tutorial target, and a second press leaves the screen.
        if (TutorialManager.getInstance().isShowing()) {
            TutorialManager.getInstance().dismissActiveTarget();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // The result must be set before super.finish, or the caller would not receive it.
        if (changed && !isUserAccount) {
            finishWithResult();
        }
        super.finish();
        // No enter animation and a fade out for the closing screen, matching its blurred overlay
        // look.
        overridePendingTransition(0, R.anim.fade_out);
    }

    /**
     * Returns all three contact ids so the caller can find which contact's picture changed.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra(KEY_IMAGE_CONTACT_ID, localContactData.getContactId());
        data.putExtra(KEY_IMAGE_DEVICE_CONTACT_ID, localContactData.getDeviceContactId());
        data.putExtra(KEY_IMAGE_DEVICE_RAW_CONTACT_ID, localContactData.getDeviceRawContactId());
        setResult(RESULT_OK, data);
    }

    /**
     * Launches the system camera when some app can handle the capture intent; if none can, nothing
     * happens and lastActivityCode is left as it was.
     */
    @Override
    public void showCamera(Pair<Uri, Uri> destinationUri) {
        this.destinationUri = destinationUri;

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // From API 21 the platform moves EXTRA_OUTPUT into the intent's ClipData for image
            // capture, so the write-grant flag covers it; older versions need the ClipData set by
            // hand for the grant to apply.
            if (Build.VERSION.SDK_INT >= 21) {
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                cameraIntent.setClipData(ClipData.newUri(getContentResolver(), "Photo", destinationUri.second));
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri.second);
            cameraIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            lastActivityCode = REQUEST_CAMERA;
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        }
    }

    @Override
    public void showGallery() {
        // Any image type can be picked; onActivityResult reads the chosen URI from the returned
        // data.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        lastActivityCode = REQUEST_PHOTO;
        startActivityForResult(photoPickerIntent, REQUEST_PHOTO);
    }

    @Override
    public void showCropView(Uri uri, Uri saveUri) {
        showCustomCrop(uri, saveUri);
    }

    @Override
    public void addPhoto(PictureViewModel pictureViewModel) {
        pictureViewModels.add(pictureViewModel);
        adapter.notifyItemInserted(pictureViewModels.size() - 1);
    }

    @Override
    public void setPhoto(Uri imageUri) {
        changed = true;
        if (!hasPhoto) {
            hasPhoto = true;
        }
        GlideRequest<Drawable> request = GlideApp.with(this)
                .load(imageUri)
                .placeholder(AppCompatResources.getDrawable(this, R.drawable.default_user_picture));
        // For a file on disk, the SHA-1 of its contents becomes the Glide cache signature, so a
        // file rewritten at the same path is reloaded rather than served from cache. A content
        // URI's path is not a real file, so it is loaded center-cropped with no signature.
        File file = new File(imageUri.getPath());
        if (file.exists()) {
            request.signature(new ObjectKey(ImageUtil.sha1(file)))
                    .into(ivContactImage);
        } else {
            request.centerCrop()
                    .into(ivContactImage);
        }
        if (hasPhoto)
            changeClearButtonVisibility(true);
    }

    @Override
    public void selectPhoto(int position) {
        // The scroll is posted first, at 200 ms, and selection at 300 ms, so the item is selected
        // after the list has moved to it.
        rvPhotos.postDelayed(() -> rvPhotos.scrollToPosition(position), 200);
        rvPhotos.postDelayed(() -> adapter.selectItem(position), 300);
    }

    @Override
    public void updateProfilePicture(PictureViewModel model, int position) {
        // The position lets the presenter match the saved picture to its list entry; the user
        // account needs no contact data.
        if (isUserAccount) {
            presenter.saveImageForUser(position, model);
        } else {
            presenter.saveImageForContact(position, model, localContactData);
        }
    }

    /**
     * Puts back the avatar or tile placeholder, hides the clear and edit buttons and drops the
     * list selection, then sets hasPhoto to false so the screen again counts as having no picture.
     */
    @Override
    public void clearContactImage() {
        if (settingsInteractor.getDisplayTilesContent() == DisplayTilesContent.Avatar) {
            ivContactImage.setImageResource(R.drawable.default_user_picture);
        } else {
            presenter.showTilePicture(localContactData.getDeviceContactId());
        }
        changeClearButtonVisibility(false);
        adapter.deselectCurrentItem();
        adapter.notifyDataSetChanged();
        hasPhoto = false;
    }

    @Override
    public void showTilePicture(Bitmap bitmap) {
        ivContactImage.setImageBitmap(bitmap);
    }

    @Override
    public void showImagesLoader() {
        pbImageListLoader.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the loader's space in the layout, so nothing shifts when it
     * is toggled.
     */
    @Override
    public void hideImagesLoader() {
        pbImageListLoader.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showBlockingLoader() {
        pdProcessImage.show();
    }

    @Override
    public void hideBlockingLoader() {
        pdProcessImage.dismiss();
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * With null extras, every field keeps its default: contactName stays null, hasPhoto false, and
     * localContactData null.
     */
    private void loadExtras(Bundle extras) {
        if (extras != null) {
            isUserAccount = extras.getBoolean(KEY_USER_ACCOUNT, false);
            contactName = extras.getString(KEY_IMAGE_CONTACT_NAME);
            if (!isUserAccount) {
                // The long ids default to 0 when absent, and the channel lists come back null when
                // the builder left them out.
                long contactId = extras.getLong(KEY_IMAGE_CONTACT_ID);
                long deviceContactId = extras.getLong(KEY_IMAGE_DEVICE_CONTACT_ID);
                long deviceRawContactId = extras.getLong(KEY_IMAGE_DEVICE_RAW_CONTACT_ID);
                ArrayList<String> emails = extras.getStringArrayList(KEY_IMAGE_SEARCH_EMAILS_ARRAY);
                ArrayList<String> phones = extras.getStringArrayList(KEY_IMAGE_SEARCH_PHONES_ARRAY);
                localContactData = new LocalContactData(contactName, contactId, deviceContactId, deviceRawContactId, emails, phones);
            }
            String photoUriStr = extras.getString(KEY_IMAGE_CONTACT_PHOTO_URI);
            // Null and empty strings both mean no existing picture, so defaultImageUri is set only
            // for a real value.
            hasPhoto = photoUriStr != null && !photoUriStr.isEmpty();
            if (hasPhoto) {
                // The user account passes a file path, contacts pass a URI
                if (isUserAccount) {
                    defaultImageUri = Uri.fromFile(new File(photoUriStr));
                } else {
                    defaultImageUri = Uri.parse(photoUriStr);
                }

            }
        }
    }

    /**
     * A horizontal strip starting at the first item, with fixed spacing between pictures from the
     * dimension resource.
     */
    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.scrollToPosition(0);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvPhotos.setLayoutManager(linearLayoutManager);
        pictureViewModels = new ArrayList<>();
        adapter = new PictureRecyclerViewAdapter(pictureViewModels, rvPhotos, this);
        rvPhotos.setAdapter(adapter);
        rvPhotos.setItemAnimator(new DefaultItemAnimator());
        rvPhotos.addItemDecoration(new HorizontalSpaceItemDecoration((int) getResources().getDimension(R.dimen.edit_photo_grid_image_spacing)));
    }

    /**
     * Crops to a 1:1 square no larger than CONTACT_IMAGE_SIZE on either side and writes to
     * destination; the result returns with UCrop.REQUEST_CROP.
     */
    private void showCustomCrop(Uri source, Uri destination) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(CanvyUtils.Colors.getColor(this, R.color.primary_dark));
        options.setStatusBarColor(CanvyUtils.Colors.getColor(this, R.color.primary));
        options.setToolbarWidgetColor(CanvyUtils.Colors.getColor(this, R.color.grey_1));
        options.setToolbarTitle(getString(R.string.edit_action));
        UCrop.of(source, destination)
                .withOptions(options)
                .withAspectRatio(1, 1)
                .withMaxResultSize(ImageUtil.CONTACT_IMAGE_SIZE, ImageUtil.CONTACT_IMAGE_SIZE)
                .start(EditPhotoActivity.this);
    }

    /**
     * The clear and edit buttons are shown or hidden together, since both act on the current
     * picture; INVISIBLE keeps their space in the layout.
     */
    void changeClearButtonVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        bClearPhoto.setVisibility(visibility);
        bEditPhoto.setVisibility(visibility);
    }

    private void showTutorialIfItNeeds() {

        if (TutorialManager.getInstance().shouldShowImageSearchTutorial()) {
            // Posting to a view delays the tutorial until layout is done, so bottom_layout has
            // real bounds to highlight.
            bGallery.post(() -> TutorialManager.getInstance()
                    .showImageSearch(EditPhotoActivity.this,
                            findViewById(R.id.bottom_layout),
                            isUserAccount,
                            new TutorialTouchListener() {
                                @Override
                                public void onAnywhereTap(TapTargetView view, MotionEvent ev) {
                                    TutorialManager.getInstance().dismissActiveTarget();
                                }

                                @Override
                                public void onSingleTap(TapTargetView view, MotionEvent ev) {
                                    TutorialManager.getInstance().dismissActiveTarget();
                                    // Left half of the bottom bar opens the camera, right half the gallery
                                    if (ev.getX() < findViewById(R.id.bottom_layout).getWidth() / 2)
                                        bCamera.performClick();
                                    else
                                        bGallery.performClick();
                                }
                            }));
        }
    }

    @OnShowRationale({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS})
    void showRationaleForContacts(PermissionRequest request) {
        // The request is stored so resolvePermission can proceed or cancel it once the user
        // answers the custom dialog.
        requestedPermissions.put(PermissionDialog.PermissionRequestCode.CONTACTS, request);
        PermissionDialog dialog = PermissionDialogFactory.buildContactsPermissionDialog(this);
        dialog.setPermissionResolver(this);
        dialog.show();
        permissionDialogs.put(PermissionDialog.PermissionRequestCode.CONTACTS, dialog);
    }

    @OnPermissionDenied({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS})
    void showDeniedForContacts() {
        // The request code's name is formatted into the message so the toast names which
        // permission group was refused.
        Toast.makeText(this, String.format(getString(R.string.toast_denied_permission), PermissionDialog.PermissionRequestCode.CONTACTS), Toast.LENGTH_LONG).show();
    }

    @OnNeverAskAgain({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS})
    void showNeverAskForContacts() {
        Toast.makeText(this, String.format(getString(R.string.toast_enable_permission), PermissionDialog.PermissionRequestCode.CONTACTS), Toast.LENGTH_LONG).show();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForStorage(PermissionRequest request) {
        requestedPermissions.put(PermissionDialog.PermissionRequestCode.STORAGE, request);
        PermissionDialog dialog = PermissionDialogFactory.buildStoragePermissionDialog(this);
        dialog.setPermissionResolver(this);
        dialog.show();
        permissionDialogs.put(PermissionDialog.PermissionRequestCode.STORAGE, dialog);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedForStorage() {
        Toast.makeText(this, String.format(getString(R.string.toast_denied_permission), PermissionDialog.PermissionRequestCode.STORAGE), Toast.LENGTH_LONG).show();
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskForStorage() {
        Toast.makeText(this, String.format(getString(R.string.toast_enable_permission), PermissionDialog.PermissionRequestCode.STORAGE), Toast.LENGTH_LONG).show();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(PermissionRequest request) {
        // The camera has no custom dialog: after a denial the system prompt is simply shown again.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showDeniedForCamera() {
        Toast.makeText(this, String.format(getString(R.string.toast_denied_permission), PermissionDialog.PermissionRequestCode.CAMERA), Toast.LENGTH_LONG).show();
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void showNeverAskForCamera() {
        Toast.makeText(this, String.format(getString(R.string.toast_enable_permission), PermissionDialog.PermissionRequestCode.CAMERA), Toast.LENGTH_LONG).show();
    }

    /**
     * Dismisses the dialog stored for this code and removes it from the map; does nothing when no
     * dialog is stored for it.
     */
    private void hidePermissionFragment(PermissionDialog.PermissionRequestCode requestCode) {
        if (permissionDialogs.containsKey(requestCode)) {
            permissionDialogs.get(requestCode).getDialog().dismiss();
            permissionDialogs.remove(requestCode);
        }
    }

    @Override
    public void resolvePermission(PermissionDialog.PermissionRequestCode requestCode, boolean accept) {
        // Only codes with a stored request are handled; each is answered once and then removed
        // together with its dialog, so a repeated callback for the same code does nothing.
        if (requestedPermissions.containsKey(requestCode)) {
            if (accept) {
                requestedPermissions.get(requestCode).proceed();
            } else {
                requestedPermissions.get(requestCode).cancel();
            }
            requestedPermissions.remove(requestCode);
            hidePermissionFragment(requestCode);
        }
    }
}

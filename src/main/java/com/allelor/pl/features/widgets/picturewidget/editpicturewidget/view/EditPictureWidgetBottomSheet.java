/*
 * Shows the bottom sheet for editing a picture widget and passes switch toggles and button clicks
 * to its presenter, then routes camera, crop and gallery activity results back to it. The
 * presenter is created and bound in onCreate, and init runs in onCreateView once the views are
 * bound, so the presenter's setup call can attach the switch listeners. For a camera capture a
 * pair of URIs is built first: the second is handed over when the capture starts and the first
 * when its result comes back. The pair is saved and restored with instance state so a result can
 * still be handled after the fragment is recreated. If the camera permission is missing it is
 * requested, and a grant retries the click.
 */
package com.allelor.pl.features.widgets.picturewidget.editpicturewidget.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractBottomSheetDialogFragment;
import com.allelor.clean.presentation.widgets.picture.EditPictureWidgetPresenterContract;
import com.allelor.clean.presentation.widgets.picture.EditPictureWidgetViewContract;
import com.allelor.entities.widget.PictureWidgetType;
import com.allelor.usecase.setwallpaper.OpenCameraUsecase;
import com.allelor.usecase.setwallpaper.OpenGalleryUsecase;
import com.allelor.util.CanvyUtils;
import com.allelor.util.ImageUtil;
import com.allelor.util.Log;
import com.yalantis.ucrop.UCrop;

import java.io.IOException;

import permissions.dispatcher.PermissionUtils;

public class EditPictureWidgetBottomSheet extends AbstractBottomSheetDialogFragment
        implements EditPictureWidgetViewContract {

    public static final String TAG = EditPictureWidgetBottomSheet.class.getName();

    /**
     * Request code for the camera permission; onRequestPermissionsResult acts only on this value.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1132;
    /**
     * Bundle keys for the two halves of destinationUri; onSaveInstanceState writes both together.
     */
    private static final String KEY_DESTINATION_URI_FIRST = "destination_uri_first";
    private static final String KEY_DESTINATION_URI_SECOND = "destination_uri_second";

    @BindView(R.id.switch_remove_text) SwitchCompat switch_remove_text;
    @BindView(R.id.switch_no_photo) SwitchCompat switch_no_photo;
    @BindView(R.id.reset_header_textView) TextView reset_header_textView;
    /**
     * Set by ImageUtil.buildSchemaUris when a photo is taken, or restored from saved state; null
     * until one of these happens.
     */
    private Pair<Uri, Uri> destinationUri;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity is cast to AppCompatActivity, so any other activity type fails here
        // with a ClassCastException.
        presenter = InjectionFactory.provideEditPictureWidgetPresenter(getActivity(), (AppCompatActivity)getActivity());
        presenter.bind(this);
        // The pair is rebuilt only when the first key exists, which happens only if a capture had
        // been started before the state was saved.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_DESTINATION_URI_FIRST)) {
            Uri first = savedInstanceState.getParcelable(KEY_DESTINATION_URI_FIRST);
            Uri second = savedInstanceState.getParcelable(KEY_DESTINATION_URI_SECOND);
            destinationUri = new Pair<Uri, Uri>(first, second);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // With no capture started nothing is written, so a recreated fragment starts with
        // destinationUri null again.
        if (destinationUri != null) {
            outState.putParcelable(KEY_DESTINATION_URI_FIRST, destinationUri.first);
            outState.putParcelable(KEY_DESTINATION_URI_SECOND, destinationUri.second);
        }
    }

    @Nullable @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_picture_widget, container, false);
        ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind, so the presenter's call back to setup finds the switches
        // already assigned.
        presenter().init();
        return view;
    }

    @Override public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the sheet undimmed.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private EditPictureWidgetPresenterContract presenter() {
        return (EditPictureWidgetPresenterContract) this.presenter;
    }

    @Override
    public void setup() {
        setCheckedChangeListeners();
    }

    @Override public void updateRemovePhoto(boolean removePhoto) {
        // The listener is removed before setChecked so a change made by the presenter does not
        // call switchRemovePhoto again; setCheckedChangeListeners then reattaches it. For example,
        // updateRemovePhoto(true) checks the switch without toggling the presenter back.
        switch_no_photo.setOnCheckedChangeListener(null);
        switch_no_photo.setChecked(removePhoto);
        setCheckedChangeListeners();
    }

    @Override public void updateRemoveText(boolean removeText) {
        switch_remove_text.setOnCheckedChangeListener(null);
        switch_remove_text.setChecked(removeText);
        setCheckedChangeListeners();
    }

    @Override public void setCanResetWallpaper(boolean canReset) {
        int color;
        if (canReset) {
            color = R.color.accent;
        } else {
            color = R.color.secondary_text_color;
        }
        reset_header_textView.setTextColor(CanvyUtils.Colors.getColor(getActivity(), color));
    }

    /**
     * Both listeners ignore isChecked and only tell the presenter to toggle, so each user flip is
     * exactly one toggle call. Each call replaces the listeners on both switches.
     */
    public void setCheckedChangeListeners() {
        CompoundButton.OnCheckedChangeListener switch_no_photo_listener = (button, isChecked) -> {
            presenter().switchRemovePhoto();
        };
        CompoundButton.OnCheckedChangeListener switch_photo_text_listener = (button, isChecked) ->
                presenter().switchRemoveText();

        switch_no_photo.setOnCheckedChangeListener(switch_no_photo_listener);
        switch_remove_text.setOnCheckedChangeListener(switch_photo_text_listener);
    }

    @Override public void handleError(Throwable e) {
        // Errors are only logged; nothing is shown to the user.
        Log.e(EditPictureWidgetBottomSheet.TAG, "handleError", e);
    }

    @OnClick(R.id.close_button) public void onCloseClicked() {
        presenter().onCloseClicked();
    }

    @OnClick(R.id.canvyPhoto_imageView) public void onCanvyPhotoClicked() {
        // This click passes 600L to allowClick, while the other buttons use its no-argument form.
        if (CanvyUtils.ClickUtil.allowClick(600L))
            presenter().onCanvyPhotoClicked();
    }

    @OnClick(R.id.take_photo_imageView) public void onTakePhotoClicked() {
        if (CanvyUtils.ClickUtil.allowClick()) {
            // With the permission already held, the URIs are built and the capture starts.
            // Otherwise a request is made, and a grant re-enters this method.
            if (PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.CAMERA)) {
                try {
                    destinationUri = ImageUtil.buildSchemaUris(getActivity());
                    presenter().onTakePhotoClicked(destinationUri.second.toString());
                }
                catch (IOException e) {
                    // On failure the presenter is not called, and destinationUri keeps whatever
                    // value it had before.
                    Log.e(EditPictureWidgetBottomSheet.TAG, "error buildingSchemaUris");
                }
            }
            else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
        }
    }

    @OnClick(R.id.add_photo_imageView) public void onAddPhotoClicked() {
        if (CanvyUtils.ClickUtil.allowClick())
            presenter().onAddPhotoClicked();
    }

    /**
     * Each branch acts only on RESULT_OK, so cancelled results and other request codes are
     * ignored. The crop output is stored as a STORAGE picture, and a gallery pick passes the
     * returned data URI.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1145: camera capture, 1144: gallery pick
        if (requestCode == OpenCameraUsecase.REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            presenter().onCameraResult(destinationUri.first.toString());
        }
        else if ((requestCode == UCrop.REQUEST_CROP) && resultCode == Activity.RESULT_OK) {
            presenter().updatePictureWidget(PictureWidgetType.STORAGE, UCrop.getOutput(data).toString());
        }
        else if (requestCode == OpenGalleryUsecase.REQUEST_GALLERY && resultCode == Activity.RESULT_OK) {
            presenter().onGalleryResult(data.getData().toString());
        }
    }

    @Override public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults != null) {
            // Only the first grant result is checked, because the request asks for the CAMERA
            // permission alone. The retried click must pass allowClick again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onTakePhotoClicked();
            }
        }
    }

    @OnClick(R.id.reset_header_textView) public void onResetWallpaperClicked() {
        presenter().onResetHeaderClicked();
    }

    public static EditPictureWidgetBottomSheet newInstance() {
        return new EditPictureWidgetBottomSheet();
    }
}

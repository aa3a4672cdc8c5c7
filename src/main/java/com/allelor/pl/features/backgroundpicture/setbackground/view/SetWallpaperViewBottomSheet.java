/*
 * Shows the wallpaper options as a bottom sheet dialog and acts as the view for the wallpaper
 * presenter. `onCreate` builds the presenter through `InjectionFactory` and binds this fragment to
 * it, and clicks are forwarded to it after a `ClickUtil.allowClick` check. Activity results are
 * routed by request code: the camera result sends `destinationUri.first` on, the gallery result
 * sends its data URI, and the crop result stores the cropped image as a `STORAGE` wallpaper.
 * `isFullScreen` comes from the fragment arguments and controls the window flags. The camera URI
 * pair is kept in the saved state so it survives recreation.
 */
package com.allelor.pl.features.backgroundpicture.setbackground.view;

import android.Manifest;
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
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractBottomSheetDialogFragment;
import com.allelor.clean.presentation.setwallpaper.SetWallpaperPresenterContract;
import com.allelor.clean.presentation.setwallpaper.SetWallpaperViewContract;
import com.allelor.entities.settings.BackgroundType;
import com.allelor.pl.features.settings.view.SettingsActivity;
import com.allelor.usecase.setwallpaper.OpenCameraUsecase;
import com.allelor.usecase.setwallpaper.OpenGalleryUsecase;
import com.allelor.util.CanvyUtils;
import com.allelor.util.ImageUtil;
import com.allelor.util.Log;
import com.yalantis.ucrop.UCrop;

import java.io.IOException;

import permissions.dispatcher.PermissionUtils;

import static android.app.Activity.RESULT_OK;
import static android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

public class SetWallpaperViewBottomSheet extends
        AbstractBottomSheetDialogFragment implements SetWallpaperViewContract {

    public static final String TAG = SetWallpaperViewBottomSheet.class.getCanonicalName();
    /**
     * Request code passed to `requestPermissions` and checked again in
     * `onRequestPermissionsResult`.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1132;
    private static final String ARG_FULL_SCREEN = "isFullScreen";
    private static final String STATE_DESTINATION_FIRST = "destinationUriFirst";
    private static final String STATE_DESTINATION_SECOND = "destinationUriSecond";

    @BindView(R.id.switch_transparent_tiles) SwitchCompat switch_transparent_tiles;

    @BindView(R.id.reset_wallpaper_textView) TextView reset_wallpaper_textView;

    @BindView(R.id.close_button) AppCompatImageView close_button;

    @BindView(R.id.canvyWallpaper_imageView) AppCompatImageView canvyWallpaper_imageView;

    /**
     * Set in takePhotoNoPermissionCheck and kept in saved state. second is passed as the capture target; first is
     * read when request code 1145 returns OK, so it must have been set earlier on this instance.
     */
    private Pair<Uri, Uri> destinationUri;

    /**
     * Set both directly and through the arguments in `newInstance`. `onCreate` reads it back from
     * the arguments, so a recreated fragment keeps the value.
     */
    private boolean isFullScreen;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isFullScreen = getArguments().getBoolean(ARG_FULL_SCREEN, isFullScreen);
        }
        // Restores the camera URI pair only when the first key was saved. `onSaveInstanceState`
        // writes both keys together or neither.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_DESTINATION_FIRST)) {
            Uri first = savedInstanceState.getParcelable(STATE_DESTINATION_FIRST);
            Uri second = savedInstanceState.getParcelable(STATE_DESTINATION_SECOND);
            destinationUri = new Pair<>(first, second);
        }

        // The presenter is created and bound before `onCreateView`, which calls
        // `presenter().init()`.
        presenter = InjectionFactory.provideSetWallpaperPresenter(getActivity(), ((AppCompatActivity)getActivity()));
        presenter.bind(this);
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.dialog_set_wallpaper, container, false);

        // Must come before `init()`, which reaches `setup()` and uses `switch_transparent_tiles`.
        // That field is null until the binding runs.
        ButterKnife.bind(this, v);

        close_button.setImageResource(R.drawable.ic_close);
        canvyWallpaper_imageView.setImageResource(R.drawable.wallpaper_canvy);
        presenter().init();

        return v;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Removes the dimmed background for every style. The full-screen flags are added only when
        // the sheet was opened with `isFullScreen`.
        dialog.getWindow().clearFlags(FLAG_DIM_BEHIND);

        if(isFullScreen) {
            dialog.getWindow().addFlags(FLAG_FULLSCREEN);
            dialog.getWindow().addFlags(FLAG_TRANSLUCENT_STATUS);
        }
    }

    @OnClick(R.id.close_button)
    public void onCloseClicked() {
        presenter().onCloseClicked();
    }

    @OnClick(R.id.canvyWallpaper_layout)
    public void onCanvyWallpaperClicked() {
        // This click passes an explicit `600L` to `allowClick`, while the other clicks use its
        // no-argument form.
        if(CanvyUtils.ClickUtil.allowClick(600L)) {
            presenter().onCanvyWallpaperClicked(isFullScreen);
        }
    }

    private void takePhotoNoPermissionCheck() {
        try {
            // Replaces any earlier pair. If `buildSchemaUris` throws, the error is only logged,
            // the camera is not opened and the old pair stays.
            destinationUri = ImageUtil.buildSchemaUris(getActivity());

            presenter().onTakePhotoClicked(destinationUri.second.toString());

        } catch(IOException e) {
            Log.e(TAG,  "error buildingSchemaUris");
        }
    }


    @OnClick(R.id.take_photo_layout)
    public void onTakePhotoClicked() {
        if(CanvyUtils.ClickUtil.allowClick()) {
            // Without the camera permission, a permission request is made instead. A grant that
            // reaches `onRequestPermissionsResult` retries the capture.
            if (PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.CAMERA)) {
                takePhotoNoPermissionCheck();
            } else {

                ActivityCompat
                        .requestPermissions(
                                getActivity(),
                                new String[]{Manifest.permission.CAMERA},
                                REQUEST_CAMERA_PERMISSION
                        );
            }
        }
    }

    @OnClick(R.id.add_photo_layout)
    public void onAddPhotoClicked() {
        if(CanvyUtils.ClickUtil.allowClick()) {
            presenter().onAddPhotoClicked();
        }
    }

    private SetWallpaperPresenterContract presenter() {
        return (SetWallpaperPresenterContract) presenter;
    }

    @Override
    public void setup() {
        initTransparentTilesSwitch();
    }

    @Override
    public void updateTransparentTiles(boolean transparentTiles) {
        // `setChecked` fires the listener from `initTransparentTilesSwitch` when the state
        // changes, which sends the value back through `presenter().updateTransparentTiles`.
        switch_transparent_tiles.setChecked(transparentTiles);

        if(getActivity() instanceof SettingsActivity) {
            ((SettingsActivity)getActivity()).putExtraForResult("UPLOAD_SETTINGS", true);
        }

    }

    @Override
    public void setCanResetWallpaper(boolean canReset) {
        // The reset label shows the accent color when reset is available and the secondary text
        // color otherwise.
        reset_wallpaper_textView.setTextColor(CanvyUtils.Colors.getColor(getActivity(), canReset ? R.color.accent : R.color.secondary_text_color));
    }

    @Override
    public void handleError(Throwable t) {}

    public void initTransparentTilesSwitch() {
        // Each user toggle is written through the presenter.
        CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> {
            presenter().updateTransparentTiles(isChecked);
        };

        switch_transparent_tiles.setOnCheckedChangeListener(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than `RESULT_OK` are ignored. The camera branch reads
        // `destinationUri.first`, and the crop branch takes the output URI through
        // `UCrop.getOutput`.
        if (requestCode == OpenCameraUsecase.REQUEST_CAMERA && resultCode == RESULT_OK) {
            presenter().onCameraResult(destinationUri.first.toString());

        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            presenter().updateWallpaper(BackgroundType.STORAGE, UCrop.getOutput(data).toString());

        } else if(requestCode == OpenGalleryUsecase.REQUEST_GALLERY && resultCode == RESULT_OK){
            presenter().onGalleryResult(data.getData().toString());
        }
    }

    @OnClick(R.id.reset_wallpaper_textView)
    public void onResetWallpaperClicked() {
        presenter().onResetWallpaperClicked();
    }

    public static SetWallpaperViewBottomSheet newInstance(boolean isFullScreen) {
        SetWallpaperViewBottomSheet fragment = new SetWallpaperViewBottomSheet();
        fragment.isFullScreen = isFullScreen;
        Bundle args = new Bundle();
        args.putBoolean(ARG_FULL_SCREEN, isFullScreen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (destinationUri != null) {
            outState.putParcelable(STATE_DESTINATION_FIRST, destinationUri.first);
            outState.putParcelable(STATE_DESTINATION_SECOND, destinationUri.second);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, matching the single CAMERA permission requested.
        if(requestCode == REQUEST_CAMERA_PERMISSION && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhotoNoPermissionCheck();
        }
    }
}

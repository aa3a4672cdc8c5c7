/*
 * Presenter contract for editing a picture widget: updating a typed value, toggling removal of
 * text and photo, resetting the header and choosing a photo source. Camera and gallery results
 * both arrive as file path strings.
 */
package com.allelor.clean.presentation.widgets.picture;

import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.entities.widget.PictureWidgetType;

public interface EditPictureWidgetPresenterContract extends PresenterContract {

    void init();

    void updatePictureWidget(PictureWidgetType type, String value);

    void switchRemoveText();

    void switchRemovePhoto();

    void onResetHeaderClicked();

    void onCanvyPhotoClicked();

    void onAddPhotoClicked();

    void onCameraResult(String picturePath);

    void onGalleryResult(String picturePath);

    void onTakePhotoClicked(String path);

    void onCloseClicked();
}

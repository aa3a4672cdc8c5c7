/*
 * Declares reactive reads and writes of picture widget settings: picture value and type, text
 * drawable, no-picture, no-text and reset flags, plus SchemaPair building and rotation.
 */
package com.allelor.usecase.widgets.picture;

import com.allelor.entities.setwallpaper.SchemaPair;
import com.allelor.entities.widget.PictureWidgetType;

import rx.Observable;

/**
 * Repository for the picture widget.
 */
public interface PictureWidgetRepository {
  Observable<String> updatePicture(PictureWidgetType pictureType, String pictureValue);

  Observable<Boolean> updateReset();

  /**
   * Neither switch method takes an argument, so the new flag state is decided inside the
   * repository.
   */
  Observable<Boolean> switchRemoveText();

  Observable<Boolean> switchRemovePicture();

  Observable<SchemaPair> buildSchemaPair(SchemaPair oldSP);

  Observable<String> readPictureValue();

  Observable<Boolean> readNoPictureFlag();

  Observable<Boolean> readNoTextFlag();

  Observable<Integer> readTextDrawable();

  Observable<Integer> readPictureType();

  Observable<Boolean> readCanResetFlag();

  Observable<SchemaPair> applyRotation(String rotation);
}

/*
 * Callback passing a chosen picture and its list position.
 */
package com.allelor.pl.features.editphoto.interfaces;

import com.allelor.pl.features.editphoto.model.PictureViewModel;

public interface OnPictureClickListener {

  void updateProfilePicture(PictureViewModel item, int position);
}

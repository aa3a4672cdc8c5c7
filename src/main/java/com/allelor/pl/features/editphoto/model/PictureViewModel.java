/*
 * Mutable picture record holding the picture's provider, local copy, source string, hash and size.
 */
package com.allelor.pl.features.editphoto.model;

import android.net.Uri;

public class PictureViewModel {

  public Uri localUri;

  public String sourceUri;

  public PictureProvider provider;

  public long pictureHash;

  public long pictureSize;

  /**
   * Takes provider first, unlike the field order.
   */
  public PictureViewModel(PictureProvider provider, Uri localUri, String sourceUri, long pictureHash, long pictureSize) {
    this.localUri = localUri;
    this.sourceUri = sourceUri;
    this.provider = provider;
    this.pictureHash = pictureHash;
    this.pictureSize = pictureSize;
  }

  @Override
  public String toString() {
    return "PictureViewModel{" +
        "uri=" + localUri +
        ", provider=" + provider +
        '}';
  }
}

package com.allelor.pl.features.editphoto.model;

/**
 * Possible picture providers.
 */
public enum  PictureProvider {

  /** Default picture. */
  DEFAULT,
  /** Facebook profile picture. */
  FACEBOOK,
  /** Google Plus profile picture. */
  GPLUS, CANVY, INSTAGRAM, LINKEDIN, GOOGLEIMAGES, STORAGE
}

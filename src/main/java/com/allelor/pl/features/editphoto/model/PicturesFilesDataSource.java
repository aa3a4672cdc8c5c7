/*
 * File-system backing for PicturesFilesRepository that works on plain path strings. getAll lists
 * the photo directory built by ImageUtil, and add copies a source file into a new photo file.
 * exists, delete and deleteAll act on any path they are given.
 */
package com.allelor.pl.features.editphoto.model;

import android.content.Context;
import android.net.Uri;

import com.allelor.usecase.contactpicture.PicturesFilesRepository;
import com.allelor.util.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PicturesFilesDataSource implements PicturesFilesRepository {

  private final Context context;

  public PicturesFilesDataSource(Context context) {this.context = context;}

  @Override public List<String> getAll() {
    File directory = new File(ImageUtil.buildPhotoDirectory(context));
    List<String> files = new ArrayList<>();
    // A missing directory, or a path that is a file, yields an empty list.
    if(directory.isDirectory()) {
      String[] children = directory.list();
      for (int i = 0; i < children.length; i++) {
        files.add(directory.getPath() + File.separator + children[i]);
      }
    }
    return files;
  }

  @Override public boolean exists(String path) {
    File file = new File(path);
    if(file.exists()) {
      return true;
    }
    else {
      return false;
    }
  }

  @Override public void delete(String path) {
    File file = new File(path);
    // The boolean result is dropped, so a failed delete goes unreported.
    file.delete();
  }

  /**
   * Returns the new file's path, or null when the copy fails.
   */
  @Override public String add(String sourcePath) {
    File filesDir = null;
    try {
      filesDir = ImageUtil.createImageFile(ImageUtil.buildPhotoFilename(context));
      ImageUtil.copy(new File(sourcePath), filesDir);
      Uri uri = Uri.fromFile(filesDir);
      if(uri == null) {
        ImageUtil.delete(filesDir);
        return null;
      }
      return uri.getPath();
    }
    catch (IOException exception) {
      // filesDir is still null if createImageFile itself threw; otherwise the created file is
      // removed before null is returned.
      if(filesDir != null) {
        ImageUtil.delete(filesDir);
      }
    }
    return null;
  }

  @Override public void deleteAll(List<String> paths) {
    for( String path : paths) {
      File file = new File(path);
      file.delete();
    }
  }
}

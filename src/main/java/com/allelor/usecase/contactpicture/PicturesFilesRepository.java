/*
 * Manages picture files addressed by local path: list, check, delete, and add from an image URL.
 */
package com.allelor.usecase.contactpicture;

import java.util.List;

public interface PicturesFilesRepository {

    List<String> getAll();

    boolean exists(String localPath);

    void delete(String localPath);

    /**
     * Returns a String for the added image.
     */
    String add(String imageUrl);

    void deleteAll(List<String> localPaths);
}

package com.allelor.usecase.contactpicture;

import com.allelor.entities.algorithm.ContactPicture;

import java.util.ArrayList;
import java.util.List;

public class SyncPictureListUsecase {

    private final ContactPicturesRepository contactPicturesRepository;
    private final PicturesFilesRepository picturesFilesRepository;

    public SyncPictureListUsecase(ContactPicturesRepository contactPicturesRepository,
                                  PicturesFilesRepository picturesFilesRepository) {
        this.contactPicturesRepository = contactPicturesRepository;
        this.picturesFilesRepository = picturesFilesRepository;
    }

    /**
     * Records without a file and files without a record are both deleted; matched pairs stay. Both
     * lists from getAll are changed in place.
     */
    public void execute() {
        List<ContactPicture> contactPictures = contactPicturesRepository.getAll();
        List<String> contactPicturesFilesPath = picturesFilesRepository.getAll();
        // Loops over a copy because matched records are removed from contactPictures inside the
        // loop.
        for (ContactPicture contactPicture : new ArrayList<>(contactPictures)) {
            if (contactPicturesFilesPath.contains(contactPicture.getLocalPath())) {
                // remove drops one occurrence, so a second record with the same path no longer
                // matches and is deleted.
                contactPicturesFilesPath.remove(contactPicture.getLocalPath());
                contactPictures.remove(contactPicture);
            }
        }
        // now they are 2 leftover lists
        // contactPicturesFilesPath contains all local path that are not in DB and need to be deleted
        // contactPictures contains all object in db that don't have a file and need to be removed from DB
        contactPicturesRepository.deleteAll(contactPictures);
        picturesFilesRepository.deleteAll(contactPicturesFilesPath);
    }
}

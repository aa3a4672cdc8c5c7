package com.allelor.usecase.contactpicture;

import com.allelor.entities.algorithm.ContactPicture;
import com.allelor.usecase.userprofile.UserPicturesRepository;

import java.util.List;

/**
 * Adds a stored picture to a contact's picture list, or replaces the file of an existing
 * entry with the same source uri, unless an equal picture is already in the list.
 */
public class UpdatePictureListUsecase {

    private final ContactPicturesRepository contactPicturesRepository;
    private final UserPicturesRepository userPicturesRepository;
    private final PicturesFilesRepository picturesFilesRepository;
    /**
     * Kept between execute calls. It is reset to 0 only after an add-command insert, so an id set
     * by another run carries into the next call.
     */
    private long currentId;

    public UpdatePictureListUsecase(ContactPicturesRepository contactPicturesRepository,
                                    UserPicturesRepository userPicturesRepository,
                                    PicturesFilesRepository picturesFilesRepository) {
        this.contactPicturesRepository = contactPicturesRepository;
        this.userPicturesRepository = userPicturesRepository;
        this.picturesFilesRepository = picturesFilesRepository;
        currentId = 0;
    }

    public void execute(long objectId, String localPath, String oldUrl, String newUrl,
                        long pictureHash, long pictureSize, boolean isAddCommand) {
        // load records and check for existence
        List<ContactPicture> contactPictures = contactPicturesRepository.findByContactId(objectId);

        // A null path ends the call after the lookup, with nothing stored.
        if (localPath == null) {
            return;
        }

        // verify existence of the picture in the list, so prevent insert of a duplicate
        for (ContactPicture contactPicture : contactPictures) {

            // Zero hash or size means unknown and never matches. An equal non-zero value counts as
            // the same picture.
            if (pictureHash != 0 && contactPicture.getPictureHash() == pictureHash) {
                return;
            }
            if (pictureSize != 0 && contactPicture.getPictureSize() == pictureSize) {
                return;
            }
            // oldUrl must be non-null whenever the contact has pictures. Uri and path checks
            // ignore case.
            if (oldUrl.equalsIgnoreCase(contactPicture.getDestinationUri())) {
                return;
            }
            // A source uri match ends an add. A replace keeps that record's id and scans on, so a
            // later check can still end the call.
            if (oldUrl.equalsIgnoreCase(contactPicture.getSourceUri())) {
                if (isAddCommand) { //prevent adding the same picture 2 times
                    return;
                }
                currentId = contactPicture.getId();
            }
            if (localPath.equalsIgnoreCase(contactPicture.getLocalPath())) {
                return;
            }
        }

        // A null files repository or a null stored path leaves the database untouched.
        if (picturesFilesRepository != null) {
            String newLocalPath = picturesFilesRepository.add(localPath);
            if (newLocalPath != null) {
                if (currentId == 0) {
                    // if the id is not completed then insert new entity
                    ContactPicture contactPicture = new ContactPicture(0, objectId, newLocalPath,
                            oldUrl, newUrl, pictureSize,
                            pictureHash, 0);
                    // With an add, the id is cleared after the insert. Otherwise it stays, so the
                    // next call updates this record.
                    currentId = contactPicturesRepository.insert(contactPicture);
                    if (isAddCommand) {
                        currentId = 0;
                    }
                } else {
                    // load from db the existing entity, drop its old file and update the local path
                    ContactPicture contactPicture = contactPicturesRepository.loadById(currentId);
                    if (contactPicture != null) {
                        // The old file is dropped before the record is rewritten to point at the
                        // new path.
                        picturesFilesRepository.delete(contactPicture.getLocalPath());
                        contactPicture = new ContactPicture(currentId, objectId, newLocalPath,
                                oldUrl, newUrl, pictureSize,
                                pictureHash, 0);
                        contactPicturesRepository.update(contactPicture);
                    }
                }
            }
        }


    }
}

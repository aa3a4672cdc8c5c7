/*
 * Keeps the picture lists of a contact or of the user in step with the picture files on disk. Both
 * execute overloads walk the records in the order the repository returns them. A record whose file
 * exists is kept, up to five of them. Any further record with a file has both its file and its
 * record deleted. A record whose file is missing has only its record deleted.
 */
package com.allelor.usecase.contactpicture;

import com.allelor.entities.algorithm.ContactPicture;
import com.allelor.entities.userprofile.UserPicture;
import com.allelor.usecase.userprofile.UserPicturesRepository;

import java.util.ArrayList;
import java.util.List;

public class LoadPictureListUsecase {

    private final ContactPicturesRepository contactPicturesRepository;
    private final UserPicturesRepository userPicturesRepository;
    private final PicturesFilesRepository picturesFilesRepository;

    public LoadPictureListUsecase(ContactPicturesRepository contactPicturesRepository,
                                  UserPicturesRepository userPicturesRepository,
                                  PicturesFilesRepository picturesFilesRepository) {
        this.contactPicturesRepository = contactPicturesRepository;
        this.userPicturesRepository = userPicturesRepository;
        this.picturesFilesRepository = picturesFilesRepository;
    }

    /**
     * Worked example: seven records, the sixth with no file. Records 1 to 5 are returned. Record 6
     * loses its record. Record 7 has a file but count is already 5, so its file and its record are
     * both deleted. An empty lookup returns an empty list.
     */
    public List<ContactPicture> execute(long contactId) {
        List<ContactPicture> contactPictures = contactPicturesRepository.findByContactId(contactId);
        List<ContactPicture> cleanContactPictures = new ArrayList<>();
        int count = 0;
        for (ContactPicture picture : contactPictures) {
            if (picturesFilesRepository.exists(picture.getLocalPath())) {
                if (count < 5) {
                    cleanContactPictures.add(picture);
                    count++;
                } else {
                    // The file is deleted before the record, so both go together for any picture
                    // past the first five.
                    picturesFilesRepository.delete(picture.getLocalPath());
                    contactPicturesRepository.delete(picture);
                }
            } else {
                // The file is absent, so only the database record is removed.
                contactPicturesRepository.delete(picture);
            }
        }
        return cleanContactPictures;
    }

    /**
     * Same trimming as the contact overload, but over every user picture: at most five with
     * existing files are returned, and the rest are deleted.
     */
    public List<UserPicture> execute() {
        List<UserPicture> userPictures = userPicturesRepository.getAll();
        List<UserPicture> cleanUserPictures = new ArrayList<>();
        int count = 0;
        for (UserPicture picture : userPictures) {
            if (picturesFilesRepository.exists(picture.getLocalPath())) {
                if (count < 5) {
                    cleanUserPictures.add(picture);
                    count++;
                } else {
                    picturesFilesRepository.delete(picture.getLocalPath());
                    userPicturesRepository.delete(picture);
                }
            } else {
                userPicturesRepository.delete(picture);
            }
        }
        return cleanUserPictures;
    }
}

/*
 * Stores the user's own profile in a Room database by splitting the domain MyProfile into a
 * UserProfileRoom row and, when there is a picture, a PictureMetaRoom row that the profile row
 * points at through picture_id. Reads take the first profile row and, if it has a picture id, load
 * that picture row to rebuild the entity. Inserts and updates write the picture row before the
 * profile row, because the profile's picture_id must refer to an existing picture row. Per-field
 * DetailPrivacy values on the entity become bit flags on the row, and the reverse mapping turns
 * them back.
 */
package com.allelor.data.user.profile;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.data.algorithm.contact.PictureMetaRoom;
import com.allelor.entities.userprofile.DetailPrivacy;
import com.allelor.entities.userprofile.MyProfile;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfilePicture;
import com.allelor.entities.userprofile.MyProfileUsername;
import com.allelor.usecase.userprofile.UserProfileRepository;

import java.util.List;

public class UserProfileDataSource implements UserProfileRepository {
    private final CanvyDatabaseRoom db;

    public UserProfileDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public MyProfile query() {
        List<UserProfileRoom> userProfileRoomList = dao().query();

        // An empty table or a null first row gives null, and any rows after the first are ignored.
        if (userProfileRoomList.size() > 0 && userProfileRoomList.get(0) != null) {
            return map(userProfileRoomList.get(0));
        }

        return null;
    }

    @Override
    public long insert(MyProfile myProfile) {
        if (myProfile != null && myProfile.picture != null) {
            // The picture row is inserted first. Its generated id is written back onto the
            // caller's picture so that map(myProfile) can store it in picture_id, which the
            // foreign key requires to exist. The row is always new, so a carried id is dropped.
            myProfile.picture.setId(null);
            long pictureId = db.picturesMetaDaoRoom().insert(map(myProfile.picture));
            myProfile.picture.setId(new Long(pictureId).toString());
        }

        // If the caller had no picture, map stores a null picture_id, so no picture row is needed.
        return dao().insert(map(myProfile));
    }

    @Override
    public void update(MyProfile profile) {
        if (profile != null && profile.picture != null) {
            // The picture row is updated under the picture's current id, and a null id maps to 0.
            db.picturesMetaDaoRoom().update(map(profile.picture));
        }

        dao().update(map(profile));
    }

    @Override
    public void delete(MyProfile profile) {
        dao().delete(map(profile));
    }

    @Override
    public void deleteAll() {
        // Picture rows go first: the CASCADE foreign key on picture_id removes the profile rows
        // that point at them, and the next call clears profile rows that have no picture.
        db.picturesMetaDaoRoom().deleteAllFromUserProfile();
        dao().deleteAll();
    }

    private UserProfileDaoRoom dao() {
        return db.userProfileDaoRoom();
    }

    private UserProfileRoom map(MyProfile myProfile) {
        if (myProfile == null) {
            return null;
        }

        long userId = myProfile.userId != null ? myProfile.userId : 0;
        // The picture id is kept as a decimal string on the entity and parsed back here. A
        // non-numeric id throws NumberFormatException. No picture stores null.
        Long pictureId = myProfile.picture != null && myProfile.picture.getId() != null ? Long.parseLong(myProfile.picture.getId()) : null;

        // Username and fullname must both be non-null here, as they are dereferenced without a
        // check.
        UserProfileRoom userProfileRoom = new UserProfileRoom(userId, myProfile.username.username, myProfile.fullname.fullName, pictureId);
        // The row starts with all flags cleared, so only PUBLIC sets a bit and any other privacy
        // leaves it off.
        if (myProfile.username.privacy.equals(DetailPrivacy.PUBLIC)) {
            userProfileRoom.setUsernameAsPublic(true);
        }
        if (myProfile.fullname.privacy.equals(DetailPrivacy.PUBLIC)) {
            userProfileRoom.setFullnameAsPublic(true);
        }
        if (myProfile.picture != null && myProfile.picture.getPrivacy().equals(DetailPrivacy.PUBLIC)) {
            userProfileRoom.setPictureAsPublic(true);
        }

        return userProfileRoom;
    }

    private PictureMetaRoom map(MyProfilePicture profilePicture) {
        if (profilePicture == null) {
            return null;
        }

        // Only the id, local path and url carry over. The remaining columns are passed as null or 0.
        long pictureId = profilePicture.getId() != null ? Long.parseLong(profilePicture.getId()) : 0;
        return new PictureMetaRoom(pictureId, profilePicture.localPath, profilePicture.url, null, 0, 0, 0);
    }

    private MyProfile map(UserProfileRoom userProfileRoom) {
        if (userProfileRoom == null) {
            return null;
        }

        MyProfile myProfile = new MyProfile();
        // A row id of 0 leaves userId null, which map(MyProfile) turns back into 0.
        if (userProfileRoom.getId() > 0) {
            myProfile.userId = userProfileRoom.getId();
        }

        myProfile.username = new MyProfileUsername(userProfileRoom.getUserName());
        if (userProfileRoom.isUsernamePublic()) {
            myProfile.username.setPrivacy(DetailPrivacy.PUBLIC);
        }

        myProfile.fullname = new MyProfileFullname(userProfileRoom.getFullName());
        if (userProfileRoom.isFullnamePublic()) {
            myProfile.fullname.setPrivacy(DetailPrivacy.PUBLIC);
        }

        // The picture is read with a separate lookup in the picture DAO, by the stored id.
        myProfile.picture = userProfileRoom.getPictureId() != null ? map(db.picturesMetaDaoRoom().getById(userProfileRoom.getPictureId())) : null;
        // map(MyProfile) sets this flag only when the profile has a picture, so a flagged row also
        // carries a picture id.
        if (userProfileRoom.isPicturePublic()) {
            myProfile.picture.setPrivacy(DetailPrivacy.PUBLIC);
        }

        return myProfile;
    }

    MyProfilePicture map(PictureMetaRoom pictureMetaRoom) {
        if (pictureMetaRoom == null) {
            return null;
        }

        // The numeric row id becomes the decimal string that map(MyProfile) parses back; for
        // example, row 42 becomes "42". The source URI fills the url, and privacy is applied by
        // the caller from the profile row's flag.
        MyProfilePicture pictureProfileMeta = new MyProfilePicture(new Long(pictureMetaRoom.getId()).toString(), pictureMetaRoom.getSourceUri());
        pictureProfileMeta.localPath = pictureMetaRoom.getLocalPath();

        return pictureProfileMeta;
    }
}

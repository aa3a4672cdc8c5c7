/*
 * Declares storage operations for UserPicture records: single and batch insert, update and delete,
 * a full read, and lookup by a numeric id.
 */
package com.allelor.usecase.userprofile;

import com.allelor.entities.userprofile.UserPicture;

import java.util.List;

public interface UserPicturesRepository {

  List<UserPicture> getAll();

  long insert(UserPicture userPicture);

  List<Long> insertAll(List<UserPicture> userPictures);

  void delete(UserPicture userPicture);

  void deleteAll(List<UserPicture> userPictures);

  UserPicture loadById(long userPictureId);

  void update(UserPicture userPicture);

  void updateAll(List<UserPicture> userPictures);
}

/*
 * Declares storage operations for MyProfile: insert, update, delete, clear all, and a single
 * query.
 */
package com.allelor.usecase.userprofile;

import com.allelor.entities.userprofile.MyProfile;

public interface UserProfileRepository {
  long insert(MyProfile myProfile);

  void delete(MyProfile myProfile);

  void update(MyProfile myProfile);

  void deleteAll();

  MyProfile query();
}

/*
 * Login step: calling execute makes one synchronous insert call on the user profile repository,
 * passing a null argument.
 */
package com.allelor.usecase.login;

import com.allelor.usecase.userprofile.UserProfileRepository;

public class LoginUsecase {

    private final UserProfileRepository mUserProfileRepository;

    public LoginUsecase(UserProfileRepository userProfileRepository) {
        mUserProfileRepository = userProfileRepository;
    }

    public void execute() {
        mUserProfileRepository.insert(null);
    }

}

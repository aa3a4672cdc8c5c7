/*
 * Sets a contact's photo from a URI and emits a Boolean result.
 */
package com.allelor.usecase.contactpicture;

import rx.Observable;

public interface SetContactPictureRepository {

    Observable<Boolean> updatePhotoForContact(String uri, long contactId);
}

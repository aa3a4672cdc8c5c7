/*
 * Looks up, as an observable list, the sent contacts recorded for a relation id.
 */
package com.allelor.usecase.canvy.contactshare;

import com.allelor.entities.share.SendContact;

import java.util.List;

import rx.Observable;

public interface ContactSharingRepository {

    Observable<List<SendContact>> findSendContactByRelationId(long relationId);
}

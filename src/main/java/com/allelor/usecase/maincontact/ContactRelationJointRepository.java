/*
 * Repository of contact–relation joint records that adds a lookup of the joints stored for one
 * contact ID.
 */
package com.allelor.usecase.maincontact;

import com.allelor.entities.friend.ContactRelationJoint;
import com.allelor.usecase.Repository;

import java.util.List;

public interface ContactRelationJointRepository extends Repository<ContactRelationJoint> {

    List<ContactRelationJoint> getByContactId(long contactId);

}

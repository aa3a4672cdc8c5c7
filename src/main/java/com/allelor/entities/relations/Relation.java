/*
 * Mutable holder that links a relation id to a profile, an activity and its channels, with callers
 * reading and writing the public fields directly.
 */
package com.allelor.entities.relations;

import com.allelor.entities.activity.Activity;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.contactprofile.Profile;

import java.util.LinkedList;
import java.util.List;

public class Relation {
    public long relationId;
    public Profile profile;
    public Activity activity;
    /**
     * Starts as an empty list so callers can append without a null check.
     */
    public List<Channel> channels = new LinkedList<>();

    @Override
    public String toString() {
        return "Relation{" +
                "relationId=" + relationId +
                ", profile=" + profile +
                ", activity=" + activity +
                ", channels=" + channels +
                '}';
    }
}

/*
 * Extends Channel with a public owning user id and a privacy level that starts as PUBLIC; copy
 * rebuilds the object from the base getters and carries both extra fields over.
 */
package com.allelor.entities.channel;

import com.allelor.entities.userprofile.DetailPrivacy;

public class MyChannel extends Channel {

    public long userId;
    public DetailPrivacy privacy = DetailPrivacy.PUBLIC;

    public MyChannel(long id, ChannelType type, String data) {
        super(id, type, data);
    }

    @Override
    public MyChannel copy() {
        final MyChannel copy = new MyChannel(getId(), getChannelType(), getData());
        copy.privacy = privacy;
        copy.userId = userId;
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        final MyChannel that = (MyChannel) obj;
        // Equality adds only privacy to the base comparison; userId is not compared, so two
        // channels that differ only in user still count as equal.
        return that.privacy == privacy;
    }
}

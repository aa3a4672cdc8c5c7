package com.allelor.dl.connection.server.model.response;

import com.allelor.entities.share.SharedChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

/**
 * One friend and what the friend shares with the user.
 */
public class RelationResponse {
    private long friendId;
    private List<SharedProfile> sharedProfile = new ArrayList<>();
    private Map<String, String> sharedActivity = new HashMap<>();
    private List<SharedChannel> sharedChannels = new ArrayList<>();

    public long getFriendId() {
        return friendId;
    }

    public List<SharedProfile> getSharedProfile() {
        return sharedProfile;
    }

    public Map<String, String> getSharedActivity() {
        return sharedActivity;
    }

    public List<SharedChannel> getSharedChannels() {
        return sharedChannels;
    }

    public static class SharedProfile {
        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}

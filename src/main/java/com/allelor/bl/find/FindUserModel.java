/*
 * Asks the server for users who match either a local contact's channels or a given username, and
 * hands back the server call's Observable without subscribing to it. Each public method reads the
 * signed-in user from UserConnectionManager, builds an InviteApi proxy from the server URL string
 * resource and that user's server token, and invokes one endpoint. The contact path first turns
 * the ContactEntity into ContactChannels with ContactsChannelsMapper, then delegates to the
 * private helper, which sends only the channel list.
 */
package com.allelor.bl.find;

import android.content.Context;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.data.server.ApiManager;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.data.user.model.User;
import com.allelor.dl.connection.server.apis.InviteApi;
import com.allelor.dl.connection.server.model.request.FindUserByUsernameRequest;
import com.allelor.dl.connection.server.model.response.FindUserByUsernameResponse;
import com.allelor.dl.connection.server.model.response.FindUserForContactResponse;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.model.ContactChannels;
import com.allelor.dl.local.contactChannel.model.ContactsChannelsMapper;

import java.util.List;

import rx.Observable;

public class FindUserModel {
    public static Observable<List<FindUserForContactResponse>> findUserForContactEntity(Context context, ContactEntity contact) throws Exception {
        ContactChannels contactChannels = ContactsChannelsMapper.fromContact(contact);
        return findUserForContact(context, contactChannels);
    }

    private static Observable<List<FindUserForContactResponse>> findUserForContact(Context context, ContactChannels channels) throws Exception {
        User user = UserConnectionManager.getUser(context);
        // The proxy is built on every call from the current user's token, so a changed token is
        // used from the next request on.
        InviteApi userApi = ApiManager.serverApi(ResourcesUtil.getString(context, R.string.server_url), user.getServerToken(), InviteApi.class);
        return userApi.findUserForContact(channels.getChannels());
    }

    public static Observable<List<FindUserByUsernameResponse>> findUserByUsername(Context context, String username) throws Exception {
        User user = UserConnectionManager.getUser(context);
        InviteApi userApi = ApiManager.serverApi(ResourcesUtil.getString(context, R.string.server_url), user.getServerToken(), InviteApi.class);
        // The username is wrapped in a request body object rather than sent as a bare argument.
        FindUserByUsernameRequest request = new FindUserByUsernameRequest(username);
        return userApi.findUserByUsername(request);
    }
}

/*
 * Fetches a shared contact from the server by its deep-link id, building the API client from the
 * server_url string resource on every call.
 */
package com.allelor.pl.features.sharecontact.model;

import android.content.Context;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.data.server.ApiManager;
import com.allelor.dl.connection.server.apis.DeepLinkSendContactApi;
import com.allelor.dl.connection.server.model.response.DeepLinkSendContactResponse;
import com.allelor.pl.features.sharecontact.DeepLinkSendContactMVP;

public class DeepLinkSendContactModel implements DeepLinkSendContactMVP.ModelOps {

    private final Context context;

    public DeepLinkSendContactModel(Context context) {
        this.context = context;
    }

    @Override
    public rx.Observable<DeepLinkSendContactResponse> getSendContact(String sendContactId) {
        String baseUrl = ResourcesUtil.getString(context, R.string.server_url);
        // No server token is passed here, unlike deleteSendContact in ReceiveContactBaseModel,
        // which also sends the user id.
        return ApiManager.serverApi(baseUrl, DeepLinkSendContactApi.class)
                .getSendContact(sendContactId);

    }

}

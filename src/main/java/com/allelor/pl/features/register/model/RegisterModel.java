/*
 * Implements the model operations by handing each call straight to a RegisterApi client and
 * returning its Observable unchanged. Threading and error handling are left to whoever subscribes.
 */
package com.allelor.pl.features.register.model;

import android.content.Context;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.data.server.ApiManager;
import com.allelor.dl.connection.server.apis.RegisterApi;
import com.allelor.dl.connection.server.model.response.AutoLinkResponse;
import com.allelor.dl.connection.server.model.response.RegisterResponse;
import com.allelor.pl.features.register.RegisterMVP;
import com.allelor.pl.features.register.model.entities.AutolinkRequest;
import com.allelor.pl.features.register.model.entities.BasicRegisterDetail;
import com.allelor.pl.features.register.model.entities.SocialRegisterDetail;

import rx.Observable;

public class RegisterModel implements RegisterMVP.ModelOps {

    private final RegisterApi api;

    public RegisterModel(Context context) {
        // One client is built per model from the server URL string resource, and all three
        // requests share it.
        this.api = ApiManager.serverApi(ResourcesUtil.getString(context, R.string.server_url), RegisterApi.class);
    }

    @Override
    public Observable<RegisterResponse> registerBasic(BasicRegisterDetail basicRegisterDetail) {
        // No scheduler is applied here; the presenter subscribes on the io scheduler and observes
        // on the main thread.
        return api.registerBasic(basicRegisterDetail);
    }

    @Override
    public Observable<RegisterResponse> registerSocial(SocialRegisterDetail socialRegisterDetail) {
        return api.registerSocial(socialRegisterDetail);
    }

    @Override
    public Observable<AutoLinkResponse> autoLink(AutolinkRequest autoLinkRequest) {
        return api.autoLink(autoLinkRequest);
    }
}

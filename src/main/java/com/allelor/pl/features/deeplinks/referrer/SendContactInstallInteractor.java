/*
 * Keeps a send-contact token from an install referrer in shared preferences until executeAction
 * uses it. That method builds a CanvyActivity intent for the token, shows it through
 * RelationNotificationDispatcher and then clears the stored token.
 */
package com.allelor.pl.features.deeplinks.referrer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.allelor.dl.repos.SharedPreferencesRepo;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.ui.notifications.RelationNotificationDispatcher;
import com.allelor.pl.ui.notifications.model.SendContactReferrerNotificationViewModel;

public class SendContactInstallInteractor {
    private static final String KEY_SEND_CONTACT_TOKEN_INSTALL = "SEND_CONTACT_TOKEN_INSTALL";
    private final Context context;
    private final SharedPreferencesRepo repo;

    public SendContactInstallInteractor(Context context) {
        this.context = context;
        repo = new SharedPreferencesRepo(context);
    }

    public void saveToken(String token) {
        repo.update(KEY_SEND_CONTACT_TOKEN_INSTALL, String.class, token);
    }

    public String getToken() {
        // Null is the default when no token has been saved.
        return repo.query(KEY_SEND_CONTACT_TOKEN_INSTALL, String.class, null);
    }

    public boolean haveToken() {
        // False for both a missing and an empty token.
        return !TextUtils.isEmpty(getToken());
    }

    public void executeAction() {
        final Intent intent = CanvyActivity.buildIntentWithSendContact(context, getToken());

        final SendContactReferrerNotificationViewModel viewModel = new
                SendContactReferrerNotificationViewModel(context, getToken(), null);
        RelationNotificationDispatcher.dispatch(context, intent, viewModel);

        // Clearing comes last so the action fires once per saved token; the token is read twice
        // above and must still be present until this point.
        repo.update(KEY_SEND_CONTACT_TOKEN_INSTALL, String.class, null);
    }
}

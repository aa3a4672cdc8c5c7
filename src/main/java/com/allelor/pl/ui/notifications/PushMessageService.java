package com.allelor.pl.ui.notifications;

import android.content.Intent;

import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.ui.notifications.model.ShopNotificationViewModel;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives push messages. A push naming a shop page or widget in "shop_promotion_page" (with an
 * optional "campaign_id") posts the shop notification, which opens the shop there; any other push
 * posts the general notification.
 */
public class PushMessageService extends FirebaseMessagingService {

    private static final String MESSAGE = "mp_message";
    private static final String SHOP_PROMOTION_PAGE = "shop_promotion_page";
    private static final String CAMPAIGN_ID = "campaign_id";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // A data-only push has no notification part, so its body is empty.
        String body = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : "";
        String page = data.get(SHOP_PROMOTION_PAGE);

        if (page != null) {
            ShopNotificationViewModel vm = new ShopNotificationViewModel(this,
                    data.get(MESSAGE) != null ? data.get(MESSAGE) : body);
            Intent intent = CanvyActivity.buildIntentWithPushShopPromotion(this, page, data.get(CAMPAIGN_ID));
            RequestNotificationDispatcher.dispatch(this, vm.getId(),
                    RequestNotificationDispatcher.buildNotification(this, intent, vm));
        } else {
            new PushNotificationGeneralDispatcher(this, body, data).dispatch();
        }
    }
}

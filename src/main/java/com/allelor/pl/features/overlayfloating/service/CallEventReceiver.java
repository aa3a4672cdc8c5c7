package com.allelor.pl.features.overlayfloating.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.clean.presentation.overlay.IncomingCallPresenterContract;
import com.allelor.clean.presentation.overlay.IncomingCallViewContract;
import com.allelor.common.utils.SharedSettings;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.util.Log;

/**
 * Tells IncomingCallPresenter of call events. The phone state goes RINGING then IDLE for a missed
 * call, RINGING, OFFHOOK then IDLE for an answered incoming call and OFFHOOK then IDLE for an
 * outgoing one; the event is reported when the call ends. The last state, the direction and the
 * number are kept in preferences between broadcasts.
 */
public class CallEventReceiver extends BroadcastReceiver implements IncomingCallViewContract {

    private static final String TAG = CallEventReceiver.class.getSimpleName();
    private static final String KEY_STATE = "CALL_EVENT_STATE", KEY_INCOMING = "CALL_EVENT_INCOMING",
            KEY_NUMBER = "CALL_EVENT_NUMBER";

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context.getApplicationContext();
        String number = Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())
                ? intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER)
                : intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (!TextUtils.isEmpty(number)) SharedSettings.saveValueString(context, KEY_NUMBER, number);
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String lastState = SharedSettings.getSavedValueString(context, KEY_STATE);
        // The system may send each state twice (with and without the number).
        if (state == null || state.equals(lastState)) return;
        SharedSettings.saveValueString(context, KEY_STATE, state);

        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            SharedSettings.saveValueBoolean(context, KEY_INCOMING, true);
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            if (!TelephonyManager.EXTRA_STATE_RINGING.equals(lastState))
                SharedSettings.saveValueBoolean(context, KEY_INCOMING, false);
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            String callNumber = SharedSettings.getSavedValueString(context, KEY_NUMBER);
            SharedSettings.saveValueString(context, KEY_NUMBER, "");
            PresenterContract presenter = InjectionFactory.provideIncomingCallPresenter(this.context);
            presenter.bind(this);
            IncomingCallPresenterContract calls = (IncomingCallPresenterContract) presenter;
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastState)) {
                calls.onMissedCall(callNumber);
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(lastState)) {
                if (SharedSettings.getSavedValueBoolean(context, KEY_INCOMING, false))
                    calls.onIncomingCall(callNumber);
                else
                    calls.onOutgoingCall(callNumber);
            }
        }
    }

    @Override
    public void showHistoryLogNotification(HistoryLogEntity historyLogEntity) {
        OverlayService.showSingleNotification(context, historyLogEntity);
    }

    @Override
    public void handleError(Throwable error) {
        Log.e(TAG, "handleError", error);
    }
}

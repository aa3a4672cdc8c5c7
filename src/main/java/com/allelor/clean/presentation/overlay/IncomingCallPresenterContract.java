/*
 * Presenter callbacks for incoming, missed and outgoing calls, each given the phone number
 * involved.
 */
package com.allelor.clean.presentation.overlay;

public interface IncomingCallPresenterContract {

    void onIncomingCall(String phoneNumber);

    void onMissedCall(String phoneNumber);

    void onOutgoingCall(String phoneNumber);
}

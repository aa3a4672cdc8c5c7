/*
 * Sends an auth command as a broadcast. The command string goes into a Bundle under KEY_COMMAND
 * and is sent with AUTH_ACTION through BroadcastUtils.
 */
package com.allelor.pl.features.main.auth;

import android.content.Context;
import android.os.Bundle;

import com.allelor.util.BroadcastUtils;

public class AuthBroadcast {

    public final static String AUTH_ACTION = "com.allelorAUTH_ACTION";

    public final static String KEY_COMMAND = "command";

    public final static String COMMAND_AUTH_LOGIN = "AUTH_LOGIN";

    public final static String COMMAND_AUTH_LOGOUT = "AUTH_LOGOUT";

    /**
     * Any string is accepted; COMMAND_AUTH_LOGIN and COMMAND_AUTH_LOGOUT are the only values
     * defined here.
     */
    public static void sendBroadcast(Context context, String command) {
        Bundle data = new Bundle();
        data.putString(KEY_COMMAND, command);
        BroadcastUtils.sendBroadcast(context, AUTH_ACTION, data);
    }
}

/*
 * Picks the interaction formula for a channel type and keeps one instance per formula class in a
 * static map. Every later call that needs the same formula gets the same object, whatever Context
 * is passed. Phone, SMS, Invite and Canvy each have their own formula, and every other type falls
 * back to the chat formula. Because each formula copies its weights in its constructor, preference
 * changes made after the first creation do not affect the cached formula.
 */
package com.allelor.bl.contacts.algorithm.formula;

import android.content.Context;

import com.allelor.dl.local.contactChannel.entity.types.ChannelType;

import java.util.HashMap;
import java.util.Map;

public class InteractionFormulaFactory {

    /**
     * Keyed by formula class rather than channel type, so every type that falls into the default
     * case shares one chat instance.
     */
    private static Map<Class, InteractionFormula> cachedFormulas = new HashMap<>();

    public static InteractionFormula createInteractionFormula(Context context, ChannelType channelType) {
        // channelType must not be null, because a switch on a null enum throws
        // NullPointerException.
        switch (channelType){
            case Phone:
                return createPhoneInteractionFormula(context);
            case SMS:
                return createSMSInteractionFormula(context);
            case Invite:
                return createInviteInteractionFormula(context);
            case Canvy:
                return createFriendInteractionFormula(context);
            // Any type not listed above, including types added later, is scored with the chat
            // formula.
            default:
                return createChatInteractionFormula(context);
        }
    }

    private static InteractionFormula createPhoneInteractionFormula(Context context) {
        // The Context is used only on the first call for this class; the new formula's
        // AlgorithmPreferences keeps that Context.
        if (!cachedFormulas.containsKey(InteractionFormulaPhone.class)){
            cachedFormulas.put(InteractionFormulaPhone.class, new InteractionFormulaPhone(context));
        }

        return cachedFormulas.get(InteractionFormulaPhone.class);
    }

    private static InteractionFormula createSMSInteractionFormula(Context context) {
        if (!cachedFormulas.containsKey(InteractionFormulaSms.class)){
            cachedFormulas.put(InteractionFormulaSms.class, new InteractionFormulaSms(context));
        }

        return cachedFormulas.get(InteractionFormulaSms.class);
    }

    private static InteractionFormula createInviteInteractionFormula(Context context) {
        if (!cachedFormulas.containsKey(InteractionFormulaInvite.class)){
            cachedFormulas.put(InteractionFormulaInvite.class, new InteractionFormulaInvite(context));
        }

        return cachedFormulas.get(InteractionFormulaInvite.class);
    }

    private static InteractionFormula createFriendInteractionFormula(Context context) {
        if (!cachedFormulas.containsKey(InteractionFormulaFriend.class)){
            cachedFormulas.put(InteractionFormulaFriend.class, new InteractionFormulaFriend(context));
        }

        return cachedFormulas.get(InteractionFormulaFriend.class);
    }

    private static InteractionFormula createChatInteractionFormula(Context context) {
        if (!cachedFormulas.containsKey(InteractionFormulaChat.class)){
            cachedFormulas.put(InteractionFormulaChat.class, new InteractionFormulaChat(context));
        }

        return cachedFormulas.get(InteractionFormulaChat.class);
    }
}

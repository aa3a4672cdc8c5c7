/*
 * Queries the device AccountManager for its accounts and for the display labels their
 * authenticators provide. getSupportedDeviceAccounts narrows the full account list to the types
 * isSupportedType accepts. getLabelByAccountType resolves a readable label for an account type by
 * loading it from the authenticator's own package resources.
 */
package com.allelor.dl.local.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.allelor.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DeviceAccountsHelper {

    private static final String TAG = DeviceAccountsHelper.class.getSimpleName();

    public static final List<Account> getAllDeviceAccounts(Context context) {
        final AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccounts();
        AuthenticatorDescription[] authenticators = accountManager.getAuthenticatorTypes();
        AuthenticatorDescription description = authenticators[0];

        int resId = description.labelId;
        Context packageCtx = null;
        try {
            packageCtx = context.createPackageContext(description.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String label = packageCtx != null
                ? packageCtx.getResources().getText(resId).toString() : null;
        // Arrays.asList returns a fixed-size list backed by the account array, so callers cannot
        // add or remove entries.
        return Arrays.asList(accounts);
    }

    public static final String getLabelByAccountType(Context context, String accountType)
            throws PackageManager.NameNotFoundException {
        final AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(accountType);
        AuthenticatorDescription[] authenticators = accountManager.getAuthenticatorTypes();

        // With no account of this type there is nothing to match against authenticators, so the
        // same exception as for a missing label is thrown.
        if (accounts.length <= 0) {
            throw new PackageManager.NameNotFoundException("Name not found for " + accountType);
        }
        Account account = accounts[0];

        for (int i = 0; i < authenticators.length; i++) {
            AuthenticatorDescription description = authenticators[i];
            // Types are compared ignoring case; the first authenticator whose package and label
            // load wins, and one that fails is logged while the search moves on.
            if (account.type.equalsIgnoreCase(description.type)) {
                // take first label
                try {
                    Context authenticatorContext =
                            context.createPackageContext(description.packageName, 0);
                    return authenticatorContext.getResources().getText(description.labelId)
                            .toString();
                } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                    Log.e(TAG, "getLabelByAccountType", e);
                }
            }
        }
        // Reached when no matching authenticator yielded a label.
        throw new PackageManager.NameNotFoundException("Name not found for " + accountType);
    }

    public static final List<Account> getSupportedDeviceAccounts(Context context) {
        List<Account> accounts = getAllDeviceAccounts(context);
        List<Account> filteredAccounts = new ArrayList<>();
        // Keeps the device's account order and drops any account whose type is not supported.
        for (Account account : accounts) {
            if (isSupportedType(account.type)) {
                filteredAccounts.add(account);
            }
        }
        return filteredAccounts;
    }

    public static final boolean isSupportedType(String accountType) {
        // Matching ignores case, so for example com.Google is accepted; a null type throws
        // NullPointerException.
        if (accountType.equalsIgnoreCase("com.google")) {
            return true;
        } else if (accountType.equalsIgnoreCase("com.skype.contacts.sync")) {
            return true;
        } else if (accountType.equalsIgnoreCase("com.whatsapp")) {
            return true;
        }

        return false;
    }
}

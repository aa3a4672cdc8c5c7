/*
 * Wraps one integer response code from the billing client and turns it into either a success flag
 * or an exception type the domain layer understands. Callers check isSuccess first and ask
 * provideException only when that is false.
 */
package com.allelor.data.purchase.handler;

import com.android.billingclient.api.BillingClient;
import com.allelor.entities.billing.exceptions.BillingUnavailableException;
import com.allelor.entities.billing.exceptions.DeveloperErrorException;
import com.allelor.entities.billing.exceptions.FeatureNotSupportedException;
import com.allelor.entities.billing.exceptions.GenericErrorException;
import com.allelor.entities.billing.exceptions.ProductItemAlreadyOwnedException;
import com.allelor.entities.billing.exceptions.ProductItemNotOwnedException;
import com.allelor.entities.billing.exceptions.ProductItemUnavailableException;
import com.allelor.entities.billing.exceptions.ServiceDisconnectedException;
import com.allelor.entities.billing.exceptions.ServiceUnavailableException;
import com.allelor.entities.billing.exceptions.UserCanceledException;

public class ClientResponseWrapper {

    /**
     * Codes compared against raw client responses. PlayBillingDataStore also reads
     * FEATURE_NOT_SUPPORTED directly, to report an unsupported feature as false instead of an
     * error.
     */
    public static final int FEATURE_NOT_SUPPORTED = -2;
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int USER_CANCELED = 1;
    public static final int SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;

    private final int responseCode;

    public ClientResponseWrapper(int responseCode) {
        this.responseCode = responseCode;
    }

    public boolean isSuccess() {
        // Only the library's OK value counts as success. Every other code, including codes with no
        // constant here, is a failure.
        return responseCode == BillingClient.BillingResponse.OK;
    }

    public Exception provideException() {
        // Each named code maps to its own exception type. Any other value, for example 6 or OK
        // itself, falls through to GenericErrorException, so the result is never null.
        switch (responseCode) {
            case FEATURE_NOT_SUPPORTED:
                return new FeatureNotSupportedException();
            case SERVICE_DISCONNECTED:
                return new ServiceDisconnectedException();
            case USER_CANCELED:
                return new UserCanceledException();
            case SERVICE_UNAVAILABLE:
                return new ServiceUnavailableException();
            case BILLING_UNAVAILABLE:
                return new BillingUnavailableException();
            case ITEM_UNAVAILABLE:
                return new ProductItemUnavailableException();
            case DEVELOPER_ERROR:
                return new DeveloperErrorException();
            case ITEM_ALREADY_OWNED:
                return new ProductItemAlreadyOwnedException();
            case ITEM_NOT_OWNED:
                return new ProductItemNotOwnedException();
            default:
                return new GenericErrorException();
        }
    }
}

/*
 * Failure reasons for authentication; the LinkedIn screen returns their ordinal, so reordering
 * constants changes the numbers callers receive.
 */
package com.allelor.pl.features.common.authentication;

public enum AuthenticationError {
    SECURITY, USER_CANCELLED_LOGIN, USER_CANCELLED_AUTHORIZE
}

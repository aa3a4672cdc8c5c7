/*
 * Encrypts and decrypts strings with keys derived from a password and one class-wide salt that
 * both methods share. The ciphertext travels as the string form of AesCbcWithIntegrity's result,
 * which decryptWithPassword parses back through the CipherTextIvMac constructor.
 */
package com.allelor.util.crypt;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

public class EncryptUtil {
    /**
     * Computed once at class load; NO_WRAP keeps line breaks out of the Base64 text.
     */
    private static String SALT = Base64.encodeToString("SALT_PLACEHOLDER".getBytes(), Base64.NO_WRAP);

    public static String encryptWithPassword(String plaintext, String password) throws GeneralSecurityException, UnsupportedEncodingException {
        return AesCbcWithIntegrity.encrypt(plaintext, AesCbcWithIntegrity.generateKeyFromPassword(password, SALT)).toString();
    }

    public static String decryptWithPassword(String cipherText, String password) throws UnsupportedEncodingException, GeneralSecurityException {
        AesCbcWithIntegrity.SecretKeys keys = AesCbcWithIntegrity.generateKeyFromPassword(password, SALT);
        return AesCbcWithIntegrity.decryptString(new AesCbcWithIntegrity.CipherTextIvMac(cipherText), keys);
    }
}

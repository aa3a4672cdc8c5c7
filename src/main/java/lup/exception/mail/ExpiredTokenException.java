/*
 * Checked exception with no added state; only the serialization version is fixed here.
 */
package lup.exception.mail;

public class ExpiredTokenException extends Exception {
    private static final long serialVersionUID = 2464613826678305808L;
}

/*
 * Checked exception with only a serial version; it carries no message or state.
 */
package lup.exception.mail;

public class AlreadyConfirmedRegistrationMailException extends Exception {
    private static final long serialVersionUID = -5526081284678071398L;
}

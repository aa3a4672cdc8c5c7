/*
 * Checked exception with no message or fields; throwing methods must declare it.
 */
package lup.exception.mail;

public class InvalidTokenException extends Exception {
    private static final long serialVersionUID = 394455090429441119L;
}

/*
 * Checked exception with no message or extra fields; callers must catch or declare it.
 */
package lup.exception.mail;

public class AlreadyActivatedTokenException extends Exception {
    private static final long serialVersionUID = 5408194528828851190L;
}

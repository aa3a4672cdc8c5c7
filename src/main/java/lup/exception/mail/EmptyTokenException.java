/*
 * Checked exception declaring no constructors or fields, so callers catch or declare it.
 */
package lup.exception.mail;

public class EmptyTokenException extends Exception {
    private static final long serialVersionUID = -8469991265144105347L;
}

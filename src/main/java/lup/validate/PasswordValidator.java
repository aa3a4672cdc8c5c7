/*
 * Accepts 6 to 32 non-whitespace characters, so "abc123" passes and "abc 123" fails.
 */
package lup.validate;

public class PasswordValidator extends BaseValidator {
    public PasswordValidator() {
        super("^\\S{6,32}$");
    }
}

/*
 * Accepts 3 to 32 ASCII letters, digits, dots, underscores or hyphens; "ab" fails.
 */
package lup.validate;

public class UsernameValidator extends BaseValidator {
    public UsernameValidator() {
        super("^[A-Za-z0-9._-]{3,32}$");
    }
}

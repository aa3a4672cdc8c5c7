/*
 * Full match: one Unicode letter, then up to 63 letters, spaces, periods, apostrophes or hyphens.
 */
package lup.validate;

public class FullNameValidator extends BaseValidator {
    public FullNameValidator() {
        super("^\\p{L}[\\p{L} .'-]{0,63}$");
    }
}

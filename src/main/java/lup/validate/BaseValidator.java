/*
 * Compiles one regex per instance, and isValid applies it after rejecting null or blank input.
 */
package lup.validate;

import java.util.regex.Pattern;

public abstract class BaseValidator {
    private Pattern pattern;

    public BaseValidator(String patternStr) {
        pattern = Pattern.compile(patternStr);
    }

    public boolean isValid(String s) {
        // Trimming only tests blankness; the untrimmed string must match the whole pattern.
        return s != null && !s.trim().isEmpty() && pattern.matcher(s).matches();
    }

    public Pattern getPattern() {
        return pattern;
    }
}

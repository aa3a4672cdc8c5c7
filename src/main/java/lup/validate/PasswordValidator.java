package lup.validate;

public class PasswordValidator extends BaseValidator {
    public PasswordValidator() {
        super("");
    }
}

package lup.validate;

public class UsernameValidator extends BaseValidator {
    public UsernameValidator() {
        super("");
    }
}

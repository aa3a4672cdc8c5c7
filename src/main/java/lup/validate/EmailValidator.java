package lup.validate;

public class EmailValidator extends BaseValidator {
    public EmailValidator() {
        super("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    }
}

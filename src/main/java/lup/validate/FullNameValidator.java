package lup.validate;

public class FullNameValidator extends BaseValidator {
    public FullNameValidator() {
        super("");
    }
}

package lup.validate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The registration, password and profile-name rules (their patterns were empty: nothing passed). */
public class ValidatorsTest {

    @Test
    public void acceptsWellFormedInput() {
        assertTrue(new EmailValidator().isValid("ana.pop@example.com"));
        assertTrue(new PasswordValidator().isValid("s3cret!x"));
        assertTrue(new UsernameValidator().isValid("ana_pop.1"));
        assertTrue(new FullNameValidator().isValid("Ana-Maria O'Neil"));
    }

    @Test
    public void rejectsMalformedInput() {
        assertFalse(new EmailValidator().isValid("ana.pop@"));
        assertFalse(new EmailValidator().isValid("ana pop@example.com"));
        assertFalse(new PasswordValidator().isValid("short"));
        assertFalse(new PasswordValidator().isValid("has space"));
        assertFalse(new UsernameValidator().isValid("ab"));
        assertFalse(new UsernameValidator().isValid("ana pop"));
        assertFalse(new FullNameValidator().isValid("R2D2"));
        assertFalse(new FullNameValidator().isValid("   "));
    }
}

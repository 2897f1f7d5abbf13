/*
 * Checks TextValidator's chained checks. Each validate call returns the same validator, isValid
 * tells whether every check so far passed, and a refusal shows its message as a toast. A fresh
 * validator is built for each case because a refusal sticks.
 */
package com.zenvomex.davaaii;

import android.widget.EditText;

import com.zenvomex.davaaii.validator.TextValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TextValidatorTest {

    private static EditText field(String text) {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setText(text);
        return editText;
    }

    private static TextValidator validator() {
        return new TextValidator(RuntimeEnvironment.getApplication());
    }

    /**
     * Checks both the outcome and the latest toast, since the message tells which rule refused the
     * text.
     */
    private static void assertRefused(TextValidator validator, String message) {
        assertFalse(validator.isValid());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneNumberMustBeTenDigits() {
        assertTrue(validator().validatePhoneNumber(field("9876543210")).isValid());
        assertRefused(validator().validatePhoneNumber(field("")), "Phone number cannot be empty");
        // Eleven digits get the length message, while ten characters with letters get the format
        // message, so length is checked before content.
        assertRefused(validator().validatePhoneNumber(field("98765432101")), "Enter 10 digit number");
        assertRefused(validator().validatePhoneNumber(field("98765abcde")), "Invalid phone number");
    }

    @Test
    public void passwordNeedsSixCharactersANumberAndALetter() {
        assertTrue(validator().validatePassword(field("secret1")).isValid());
        assertRefused(validator().validatePassword(field("")), "Password cannot be empty");
        // abc1 has only four characters, secrets has seven letters but no digit, and 123456 has
        // six digits but no letter.
        assertRefused(validator().validatePassword(field("abc1")), "Password should be minimum 6 characters long");
        assertRefused(validator().validatePassword(field("secrets")), "Password must contain a number");
        assertRefused(validator().validatePassword(field("123456")), "Password must contain a alphabet");
    }

    @Test
    public void sameTextAndNotEmpty() {
        assertTrue(validator().validateSameText(field("secret1"), field("secret1"), "Password").isValid());
        assertRefused(validator().validateSameText(field("secret1"), field("secret2"), "Password"), "Password should be same");
        assertTrue(validator().validateNotEmpty(field("Asha")).isValid());
        assertRefused(validator().validateNotEmpty(field("")), "Field cannot be empty");
    }

    @Test
    public void validationStopsAtTheFirstRefusal() {
        // The empty field refuses first; the later phone check then neither adds a toast nor
        // replaces the message.
        TextValidator validator = validator().validateNotEmpty(field("")).validatePhoneNumber(field("1"));
        assertRefused(validator, "Field cannot be empty");
        // A passing check after a refusal does not make the validator valid again.
        assertFalse(validator.validateNotEmpty(field("Asha")).isValid());
    }
}

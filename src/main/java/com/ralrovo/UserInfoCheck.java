/*
 * Validates the fields of an account-creation form and returns the first failing check as an
 * AccountCreationException subtype, or null when all checks pass. Checks run in a fixed order:
 * first name, last name, email, then the password rules. Only the earliest problem is reported.
 */
package com.ralrovo;

import com.ralrovo.exception.AccountCreationException;

import java.util.Map;
import java.util.regex.Pattern;

@SuppressWarnings({"WeakerAccess","unused"})
class UserInfoCheck {

    /**
     * @param userInfo any info for first name, last name, username(email), and password
     * @return a <seealso cref="Throwable">, that represent the user info couldn't past basic validation
     */
    public static Throwable check(Map<String, String> userInfo) {
        // Keys are the lowercase strings firstname, lastname, email and password; userInfo itself
        // must be non-null.
        String firstname = userInfo.get("firstname");
        if (firstname == null || firstname.length() == 0) {
            return new AccountCreationException.MissingFirstName(null);
        } else if (firstname.length() > 40) {
            return new AccountCreationException.InvalidFirstName(null);
        }

        String lastName = userInfo.get("lastname");
        if (lastName == null || lastName.length() == 0) {
            return new AccountCreationException.MissingLastName(null);
        } else if (lastName.length() > 40) {
            return new AccountCreationException.InvalidLastName(null);
        }

        String email = userInfo.get("email");
        String emailRegex = "^\\S+@\\S+\\.\\S+$";

        if (email == null || email.length() == 0) {
            return new AccountCreationException.MissingEmail(null);
        } else if (!Pattern.compile(emailRegex).matcher(email).matches()) {
            return new AccountCreationException.InvalidEmail(null);
        }

        String password = userInfo.get("password");
        if (password == null || password.length() == 0) {
            return new AccountCreationException.MissingPassword(null);
        } else if (password.length() < 8) {
            return new AccountCreationException.PasswordTooShort(null);
        } else if (!Pattern.compile("^(?=.*[A-Z]).*$").matcher(password).matches()) {
            return new AccountCreationException.PasswordMissingCapitalLetter(null);
        } else if (!Pattern.compile("^(?=.*[a-z]).*$").matcher(password).matches()) {
            return new AccountCreationException.PasswordMissingLowercaseLetter(null);
        } else if (!Pattern.compile("^(?=.*[0-9]).*$").matcher(password).matches()) {
            return new AccountCreationException.PasswordMissingNumber(null);
        }

        return null;
    }
}

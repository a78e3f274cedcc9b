/*
 * Groups the failures that can stop account creation. Each failure is a nested subclass whose
 * constructor fills in the description, message and recovery suggestion inherited from
 * RalrovoException. Every subclass shares the same description, so callers tell them apart by type
 * or by message. The base constructor sets none of the three texts, so a plain
 * AccountCreationException reports null for each.
 */
package com.ralrovo.exception;

public class AccountCreationException extends RalrovoException {

    public AccountCreationException(Throwable cause) {
        super(cause);
    }

    /**
     * The cause is passed up to Throwable, and the text fields are assigned after super() returns,
     * replacing their null defaults.
     */
    public static class MissingPassword extends AccountCreationException {

        public MissingPassword(Throwable cause) {
            super(cause);
            description = "Account creation was unsuccessful.";
            message = "Missing password.";
            recoverySuggestion = "Enter a password.";
        }
    }

    /**
     * The password-rule subclasses, from here through PasswordTooShort, share one recovery
     * suggestion and differ only in their message.
     */
    public static class PasswordMissingNumber extends AccountCreationException {

        public PasswordMissingNumber(Throwable cause) {
            super(cause);
            description = "Account creation was unsuccessful.";
            message = "Password requires at least one number.";
            recoverySuggestion = "Enter a valid password.";
        }
    }

    public static class PasswordMissingLowercaseLetter extends AccountCreationException {

        public PasswordMissingLowercaseLetter(Throwable cause) {
            super(cause);
            description = "Account creation was unsuccessful.";
            message = "Password requires at least one lowercase letter.";
            recoverySuggestion = "Enter a valid password.";
        }
    }

    public static class PasswordMissingCapitalLetter extends AccountCreationException {

        public PasswordMissingCapitalLetter(Throwable cause) {
            super(cause);
            description = "Account creation was unsuccessful.";
            message = "Password requires at least one capital letter.";
            recoverySuggestion = "Enter a valid password.";
        }
    }

    /**
     * The message states the length limit as fixed text; nothing in this class checks a password's
     * length.
     */
    public static class PasswordTooShort extends AccountCreationException {

        public PasswordTooShort(Throwable cause) {
            super(cause);
            description = "Account creation was unsuccessful.";
            message = "Password is less than 8 characters.";
            recoverySuggestion = "Enter a valid password.";
        }
    }

    /**
     * Email, last name and first name each have separate missing and invalid types, so a catch or
     * instanceof check can tell an empty field from a rejected one.
     */
    public static class MissingEmail extends AccountCreationException {

        public MissingEmail(Throwable cause) {
            super(cause);
            description = "Account creation was unsuccessful.";
            message = "Missing email address.";
            recoverySuggestion = "Enter an email address.";
        }
    }

    public static class InvalidEmail extends AccountCreationException {

        public InvalidEmail(Throwable cause) {
            super(cause);
            description = "Account creation was unsuccessful.";
            message = "Invalid email address.";
            recoverySuggestion = "Enter a valid email address.";
        }
    }

    public static class MissingLastName extends AccountCreationException {

        public MissingLastName(Throwable cause) {
            super(cause);
            description = "Account creation was unsuccessful.";
            message = "Missing last name.";
            recoverySuggestion = "Enter a last name.";
        }
    }

    /**
     * Despite its general name, the message only reports a last name that is too long.
     */
    public static class InvalidLastName extends AccountCreationException {

        public InvalidLastName(Throwable cause) {
            super(cause);
            description = "Account creation was unsuccessful.";
            message = "Last name too long.";
            recoverySuggestion = "Enter a valid last name.";
        }
    }

    public static class MissingFirstName extends AccountCreationException {

        public MissingFirstName(Throwable cause) {
            super(cause);
            description = "Account creation was unsuccessful.";
            message = "Missing first name.";
            recoverySuggestion = "Enter a first name.";
        }
    }

    public static class InvalidFirstName extends AccountCreationException {

        public InvalidFirstName(Throwable cause) {
            super(cause);
            description = "Account creation was unsuccessful.";
            message = "First name too long.";
            recoverySuggestion = "Enter a valid first name.";
        }
    }
}

package com.ralrovo;

/**This class represents a password reset request*/
class PasswordResetBody {
    /**
     * Field name is the JSON key when serialized by field.
     */
    String userEmailAddress = null;

    PasswordResetBody(String userEmailAddress){
        this.userEmailAddress = userEmailAddress;
    }
}

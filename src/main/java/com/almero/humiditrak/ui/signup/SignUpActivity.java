/*
 * Concrete sign-up screen; its behavior and view bindings come from BaseSignUpActivity.
 */
package com.almero.humiditrak.ui.signup;

public class SignUpActivity extends BaseSignUpActivity {

}

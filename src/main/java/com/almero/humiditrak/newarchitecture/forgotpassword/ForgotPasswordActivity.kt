package com.almero.humiditrak.newarchitecture.forgotpassword

/**
 * Adds nothing to the base activity; all forgot-password behaviour comes from it.
 */
class ForgotPasswordActivity : BaseForgotPasswordActivity()

/*
 * Wraps the callback-based cloud password-reset request in an RxJava Single. It lowercases the
 * email first and maps the callback's failure or success to the Single's error or success.
 */
package com.almero.humiditrak.newarchitecture.forgotpassword

import com.ralrovo.Callback
import com.ralrovo.Cloud
import io.ralrovo.logger.Log
import io.reactivex.Single
import javax.inject.Inject

class ForgotPasswordRepository
@Inject constructor(
    private val cloud: Cloud
) {
    fun resetPassword(email: String): Single<Unit> {
        return Single.create<Unit> { emitter ->
            cloud.sendPasswordResetEmail(email.lowercase(), object : Callback() {
                override fun onFailure(throwable: Throwable?) {
                    Log.e("Reset Password Failed", throwable)
                    // A null throwable from the callback becomes a bare Throwable, so the Single
                    // still ends with an error.
                    emitter.onError(throwable ?: Throwable())
                }
                override fun onSuccess() {
                    Log.i("Send success")
                    emitter.onSuccess(Unit)
                }
            })
        }
    }
}

/*
 * Drives the forgot-password screen and exposes its state through LiveData fields. Typing in the
 * email field turns the send button on or off through isValidEmail. Pressing send hides the
 * keyboard, shows progress, and runs the repository request on an IO thread. The result comes back
 * on the main thread, hides progress and posts a string resource for a toast. The back button only
 * marks the screen finished.
 */
package com.almero.humiditrak.newarchitecture.forgotpassword

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.almero.humiditrak.R
import com.almero.humiditrak.newarchitecture.base.BaseViewModel
import com.almero.humiditrak.newarchitecture.extensions.isValidEmail
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ForgotPasswordViewModel
@Inject constructor(
    private val repository: ForgotPasswordRepository
) : BaseViewModel() {

    private val _isFinished = MutableLiveData<Boolean>()
    private val _isKeyboardOpened = MutableLiveData<Boolean>()
    private val _toastMessage = MutableLiveData<Int>()
    private val _isSendButtonEnabled = MutableLiveData<Boolean>()
    private val _isProgressVisible = MutableLiveData<Boolean>()

    val isFinished: LiveData<Boolean> = _isFinished
    val isKeyboardOpened: LiveData<Boolean> = _isKeyboardOpened
    val toastMessage: LiveData<Int> = _toastMessage
    val isSendButtonEnabled: LiveData<Boolean> = _isSendButtonEnabled
    val isProgressVisible: LiveData<Boolean> = _isProgressVisible

    private fun onResetError(throwable: Throwable?) {
        _isProgressVisible.value = false

        // A failure whose message is null or empty posts no toast, so the user sees only the
        // progress indicator disappear.
        if (!TextUtils.isEmpty(throwable?.message)) {
            // An error with a cause is treated as a network problem
            _toastMessage.value = if (throwable?.cause == null) {
                R.string.email_not_found
            } else {
                R.string.network_issue
            }
        }
    }

    private fun onResetSuccess() {
        _isProgressVisible.value = false
        _toastMessage.value = R.string.send_success
    }

    private fun resetPassword(email: String) {
        safeObserve(repository.resetPassword(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    onResetSuccess()
                }
                .doOnError {
                    onResetError(it)
                }
                // The outcomes are handled above; the empty error handler keeps RxJava from
                // rethrowing a failure that doOnError has already shown.
                .subscribe({}, {}))
    }

    fun onBackButtonClicked() {
        _isFinished.value = true
    }

    fun onEmailChanged(email: CharSequence?) {
        // A null CharSequence turns into the text "null" through Kotlin's toString, and that text
        // is what gets validated.
        _isSendButtonEnabled.value = email.toString().isValidEmail()
    }

    fun onSendClicked(email: CharSequence) {
        // Progress becomes visible before the request starts, and both the success handler and the
        // error handler clear it again.
        _isKeyboardOpened.value = false
        _isProgressVisible.value = true
        resetPassword(email.toString())
    }
}

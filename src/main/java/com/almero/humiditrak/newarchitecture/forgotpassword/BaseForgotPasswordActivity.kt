/*
 * Wires the screen's views to the view model. Clicks and text changes go into the view model, and
 * LiveData observers push its state back out to the button, keyboard, progress spinner, toasts and
 * finish. The view model comes through viewModelFactory, which is injected in
 * BaseActivity.onCreate, so this lookup has to follow super.onCreate. The observers are bound to
 * this activity's lifecycle and stop when it is destroyed.
 */
package com.almero.humiditrak.newarchitecture.forgotpassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.almero.humiditrak.R
import com.almero.humiditrak.newarchitecture.base.BaseActivity
import com.almero.humiditrak.newarchitecture.utils.showShortToast
import com.almero.humiditrak.utils.KeyBoardUtil
import com.kaopiz.kprogresshud.KProgressHUD
import mehdi.sakout.fancybuttons.FancyButton

/**
 * Asks for the registered e-mail address and sends the password reset e-mail; the view model
 * decides when sending is allowed and what the user is told.
 */
@Suppress("DEPRECATION")
open class BaseForgotPasswordActivity : BaseActivity() {

    private lateinit var viewModel: ForgotPasswordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)

        // ViewModelProviders keeps the same instance across a rotation, so the view model's state
        // outlives the recreated activity.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[ForgotPasswordViewModel::class.java]

        // With !!, a layout that lacks one of these ids fails right away with a
        // NullPointerException instead of later.
        val emailEditText = findViewById<EditText>(R.id.et_email_address)!!
        val sendButton = findViewById<FancyButton>(R.id.btn_send)!!
        val progressHUD = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)

        findViewById<View>(R.id.iv_toolbar_back)!!.setOnClickListener { viewModel.onBackButtonClicked() }
        sendButton.setOnClickListener { viewModel.onSendClicked(emailEditText.text) }
        emailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onEmailChanged(s)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // it == true treats a null, not-yet-set value as disabled.
        viewModel.isSendButtonEnabled.observe(this, Observer { sendButton.isEnabled = it == true })
        viewModel.isKeyboardOpened.observe(this, Observer { isOpened ->
            if (isOpened == false) {
                KeyBoardUtil.closeKeybord(emailEditText, this)
            }
        })
        // Only true shows the spinner; false and null both dismiss it.
        viewModel.isProgressVisible.observe(this, Observer { isVisible ->
            if (isVisible == true) progressHUD.show() else progressHUD.dismiss()
        })
        // A null message id shows no toast.
        viewModel.toastMessage.observe(this, Observer { messageId ->
            messageId?.let { showShortToast(this, it) }
        })
        viewModel.isFinished.observe(this, Observer { isFinished ->
            if (isFinished == true) finish()
        })

        // The button starts disabled until the field holds an e-mail address.
        viewModel.onEmailChanged(emailEditText.text)
    }
}

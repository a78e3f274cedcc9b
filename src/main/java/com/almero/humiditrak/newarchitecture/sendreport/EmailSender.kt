/*
 * Builds an email share intent once, in the constructor, and launches it through a system chooser
 * when send is called. The recipient, optional subject, optional body and up to two file URIs are
 * fixed at construction, and every call to send reuses the same intent.
 */
package com.almero.humiditrak.newarchitecture.sendreport

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.almero.humiditrak.R

class EmailSender @JvmOverloads constructor(
    private val context: Context,
    private val chooserTitle: String,
    private val email: String,
    private val subject: String? = null,
    private val message: String? = null,
    private val imageUri: Uri? = null,
    private val textFileUri: Uri? = null
) {

    private val intent = Intent(Intent.ACTION_SEND_MULTIPLE)

    init {
        intent.type = TYPE
        // Lets the app the user picks read the content URIs attached as streams.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))

        subject?.let {
            intent.putExtra(Intent.EXTRA_SUBJECT, it)
        }

        message?.let {
            intent.putExtra(Intent.EXTRA_TEXT, it)
        }

        // The stream extra is always set, and it is an empty list when both URIs are null.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(createAttachment()))
    }

    fun send() {
        try {
            context.startActivity(Intent.createChooser(intent, chooserTitle))
        } catch (e: ActivityNotFoundException) {
            val noEmailClients = context.getString(R.string.contact_support_no_email_clients)
            Toast.makeText(context, noEmailClients, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The image comes before the text file, and any null URI is left out.
     */
    private fun createAttachment(): List<Uri> {
        val uris = mutableListOf<Uri>()
        imageUri?.let { uris.add(it) }
        textFileUri?.let { uris.add(it) }
        return uris
    }

    companion object {
        private const val TYPE = "text/plain"
    }

}

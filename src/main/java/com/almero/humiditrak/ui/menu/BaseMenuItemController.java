/*
 * Gives menu item controllers a shared support action, which builds an email with the localized
 * contact-support string as its subject and the class's support address as recipient, then asks
 * EmailSender to send it.
 */
package com.almero.humiditrak.ui.menu;

import android.content.Context;

import com.almero.humiditrak.R;
import com.almero.humiditrak.newarchitecture.sendreport.EmailSender;

public abstract class BaseMenuItemController {
    private static final String SUPPORT_EMAIL = "support@company.example";

    public void onSupportClicked(Context context) {
        String subject = context.getString(R.string.contact_support);
        EmailSender emailSender = new EmailSender(context, subject, SUPPORT_EMAIL);
        emailSender.send();
    }

    public void onCareClicked(Context context) {

    }
}

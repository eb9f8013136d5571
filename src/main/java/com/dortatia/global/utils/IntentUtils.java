/*
 * Opens the device's dialer or SMS app already filled with a phone number, and for SMS with a
 * message body.
 */
package com.dortatia.global.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a phone number to the device's dialer or SMS app.
 */
public class IntentUtils {

    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only shows the number in the dialer; the user still has to start the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void sendSMS(Context context, String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // "sms_body" fills in the message text, which the user can still edit before sending.
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }
}

/*
 * Helpers that send in-app broadcasts carrying a message, optionally with vendor details, and show
 * a modal alert dialog with two buttons.
 */
package com.belnotro.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;

public final class CommonUtilities {
    static void displayMessage(Context context, String message) {
        Intent intent = new Intent("com.yota.DISPLAY_MESSAGE");
        intent.putExtra("message", message);
        // Limiting the broadcast to this app's own package keeps other installed apps from
        // receiving it.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    static void displayVendorMessage(Context context, String message, String vendorId, String VendorUserName) {
        Intent intent = new Intent("com.yota.VENDOR_DISPLAY_MESSAGE");
        intent.putExtra("message", message);
        intent.putExtra("vendorId", vendorId);
        // The user name is stored under the key "vendorName", so receivers must read that key
        // rather than one matching the parameter name.
        intent.putExtra("vendorName", VendorUserName);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void showAlert(Context c, String title, String body, String posText, DialogInterface.OnClickListener posListener, String negText, DialogInterface.OnClickListener negListener) {
        // With setCancelable(false), pressing back or touching outside the dialog does not dismiss
        // it.
        AlertDialog ad = new AlertDialog.Builder(c).setTitle(title).setMessage(body).setPositiveButton(posText, posListener).setNegativeButton(negText, negListener).setCancelable(false)
                .create();
        // Before API 21 the dialog window's background is made transparent; newer versions keep
        // the default background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        ad.show();
    }
}

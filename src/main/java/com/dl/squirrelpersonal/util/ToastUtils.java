/*
 * Shows toasts through the application context, so callers need no Activity; showShort and
 * showLong differ only in the duration passed to makeToast.
 */
package com.dl.squirrelpersonal.util;

import android.content.Context;
import android.widget.Toast;

import com.dl.squirrelpersonal.app.SquirrelPersonalApp;

public class ToastUtils {

    private static Toast makeToast(String text,int duration){
        Context context = SquirrelPersonalApp.getAppContext();
        // Toast.makeText must run on a thread that has a Looper, normally the main thread.
        return Toast.makeText(context, text, duration);
    }

    public static void showLong(String text) {
        makeLongToast(text).show();
    }

    public static void showShort(String text) {
        makeToast(text, Toast.LENGTH_SHORT).show();
    }

    private static Toast makeLongToast(String text) {
        return makeToast(text, Toast.LENGTH_LONG);
    }

}

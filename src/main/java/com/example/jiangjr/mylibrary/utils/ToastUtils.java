/*
 * Static helpers that each show one Toast for the given context and text, at short or long
 * duration; nothing is kept between calls.
 */
package com.example.jiangjr.mylibrary.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShortMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showError(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

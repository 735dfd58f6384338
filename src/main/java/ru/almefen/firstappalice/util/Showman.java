/*
 * Static helpers that write to Logcat under the tag "DEV" and show messages on screen. alert opens
 * a dialog with an OK button and toast shows a long toast, with centered text when the message
 * view can be found. Both also log the text.
 */
package ru.almefen.firstappalice.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class Showman {

    private static final String TAG = "DEV";

    public static void error(String text) {
        Log.e(TAG, text);
    }

    public static void log(String text) {
        // A NullPointerException from Log.i is caught and replaced by an error line, so logging
        // never throws it to the caller.
        try {
            Log.i(TAG, text);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException!");
        }
    }

    public static void log(String tag, String text) {
        try {
            Log.i(tag, text);
        } catch (NullPointerException e) {
            Log.e(tag, "NullPointerException!");
        }
    }

    /**
     * Logs the number as its decimal string.
     */
    public static void log(int n) {
        Log.i(TAG, String.valueOf(n));
    }

    public static void alert(Context context, @Nullable String title, final String text) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(text);
        alertDialog.setTitle(title);
        // A null listener means the OK button only closes the dialog.
        alertDialog.setPositiveButton(android.R.string.ok, null);
        alertDialog.create().show();
        log(text);
    }

    public static void toast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        // toast.getView() is null for text toasts on newer platform versions (and under
        // Robolectric); the message is then shown as the platform lays it out.
        View view = toast.getView();
        // The toast message TextView is looked up by android.R.id.message; if it is absent, the
        // gravity is left as is.
        TextView textView = view == null ? null : view.findViewById(android.R.id.message);
        if (textView != null) textView.setGravity(Gravity.CENTER);
        toast.show();
        log(text);
    }
}

/*
 * Shows one indeterminate ProgressDialog at a time, held in the static mDialog so that a later
 * close() or isShowing() can reach it. Both show overloads close any held dialog first, then build
 * and show a new one only when a context is given. The second overload also sets whether the user
 * may cancel the dialog.
 */
package com.zalritix.istouch.framework.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

/**
 *
 * 这是一个等待框类。
 *
 */
public final class Loading {

    /** Log tag. */
    private static final String TAG = "Loading";

// -------------------------------------------------------------------

    /** ProgressDialog指针 */
    private static ProgressDialog mDialog = null;

// -------------------------------------------------------------------

    /**
     *
     * 打开一个等待框。
     *
     */
    public static void show(
            Context context,
            String title,
            String message) {

        Log.d(TAG, "show() start");

        // The earlier dialog is closed even when context is null, so a call with a null context
        // leaves nothing showing.
        if (null != mDialog) {
            Log.w(TAG, "show(): mDialog is showing");
            close();
        }

        if (null != context) {
            mDialog = new ProgressDialog(context);
            mDialog.setTitle(title);
            mDialog.setMessage(message);
            // Indeterminate mode shows an ongoing animation with no progress value.
            mDialog.setIndeterminate(true);

            mDialog.show();
        }

        Log.d(TAG, "show() end");
    }

// -------------------------------------------------------------------

    /**
     *
     * 打开一个等待框，可指定是否可以取消。
     *
     */
    public static void show(
            Context context,
            String title,
            String message,
            boolean cancelable) {

        Log.d(TAG, "show() start");

        if (null != mDialog) {
            Log.w(TAG, "show(): mDialog is showing");
            close();
        }

        if (null != context) {
            mDialog = new ProgressDialog(context);
            mDialog.setTitle(title);
            mDialog.setMessage(message);
            // With cancelable set to true, Back can dismiss the dialog without going through
            // close(); the first overload leaves the ProgressDialog's own default.
            mDialog.setCancelable(cancelable);
            mDialog.setIndeterminate(true);

            mDialog.show();
        }

        Log.d(TAG, "show() end");
    }

// -------------------------------------------------------------------

    /**
     *
     * 关闭一个等待框。
     *
     */
    public static void close() {
        Log.d(TAG, "close() start");

        // mDialog is cleared even when Back has already dismissed the dialog, so isShowing() then
        // returns false.
        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        } else {
            Log.w(TAG, "close(): mDialog is not showing");
        }

        Log.d(TAG, "close() end");
    }

// -------------------------------------------------------------------

    /**
     *
     * 查询一个等待框是否正在显示。
     *
     */
    public static boolean isShowing() {
        Log.d(TAG, "isShowing() start");

        boolean result = false;

        // Reports whether a dialog is held, not whether it is on screen, so a dialog already
        // dismissed by Back still counts until close() runs.
        if (null != mDialog) {
            result = true;
        }

        Log.d(TAG, "isShowing() end");
        return result;
    }
}

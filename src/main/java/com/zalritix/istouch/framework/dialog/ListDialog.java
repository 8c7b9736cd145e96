/*
 * Shows a list of choices in an AlertDialog from static methods, keeping the dialog in the static
 * mDialog so close() and isShowing() can reach it. show() refuses a null context with false.
 * Otherwise it replaces any held dialog with a new one that lists items and has one button, and
 * returns true.
 */
package com.zalritix.istouch.framework.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

/**
 *
 * 这是一个List选择框类，显示供选项目。
 *
 */
public final class ListDialog {

    /** Log tag. */
    private static final String TAG = "ListDialog";

// -------------------------------------------------------------------

    /** AlertDialog指针 */
    private static AlertDialog mDialog = null;

// -------------------------------------------------------------------

    /**
     *
     * 打开一个列表选择框,注意此方法要在UI线程启动。
     *
     */
    public static boolean show(
            Context context,
            String title,
            String[] items,
            DialogInterface.OnClickListener itemsListener,
            String ok,
            DialogInterface.OnClickListener okListener) {

        Log.d(TAG, "show() start");

        boolean result = false;

        if (null != context) {
            if (null != mDialog) {
                Log.w(TAG, "show(): mDialog is showing");
                close();
            }

            // The ok text and okListener go on the negative button. Tapping an item calls
            // itemsListener with that item's index, and AlertDialog dismisses the dialog for
            // setItems lists.
            mDialog = new AlertDialog
                    .Builder(context)
                    .setTitle(title)
                    .setItems(items,  itemsListener)
                    .setNegativeButton(ok, okListener)
                    .show();

            result = true;
        } else {
            Log.e(TAG, "show(): context is null.");
        }

        Log.d(TAG, "show() end");
        return result;
    }

// -------------------------------------------------------------------

    /**
     *
     * 关闭一个列表选择框。
     *
     */
    public static void close() {
        Log.d(TAG, "close() start");

        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        } else {
            // With no dialog held, the call only logs an error.
            Log.e(TAG, "close(): mDialog is null.");
        }

        Log.d(TAG, "close() end");
    }

// -------------------------------------------------------------------

    /**
     *
     * 查询一个列表选择框是否正在显示。
     *
     */
    public static boolean isShowing() {
        Log.d(TAG, "isShowing() start");

        boolean result = false;

        if (null != mDialog) {
            // This asks the dialog itself, so the result turns false once an item tap or the
            // button has dismissed it, even though mDialog is still set.
            result = mDialog.isShowing();
        } else {
            Log.e(TAG, "isShowing(): mDialog is null.");
        }

        Log.d(TAG, "isShowing() end");
        return result;
    }
}

/*
 * Shows one modal message dialog at a time from static methods, tracked in the static mDialog
 * field. Either show overload first closes any dialog still held, then builds an AlertDialog with
 * one or two buttons and installs a key listener that consumes every key. close() dismisses and
 * forgets the held dialog. isShowing() reports whether a dialog is held, not whether it is
 * visible.
 */
package com.zalritix.istouch.framework.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.util.Log;
import android.view.KeyEvent;

/**
 *
 * 这是一个消息对话框类。
 *
 */
public final class Hint {

    /** Log tag. */
    private static final String TAG = "Hint";

// -------------------------------------------------------------------

    /** AlertDialog指针 */
    private static AlertDialog mDialog = null;

// -------------------------------------------------------------------

    /**
     *
     * 打开一个消息对话框,按钮显示一个确定按钮。
     *
     */
    public static void show(
            Context context,
            String title,
            String hint,
            String ok,
            OnClickListener okListener) {

        Log.d(TAG, "show() start");

        // A previous dialog is dismissed before the new one is built, so mDialog refers only to
        // the latest dialog.
        if (null != mDialog) {
            Log.w(TAG, "show(): mDialog is showing");
            close();
        }

        // Builder.show() creates the dialog, displays it and returns it. A button press dismisses
        // it through AlertDialog's default handling, but mDialog stays set until close() runs.
        mDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(hint)
                .setPositiveButton(
                        ok,
                        okListener)
                .show();

        // 设置按键监听器，屏蔽所有按键
        mDialog.setOnKeyListener(new OnKeyListener() {
            // Returning true for every key code consumes Back and all other keys, so pressing Back
            // does not dismiss the dialog.
            public boolean onKey(
                    DialogInterface dialog,
                    int keyCode,
                    KeyEvent event) {
                // 对所有按键都不处理，父窗口也不进行处理
                return true;
            }
        });

        Log.d(TAG, "show() end");
    }

// -------------------------------------------------------------------

    /**
     *
     * 打开一个消息对话框,按钮显示两个按钮。
     *
     */
    public static void show(
            Context context,
            String title,
            String hint,
            String ok,
            String cancel,
            OnClickListener okListener,
            OnClickListener cancelListener) {

        Log.d(TAG, "show() start");

        // Follows the same replace-then-build order as the one-button overload; the cancel text
        // and its listener go on the negative button.
        if (null != mDialog) {
            Log.w(TAG, "show(): mDialog is showing");
            close();
        }

        mDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(hint)
                .setPositiveButton(
                        ok,
                        okListener)
                .setNegativeButton(
                        cancel,
                        cancelListener)
                .show();

        // 设置按键监听器，屏蔽所有按键
        mDialog.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(
                    DialogInterface dialog,
                    int keyCode,
                    KeyEvent event) {
                // 对所有按键都不处理，父窗口也不进行处理
                return true;
            }
        });

        Log.d(TAG, "show() end");
    }

// -------------------------------------------------------------------

    /**
     *
     * 关闭一个消息对话框。
     *
     */
    public static void close() {
        Log.d(TAG, "close() start");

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
     * 查询一个消息对话框是否正在显示。
     *
     */
    public static boolean isShowing() {
        Log.d(TAG, "isShowing() start");

        boolean result = false;

        // Returns true whenever a dialog is held, even after a button press has dismissed it,
        // until close() is called.
        if (null != mDialog) {
            result = true;
        }

        Log.d(TAG, "isShowing() end");
        return result;
    }
}

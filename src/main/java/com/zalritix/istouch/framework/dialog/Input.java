/*
 * Shows a single-line text input dialog with two buttons. The dialog, its EditText and the length
 * limit are kept in static fields so that getInputText() can read the text later. show() closes
 * any earlier dialog, stores inputMax and attaches a TextWatcher that trims text past that limit,
 * then shows the AlertDialog; the Back key is consumed while other keys pass on. Read
 * getInputText() before close(), because close() clears both the dialog and the EditText, after
 * which the text reads as null.
 */
package com.zalritix.istouch.framework.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 *
 * 这是一个输入对话框类。
 *
 */
public final class Input {

    /** Log tag. */
    private static final String TAG = "Input";

// -------------------------------------------------------------------

    /** AlertDialog指针 */
    private static AlertDialog mDialog = null;

    /** EditText指针 */
    private static EditText mEditText = null;

    /** 输入字符串最大的长度 */
    private static int mInputMaxLen = 0;

// -------------------------------------------------------------------

    /**
     *
     * Constructor.
     *
     */
    public Input() {
    }

// -------------------------------------------------------------------

    /**
     *
     * 打开一个输入对话框 。
     *
     */
    public static void show(
            Context context,
            int inputMax,
            String title,
            String ok,
            String cancel,
            OnClickListener okListener,
            OnClickListener cancelListener) {

        Log.d(TAG, "show() start");

        if (null != mDialog) {
            Log.w(TAG, "show(): mDialog is showing");
            close();
        }

        // The limit is stored statically because the watcher reads it on every edit; each new
        // show() sets the limit for its new field.
        mInputMaxLen = inputMax;

        mEditText = new EditText(context);
        // TYPE_CLASS_TEXT gives plain text input. A new EditText is created on each show() and
        // becomes the dialog's whole content view.
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        // 设置输入字符串长度监听器
        mEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp = null;
            private int selectionStart = 0;
            private int selectionEnd = 0;

            // Runs after each edit. When the text is longer than mInputMaxLen, it deletes from one
            // before the cursor start to the cursor end, which removes the character just typed at
            // the cursor. It then sets the shortened text back and calls setSelection with the
            // start offset read before the deletion. For example, with a limit of 5, typing a
            // sixth character with the cursor ending at 6 removes the range [5,6). setText fires
            // the watcher again, but the text is then within the limit.
            public void afterTextChanged(Editable s) {
                selectionStart = mEditText.getSelectionStart();
                selectionEnd = mEditText.getSelectionEnd();

                if (temp.length() > mInputMaxLen) {
                    s.delete(
                            selectionStart - 1,
                            selectionEnd);

                    int tempSelection = selectionStart;
                    mEditText.setText(s);
                    mEditText.setSelection(tempSelection);
                }
            }

            public void beforeTextChanged(
                    CharSequence s,
                    int start,
                    int count,
                    int after) {
            }

            public void onTextChanged(
                    CharSequence s,
                    int start,
                    int before,
                    int count) {

                // temp keeps the changed text so that afterTextChanged, which runs after this in
                // the same edit, can measure its length.
                temp = s;
            }
        });

        mDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(mEditText)
                .setPositiveButton(
                        ok,
                        okListener)
                .setNegativeButton(
                        cancel,
                        cancelListener)
                .show();

        // 设置按键监听器，屏蔽返回键
        mDialog.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(
                    DialogInterface dialog,
                    int keyCode,
                    KeyEvent event) {

                boolean result = false;

                // Only KEYCODE_BACK is consumed. Returning false for every other key leaves it to
                // normal handling, so typing still reaches the field.
                switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    result = true;
                    break;

                default:
                    result = false;
                    break;
                }

                // 返回true时按键已处理，父窗口不再处理
                return result;
            }
        });

        Log.d(TAG, "show() end");
    }

// -------------------------------------------------------------------

    /**
     *
     * 关闭一个输入对话框。
     *
     */
    public static void close() {
        Log.d(TAG, "close() start");

        // mEditText is cleared together with the dialog, so getInputText() returns null
        // afterwards.
        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
            mEditText = null;
        } else {
            Log.w(TAG, "close(): mDialog is not showing");
        }

        Log.d(TAG, "close() end");
    }

// -------------------------------------------------------------------

    /**
     *
     * 查询一个输入对话框是否正在显示。
     *
     */
    public static boolean isShowing() {
        Log.d(TAG, "isShowing() start");

        boolean result = false;

        if (null != mDialog) {
            result = true;
        }

        Log.d(TAG, "isShowing() end");
        return result;
    }

// -------------------------------------------------------------------

    /**
     *
     * 获取输入对话框文本框里输入的字符串。
     *
     */
    public static String getInputText() {
        Log.d(TAG, "getInputText() start");

        String input = null;

        if (null != mEditText) {
            // Returns whatever the field holds at the time of the call, which is an empty string
            // if nothing was typed.
            input = mEditText.getText().toString();
        } else {
            Log.e(TAG, "getInputText(): mEditText is null");
        }

        Log.d(TAG, "getInputText() end");
        return input;
    }
}

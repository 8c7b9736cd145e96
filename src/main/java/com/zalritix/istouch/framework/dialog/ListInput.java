/*
 * Builds a dialog with one labelled text field for each entry in items. Each row of label and
 * EditText is stacked in a vertical LinearLayout that becomes the AlertDialog's view. The fields
 * are kept in the static mEditText array, index-aligned with items, and all of them share the
 * single limit in mInputMaxLen, which each field's TextWatcher enforces in the same way. Back is
 * consumed while other keys pass on. getInputText() collects every field's text in item order and
 * works only between show() and close().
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
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

/**
 *
 * 这是一个多项输入对话框类。
 *
 */
public final class ListInput {

    /** Log tag. */
    private static final String TAG = "ListInput";

// -------------------------------------------------------------------

    /** AlertDialog指针 */
    private static AlertDialog mDialog = null;

    /** EditText指针 */
    private static EditText[] mEditText = null;

    /** 输入字符串最大的长度 */
    private static int mInputMaxLen = 0;

// -------------------------------------------------------------------

    /**
     *
     * Constructor.
     *
     */
    public ListInput() {
    }

// -------------------------------------------------------------------

    /**
     *
     * 打开一个输入对话框 。
     *
     */
    public static void show(
            Context context,
            final int inputMax,
            String title,
            String[] items,
            String ok,
            String cancel,
            OnClickListener okListener,
            OnClickListener cancelListener) {

        Log.d(TAG, "show() start");

        if (null != mDialog) {
            Log.w(TAG, "show(): mDialog is showing");
            close();
        }

        mInputMaxLen = inputMax;

        // The array length follows items, so a null items array throws NullPointerException here
        // before any view is built, and an empty array gives a dialog with no fields.
        mEditText = new EditText[items.length];

        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // Puts 10 pixels of padding on the left and right of the whole list of rows.
        parentLayout.setPadding(10, 0, 10, 0);

        for (int i = 0; i < items.length; i++) {
            // Each row is a LinearLayout with the default horizontal orientation, so the label
            // sits to the left of its field.
            LinearLayout itemLayout = new LinearLayout(context);

            // tmp is a final copy of i because the anonymous TextWatcher can only capture final
            // locals; it fixes which array slot each watcher reads and writes.
            final int tmp = i;
            TextView view = new TextView(context);
            view.setPadding(0, 0, 10, 0);
            view.setText(items[tmp]);

            // FILL_PARENT width lets the field take the rest of the row after its label.
            LayoutParams LP_FF = new LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            mEditText[tmp] = new EditText(context);
            mEditText[tmp].setLayoutParams(LP_FF);
            mEditText[tmp].setInputType(InputType.TYPE_CLASS_TEXT);
            // 设置输入字符串长度监听器
            mEditText[tmp].addTextChangedListener(new TextWatcher() {
                private CharSequence temp = null;
                private int selectionStart = 0;
                private int selectionEnd = 0;

                // Trims text the same way as in Input. Once this field's text is longer than the
                // shared limit, the range from one before the cursor start to the cursor end is
                // deleted. The text is then set back, and setSelection is given the start offset
                // read before the deletion.
                public void afterTextChanged(Editable s) {
                    selectionStart = mEditText[tmp].getSelectionStart();
                    selectionEnd = mEditText[tmp].getSelectionEnd();

                    if (temp.length() > mInputMaxLen) {
                        s.delete(
                                selectionStart - 1,
                                selectionEnd);

                        int tempSelection = selectionStart;
                        mEditText[tmp].setText(s);
                        mEditText[tmp].setSelection(tempSelection);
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

                    // Stores the changed text for the length check in afterTextChanged, which runs
                    // after this in the same edit.
                    temp = s;
                }
            });

            itemLayout.addView(view);
            // mEditText[i] and mEditText[tmp] are the same slot here.
            itemLayout.addView(mEditText[i]);

            parentLayout.addView(itemLayout);
        }

        mDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(parentLayout)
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

                // Only Back is consumed; other keys go on to normal handling, so the fields still
                // receive typing.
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

        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
            // Clearing the field array here is why getInputText() needs to be called before
            // close().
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
    public static String[] getInputText() {
        Log.d(TAG, "getInputText() start");

        // A dialog from show() has to still be held: after close(), mEditText is null and reading
        // its length throws NullPointerException. The result matches items by index; for example,
        // items {"a","b"} gives the text of field a and then field b, and any null slot stays
        // null.
        String[] input = new String[mEditText.length];

        for (int i = 0; i < mEditText.length; i++) {
            if (null != mEditText[i]) {
                input[i] = mEditText[i].getText().toString();
            } else {
                Log.e(TAG, "getInputText(): mEditText is null i = " + i);
            }
        }

        Log.d(TAG, "getInputText() end");
        return input;
    }
}

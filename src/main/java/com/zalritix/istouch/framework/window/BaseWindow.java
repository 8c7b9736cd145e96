package com.zalritix.istouch.framework.window;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

/**
 * 窗口基类,属于公共层,不加任何入口函数,只做共性的基类工作
 * 
 */
public abstract class BaseWindow extends Activity {
    /**
     * 脚印,标志
     */
    protected static final String TAG = "BaseWindow";

    /**
     * 消息处理者
     */
    protected Handler mHandler = new Handler() {

        // The no-argument Handler binds to the Looper of the thread creating this activity.
        // _onMessage therefore runs on that thread whichever thread sent the message.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            _onMessage(msg);// 转换消息接口
        }
    };

    /**
     * 初始函数
     * 
     * @param savedInstanceState
     *            ：保存的数据
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The framework requires super.onCreate. Calling it first lets _init work on a fully
        // created activity, for example to call setContentView.
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate() start");
        _init(savedInstanceState);
        Log.d(TAG, "onCreate() end");
    }

    /**
     * 结束函数
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        // super.onDestroy runs before _finish, so subclass cleanup happens after the framework's
        // own teardown.
        super.onDestroy();
        Log.d(TAG, "onDestroy() start");
        _finish();
        Log.d(TAG, "onDestroy() end");
    }

    /**
     * 恢复函数
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        // Each lifecycle hook here runs the Activity method first and the subclass hook after it.
        super.onResume();
        Log.d(TAG, "onResume() start");
        _resume();
        Log.d(TAG, "onResume() end");
    }
    
    /**
     * 暂停函数
     * 
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause() start");
        _pause();
        Log.d(TAG, "onPause() end");
    }

    /**
     * 停止函数
     * 
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop() start");
        _stop();
        Log.d(TAG, "onStop() end");
    }

    /**
     * 配置改变函数
     * 
     * @param newConfig
     *            ：窗口新的配置参数
     * @see android.app.Activity#onConfigurationChanged(android.content.res.
     *      Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged() start");
        _onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged() end");
    }

    /**
     * 窗口返回函数(startxxxxxForResult所调用的结果返回处理函数)
     * 
     * @param requestCode
     *            ：请求代码
     * @param resultCode
     *            ：返回代码
     * @param data
     *            ：返回数据
     * @see android.app.Activity#onActivityResult(int, int,
     *      android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() start");
        _onWindowResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() end");
    }

    /**
     * 按键处理事件
     * 
     * @param keyCode
     *            ：按键值
     * @param event
     *            ：按键数据
     * @return true or false
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The subclass sees the key first. Only a key it leaves unhandled (false) reaches
        // Activity's default handling, which for Back finishes the activity.
        boolean result = false;
        Log.d(TAG, "onKeyDown() start");
        result = _onKeyDown(keyCode, event);
        if (false == result) {
            result = super.onKeyDown(keyCode, event);
        }
        Log.d(TAG, "onKeyDown() end");
        return result;
    }

    /**
     * 屏幕触屏事件处理函数
     * 
     * @param event
     *            ：触屏事件数据
     * @return true or false
     * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        Log.d(TAG, "onTouchEvent() start");
        // Same fallback as onKeyDown: Activity's own handling runs only when _onTouchEvent returns
        // false.
        result = _onTouchEvent(event);
        if (false == result) {
            result = super.onTouchEvent(event);
        }
        Log.d(TAG, "onTouchEvent() end");
        return result;
    }

    /**
     * 创建选项菜单时的处理函数
     * 
     * @param menu
     *            ：菜单
     * @return true or false
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        Log.d(TAG, "onCreateOptionsMenu() start");
        // super is not called, so the subclass return value alone decides whether the menu is
        // shown. Returning false keeps it hidden.
        result = _onCreateOptionsMenu(menu);
        Log.d(TAG, "onCreateOptionsMenu() end");
        return result;
    }

    /**
     * 准备选项菜单时的处理函数
     * 
     * @param menu
     *            ：菜单
     * @return true or false
     * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = false;
        Log.d(TAG, "onPrepareOptionsMenu() start");
        result = _onPrepareOptionsMenu(menu);
        Log.d(TAG, "onPrepareOptionsMenu() end");
        return result;
    }

    /**
     * 选项菜单关闭时的处理函数
     * 
     * @param menu
     *            ：菜单
     * @see android.app.Activity#onOptionsMenuClosed(android.view.Menu)
     */
    @Override
    public void onOptionsMenuClosed(Menu menu) {
        // Activity's own onOptionsMenuClosed is not called, so all handling is left to the
        // subclass.
        Log.d(TAG, "onOptionsMenuClosed() start");
        _onOptionsMenuClosed(menu);
        Log.d(TAG, "onOptionsMenuClosed() end");
    }

    /**
     * 选项菜单项被选中时的处理函数
     * 
     * @param item
     *            ：菜单项
     * @return true or false
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        Log.d(TAG, "onOptionsItemSelected() start");
        // The value goes back to the framework unchanged. Returning false lets normal item
        // processing continue.
        result = _onOptionsItemSelected(item);
        Log.d(TAG, "onOptionsItemSelected() end");
        return result;
    }

    /**
     * 接受消息函数(窗口消息处理函数),消息交给mHandler转到_onMessage()处理
     * 
     * @param msg
     *            ：消息数据
     * @return true或者false
     */
    public boolean haveMessage(Message msg) {
        boolean result = false;
        Log.d(TAG, "haveMessage() start");
        // This can be called from any thread, because the message is queued on mHandler and
        // handled later on its Looper thread. False means the message was not queued, for example
        // while the Looper is quitting.
        result = mHandler.sendMessage(msg);
        Log.d(TAG, "haveMessage() end");
        return result;
    }
    
    /**
     * 开始启动指定类名的窗口函数
     * 
     * @param intent
     *            ：intent消息数据
     * @param animation
     *            : true有窗口动画，false无窗口动画
     * @return true或者false
     */
    public boolean startWindow(Intent intent, boolean animation) {
        Log.d(TAG, "startWindow() start");
        // This public entry lets other objects holding this window request a transition through
        // _startWindow.
        boolean result = _startWindow(intent, animation);
        Log.d(TAG, "startWindow() end");
        return result;
    }
    
    /**
     * 启动其它窗口(窗口跳转函数).<br>
     * 如果intent参数中的的类名不存在的话，会返回ActivityNotFoundException，
     * 而导致程序自动退出.需要try catch住startActivity()函数
     * @param intent ：intent消息数据
     * @param animation : true有窗口动画，false无窗口动画
     * @return true或者false
     */
    protected boolean _startWindow(Intent intent, boolean animation) {
        boolean result = false;
        Log.d(TAG, "_startWindow() start");

        // The start counts as successful unless startActivity or the transition call throws.
        result = true;
        try {
            startActivity(intent);
            // 无窗口动画
            if (false == animation) {
                // overridePendingTransition must follow startActivity directly. (0, 0) turns off
                // both the enter and exit animations.
                overridePendingTransition(0, 0);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            // Any other exception, such as a SecurityException from the target, also becomes a
            // false result instead of propagating.
            e.printStackTrace();
            result = false;
        }
        Log.d(TAG, "_startWindow() end");
        return result;
    }
    
    /**
     * 启动其它窗口(窗口跳转函数).<br>
     * 如果intent参数中的的类名不存在的话，会返回ActivityNotFoundException，
     * 而导致程序自动退出.需要try catch住startActivity()函数
     * 
     * @param intent
     *            ：intent消息数据
     * @param enterAni ：入进动画.(例：R.anim.home_enter)
     * @param exitAni ：退出动画.(例：R.anim.home_exit)
     * @return true或者false
     */
    protected boolean _startWindow(Intent intent, int enterAni, int exitAni) {
        boolean result = false;
        Log.d(TAG, "_startWindow() start");

        result = true;
        try {
            startActivity(intent);
            // enterAni animates the window being opened and exitAni this one. Both are animation
            // resource ids, and 0 means none.
            overridePendingTransition(enterAni, exitAni);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        Log.d(TAG, "_startWindow() end");
        return result;
    }

    /**
     * 启动其它窗口(窗口跳转和数据获得函数).如果intent参数中的的类名不存在的话，会返回ActivityNotFoundException，
     * 而导致程序自动退出.需要try catch住startActivityForResult()函数
     * 
     * @param intent
     *            ：intent消息数据
     * @param requestCode
     *            ：请求代码
     * @param animation : true有窗口动画，false无窗口动画
     * @return true或者false
     */
    protected boolean _startWindowForResult(Intent intent, int requestCode,
            boolean animation) {
        boolean result = false;
        Log.d(TAG, "_startWindowForResult() start");

        result = true;
        try {
            // The reply arrives later through onActivityResult, and so through _onWindowResult
            // with this requestCode.
            startActivityForResult(intent, requestCode);
            // 无窗口动画
            if (false == animation) {
                overridePendingTransition(0, 0);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        Log.d(TAG, "_startWindowForResult() end");
        return result;
    }

    /**
     * 启动其它窗口(窗口跳转和数据获得函数).如果intent参数中的的类名不存在的话，会返回ActivityNotFoundException，
     * 而导致程序自动退出.需要try catch住startActivityForResult()函数
     * 
     * @param intent
     *            ：intent消息数据
     * @param requestCode
     *            ：请求代码
     * @param enterAni ：入进动画.(例：R.anim.home_enter)
     * @param exitAni ：退出动画.(例：R.anim.home_exit)
     * @return true或者false
     */
    protected boolean _startWindowForResult(Intent intent, int requestCode,
            int enterAni, int exitAni) {
        boolean result = false;
        Log.d(TAG, "_startWindowForResult() start");

        result = true;
        try {
            startActivityForResult(intent, requestCode);
            overridePendingTransition(enterAni, exitAni);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        Log.d(TAG, "_startWindowForResult() end");
        return result;
    }
    
    /**
     * 关闭窗口
     * @param animation ：true有窗口动画，false无窗口动画
     */
    protected void _closeWindow(boolean animation){
        Log.d(TAG, "_closeWindow() start");
        
        // finish() must come before overridePendingTransition for the override to apply to the
        // closing transition.
        finish();
        if (false == animation) {
            // 无窗口动画
            overridePendingTransition(0, 0);
        }
                
        Log.d(TAG, "_closeWindow() end");
    }

    /**
     * 关闭窗口
     * @param enterAni ：入进动画.(例：R.anim.home_enter)
     * @param exitAni ：退出动画.(例：R.anim.home_exit)
     */
    protected void _closeWindow(int enterAni, int exitAni) {
        Log.d(TAG, "_closeWindow() start");
        finish();
        // Here enterAni animates the window returning to the front and exitAni this closing one.
        overridePendingTransition(enterAni, exitAni);
        Log.d(TAG, "_closeWindow() end");
    }

    /**
     * 初始函数
     * 
     * @param savedInstanceState
     *            ：保存的数据
     */
    protected abstract void _init(Bundle savedInstanceState);

    /**
     * 发送消息(窗口消息处理函数)
     * 
     * @param msg
     *            ：消息数据
     */
    protected abstract void _sendMessage(Message msg);

    /**
     * 处理消息(窗口消息处理函数),由mHandler调用
     * 
     * @param msg
     *            ：消息数据
     */
    protected abstract void _onMessage(Message msg);
    
    /**
     * 结束函数
     */
    protected abstract void _finish();

    /**
     * 恢复函数
     */
    protected abstract void _resume();
    
    /**
     * 暂停函数
     */
    protected abstract void _pause();

    /**
     * 停止函数
     */
    protected abstract void _stop();

    /**
     * 配置改变函数
     * 
     * @param config
     *            ：窗口新的配置参数
     */
    protected abstract void _onConfigurationChanged(Configuration config);

    /**
     * 窗口返回函数(startxxxxxForResult所调用的结果返回处理函数)
     * 
     * @param requestCode
     *            ：请求代码
     * @param resultCode
     *            ：返回代码
     * @param data
     *            ：返回数据
     */
    protected abstract void _onWindowResult(int requestCode, int resultCode,
            Intent data);

    /**
     * 按键处理事件
     * 
     * @param keyCode
     *            ：按键值
     * @param event
     *            ：按键数据
     * @return true or false
     */
    protected abstract boolean _onKeyDown(int keyCode, KeyEvent event);

    /**
     * 屏幕触屏事件处理函数
     * 
     * @param event
     *            ：触屏事件数据
     * @return true or false
     */
    protected abstract boolean _onTouchEvent(MotionEvent event);

    /**
     * 创建选项菜单时的处理函数
     * 
     * @param menu
     *            ：菜单
     * @return true or false
     */
    protected abstract boolean _onCreateOptionsMenu(Menu menu);

    /**
     * 准备选项菜单时的处理函数
     * 
     * @param menu
     *            ：菜单
     * @return true or false
     */
    protected abstract boolean _onPrepareOptionsMenu(Menu menu);

    /**
     * 选项菜单关闭时的处理函数
     * 
     * @param menu
     *            ：菜单
     */
    protected abstract void _onOptionsMenuClosed(Menu menu);

    /**
     * 选项菜单项被选中时的处理函数
     * 
     * @param item
     *            ：菜单项
     * @return true or false
     */
    protected abstract boolean _onOptionsItemSelected(MenuItem item);
}

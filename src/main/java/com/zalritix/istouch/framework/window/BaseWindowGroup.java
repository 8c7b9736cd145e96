package com.zalritix.istouch.framework.window;

import android.app.ActivityGroup;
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
 * 窗口[组]基类,属于基础公共层.
 * <p>与 BaseWindow 相比，该类缺少了 startWindow、带动画资源参数的 _startWindow/_startWindowForResult/_closeWindow
 * 以及 pause 处理函数.
 * 
 */
public abstract class BaseWindowGroup extends ActivityGroup {
    /**
     * 脚印,标志
     */
    protected static final String TAG = BaseWindow.TAG;

    /**
     * 消息处理者
     */
    protected Handler mHandler = new Handler() {
        // As in BaseWindow, this Handler is bound to the creating thread's Looper, so _onMessage
        // runs on that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            _onMessage(msg);// 转换消息接口
        }
    };

    /**
     * 初始函数
     * 
     * @param savedInstanceState ：保存的数据
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, as the framework requires, before _init builds the group.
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
        // Subclass cleanup runs after ActivityGroup's own onDestroy, which also tears down the
        // embedded activities.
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
        // This class has no onPause hook. A subclass needing one overrides onPause itself and must
        // call super.
        super.onResume();
        Log.d(TAG, "onResume() start");
        _resume();
        Log.d(TAG, "onResume() end");
    }
    
    /**
     * 停止函数
     * 
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        // As in onResume, the framework method runs before the subclass hook.
        super.onStop();
        Log.d(TAG, "onStop() start");
        _stop();
        Log.d(TAG, "onStop() end");
    }

    /**
     * 配置改变函数
     * 
     * @param newConfig ：窗口新的配置参数
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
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
     * @param requestCode ：请求代码
     * @param resultCode ：返回代码
     * @param data ：返回数据
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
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
     * @param keyCode ：按键值
     * @param event ：按键数据
     * @return true if handle else false
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        Log.d(TAG, "onKeyDown() start");
        // The subclass goes first. The ActivityGroup default runs only for keys it leaves
        // unhandled (false).
        result = _onKeyDown(keyCode, event);
        if(false == result){
            result = super.onKeyDown(keyCode, event);
        }
        Log.d(TAG, "onKeyDown() end");
        return result;
    }
   
    /**
     * 屏幕触屏事件处理函数
     * @param event ：触屏事件数据
     * @return true if key handle else false
     * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        Log.d(TAG, "onTouchEvent() start");
        
        // This uses the same fallback order as onKeyDown.
        result = _onTouchEvent(event);
        if(false == result){
            result = super.onTouchEvent(event);
        }
        
        Log.d(TAG, "onTouchEvent() start");
        return result;
    }
    
    /**
     * 创建选项菜单时的处理函数
     * @param menu ：菜单
     * @return true if key handle else false
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        Log.d(TAG, "onCreateOptionsMenu() start");
        // super is not called, so returning false from _onCreateOptionsMenu keeps the menu from
        // being shown.
        result = _onCreateOptionsMenu(menu);
        Log.d(TAG, "onCreateOptionsMenu() end");
        return result;
    }

    /**
     * 准备选项菜单时的处理函数
     * @param menu ：菜单
     * @return true if key handle else false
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
     * @param menu ：菜单
     * @see android.app.Activity#onOptionsMenuClosed(android.view.Menu)
     */
    @Override
    public void onOptionsMenuClosed(Menu menu) {
        Log.d(TAG, "onOptionsMenuClosed() start");
        _onOptionsMenuClosed(menu);
        Log.d(TAG, "onOptionsMenuClosed() end");
    }

    /**
     * 选项菜单项被选中时的处理函数
     * @param item ：菜单项
     * @return true if key handle else false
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
     * @param msg ：消息数据
     * @return true or false
     */
    public boolean haveMessage(Message msg) {
        boolean result = false;
        Log.d(TAG, "haveMessage() start");
        // This queues msg on mHandler, and handling happens later on the handler's thread. False
        // means it was not queued, for example while the Looper is quitting.
        result = mHandler.sendMessage(msg);
        Log.d(TAG, "haveMessage() end");
        return result;
    }
    
    /**
     * 启动其它窗口(窗口跳转函数).
     * <br> 如果intent参数中的的类名不存在的话，会返回ActivityNotFoundException，而导致程序自动退出.
     * <br> 需要try catch住startActivity()函数
     * @param intent ：intent消息数据
     * @param animaFlag : true有窗口动画，false无窗口动画
     * @return true or false
     */
    protected boolean _startWindow(Intent intent, boolean animaFlag){
        boolean result = false;
        Log.d(TAG, "_startWindow() start");
        
        // The start counts as success unless starting or the transition override throws.
        result = true;
        try {
            startActivity(intent);
            //无窗口动画
            if(false == animaFlag) {
                // This must follow startActivity directly. (0, 0) disables both animations.
                overridePendingTransition(0, 0);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e){
            e.printStackTrace();
            result = false;
        }
        Log.d(TAG, "_startWindow() end");
        
        return result;
    }

    /**
     * <p>启动其它窗口(窗口跳转和数据获得函数).
     * <br> 如果intent参数中的的类名不存在的话，会返回ActivityNotFoundException，而导致程序自动退出.
     * <br> 需要try catch住startActivityForResult()函数
     * 
     * @param intent ：intent消息数据
     * @param requestCode ：请求代码
     * @param animaFlag : true有窗口动画，false无窗口动画
     * @return true or false
     */
    protected boolean _startWindowForResult(Intent intent, int requestCode, boolean animaFlag){
        boolean result = false;
        Log.d(TAG, "_startWindowForResult() start");
        
        result = true;
        try {
            // The reply comes back via onActivityResult to _onWindowResult with the same
            // requestCode.
            startActivityForResult(intent, requestCode);
            //无窗口动画
            if(false == animaFlag) {
                overridePendingTransition(0, 0);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e){
            e.printStackTrace();
            result = false;
        }
        Log.d(TAG, "_startWindowForResult() end");
        return result;
    }

    /**
     * 关闭窗口
     *          
     * @param animaFlag ：true有窗口动画，false无窗口动画
     */
    protected void _closeWindow(boolean animaFlag){
        Log.d(TAG, "_closeWindow() start");
        
        // Call order matters: the override after finish() applies to the closing transition.
        finish();
        if(false == animaFlag) {
            //无窗口动画
            overridePendingTransition(0, 0);
        }
        Log.d(TAG, "_closeWindow() end");
    }
    
    /**
     * 初始函数
     * @param savedInstanceState ：保存的数据
     */
    protected abstract void _init(Bundle savedInstanceState);
    
    /**
     * 发送消息(窗口消息处理函数)
     * @param msg ：消息数据
     */
    protected abstract void _sendMessage(Message msg);
    
    /**
     * 处理消息(窗口消息处理函数),由mHandler调用
     * @param msg ：消息数据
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
     * 停止函数
     */
    protected abstract void _stop();
    
    /**
     * 配置改变函数
     * @param newConfig ：窗口新的配置参数
     */
    protected abstract void _onConfigurationChanged(Configuration newConfig);
    
    /**
     * 窗口返回函数(startxxxxxForResult所调用的结果返回处理函数)
     * @param requestCode ：请求代码
     * @param resultCode ：返回代码
     * @param data ：返回数据
     */
    protected abstract void _onWindowResult(int requestCode, int resultCode, Intent data);
    
    /**
     * 按键处理事件
     * 
     * @param keyCode ：按键值
     * @param event ：按键数据
     * @return true if handle else false
     */
    protected abstract boolean _onKeyDown(int keyCode, KeyEvent event);

    /**
     * 屏幕触屏事件处理函数
     * @param event ：触屏事件数据
     * @return true if key handle else false
     */
    protected abstract boolean _onTouchEvent(MotionEvent event);
    
    /**
     * 创建选项菜单时的处理函数
     * @param menu ：菜单
     * @return true if key handle else false
     */
    protected abstract boolean _onCreateOptionsMenu(Menu menu);

    /**
     * 准备选项菜单时的处理函数
     * @param menu ：菜单
     * @return true if key handle else false
     */
    protected abstract boolean _onPrepareOptionsMenu(Menu menu);
    
    /**
     * 选项菜单关闭时的处理函数 
     * @param menu ：菜单
     */
    protected abstract void _onOptionsMenuClosed(Menu menu);

    /**
     * 选项菜单项被选中时的处理函数
     * @param item ：菜单项
     * @return true if key handle else false
     */
    protected abstract boolean _onOptionsItemSelected(MenuItem item);
}

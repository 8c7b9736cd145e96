/*
 * Loading overlay that inflates the loading layout into itself, holds a hint text and a speed
 * text, and starts invisible, so callers must show it. Two constructors also insert it into a
 * given parent container. The setters rewrite the hint with a percentage and the speed line in
 * KB/S.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;

/**
 * 加载视图(骨架实现)
 */
public class LoadingLayout extends LinearLayout {
	/**日志标记*/
	private static final String TAG = LoadingLayout.class.getSimpleName();
	
	/**提示信息控件*/
	private TextView mHintText = null;
	/** 视频速率 **/
	private TextView mSpeedText = null;
	/**上下文*/
	protected Context mContext = null;

	/**构造函数*/
	public LoadingLayout(Context context) {
		super(context);
		Log.d(TAG, "LoadingLayout() start.");
		mContext = context;
		_initView();
		Log.d(TAG, "LoadingLayout() end.");
	}
	/**构造函数*/
	public LoadingLayout(Context context, FrameLayout parent) {
		super(context);
		Log.d(TAG, "LoadingLayout() start.");
		mContext = context;
		_initView();
		// 将本身添加到容器上
		parent.addView(this, parent.getChildCount() - 1);
		Log.d(TAG, "LoadingLayout() end.");
	}
	/**构造函数*/
	public LoadingLayout(Context context, RelativeLayout parent) {
		super(context);
		Log.d(TAG, "LoadingLayout() start.");
		mContext = context;
		_initView();
		// 将本身添加到容器上
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		parent.addView(this, parent.getChildCount() - 1, params);
				
		Log.d(TAG, "LoadingLayout() end.");
	}
	/**构造函数*/
	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.d(TAG, "LoadingLayout() start.");
		mContext = context;
		_initView();
		Log.d(TAG, "LoadingLayout() end.");
	}
	/**构造函数*/
	public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Log.d(TAG, "LoadingLayout() start.");
		mContext = context;
		_initView();
		Log.d(TAG, "LoadingLayout() end.");
	}
	
	public void setDownLoadPercent(int percent) {
		Log.d(TAG, "setDownLoadPercent() start");
		if (mHintText != null) {
			String tmpHint;
			// A negative percent shows only the label; 45 shows the label followed by "45%".
			if (percent < 0) {
				tmpHint = mContext.getString(R.string.str_video_load);
			} else {
				tmpHint = mContext.getString(R.string.str_video_load);
				tmpHint = tmpHint + String.valueOf(percent) + "%";
			}
			
			// 设置显示的文本信息
			mHintText.setText(tmpHint);
		}
		Log.d(TAG, "setDownLoadPercent() end");
	}
	/** 设置视频的加载速率 **/
	public void setDownLoadSpeed(int speed) {
		Log.d(TAG, "setDownLoadSpeed() start");
		if (mSpeedText != null) {
			// A negative speed hides the line but keeps its space; 120 shows the label followed by
			// "120KB/S".
			if (speed < 0) {
				mSpeedText.setVisibility(View.INVISIBLE);
			} else {
				mSpeedText.setVisibility(View.VISIBLE);
				String tmpSpeed = mContext.getString(R.string.str_video_speed);
				tmpSpeed = tmpSpeed + String.valueOf(speed) + "KB/S";
				// 设置显示的文本信息
				mSpeedText.setText(tmpSpeed);
			}
		}
		Log.d(TAG, "setDownLoadSpeed() end");
	}
	
	/**初始化显示(骨架实现)*/
	private void _initView() {
		Log.d(TAG, "_initView() start");
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.loading_layout, this);

		mHintText = findViewById(R.id.textHint);
		mSpeedText = findViewById(R.id.textSpeed);
		
		// Every constructor ends here, so each new overlay is invisible until a caller changes its
		// visibility.
		setVisibility(View.INVISIBLE);
		Log.d(TAG, "_initView() end");
	}
}

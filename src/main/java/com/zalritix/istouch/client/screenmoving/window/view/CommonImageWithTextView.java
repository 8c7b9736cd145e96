/*
 * An ImageView that paints a white, anti-aliased percentage label over its image. setText turns an
 * int into text ending in "%" and calls invalidate, so onDraw repaints. onDraw measures the text,
 * centers it in the view, then pushes the baseline lower by a quarter of the vertical offset.
 */
package com.zalritix.istouch.client.screenmoving.window.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalritix.istouch.client.screenmoving.R;

public class CommonImageWithTextView extends ImageView {
	private Paint mPaint;
	private String text = "";
	private int size = 0;
	public CommonImageWithTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public CommonImageWithTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public CommonImageWithTextView(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		// The text size comes from a dimension resource already converted to pixels, so the label
		// scales with screen density.
		size = getResources().getDimensionPixelSize(R.dimen.common_imageview_textsize);
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(size);
		
	}
	
	@SuppressLint("DrawAllocation") 
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		mPaint.getTextBounds(text, 0, text.length(), rect);
		// Text bounds lie mostly above the baseline, so centerY is negative. For example, with
		// height 100 and bounds top -20 and bottom 0, centerY is -10, adjust is (50+10)/4 = 15 and
		// y becomes 50+10+15 = 75.
		int adjust =  (getHeight() / 2 - rect.centerY())/4;
		// For example, with width 80 and bounds from 0 to 40, centerX is 20, so x is 20 and the
		// text spans 20 to 60.
		int x = getWidth() / 2 - rect.centerX();
		int y = getHeight() / 2 - rect.centerY() + adjust;
		canvas.drawText(text , x, y, mPaint);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置显示的文字
	 * @param text
	 */
	public void setText(int text){
		set(text);
	}
	
	private void set(int text){
		// For example, 42 becomes "42%".
		this.text = text+"%";
		invalidate();
	}
}

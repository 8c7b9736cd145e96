/*
 * A title bar that inflates its own layout, forwards clicks on four image buttons to a
 * GeneralTitleCallback, and sets its caption and button visibility from XML attributes. Only the
 * two AttributeSet constructors run init. The Context-only constructor leaves every child field
 * null, so the click wiring is absent and the visibility setters cannot be used on such an
 * instance. Each visibility setter maps true to VISIBLE and false to GONE, so a hidden button
 * takes no space in the row.
 */
package com.zalritix.istouch.client.screenmoving.window.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;

@SuppressLint("NewApi")
public class GeneralTitleLayout extends LinearLayout {
	private ImageView imageBack;
	private TextView textView;
	private ImageView collectImage_focus;
	private ImageView collectImage_focus_bg;
	private ImageView recentlyImage_focus;
	private ImageView recentlyImage_focus_bg;
	private ImageView collectImage;
	private ImageView recentlyImage;
	private ImageView searchImage;
	/**
	 * This field is null until setCallback is called. Each listener reads it at click time, so a
	 * replaced callback takes effect on the next click.
	 */
	GeneralTitleCallback callback;

	public GeneralTitleLayout(Context context) {
		super(context);
	}

	public GeneralTitleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public GeneralTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Calling this again would inflate a second set of children into this layout. findViewById
	 * would then return the first match.
	 */
	public void init(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated views directly to this LinearLayout,
		// which is why the findViewById calls below find them.
		inflater.inflate(R.layout.activity_general_title, this);// 解析
		imageBack = findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click made before setCallback, or after passing null to it, is dropped here.
				if (callback != null)
					callback.imageBackInterface();
			}
		});
		textView = findViewById(R.id.textView);
		collectImage_focus = findViewById(R.id.collectImage_focus);
		collectImage_focus_bg = findViewById(R.id.collectImage_focus_bg);
		recentlyImage_focus = findViewById(R.id.recentlyImage_focus);
		recentlyImage_focus_bg = findViewById(R.id.recentlyImage_focus_bg);
		collectImage = findViewById(R.id.collectImage);
		collectImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callback != null)
					callback.collectImageInterface();

			}
		});

		recentlyImage = findViewById(R.id.recentlyImage);
		recentlyImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callback != null)
					callback.recentlyImageInterface();
			}
		});
		searchImage = findViewById(R.id.searchImage);
		searchImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callback != null)
					callback.searchImageInterface();
			}
		});

		// caption is the title, and the others are button flags. Every flag defaults to false, so
		// a button whose attribute is missing ends up GONE.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GeneralTitleLayout);
		String textStr = typedArray.getString(R.styleable.GeneralTitleLayout_caption);
		if (textStr != null) {
			textView.setText(textStr);
		}
		Boolean fistBtn = typedArray.getBoolean(R.styleable.GeneralTitleLayout_collect, false);
		Boolean fistBtnBg = typedArray.getBoolean(R.styleable.GeneralTitleLayout_collectFocus, false);
		Boolean secondBtn = typedArray.getBoolean(R.styleable.GeneralTitleLayout_recently, false);
		Boolean secondBtnBg = typedArray.getBoolean(R.styleable.GeneralTitleLayout_recentlyFocus, false);
		Boolean thirdBtn = typedArray.getBoolean(R.styleable.GeneralTitleLayout_search, false);
		setCollectImageVisibility(fistBtn);
		// Each button's focus image and focus background both follow the same Bg flag. collect and
		// recently control only the main image.
		setCollectImage_focusBgVisibiliy(fistBtnBg);
		setCollectImagefocusVisibility(fistBtnBg);
		setRecentlyImageVisibility(secondBtn);
		setRecentlyImagefocusBgVisibiliy(secondBtnBg);
		setRecentlyImagefocusVisibility(secondBtnBg);
		setSearchImageVisibility(thirdBtn);
		// The TypedArray is recycled only after every attribute has been read. It must not be
		// touched afterwards.
		typedArray.recycle();
	}

	public void setCallback(GeneralTitleCallback callback) {
		this.callback = callback;
	}

	/**
	 * The Boolean is unboxed, so passing null throws a NullPointerException. The same holds for
	 * every setter below.
	 */
	public void setCollectImageVisibility(Boolean visibility) {
		if (!visibility) {
			collectImage.setVisibility(View.GONE);
		} else {
			collectImage.setVisibility(View.VISIBLE);
		}
	}
	public void setCollectImagefocusVisibility(Boolean visibility) {
		if (!visibility) {
			collectImage_focus.setVisibility(View.GONE);
		} else {
			collectImage_focus.setVisibility(View.VISIBLE);
		}
	}
	public void setRecentlyImageVisibility(Boolean visibility) {
		if (!visibility) {
			recentlyImage.setVisibility(View.GONE);
		} else {
			recentlyImage.setVisibility(View.VISIBLE);
		}
	}
	public void setRecentlyImagefocusVisibility(Boolean visibility) {
		if (!visibility) {
			recentlyImage_focus.setVisibility(View.GONE);
		} else {
			recentlyImage_focus.setVisibility(View.VISIBLE);
		}
	}
	public void setSearchImageVisibility(Boolean visibility) {
		if (!visibility) {
			searchImage.setVisibility(View.GONE);
		} else {
			searchImage.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * Hides or shows only the background image for the recently button's focus state.
	 */
	public void setRecentlyImagefocusBgVisibiliy(Boolean visibility){
		if (!visibility) {
			recentlyImage_focus_bg.setVisibility(View.GONE);
		} else {
			recentlyImage_focus_bg.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Hides or shows only the background image for the collect button's focus state.
	 */
	public void setCollectImage_focusBgVisibiliy(Boolean visibility){
		if (!visibility) {
			collectImage_focus_bg.setVisibility(View.GONE);
		} else {
			collectImage_focus_bg.setVisibility(View.VISIBLE);
		}
	}
}

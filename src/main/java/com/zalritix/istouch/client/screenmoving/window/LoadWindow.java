/*
 * Runs the splash screen. It shows the logo layout and registers the device when no zalritixId is
 * stored. It then posts a boot request and fades both logos out over ANIMATION_TIMEOUT
 * milliseconds; when the fade ends it opens the guide, authorisation or main tab screen. The boot
 * reply's sysconfig key/text pairs are collected in bootEcho, and selected values are copied into
 * BasePreferences and ConstantValues, using stored or default values when the server gives none.
 * Alongside, a background thread prepares ini files, writes the device id and starts the CDN
 * server once its asset is copied.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpJsonPostAsync;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.utils.CdnCtrl;
import com.zalritix.istouch.client.screenmoving.utils.ConstantValues;
import com.zalritix.istouch.client.screenmoving.utils.IniFile;
import com.zalritix.istouch.framework.network.utility.NetUtility;
import com.zalritix.istouch.framework.system.protocol.ISTouchSystemMessageID;
import com.zalritix.istouch.jni.screenmoving.Resource;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * _init must run before anything else here, since it sets the views and mPref that the fade
 * callback and the navigation methods read.
 */
public final class LoadWindow extends ISTouchWindowAdapter {

	/**
	 * Filled from preferences in _init and used only to decide whether to register; boot reads the
	 * preference again itself.
	 */
	String zalritixID = "";

	private static final String TAG = "LoadWindow";
	/**
	 * Fade length in milliseconds, passed to AnimationSet.setDuration, so the next screen opens
	 * about two seconds after each fade starts.
	 */
	private static final int ANIMATION_TIMEOUT = 2000;

	/** logo 图片 */
	private ImageView mImageLogo = null;
	/** logo2图片 */
	private ImageView mImageLogoTwo = null;
	/**loading动画*/
	private ImageView mLoadingImage = null;
	/** 保存android客户端一些配置 */
	protected BasePreferences mPref = null;

	/**
	 * Preference keys for the two flags that steer _startHomePageActivity and startHomePage;
	 * within this class both are written only in startHomePage.
	 */
	protected final String KEY_IS_FIRST_EXECUTE = "IS_FIRST_EXECUTE";
	protected final String AUTHES_IS_FIRST = "AUTHES_IS_FIRST";

	/**
	 * Rebuilt on every _startHideLogoAnimation call; _finish drops the set after clearing the
	 * views' animations.
	 */
	private AlphaAnimation alpha = null;
	private AnimationSet animations = null;
	
	/**
	 * parseBootEcho replaces this with a new map on each call, so keys from an older boot reply
	 * never carry over.
	 */
	Map<String, String> bootEcho = new HashMap<String, String>();
	
	@Override
	protected void _init(Bundle savedInstanceState) {
		super._init(savedInstanceState);

		/** 手势控制左侧滑动菜单 */
		isScrollShowMenu = false;
		// The layout has to exist before _startHideLogoAnimation starts the fade on the logo
		// views.
		_initView();

		/** 保存一些操作痕迹到本地化配置文件 */
		mPref = new BasePreferences(this);

		// TextUtils.isEmpty below treats both null and an empty string as not registered.
		zalritixID = mPref.getStringData("zalritixId");
		Log.i(TAG, "zalritixID:" + zalritixID);
		// Registration runs only when no zalritixId is stored. It is asynchronous, so the boot
		// request that follows can still go out before the new id is saved.
		if(TextUtils.isEmpty(zalritixID)) {
			registerMobile(ConstantValues.registerUrl);
		} 
		// Starts the boot request and the fade together; navigation is triggered by the fade's
		// end, not by the boot reply, so a reply slower than the fade is handled after the next
		// screen has been opened.
		_startHideLogoAnimation();

		/** 算法解忧文件生成 **/
		prepareAssetsFiles();
	}
	
	/**
	 * Posts device details to the register URL and returns whatever start reports. On result 111
	 * or 112 the reply's zalritixId is stored. Codes 900 and 901 are only logged, and any other code
	 * changes nothing.
	 */
	private boolean registerMobile(final String url){
		Log.d(TAG, "registerMobile() start");
		HttpJsonPostAsync asyncRegister = new HttpJsonPostAsync();
		SharedPreferences sp = getSharedPreferences("IPInfo", Context.MODE_PRIVATE);
		String deviceCode = sp.getString("deviceCode", "");
		// When IPInfo holds no deviceCode, the fixed fallback below is posted instead.
		if("".equals(deviceCode)){
			deviceCode = "000000000000000";
		}
		TelephonyManager telephoneManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		String deviceId = telephoneManager.getDeviceId();
		JSONObject object = new JSONObject();
		try {
			object.put("imei", deviceId);
			// When the subscriber id is null, the device id is sent as imsi as well.
			if(telephoneManager.getSubscriberId() == null){
				object.put("imsi", deviceId);
			}else{
				object.put("imsi", telephoneManager.getSubscriberId());
			}
			object.put("code", deviceCode);
			object.put("mac", ((MainApplication)getApplication()).getMacAddress(this));
			String version = ((MainApplication)getApplication()).getAppVersion(this);
			// An empty app version falls back to ConstantValues.VERSION.
			if(TextUtils.isEmpty(version)){
				version = ConstantValues.VERSION;
			}
			object.put("version", version);
			//获取设备信息
			object.put("model", android.os.Build.MODEL);
			object.put("manufacturer", android.os.Build.MANUFACTURER);
			object.put("board", android.os.Build.BOARD);
			object.put("brand", android.os.Build.BRAND);
			object.put("device", "android");
			object.put("fingerprint", android.os.Build.FINGERPRINT);
			object.put("hardware", android.os.Build.HARDWARE);
			object.put("id", android.os.Build.ID);
			object.put("release", android.os.Build.VERSION.RELEASE);
			// A null line number is sent as an empty string, so phoneNum is still present in the
			// payload.
			if(telephoneManager.getLine1Number() == null){
				object.put("phoneNum", "");
			}else{
				object.put("phoneNum", telephoneManager.getLine1Number());
			}

			Log.i(TAG, "post register data" + object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply is handled later in onData or onError; the returned result reflects only what
		// start reports.
		boolean result = asyncRegister.start(new HttpGetAsyncCallback() {
			@Override
			public void onError(Exception e) {
				Log.e(TAG, "onError=" + e.getMessage());
			}

			@Override
			public void onData(String data) {
				// An empty reply skips parsing and leaves the stored id unchanged.
				if(!TextUtils.isEmpty(data)){
					JSONObject result;
					try {
						result = new JSONObject(data);
						Log.i(TAG, "register data:" + data);
						// The register reply carries its code under "result", while the boot reply
						// uses "resultcode".
						String resultcode = result.optString("result");
						String message = result.optString("message");
						if("900".equals(resultcode) || "901".equals(resultcode)){
							Log.i(TAG, "----执行不正确，请检查你的程序---,错误原因："+message);
						}else if("111".equals(resultcode) || "112".equals(resultcode)){
							// Stores the id that boot and the next _init read; optString yields an
							// empty string when the key is missing, so that next launch registers
							// again.
							BasePreferences bf = new BasePreferences(LoadWindow.this);
							bf.setStringData("zalritixId", result.optString("zalritixId"));
							Log.i(TAG, "register mobile success ");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Log.v(TAG, data);
			}
		}, url, object);
		
		Log.d(TAG, "registerMobile() end");
		return result;
	}

	public boolean boot(final String url) {
		Log.d(TAG, "boot() start url="+url);
		HttpJsonPostAsync asyncBoot = new HttpJsonPostAsync();
		TelephonyManager telephoneManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		SharedPreferences sp = getSharedPreferences("IPInfo", Context.MODE_PRIVATE);
		String deviceCode = sp.getString("devicecode", "");
		Log.i(TAG, "device ID=" + deviceCode);
		
		if("".equals(deviceCode)){
			deviceCode = "000000000000000";
		}
		JSONObject object = new JSONObject();
		try {
			object.put("imei", telephoneManager.getDeviceId());
			if(telephoneManager.getSubscriberId() == null){
				object.put("imsi", telephoneManager.getDeviceId());
			}else{
				object.put("imsi", telephoneManager.getSubscriberId());
			}
			object.put("deviceCode", deviceCode);
			BasePreferences bf = new BasePreferences(this);
			String yId = bf.getStringData("zalritixId");
			// With no stored id yet, for instance while registration is still pending, the fixed
			// id below is sent.
			if(!TextUtils.isEmpty(yId)){
				object.put("zalritixId", yId);
			}else{
				object.put("zalritixId", "00000000000000000000000000000000");
			}
			object.put("mac", ((MainApplication)getApplication()).getMacAddress(this));
			object.put("phoneNumber", telephoneManager.getLine1Number());
			String version = ((MainApplication)getApplication()).getAppVersion(this);
			object.put("version", version);
			object.put("appType", "");
			object.put("channelId", ConstantValues.CHANNELID);
			Log.i(TAG, "post boot data" + object.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// onError and codes 900, 901 and 903 reset preferences through deFaultValue, and 111
		// applies the config. Any other code, or a reply that is not valid JSON, leaves
		// preferences and ConstantValues untouched.
		boolean postResult = asyncBoot.start(new HttpGetAsyncCallback() {
			@Override
			public void onError(Exception error) {
				Log.i(TAG, "onError=" + error);
				deFaultValue();
			}

			@Override
			public void onData(String data) {
				if(!TextUtils.isEmpty(data)){
					Log.i(TAG, "boot data:" + data);

					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(data);
						String resultcode = jsonObject.optString("resultcode");
						if("900".equals(resultcode) || "901".equals(resultcode)
								|| "903".equals(resultcode)){
							Log.i(TAG, "----执行不正确，请检查你的程序---"+data);
							Log.i(TAG, "boot failed");
							Log.d(TAG, "data is empty");
							deFaultValue();
						}else if("111".equals(resultcode)){ // 成功
							Log.i(TAG, "boot success");
							// bootEcho must be filled by parseBootEcho before the lookups below
							// read it.
							if(parseBootEcho(jsonObject)) {
								BasePreferences pre = new BasePreferences(LoadWindow.this);
								//epg首页ID
								String epgId = bootEcho.get("BIMS_MOBILE_EPG_GROUPID");
								if(!TextUtils.isEmpty(epgId)){
									Log.i(TAG, "epgId="+epgId);
									pre.setStringData("epgId", epgId);
									ConstantValues.getInstance().setEPG_ID(epgId);
								}else{
									if(TextUtils.isEmpty(pre.getStringData("epgId"))){
										pre.setStringData("epgId", ConstantValues.EPG_ID);
									}else {
										ConstantValues.getInstance().setEPG_ID(pre.getStringData("epgId"));
									}
								}
								//直播/录播/回看
								String liveId = bootEcho.get("BIMS_MOBILE_LIVE_LOOK_GROUPID");
								if(!TextUtils.isEmpty(liveId)){
									Log.i(TAG, "liveId="+liveId);
									pre.setStringData("liveId", liveId);
									ConstantValues.getInstance().setLIVE_EPG_ID(liveId);
								}else {
									if(TextUtils.isEmpty(pre.getStringData("liveId"))){
										pre.setStringData("liveId", ConstantValues.LIVE_EPG_ID);
									}else {
										ConstantValues.getInstance().setLIVE_EPG_ID(pre.getStringData("liveId"));
									}
								}
								//推荐页地址
								String recommend = bootEcho.get("BIMS_MOBILE_RECOMMEND");
								if(!TextUtils.isEmpty(recommend)){
									Log.i(TAG, "recommend"+recommend);
									pre.setStringData("recommend", recommend);
									ConstantValues.RECOMMENDPAG = recommend;
								}else {
									if(TextUtils.isEmpty(pre.getStringData("recommend"))){
										pre.setStringData("recommend", ConstantValues.RECOMMENDPAG);
									}else {
										ConstantValues.RECOMMENDPAG = pre.getStringData("recommend");
									}
								}
								//搜索地址
								String search = bootEcho.get("BIMS_SEARCH");
								if(!TextUtils.isEmpty(search)){
									Log.i(TAG, "search"+search);
									pre.setStringData("search", search);
									ConstantValues.SEARCH_HOST = search;
								}else {
									if(TextUtils.isEmpty(pre.getStringData("search"))){
										pre.setStringData("search", ConstantValues.SEARCH_HOST);
									}else {
										ConstantValues.SEARCH_HOST = pre.getStringData("search");
									}
								}
								//欧洲杯epgID
								String europeancupEpgId = bootEcho.get("BIMS_EUROPEANCUP_EPGID");
								if(!TextUtils.isEmpty(europeancupEpgId)){
									Log.i(TAG, "europeancupEpgId"+europeancupEpgId);
									pre.setStringData("europeancupEpgId", europeancupEpgId);
									ConstantValues.EUROPEANCUP_EPGGROUPID = europeancupEpgId;
								}else {
									if(TextUtils.isEmpty(pre.getStringData("europeancupEpgId"))){
										pre.setStringData("europeancupEpgId", ConstantValues.EUROPEANCUP_EPGGROUPID);
									}else {
										ConstantValues.EUROPEANCUP_EPGGROUPID = pre.getStringData("europeancupEpgId");
									}
								}
								//播放页悬浮窗是否显示
								String showFloatWindowStr = bootEcho.get("BIMS_SHOW_FLOATWINDOW");
								// Unlike the other values, an absent flag has no fallback: both
								// the preference and SHOWFLOATWINDOW keep their current values.
								// Integer.valueOf expects a decimal integer string here.
								if(!TextUtils.isEmpty(showFloatWindowStr)){
									int showFloatWindow = Integer.valueOf(showFloatWindowStr);
									pre.setIntData("showFloatWindow", showFloatWindow);
									ConstantValues.SHOWFLOATWINDOW = showFloatWindow;
								}

								//追剧获取更新离线EpgID
								String offLineChannels = bootEcho.get("BIMS_OFFLINE_CHANNEL");
								if(!TextUtils.isEmpty(offLineChannels)){
									Log.i(TAG, "offLineChannels"+offLineChannels);
									pre.setStringData("offLineChannels", offLineChannels);
									ConstantValues.OFFLINECHANNELS = offLineChannels;
								}else {
									if(TextUtils.isEmpty(pre.getStringData("offLineChannels"))){
										pre.setStringData("offLineChannels", ConstantValues.OFFLINECHANNELS);
									}else {
										ConstantValues.OFFLINECHANNELS = pre.getStringData("offLineChannels");
									}
								}

								String offLineColumns = bootEcho.get("BIMS_OFFLINE_COLUMN");
								if(!TextUtils.isEmpty(offLineColumns)){
									Log.i(TAG, "offLineColumns"+offLineColumns);
									pre.setStringData("offLineColumns", offLineColumns);
									ConstantValues.OFFLINECOLUMNS = offLineColumns;
								}else {
									if(TextUtils.isEmpty(pre.getStringData("offLineColumns"))){
										pre.setStringData("offLineColumns", ConstantValues.OFFLINECOLUMNS);
									}else {
										ConstantValues.OFFLINECOLUMNS = pre.getStringData("offLineColumns");
									}
								}
							}else {
								// A false result from parseBootEcho resets preferences to
								// defaults.
								deFaultValue();
							}
						}
					} catch (JSONException e) {
						// Reply text that is not valid JSON is only logged, and no defaults are
						// written.
						e.printStackTrace();
					}
				}else{
					deFaultValue();
					Log.d(TAG, "data is empty");
				}
			}
		}, url, object, 10000);

		Log.d(TAG, "boot() end");
		return postResult;
	}
	/**
	 * Rebuilds bootEcho from the sysconfig array, mapping each entry's key to its text; for
	 * example, [{"key":"BIMS_SEARCH","text":"h"}] maps BIMS_SEARCH to h. A missing or empty array
	 * instead fills a fixed set of keys with empty strings, which the boot callback treats as
	 * absent. Returns false for a null object.
	 */
	private boolean parseBootEcho(JSONObject jsonObject){
		Log.d(TAG,"parseBootEcho() start");
		boolean result = false;
		bootEcho = new HashMap<String, String>();
		if(jsonObject!=null){
			JSONArray sysconfigs = jsonObject.optJSONArray("sysconfig");
			if(sysconfigs!=null && sysconfigs.length()>0){
				for (int i = 0; i < sysconfigs.length(); i++) {
					// When two entries share a key, the later one wins, since put replaces the
					// earlier value.
					JSONObject sysconfig = sysconfigs.optJSONObject(i);
					bootEcho.put(sysconfig.optString("key"), sysconfig.optString("text"));
				}
			}else {
				bootEcho.put("BIMS_EPGVIPER", "");
				bootEcho.put("BIMS_MOBILE_EPG_20", "");
				bootEcho.put("BIMS_MOBILE_EPG_GROUPID", "");
				bootEcho.put("BIMS_MOBILE_LIVE_LOOK_EPG", "");
				bootEcho.put("BIMS_MOBILE_LIVE_LOOK_GROUPID", "");
				bootEcho.put("BIMS_SEEN", "");
				bootEcho.put("BIMS_MOBILE_PROJECTION_LOW_DOMAIN", "");
				bootEcho.put("BIMS_MOBILE_PROJECTION_DOMAIN", "");
				bootEcho.put("BIMS_MOBILE_PROJECTION_LIVE_DOMAIN", "");
				bootEcho.put("BIMS_MOBILE_RECOMMEND", "");
				bootEcho.put("BIMS_MOBILE_LOADING", "");
				bootEcho.put("BIMS_SEARCH", "");
				bootEcho.put("BIMS_MYLOOK", "");
				bootEcho.put("BIMS_LIVE_EPG", "");
				bootEcho.put("BIMS_LIVE_TEMPLATEID", "");
				bootEcho.put("BIMS_MULTISCREEN", "");
				bootEcho.put("BIMS_MOBILE_MSG", "");
			}
			try{
				// The top-level resultcode, screenId and zalritixId are added after the config pairs,
				// so they win over config entries with the same key.
				bootEcho.put("resultcode",jsonObject.optString("resultcode"));
				bootEcho.put("screenId", jsonObject.optString("screenId"));
				bootEcho.put("zalritixId", jsonObject.optString("zalritixId"));
				result = true;
			}catch(Exception e){
				e.printStackTrace();
				result = false;
			}
		}
		Log.d(TAG,"parseBootEcho() end");
		return result;
	}
	
	/*key value default*/
	private void deFaultValue(){
		// Writes the current ConstantValues fields into preferences, overwriting values stored by
		// an earlier boot. Fields that an earlier successful boot changed in this process are
		// written in their changed form.
		Log.d(TAG, "deFaultValue start");
		BasePreferences pre = new BasePreferences(this);
		pre.setStringData("epgId", ConstantValues.EPG_ID);
		pre.setStringData("liveId", ConstantValues.LIVE_EPG_ID);
		pre.setStringData("recommend", ConstantValues.RECOMMENDPAG);
		pre.setStringData("search", ConstantValues.SEARCH_HOST);
		pre.setStringData("europeancupEpgId", ConstantValues.EUROPEANCUP_EPGGROUPID);
		pre.setIntData("showFloatWindow", ConstantValues.SHOWFLOATWINDOW);
		pre.setStringData("offLineChannels", ConstantValues.OFFLINECHANNELS);
		pre.setStringData("offLineColumns", ConstantValues.OFFLINECOLUMNS);
		Log.d(TAG, "deFaultValue end");
	}

	@Override
	protected void _finish() {
		super._finish();

		// Stops the fade on both logos before the set reference is dropped.
		mImageLogo.clearAnimation();
		mImageLogoTwo.clearAnimation();

		animations = null;
	}

	@Override
	protected boolean _onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key code, the value key handlers use to report an event as
		// handled.
		return true;
	}

	@Override
	protected void _onMessage(Message msg) {
		Log.d(TAG, "_onMessage() start");
		if (null != msg) {
			switch (msg.arg1) {
			// Only a broadcast of type STATE acts. It reruns the boot request and restarts the
			// fade, whose end opens the next screen again; that case then falls into default,
			// which only breaks.
			case ISTouchSystemMessageID.TYPE.BROADCAST:
				Bundle bundle = msg.getData();
				int type = bundle.getInt("TYPE");
				switch (type) {
				case ISTouchSystemMessageID.BROADCAST_TYPE.STATE:
					String server = bundle.getString("STATE");
					Log.d("dbg", "_onMessage(): server ====" + server);
					_startHideLogoAnimation();
				default:
					break;
				}
				break;
			default:
				break;
			}
		}

		Log.d(TAG, "_onMessage() end");
	}
	
	/**
	 * While KEY_IS_FIRST_EXECUTE reads false, the guide is opened. Otherwise the next screen opens
	 * whether or not there is a network, and the offline path also shows a short toast.
	 */
	private void _startHomePageActivity() {
		Log.d(TAG, "_startHomePageActivity() start");
		boolean isFirst = mPref.getBooleanData(KEY_IS_FIRST_EXECUTE);
		if (!isFirst) {
			Intent intent = new Intent();
			intent.putExtra("SRC_ACTIVITY_ID", ActivityID.LOAD);
			intent.setClass(this, GuideActivity.class);
			startActivity(intent);
			// Turns off the switch animation, and finish removes the splash so it is not returned
			// to.
			overridePendingTransition(0, 0);
			finish();

		} else {
			// Both branches open the same screen; the connectivity check only decides whether the
			// offline toast is shown. The application context lets the toast appear even though
			// this window has already finished.
			if (NetUtility.getConnectivityState(getApplicationContext())) {
				startHomePage();
			} else {
				startHomePage();
				Toast.makeText(getApplicationContext(), getString(R.string.sm_no_network), Toast.LENGTH_SHORT).show();
			}
		}
		
		Log.d(TAG, "_startHomePageActivity() end");
	}

	private void startHomePage() {
		Intent intent = new Intent();
		boolean isFirstAuthes = mPref.getBooleanData(AUTHES_IS_FIRST);
		Log.e("dbg", "isFirstAuthes ==" + isFirstAuthes);
		// While AUTHES_IS_FIRST reads false, AuthesActivity opens and the flag is written false
		// again, so within this method later launches take the same branch. Both branches set
		// KEY_IS_FIRST_EXECUTE true, so _startHomePageActivity stops opening the guide.
		if(!isFirstAuthes){
			intent.setClass(this, AuthesActivity.class);
			mPref.setBooleanData(AUTHES_IS_FIRST, false);
			mPref.setBooleanData(KEY_IS_FIRST_EXECUTE, true);
		}else {
			intent.setClass(this, MainTabActivity.class);
			intent.putExtra("index", 0);
			mPref.setBooleanData(AUTHES_IS_FIRST, true);
			mPref.setBooleanData(KEY_IS_FIRST_EXECUTE, true);
		}
		startActivity(intent);
		finish();
	}
	
	/** 初始化控件 */
	private void _initView() {
		setContentView(R.layout.sm_load_window);
		mImageLogo = findViewById(R.id.imageLogo);
		mImageLogoTwo = findViewById(R.id.imageLogoTwo);
		mLoadingImage = findViewById(R.id.loading_image);
		((MainApplication)getApplication()).ImageLoaderGetInstance().displayImage("http://images.example/images/vendor/images/PANEL_image/icon/mbh/loading.png", mLoadingImage);
	}

	private void _startHideLogoAnimation() {
		// Each call posts a fresh boot request, so every STATE broadcast repeats the boot post as
		// well.
		boot(ConstantValues.bootUrl);
		/** 透明度收缩: 由1到0 */
		alpha = new AlphaAnimation(1, 0);
		// setDuration on the set is applied to its child, so the single alpha step runs for
		// ANIMATION_TIMEOUT.
		animations = new AnimationSet(true);
		animations.addAnimation(alpha);
		animations.setDuration(ANIMATION_TIMEOUT);
		animations.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hides both logos at the end, since without fillAfter the views would return to
				// full opacity once the animation finishes.
				mImageLogo.setVisibility(View.INVISIBLE);
				mImageLogoTwo.setVisibility(View.INVISIBLE);
				_startHomePageActivity();
			}
		});
		mImageLogo.startAnimation(animations);
		mImageLogoTwo.startAnimation(animations);
	}

	private void prepareAssetsFiles() {
		/** 算法解忧文件 **/
		new Thread() {
			@Override
			public void run() {
				// Creates the ini folder under the app's files directory; a failed mkdir is only
				// logged, and the steps below still run.
				File iniDir = new File(getFilesDir() + "/ini");
				if (!iniDir.exists()) {
					if(!iniDir.mkdir()){
						Log.i(TAG, "iniDir create failed!");
					}
				}

				// The log config is copied into the ini folder, so the folder has to be created
				// first.
				if(!copyLogCfgFile()){
					Log.i(TAG, "copyLogCfgFile failed!");
				}

				TelephonyManager tm = (TelephonyManager) LoadWindow.this
						.getSystemService(TELEPHONY_SERVICE);
				String deviceId = tm.getDeviceId();
				// DeviceID.ini is deleted and recreated on each run, so it holds only the current
				// device id under section DEVICE, key DeviceId. An IOException is logged and the
				// thread carries on.
				File file = new File(getFilesDir() + "/ini/DeviceID.ini");
				if (file.exists()) {
					file.delete();
				}
				try {
					file.createNewFile();
					IniFile iniFile = new IniFile(file);
					iniFile.set("DEVICE", "DeviceId", deviceId);
					iniFile.save();
					Log.i(TAG, "ini file path = " + file.getPath());
				} catch (IOException ie) {
					ie.printStackTrace();
				}
				// The CDN server starts only when the YstCdnManager asset copy reports success.
				if (copyServiceFile()) {
					Resource res = Resource.getInstance();
					res.startCdnServer(LoadWindow.this);
				}
			}
		}.start();
	}

	/**
	 * Returns CdnCtrl's success flag, which prepareAssetsFiles only logs.
	 */
	private boolean copyLogCfgFile() {
		return CdnCtrl.copyAssetsFile(this, "LogCfg.ini",
				"ini/" + "LogCfg.ini", true);
	}

	/**
	 * Its result gates starting the CDN server in prepareAssetsFiles.
	 */
	private boolean copyServiceFile() {
		return CdnCtrl.copyAssetsFile(this, "YstCdnManager", "YstCdnManager",
				true);
	}

}

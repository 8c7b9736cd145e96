/*
 * Lists the devices found by network discovery, lets the user pick one and connects to it, asking
 * for a password when the device reports one. Discovery and connect results come back through the
 * callback registered on the application in initView. That callback fills two parallel lists that
 * share indexes: the adapter rows and the DeviceInfo objects. It also switches each row icon
 * between lock, unlock and connected. Each search or login shows a loading dialog and starts a
 * one-shot timer whose message, handled in _onMessage, closes the dialog. Tapping a device also
 * fetches a user uuid over HTTP on a background thread, and the connected address and uuid are
 * stored on the application.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.api.EventCallbackAdapter;
import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.data.CollectionData;
import com.zalritix.istouch.client.screenmoving.data.WatchedData;
import com.zalritix.istouch.client.screenmoving.database.CollectionRecord;
import com.zalritix.istouch.client.screenmoving.database.WatchedRecord;
import com.zalritix.istouch.client.screenmoving.network.HttpGetSetWatchedCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpPostBatchCollection;
import com.zalritix.istouch.client.screenmoving.network.HttpPostBatchCollectionCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpPostBatchWatched;
import com.zalritix.istouch.client.screenmoving.utils.ConstantValues;
import com.zalritix.istouch.framework.dialog.Input;
import com.zalritix.istouch.framework.dialog.Loading;
import com.zalritix.istouch.framework.network.utility.NetUtility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 连接设置类
 */
@SuppressWarnings("deprecation")
public class ConntionSetActivity extends ISTouchWindowAdapter {
	/**密码最大长度*/
	protected static final int PASSWORD_MAX = 32;
	/**服务器验证时的超时时间*/
	protected static final int LOGIN_LOADING_TIMEOUT = 5000;
	/**设备搜索超时时间*/
	protected static final int SEARCH_LOADING_TIMEOUT = 5000;
	
	/**列表显示*/
	protected ListView mListDevices = null;
	/**列表适配器*/
	protected SimpleAdapter mListAdapter = null;
	/**名称列表*/
	protected ArrayList<HashMap<String, Object>> mDeviceNameList = null;
	/**设备信息列表*/
	protected List<DeviceInfo> mDeviceInfoList = new ArrayList<DeviceInfo>();
	/**服务器地址*/
	protected String mServer = null;
	/**服务器用户名*/
	protected String mServerUserName = null;
	/**服务器密码*/
	protected String mServerPassword = null;
	/**服务器标签*/
	protected String mServerTag = null;
	/** 刷新、wifi设置 **/
	private LinearLayout layoutRefresh = null;
	private LinearLayout layoutWifi = null;
	/** 返回按钮 **/
	private ImageView imageBack = null;
	/**
	 * Device id of the row last tapped; cleared on a failed connect, and compared against in the
	 * uuid reply so a reply for an earlier tap is dropped.
	 */
	protected String mDeviceId = null;
	/**
	 * User uuid returned by doPost for the tapped device; reset to null on every tap until the new
	 * reply arrives.
	 */
	protected String mUuid = null;
	
	/**
	 * Scroll hint views, hidden at start and toggled only by the list's scroll listener.
	 */
	private LinearLayout upView = null;
	private LinearLayout downView = null;
	
	/**
	 * Set true only by a successful connect echo; read by the uuid reply and by the login timeout
	 * so a late timer does not report a timeout after success.
	 */
	boolean isConnectionSuccess = false;
	
	private static final String TAG = "ConntionSetActivity";
	/**
	 * Reads all collection and watched records, opening each record store before reading and
	 * closing it after, then starts two batch uploads of those lists; upload errors are only
	 * logged and the callbacks' results are ignored.
	 */
	Runnable batchPostRunnable = new Runnable() {

		@Override
		public void run() {
			
			CollectionRecord collectRecord = new CollectionRecord();
			collectRecord.open(ConntionSetActivity.this);
			List<CollectionData>  collectList =collectRecord.getDataList();
			Log.d("lixp","ConntionSetActivity collectList == "+collectList);
			// The record at index 1 gets the current uuid before upload, so the collection list
			// must hold at least two entries here.
			collectList.get(1).mUserId =mUuid;
			
			Log.d("lixp","collectList.get(1).mUserId == "+collectList.get(1).mUserId );
			collectRecord.close();
			
			WatchedRecord watchedRecord =new WatchedRecord();
			watchedRecord.open(ConntionSetActivity.this);
			List<WatchedData> watchedList = watchedRecord.getDataList();
			Log.d("lixp","ConntionSetActivity watchedList =="+watchedList);
			watchedRecord.close();
						
			HttpPostBatchCollection batchCollection=new HttpPostBatchCollection();
			// The collection list is passed as the last argument; ids returned in onCollectionData
			// are not used.
			batchCollection.start(new HttpPostBatchCollectionCallback() {
				@Override
				public void onError(Exception e) {
					Log.e(TAG,"e =="+e);
				}
				@Override
				public void onCollectionData(ArrayList<String> epgidList) {
				}
			}, collectList);

			
			HttpPostBatchWatched batchWatched=new HttpPostBatchWatched();
			batchWatched.start(new HttpGetSetWatchedCallback() {
				
				@Override
				public void onWatchedData(int watched) {
					
				}
				@Override
				public void onError(Exception e) {
					Log.e(TAG,"HttpPostBatchWatched e == "+e);
				}
			}, watchedList);

		}
	};
	
	/**初始化(骨架实现)*/
	protected void _init(Bundle savedInstanceState) {
		super._init(savedInstanceState);
		isScrollShowMenu = false;
		initView();
		// Discovery only starts when NetUtility reports a network connection; otherwise the list
		// stays empty until the refresh button is tapped.
		if (NetUtility.getConnectState(this)) {
			_refreshList();
		}
		
	}
	
	private void initView() {
		setContentView(R.layout.activity_conntion_set);
		upView = findViewById(R.id.up_view);
		downView = findViewById(R.id.down_view);
		upView.setVisibility(View.GONE);
		downView.setVisibility(View.GONE);
		MainApplication application = (MainApplication)getApplication();
		// Replaces the application's event callback with one bound to this screen, so discovery
		// and connect results are routed here while it is registered.
		application.setApiManagerCallback(new EventCallbackAdapter() {
			// Each discovered device is added as a row, then all icons are recomputed against the
			// address the application currently holds as connected.
			public void onDeviceDiscoveryEcho(DeviceInfo info, String tag) {
				_addDataToList(info, tag);
				MainApplication application = (MainApplication)getApplication();
				_setLockState(application.getmServerAddr());
			}
			// On success the dialog closes, the flag is set and the window closes; on failure the
			// chosen server and device id are cleared so no row shows as connected.
			public void onConnectEcho(boolean connect) {
				if (connect) {
					_stopLoadingDialog();
					connectionSuccess();
					isConnectionSuccess = true;
					_closeWindow(false);
				}else{
					mServer = null;
					mDeviceId = null;
					_stopLoadingDialog();
					Toast.makeText(ConntionSetActivity.this, getString(R.string.sm_str_login_failed), Toast.LENGTH_SHORT).show();
				}
				// Runs for both outcomes: with mServer null after a failure every row falls back
				// to its lock or unlock icon, and the application receives the same address and
				// the uuid known so far, which may still be null.
				_setLockState(mServer);
				MainApplication application = (MainApplication)getApplication();
			application.setmServerAddr(mServer);
				application.setmUUID(mUuid);
			}
			// A disconnect clears the stored address and uuid, so the refreshed icons show no
			// connected row.
			public void onDisconnect() {
				MainApplication application = (MainApplication)getApplication();
				application.setmServerAddr(null);
				application.setmUUID(null);
				_setLockState(((MainApplication)getApplication()).getmServerAddr());
				}
		});
		
		mDeviceNameList = new ArrayList<HashMap<String,Object>>();
		
		// Rows bind NAME to the text and LOCK to a drawable id; the IP, DEVICEID and TAG entries
		// are carried in the row map but not displayed.
		mListAdapter = new SimpleAdapter(this,
				mDeviceNameList, R.layout.activity_conntion_set_item,
				new String[] {"NAME", "LOCK"}, new int[] {R.id.textViewName, R.id.imageflag});
		
		mListDevices = findViewById(R.id.listViewDevice);
		mListDevices.setDivider(null);
		mListDevices.setAdapter(mListAdapter);
		mListDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				// pos is checked against mDeviceInfoList because both lists are indexed alike; a
				// row clicked while the lists were just cleared is ignored.
				if (pos < 0 || pos >= mDeviceInfoList.size()) {
					return;
				}
				DeviceInfo info = mDeviceInfoList.get(pos);
			Log.d("lixp", "info == "+info);
				if (info != null) {
					// 先断开当前连接
					_disconnect();
					// The discovery tag is stored only in the row map, so it is read from the
					// adapter row at the same index as the DeviceInfo.
					HashMap<String, Object> curItem = (HashMap<String, Object>) mListAdapter.getItem(pos);
					mServerTag = curItem.get("TAG").toString();
					mServer = info.getIp();
					mDeviceId=info.getDeviceID();
					// Cleared so a uuid from a previously tapped device cannot be handed to the
					// application for this one.
					mUuid = null;
					final String deviceId = mDeviceId;
					//每次连接前获取panelUser uuid
						new Thread() {
							@Override
							public void run() {
								final String uuid = doPost(deviceId);
								// Kept on the UI thread, for the device last tapped only; if its
								// connect echo came first, the application gets it here.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (TextUtils.equals(deviceId, mDeviceId)) {
											mUuid = uuid;
											if (isConnectionSuccess) {
												((MainApplication)getApplication()).setmUUID(mUuid);
											}
										}
										Log.d("lixp", "mUuid =="+mUuid);
									}
								});
							};
						}.start();
					//获取协议类型
					int protocol = info.getProtocol();
					Object ext = info.getExt();
					// 是否需要密码验证
					if (info.getPasswordFlag()) {
						// Password-protected devices go through the input dialog, whose OK button
						// sends the login with the typed text.
						_startInputDialog(protocol, ext, mServerTag);
					} else {
						// Devices without a password log in at once with an empty password.
						_sendLoginServerInfoISTouchBroadcast(mServer, "", protocol, ext, mServerTag);
						mServerPassword = "";
					}
				} else {
					Log.e(TAG, "mListDevices::onItemClick(): get device info error");
				}
			}
		});
		mListDevices.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				switch (scrollState) {
				//滑动停止
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// When scrolling stops at the top both hints hide; at the last row only the up
					// hint stays.
					if(view.getFirstVisiblePosition() == 0) {
						upView.setVisibility(View.GONE);
						downView.setVisibility(View.GONE);
					} else if (view.getLastVisiblePosition() == view.getCount() - 1) {
						upView.setVisibility(View.VISIBLE);
						downView.setVisibility(View.GONE);
					}
					break;
					
				//滑动开始
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					upView.setVisibility(View.VISIBLE);
					downView.setVisibility(View.VISIBLE);
					break;
					
				default:
					break;
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		/** 返回按钮 **/
        imageBack = findViewById(R.id.imageBtnback);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			_closeWindow(false);
            }
        });
		layoutRefresh = findViewById(R.id.layoutRefresh);
		layoutRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_refreshList();
			}
		});
		layoutWifi = findViewById(R.id.layoutWifi);
		layoutWifi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_startWindow(new Intent(Settings.ACTION_WIFI_SETTINGS), false);
			}
		});
		
		
	}
	/**
	 * Posts deviceid as a GBK form field to the uuid endpoint and returns the response body; it
	 * returns null for a non-200 status or an I/O failure and blocks until the server replies.
	 */
	public String doPost(String deviceid) {
	   HttpPost httpPost = new HttpPost(ConstantValues.OBTAIN_UUID);
	       List<NameValuePair> params = new ArrayList<NameValuePair>();
	       params.add(new BasicNameValuePair("deviceid",deviceid));
	        
	       try {
	            // If the encoding is rejected, the entity is never set and the request is still
	            // sent without a body.
	            HttpEntity httpEntity = new UrlEncodedFormEntity(params, "gbk"); 
	            httpPost.setEntity(httpEntity);
	        } catch (UnsupportedEncodingException e1) {
	            e1.printStackTrace();
	        }  
	       HttpClient hc = new DefaultHttpClient();
	       String s="";
	        try {
	                HttpResponse ht = hc.execute(httpPost);
	                if(ht.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	                    HttpEntity het = ht.getEntity();
	                    InputStream is = het.getContent();
	                    BufferedReader br = new BufferedReader(new InputStreamReader(
	                                is));
	                    String readLine = null;
	                    
	                    // Lines are joined with no separator, so a body "ab\ncd" yields "abcd"; an
	                    // empty 200 body returns "".
	                    while ((readLine = br.readLine()) != null) {
	                        s+=readLine;
	                    }
	                    is.close();
	                    br.close();
	                    } else {
	                        s = null;
	                }
	                        
	       } catch (ClientProtocolException e) {
	            e.printStackTrace();
	            Log.e("lixp","ClientProtocolException e =="+e);
	            s = null;       
	       } catch (IOException e) {
	            e.printStackTrace();
	            Log.e("lixp","IOException e =="+e);
	            s = null;
	        }
	        return s;
	}
	
	/**按键处理(骨架实现)
	 * @return 按键是否被处理*/
	protected boolean _onKeyDown(final int keyCode, final KeyEvent event) {
		Log.d(TAG, "_onKeyDown() start");
		// Back closes the window, but the result for every key, back included, still comes from
		// the superclass handler.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 如果是返回键，则关闭窗口
			_closeWindow(false);
			break;
		default:
			break;
		}
		Log.d(TAG, "_onKeyDown() end");
		return super._onKeyDown(keyCode, event);
	}
	
	/**处理消息(骨架实现)*/
	protected void _onMessage(final Message msg) {
		Log.d(TAG, "_onMessage() start");
		if (msg == null) {
			return ;
		}
		
		// All messages posted by this screen use TIMEOUT in arg1; arg2 selects the action.
		switch (msg.arg1) {
		case InsideMessageID.TIMEOUT:
			switch (msg.arg2) {
			// Search timer fired: close the searching dialog and redraw icons for the
			// application's current address.
			case InsideMessageID.TIMEOUT:
				_stopLoadingDialog();
				MainApplication application = (MainApplication)getApplication();
				_setLockState(application.getmServerAddr());
				break;
			// Posted after list or icon changes; the adapter rereads the shared row maps.
			case InsideMessageID.UPDATE_DATA:
				mListAdapter.notifyDataSetChanged();
				break;
			// Login timer fired: it is never cancelled, so it also arrives after a successful
			// login, where the flag suppresses the timeout toast.
			case InsideMessageID.TIMEOUTCLICK:
				_stopLoadingDialog();
				if (!isConnectionSuccess) {
					Toast.makeText(ConntionSetActivity.this, R.string.str_network_timeout, Toast.LENGTH_SHORT).show();
				}
				MainApplication application1 = (MainApplication)getApplication();
				_setLockState(application1.getmServerAddr());
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	private void connectionSuccess() {
		Toast.makeText(this, R.string.sm_success_connection, Toast.LENGTH_SHORT).show();
	}

	/**内部消息定义*/
	protected class InsideMessageID {
		/**超时*/
		public final static int TIMEOUT = 1;
		/**数据更新*/
		public final static int UPDATE_DATA = 2;
		/** 连接状态改变 **/
		public final static int UPDATE_CONNECT = 3;
		/** 登录用户的超时 **/
		public final static int TIMEOUTCLICK = 4;
	}
	
	/**向列表中添加设备(骨架实现)
	 * @param info：设备信息
	 * @param tag：上报的标签*/
	protected void _addDataToList(final DeviceInfo info, final String tag) {
		Log.d(TAG, "_addDataToList() start");
		// A row is added only when no existing row map has equal values in all five entries, and
		// the DeviceInfo is appended only then, which keeps both lists aligned by index.
		if (info != null) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("NAME", info.getName());
			if (info.getPasswordFlag()) {
				map.put("LOCK", R.drawable.set_lock);
			} else {
				map.put("LOCK", R.drawable.set_unlock);
			}
			map.put("IP", info.getIp());
			map.put("DEVICEID", info.getDeviceID());
			map.put("TAG", tag);
			if (!mDeviceNameList.contains(map) && mDeviceNameList.add(map)) {
				mDeviceInfoList.add(info);
				
				// 添加到列表后需要通知界面程序，进行数据更新
				Message msg = new Message();
				// The refresh goes through haveMessage rather than notifying the adapter directly,
				// and is then handled by the UPDATE_DATA case in _onMessage.
				msg.arg1 = InsideMessageID.TIMEOUT;
				msg.arg2 = InsideMessageID.UPDATE_DATA;
				haveMessage(msg);
			}
		}
		Log.d(TAG, "_addDataToList() end");
	}
	
	/**根据IP地址修改锁定状态(骨架实现)
	 * @param ip：连接服务器的IP地址*/
	protected void _setLockState(String ip){
		Log.d(TAG, "_setLockState() start");
        // A null address becomes "" so equals can be called; then no row matches and every row
        // shows its lock or unlock icon.
        if (ip == null) {
            ip = "";
        }
        boolean flag;
        HashMap<String, Object> curItem;
        String tmpip;
        for (int i = 0; i < mDeviceInfoList.size(); i++) {
            // getItem(i) returns the row map stored in mDeviceNameList, so putting LOCK into it
            // changes the icon after the next adapter refresh.
            curItem = (HashMap<String, Object>) mListAdapter.getItem(i);
            tmpip = mDeviceInfoList.get(i).getIp();
            if (ip.equals(tmpip)) {
            	curItem.put("LOCK", R.drawable.wifi);
            } else {
                flag = mDeviceInfoList.get(i).getPasswordFlag();
                if (flag) {
                    curItem.put("LOCK", R.drawable.set_lock);
                } else {
                    curItem.put("LOCK", R.drawable.set_unlock);
                }
            }

            // 设置值后需要通知界面程序，进行数据更新
            Message msg = new Message();
            // One update message is posted per row, so a list of three rows queues three
            // refreshes.
            msg.arg1 = InsideMessageID.TIMEOUT;
            msg.arg2 = InsideMessageID.UPDATE_DATA;
            haveMessage(msg);
        }
        Log.d(TAG, "_setLockState() end");
    }
	
	/**显示密码输入框(骨架实现)*/
	protected void _startInputDialog(final int protocol, final Object ext, final String tag) {
		Log.d(TAG, "_startInputDialog() start");
		DialogInterface.OnClickListener btnOKListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.d(TAG, "btnSure::onClick() start");
				// The typed text becomes both the stored password and the login password; it was
				// capped at PASSWORD_MAX characters by the dialog.
				String input = Input.getInputText();
				mServerPassword = input;
				_stopInputDialog();
				_sendLoginServerInfoISTouchBroadcast(mServer, input, protocol, ext, tag);
				
				Log.d(TAG, "btnSure::onClick() end");
			}
		};
		// Cancel only closes the dialog; no login is sent, though the earlier disconnect and the
		// uuid request for this tap have already happened.
		DialogInterface.OnClickListener btnCancelListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.d(TAG, "btnCancel::onClick() start");
				_stopInputDialog();
				Log.d(TAG, "btnCancel::onClick() end");
			}
		};
		Input.show(ConntionSetActivity.this, PASSWORD_MAX, "", 
				getString(R.string.sm_str_sure), getString(R.string.sm_str_cancel),
				btnOKListener, btnCancelListener);
		Log.d(TAG, "_startInputDialog() end");
	}
	
	/**关闭密码输入框(骨架实现)*/
	protected void _stopInputDialog() {
		Input.close();
	}
	
	/**显示加载进度框(骨架实现)
	 * @param hint：提示信息
	 * @param timeout：超时时间*/
	protected void _startLoadingDialog(String hint, int timeout) {
		Log.d(TAG, "_startLoadingDialog() start");
		// The hint is shown with an empty title; the timer below closes it after timeout
		// milliseconds whatever happens.
		Loading.show(this, "", hint);
		TimerTask task = new TimerTask() {
			public void run() {
				Message msg = new Message();
				msg.arg1 = InsideMessageID.TIMEOUT;
				msg.arg2 = InsideMessageID.TIMEOUT;
				haveMessage(msg);
			}
		};
		// A daemon timer runs the task once on its own thread; haveMessage carries the result to
		// _onMessage.
		Timer timer = new Timer(true);
		timer.schedule(task, timeout);
		Log.d(TAG, "_startLoadingDialog() end");
	}
	/**
	 * Same as _startLoadingDialog but the timer posts TIMEOUTCLICK, so on expiry the login case
	 * runs and may show the timeout toast.
	 */
	protected void _startLoading(String hint, int timeout) {
		Log.d(TAG, "_startLoadingDialog() start");
		Loading.show(this, "", hint);
		TimerTask task = new TimerTask() {
			public void run() {
				Message msg = new Message();
				msg.arg1 = InsideMessageID.TIMEOUT;
				msg.arg2 = InsideMessageID.TIMEOUTCLICK;
				haveMessage(msg);
			}
		};
		Timer timer = new Timer(true);
		timer.schedule(task, timeout);
		Log.d(TAG, "_startLoadingDialog() end");
	}
	
	/**关闭加载进度框(骨架实现)*/
	protected void _stopLoadingDialog() {
		Loading.close();
	}
	
	/**断开连接(骨架实现)*/
	protected void _disconnect() {
		Log.d(TAG, "_disconnect() start");
		((MainApplication)getApplication()).getApiManager().disconnect();
		Log.d(TAG, "_disconnect() end");
	}
	
	/**刷新列表(骨架实现)*/
	protected void _refreshList() {
		Log.d(TAG, "_refreshList() start");
		// Both lists are cleared together so indexes stay paired for the rows that discovery adds
		// next.
		mDeviceNameList.clear();
		mDeviceInfoList.clear();
		_startLoadingDialog(getString(R.string.sm_str_searching), SEARCH_LOADING_TIMEOUT);
		// Results arrive asynchronously through onDeviceDiscoveryEcho; the search dialog closes
		// only when its timer fires.
		_sendGetServerInfoISTouchBroadcast();
		Log.d(TAG, "_refreshList() end");
	}
	
	/**发送登入服务器请求(骨架实现)*/
	protected void _sendLoginServerInfoISTouchBroadcast(String ip, String password, int protocol, Object ext, String tag) {
		Log.d(TAG, "_sendLoginServerInfoISTouchBroadcast() start");
		// The login dialog and timer start before the connect call, so the timer also covers a
		// connect echo that never comes.
		_startLoading(getString(R.string.sm_str_logining), LOGIN_LOADING_TIMEOUT);
		// The client identifies itself with the app name string, sent with the password, address,
		// protocol, extra data and tag.
		String name = getString(R.string.sm_str_app_name);
		((MainApplication)getApplication()).getApiManager().connect(name, password, ip, protocol, ext, tag);
		Log.d(TAG, "_sendLoginServerInfoISTouchBroadcast() end");
	}
	
	/**发送获取服务器信息组播(骨架实现)*/
	protected void _sendGetServerInfoISTouchBroadcast() {
		Log.d(TAG, "_sendGetServerInfoISTouchBroadcast() start");
		((MainApplication)getApplication()).getApiManager().deviceDiscovery();
		Log.d(TAG, "_sendGetServerInfoISTouchBroadcast() end");
	}
}

/*
 * Shows the detail screen for one program and the related programs in its column. It reads
 * channel, program and column ids plus JSON channel data from the launching intent, then requests
 * the program detail and the column's program list asynchronously. Network callbacks never touch
 * views: they post Messages to mHandler with arg1 set from InsideMessageID, and _onMessage applies
 * them. _addMovieData fills mVideoInfoList (play data) and mVideoListItem (adapter rows) together,
 * and mCurVideoPosition indexes both. The PlayerLayout is created lazily by _playVideo, play
 * percentages are read from and written to ProgramHistory, and saveChannnelRecord stores the watch
 * record when the window is left.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.data.ChannelDetailData;
import com.zalritix.istouch.client.screenmoving.database.ProgramHistory;
import com.zalritix.istouch.client.screenmoving.database.ProgramHistory.ProgramHistoryItem;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncColumnProgramList;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncColumnProgramList.ClassProgramData;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncColumnProgramListCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramDetail;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramDetail.ProgramDetailData;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramDetailCallback;
import com.zalritix.istouch.client.screenmoving.thread.ImageAsynGetData;
import com.zalritix.istouch.client.screenmoving.utils.StringUtil;
import com.zalritix.istouch.client.screenmoving.utils.UiUtil;
import com.zalritix.istouch.client.screenmoving.window.PlayerLayout.PlayerLayoutCallback;
import com.zalritix.istouch.client.screenmoving.window.adapter.LPlayerRelatedAdapter;
import com.zalritix.istouch.client.screenmoving.window.localmultimedia.MultimediaUtil;
import com.zalritix.istouch.framework.dialog.Loading;

import io.vov.vitamio.LibsChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Overrides the lifecycle, key, result and message hooks of ISTouchWindowAdapter; mHandler and the
 * _startWindow and _closeWindow helpers are inherited from it.
 */
public final class DetailWindow extends ISTouchWindowAdapter{
	protected static final String TAG = DetailWindow.class.getSimpleName();

	/**
	 * Play data for the related programs in list order; entry i matches adapter row i, and the
	 * whole list goes to LandscapePlayerWindow on a screen switch.
	 */
	protected ArrayList<ClassProgramData> mVideoInfoList = new ArrayList<ClassProgramData>();

	/**
	 * Intent values, where -1 means the extra was absent; mColumnId alone decides whether the
	 * related list is fetched.
	 */
	protected int mChannelId = -1;
	protected String mChannelLogo = null;
	protected String mColumnId = null;
	protected int mProgramId = -1;

	protected ImageView mImageBack = null;
	private ImageView mImageHistory = null;
	
	protected FrameLayout mPlayerParentLayout = null;//节目播放的界面
	protected PlayerLayout mPlayerLayout = null;

	protected RelativeLayout mProgramInfoLayout = null;//下方节目信息界面
	protected TextView mTextVideoName = null;//节目名字

	protected int mVideoSize = 0;//与本节目一个类的节目数量
	/**
	 * Index into mVideoInfoList of the shown or playing program; -1 until ADD_DATA finds
	 * mProgramId in the list or _updataProgramInfo sets 0, and the player's next and previous
	 * callbacks move it by one.
	 */
	protected int mCurVideoPosition = -1;//本节目的位置
	
	private ListView mVideoListView = null;//相关节目列表
	private LPlayerRelatedAdapter mVideoAdapter = null;//节目列表数据显示
	/**
	 * Rows keyed by the five names given to the adapter in _initView, plus "Column".
	 */
	private ArrayList<HashMap<String, Object>> mVideoListItem = 
		new ArrayList<HashMap<String, Object>>();//相关节目列表数据
	
	protected TextView mTextPlayTime = null;
	protected TextView mTextProgramInfo = null;
	protected ImageView mImageThumb = null;
	protected ImageButton mImageDetailPlayBtn = null;
	
	protected Bitmap mThumbBitmap = null;
	protected ImageAsynGetData mAsynGetThumb = null;
	protected ProgramHistory mProgramSql = null;
	/**
	 * Name, channel and URL of the last program touched; _addMovieData, the list click and
	 * _playVideo overwrite them, and _initPlayerLayout passes their current values to a new
	 * PlayerLayout.
	 */
	String videoName = null;
	String channelName = null;
	String netUrl = null;
	private String serverIp = null;
	protected String mChannelThumbUrl = null;
	
	private LinearLayout upView;
	private LinearLayout downView;
	/**
	 * pageType "lpw" makes the intent's name the title, videoType "lookback" enables
	 * saveChannnelRecord, and chanelDetailData is decoded from the "VideoInfoList" extra.
	 */
	private String pageType;
	private String videoType;
	private ChannelDetailData chanelDetailData;
	private Gson gson = new Gson();
	
	@Override
	protected void _init(Bundle savedInstanceState) {
		super._init(savedInstanceState);
		isScrollShowMenu = false;
		Log.d(TAG, "_init() start");

		// LibsChecker.checkVitamioLibs returns false while the Vitamio native libraries are not
		// ready; setup then stops before any view is set or data requested.
		if (!LibsChecker.checkVitamioLibs(this)) {
			return;
		} 
		
		// 使屏幕常亮
		getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("lbplayer")) {
				pageType = intent.getStringExtra("lbplayer");
				// The "name" extra is read only for the lpw page type.
				if (!StringUtil.isEmpty(pageType)&&pageType.equals("lpw")) {
					videoName=intent.getStringExtra("name");
				}
			}
			mChannelId = intent.getIntExtra("uuid", -1);
			mProgramId = intent.getIntExtra("programId", -1);
			mColumnId = intent.getStringExtra("no");
			
			String strVideoInfoList = intent.getStringExtra("VideoInfoList");
			// Gson returns null for a null string, so a missing extra leaves chanelDetailData null
			// and saveChannnelRecord then only logs.
			chanelDetailData = gson.fromJson(strVideoInfoList, new TypeToken<ChannelDetailData>(){}.getType());
			videoType = intent.getStringExtra("type");
			
		}

		// Views and mVideoAdapter must exist before the two loads start, because their replies are
		// applied to them through mHandler.
		_initView();
		_loadDetail(mProgramId);
		_loadRelatedMovie();

		Log.d(TAG, "_init() end");
	}
	
	@Override
	protected void _finish() {
		Log.d(TAG, "_finish() start");
		_recycleBitmap();
		Log.d(TAG, "_finish() end");
	}
	
	@Override
	protected void _resume() {
		Log.d(TAG, "_resume() start");
		// The server address is read on every resume, so a player built later by _initPlayerLayout
		// gets the current value.
		MainApplication application=(MainApplication)getApplication();
		serverIp=application.getmServerAddr();
        // The shared player in MainApplication is resumed here and paused in _pause, so playback
        // follows the window being in front.
        if (MainApplication.mMediaPlayer != null) {
            MainApplication.mMediaPlayer.start();
        }
        
		Log.d(TAG, "_resume() end");
	}

	@Override
	protected void _pause() {
        if (MainApplication.mMediaPlayer != null && MainApplication.mMediaPlayer.isPlaying()) {
            MainApplication.mMediaPlayer.pause();
        }
	}

	/**
	 * 执行_startWindowForResult后返回的响应
	 * @param request
	 * @param result
	 * @param data
	 */
	@Override
	protected void _onWindowResult(int request, int result, Intent data) {
		Log.d(TAG, "_onWindowResult() start");
		if (data != null) {
			// The landscape window returns the position it ended on; -1 when the extra is absent,
			// which _updataPlayerName rejects.
			mCurVideoPosition = data.getIntExtra("position", -1);
			
			if (mPlayerLayout != null) {
				_updataPlayerName(mCurVideoPosition);
				//表示为播放视频时从全屏切换到小屏幕
				ProgramHistory sqlProgram = new ProgramHistory();
				sqlProgram.open(this);
				
				// Percentages may have changed while playing full screen, so every program's
				// stored percent is reloaded and pushed into its row.
				for(int i = 0; i < mVideoInfoList.size(); i++) {
					int program = mVideoInfoList.get(i).mProgramID;
					List<ProgramHistoryItem> itemList = sqlProgram.getDataListByProgramID(program);
					if (itemList.size() > 0) {
						int percent = itemList.get(0).mPlayPercent;
						mVideoInfoList.get(i).mPlayPercent = percent;
						
						// Adapter row i is read as the row for mVideoInfoList entry i. This holds
						// because _addMovieData appends to both lists together; the entry that
						// _updataProgramInfo adds when there is no column id has no row.
						HashMap<String, Object> curItem = i < mVideoListItem.size() ? (HashMap<String, Object>)mVideoAdapter.getItem(i) : null;
						if (curItem != null) {
							// Watch is stored as percent times ten, so a stored 45 gives Watch 450
							// and TextWatch "45%".
							curItem.put("Watch", percent * 10);
							curItem.put("TextWatch", String.valueOf(percent) + "%");
						}
					}
				}
				
				sqlProgram.close();
				
				// One refresh after the loop rather than one per row.
				mVideoAdapter.notifyDataSetChanged();
			}
		}
		
		Log.d(TAG, "_onWindowResult() end");
	}

	@Override
	protected boolean _onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "_onKeyDown() start");
		
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The record is saved before the player is closed, so the stop position comes from the
			// player as it stands.
			saveChannnelRecord();
			if (mPlayerLayout != null) {
				mPlayerLayout.close();
				mPlayerLayout = null;
			}
			_closeWindow(false);
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (mPlayerLayout != null) {
				mPlayerLayout.setMediaoVolume(true);
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (mPlayerLayout != null) {
				mPlayerLayout.setMediaoVolume(false);
			}
			break;
		}
		Log.d(TAG, "_onKeyDown() end");
		// Every key, back included, is passed on to the base handler after the local handling.
		return super._onKeyDown(keyCode, event);
	}

	@Override
	protected void _onMessage(Message msg) {
		Log.d(TAG, "_onMessage() start");
		if (msg != null) {
			// arg1 carries the message kind; ids from this class's InsideMessageID and from
			// PlayerLayout.InsideMessageID share this switch.
			switch(msg.arg1) {
			case InsideMessageID.HINT_BOTTOM:
				if (mPlayerLayout != null) {
					mPlayerLayout.hideBottom();
				}
				break;
			case PlayerLayout.InsideMessageID.PLAY_ERROR:
				if (mPlayerLayout != null) {
					mPlayerLayout.mLoadingLayout.setVisibility(View.INVISIBLE);
					mPlayerLayout._playerError(getString(R.string.str_play_failure));
				}
				break;
			// Receives the filtered list from _loadRelatedMovie; each item gets its stored percent
			// and is appended through _addMovieData.
			case InsideMessageID.ADD_DATA:
				_stopLoadingDialog();
				
				ProgramHistory sqlProgram = new ProgramHistory();
				sqlProgram.open(this);
				
				Log.e(TAG, "load db start.");
				@SuppressWarnings("unchecked")
				List<ClassProgramData> listData = (List<ClassProgramData>) msg.obj;
				for(int i = 0; i < listData.size(); i++) {
					//查找mProgramID的播放百分比
					int program = listData.get(i).mProgramID;
					//判断是否需要设置当前位置
					if (mProgramId == program) {
						// The position is the index in the delivered list; if several items match
						// mProgramId, the last one wins.
						mCurVideoPosition = i;
					}
					List<ProgramHistoryItem> itemList = sqlProgram.getDataListByProgramID(program);
					// Only the first history row for a program is used; with none the item keeps
					// the percent it arrived with.
					if (itemList.size() > 0) {
						int percent = itemList.get(0).mPlayPercent;
						listData.get(i).mPlayPercent = percent;
					}
					_addMovieData(listData.get(i));
				}
				
				sqlProgram.close();
				Log.e(TAG, "load db end.");
				break;
			case InsideMessageID.UPDATA_PROGRAM:
				ProgramDetailData data = (ProgramDetailData) msg.obj;
				_updataProgramInfo(data);
				break;
			case InsideMessageID.UPDATA_DATA:
				// Posted by updatePlayPercent after it has edited a row map.
				mVideoAdapter.notifyDataSetChanged();
				break;
			// The player is closed and the program info panel shown again, then its parent is
			// asked to recompute transparent regions for the panel.
			case InsideMessageID.NULL_URL:
				if (mPlayerLayout != null) {
					_stopLoadingDialog();
					Toast.makeText(this, getString(R.string.str_player_null_url), Toast.LENGTH_LONG).show();
					mPlayerLayout.close();
					mProgramInfoLayout.setVisibility(View.VISIBLE);
					mProgramInfoLayout.getParent().requestTransparentRegion(mProgramInfoLayout);
				}
				break;
			case InsideMessageID.DOWNLOAD_DATA_ERROR://点播数据获取失败
				_stopLoadingDialog();
				Toast.makeText(this, getString(R.string.str_data_loading_error), Toast.LENGTH_LONG).show();
				// The window closes 3500 ms after the toast, from a daemon Timer thread that will
				// not keep the process alive.
				TimerTask task = new TimerTask() 
				{
				    public void run() {
				    	_closeWindow(false);
				    } 
				};
				Timer timer = new Timer(true);
				timer.schedule(task,3500);
				
				break;
			}
		}
		Log.d(TAG, "_onMessage() end");
	}

	protected void _initView() {
		Log.d(TAG, "_initView() start");
		// The content view must be set first; every findViewById below depends on it.
		setContentView(R.layout.detail_window);

		upView = findViewById(R.id.up_view);
		downView = findViewById(R.id.down_view);
		// The scroll hint views start hidden and are changed only by the list's scroll listener.
		upView.setVisibility(View.GONE);
		downView.setVisibility(View.GONE);
		
		//添加数据库支持
		mProgramSql = new ProgramHistory();
		mProgramSql.open(this);
		
		mPlayerParentLayout = findViewById(R.id.layoutParent);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The player area is 40% of the screen height, truncated by the cast: a 1920-pixel-high
        // display gives 768 pixels.
        mPlayerParentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (dm.heightPixels * 0.4)));

        mProgramInfoLayout = findViewById(R.id.layoutProgramInfo);
		mTextProgramInfo = findViewById(R.id.textProgramInfo);
		mTextPlayTime = findViewById(R.id.textPlayTime);
		mImageThumb = findViewById(R.id.imageThumb);
		mImageDetailPlayBtn = findViewById(R.id.imageDetailPlay);
		mImageDetailPlayBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击时播放当前节目
				if (_playVideo(mCurVideoPosition)) {
					mProgramInfoLayout.setVisibility(View.INVISIBLE);
					saveChannnelRecord();
				}
			}
		});
		
		mImageBack = findViewById(R.id.imageBack);
		mImageBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveChannnelRecord();
				if (mPlayerLayout != null) {
					mPlayerLayout.close();
					mPlayerLayout = null;
				}
				_closeWindow(false);
			}
		});
		
		mImageHistory = findViewById(R.id.imageHistory);
		// Opens BrowseHistoryActivity with LOOKBACK set and closes this window; unlike back, no
		// watch record is saved on this path.
		mImageHistory.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mPlayerLayout!=null){
				mPlayerLayout.close();
				mPlayerLayout = null;
				}
				Intent intent=new Intent();
				intent.putExtra("LOOKBACK","lookback");
				intent.setClass(DetailWindow.this, BrowseHistoryActivity.class);
				_startWindow(intent,false);
				_closeWindow(false);
			}
		});
	
		mTextVideoName = findViewById(R.id.textName);
        // lpw pages show the intent's name at once, before the detail reply replaces it.
        if(!StringUtil.isEmpty(pageType)&&pageType.equals("lpw")){
            mTextVideoName.setText(videoName);
        }
		mVideoListView = findViewById(R.id.listViewMovie);
		// The five keys map in order to the five view ids, VideoName to textVideoName through
		// Watch to iamgeWatch.
		mVideoAdapter = new LPlayerRelatedAdapter(this, 
				mVideoListItem, 
				R.layout.detail_window_item, 
				new String[]{ "VideoName", "Channel", "PlayTime", "TextWatch", "Watch" }, 
				new int[]{  R.id.textVideoName,  R.id.textChannel, R.id.textPlayTime, R.id.textWatch, R.id.iamgeWatch });
		mVideoListView.setAdapter(mVideoAdapter);
		mVideoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position indexes mVideoInfoList directly, which relies on rows and
				// entries having been appended together.
				mCurVideoPosition = position;
				videoName = mVideoInfoList.get(position).mProgramName;
				channelName = mVideoInfoList.get(position).mChannelName;
				netUrl = mVideoInfoList.get(position).mPlayUrl;
				mTextVideoName.setText(videoName);
				// Only URLs containing "mp4" are played; the old player is closed, and _playVideo
				// then reopens the same PlayerLayout object with the new item.
				if(netUrl.contains("mp4")){
					if (mPlayerLayout !=null ) {
						mPlayerLayout.close();
					}
					if (_playVideo(mCurVideoPosition)) {
						mProgramInfoLayout.setVisibility(View.INVISIBLE);
					}
				}else{
					Toast.makeText(DetailWindow.this, R.string.str_play_failure, Toast.LENGTH_SHORT).show();
				}
			}
			
		});
		mVideoListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch(scrollState){
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// At the top both hints hide and at the bottom only the up hint shows;
					// elsewhere the idle state keeps what touch scrolling set.
					if(view.getFirstVisiblePosition()==0){ //首个item可见时，顶部向上的按钮不可见
						upView.setVisibility(View.GONE);
						downView.setVisibility(View.GONE);
					} else if(view.getLastVisiblePosition()==view.getCount() - 1){
						upView.setVisibility(View.VISIBLE);
						downView.setVisibility(View.GONE);
					}
					
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					upView.setVisibility(View.VISIBLE);
					downView.setVisibility(View.VISIBLE);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
	
					break;
				}
				
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
			
		});

		Log.d(TAG, "_initView() end");
	}
	
	protected void _initPlayerLayout() {
		Log.d(TAG, "_initPlayerLayout() start.");
		
		// These callbacks run when PlayerLayout invokes them and read and change this window's
		// fields.
		mPlayerLayout = new PlayerLayout(new PlayerLayoutCallback() {
			@Override
			public void playNext() {
				// The index moves first; _playVideo then checks the range and shows a toast for an
				// index outside the list.
				mCurVideoPosition++;
				_playVideo(mCurVideoPosition);
			}
			@Override
			public void playBefore() {
				mCurVideoPosition--;
				_playVideo(mCurVideoPosition);
			}
			
			@Override
			public void screenChange() {
				// Hands the whole list and current index to LandscapePlayerWindow; request code 1
				// brings its result back to _onWindowResult.
				Intent intent=new Intent(DetailWindow.this, LandscapePlayerWindow.class);
				intent.putExtra("position", mCurVideoPosition);
				intent.putExtra("lookback_landscapeplayer", "detailwindow");
				intent.putParcelableArrayListExtra("VideoInfo", mVideoInfoList);
				_startWindowForResult(intent, 1, false);
			}
			
			@Override
			public void unPlayed() {
				Toast.makeText(DetailWindow.this, getString(R.string.str_unplayed), Toast.LENGTH_LONG).show();
				if (mPlayerLayout !=null ) {
					mPlayerLayout.close();
				}
				mProgramInfoLayout.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void startPlay() {
				if (mProgramInfoLayout.isShown()) {
					mProgramInfoLayout.setVisibility(View.INVISIBLE);
				}
			}
			@Override
			public void updatePlayPercent(ClassProgramData info) {
				//更新历史记录
				ProgramHistory sqlProgram = new ProgramHistory();
				sqlProgram.open(DetailWindow.this);
				sqlProgram.updateDataItem(info.mProgramID,
						info.mClassID,
						info.mChannelID,
						info.mPlayPercent);
				sqlProgram.close();

				//更新列表界面
				int program = info.mProgramID;
				for(int i = 0; i < mVideoInfoList.size(); i++) {
					// The size check keeps the adapter lookup within existing rows, since the
					// entry added without a column id has none.
					if (program == mVideoInfoList.get(i).mProgramID && i < mVideoListItem.size()) {
						HashMap<String, Object> curItem = (HashMap<String, Object>)mVideoAdapter.getItem(i);
						curItem.put("Watch", info.mPlayPercent * 10);
						curItem.put("TextWatch", String.valueOf(info.mPlayPercent) + "%");

						Message msg = new Message();
						msg.arg1 = InsideMessageID.UPDATA_DATA;
						mHandler.sendMessage(msg);
						break;
					}
				}
			}
			@Override
			public void playOver() {
				
			}
		}, this, mPlayerParentLayout, mHandler, videoName, serverIp, netUrl, channelName);
		Log.d(TAG, "_initPlayerLayout() end.");
	}
	
	protected void _loadDetail(int programId) {
		
		Log.d(TAG, "_loadDetail() start.");
		HttpGetAsyncProgramDetail detail = new HttpGetAsyncProgramDetail();
		// Both the reply and the error are forwarded as messages, so views change only in
		// _onMessage.
		detail.start(new HttpGetAsyncProgramDetailCallback() {

			@Override
			public void onProgramDetailData(ProgramDetailData programDetailData) {
				Message msg = new Message();
				msg.arg1 = InsideMessageID.UPDATA_PROGRAM;
				msg.obj = programDetailData;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onError(Exception e) {
				Log.d(TAG, "_loadDetail onError", e);
				Message msg = new Message();
				// A failed detail request closes the whole window through DOWNLOAD_DATA_ERROR.
				msg.arg1 = InsideMessageID.DOWNLOAD_DATA_ERROR;//数据下载失败
				mHandler.sendMessage(msg);
			}
			
		}, mChannelId, programId);
		Log.d(TAG, "_loadDetail() end.");
	}
	
	protected void _loadRelatedMovie() {
		Log.d(TAG, "_loadRelatedMovie() start.");
		// Without a column id no list is fetched and no loading dialog is shown;
		// _updataProgramInfo then adds the detail program as the only entry.
		if (mColumnId != null && mColumnId.length() > 0) {
			_startLoadingDialog(getString(R.string.str_data_loading));
			HttpGetAsyncColumnProgramList getData = new HttpGetAsyncColumnProgramList();
			getData.start(new HttpGetAsyncColumnProgramListCallback() {
				@Override
				public void onColumnProgramListData(
						List<ClassProgramData> programList) {
					List<ClassProgramData> tempList = new ArrayList<ClassProgramData>();
					for(int i = 0; i < programList.size(); i++) {
						// Items with a begin time of 0 are dropped: 10 programs of which 2 have a
						// zero begin time deliver 8.
						if(programList.get(i).mBeginTime != 0) {
							//只保留有开始时间的节目
							tempList.add(programList.get(i));
						}
					}
					Message msg = new Message();
					msg.obj = tempList;
					msg.arg1 = InsideMessageID.ADD_DATA;
					mHandler.sendMessage(msg);
				}

				@Override
				public void onError(Exception e) {
					Log.d(TAG, "_loadRelatedMovie onError", e);
					e.printStackTrace();
					Message msg = new Message();
					msg.arg1 = InsideMessageID.DOWNLOAD_DATA_ERROR;//数据下载失败
					mHandler.sendMessage(msg);
				}

			}, mChannelId, mColumnId);
		} else {
			Log.d(TAG, "_loadRelatedMovie() mColumnID in null");
		}
		
		Log.d(TAG, "_loadRelatedMovie() end.");
	}
	
	/**
	 * Each call also overwrites videoName, channelName and netUrl, so after a full load they hold
	 * the last added item's values.
	 */
	protected void _addMovieData(ClassProgramData info) {
		Log.d(TAG, "_addMovieData() start.");

		//添加到节目列表
		if (info != null) {
			videoName = info.mProgramName;
			channelName = info.mChannelName;
			netUrl = info.mPlayUrl;
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("Column", info.mChannelName);
			map.put("VideoName", info.mProgramName);
			map.put("Channel", info.mChannelName);
			map.put("PlayTime", UiUtil.UTCTimeToString(info.mBeginTime));
			map.put("Watch", info.mPlayPercent * 10);
			map.put("TextWatch", String.valueOf(info.mPlayPercent) + "%");
			
			// HashMap equality compares all six entries, so an item whose row equals an existing
			// one is skipped and is not added to mVideoInfoList either, keeping the two lists
			// aligned.
			if (!mVideoListItem.contains(map)) {
				if (mVideoListItem.add(map)) {
					mVideoAdapter.notifyDataSetChanged();
					mVideoInfoList.add(info);
				}
				
			}
		} else {
			Log.e(TAG, "_addMovieData() info is null.");
		}
		
		Log.d(TAG, "_addMovieData() end.");
		
	}

	private void _startLoadingDialog(String  hint) {
		// The dialog is shown with an empty title and the given hint.
		Loading.show(this, "", hint);
	}
	
	private void _stopLoadingDialog() {
		Loading.close();
	}

	//播放的是全局的视频
	protected boolean _playVideo(int position) {
		boolean result = false;
		Log.d(TAG, "_playVideo() start.");
		String beforeName = null;
		String nextName = null;
		// Out-of-range positions, including -1 before any list has loaded, show a toast and return
		// false.
		if (position >= 0 && position < mVideoInfoList.size()) {
			//查找前后节目的名字
			if (position - 1 >= 0) {
				beforeName = mVideoInfoList.get(position - 1).mProgramName;
			}
			if (position +1 < mVideoInfoList.size()) {
				nextName = mVideoInfoList.get(position + 1).mProgramName;
			}
			// The player is built on first play and reused afterwards.
			if (mPlayerLayout == null) {
				_initPlayerLayout();
			}

			// The result is whatever PlayerLayout.open reports; the title is updated either way.
			result = mPlayerLayout.open(mVideoInfoList.get(position), beforeName, nextName);
			videoName = mVideoInfoList.get(position).mProgramName;
			mTextVideoName.setText(videoName);
		} else {
			Toast.makeText(this, R.string.str_unplayed, Toast.LENGTH_SHORT).show();
			Log.e(TAG, "_playVideo() position is out of range. position = " + position);
		}
		Log.d(TAG, "_playVideo() end.");
		return result;
	}

	//更新播放器中前后节目的名字
	protected boolean _updataPlayerName(int position) {
		Log.d(TAG, "_updataPlayerName() start.");
		boolean result = false;
		String beforeName = null;
		String nextName = null;

		if (position >= 0 && position < mVideoInfoList.size()) {
			//查找前后节目的名字
			if (position - 1 >= 0) {
				beforeName = mVideoInfoList.get(position - 1).mProgramName;
			}
			if (position +1 < mVideoInfoList.size()) {
				nextName = mVideoInfoList.get(position + 1).mProgramName;
			}
			if (mPlayerLayout == null) {
				_initPlayerLayout();
			}
			
			mPlayerLayout.updateVideoName(beforeName, nextName);

			result = true;
		} else {
			Log.e(TAG, "_updataPlayerName() position error = ." + position);
		}
		Log.d(TAG, "_updataPlayerName() end.");
		return result;
	}

	protected void _updataProgramInfo(ProgramDetailData data) {
		Log.d(TAG, "_updataProgramInfo() start.");
		if (data != null) {
			// Begin and end times are joined, then every "null" substring is removed from the
			// whole text.
			String playTime = getString(R.string.str_program_begintime)
				+ UiUtil.UTCTimeToString(data.mBeginTime) 
				+ "    " 
				+ getString(R.string.str_program_endtime)
				+ UiUtil.UTCTimeToString(data.mEndTime);
			if(playTime.contains("null")) {
				playTime = playTime.replace("null", "");
			}
			mTextPlayTime.setText(playTime);
			// With empty program info the earlier text stays.
			if(data.mProgramInfo != null && data.mProgramInfo.length() >0) {
				mTextProgramInfo.setText(getString(R.string.str_program_info) + data.mProgramInfo);			
			} 
			videoName = data.mProgramName;
			mTextVideoName.setText(videoName);
			String url = data.mThumbUrl;
			
			if (url != null && url.length() > 0) {
				// The thumbnail URL is kept for saveChannnelRecord; ImageLoader loads the image
				// into mImageThumb asynchronously.
				mChannelThumbUrl = url;//channel bitmap
				//获取ImageLoader
				MainApplication application = (MainApplication) getApplication();
				ImageLoader imageLoader = application.ImageLoaderGetInstance();
				imageLoader.displayImage(url, mImageThumb);//display the bitmap use asyncloader
			} else {
				//url的图片为空的时候使用缺省图片
				mImageThumb.setImageResource(R.drawable.video_default);
			}
			
			// With no column id the list is never fetched, so the detail itself becomes entry 0
			// and the current position; it gets no adapter row.
			if (mColumnId == null || mColumnId.length() == 0) {
				ClassProgramData info = new ClassProgramData();
				info.mChannelID = mChannelId;
				info.mClassID = data.mClassID;
				info.mProgramID = data.mProgramID;
				info.mProgramName = data.mProgramName;
				info.mBeginTime = data.mBeginTime;
				info.mEndTime = data.mEndTime;
				info.mPlayUrl = data.mPlayUrl;
				info.mChannelLogo = data.mLogoUrl;
				mVideoInfoList.add(info);
				mCurVideoPosition = 0;
			}

		} else {
			Log.d(TAG, "_updataProgramInfo() data is null.");
		}
		Log.d(TAG, "_updataProgramInfo() end.");
	}
	
	/**
	 * 回收bitmap
	 */
	protected void _recycleBitmap() {
		Log.d(TAG, "_recycleBitmap() start");
		// Recycles only when not already recycled; the field is cleared either way, so a second
		// call only logs.
		if (mThumbBitmap != null) {
			if (!mThumbBitmap.isRecycled()) {
				mThumbBitmap.recycle(); //图片回收
			}
			mThumbBitmap = null;
		} else {
			Log.d(TAG, "_recycleBitmap() mThumbBitmap is null.");
		}
		Log.d(TAG, "_recycleBitmap() end");
	}
	
	/**
	 * Kinds of message posted to mHandler; arg1 holds one of these values.
	 */
	protected class InsideMessageID {
		public static final int UPDATE_TOTALTIME = 1;
		public static final int UPDATE_CURTIME = 2;
		public static final int HINT_BOTTOM = 3;
		public static final int ADD_DATA = 4;
		public static final int UPDATA_PROGRAM = 5;
		public static final int UPDATA_DATA = 6;
		public static final int NULL_URL = 7;
		public static final int DOWNLOAD_DATA_ERROR = 8;
	}	
	
	/**
	 * 保存频道观看记录
	 */
	private void saveChannnelRecord() {
		// Runs only for lookback playback with decoded channel data; the ids and, when set, the
		// thumbnail URL are copied into it before saving.
		if ("lookback".equals(videoType)) { //点播
			if (chanelDetailData != null)
			{
				chanelDetailData.mChannelId = mChannelId;
				chanelDetailData.mProgramId = mProgramId;
				chanelDetailData.mColumnId = mColumnId;
				if (!StringUtil.isEmpty(mChannelThumbUrl)) {
					chanelDetailData.mThumPath = mChannelThumbUrl;
				}
				long stopTime = 0;

				if (getApplication() != null) {
					MainApplication application = (MainApplication)getApplication();
					String uuid = application.getmUUID();
				} else {
					Log.e(TAG,"(MainApplication)getApplication() IS NULL ");
				}
				// Without a shared player the saved stop time is 0; otherwise it is the player's
				// current position, cast to int.
				if (MainApplication.mMediaPlayer == null) {
					//保存频道记录
					MultimediaUtil._addChannelWatchedToDb(this, chanelDetailData, mCurVideoPosition, (int)stopTime);
				} else {
					//获取停止播放时间
					stopTime = MainApplication.mMediaPlayer.getCurrentPosition();
					//保存频道记录
					MultimediaUtil._addChannelWatchedToDb(DetailWindow.this, chanelDetailData,mCurVideoPosition, (int)stopTime);
				}

			} else {
				Log.e(TAG, "chanelDetailData == null or mCurVideoPosition == 0 or MainApplication.mMediaPlayer == null");
			}
		}
	}
}

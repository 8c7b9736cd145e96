/*
 * Plays one live channel stream in a MediaPlayer drawn on a SurfaceView, with a title bar, seek
 * bar, buffering indicator, screen lock and orientation toggle. On first view creation it fetches
 * a JSON list of channels and programs over HTTP. Success or failure both lead to getTime, which
 * picks the current program name and stream URL for channelPos and posts message 21, so that
 * playVideo prepares the stream asynchronously. Callbacks and the progress thread report back
 * through the weakly held MediaplayerHandler using integer message codes. The host activity drives
 * start, pause, stop and destroy through a listener registered in setListener, which calls the
 * lifecycle methods directly.
 */
package com.zalritix.istouch.client.screenmoving.window.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.entity.EuropeanCupLiveData;
import com.zalritix.istouch.client.screenmoving.entity.EuropeanCupNavBarData;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsync;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncCallback;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.utils.ConstantValues;
import com.zalritix.istouch.client.screenmoving.utils.CustomThread;
import com.zalritix.istouch.client.screenmoving.utils.UiUtil;
import com.zalritix.istouch.client.screenmoving.window.EuropeanCupPlayActivity;
import com.zalritix.istouch.client.screenmoving.window.view.TextProgressBar;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EuropeanCupMediaPlayerFragment extends Fragment {

    private final static String TAG = EuropeanCupMediaPlayerFragment.class.getSimpleName();
    private View rootView;
    private TextView mProgramTitleText;// 节目名称
    private ImageView mImageScreenlock;// 屏锁
    private ImageView mImagePlay;// 播放按钮
    private SeekBar mSeekBar;// 播放进度条
    private TextProgressBar mCacheProgressBar;// 缓冲进度条
    private TextView mCurTimeText;// 播放当前时间
    private TextView mDurationText;// 播放总时间
    private ImageView mImageZoomIn;// 放大按钮
    private FrameLayout mMediaplayerFrameLayout;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mp;
    private RelativeLayout mTopView, mBottomView;
    private boolean barShow = false;// false表示控制栏隐藏，true表示控制栏显示
    private boolean lockScreen = false;// false表示屏锁不锁定，true表示屏锁锁定
    /**
     * Set only by onPause when a player exists. playVideo reads it to resume from lastPos instead
     * of startTime, so onResume clears it only after calling playVideo.
     */
    private boolean resumeMedia = false;// 播放器状态,true:需要恢复
    private boolean isPause = false;// 播放器状态,true:暂停

    /**
     * 定义变量
     */
    private int startTime = 0;// 开始播放的时间
    /**
     * Milliseconds, saved in onPause and used as the start position when playback resumes.
     */
    private int lastPos = 0;// 上次退出播放的进度

    private String mVideoPath = "";// 视频URL
    private String mVideoName = "";// 视频名称
    /**
     * Milliseconds. It is written by onPause, playVideo, the progress thread and seek bar drags,
     * and shown in seconds by message 17.
     */
    private int mCurTime = 0;// 当前播放时间
    private int mDuration = 0;// 播放总时间
    /**
     * While false, the progress thread stops copying the player position into mCurTime, so a
     * drag's value is not overwritten. onPrepared and the end of a drag set it true; stopVideo
     * clears it.
     */
    private boolean mChangeFlag = false;// 进度条是否跟随播放时间改变标记。用户每次拖动进度条，置为false;
    private Activity parent;
    private Context mContext;
    private Resources mResources;
    private List<EuropeanCupLiveData> liveDataList;
    /**
     * Time from MainApplication, compared against each program's startTime and endTime to find the
     * one on air.
     */
    private long currentTime;
    /**
     * Index into liveDataList of the channel to play; only 0 and 1 have built-in fallbacks.
     */
    private int channelPos = 0;
    /**
     * Request headers passed to setDataSource for the stream, filled in initData.
     */
    private Map<String, String> header = new HashMap<String, String>();

    @Override
    public void onAttach(Activity activity) {
        // Context and resources are cached here because initData, initVideoPathAndName and the
        // handler's toasts use mContext and mResources.
        super.onAttach(activity);
        parent = getActivity();
        mContext = activity;
        mResources = mContext.getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call the view is inflated and set up, and the live data request starts.
        // initView must run before initData, since it creates the liveDataList that initData
        // clears. Later calls reuse the same view and detach it from its old parent first, because
        // a view with a parent cannot be added to another.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_europeancup_mediaplayer, container, false);
            initView(rootView);
            // 加载直播数据
            initData();
        } else {
            ViewGroup viewparent = (ViewGroup) rootView.getParent();
            if (viewparent != null) {
                viewparent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume() start");
        // Only acts after onPause saved a position. isPause is cleared before playVideo so
        // onPrepared starts playback, and resumeMedia is cleared after it so playVideo still seeks
        // to lastPos.
        if (resumeMedia) {// 暂停后恢复播放
            updateControlBar(true);
            isPause = false;
            playVideo();
            resumeMedia = false;
            mImagePlay.setImageResource(R.drawable.e_img_playing_white);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause() start");
        mCacheProgressBar.setVisibility(View.GONE);
        // Both mCurTime and lastPos get the position in milliseconds. isPause keeps onPrepared
        // from starting a player that finishes preparing while paused.
        if (mp != null) {
            mCurTime = mp.getCurrentPosition();
            lastPos = mp.getCurrentPosition();
            resumeMedia = true;
            mp.pause();
            isPause = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the player; the next onResume builds a fresh one in playVideo.
        stopVideo();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy() start");
        super.onDestroy();
        // The progress thread is stopped before the player is released.
        if (mSeekUpdateThread != null) {
            mSeekUpdateThread.stopThread();
        }
        mChangeFlag = false;
        stopVideo();
    }

    /**
     * 加载数据
     */
    private void initData() {
        // Reads the saved navigation bar selection as JSON, builds the live URL from it and starts
        // an asynchronous GET. The result is posted to mHandler as 32 on success, or as 33 on a
        // request error or any parse failure. Both lead to getTime, so playback starts even when
        // the list stays empty. For example, a reply holding two JSON objects adds two
        // EuropeanCupLiveData entries before 32 is sent.
        Log.d(TAG, "initData() end");
        header.put("YID", "###MOBILE");
        header.put("User-Agent", "###MOBILE");
        // onData appends to this list, so it is emptied before the request.
        liveDataList.clear();
        BasePreferences bf = new BasePreferences(mContext);
        Gson gson = new Gson();
        EuropeanCupNavBarData navBarData = gson.fromJson(bf.getStringData("eNavBarType_Index"),
                new TypeToken<EuropeanCupNavBarData>() {
                }.getType());
        String getLiveUrl = ConstantValues.getInstance().getEUROPEANCUP_LIVE(navBarData);
        HttpGetAsync getLiveData = new HttpGetAsync();
        getLiveData.start(new HttpGetAsyncCallback() {

            @Override
            public void onError(Exception error) {
                Log.d(TAG, "error msg = " + error.getMessage());
                mHandler.sendEmptyMessage(33);
            }

            @Override
            public void onData(String data) {
                Log.d(TAG, "success data = " + data);
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.optJSONObject(i);
                        EuropeanCupLiveData liveData = new EuropeanCupLiveData(json);
                        liveDataList.add(liveData);
                    }
                    mHandler.sendEmptyMessage(32);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(33);
                }
            }
        }, getLiveUrl, null);
        Log.d(TAG, "initData() end");
    }

    private void initView(View v) {
        Log.d(TAG, "initView() start");
        // findViewById must run first because setListener attaches listeners to the views it
        // finds.
        findViewById(v);
        setListener();
        liveDataList = new ArrayList<EuropeanCupLiveData>();
        Log.d(TAG, "initView() end");
    }

    private void findViewById(View v) {
        Log.d(TAG, "findViewById() start");
        mProgramTitleText = v.findViewById(R.id.fragment_europeancup_mediaplayer_textview_videoname);
        mImageScreenlock = v.findViewById(R.id.fragment_europeancup_mediaplayer_screenlock);
        mImagePlay = v.findViewById(R.id.fragment_europeancup_mediaplayer_play);
        mSeekBar = v.findViewById(R.id.fragment_europeancup_mediaplayer_seekbar);
        mCacheProgressBar = v.findViewById(R.id.fragment_europeancup_mediaplayer_cacheprogess);
        mCurTimeText = v.findViewById(R.id.fragment_europeancup_mediaplayer_curtime);
        mDurationText = v.findViewById(R.id.fragment_europeancup_mediaplayer_totaltime);
        mImageZoomIn = v.findViewById(R.id.fragment_europeancup_mediaplayer_zoomIn);
        mMediaplayerFrameLayout = v.findViewById(R.id.fragment_mediaplayer_framelayout_video_view);
        mSurfaceView = v.findViewById(R.id.fragment_europeancup_mediaplayer_surfaceview);
        mSurfaceHolder = mSurfaceView.getHolder();
        // 播放器
        if (mp == null) {
            mp = new MediaPlayer();
        }
        mTopView = v.findViewById(R.id.fragment_europeancup_mediaplayer_topview);
        mBottomView = v.findViewById(R.id.fragment_europeancup_mediaplayer_bottomview);
        Log.d(TAG, "findViewById() end");
    }

    private void setListener() {
        Log.d(TAG, "setListener() start");
        // 屏锁
        mImageScreenlock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlocking shows the bars again and schedules their auto-hide. Locking hides both
                // bars but keeps the lock icon visible so the user can unlock.
                if (lockScreen) {// 锁定状态
                    mImageScreenlock.setImageResource(R.drawable.e_screen_unlock);
                    lockScreen = false;
                    updateControlBar(true);
                } else {
                    mImageScreenlock.setImageResource(R.drawable.e_screen_lock);
                    lockScreen = true;
                    // 设置为不显示，即滑动屏幕不显示控制栏
                    mTopView.setVisibility(View.GONE);
                    mBottomView.setVisibility(View.GONE);
                    mImageScreenlock.setVisibility(View.VISIBLE);
                }
            }
        });

        // 播放
        mImagePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // 进度条监听器
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // 停止拖动
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in whole seconds. A position before the last second seeks to
                // pos*1000. Dragging to the end seeks one second before the duration: a duration
                // of 125400 ms gives a max of 125, and pos 125 seeks to 124400.
                int pos = seekBar.getProgress();
                if (pos < (mDuration / 1000)) {
                    mp.seekTo(pos * 1000);
                } else {
                    mp.seekTo(mDuration - 1000);
                }
                // Lets the progress thread read the player position again after the seek.
                mChangeFlag = true;
            }

            // 开始拖动
            public void onStartTrackingTouch(SeekBar seekBar) {
                mChangeFlag = false;
            }

            // 拖动中
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
                // fromuser is not checked, so this also runs for the progress thread's own
                // setProgress calls. mCurTime is therefore rounded down to whole seconds, e.g.
                // 61750 becomes 61000.
                mCurTime = progress * 1000;
                Message msg = new Message();
                msg.what = 17;
                msg.obj = UiUtil.getAudioTime(mCurTime);
                mHandler.sendMessage(msg);
            }
        });

        // 放大
        mImageZoomIn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The requested orientation flips according to the current configuration, and the
                // icon shows the action that would undo it. Other orientation values leave
                // everything unchanged.
                Configuration cf = parent.getResources().getConfiguration();
                int orientation = cf.orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
                    mImageZoomIn.setImageResource(R.drawable.e_img_zoom_out);
                    parent.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
                    mImageZoomIn.setImageResource(R.drawable.e_img_zoom_in);
                    parent.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        // 点击屏幕切换控制栏显示，屏锁锁定时不处理
        mMediaplayerFrameLayout.setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes every event, including ACTION_DOWN, which the view needs in
            // order to keep receiving the gesture up to ACTION_UP.
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && !lockScreen) {// 离开屏幕的事件
                    // barShow is toggled and then applied, and updateControlBar stores it again. A
                    // tap on a shown bar hides it; a tap on a hidden bar shows it.
                    if (barShow) {
                        barShow = false;
                    } else {
                        barShow = true;
                    }
                    updateControlBar(barShow);
                }
                return true;
            }
        });

        // surfaceview的状态监听器
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // stopVideo may have released and cleared the player, so a new one is made before
                // the display is attached.
                if (mp == null) {
                    mp = new MediaPlayer();
                }
                mp.setDisplay(mSurfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mp == null) {
                    mp = new MediaPlayer();
                }
                // Reattaches on every surface change, using the holder passed in.
                mp.setDisplay(holder);
            }
        });

        // The activity's calls go straight to the lifecycle methods, so its pause, resume, stop
        // and destroy follow the same paths as the system callbacks.
        EuropeanCupPlayActivity.ChangeMediaplayerStateListener listener = new EuropeanCupPlayActivity.ChangeMediaplayerStateListener() {

            @Override
            public void startMediaPlayer() {
                onResume();
            }

            @Override
            public void pauseMediaPlayer() {
                onPause();
            }

            @Override
            public void stopMediaPlayer() {
                onStop();
            }

            @Override
            public void destroyMediaPlayer() {
                onDestroy();
            }
        };
        // mActivity is a static field of EuropeanCupPlayActivity that is dereferenced here, so it
        // must already be set when this fragment's view is first created.
        EuropeanCupPlayActivity.mActivity.setChangeMediaplayerStateListener(listener);
        Log.d(TAG, "setListener() end");
    }

    /**
     * 初始化url
     */
    private void initVideoPathAndName(int pos) {
        // For a channel present in liveDataList, the name comes from the program whose times
        // strictly enclose currentTime: with startTime 900 and endTime 1100, currentTime 1000
        // matches but 900 does not. Without a match, or without data for the channel, channels 0
        // and 1 fall back to a string resource and a built-in stream URL; other positions keep the
        // current values. Every path ends with message 21, which sets the title and starts
        // playback.
        Log.d(TAG, "initVideoPath() start");
        if (pos < liveDataList.size()) {
            List<EuropeanCupLiveData.Program> programList = liveDataList.get(pos).getProgramList();
            for (int i = 0; i < programList.size(); i++) {
                EuropeanCupLiveData.Program program = programList.get(i);
                if (currentTime > program.startTime && currentTime < program.endTime) {
                    mVideoName = program.programName;
                    break;
                }
            }
            if (TextUtils.isEmpty(mVideoName)) {
                if (pos == 0) {
                    mVideoName = mResources.getText(R.string.europeancup_channel1_url).toString();
                } else if (pos == 1) {
                    mVideoName = mResources.getText(R.string.europeancup_channel2_url).toString();
                }
            }
            // The stream URL always comes from the first program of the channel, whichever program
            // matched above; a channel without programs has none.
            mVideoPath = programList.isEmpty() ? "" : programList.get(0).mediaUrl;
            // An empty mediaUrl is replaced per channel, in the same way as the name.
            if (TextUtils.isEmpty(mVideoPath)) {
                if (pos == 0) {
                    mVideoPath = "http://live.media-host.example:8080/mobile-business/live/SD-750k-576P-jtiyu/1.m3u8";
                } else if (pos == 1) {
                    mVideoPath = "http://live.media-host.example:8080/mobile-business/live/SD-750k-576P-jiankangyouyue/1.m3u8";
                }
            }
            mHandler.sendEmptyMessage(21);
        } else {
            // Reached when the fetch failed or returned no entry at pos, since getTime runs on
            // both results.
            if (pos == 0) {
                mVideoName = mResources.getText(R.string.europeancup_channel1_url).toString();
                mVideoPath = "http://live.media-host.example:8080/mobile-business/live/SD-750k-576P-jtiyu/1.m3u8";
            } else if (pos == 1) {
                mVideoName = mResources.getText(R.string.europeancup_channel2_url).toString();
                mVideoPath = "http://live.media-host.example:8080/mobile-business/live/SD-750k-576P-jiankangyouyue/1.m3u8";
            }
            mHandler.sendEmptyMessage(21);
        }
        Log.d(TAG, "initVideoPath() end");
    }

    /**
     * 停止播放
     */
    protected void stopVideo() {
        Log.d(TAG, "stopAudio() start");
        // Clearing mChangeFlag stops the progress thread from reading the player. After release
        // the field is null, so later code that needs a player recreates one, as playVideo and the
        // surface callbacks do.
        mChangeFlag = false;
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
            isPause = false;
        }
        Log.d(TAG, "stopAudio() end");
    }

    /**
     * 播放视频
     */
    @SuppressLint("NewApi")
    private void playVideo() {
        // Resets or creates the player, registers its listeners, then sets the URL with the
        // request headers and calls prepareAsync; playback itself starts in onPrepared. The start
        // position is lastPos when resuming and startTime otherwise. The buffering bar is shown at
        // 0 until preparation or buffering ends.
        Log.d(TAG, "playVideo() start");
        if (resumeMedia) {
            mCurTime = lastPos;
        } else {
            mCurTime = startTime;
        }
        mCacheProgressBar.setVisibility(View.VISIBLE);
        mCacheProgressBar.setProgress(0);
        mCacheProgressBar.setText(0);
        if (mp == null) {
            mp = new MediaPlayer();
        }
        // reset returns the player to the idle state that setDataSource requires.
        mp.reset();

        // 设置播放监听
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mImagePlay.setImageResource(R.drawable.e_img_playing_white);
                // Start and seek to the saved position only when isPause is false. onPause sets
                // it, and onResume and stopVideo clear it.
                if (!isPause) {
                    mp.start();
                    mp.seekTo(mCurTime);
                }
                mCacheProgressBar.setVisibility(View.GONE);
                // The duration is in milliseconds while the seek bar works in whole seconds, so
                // 125400 ms gives a maximum of 125.
                mDuration = mp.getDuration();
                mSeekBar.setMax(mDuration / 1000);

                Message msg = new Message();
                msg.what = 18;
                mHandler.sendMessage(msg);

                // The thread is started only when neither its flag nor isAlive shows it running,
                // so repeated preparations do not start it twice.
                if (mSeekUpdateThread != null) {
                    // 启动进度更新线程，每秒通知UI
                    if (!mSeekUpdateThread.getFlag() && !mSeekUpdateThread.isAlive()) {
                        Log.d(TAG, "mSeekUpdateThread() start");
                        mSeekUpdateThread.startThread(1000);
                    }
                }

                mChangeFlag = true;
            }
        });

        // 监听播放完成
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Clears the resume state so the next playVideo starts from startTime.
                resumeMedia = false;
                mCurTime = 0;
                mImagePlay.setImageResource(R.drawable.e_img_pause_white);
            }
        });

        // 监听缓冲更新
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                Log.d(TAG, "buffering percent = " + percent);
                // percent runs from 0 to 100 and feeds both the bar and its text.
                mCacheProgressBar.setProgress(percent);
                mCacheProgressBar.setText(percent);
            }
        });

        // 监听缓冲状态
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START://缓冲开始
                        mCacheProgressBar.setVisibility(View.VISIBLE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END://缓冲结束
                        mCacheProgressBar.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });

        // 监听播放异常
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // I/O and timeout errors show the network message through 19, and other errors
                // send 20. Returning true marks the error handled, so the player does not go on to
                // call the completion listener.
                if ((what == MediaPlayer.MEDIA_ERROR_IO) || (what == MediaPlayer.MEDIA_ERROR_TIMED_OUT)) {
                    mHandler.sendEmptyMessage(19);
                } else {
                    mHandler.sendEmptyMessage(20);
                }
                return true;
            }
        });

        // 设置播放路径
        try {
            Uri uri = Uri.parse(mVideoPath);

            // If setDataSource or prepareAsync throws, the exception is only printed: no
            // onPrepared follows and the buffering bar stays visible.
            mp.setLooping(true);
            mp.setDataSource(mContext, uri, header);
            mp.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "playVideo() end");
    }

    /**
     * @param show 是否显示控制面板
     */
    public void updateControlBar(boolean show) {
        Log.d(TAG, "updateControlBar() start");
        // Showing schedules message 24 five seconds later, which hides the bars again. The lock
        // icon is shown and hidden with them. barShow records the result so that touch toggling
        // starts from the right state.
        if (show) { // 显示控制面板，5秒后自动隐藏
            mTopView.setVisibility(View.VISIBLE);
            mBottomView.setVisibility(View.VISIBLE);
            mImageScreenlock.setVisibility(View.VISIBLE);

            Message msg = new Message();
            msg.what = 24;
            mHandler.sendMessageDelayed(msg, 5000L);
        } else { // 隐藏控制面板
            mTopView.setVisibility(View.GONE);
            mBottomView.setVisibility(View.GONE);
            mImageScreenlock.setVisibility(View.GONE);
        }

        barShow = show;
        Log.d(TAG, "updateControlBar() end");
    }

    /**
     * @param show true显示缩小图标，false显示放大图标
     */
    public void updateMediaPlayerView(boolean show) {
        Log.d(TAG, "updateMediaPlayerView() start");
        // Changes only the zoom icon, not the orientation.
        if (show) {
            mImageZoomIn.setImageResource(R.drawable.e_img_zoom_out);
        } else {
            mImageZoomIn.setImageResource(R.drawable.e_img_zoom_in);
        }
        Log.d(TAG, "updateMediaPlayerView() end");
    }

    /**
     * Holds the fragment through a WeakReference so pending messages, such as the delayed 24, do
     * not keep it alive; messages arriving after it is collected are dropped. It is bound to the
     * looper of the thread that constructs the fragment, so view updates posted from the HTTP
     * callback and the progress thread run there.
     */
    static class MediaplayerHandler extends Handler {

        WeakReference<Fragment> mFragment;

        @SuppressLint("HandlerLeak") MediaplayerHandler(Fragment fragment) {
            mFragment = new WeakReference<Fragment>(fragment);
        }

        public void handleMessage(Message msg) {
            EuropeanCupMediaPlayerFragment fragment = (EuropeanCupMediaPlayerFragment) mFragment.get();
            if (fragment != null) {
                if (msg != null) {
                    switch (msg.what) {
                        case 24:// 更新播放控制view
                            // After everything is hidden, the lock icon is shown again while
                            // locked so the screen can still be unlocked.
                            fragment.updateControlBar(false);
                            if (fragment.lockScreen) {
                                fragment.mImageScreenlock.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 17:// 更新播放时间
                            // mCurTime and mDuration are in milliseconds and are divided down to
                            // seconds before formatting.
                            fragment.mCurTimeText.setText(UiUtil.getAudioTime(fragment.mCurTime / 1000));
                            break;
                        case 18:// 更新播放总时间
                            fragment.mDurationText.setText(UiUtil.getAudioTime(fragment.mDuration / 1000));
                            break;
                        case 22:// 播放url不可用
                            Toast.makeText(fragment.mContext, fragment.mResources.getText(R.string.europeancup_mediaplayer_url_err).toString(), Toast.LENGTH_SHORT).show();
                            break;
                        case 19:// 网络不稳定，数据加载失败
                            Toast.makeText(fragment.mContext, fragment.mResources.getText(R.string.europeancup_mediaplayer_network_err).toString(), Toast.LENGTH_SHORT).show();
                            break;
                        case 21:// 发送更新播放URL
                            fragment.mProgramTitleText.setText(fragment.mVideoName);
                            fragment.playVideo();
                            break;
                        case 32:// 直播数据加载成功
                            // Success and failure take the same path. On failure the list is
                            // empty, and initVideoPathAndName uses the built-in channel defaults.
                            fragment.getTime();
                            break;
                        case 33:// 直播数据加载失败
                            fragment.getTime();
                            break;
                    }
                }
            }
        }
    }

    private void getTime() {
        // currentTime must be read before initVideoPathAndName compares it with the program times.
        currentTime = MainApplication.getCurrentTime();
        updateControlBar(true);
        initVideoPathAndName(channelPos);
        Log.i(TAG, "currentTime = " + currentTime);
    }

    public void changePlayVideo(int pos) {
        // Switches channel by storing the index and rerunning the selection. That posts 21, and
        // playVideo resets the player for the new URL.
        channelPos = pos;
        getTime();
    }

    // 更新进度条显示的线程
    private CustomThread mSeekUpdateThread = new CustomThread() {
        @Override
        protected void _execute() {
            if (mChangeFlag && mp != null) {
                mCurTime = mp.getCurrentPosition();
            }
            mSeekBar.setProgress(mCurTime / 1000);
            Message msg = new Message();
            msg.what = 17;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Created along with the other fields, so it exists before onAttach and before any listener
     * posts to it.
     */
    private MediaplayerHandler mHandler = new MediaplayerHandler(this);
}

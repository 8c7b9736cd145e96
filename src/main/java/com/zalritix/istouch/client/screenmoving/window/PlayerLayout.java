/*
 * Plays one program's stream in a panel inflated into the window's frame, using one media player
 * kept in a static field of the application so that it can outlive a single panel. open() stores
 * the program data and works out from the program's start and end times whether it is live, a
 * replay or not yet aired. It then either rebinds a surviving player to the surface or starts a
 * background load that calls _playVideo; the prepared listener starts playback and the progress
 * thread. Buttons pause, stop, step between programs, rotate, cast to a TV or seek, and report
 * back through PlayerLayoutCallback and the window's handler. Controls are locked while a stream
 * loads and unlocked once the player is prepared.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.database.ClassHistory;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncColumnProgramList;
import com.zalritix.istouch.client.screenmoving.utils.DbUtil;
import com.zalritix.istouch.client.screenmoving.utils.StringUtil;
import com.zalritix.istouch.framework.thread.BaseThread;
import com.zalritix.istouch.framework.window.BaseWindow;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerLayout {

    private static final String TAG = PlayerLayout.class.getSimpleName();

    /**
     * Milliseconds the top and bottom bars stay visible after the last touch before the hide
     * message is sent; each _resetTimer call restarts this countdown.
     */
    protected static final int SHOWTIME = 5000;

    /**
     * Period in milliseconds passed to the progress thread, which moves the seek bar and the
     * current-time label.
     */
    protected static final int SEEK_UPDATE_TIME = 1000;

    /**
     * arg1 of the messages for the window's handler: HINT_BOTTOM is DetailWindow's own id, and
     * PLAY_ERROR one that DetailWindow uses for nothing else.
     */
    protected class InsideMessageID {
        /**
         * Posted in arg1 to the window's handler right after the player is prepared and the total
         * duration is known.
         */
        public static final int UPDATE_TOTALTIME = 1;

        public static final int HINT_BOTTOM = 3;

        public static final int PLAY_ERROR = 9;

        public static final int NULL_URL = 4;
        
        /**
         * Unlike the other ids, this one travels in msg.what and goes to this class's own handler,
         * which then tells the API manager that playback started on the TV.
         */
        public static final int PLAY_START = 5;
    }

    public enum VideoType {
        LookBack, Live, UnPlayed
    }

    /**
     * Hooks into the owning window: unPlayed when the program has not started yet, startPlay once
     * prepared, playOver on a completion without error, screenChange after the display is detached
     * for rotation, playNext and playBefore from the step buttons, and updatePlayPercent after the
     * watched percentage is written into the program data.
     */
    public interface PlayerLayoutCallback {
        public void unPlayed();

        public void startPlay();

        public void playOver();

        public void screenChange();

        public void playNext();

        public void playBefore();

        public void updatePlayPercent(HttpGetAsyncColumnProgramList.ClassProgramData mediaData);

    }

    /**
     * Sizes the surface buffer to the decoded video so the picture is drawn at its own dimensions.
     */
    private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            mHolder.setFixedSize(width, height);
        }
    };

    /**
     * Runs once prepareAsync finishes: hides the loading view, unlocks the controls, starts
     * playback and records the duration in milliseconds.
     */
    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mLoadingLayout.setVisibility(View.INVISIBLE);
            mCallback.startPlay();

            _setClickable();

            mImagePlayBtn.setBackgroundResource(R.drawable.audio_list_player_pause);

            Log.d(TAG, "play is start.");
            MainApplication.mMediaPlayer.start();
            mVideoSize = mp.getDuration();
            mTextViewVideoSize.setText(_getVideoTime(mVideoSize));
            // The seek bar counts whole seconds, so a duration of 125000 ms gives a maximum of
            // 125.
            mSeekBar.setMax((int) (mVideoSize / 1000));

            Message msg = new Message();
            msg.arg1 = InsideMessageID.UPDATE_TOTALTIME;
            mHandler.sendMessage(msg);

            _initSeekThread();
            mSeekUpdateThread.start();
            // Setting the flag lets the progress thread begin moving the bar and the current-time
            // label.
            mChangeFlag = true;

            _setClickable();
        }
    };

    /**
     * Hides the loading view that _seekVideo shows when a seek begins.
     */
    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            mLoadingLayout.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Built without a Looper argument, so it delivers on the thread that constructs this object;
     * it reacts only to PLAY_START, which the cast button's timer sends from a background timer
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                case InsideMessageID.PLAY_START: {
                    ((MainApplication)mWindow.getApplication()).getApiManager().playerStart();
                    break;
                }     
                }
            }
            Log.d(TAG, "onMessage() end");
        }
    };

    /**
     * Only the download-rate event changes the screen, by feeding the rate into the loading view;
     * every other event is logged. Returning false reports the event as not handled.
     */
    private MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                Log.d(TAG, "onInfo() MEDIA_INFO_BUFFERING_START extra = " + extra);
                break;
            }
            case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                Log.d(TAG, "onInfo() MEDIA_INFO_BUFFERING_END extra = " + extra);
                break;
            }
            case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED: {
                if (mLoadingLayout != null) {
                    mLoadingLayout.setDownLoadSpeed(extra);
                }
                Log.d(TAG, "onInfo() MEDIA_INFO_DOWNLOAD_RATE_CHANGED extra = " + extra);
                break;
            }
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE: {
                Log.d(TAG, "onInfo() MEDIA_INFO_NOT_SEEKABLE extra = " + extra);
                break;
            }
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING: {
                Log.d(TAG, "onInfo() MEDIA_INFO_VIDEO_TRACK_LAGGING extra = " + extra);
                break;
            }
            default:
                Log.d(TAG, "onInfo() default what = " + what + ", extra = " + extra);
                break;
            }
            return false;
        }
    };

    private PlayerLayoutCallback mCallback = null;

    private BaseWindow mWindow = null;

    private FrameLayout mParent = null;

    /**
     * The owning window's handler; play errors and the total-time update reach it through
     * msg.arg1.
     */
    private Handler mHandler = null;

    // 母布局
    private View mViewLayout = null;

    String mName = null;

    String channelName = null;

    /**
     * Sent with the cast intent and to showVideo; each url passed to _playVideo replaces it.
     */
    String netUrl = null;

    /**
     * Fetched from the application on the first cast click and kept once it is non-null, even when
     * it is empty.
     */
    private String serverIp = null;

    protected SurfaceView mSurfaceViewVideo = null;

    protected SurfaceHolder mHolder = null;

    protected SurfaceHolder.Callback mHolderCallback = null;

    // 布局元素
    protected ImageButton mImageCastScreen = null;

    protected ImageView mImageScreenChangeBtn = null;

    protected TextView mTextBeforeVideoName = null;

    protected TextView mTextNextVideoName = null;

    protected LinearLayout mLayoutTop = null;

    protected LinearLayout mLayoutBottom = null;

    protected SeekBar mSeekBar = null;

    /**
     * Gates the progress thread. It is false while the user drags the seek bar and after a stop,
     * so the thread does not overwrite the thumb. It is true after a release or once playback is
     * prepared.
     */
    protected boolean mChangeFlag = false;

    // 播放进度更新
    protected BaseThread mSeekUpdateThread = null;

    // 播放信息
    protected long mVideoSize = 0;

    /**
     * Last playback position in milliseconds read by the progress thread; close and the step
     * buttons use it to compute the replay percentage.
     */
    protected long mCurrentTime = 0;

    // 计时器
    protected TimerTask mTimerTask = null;

    protected Timer mTimer = null;

    // 初始化video线程
    protected BaseThread mLoadThread = null;

    // 判断是否错误回放
    protected boolean mError = false;

    // 直播 or 回看
    protected VideoType mVideoType = VideoType.UnPlayed;

    // 回看百分比
    protected int mPlayPercent = 0;

    // 加载中布局
    protected LoadingLayout mLoadingLayout = null;

    // 播放按钮
    protected ImageButton mImagePlayBtn = null;

    // 上一个按钮
    protected ImageButton mImageBeforeBtn = null;
    
    protected ImageButton mImageBtnback = null;

    // 下一个节目
    protected ImageButton mImageNextBtn = null;

    // 停止按钮
    protected ImageButton mImageStopBtn = null;
    
    // 视频总时长 当前播放的时长
    protected TextView mTextViewVideoSize = null;

    protected TextView mTextViewVideoCurSize = null;

    /**
     * Last url handed to a load; the play button loads it again after the player has been stopped
     * and released.
     */
    private String mUrl = null;

    /**
     * Only stores the arguments and builds the views; no playback starts until open().
     */
    public PlayerLayout(PlayerLayoutCallback callback, BaseWindow window, FrameLayout parent, Handler handler, String name,
            String ip, String url, String channel) {
        mCallback = callback;
        mWindow = window;
        mParent = parent;
        mHandler = handler;
        mName = name;
        netUrl = url;
        channelName = channel;
        _initView();
    }

    /**
     * On the first call the real work waits for surfaceCreated, so the result is true. Later calls
     * return false only when a load is attempted for a program that has not started.
     */
    public boolean open(HttpGetAsyncColumnProgramList.ClassProgramData mediaData, String vodName, String liveName) {
        Log.d(TAG, "open() start");

        // Cleared first so a previous program's progress is not shown during loading.
        mSeekBar.setMax(0);
        mSeekBar.setProgress(0);
        boolean result = true;
        mViewLayout.setVisibility(View.VISIBLE);

        // Stored in the application rather than on this object, so _getVideoType, _asyncLoad, the
        // history write and the percentage code all read the same program.
        MainApplication.mMediaProgramData = mediaData;

        // 设置按钮不可点击
        _setNoClickable();

        // 获取具体类型
        mVideoType = _getVideoType();

        // The first open registers the surface callback and defers loading until the surface
        // exists, so the player gets a ready holder; later opens use the kept holder directly.
        if (mHolder == null) {
            mHolder = mSurfaceViewVideo.getHolder();
            mHolder.setKeepScreenOn(true);
            mHolderCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }

                @Override
                public void surfaceCreated(SurfaceHolder holder) {

                    // Evaluated again because time may pass between open() and surface creation,
                    // e.g. a program whose start time is crossed in between.
                    mVideoType = _getVideoType();

                    // A player already in the application was left running, for instance by the
                    // rotate button, which detaches the display without releasing it; here it is
                    // rebound to this surface and the progress updates resume.
                    if (MainApplication.mMediaPlayer != null) {
                        if (mVideoType == VideoType.UnPlayed) {
                            mCallback.unPlayed();
                        } else {
                            mHolder = holder;
                            MainApplication.mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
                            MainApplication.mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
                            MainApplication.mMediaPlayer.setOnInfoListener(mOnInfoListener);
                            MainApplication.mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
                            if (MainApplication.mMediaPlayer.isPlaying()) {
                                MainApplication.mMediaPlayer.start();
                            }
                            MainApplication.mMediaPlayer.setDisplay(mHolder);
                            _initSeekThread();
                            mSeekUpdateThread.start();
                        }
                    } else {
                         // Without a player, only urls containing "mp4" are loaded; any other url
                         // shows a failure toast, and a null url does nothing.
                         if(MainApplication.mMediaProgramData.mPlayUrl != null){
                          mUrl = MainApplication.mMediaProgramData.mPlayUrl;
                          if (MainApplication.mMediaProgramData.mPlayUrl.contains("mp4")) {
                                 _asyncLoad(MainApplication.mMediaProgramData.mPlayUrl);
                          } else {
                              Toast.makeText(mWindow, R.string.str_play_failure, Toast.LENGTH_SHORT).show();
                          }
                       }
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }
            };
            mHolder.addCallback(mHolderCallback);
        } else {
            // The surface already exists: a surviving player is rebound and the buffer sized from
            // its current video; otherwise the stored url is loaded, with no mp4 check on this
            // path.
            if (MainApplication.mMediaPlayer != null) {
                MainApplication.mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
                MainApplication.mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
                MainApplication.mMediaPlayer.setOnInfoListener(mOnInfoListener);
                MainApplication.mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
                mHolder.setFixedSize(MainApplication.mMediaPlayer.getVideoWidth(),
                        MainApplication.mMediaPlayer.getVideoHeight());
                MainApplication.mMediaPlayer.setDisplay(mHolder);
                if (MainApplication.mMediaPlayer.isPlaying()) {
                    MainApplication.mMediaPlayer.start();
                }
            } else {
                mUrl = MainApplication.mMediaProgramData.mPlayUrl;
                result = _asyncLoad(MainApplication.mMediaProgramData.mPlayUrl);
            }
        }
        Log.d(TAG, "open() end");
        return result;
    }

    /**
     * Steps the shared volume by 0.1 and clamps it to 0..1; for example, 0.95 stepped up becomes
     * 1.05 and is cut to 1.0. Both channels get the same value. The value lives in the application
     * so _playVideo applies it to each new player. With no player, nothing changes.
     */
    public void setMediaoVolume(boolean isUp) {
        Log.d(TAG, "setMediaoVolume() start.");
        if (MainApplication.mMediaPlayer != null) {
            if (isUp) {
                MainApplication.mMediaVolume += 0.1;
                if (MainApplication.mMediaVolume > 1.0f) {
                    MainApplication.mMediaVolume = 1.0f;
                }
                MainApplication.mMediaPlayer.setVolume(MainApplication.mMediaVolume, MainApplication.mMediaVolume);
            } else {
                MainApplication.mMediaVolume -= 0.1;
                if (MainApplication.mMediaVolume < 0.0) {
                    MainApplication.mMediaVolume = 0.0f;
                }
                MainApplication.mMediaPlayer.setVolume(MainApplication.mMediaVolume, MainApplication.mMediaVolume);
            }
        }

        Log.d(TAG, "setMediaoVolume() end.");
    }

    // 获取视频类型
    protected VideoType _getVideoType() {
        // Compares a corrected clock (now minus the application's offset and delay) with the
        // program's window. After the end is a replay, begin..end inclusive is live, and before
        // begin or with no program data it is unplayed. With begin 1000 and end 2000, a clock of
        // 1500 gives Live and 2500 gives LookBack.
        Log.d(TAG, "_getVideoType() start");
        VideoType type = VideoType.UnPlayed;
        if (MainApplication.mMediaProgramData != null) {
            long begin = MainApplication.mMediaProgramData.mBeginTime;
            long end = MainApplication.mMediaProgramData.mEndTime;

            long systime = System.currentTimeMillis() - MainApplication.getMinusTimeMillis()
                    - MainApplication.getDelayTimeMillis();

            if (systime > end) {
                type = VideoType.LookBack;
            } else if (systime >= begin && systime <= end) {
                type = VideoType.Live;
            } else {
                type = VideoType.UnPlayed;
            }
        } else {
            Log.d(TAG, "_getVideoType() MainApplication.mMediaProgramData is null.");
        }

        Log.d(TAG, "_getVideoType() end");
        return type;
    }

    /**
     * Saves the watched percentage before stopping; _stopVideo leaves mCurrentTime and mVideoSize
     * as they were, so the last polled values are used. The seek thread is stopped and dropped so
     * the next start builds a fresh one. Nothing happens if the view was never inflated.
     */
    public void close() {
        Log.d(TAG, "close() start");
        if (mViewLayout != null) {
            mViewLayout.setVisibility(View.INVISIBLE);
            _setVideoPencent();
            if (mSeekUpdateThread != null) {
                mSeekUpdateThread.stop();
                mSeekUpdateThread = null;
            }
            _stopVideo();
            MainApplication.mMediaPlayer = null;
        }

        Log.d(TAG, "close() end");
    }

    public void hideBottom() {
        Log.d(TAG, "hideBottom() start.");
        mLayoutTop.setVisibility(View.INVISIBLE);
        mLayoutBottom.setVisibility(View.INVISIBLE);
        Log.d(TAG, "hideBottom() end.");
    }

    public void updateVideoName(String before, String next) {
        Log.d(TAG, "updateVideoName() start.");
        _setClickable();
        mLayoutTop.setVisibility(View.VISIBLE);
        mLayoutBottom.setVisibility(View.VISIBLE);

        Log.d(TAG, "updateVideoName() end.");

    }

    // 初始化界面
    private void _initView() {
        Log.d(TAG, "_initView() start");
        // Inflated without a parent and hidden until open(). It is inserted at index 0, so the
        // loading view and any later children of the frame draw above the video.
        mViewLayout = mWindow.getLayoutInflater().inflate(R.layout.player_layout, null);
        mViewLayout.setVisibility(View.INVISIBLE);
        // 设置为Parent的第一个位置
        mParent.addView(mViewLayout, 0);

        // 初始化loading
        mLoadingLayout = new LoadingLayout(mWindow, mParent);
        mLoadingLayout.setDownLoadPercent(-1);
        mLoadingLayout.setDownLoadSpeed(-1);

        // 总时长 当前播放时长
        mTextViewVideoSize = mViewLayout.findViewById(R.id.texttotaltime);
        mTextViewVideoCurSize = mViewLayout.findViewById(R.id.textcurtime);

        // 点击机顶盒按钮
        mImageCastScreen = mViewLayout.findViewById(R.id.imageBtnThrow);

        mImageCastScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isTvConnected;
                // An empty address sends the user to the connect dialog instead of casting.
                if (serverIp == null) {
                    serverIp =
                            ((MainApplication) (mWindow.getApplication())).getmServerAddr();
                }

                if (StringUtil.isEmpty(serverIp)) {
                    isTvConnected = false;
                } else {
                    isTvConnected = true;
                }

                Intent intent = new Intent("android.intent.action.LOOK_BACK_CONTROL_PANEL");
                // When connected, the intent keeps its control-panel action and carries name,
                // channel and url. The API manager is asked to show the url, and after 4 seconds a
                // daemon timer sends PLAY_START to the local handler. Otherwise the action is
                // swapped for the connect dialog. Either way one activity is started.
                if (isTvConnected) {
                    intent.putExtra("video_name", mName);
                    intent.putExtra("video_channel_name", channelName);
                    intent.putExtra("video_url", netUrl);
                    ((MainApplication) (mWindow.getApplication())).getApiManager().showVideo(
                            netUrl, mName, 0, false);
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = InsideMessageID.PLAY_START;
                            handler.sendMessage(msg);
                        }
                    };
                    new Timer(true).schedule(task, 4000);
                } else {
                    intent.setAction("android.intent.action.SHOW_CONNECT_DIALOG");
                    intent.putExtra("isError", false);
                }
                mWindow.startActivity(intent);
            }
        });

        // 播放 暂停
        mImagePlayBtn = mViewLayout.findViewById(R.id.imageBtnplay);
        mImagePlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a player, this toggles pause and play and restarts the hide timer. Without
                // one, an mp4 url is replayed: a new loading view is shown, the controls are
                // locked, and _playVideo runs directly on the click thread instead of the load
                // thread, so the history is not written again.
                if (MainApplication.mMediaPlayer != null) {
                    if (MainApplication.mMediaPlayer.isPlaying()) {
                        MainApplication.mMediaPlayer.pause();
                        mImagePlayBtn.setBackgroundResource(R.drawable.audio_list_player_play);
                    } else {
                        MainApplication.mMediaPlayer.start();
                        mImagePlayBtn.setBackgroundResource(R.drawable.audio_list_player_pause);
                    }
                    _resetTimer();
                } else {
                    if (mUrl != null && mUrl.contains("mp4")) {
                        mLoadingLayout = new LoadingLayout(mWindow, mParent);
                        mLoadingLayout.setDownLoadPercent(-1);
                        mLoadingLayout.setDownLoadSpeed(-1);
                        mLoadingLayout.setVisibility(View.VISIBLE);
                        _setNoClickable();
                        _playVideo(mUrl);
                    } else {
                        Toast.makeText(mWindow, R.string.str_play_failure, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });

        // 播放上一个节目
        mImageBeforeBtn = mViewLayout.findViewById(R.id.imageBtnbefore);
        mImageBeforeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the player, restarts the hide timer and saves the percentage from the
                // last polled position before the window switches to the previous program.
                _stopVideo();
                _resetTimer();
                _setVideoPencent();
                mCallback.playBefore();
            }
        });

        // 播放下一个节目
        mImageNextBtn = mViewLayout.findViewById(R.id.imageBtnNext);
        mImageNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the previous button, ending in playNext.
                _stopVideo();
                _resetTimer();
                _setVideoPencent();
                mCallback.playNext();
            }
        });

        // 停止
        mImageStopBtn = mViewLayout.findViewById(R.id.imageBtnstop);
        mImageStopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the player and resets the bar and both labels to zero; mUrl is kept so
                // the play button can load it again.
                _stopVideo();
                mSeekBar.setMax(0);
                mSeekBar.setProgress(0);
                mTextViewVideoSize.setText("00:00");
                mTextViewVideoCurSize.setText("00:00");
                mImagePlayBtn.setBackgroundResource(R.drawable.audio_list_player_play);
            }
        });

        // 转屏按钮
        mImageScreenChangeBtn = mViewLayout.findViewById(R.id.imageBtnScreenChange);
        mImageScreenChangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaches the display without releasing the player, so open() can rebind the
                // still-running player to the rotated layout's surface. Without a player, the
                // button only turns itself off. The seek thread is dropped either way.
                if (MainApplication.mMediaPlayer != null) {
                    MainApplication.mMediaPlayer.setDisplay(null);
                    mCallback.screenChange();
                } else {
                    mImageScreenChangeBtn.setClickable(false);
                }
                if (mSeekUpdateThread != null) {
                    mSeekUpdateThread.stop();
                    mSeekUpdateThread = null;
                }
            }
        });

        mLayoutTop = mViewLayout.findViewById(R.id.layoutTop);
        mLayoutBottom = mViewLayout.findViewById(R.id.layoutBottom);

        // 视频播放
        mSurfaceViewVideo = mViewLayout.findViewById(R.id.surfaceViewVideo);
        mSurfaceViewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the video shows both bars and restarts the 5 second hide countdown.
                mLayoutBottom.setVisibility(View.VISIBLE);
                mLayoutTop.setVisibility(View.VISIBLE);
                _resetTimer();
            }
        });
        
        // 播放进度条
        mSeekBar = mViewLayout.findViewById(R.id.seekBarBtn);
        mSeekBar.setMax(0);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 移动进度条播放
                if (MainApplication.mMediaPlayer != null && MainApplication.mMediaPlayer.isPlaying()) {
                    int pos = seekBar.getProgress();
                    _seekVideo(pos);
                    mChangeFlag = true;
                } else {
                    // When nothing is playing, the release does not seek, but the updates resume.
                    mSeekBar.setClickable(false);
                    mChangeFlag = true;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Keeps the progress thread from moving the thumb while the user drags it.
                mChangeFlag = false;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

        // Only builds the thread; it is started from the prepared listener or from surfaceCreated.
        _initSeekThread();

        // One timer for the bar-hiding tasks, reused by every _resetTimer call.
        mTimer = new Timer();
        Log.d(TAG, "_initView() end");
    }

    /**
     * Creates the progress thread only when none exists, so a second call keeps the current one;
     * close and the rotate button set the field to null so the next start gets a new thread.
     */
    protected void _initSeekThread() {
        Log.d(TAG, "_initSeekThread() start.");
        if (mSeekUpdateThread == null) {
            mSeekUpdateThread = new BaseThread(SEEK_UPDATE_TIME) {
                @Override
                protected void _init() {
                }

                @Override
                protected void _finish() {
                }

                @Override
                protected void _done() {

                    // The duration is filled in lazily when it is still 0, for example after
                    // _asyncLoad reset it and before the prepared listener has run.
                    if (mVideoSize == 0 && MainApplication.mMediaPlayer != null) {
                        mVideoSize = MainApplication.mMediaPlayer.getDuration();
                        if (mVideoSize != 0) {
                            mSeekBar.setMax((int) (mVideoSize) / 1000);
                        }
                    }

                    // Progress and label follow the polled position, e.g. 61500 ms gives progress
                    // 61 and label "01:01"; the label text is set through runOnUiThread.
                    if (mChangeFlag && MainApplication.mMediaPlayer != null && mVideoSize > 0) {
                        mCurrentTime = MainApplication.mMediaPlayer.getCurrentPosition();
                        mSeekBar.setProgress((int) (mCurrentTime) / 1000);
                        mWindow.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTextViewVideoCurSize.setText(_getVideoTime(mCurrentTime));
                            }
                        });
                    }
                }

                @Override
                protected void _interrupted() {
                }
            };
        }
        Log.d(TAG, "_initSeekThread() end.");
    }

    /**
     * For a program that has not started, this calls unPlayed and returns false. Otherwise it
     * records the history, clears duration, position and error flag, and shows the loading view. A
     * background thread calls _playVideo and then stop() on itself. Preparation continues in the
     * prepared or error listener.
     */
    protected boolean _asyncLoad(final String url) {
        Log.d(TAG, "_asyncLoad() start");
        boolean result = false;
        if (mVideoType == VideoType.UnPlayed) {
            mCallback.unPlayed();
        } else {
            result = true;
            _initSeekThread();
            _setNoClickable();
            // The history write briefly holds mLoadThread; the play thread below then takes over
            // the field while the history thread runs on.
            _asyncLoadDb(MainApplication.mMediaProgramData.mClassID, MainApplication.mMediaProgramData.mBeginTime);

            mVideoSize = 0;
            mCurrentTime = 0;

            mError = false;
            mLoadThread = null;
            mLoadThread = new BaseThread(0) {
                @Override
                protected void _init() {
                }

                @Override
                protected void _finish() {
                }

                @Override
                protected void _done() {
                    _playVideo(url);
                    stop();
                }

                @Override
                protected void _interrupted() {
                    // If the load thread is interrupted, the player is stopped and released.
                    _stopVideo();
                }
            };
            mLoadThread.setPriority(Thread.NORM_PRIORITY);
            mLoadThread.start();
            mLoadingLayout.setDownLoadSpeed(-1);
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
        Log.d(TAG, "_asyncLoad() end");
        return result;
    }

    // 保存相关信息到数据库
    protected void _asyncLoadDb(final String mClassID, final long beginTime) {
        // Runs on a low-priority thread. It stamps the channel with the current time, then writes
        // the class entry only when its stored last play time (0 if none) is before this program's
        // begin time. For example, stored 5000 with begin 3000 leaves the row as it is, and stored
        // 2000 with begin 3000 updates it to 3000.
        Log.d(TAG, "_asyncLoad() start");
        mLoadThread = null;
        mLoadThread = new BaseThread(0) {
            @Override
            protected void _init() {
            }

            @Override
            protected void _finish() {
            }

            @Override
            protected void _done() {
                DbUtil.AddOrUpdateDbChannel(mWindow, MainApplication.mMediaProgramData.mChannelID, System.currentTimeMillis());
                List<ClassHistory.ClassHistoryItem> classDbList = DbUtil.getDbClassById(mWindow, mClassID);
                long lastPlayTime = 0;
                if (classDbList != null && classDbList.size() > 0) {
                    lastPlayTime = classDbList.get(0).mLastPlayTime;
                }
                if (lastPlayTime < beginTime) {
                    DbUtil.AddOrUpdateDbClass(mWindow, mClassID, MainApplication.mMediaProgramData.mChannelID,
                            beginTime);
                }
                stop();
            }

            @Override
            protected void _interrupted() {
            }
        };
        mLoadThread.setPriority(Thread.MIN_PRIORITY);
        mLoadThread.start();
        Log.d(TAG, "_asyncLoad() end");
    }

    protected String _getMp4Url(String httpString) {
        Log.d(TAG, "_getMp4Url() start.");
        // Takes the host text between "//" and the fixed path segment and the extension after the
        // last dot; String.replace then swaps every occurrence of each, the host for a fixed
        // address and the extension for "mp4". A url without the path segment makes substring
        // throw StringIndexOutOfBoundsException.
        String ip = httpString.substring(httpString.indexOf("//") + 2, httpString.indexOf("/zalritix-business"));
        String format = httpString.substring(httpString.lastIndexOf(".") + 1, httpString.length());
        String replaceResult = httpString.replace(ip, "203.0.113.10").replace(format, "mp4");
        Log.d(TAG, "_getMp4Url() end.");
        return replaceResult;
    }

    protected void _playVideo(final String url) {
        Log.d(TAG, "_playVideo() start");
        // netUrl follows the url actually played, so a later cast sends this stream.
        netUrl = url;

        // Reuses the shared player if one exists and resets it; otherwise a new one is built for
        // this window.
        if (MainApplication.mMediaPlayer == null) {
            MainApplication.mMediaPlayer = new MediaPlayer(mWindow);
        }

        MainApplication.mMediaPlayer.reset();
        // Each new or reset player starts at the volume chosen with setMediaoVolume.
        MainApplication.mMediaPlayer.setVolume(MainApplication.mMediaVolume, MainApplication.mMediaVolume);

        MainApplication.mMediaPlayer.setBufferSize(10 * 1024);
        MainApplication.mMediaPlayer.setOnInfoListener(mOnInfoListener);

        MainApplication.mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        MainApplication.mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);

        MainApplication.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The error flag keeps a completion that follows an error from being reported as a
                // normal end of program.
                if (!mError) {
                    mLoadingLayout.setVisibility(View.INVISIBLE);
                    mCallback.playOver();
                }
            }
        });

        MainApplication.mMediaPlayer.setOnPreparedListener(mOnPreparedListener);

        MainApplication.mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d(TAG, "onError");
                // Marks the error and sends PLAY_ERROR in arg1 to the window's handler, which
                // decides what to show; returning false leaves the error unhandled here.
                mError = true;
                switch (what) {
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    Log.e(TAG, "unspecified media player");
                    break;
                case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                    Log.e(TAG, "media error not avlid for progressive playback.");
                    break;
                default:
                    Log.e(TAG, "unknow error");
                    break;
                }
                Message msg = new Message();
                msg.arg1 = InsideMessageID.PLAY_ERROR;
                mHandler.sendMessage(msg);
                return false;
            }
        });

        // prepareAsync returns at once and playback starts in the prepared listener. A bad
        // argument or an I/O failure gets the same error flag and PLAY_ERROR message as the error
        // listener; an illegal state is only logged.
        try {
            MainApplication.mMediaPlayer.setDataSource(url);
            MainApplication.mMediaPlayer.setDisplay(mHolder);
            MainApplication.mMediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e(TAG, "IllegalArgumentException");
            mError = true;
            Message msg = new Message();
            msg.arg1 = InsideMessageID.PLAY_ERROR;
            mHandler.sendMessage(msg);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.e(TAG, "IllegalStateException");
        } catch (IOException e) {
            e.printStackTrace();
            mError = true;
            Log.e(TAG, "IOException");
            Message msg = new Message();
            msg.arg1 = InsideMessageID.PLAY_ERROR;
            mHandler.sendMessage(msg);
        }
        Log.d(TAG, "_playVideo() end");
    }

    protected void _stopVideo() {
        Log.d(TAG, "_stopVideo() start");
        // Cleared first so the progress thread stops reading the player about to be released. The
        // shared field is then nulled so the next _playVideo builds a new player; with no player,
        // only the flag changes.
        mChangeFlag = false;
        if (MainApplication.mMediaPlayer != null) {
            if (MainApplication.mMediaPlayer.isPlaying()) {
                MainApplication.mMediaPlayer.stop();
            }
            MainApplication.mMediaPlayer.setDisplay(null);
            MainApplication.mMediaPlayer.stop();
            MainApplication.mMediaPlayer.release();
            MainApplication.mMediaPlayer = null;
        }
        Log.d(TAG, "_stopVideo() end");
    }

    protected void _seekVideo(int pos) {
        Log.d(TAG, "_seekVideo() start");
        // Shows the loading view only while playing; onSeekComplete hides it again.
        if (MainApplication.mMediaPlayer != null && MainApplication.mMediaPlayer.isPlaying()) {
            mLoadingLayout.setVisibility(View.VISIBLE);
        } else {
            Log.d(TAG, "_seekVideo error ");
        }
        // The position comes from the bar in seconds, and the target is clamped to one second
        // before the end. With a duration of 125000 ms, pos 60 seeks to 60000 and pos 125 seeks to
        // 124000.
        if (pos < mVideoSize / 1000) {
            MainApplication.mMediaPlayer.seekTo(pos * 1000);
        } else {
            MainApplication.mMediaPlayer.seekTo(mVideoSize - 1000);
        }
        Log.d(TAG, "_seekVideo() end");
    }

    protected String _getVideoTime(long position) {
        Log.d(TAG, "_getVideoTime() start position =" + position);
        // Formats milliseconds as minutes and seconds, dropping the sub-second remainder: 125000
        // gives "02:05". Minutes are not capped at 59, so 3725000 gives "62:05".
        long time = position / 1000;
        int minute = (int) time / 60;
        int second = (int) time % 60;
        Log.d(TAG, "_getVideoTime() end");
        return String.format("%02d:%02d", minute, second);
    }

    protected void _setVideoPencent() {
        Log.d(TAG, "_setVideoPencent() start.");
        // For a replay the percentage is position over duration, e.g. 30000 of 120000 ms gives 25,
        // and a zero duration gives 0. For live it is elapsed corrected time over the program
        // length, e.g. 900000 ms into a 3600000 ms program gives 25. The result goes into the
        // shared program data and to updatePlayPercent; with an unplayed program or no data,
        // neither happens.
        int pencent = 0;

        if (MainApplication.mMediaProgramData != null && mVideoType != VideoType.UnPlayed) {
            if (mVideoType == VideoType.LookBack) {
                if (mVideoSize != 0) {
                    pencent = (int) (mCurrentTime * 100 / mVideoSize);
                }
            } else if (mVideoType == VideoType.Live) {
                long begin = MainApplication.mMediaProgramData.mBeginTime;
                long end = MainApplication.mMediaProgramData.mEndTime;
                long systime = System.currentTimeMillis() - MainApplication.getMinusTimeMillis()
                        - MainApplication.getDelayTimeMillis();
                pencent = (int) ((systime - begin) * 100 / (end - begin));
            }
            MainApplication.mMediaProgramData.mPlayPercent = pencent;
            mCallback.updatePlayPercent(MainApplication.mMediaProgramData);
        }
        Log.d(TAG, "_setVideoPencent() end.");
    }

    protected void _resetTimer() {
        Log.d(TAG, "_resetTimer() start");
        // Cancels the pending hide task and schedules a new one, so the bars disappear 5 seconds
        // after the latest interaction; the task passes HINT_BOTTOM in arg1 to the window's
        // haveMessage from the timer thread.
        if (mTimer != null) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.arg1 = InsideMessageID.HINT_BOTTOM;
                    mWindow.haveMessage(msg);
                }
            };
            mTimer.schedule(mTimerTask, SHOWTIME);
        } else {
            Log.e(TAG, "_resetTimer() timer is null.");
        }
        Log.d(TAG, "_resetTimer() end");
    }

    protected void _playerError(String hint) {
        Log.d(TAG, "_playerError() start");
        // Stops at once and shows the hint as a long toast. After 4 seconds a daemon timer stops
        // again, which releases any player created in the meantime and otherwise only clears the
        // flag.
        _stopVideo();
        Toast.makeText(mWindow, hint, Toast.LENGTH_LONG).show();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                _stopVideo();
            }
        };
        new Timer(true).schedule(task, 4000);
        Log.d(TAG, "_playerError() end");
    }
    
    /**
     * Locks every control while a stream loads; _setClickable, called from the prepared listener
     * and updateVideoName, undoes it. The seek bar is turned off with setEnabled and the buttons
     * with setClickable.
     */
    protected void _setNoClickable(){
        mImageCastScreen.setClickable(false);
        mImagePlayBtn.setClickable(false);
        mImageBeforeBtn.setClickable(false);
        mImageNextBtn.setClickable(false);
        mImageStopBtn.setClickable(false);
        mImageScreenChangeBtn.setClickable(false);
        mSeekBar.setEnabled(false);
    }
    protected void _setClickable(){
        mImageCastScreen.setClickable(true);
        mImagePlayBtn.setClickable(true);
        mImageBeforeBtn.setClickable(true);
        mImageNextBtn.setClickable(true);
        mImageStopBtn.setClickable(true);
        mImageScreenChangeBtn.setClickable(true);
        mSeekBar.setEnabled(true);
    }
}

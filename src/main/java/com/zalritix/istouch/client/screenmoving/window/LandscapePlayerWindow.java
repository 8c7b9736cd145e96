/*
 * Runs a full-screen landscape video player around the shared Vitamio MediaPlayer held in the
 * static MainApplication.mMediaPlayer, for a program list, a position and optional look-back name
 * and URL taken from the starting Intent. _init reads the extras and _initView builds the
 * controls. When the surface is created, the window either reattaches an existing player or calls
 * _asyncLoad. _asyncLoad classifies the program by its schedule, records view history on one
 * worker thread and prepares playback through _playVideo on another. A polling thread copies the
 * play position into the seek bar, a Timer hides the control bars after SHOWTIME, and background
 * work reports back through Messages whose arg1 holds an InsideMessageID for _onMessage. Vertical
 * drags on the right or left of the screen change the music volume or the window brightness.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.database.ClassHistory;
import com.zalritix.istouch.client.screenmoving.database.ProgramHistory;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncColumnProgramList;
import com.zalritix.istouch.client.screenmoving.utils.DbUtil;
import com.zalritix.istouch.client.screenmoving.utils.StringUtil;
import com.zalritix.istouch.client.screenmoving.utils.UiUtil;
import com.zalritix.istouch.framework.thread.BaseThread;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 横屏播放器.
 */
public final class LandscapePlayerWindow extends ISTouchWindowAdapter {
    /**
     * Milliseconds the top and bottom bars stay up after each _resetTimer before the HINT_BOTTOM
     * message hides them.
     */
    protected static final int SHOWTIME = 5000;
    /**
     * Interval argument for the BaseThread that refreshes the seek bar; the seek bar itself counts
     * whole seconds.
     */
    protected static final int SEEK_UPDATE_TIME = 1000;
    protected static final String TAG = LandscapePlayerWindow.class.getSimpleName();
    /**
     * Filled from Intent extras in _init. When lbVideoUrl is non-empty, _getVideoType returns
     * LookBack. When it is non-null, _playVideo plays it instead of the list entry's URL. A
     * whichPage of "channel" puts lbVideoName and lbChannelName in the header.
     */
    String lbVideoName, lbVideoUrl, whichPage, lbChannelName;

    /**
     * Chosen by _getVideoType. It decides whether _asyncLoad plays or only shows a toast, whether
     * the polling thread fetches the duration, and how _setVideoPencent computes the saved
     * percent.
     */
    public static enum VideoType
    {
        LookBack, // 回看
        Live, // 直播
        UnPlayed // 未播状态
    }

    // UI控件
    protected RelativeLayout mParentLayout = null;
    /**
     * Overlay over mParentLayout, shown during a load or a seek while playing. It is hidden on
     * prepare, seek completion, completion without an error, or a play error.
     */
    protected LoadingLayout mLoadingLayout = null;
    /**
     * Replaced in _init by the "VideoInfo" extra, which is null when that extra is absent, so
     * every access below checks for null and for a valid index.
     */
    protected ArrayList<HttpGetAsyncColumnProgramList.ClassProgramData> mVideoInfoList = new ArrayList<HttpGetAsyncColumnProgramList.ClassProgramData>();
    /**
     * Never assigned in this class, so the history writes in _asyncLoadDb pass -1.
     */
    protected int mChannelId = -1;
    protected int mProgramId = -1;
    protected String mColumnId = null;
    protected SurfaceView mSurfaceViewVideo = null;
    protected SurfaceHolder mHolder = null;
    protected ImageButton mImageBackBtn = null;
    protected ImageButton mImagePlayBtn = null;
    protected ImageButton mImageBeforeBtn = null;
    protected ImageButton mImageNextBtn = null;
    protected ImageButton mImageThrowBtn = null;
    protected ImageButton mImageStopBtn = null;
    protected TextView mTextVideoName = null;
    protected RelativeLayout mLayoutTop = null;
    protected LinearLayout mLayoutBottom = null;
    protected SeekBar mSeekBar = null;

    // 播放参数
    protected boolean mChangeFlag = false;
    /**
     * Created in _initView, then started in _init and again from onPrepared.
     */
    protected BaseThread mSeekUpdateThread = null;
    // 获取视频总时间
    protected long mVideoSize = 0;
    // 获取当前时间
    protected long mCurrentTime = 0;
    /**
     * Index into mVideoInfoList of the program being shown; -1 when no "position" extra came in.
     * Previous and next move it by one, and _setClickable disables whichever of them would step
     * past either end.
     */
    protected int mCurVideoPosition = -1;
    /**
     * The pending hide task. _resetTimer cancels it and schedules a replacement, so only the
     * latest countdown fires.
     */
    protected TimerTask mTimerTask = null;
    /**
     * Created near the end of _initView. Any _resetTimer call before that only logs an error.
     */
    protected Timer mTimer = null;
    /**
     * Holds the most recent background worker; both _asyncLoad and _asyncLoadDb overwrite it.
     */
    protected BaseThread mLoadThread = null;
    protected boolean mError = false; // 若加载过程出现错误，置为true
    protected VideoType mVideoType = VideoType.UnPlayed; // 视频播放类型

    /**
     * 内部消息.
     */
    protected class InsideMessageID
    {
        // 更新总时间
        public static final int UPDATE_TOTALTIME = 1;
        // 更新当前时间
        public static final int UPDATE_CURTIME = 2;
        // 提示消息消失
        public static final int HINT_BOTTOM = 3;
        // 播放失败
        public static final int PLAY_ERROR = 4;
        // url为空
        public static final int NULL_URL = 5;
        // 播放开始
        public static final int PLAY_START = 6;
    }

    /**
     * Overlay showing the current volume or brightness. mOperationBg holds its icon, and
     * mOperationPercent's width is scaled to the level. endGesture hides it after 500 ms.
     */
    private View mVolumeBrightnessLayout;
    private ImageView mOperationBg;
    private ImageView mOperationPercent;
    /**
     * Used only for STREAM_MUSIC, both for reading and for setting the level.
     */
    private AudioManager mAudioManager;
    /**
     * 最大声音.
     */
    private int mMaxVolume;
    /**
     * 当前声音.
     */
    private int mVolume = -1;
    /**
     * 当前亮度.
     */
    private float mBrightness = -1f;
    /**
     * Copied from the current list entry by _updataMovieName. The cast button falls back to the
     * lb* values when any of these three is null, and the back button returns videoName.
     */
    String videoName = null;
    String channelName = null;
    String netUrl = null;
    private TextView channelText = null;
    /**
     * Refreshed in every _resume; an empty value sends the cast button to the connect dialog
     * instead of casting.
     */
    private String serverIp = null;

    /**
     * Fed from both _onTouchEvent and the surface's touch listener; its callbacks are in
     * MyGestureListener.
     */
    private GestureDetector mGestureDetector;

    /**
     * Intent extras are read before _initView because _initView uses whichPage and the lb* names
     * for the header. _updataMovieName must follow _initView because it writes into the text views
     * found there. The type, the polling thread, the hide timer and the button states are set up
     * last.
     */
    @Override
    protected void _init(final Bundle savedInstanceState) {
        super._init(savedInstanceState);
        isScrollShowMenu = false;
        // 在创建SurfaceView对象之前，检测是否加载了库包。防止异常情况
        Log.d(TAG, "_init() start");
        // When LibsChecker.checkVitamioLibs returns false, _init stops here, before any view or
        // thread exists; _finish checks the thread for null.
        if (!LibsChecker.checkVitamioLibs(this))
        {
            return;
        }

        // 设置全屏显示效果
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake for as long as this window is shown, alongside the
        // SurfaceHolder's setKeepScreenOn.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 接受传递的参数
        Intent intent = getIntent();
        if (intent != null)
        {

            whichPage = intent.getStringExtra("lookback_landscapeplayer");
            mVideoInfoList = intent.getParcelableArrayListExtra("VideoInfo");
            // The default of -1 makes every range check fail, so list-based naming, history and
            // playback are skipped.
            mCurVideoPosition = intent.getIntExtra("position", -1);

            lbVideoName = intent.getStringExtra("video_name");
            lbVideoUrl = intent.getStringExtra("video_url");
            lbChannelName = intent.getStringExtra("video_channel_name");

        }
        _initView();
        _updataMovieName();
        // Computed here for the first program; _asyncLoad recomputes it whenever a program is
        // loaded.
        mVideoType = _getVideoType(mCurVideoPosition);
        mSeekUpdateThread.start();
        mChangeFlag = true;
        // mTimer already exists at this point, so the bars begin their SHOWTIME countdown.
        _resetTimer();
        // Undoes the _setNoClickable at the end of _initView, enabling only the buttons the
        // current position allows.
        _setClickable();
        Log.d(TAG, "_init() end");
    }

    /**
     * Only the polling thread is stopped here. The shared player is neither stopped nor released
     * and stays in MainApplication.mMediaPlayer.
     */
    @Override
    protected void _finish() {
        if (null != mSeekUpdateThread)
        {
            mSeekUpdateThread.stop();
            mSeekUpdateThread = null;
        }
    }

    /**
     * serverIp is read on every resume so the cast button sees the current server address. A
     * player paused in _pause is restarted here.
     */
    @Override
    protected void _resume() {
        Log.d(TAG, "_resume() start");
        MainApplication app = (MainApplication) getApplication();
        serverIp = app.getmServerAddr();
        if (MainApplication.mMediaPlayer != null)
        {
            MainApplication.mMediaPlayer.start();
        }
        Log.d(TAG, "_resume() end");
    }

    @Override
    protected void _pause() {
        Log.d(TAG, "_pause() start");
        // The pause is skipped when the player is absent or not playing.
        if (MainApplication.mMediaPlayer != null && MainApplication.mMediaPlayer.isPlaying())
        {
            MainApplication.mMediaPlayer.pause();
        }
        Log.d(TAG, "_pause() end");
    }

    /**
     * Back detaches the player from this surface and publishes the current program to
     * MainApplication.mMediaProgramData. It then returns the position as the result and closes the
     * window. Volume keys step the music stream through onVolumeSlide and hide the overlay 500 ms
     * later. These three keys return true; any other key returns false.
     */
    @Override
    protected boolean _onKeyDown(final int keyCode, final KeyEvent event) {
        Log.d(TAG, "_onKeyDown() start");
        boolean result = false;
        switch (keyCode)
        {
        // 返回
        case KeyEvent.KEYCODE_BACK:
            if (MainApplication.mMediaPlayer != null)
            {
                // Detached before closing so the shared player no longer draws into this window's
                // surface.
                MainApplication.mMediaPlayer.setDisplay(null);
            }
            if ((mVideoInfoList != null) && (mCurVideoPosition >= 0)
                    && (mCurVideoPosition < mVideoInfoList.size()))
            {
                MainApplication.mMediaProgramData = mVideoInfoList.get(mCurVideoPosition);
            }
            Intent it = new Intent();
            it.setClassName(this, LandscapePlayerWindow.class.getSimpleName());
            it.putExtra("position", mCurVideoPosition);
            setResult(Activity.RESULT_OK, it);
            _closeWindow(false);
            result = true;
            break;
        case KeyEvent.KEYCODE_VOLUME_UP:
            if (MainApplication.mMediaPlayer != null)
            {
                // A step of a tenth of the maximum: with a maximum of 15, (int)(0.1 * 15) = 1
                // level. endGesture resets mVolume to -1, so each press re-reads the current
                // stream volume as its base.
                onVolumeSlide(0.1f);
                endGesture();
            }
            result = true;
            break;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
            if (MainApplication.mMediaPlayer != null)
            {
                onVolumeSlide(-0.1f);
                endGesture();
            }
            result = true;
            break;
        default:
            break;
        }
        Log.d(TAG, "_onKeyDown() end");
        return result;
    }

    /**
     * The gesture detector sees the event first; if it consumes the event, the ACTION_UP handling
     * is skipped.
     */
    @Override
    protected boolean _onTouchEvent(final MotionEvent event) {
        Log.d(TAG, "_onTouchEvent() start");
        if (mGestureDetector.onTouchEvent(event))
        {
            return true;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
        case MotionEvent.ACTION_UP:
            endGesture();
            break;
        default:
            break;
        }
        Log.d(TAG, "_onTouchEvent() end");
        return false;
    }

    /**
     * Dispatches on msg.arg1 against InsideMessageID; any other value, including UPDATE_CURTIME,
     * falls to default.
     */
    @Override
    protected void _onMessage(final Message msg) {
        Log.d(TAG, "_onMessage() start");
        if (msg != null)
        {
            switch (msg.arg1)
            {
            case InsideMessageID.UPDATE_TOTALTIME:
                // A duration of 0 or less gives no range to seek in, so the bar is disabled.
                if (mVideoSize <= 0)
                {
                    mSeekBar.setEnabled(false);
                }
                else
                {
                    mSeekBar.setEnabled(true);
                }
                break;
            case InsideMessageID.HINT_BOTTOM:
                // Set to INVISIBLE rather than GONE. isTopShown tests only for VISIBLE, so the
                // next tap on the surface shows the bars again.
                mLayoutTop.setVisibility(View.INVISIBLE);
                mLayoutBottom.setVisibility(View.INVISIBLE);
                break;
            case InsideMessageID.PLAY_ERROR:
                mLoadingLayout.setVisibility(View.INVISIBLE);
                // _playerError disables the buttons and releases the shared player.
                _playerError(getString(R.string.str_play_failure));
                break;
            case InsideMessageID.NULL_URL:
                mLoadingLayout.setVisibility(View.INVISIBLE);
                _resetTimer();
                _setClickable();
                _playerError(getString(R.string.str_player_null_url));
                break;
            case InsideMessageID.PLAY_START:
                Log.d("player_dbg", "_onMessage() PLAY_START ...");
                ((MainApplication) this.getApplication()).getApiManager().playerStart();
                break;
            default:
                break;
            }
        }
        Log.d(TAG, "_onMessage() end");
    }

    /**
     * 初始化界面.
     */
    protected void _initView() {
        Log.d(TAG, "_initView() start");
        setContentView(R.layout.landscape_player_window);
        mParentLayout = findViewById(R.id.layoutMainPanel);
        mLoadingLayout = new LoadingLayout(LandscapePlayerWindow.this, mParentLayout);

        // Both start at -1; _asyncLoad sets the speed to -1 again before every load.
        mLoadingLayout.setDownLoadPercent(-1);
        mLoadingLayout.setDownLoadSpeed(-1);

        mVolumeBrightnessLayout = findViewById(R.id.operation_volume_brightness);
        mOperationBg = findViewById(R.id.operation_bg);
        mOperationPercent = findViewById(R.id.operation_percent);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Cached once; onVolumeSlide clamps to it and scales the overlay bar by it.
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        mGestureDetector = new GestureDetector(this, new MyGestureListener());
        mImageBackBtn = findViewById(R.id.imageBtnback);
        // Behaves like the back key but also returns the program name and an "lbplayer" marker in
        // the result.
        mImageBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // 解除播放器与界面的绑定
                if (MainApplication.mMediaPlayer != null)
                {
                    MainApplication.mMediaPlayer.setDisplay(null);
                }
                // The range guard stops an invalid position from throwing here and leaves the
                // previously published program in place.
                if ((mVideoInfoList != null) && (mCurVideoPosition >= 0)
                        && (mCurVideoPosition < mVideoInfoList.size()))
                {
                    MainApplication.mMediaProgramData = mVideoInfoList.get(mCurVideoPosition);
                }
                Intent it = new Intent();
                it.setClassName(LandscapePlayerWindow.this, LandscapePlayerWindow.class
                        .getSimpleName());
                it.putExtra("position", mCurVideoPosition);
                it.putExtra("name", videoName); // 表示当前点播可播放的的视频名称
                it.putExtra("lbplayer", "lpw");

                setResult(Activity.RESULT_OK, it);
                _closeWindow(false);
            }
        });

        mImageThrowBtn = findViewById(R.id.imageBtnCastscreen);
        // With no server address, the connect dialog opens. Otherwise the video is sent to the
        // application's API manager, a PLAY_START message is scheduled and this window closes.
        mImageThrowBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                boolean isTvConnected = true; // （tv连接或者没连接）
                if (StringUtil.isEmpty(serverIp))
                {
                    isTvConnected = false;
                }
                Intent intent = new Intent("android.intent.action.LOOK_BACK_CONTROL_PANEL");
                if (isTvConnected)
                { // 连接成功 走点播的路线
                    // If any one of the three is null, all three are replaced together by the
                    // values from the extras.
                    if (videoName == null || channelName == null || netUrl == null)
                    {
                        videoName = lbVideoName;
                        channelName = lbChannelName;
                        netUrl = lbVideoUrl;
                    }

                    intent.putExtra("video_name", videoName);
                    intent.putExtra("video_channel_name", channelName);
                    intent.putExtra("video_url", netUrl);
                    if (netUrl != null && videoName != null)
                    {
                        MainApplication app = (MainApplication) LandscapePlayerWindow.this
                                .getApplication();
                        // The last two arguments are passed through unchanged to the API manager.
                        app.getApiManager().showVideo(netUrl, videoName, 0, false);
                    }
                    else
                    {
                        Log.e(TAG, "netUrl == null  or videoName == null ");
                    }
                    // Two seconds after the request, PLAY_START makes _onMessage call
                    // playerStart. Timer(true) runs as a daemon thread and does not keep the
                    // process alive.
                    TimerTask delyTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.arg1 = InsideMessageID.PLAY_START;
                            haveMessage(msg);
                        }
                    };
                    Timer timer = new Timer(true);
                    timer.schedule(delyTimerTask, 2000);

                    // The window closes at once, but the daemon timer still posts PLAY_START after
                    // 2000 ms through haveMessage.
                    _closeWindow(false);
                }
                else
                {
                    // The connected-path action is swapped for the connect dialog's action, and
                    // isError is false.
                    intent.setAction("android.intent.action.SHOW_CONNECT_DIALOG");
                    intent.putExtra("isError", false);
                    startActivity(intent);
                }
            }
        });

        // Releases the shared player and clears the application's open-video-player listener
        // before closing, unlike back, which keeps the player alive.
        mImageStopBtn = findViewById(R.id.imageBtnExit);
        mImageStopBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                _stopVideo();
                if (((MainApplication) getApplication()).getOpenVideoPlayerListener() != null)
                {
                    ((MainApplication) getApplication()).setOpenVideoPlayerListener(null);
                }
                _closeWindow(false);
            }
        });

        mImagePlayBtn = findViewById(R.id.imageBtnplay);
        mImagePlayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (MainApplication.mMediaPlayer != null)
                {
                    // The icon shows the action the next tap performs: play while paused, pause
                    // while playing. The hide countdown restarts either way.
                    if (MainApplication.mMediaPlayer.isPlaying())
                    {
                        MainApplication.mMediaPlayer.pause();
                        mImagePlayBtn.setBackgroundResource(R.drawable.sm_player_controller_play);
                    }
                    else
                    {
                        MainApplication.mMediaPlayer.start();
                        mImagePlayBtn.setBackgroundResource(R.drawable.sm_player_controller_pause);
                    }
                    _resetTimer();
                }
            }
        });
        // Order matters. _setVideoPencent must run before the index changes so the percent is
        // saved for the program being left, using mCurrentTime and mVideoSize from that program.
        // The player is released first, so _asyncLoad builds a new one.
        mImageBeforeBtn = findViewById(R.id.imageBtnbefore);
        mImageBeforeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                _setNoClickable();
                _stopVideo();
                _setVideoPencent();
                // Stays in range because _setClickable disables this button at index 0.
                mCurVideoPosition--;
                _updataMovieName();
                _asyncLoad();
                _resetTimer();
            }
        });
        mImageNextBtn = findViewById(R.id.imageBtnNext);
        mImageNextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                _setNoClickable();
                _stopVideo();
                _setVideoPencent();
                // Stays in range because _setClickable disables this button at the last index.
                mCurVideoPosition++;
                _updataMovieName();
                _asyncLoad();
                _resetTimer();
            }
        });
        mLayoutTop = findViewById(R.id.layoutTop);
        mLayoutBottom = findViewById(R.id.layoutBottom);
        mTextVideoName = findViewById(R.id.textName);
        channelText = findViewById(R.id.channelTextView);
        // For the channel page, the header starts with the names from the extras. _updataMovieName
        // in _init overwrites them when the list and position are valid.
        if (whichPage != null && whichPage.equals("channel"))
        {
            mTextVideoName.setText(lbVideoName);
            channelText.setText(lbChannelName);
        }
        // Each _done reads the shared player. For a look-back program with no known duration, it
        // fetches the duration and sets the seek bar maximum in seconds. Then, if dragging has not
        // paused updates and the duration is positive, it copies the current position into the bar
        // and posts UPDATE_CURTIME with the time as "mm:ss".
        mSeekUpdateThread = new BaseThread(SEEK_UPDATE_TIME)
        {
            @Override
            protected void _init() {
            }

            @Override
            protected void _finish() {
            }

            @Override
            protected void _done() {
                if ((LandscapePlayerWindow.this.mVideoType == VideoType.LookBack)
                        && (LandscapePlayerWindow.this.mVideoSize == 0))
                {
                    // 获得视频总时间
                    if (MainApplication.mMediaPlayer != null)
                    {
                        LandscapePlayerWindow.this.mVideoSize = MainApplication.mMediaPlayer
                                .getDuration();
                    }
                    if (LandscapePlayerWindow.this.mVideoSize != 0)
                    {
                        // Milliseconds to seconds: a duration of 5400000 gives a maximum of 5400.
                        LandscapePlayerWindow.this.mSeekBar
                                .setMax((int) (LandscapePlayerWindow.this.mVideoSize / 1000));
                    }
                }
                if (LandscapePlayerWindow.this.mChangeFlag
                        && MainApplication.mMediaPlayer != null
                        && LandscapePlayerWindow.this.mVideoSize > 0)
                {
                    // 获取当前时间
                    LandscapePlayerWindow.this.mCurrentTime = MainApplication.mMediaPlayer
                            .getCurrentPosition();
                    // A position of 125000 ms sets progress 125, and the message text becomes
                    // "02:05".
                    LandscapePlayerWindow.this.mSeekBar
                            .setProgress((int) (LandscapePlayerWindow.this.mCurrentTime / 1000));
                    Message msg = new Message();
                    msg.arg1 = InsideMessageID.UPDATE_CURTIME;
                    msg.obj = _getVideoTime(LandscapePlayerWindow.this.mCurrentTime);
                    LandscapePlayerWindow.this.haveMessage(msg);
                }

            }

            @Override
            protected void _interrupted() {
            }
        };
        mSurfaceViewVideo = findViewById(R.id.surfaceViewVideo);
        // The gesture detector runs first. On ACTION_UP a volume or brightness slide is ended; any
        // other tap toggles both bars. Returning false leaves the event to the view.
        mSurfaceViewVideo.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                if (mGestureDetector.onTouchEvent(event))
                {
                    return true;
                }
                // 处理手势结束
                switch (event.getAction() & MotionEvent.ACTION_MASK)
                {
                case MotionEvent.ACTION_UP:
                    // Both fields are -1 between gestures, so a value of 0 or more means a slide
                    // just happened.
                    if ((mVolume >= 0) || (mBrightness >= 0))
                    {
                        endGesture();
                    }
                    else
                    {
                        if (isTopShown())
                        {
                            // Hidden with GONE here, while the timer uses INVISIBLE; isTopShown
                            // treats both as hidden.
                            mLayoutBottom.setVisibility(View.GONE);
                            mLayoutTop.setVisibility(View.GONE);
                        }
                        else
                        {
                            mLayoutBottom.setVisibility(View.VISIBLE);
                            mLayoutTop.setVisibility(View.VISIBLE);
                            // Showing the bars restarts the SHOWTIME countdown.
                            _resetTimer();
                            // Asks the parent to recompute the transparent region over the
                            // SurfaceView once the bars are visible again.
                            mLayoutBottom.getParent().requestTransparentRegion(
                                    mSurfaceViewVideo);
                        }
                    }

                    break;
                }
                return false;
            }
        });
        // Setting a listener, even an empty one, makes the surface view clickable.
        mSurfaceViewVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
            }
        });

        mHolder = mSurfaceViewVideo.getHolder();
        mHolder.setKeepScreenOn(true);

        // When reusing an existing player, the surface buffer is sized to its current video right
        // away.
        if (MainApplication.mMediaPlayer != null)
        {
            mHolder.setFixedSize(MainApplication.mMediaPlayer.getVideoWidth(),
                    MainApplication.mMediaPlayer.getVideoHeight());
        }

        // surfaceCreated either reattaches the shared player or starts a load; surfaceDestroyed
        // and surfaceChanged do nothing.
        mHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceDestroyed(final SurfaceHolder holder) {
            }

            @Override
            public void surfaceCreated(final SurfaceHolder holder) {
                if (MainApplication.mMediaPlayer != null)
                {
                    // The info and seek-complete callbacks are rebound to this window's listeners
                    // so they act on this window's overlay.
                    MainApplication.mMediaPlayer.setOnInfoListener(mOnInfoListener);
                    MainApplication.mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
                    if (MainApplication.mMediaPlayer.isPlaying())
                    {
                        MainApplication.mMediaPlayer.start();
                        mImagePlayBtn.setBackgroundResource(R.drawable.sm_player_controller_pause);
                    }
                    else
                    {
                        mImagePlayBtn.setBackgroundResource(R.drawable.sm_player_controller_play);

                    }
                    // Display attached after the icon is set; playback continues on this surface.
                    MainApplication.mMediaPlayer.setDisplay(mHolder);

                }
                else
                {
                    // No player exists yet, so the program at mCurVideoPosition is loaded from
                    // scratch.
                    _asyncLoad();
                }

            }

            @Override
            public void surfaceChanged(final SurfaceHolder holder, final int format,
                    final int width, final int height) {
            }
        });
        mSeekBar = findViewById(R.id.seekBarBtn);
        // The bar counts seconds. Dragging clears mChangeFlag so polling cannot move the thumb,
        // and releasing seeks to the chosen second.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                // 获取当前播放点
                int pos = seekBar.getProgress();
                // 设置播放点
                _seekVideo(pos);
                // Set back only after _seekVideo so polling resumes from the new position.
                mChangeFlag = true;
                _resetTimer();
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
                // 停止定时器
                mChangeFlag = false;

            }

            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress,
                    final boolean fromUser) {

            }
        });
        // Created after every listener above. A _resetTimer call made before this point only logs
        // an error.
        mTimer = new Timer();
        // Buttons stay greyed until a load finishes or _init calls _setClickable.
        _setNoClickable();
        Log.d(TAG, "_initView() end");
    }

    /**
     * Only the top bar is checked; the two bars are always shown and hidden together.
     */
    private boolean isTopShown() {
        boolean mShowFlag = false;
        if (mLayoutTop.getVisibility() == View.VISIBLE)
        {
            mShowFlag = true;
        }
        return mShowFlag;
    }

    /**
     * Resets both to -1 so the next slide re-reads the system level as its base. It then replaces
     * any pending dismissal with a new one, so the overlay hides 500 ms after the last gesture.
     */
    private void endGesture() {
        mVolume = -1;
        mBrightness = -1f;

        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Created as a field initializer with no Looper argument, so it binds to the looper of the
     * thread that builds the window.
     */
    private Handler mDismissHandler = new Handler()
    {
        @Override
        public void handleMessage(final Message msg) {
            mVolumeBrightnessLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Hides the overlay that _seekVideo shows while playing.
     */
    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(final MediaPlayer mp) {
            mLoadingLayout.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Only the download-rate event changes the UI, by updating the loading overlay's speed; the
     * others are only logged. Returning false marks the info as not handled.
     */
    private MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(final MediaPlayer mp, final int what, final int extra) {
            switch (what)
            {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Log.d(TAG, "onInfo() MEDIA_INFO_BUFFERING_START extra = " + extra);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Log.d(TAG, "onInfo() MEDIA_INFO_BUFFERING_END extra = " + extra);
                break;
            case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
                if (LandscapePlayerWindow.this.mLoadingLayout != null)
                {
                    LandscapePlayerWindow.this.mLoadingLayout.setDownLoadSpeed(extra);
                }
                Log.d(TAG, "onInfo() MEDIA_INFO_DOWNLOAD_RATE_CHANGED extra = " + extra);
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                Log.d(TAG, "onInfo() MEDIA_INFO_VIDEO_TRACK_LAGGING extra = " + extra);
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Log.d(TAG, "onInfo() MEDIA_INFO_NOT_SEEKABLE extra = " + extra);
                break;
            default:
                Log.d(TAG, "onInfo() default what = " + what + ", extra = " + extra);
                break;
            }
            return false;
        }
    };

    /**
     * 界面数据加载.
     */
    protected void _loadData() {
        Log.d(TAG, "_loadData() start.");
        _updataMovieName();
        Log.d(TAG, "_loadData() end.");

    }

    /**
     * 获取当前电影类型.
     * 
     * @param position
     *            当前播放的电影在集合里的位置
     * @return 电影类型
     */
    protected VideoType _getVideoType(final int position) {
        Log.d(TAG, "_getVideoType() start");
        VideoType type = VideoType.UnPlayed;
        if (lbVideoUrl != null && !lbVideoUrl.equals(""))
        {
            // 回看状态，点播首页传过来的值
            type = VideoType.LookBack;
        }
        else
        {

            // 电影集合以及position合法时
            if (mVideoInfoList == null || position < 0 || position >= mVideoInfoList.size())
            {
                Log.d(TAG, "_getVideoType() position is out of range.");
            }
            else
            {
                // Reads mCurVideoPosition rather than the parameter. Every caller in this class
                // passes mCurVideoPosition, so the index checked above is the index read here.
                long begin = mVideoInfoList.get(mCurVideoPosition).mBeginTime;
                long end = mVideoInfoList.get(mCurVideoPosition).mEndTime;

                long systime = System.currentTimeMillis()
                        - MainApplication.getMinusTimeMillis()
                        - MainApplication.getDelayTimeMillis();
                if (systime > end)
                {
                    // 系统时间大于终止时间
                    type = VideoType.LookBack;
                }
                else
                    if ((systime < begin) || (systime > end))
                    {
                        // 系统时间小于开始时间， 或者系统时间大于结束时间。
                        type = VideoType.UnPlayed;
                    }
                    else
                    {
                        // 系统时间在开始时间 与 结束时间之间
                        type = VideoType.Live;
                    }
            }
            Log.d(TAG, "_getVideoType() end");
        }
        return type;
    }

    /**
     * 异步读取最新回看视频(视频类型要改变).
     */
    protected void _asyncLoad() {
        Log.d(TAG, "_asyncLoad() start");
        mVideoType = _getVideoType(mCurVideoPosition);
        // 电影集合以及position合法时
        if ((mVideoInfoList != null) && (mCurVideoPosition >= 0)
                && (mCurVideoPosition < mVideoInfoList.size()))
        {
            MainApplication.mMediaProgramData = mVideoInfoList.get(mCurVideoPosition);
        }
        // 是未播的，则直接提示
        if (mVideoType == VideoType.UnPlayed)
        {
            _resetTimer();
            _setClickable();
            Toast.makeText(this, this.getString(R.string.str_unplayed), Toast.LENGTH_LONG).show();
        }
        else
        {
            // Class ID and begin time come from MainApplication.mMediaProgramData, as published
            // just above.
            _asyncLoadDb(MainApplication.mMediaProgramData.mClassID,
                    MainApplication.mMediaProgramData.mBeginTime);

            // Cleared for each new load so this load's completion callback can hide the overlay.
            mError = false;
            mLoadThread = null;
            mLoadThread = new BaseThread(0)
            {
                @Override
                protected void _init() {
                }

                @Override
                protected void _finish() {
                }

                @Override
                protected void _done() {
                    // Preparation runs off the UI thread; stop() ends the worker after this one
                    // attempt.
                    LandscapePlayerWindow.this._playVideo();
                    stop();
                }

                @Override
                protected void _interrupted() {
                }
            };
            mLoadThread.setPriority(Thread.NORM_PRIORITY);
            mLoadThread.start();
            mLoadingLayout.setDownLoadSpeed(-1);
            mLoadingLayout.setVisibility(View.VISIBLE);
        }

        Log.d(TAG, "_asyncLoad() end");
    }

    /**
     * Runs at minimum priority. It stamps the channel record with the current time, then reads the
     * class history for columnId. The class is rewritten only when beginTime is later than the
     * stored last play time. With a stored 1000, a begin of 2000 is written and a begin of 500 is
     * not. An empty history counts as 0.
     */
    protected void _asyncLoadDb(final String columnId, final long beginTime) {
        Log.d(TAG, "_asyncLoad() start");
        mLoadThread = null;
        mLoadThread = new BaseThread(0)
        {
            @Override
            protected void _init() {
            }

            @Override
            protected void _finish() {
            }

            @Override
            protected void _done() {
                DbUtil.AddOrUpdateDbChannel(LandscapePlayerWindow.this, mChannelId,
                        System.currentTimeMillis());

                List<ClassHistory.ClassHistoryItem> classDbList = DbUtil.getDbClassById(
                        LandscapePlayerWindow.this, columnId);
                long lastPlayTime = 0;
                if ((classDbList != null) && (classDbList.size() > 0))
                {
                    lastPlayTime = classDbList.get(0).mLastPlayTime;
                }

                if (lastPlayTime < beginTime)
                {
                    DbUtil.AddOrUpdateDbClass(LandscapePlayerWindow.this, columnId, mChannelId,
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

    /**
     * 播放视频.
     */
    protected void _playVideo() {
        Log.d(TAG, "_playVideo() start");

        // 电影集合以及position合法时
        if ((mVideoInfoList != null) && (mCurVideoPosition >= 0)
                && (mVideoInfoList.size() > mCurVideoPosition))
        {
            String playUrl;
            // A non-null lbVideoUrl, even an empty one, takes precedence over the list entry's
            // URL.
            if (lbVideoUrl != null)
            { // 点播
                playUrl = lbVideoUrl;
            }
            else
            { // 回看
                playUrl = mVideoInfoList.get(mCurVideoPosition).mPlayUrl;
            }
            // Links that UiUtil.isValidLink rejects go to the NULL_URL message instead of the
            // player.
            if (UiUtil.isValidLink(playUrl))
            {
                // 播放器不能为空
                if (MainApplication.mMediaPlayer == null)
                {
                    MainApplication.mMediaPlayer = new MediaPlayer(this);
                }

                // A reused player is returned to the idle state before setDataSource, as the
                // MediaPlayer state machine requires.
                MainApplication.mMediaPlayer.reset();

                // 设置音量
                MainApplication.mMediaPlayer.setVolume(MainApplication.mMediaVolume,
                        MainApplication.mMediaVolume);

                // 10 * 1024 = 10240 is passed to the player's buffer setting.
                MainApplication.mMediaPlayer.setBufferSize(10 * 1024);
                MainApplication.mMediaPlayer.setOnInfoListener(mOnInfoListener);
                MainApplication.mMediaPlayer
                        .setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                            @Override
                            public void onVideoSizeChanged(final MediaPlayer mp, final int width,
                                    final int height) {
                                // The surface buffer follows the size the stream reports.
                                mHolder.setFixedSize(width, height);
                            }

                        });
                MainApplication.mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
                MainApplication.mMediaPlayer
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(final MediaPlayer mp) {
                                // After an error the overlay is left as the PLAY_ERROR handling
                                // set it; only the play icon is reset.
                                if (!mError)
                                {
                                    mLoadingLayout.setVisibility(View.INVISIBLE);
                                }
                                mImagePlayBtn
                                        .setBackgroundResource(R.drawable.sm_player_controller_play);
                            }
                        });
                MainApplication.mMediaPlayer
                        .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            // Starts playback and reads the duration; the bar maximum is in
                            // seconds, so 90000 ms gives 90. UPDATE_TOTALTIME then enables or
                            // disables seeking depending on that duration. The polling thread is
                            // started, and the hide timer and buttons are reset.
                            @Override
                            public void onPrepared(final MediaPlayer mp) {
                                // 缓冲完成
                                mLoadingLayout.setVisibility(View.INVISIBLE);
                                // 开始播放
                                MainApplication.mMediaPlayer.start();
                                mImagePlayBtn
                                        .setBackgroundResource(R.drawable.sm_player_controller_pause);
                                // 获得视频总时间
                                LandscapePlayerWindow.this.mVideoSize = mp.getDuration();
                                mSeekBar.setMax((int) (LandscapePlayerWindow.this.mVideoSize / 1000));

                                Message msg = new Message();
                                msg.arg1 = InsideMessageID.UPDATE_TOTALTIME;
                                LandscapePlayerWindow.this.haveMessage(msg);
                                // 启动时间更新线程
                                mSeekUpdateThread.start();
                                mChangeFlag = true;
                                _resetTimer();
                                _setClickable();

                            }
                        });
                // Sets mError and posts PLAY_ERROR. Returning false leaves the error unhandled, so
                // the player goes on to call the completion listener, which sees mError and leaves
                // the overlay alone.
                MainApplication.mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
                        Log.d(TAG, "onError");
                        mError = true;
                        switch (what)
                        {
                        case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                            Log.e(TAG, "media error not avlid for progressive playback.");
                            break;
                        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                            Log.e(TAG, "unspecified media player");
                            break;
                        default:
                            Log.e(TAG, "unknow error");
                            break;
                        }

                        Message msg = new Message();
                        msg.arg1 = InsideMessageID.PLAY_ERROR;
                        // 发送消息
                        mHandler.sendMessage(msg);
                        return false;
                    }
                });
                // 准备播放视频
                try
                {
                    // Data source first, then the display, then prepareAsync; onPrepared continues
                    // once preparation finishes.
                    MainApplication.mMediaPlayer.setDataSource(playUrl);
                    MainApplication.mMediaPlayer.setDisplay(mHolder);
                    MainApplication.mMediaPlayer.prepareAsync();
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                    mError = true;
                    Message msg = new Message();
                    msg.arg1 = InsideMessageID.PLAY_ERROR;
                    // 发送消息
                    mHandler.sendMessage(msg);
                }
                catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    mError = true;
                    Message msg = new Message();
                    msg.arg1 = InsideMessageID.PLAY_ERROR;
                    // 发送消息
                    mHandler.sendMessage(msg);
                }
            }
            else
            {
                Message msg = new Message();
                msg.arg1 = InsideMessageID.NULL_URL;
                // 发送消息
                mHandler.sendMessage(msg);
            }
        }
        else
        {
            Log.e(TAG, "_playVideo() mCurVideoPosition is out of range positon = "
                    + mCurVideoPosition);
        }
        Log.d(TAG, "_playVideo() end");
    }

    /**
     * 获取能播放的地址.
     * 
     * @param httpString
     *            原地址
     * @return 新地址
     */
    protected String _getMp4Url(final String httpString) {
        Log.d(TAG, "_getMp4Url() start.");

        String ip = httpString.substring(httpString.indexOf("//") + 2,
                httpString.indexOf("/zalritix-business"));
        String format = httpString.substring(httpString.lastIndexOf(".") + 1, httpString.length());

        // 替换服务器地址，并将格式改为mp4
        String replaceResult = httpString.replace(ip, "203.0.113.10");
        replaceResult = replaceResult.replace(format, "mp4");

        Log.d(TAG, "_getMp4Url() end.");
        return replaceResult;
    }

    /**
     * 人为停止视频的播放.
     */
    protected void _stopVideo() {
        Log.d(TAG, "_stopVideo() start");
        mChangeFlag = false;
        if (MainApplication.mMediaPlayer != null)
        {
            if (MainApplication.mMediaPlayer.isPlaying())
            {
                MainApplication.mMediaPlayer.stop();
            }
            MainApplication.mMediaPlayer.setDisplay(null);
            MainApplication.mMediaPlayer.stop();
            MainApplication.mMediaPlayer.release();
            MainApplication.mMediaPlayer = null;
        }
        Log.d(TAG, "_stopVideo() end");
    }

    /**
     * 设置快进位置.
     * 
     * @param pos
     *            快进位置(单位：秒)
     */
    protected void _seekVideo(final int pos) {
        Log.d(TAG, "_seekVideo() start");
        if ((MainApplication.mMediaPlayer != null) && (MainApplication.mMediaPlayer.isPlaying()))
        {
            mLoadingLayout.setVisibility(View.VISIBLE);
        }

        if ((pos < (mVideoSize / 1000)) && MainApplication.mMediaPlayer != null)
        {
            MainApplication.mMediaPlayer.seekTo(pos * 1000);
        }
        else
        {
            if (MainApplication.mMediaPlayer != null)
            {
                MainApplication.mMediaPlayer.seekTo(mVideoSize - 1000);
            }
        }
        Log.d(TAG, "_seekVideo() end");
    }

    /**
     * 播放器出现异常.
     * <p>
     * 出现异常(比如URL不存在)时：<br>
     * 1、 不可点击下一个、上一个、暂停播放键；<br>
     * 2、 停止播放并提示；<br>
     * 3、 开启一个4秒的定时器，到达时间后再次停止播放。<br>
     * </p>
     * 
     * @param hint
     *            提示词.
     */
    protected void _playerError(final String hint) {
        Log.d(TAG, "_playerError() start");
        _setNoClickable();
        _stopVideo();
        Toast.makeText(this, hint, Toast.LENGTH_LONG).show();
        TimerTask delyTimerTask = new TimerTask() {
            @Override
            public void run() {
                _stopVideo();
            }
        };
        // Runs on the daemon Timer's own thread after 4000 ms; it does nothing if the player is
        // already null.
        Timer timer = new Timer(true);
        timer.schedule(delyTimerTask, 4000);
        Log.d(TAG, "_playerError() end");
    }

    /**
     * 更新电影名称，在切换电影时调用.
     */
    protected void _updataMovieName() {
        Log.d(TAG, "_updataMovieName() start");
        // 电影集合以及position合法时
        if ((mVideoInfoList != null) && (mCurVideoPosition >= 0)
                && (mCurVideoPosition < mVideoInfoList.size()))
        {
            videoName = mVideoInfoList.get(mCurVideoPosition).mProgramName;
            channelName = mVideoInfoList.get(mCurVideoPosition).mChannelName;
            netUrl = mVideoInfoList.get(mCurVideoPosition).mPlayUrl;

            mTextVideoName.setText(videoName);
            channelText.setText(channelName);
            if (mCurVideoPosition == 0 && mVideoInfoList.size() == 1)
            {
                mTextVideoName.setText(videoName);
            }
            else if (mCurVideoPosition == (mVideoInfoList.size() - 1))
            {
                mTextVideoName.setText(mVideoInfoList.get(mCurVideoPosition).mProgramName);
            }
            else if (mCurVideoPosition == 0)
            {
                mTextVideoName.setText(mVideoInfoList.get(mCurVideoPosition).mProgramName);
            }
            else if (mCurVideoPosition > 1)
            {
                mTextVideoName.setText(mVideoInfoList.get(mCurVideoPosition).mProgramName);
            }
        }
        else
        {
            Log.e(TAG, "_updataMovieName mVideoInfoList === null ");
        }
        Log.d(TAG, "_updataMovieName() end");
    }

    /**
     * 将播放百分比写数据库.
     */
    protected void _setVideoPencent() {
        Log.d(TAG, "_setVideoPencent() start.");
        int pencent = 0;

        if ((mVideoInfoList != null) && (mCurVideoPosition >= 0)
                && (mCurVideoPosition < mVideoInfoList.size()))
        {
            if (mVideoType == VideoType.LookBack)
            {
                if (mVideoSize != 0)
                {
                    // Multiplying by 100 before dividing keeps the integer result from truncating
                    // to 0.
                    pencent = (int) ((mCurrentTime * 100) / mVideoSize);
                }
            }
            else
                if (mVideoType == VideoType.Live)
                {
                    long begin = mVideoInfoList.get(mCurVideoPosition).mBeginTime;
                    long end = mVideoInfoList.get(mCurVideoPosition).mEndTime;

                    // 系统时间-校准时间-延迟时间=服务器当前时间
                    long systime = System.currentTimeMillis()
                            - MainApplication.getMinusTimeMillis()
                            - MainApplication.getDelayTimeMillis();
                    // A program whose begin and end are equal would divide by zero here.
                    pencent = (int) (100 * (systime - begin) / (end - begin));
                }
            mVideoInfoList.get(mCurVideoPosition).mPlayPercent = pencent;

            ProgramHistory sqlProgram = new ProgramHistory();
            sqlProgram.open(this);
            sqlProgram.updateDataItem(mVideoInfoList.get(mCurVideoPosition).mProgramID,
                    mVideoInfoList.get(mCurVideoPosition).mClassID,
                    mVideoInfoList.get(mCurVideoPosition).mChannelID,
                    mVideoInfoList.get(mCurVideoPosition).mPlayPercent);
            sqlProgram.close();
        }
        else
        {
            Log.d(TAG, "_setVideoPencent() mVideoInfoList.get(mCurVideoPosition) is null.");
        }

        Log.d(TAG, "_setVideoPencent() end.");
    }

    /**
     * 加载视频或切换视频时，不可点击按钮列表.
     */
    protected void _setNoClickable() {
        mImagePlayBtn.setBackgroundResource(R.drawable.lb_btn_lplayer_play);
        mImageBeforeBtn.setBackgroundResource(R.drawable.sm_avplayer_before_d);
        mImageNextBtn.setBackgroundResource(R.drawable.sm_avplayer_next_d);
        mImageBeforeBtn.setClickable(false);
        mImageNextBtn.setClickable(false);
        mImagePlayBtn.setClickable(false);
        mSeekBar.setEnabled(false);

    }

    /**
     * 视频加载完成时，可点击按钮列表.
     */
    protected void _setClickable() {
        if (mVideoInfoList != null)
        {
            if (mVideoInfoList.size() != 0)
            {
                mImagePlayBtn.setClickable(true);
                mSeekBar.setEnabled(true);
                if (mCurVideoPosition == 0 && mVideoInfoList.size() == 1)
                {
                    mImageBeforeBtn.setBackgroundResource(R.drawable.sm_avplayer_before_d);
                    mImageNextBtn.setBackgroundResource(R.drawable.sm_avplayer_next_d);
                    mImageBeforeBtn.setClickable(false);
                    mImageNextBtn.setClickable(false);
                }
                else
                    if (mCurVideoPosition == 0)
                    {
                        mImageBeforeBtn.setBackgroundResource(R.drawable.sm_avplayer_before_d);
                        mImageNextBtn.setBackgroundResource(R.drawable.player_next);
                        mImageBeforeBtn.setClickable(false);
                        mImageNextBtn.setClickable(true);
                    }
                    else
                        if (mCurVideoPosition == (mVideoInfoList.size() - 1))
                        {
                            mImageBeforeBtn.setBackgroundResource(R.drawable.player_before);
                            mImageNextBtn.setBackgroundResource(R.drawable.sm_avplayer_next_d);
                            mImageBeforeBtn.setClickable(true);
                            mImageNextBtn.setClickable(false);
                        }
                        else
                        {
                            mImageBeforeBtn.setBackgroundResource(R.drawable.player_before);
                            mImageNextBtn.setBackgroundResource(R.drawable.player_next);
                            mImageBeforeBtn.setClickable(true);
                            mImageNextBtn.setClickable(true);
                        }
            }
        }

    }

    /**
     * 取消消失控制面板的线程，并重新开启.
     */
    protected void _resetTimer() {
        Log.d(TAG, "_resetTimer() start");
        if (mTimer != null)
        {
            if (mTimerTask != null)
            {
                mTimerTask.cancel();
            }
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // 发送消息，通知隐藏提示框
                    Message msg = new Message();
                    msg.arg1 = InsideMessageID.HINT_BOTTOM;
                    LandscapePlayerWindow.this.haveMessage(msg);
                }
            };
            mTimer.schedule(mTimerTask, SHOWTIME);
        }
        else
        {
            Log.e(TAG, "_resetTimer() timer is null.");
        }

        Log.d(TAG, "_resetTimer() end");
    }

    /**
     * 格式转换，将总时间转换为可读时间(00：00).
     * 
     * @param position
     *            需要格式化的时间
     * @return 可读格式的时间
     */
    protected String _getVideoTime(final long position) {

        Log.d(TAG, "_getVideoTime() start position =" + position);
        long time = position / 1000;
        int minute = (int) (time / 60);
        int second = (int) (time % 60);
        Log.d(TAG, "_getVideoTime() end");
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * Double taps are consumed so they do nothing. Scrolls are ignored while the bars are shown.
     * Otherwise the start x picks the control: the right three-sevenths of the width sets volume,
     * the left third sets brightness and the middle does nothing. On a 1920-wide screen, x above
     * about 1097 is volume and x below 640 is brightness.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(final MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
                final float distanceY) {
            if (isTopShown())
            {
                return true;
            }
            // The total distance from the gesture's start is used, not distanceY, because both
            // slide methods add it to a base captured at the start. Upward drags are positive:
            // rising 540 px on a 1080-high screen gives 0.5.
            float mOldX = e1.getX(), mOldY = e1.getY();
            int y = (int) e2.getRawY();
            Display disp = getWindowManager().getDefaultDisplay();
            int windowWidth = disp.getWidth();
            int windowHeight = disp.getHeight();

            if (mOldX > windowWidth * 4.0 / 7.0)
            { // 右边滑动
                onVolumeSlide((mOldY - y) / windowHeight);
            }
            else
                if (mOldX < windowWidth / 3.0)
                { // 左边滑动
                    onBrightnessSlide((mOldY - y) / windowHeight);
                }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * 滑动改变声音大小
     * 
     * @param percent
     *            滑动比例
     */
    private void onVolumeSlide(final float percent) {
        if (mVolume == -1)
        {
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0)
            {
                mVolume = 0;
            }
            mOperationBg.setImageResource(R.drawable.video_volumn_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }

        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume)
        {
            index = mMaxVolume;
        }
        else
            if (index < 0)
            {
                index = 0;
            }

        // 变更声音
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        // 变更进度条
        ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
        lp.width = findViewById(R.id.operation_full).getLayoutParams().width * index / mMaxVolume;
        mOperationPercent.setLayoutParams(lp);
    }

    /**
     * 滑动改变亮度
     * 
     * @param percent
     *            滑动比例
     */
    private void onBrightnessSlide(final float percent) {
        if (mBrightness < 0)
        {
            mBrightness = getWindow().getAttributes().screenBrightness;
            if (mBrightness <= 0.00f)
            {
                mBrightness = 0.50f;
            }
            // After the check above, this only catches a value between 0 and 0.01.
            if (mBrightness < 0.01f)
            {
                mBrightness = 0.01f;
            }

            mOperationBg.setImageResource(R.drawable.video_brightness_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f)
        {
            lpa.screenBrightness = 1.0f;
        }
        else
            if (lpa.screenBrightness < 0.01f)
            {
                lpa.screenBrightness = 0.01f;
            }
        getWindow().setAttributes(lpa);

        ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
        lp.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * lpa.screenBrightness);
        mOperationPercent.setLayoutParams(lp);
    }

}

/*
 * Serves cling's rendering-control mute and volume actions by reading and setting the Android
 * music stream through AudioManager. The instance id and channel name are ignored, so every call
 * acts on STREAM_MUSIC. The AudioManager is fetched only by the Context constructor, so that
 * constructor must receive a non-null context before any action runs.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.model.types.UnsignedIntegerTwoBytes;
import org.teleal.cling.support.renderingcontrol.AbstractAudioRenderingControl;
import org.teleal.cling.support.renderingcontrol.RenderingControlException;

public class VoiceControlService extends AbstractAudioRenderingControl {
	private static final String TAG = "VoiceControlService";
	public Context mContext;
	/**
	 * Null unless the Context constructor got a non-null context.
	 */
	AudioManager mAudioManager = null;

	public VoiceControlService() {
	}

	/**
	 * VoiceControlService构造函数
	 * 
	 * @param context
	 *            调用本构造函数的上下文环境
	 */
	public VoiceControlService(Context context) {
		if (context != null) {
			this.mContext = context;
			mAudioManager = (AudioManager) mContext
					.getSystemService(Context.AUDIO_SERVICE);
		} else {
			Log.e(TAG, "context error, is null");
		}
	}

	/**
	 * Mute is derived from the stream index rather than read as a flag: index 0 reports true, and
	 * index 3 reports false.
	 */
	@Override
	public boolean getMute(UnsignedIntegerFourBytes instanceId,
			String channelName) throws RenderingControlException {
		Log.d(TAG, "getMute start");
		int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		Log.d(TAG, "getMute end");
		return (volume == 0);
	}

	@Override
	public void setMute(UnsignedIntegerFourBytes instanceId,
			String channelName, boolean desiredMute) throws RenderingControlException {
		Log.d(TAG, "setMute start");
		mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, desiredMute);
		Log.d(TAG, "setMute end");
	}

	@Override
	public UnsignedIntegerTwoBytes getVolume(
			UnsignedIntegerFourBytes instanceId, String channelName)
			throws RenderingControlException {
		int intVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		return new UnsignedIntegerTwoBytes(
				intVolume);
	}

	@Override
	public void setVolume(UnsignedIntegerFourBytes instanceId,
			String channelName, UnsignedIntegerTwoBytes desiredVolume)
			throws RenderingControlException {
		Log.d(TAG, "setVolume start");
		// The value is parsed from its string form, so 7 becomes "7" and then 7. It is set as a
		// raw stream index with flags 0, which shows no volume UI and does no scaling against the
		// stream's maximum index.
		int volumeIndex = Integer.parseInt(desiredVolume.toString());
		Log.d(TAG, "volumeIndex = " + volumeIndex);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeIndex,
				0);
		Log.d(TAG, "setVolume end");
	}

}

/*
 * Holds a growing byte array used as a first-in, first-out queue: write appends a copy of the
 * given bytes to the end, and read removes a prefix from the front and returns it. Each change
 * allocates a new array and copies into it. When nothing is held the contents are null rather than
 * an empty array, and this includes after a read drains everything.
 */
package com.zalritix.istouch.framework.utility.buffer;

import android.util.Log;

public class BytesBuffer {
	protected static final String TAG = "BytesBuffer";
	
	/**
	 * Null stands for empty; write and read never store a zero-length array here.
	 */
	private byte[] mBuffer = null;
	
	public BytesBuffer () {
		Log.d(TAG, "BytesBuffer() start");
		Log.d(TAG, "BytesBuffer() end");
	}
	
	/**
	 * Deep-copies the other buffer's bytes so the two instances never share an array; a null
	 * argument leaves this one empty.
	 */
	public BytesBuffer (BytesBuffer buffer) {
		Log.d(TAG, "BytesBuffer() start");
		if (null != buffer) {
			mBuffer = _copyBytesBuffer (buffer.mBuffer);
		} else {
			Log.w(TAG, "BytesBuffer(): parameter buffer is null.");
		}
		Log.d(TAG, "BytesBuffer() end");
	}
	
	/**
	 * Returns the internal array itself, so the caller's changes to it show up in later reads.
	 */
	public byte[] getBuffer () {
		Log.d(TAG, "getBuffer() start");
		Log.d(TAG, "getBuffer() end");
		return mBuffer;
	}
	
	/**
	 * Stores the given reference as it is, without copying.
	 */
	public void setBuffer (byte[] buffer) {
		Log.d(TAG, "setBuffer() start");
		mBuffer = buffer;
		Log.d(TAG, "setBuffer() end");
	}
	
	/**
	 * Returns the new total length, e.g. 3 held bytes plus 2 written gives 5; null or empty data
	 * leaves the contents unchanged and returns 0.
	 */
	public int write (byte[] data) {
		Log.d(TAG, "write() start");
		int ret = 0;
		
		if (null != data && data.length > 0) {
			if (null != mBuffer) {
				byte[] temp = mBuffer;
				ret = temp.length + data.length;
				mBuffer = new byte[ret];
				System.arraycopy(temp, 0, mBuffer, 0, temp.length);
				System.arraycopy(data, 0, mBuffer, temp.length, data.length);
			} else {
				ret = data.length;
				mBuffer = new byte[ret];
				System.arraycopy(data, 0, mBuffer, 0, ret);
			}
		} else {
			Log.w(TAG, "write(): parameter data is null.");
		}
		
		Log.d(TAG, "write() end");
		return ret;
	}

	/**
	 * Returns null and leaves the contents untouched unless 1 <= size <= held length. Example:
	 * holding {1,2,3,4,5}, read(2) returns {1,2} and keeps {3,4,5}.
	 */
	public byte[] read (int size) {
		Log.d(TAG, "read() start");
		byte[] temp = null;
		
		if (size > 0 && null != mBuffer && mBuffer.length >= size) {
			byte[] backup = mBuffer;
			temp = new byte[size];
			System.arraycopy(backup, 0, temp, 0, size);
			if (size == backup.length) {
				mBuffer = null;
			} else {
				mBuffer = new byte[backup.length - size];
				System.arraycopy(backup, size, mBuffer, 0, backup.length - size);
			}
		} else {
			if (null == mBuffer) {
				Log.w(TAG, "read(): mBuffer is null.");
			}  else if (mBuffer.length < size) {
				Log.w(TAG, "read(): mBuffer.length is smaller then size.");
			}

			if (size <= 0) {
				Log.w(TAG, "read(): size is smaller then 0.");
			}
		}
		
		Log.d(TAG, "read() end");
		return temp;
	}
	
	/**
	 * Copies each element into a new array of the same length; a null source yields null.
	 */
	private byte[] _copyBytesBuffer (byte[] src) {
		Log.d(TAG, "_copyBytesBuffer() start");
		byte[] dst = null;
		
		if (null != src) {
			int size = src.length;
			dst = new byte[size];
			for (int i = 0; i < size; i++) {
				dst[i] = src[i];
			}
		}else {
			Log.w(TAG, "_copyBytesBuffer(): parameter src is null.");
		}
		
		Log.d(TAG, "_copyBytesBuffer() end");
		return dst;
	}
}

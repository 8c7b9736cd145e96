/*
 * Converts Java primitive values to and from fixed-size byte arrays through java.nio.ByteBuffer in
 * its default big-endian order. Each xToBytes method allocates a buffer of the type's byte width,
 * writes the value through a typed view and copies the bytes out. Each bytesToX method wraps the
 * given array and reads one value from its start. A round trip such as bytesToInt(intToBytes(v))
 * therefore gives back v.
 */
package com.zalritix.istouch.framework.utility.convert;

import android.util.Log;

import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;

public final class TypeConvert {
	protected static final String TAG = "TypeConvert";
	/**
	 * Bits per byte, used to turn each type's SIZE in bits into a byte count, e.g. Integer.SIZE 32
	 * / 8 = 4.
	 */
	private static final int DEF_ONE_BYTE_BIT_SIZE = 8;

	// int与bytes的转换
	public static byte[] intToBytes(int v)
			throws IllegalArgumentException, BufferOverflowException, ReadOnlyBufferException,
			BufferUnderflowException {
		Log.d(TAG, "intToBytes() start");
		
		int len = (Integer.SIZE / DEF_ONE_BYTE_BIT_SIZE) * 1;

		byte[] temp = new byte[len];

		try {
			ByteBuffer buf = ByteBuffer.allocate(len);
			// The int view shares the buffer's storage but keeps its own position, so writing
			// through it leaves buf's position at 0 and the following get copies all four bytes
			// from the start. E.g. v = 1 gives {0,0,0,1}.
			buf.asIntBuffer().put(v);
			buf.get(temp);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw e;
		} catch (BufferOverflowException e) {
			e.printStackTrace();
			throw e;
		} catch (ReadOnlyBufferException e) {
			e.printStackTrace();
			throw e;
		} catch (BufferUnderflowException e) {
			e.printStackTrace();
			throw e;
		}
		
		Log.d(TAG, "intToBytes() end");
		return temp;
	}

	/**
	 * Reads the first four bytes as a big-endian int, so {0,0,1,0} gives 256. Bytes past the
	 * fourth are ignored. An array shorter than four bytes gives an int view of capacity zero, so
	 * get throws BufferUnderflowException.
	 */
	public static int bytesToInt(byte[] v)
			throws BufferUnderflowException, IllegalArgumentException {
		Log.d(TAG, "bytesToInt() start");
		
		ByteBuffer buf = ByteBuffer.wrap(v);
		if (null == buf) {
			Log.e(TAG, "bytesToInt(): parameter data is null.");
			throw new IllegalArgumentException("parameter data is null.");
		}
		
		int ret = 0;

		try {
			ret = buf.asIntBuffer().get();
		} catch (BufferUnderflowException e) {
			e.printStackTrace();
			throw e;
		}
		
		Log.d(TAG, "bytesToInt() end");
		return ret;
	}

	// long与bytes 之间的转换
	public static byte[] longToBytes(long v) {
		Log.d(TAG, "longToBytes() start");
		
		// Long.SIZE 64 / 8 = 8 bytes.
		int len = (Long.SIZE / DEF_ONE_BYTE_BIT_SIZE) * 1;

		byte[] temp = new byte[len];

		try {
			ByteBuffer buf = ByteBuffer.allocate(len);
			buf.asLongBuffer().put(v);
			buf.get(temp);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw e;
		} catch (BufferOverflowException e) {
			e.printStackTrace();
			throw e;
		} catch (ReadOnlyBufferException e) {
			e.printStackTrace();
			throw e;
		} catch (BufferUnderflowException e) {
			e.printStackTrace();
			throw e;
		}
		
		Log.d(TAG, "longToBytes() end");
		return temp;
	}

	/**
	 * Reads the first eight bytes as a big-endian long; an array shorter than eight bytes
	 * underflows.
	 */
	public static long bytesToLong(byte[] v)
			throws BufferUnderflowException, IllegalArgumentException {
		Log.d(TAG, "bytesToLong() start");
		
		ByteBuffer buf = ByteBuffer.wrap(v);
		if (null == buf) {
			Log.e(TAG, "bytesToLong(): parameter data is null.");
			throw new IllegalArgumentException("parameter data is null.");
		}
		
		long ret = 0;

		try {
			ret = ByteBuffer.wrap(v).asLongBuffer().get();
		} catch (BufferUnderflowException e) {
			e.printStackTrace();
			throw e;
		}
		
		Log.d(TAG, "bytesToLong() end");
		return ret;
	}

	// float与bytes之间的转换
	public static byte[] floatToBytes(float v)
			throws IllegalArgumentException, BufferOverflowException, ReadOnlyBufferException,
			BufferUnderflowException {
		Log.d(TAG, "floatToBytes() start");
		
		// Float.SIZE 32 / 8 = 4 bytes holding the IEEE 754 single-precision bit pattern, e.g. 1.0f
		// gives {0x3F,0x80,0,0}.
		int len = (Float.SIZE / DEF_ONE_BYTE_BIT_SIZE) * 1;

		byte[] temp = new byte[len];

		try {
			ByteBuffer buf = ByteBuffer.allocate(len);
			buf.asFloatBuffer().put(v);
			buf.get(temp);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw e;
		} catch (BufferOverflowException e) {
			e.printStackTrace();
			throw e;
		} catch (ReadOnlyBufferException e) {
			e.printStackTrace();
			throw e;
		} catch (BufferUnderflowException e) {
			e.printStackTrace();
			throw e;
		}
		
		Log.d(TAG, "floatToBytes() end");
		return temp;
	}

	/**
	 * Reinterprets the first four bytes as float bits rather than converting an integer value. So
	 * bytesToFloat(intToBytes(1)) is the smallest positive subnormal float, not 1.0.
	 */
	public static float bytesToFloat(byte[] v)
			throws IllegalArgumentException, BufferUnderflowException {
		Log.d(TAG, "bytesToFloat() start");
		if (null == ByteBuffer.wrap(v)) {
			Log.e(TAG, "bytesToFloat(): parameter data is null.");
			throw new IllegalArgumentException("parameter data is null.");
		}
		
		float ret = 0;

		try {
			ret = ByteBuffer.wrap(v).asFloatBuffer().get();
		} catch (BufferUnderflowException e) {
			e.printStackTrace();
			throw e;
		}
		
		Log.d(TAG, "bytesToFloat() end");
		return ret;
	}

	// double与bytes之间的转换
	public static byte[] doubleToBytes(double v)
			throws IllegalArgumentException, BufferOverflowException,
			ReadOnlyBufferException, BufferUnderflowException {
		Log.d(TAG, "doubleToBytes() start");
		
		// Double.SIZE 64 / 8 = 8 bytes holding the IEEE 754 double-precision bit pattern.
		int len = (Double.SIZE / DEF_ONE_BYTE_BIT_SIZE) * 1;

		byte[] temp = new byte[len];

		try {
			ByteBuffer buf = ByteBuffer.allocate(len);
			buf.asDoubleBuffer().put(v);
			buf.get(temp);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw e;
		} catch (BufferOverflowException e) {
			e.printStackTrace();
			throw e;
		} catch (ReadOnlyBufferException e) {
			e.printStackTrace();
			throw e;
		} catch (BufferUnderflowException e) {
			e.printStackTrace();
			throw e;
		}
		
		Log.d(TAG, "doubleToBytes() end");
		return temp;
	}

	/**
	 * Reads the first eight bytes as double bits; an array shorter than eight bytes underflows.
	 */
	public static double bytesToDouble(byte[] v)
			throws IllegalArgumentException, BufferUnderflowException {
		Log.d(TAG, "bytesToDouble() start");
		if (null == ByteBuffer.wrap(v)) {
			Log.e(TAG, "bytesToDouble(): parameter data is null.");
			throw new IllegalArgumentException("parameter data is null.");
		}
		
		double ret = 0;

		try {
			ret = ByteBuffer.wrap(v).asDoubleBuffer().get();
		} catch (BufferUnderflowException e) {
			e.printStackTrace();
			throw e;
		}
		
		Log.d(TAG, "bytesToDouble() end");
		return ret;
	}

	// short与bytes的转换
	public static byte[] shortToBytes(short v)
			throws IllegalArgumentException, BufferOverflowException,
			ReadOnlyBufferException, BufferUnderflowException {
		Log.d(TAG, "shortToBytes() start");
		
		// Short.SIZE 16 / 8 = 2 bytes, e.g. (short) -2 gives {0xFF,0xFE}.
		int len = (Short.SIZE / DEF_ONE_BYTE_BIT_SIZE) * 1;
		byte[] temp = new byte[len];

		try {
			ByteBuffer buf = ByteBuffer.allocate(len);
			buf.asShortBuffer().put(v);
			buf.get(temp);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw e;
		} catch (BufferOverflowException e) {
			e.printStackTrace();
			throw e;
		} catch (ReadOnlyBufferException e) {
			e.printStackTrace();
			throw e;
		} catch (BufferUnderflowException e) {
			e.printStackTrace();
			throw e;
		}

		Log.d(TAG, "shortToBytes() end");
		return temp;
	}

	/**
	 * Reads the first two bytes as a big-endian short, so {0x01,0x00} gives 256; an array shorter
	 * than two bytes underflows.
	 */
	public static short bytesToShort(byte[] v)
			throws IllegalArgumentException, BufferUnderflowException {
		Log.d(TAG, "bytesToShort() start");
		ByteBuffer buf = ByteBuffer.wrap(v);
		if (null == buf) {
			Log.e(TAG, "bytesToShort(): parameter data is null.");
			throw new IllegalArgumentException("parameter data is null.");
		}
		
		short ret = 0;

		try {
			ret = buf.asShortBuffer().get();
		} catch (BufferUnderflowException e) {
			e.printStackTrace();
			throw e;
		}
		
		Log.d(TAG, "bytesToShort() end");
		return ret;
	}

	// char与bytes的转换
	public static byte[] charToBytes(char v)
		throws IllegalArgumentException, BufferOverflowException,
		ReadOnlyBufferException, BufferUnderflowException {
		Log.d(TAG, "charToBytes() start");
		
		// Character.SIZE 16 / 8 = 2 bytes holding one UTF-16 code unit, e.g. 'A' gives
		// {0x00,0x41}.
		int len = (Character.SIZE / DEF_ONE_BYTE_BIT_SIZE) * 1;
		byte[] temp = new byte[len];
	
		try {
			ByteBuffer buf = ByteBuffer.allocate(len);
			buf.asCharBuffer().put(v);
			buf.get(temp);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw e;
		} catch (BufferOverflowException e) {
			e.printStackTrace();
			throw e;
		} catch (ReadOnlyBufferException e) {
			e.printStackTrace();
			throw e;
		} catch (BufferUnderflowException e) {
			e.printStackTrace();
		}
			
		Log.d(TAG, "charToBytes() end");
		return temp;
	}
	
	/**
	 * Reads the first two bytes as one big-endian UTF-16 code unit, the reverse of charToBytes.
	 */
	public static char bytesToChar(byte[] v) throws IllegalArgumentException, BufferUnderflowException {
		Log.d(TAG, "bytesToChar() start");
		ByteBuffer buf = ByteBuffer.wrap(v);
		if (null == buf) {
			Log.e(TAG, "bytesToChar(): parameter data is null.");
			throw new IllegalArgumentException("parameter data is null.");
		}
		
		char ret = 0x00;
	
		try {
			ret = buf.asCharBuffer().get();
		} catch (BufferUnderflowException e) {
			e.printStackTrace();
			throw e;
		}
		
		Log.d(TAG, "bytesToChar() end");
		return ret;
	}
}

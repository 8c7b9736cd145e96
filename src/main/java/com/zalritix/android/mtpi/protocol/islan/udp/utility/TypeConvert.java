package com.zalritix.android.mtpi.protocol.islan.udp.utility;

import android.util.Log;

import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;

/**
 * @ClassName: type convert utility
 * @Description: java legacy use big endian
 */
public final class TypeConvert {

    /**
     * Converts primitives to and from big-endian byte arrays, the default ByteBuffer order, so the
     * most significant byte comes first.
     */
    protected static final String TAG = TypeConvert.class.getSimpleName();

    /**
     * Each array and buffer size is the type's bit size divided by this: Integer.SIZE 32 / 8 = 4
     * bytes, Long 8, Float 4, Double 8, Short and Character 2.
     */
    private static final int DEF_ONE_BYTE_BIT_SIZE = 8;

    /**
     * convert to integer data to bytes data
     *
     * @param data
     *            integer data
     * @return bytes data
     */
    public static byte[] intToBytes(int data)
            throws IllegalArgumentException, BufferOverflowException,
            ReadOnlyBufferException, BufferUnderflowException {
        // store data
        byte result[] = new byte[(Integer.SIZE / DEF_ONE_BYTE_BIT_SIZE)];
        // The value is written through a view buffer, which keeps its own position. The
        // ByteBuffer's position therefore stays at 0, and get(result) reads all four bytes.
        // Example: 0x01020304 gives {1, 2, 3, 4}. Any buffer exception is logged and rethrown to
        // the caller.
        try {
            // allocate bytes size buffer
            ByteBuffer byteBuffer = ByteBuffer
                    .allocate((Integer.SIZE / DEF_ONE_BYTE_BIT_SIZE));
            // write through an IntBuffer view of the ByteBuffer
            byteBuffer.asIntBuffer().put(data);
            // get(dst.length) position + dst.length
            byteBuffer.get(result);
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            throw illegalArgumentException;
        } catch (BufferOverflowException bufferOverflowException) {
            bufferOverflowException.printStackTrace();
            throw bufferOverflowException;
        } catch (ReadOnlyBufferException readOnlyBufferException) {
            readOnlyBufferException.printStackTrace();
            throw readOnlyBufferException;
        } catch (BufferUnderflowException bufferUnderflowException) {
            bufferUnderflowException.printStackTrace();
            throw bufferUnderflowException;
        }
        return result;
    }

    /**
     * convert to bytes data to integer data
     *
     * @param data
     *            bytes data
     * @return integer data
     */
    public static int bytesToInt(byte data[]) throws BufferUnderflowException,
            IllegalArgumentException {
        // Reads the first four bytes big-endian. Later bytes are ignored, and fewer than four
        // throw BufferUnderflowException. {0xC0, 0xA8, 0x00, 0x01} gives -1062731775, since the
        // top bit becomes the sign.
        int result = 0;
        // copy data to bytesBuffer
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        if (null == byteBuffer) {
            Log.e(TAG, "bytesToInt(): parameter data is null.");
            throw new IllegalArgumentException("parameter data is null.");
        }
        try {
            // copy bytesBuffer convert to intBuffer
            result = byteBuffer.asIntBuffer().get();
        } catch (BufferUnderflowException bufferUnderflowException) {
            bufferUnderflowException.printStackTrace();
            throw bufferUnderflowException;
        }
        return result;
    }

    /**
     * convert to long data to bytes data
     *
     * @param data
     *            long data
     * @return bytes data
     */
    public static byte[] longToBytes(long data) {
        // store data
        byte result[] = new byte[(Long.SIZE / DEF_ONE_BYTE_BIT_SIZE)];
        // Follows the same pattern as intToBytes over eight bytes: 1L gives seven zero bytes, then
        // 1. Exceptions are logged and rethrown.
        try {
            // allocate bytes size buffer
            ByteBuffer byteBuffer = ByteBuffer
                    .allocate((Long.SIZE / DEF_ONE_BYTE_BIT_SIZE));
            // write through a LongBuffer view of the ByteBuffer
            byteBuffer.asLongBuffer().put(data);
            // get(dst.length) position + dst.length
            byteBuffer.get(result);
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            throw illegalArgumentException;
        } catch (BufferOverflowException bufferOverflowException) {
            bufferOverflowException.printStackTrace();
            throw bufferOverflowException;
        } catch (ReadOnlyBufferException readOnlyBufferException) {
            readOnlyBufferException.printStackTrace();
            throw readOnlyBufferException;
        } catch (BufferUnderflowException bufferUnderflowException) {
            bufferUnderflowException.printStackTrace();
            throw bufferUnderflowException;
        }
        return result;
    }

    /**
     * convert to bytes data to long data
     *
     * @param data
     *            bytes data
     * @return long data
     */
    public static long bytesToLong(byte data[]) throws BufferUnderflowException,
            IllegalArgumentException {
        // Reads the first eight bytes big-endian. Fewer than eight throw BufferUnderflowException,
        // and more are ignored.
        long result = 0;
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        if (null == byteBuffer) {
            Log.e(TAG, "bytesToLong(): parameter data is null.");
            throw new IllegalArgumentException("parameter data is null.");
        }
        try {
            // copy bytesBuffer convert to longBuffer
            result = ByteBuffer.wrap(data).asLongBuffer().get();
        } catch (BufferUnderflowException bufferUnderflowException) {
            bufferUnderflowException.printStackTrace();
            throw bufferUnderflowException;
        }
        return result;
    }

    /**
     * convert float data to bytes data
     *
     * @param data
     *            float data
     * @return bytes data
     */
    public static byte[] floatToBytes(float data)
            throws IllegalArgumentException, BufferOverflowException,
            ReadOnlyBufferException, BufferUnderflowException {
        // store data
        byte result[] = new byte[(Float.SIZE / DEF_ONE_BYTE_BIT_SIZE)];
        // Writes the IEEE 754 bits of the float, most significant byte first: 1.0f gives {0x3F,
        // 0x80, 0x00, 0x00}. Exceptions are logged and rethrown.
        try {
            // allocate bytes size buffer
            ByteBuffer byteBuffer = ByteBuffer
                    .allocate((Float.SIZE / DEF_ONE_BYTE_BIT_SIZE));
            // write through a FloatBuffer view of the ByteBuffer
            byteBuffer.asFloatBuffer().put(data);
            // get(dst.length) position + dst.length
            byteBuffer.get(result);
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            throw illegalArgumentException;
        } catch (BufferOverflowException bufferOverflowException) {
            bufferOverflowException.printStackTrace();
            throw bufferOverflowException;
        } catch (ReadOnlyBufferException readOnlyBufferException) {
            readOnlyBufferException.printStackTrace();
            throw readOnlyBufferException;
        } catch (BufferUnderflowException bufferUnderflowException) {
            bufferUnderflowException.printStackTrace();
            throw bufferUnderflowException;
        }
        return result;
    }

    /**
     * convert to bytes data to float data
     *
     * @param data
     *            bytes data
     * @return float data
     */
    public static float bytesToFloat(byte data[])
            throws IllegalArgumentException, BufferUnderflowException {
        // Reads the first four bytes as IEEE 754 bits, the inverse of floatToBytes. Fewer than
        // four throw BufferUnderflowException.
        float result = 0;
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        if (null == byteBuffer) {
            Log.e(TAG, "bytesToFloat(): parameter data is null.");
            throw new IllegalArgumentException("parameter data is null.");
        }
        try {
            // copy bytesBuffer convert to floatBuffer
            result = ByteBuffer.wrap(data).asFloatBuffer().get();
        } catch (BufferUnderflowException bufferUnderflowException) {
            bufferUnderflowException.printStackTrace();
            throw bufferUnderflowException;
        }
        return result;
    }

    /**
     * convert double data to bytes data
     *
     * @param data
     *            double data
     * @return bytes data
     */
    public static byte[] doubleToBytes(double data)
            throws IllegalArgumentException, BufferOverflowException,
            ReadOnlyBufferException, BufferUnderflowException {
        // store data
        byte result[] = new byte[(Double.SIZE / DEF_ONE_BYTE_BIT_SIZE)];
        // Writes eight bytes of IEEE 754 bits, most significant first: 1.0 gives {0x3F, 0xF0, 0,
        // 0, 0, 0, 0, 0}. Exceptions are logged and rethrown.
        try {
            // allocate bytes size buffer
            ByteBuffer byteBuffer = ByteBuffer
                    .allocate((Double.SIZE / DEF_ONE_BYTE_BIT_SIZE));
            // write through a DoubleBuffer view of the ByteBuffer
            byteBuffer.asDoubleBuffer().put(data);
            // get(dst.length) position + dst.length
            byteBuffer.get(result);
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            throw illegalArgumentException;
        } catch (BufferOverflowException bufferOverflowException) {
            bufferOverflowException.printStackTrace();
            throw bufferOverflowException;
        } catch (ReadOnlyBufferException readOnlyBufferException) {
            readOnlyBufferException.printStackTrace();
            throw readOnlyBufferException;
        } catch (BufferUnderflowException bufferUnderflowException) {
            bufferUnderflowException.printStackTrace();
            throw bufferUnderflowException;
        }
        return result;
    }

    /**
     * convert to bytes data to double data
     *
     * @param data
     *            bytes data
     * @return double data
     */
    public static double bytesToDouble(byte data[])
            throws IllegalArgumentException, BufferUnderflowException {
        // Reads the first eight bytes as IEEE 754 bits. Fewer than eight throw
        // BufferUnderflowException.
        double result = 0;
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        if (null == byteBuffer) {
            Log.e(TAG, "bytesToDouble(): parameter data is null.");
            throw new IllegalArgumentException("parameter data is null.");
        }
        try {
            // copy bytesBuffer convert to doubleBuffer
            result = ByteBuffer.wrap(data).asDoubleBuffer().get();
        } catch (BufferUnderflowException bufferUnderflowException) {
            bufferUnderflowException.printStackTrace();
            throw bufferUnderflowException;
        }
        return result;
    }

    /**
     * convert short data to bytes data
     *
     * @param data
     *            short data
     * @return bytes data
     */
    public static byte[] shortToBytes(short data)
            throws IllegalArgumentException, BufferOverflowException,
            ReadOnlyBufferException, BufferUnderflowException {
        // store data
        byte result[] = new byte[(Short.SIZE / DEF_ONE_BYTE_BIT_SIZE)];
        // Writes two bytes, high byte first: 0x0102 gives {1, 2}, and -1 gives {0xFF, 0xFF}.
        // Exceptions are logged and rethrown.
        try {
            // allocate bytes size buffer
            ByteBuffer byteBuffer = ByteBuffer
                    .allocate((Short.SIZE / DEF_ONE_BYTE_BIT_SIZE));
            // write through a ShortBuffer view of the ByteBuffer
            byteBuffer.asShortBuffer().put(data);
            // get(dst.length) position + dst.length
            byteBuffer.get(result);
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            throw illegalArgumentException;
        } catch (BufferOverflowException bufferOverflowException) {
            bufferOverflowException.printStackTrace();
            throw bufferOverflowException;
        } catch (ReadOnlyBufferException readOnlyBufferException) {
            readOnlyBufferException.printStackTrace();
            throw readOnlyBufferException;
        } catch (BufferUnderflowException bufferUnderflowException) {
            bufferUnderflowException.printStackTrace();
            throw bufferUnderflowException;
        }
        return result;
    }

    /**
     * convert to bytes data to short data
     *
     * @param data
     *            bytes data
     * @return short data
     */
    public static short bytesToShort(byte data[])
            throws IllegalArgumentException, BufferUnderflowException {
        // Reads the first two bytes. Fewer than two throw BufferUnderflowException. The result is
        // signed, so {0xFF, 0xFE} gives -2.
        short result = 0;
        // copy data to bytesBuffer
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        if (null == byteBuffer) {
            Log.e(TAG, "bytesToShort(): parameter data is null.");
            throw new IllegalArgumentException("parameter data is null.");
        }
        try {
            // copy bytesBuffer convert to shortBuffer
            result = byteBuffer.asShortBuffer().get();
        } catch (BufferUnderflowException bufferUnderflowException) {
            bufferUnderflowException.printStackTrace();
            throw bufferUnderflowException;
        }
        return result;
    }

    /**
     * convert char data to bytes data
     *
     * @param data
     *            char data
     * @return bytes data
     */
    public static byte[] charToBytes(char data)
            throws IllegalArgumentException, BufferOverflowException,
            ReadOnlyBufferException, BufferUnderflowException {
        // store data
        byte result[] = new byte[(Character.SIZE / DEF_ONE_BYTE_BIT_SIZE)];
        // Writes the UTF-16 code unit as two bytes, high byte first: 'A' gives {0x00, 0x41}. A
        // character outside the Basic Multilingual Plane needs two chars, so it cannot be passed
        // here as one.
        try {
            // allocate bytes size buffer
            ByteBuffer byteBuffer = ByteBuffer
                    .allocate((Character.SIZE / DEF_ONE_BYTE_BIT_SIZE));
            // write through a CharBuffer view of the ByteBuffer
            byteBuffer.asCharBuffer().put(data);
            // get(dst.length) position + dst.length
            byteBuffer.get(result);
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            throw illegalArgumentException;
        } catch (BufferOverflowException bufferOverflowException) {
            bufferOverflowException.printStackTrace();
            throw bufferOverflowException;
        } catch (ReadOnlyBufferException readOnlyBufferException) {
            readOnlyBufferException.printStackTrace();
            throw readOnlyBufferException;
        } catch (BufferUnderflowException bufferUnderflowException) {
            bufferUnderflowException.printStackTrace();
        }
        return result;
    }

    /**
     * convert to bytes data to char data
     *
     * @param data
     *            bytes data
     * @return char data
     */
    public static char bytesToChar(byte data[])
            throws IllegalArgumentException, BufferUnderflowException {
        // Reads the first two bytes as one unsigned UTF-16 code unit: {0x00, 0x41} gives 'A'.
        // Fewer than two bytes throw BufferUnderflowException.
        char result = 0;
        // copy data to bytesBuffer
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        if (null == byteBuffer) {
            Log.e(TAG, "bytesToChar(): parameter data is null.");
            throw new IllegalArgumentException("parameter data is null.");
        }
        try {
            // copy bytesBuffer convert to charBuffer
            result = byteBuffer.asCharBuffer().get();
        } catch (BufferUnderflowException bufferUnderflowException) {
            bufferUnderflowException.printStackTrace();
            throw bufferUnderflowException;
        }
        return result;
    }

}

/*
 * Converts Java primitive values to and from fixed-size byte arrays using java.nio.ByteBuffer in
 * its default big-endian order. Each toBytes method allocates a heap buffer of the type's width,
 * writes the value through a typed view of it, then copies the whole buffer out. Each bytesTo
 * method wraps the given array and reads the value from its first bytes. Most catch blocks print
 * the exception and rethrow it, leaving the handling to callers such as the stream class. Widths:
 * short and char take 2 bytes, int and float 4, long and double 8.
 */
package com.zalritix.android.mtpi.protocol.islan.udp.data;

import android.util.Log;

import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;

public final class TypeConvert {

    /**TAG，日志标签*/
    protected static final String TAG = TypeConvert.class.getSimpleName();

    /**默认一个字节中有8个bit位。*/
    private static final int DEF_ONE_BYTE_BIT_SIZE = 8;

    /** @param value 要转换的整型
     * @return 字节数组 */
    public static byte[] intToBytes(int value) throws IllegalArgumentException,
            BufferOverflowException, ReadOnlyBufferException, BufferUnderflowException {
        // Integer.SIZE / 8 gives a 4-byte result.
        byte[] result = new byte[Integer.SIZE / DEF_ONE_BYTE_BIT_SIZE];
        ByteBuffer wrap;

        try {
            wrap = ByteBuffer.allocate(Integer.SIZE / DEF_ONE_BYTE_BIT_SIZE);
            // The int view writes into the same backing bytes but keeps its own position, so wrap
            // stays at position 0 and the get below copies all 4 bytes from the start.
            wrap.asIntBuffer().put(value);
            // Example: 258 leaves 00 00 01 02 in the buffer, most significant byte first, and
            // result receives exactly that.
            wrap.get(result);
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
        return result;
    }

    /** @param data 要转换的字节数组
     * @return 整型 */
    public static int bytesToInt(byte[] data) throws BufferUnderflowException,
            IllegalArgumentException {
        // Only the first 4 bytes are used: fewer than 4 make get throw BufferUnderflowException,
        // and any extra bytes are ignored.
        ByteBuffer wrap = ByteBuffer.wrap(data);
        if (wrap == null) {
            Log.e(TAG, "bytesToInt(): parameter data is null.");
            throw new IllegalArgumentException("parameter data is null.");
        }

        try {
            // Reads big-endian, so 00 00 01 02 gives 258, the reverse of intToBytes.
            return wrap.asIntBuffer().get();
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**将长整型转换为字节数组。
     * 
     * @param value 要转换的长整型。
     * @return 字节数组。 
     * @exception IllegalArgumentException、BufferOverflowException、ReadOnlyBufferException
     */
    public static byte[] longToBytes(long value) {
        byte[] result = new byte[Long.SIZE / DEF_ONE_BYTE_BIT_SIZE];

        try {
            // An 8-byte buffer that the long view fills big-endian; for example 1L becomes seven
            // 00 bytes followed by 01.
            ByteBuffer wrap = ByteBuffer.allocate(Long.SIZE / DEF_ONE_BYTE_BIT_SIZE);
            wrap.asLongBuffer().put(value);
            wrap.get(result);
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
        return result;
    }

    /**将字节数组数据转换为长整型数据。
     * 
     * @param data 字节数组
     * @return 长整型数据。 
     * @exception BufferUnderflowException、IllegalArgumentException
     */
    public static long bytesToLong(byte[] data) throws BufferUnderflowException,
            IllegalArgumentException {
        ByteBuffer wrap = ByteBuffer.wrap(data);
        if (wrap == null) {
            Log.e(TAG, "bytesToLong(): parameter data is null.");
            throw new IllegalArgumentException("parameter data is null.");
        }

        try {
            // Needs at least 8 bytes; shorter input raises BufferUnderflowException, which is
            // passed on to the caller.
            return ByteBuffer.wrap(data).asLongBuffer().get();
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**将单精度浮点型转换为字节数组。
     * 
     * @param value 单精度浮点型数据
     * @return 字节数组
     * @exception IllegalArgumentException、BufferOverflowException、ReadOnlyBufferException
     */
    public static byte[] floatToBytes(float value) throws IllegalArgumentException,
            BufferOverflowException, ReadOnlyBufferException, BufferUnderflowException {

        byte[] result = new byte[Float.SIZE / DEF_ONE_BYTE_BIT_SIZE];
        ByteBuffer wrap;

        try {
            wrap = ByteBuffer.allocate(Float.SIZE / DEF_ONE_BYTE_BIT_SIZE);
            // The float is stored as its IEEE 754 bit pattern, so 1.0f gives 3F 80 00 00.
            wrap.asFloatBuffer().put(value);
            wrap.get(result);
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
        return result;

    }

    /**将字节数组转换为单精度浮点数。
     * 
     * @param data 字节数组。
     * @return 单精度浮点数。 
     * @exception IllegalArgumentException、BufferUnderflowException。
     */
    public static float bytesToFloat(byte[] data) throws IllegalArgumentException,
            BufferUnderflowException {
        if (ByteBuffer.wrap(data) == null) {
            Log.e(TAG, "bytesToFloat(): parameter data is null.");
            throw new IllegalArgumentException("parameter data is null.");
        }

        try {
            // Interprets the first 4 bytes as IEEE 754 bits; shorter input underflows.
            return ByteBuffer.wrap(data).asFloatBuffer().get();
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**将双精度浮点数转换为字节数组。
     * 
     * @param value 双精度浮点数。 
     * @return 字节数组。 
     * @exception IllegalArgumentException、BufferOverflowException、ReadOnlyBufferException
     * @exception BufferUnderflowException
     */
    public static byte[] doubleToBytes(double value) throws IllegalArgumentException,
            BufferOverflowException, ReadOnlyBufferException, BufferUnderflowException {

        byte[] result = new byte[Double.SIZE / DEF_ONE_BYTE_BIT_SIZE];
        ByteBuffer wrap;

        try {
            wrap = ByteBuffer.allocate(Double.SIZE / DEF_ONE_BYTE_BIT_SIZE);
            // Stores the 64-bit IEEE 754 pattern, so 1.0 gives 3F F0 followed by six 00 bytes.
            wrap.asDoubleBuffer().put(value);
            wrap.get(result);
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
        return result;

    }

    /**将字节数组转换为双精度浮点数。
     * 
     * @param  data 字节数组。 
     * @return 双精度浮点数。 
     * @exception IllegalArgumentException、BufferUnderflowException。
     */
    public static double bytesToDouble(byte[] data) throws IllegalArgumentException,
            BufferUnderflowException {
        if (ByteBuffer.wrap(data) == null) {
            Log.e(TAG, "bytesToDouble(): parameter data is null.");
            throw new IllegalArgumentException("parameter data is null.");
        }

        try {
            // Reads the first 8 bytes; fewer throw BufferUnderflowException.
            return ByteBuffer.wrap(data).asDoubleBuffer().get();
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**将短整型转换为字节数组。
     * 
     * @param value 要转换的短整型值。 
     * @return 字节数组。 
     * @exception IllegalArgumentException、BufferOverflowException、ReadOnlyBufferException
     * @exception BufferUnderflowException
     */
    public static byte[] shortToBytes(short value) throws IllegalArgumentException,
            BufferOverflowException, ReadOnlyBufferException, BufferUnderflowException {
        byte[] bytes = new byte[Short.SIZE / DEF_ONE_BYTE_BIT_SIZE];
        ByteBuffer wrap;

        try {
            // Short.SIZE / 8 is 2 bytes; for example 258 becomes 01 02.
            wrap = ByteBuffer.allocate(Short.SIZE / DEF_ONE_BYTE_BIT_SIZE);
            wrap.asShortBuffer().put(value);
            wrap.get(bytes);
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
        return bytes;
    }

    /**将字节数组转换为短整型。
     * 
     * @param data 字节数组。 
     * @return 短整型。 
     * @exception IllegalArgumentException、BufferUnderflowException。
     */
    public static short bytesToShort(byte[] data) throws IllegalArgumentException,
            BufferUnderflowException {
        ByteBuffer wrap = ByteBuffer.wrap(data);
        if (wrap == null) {
            Log.e(TAG, "bytesToShort(): parameter data is null.");
            throw new IllegalArgumentException("parameter data is null.");
        }

        try {
            // Uses the first 2 bytes big-endian, so 01 02 gives 258.
            return wrap.asShortBuffer().get();
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**将字符型转换为字节数组。
     * 
     * @param value 要转换的字符值。 
     * @return 字节数组。 
     * @exception IllegalArgumentException、BufferOverflowException、ReadOnlyBufferException
     * @exception BufferUnderflowException
     */
    public static byte[] charToBytes(char value) throws IllegalArgumentException,
            BufferOverflowException, ReadOnlyBufferException, BufferUnderflowException {
        byte[] bytes = new byte[Character.SIZE / DEF_ONE_BYTE_BIT_SIZE];
        ByteBuffer wrap;

        try {
            // Character.SIZE / 8 is 2, and the char is stored as its UTF-16 code unit, so 'A'
            // gives 00 41.
            wrap = ByteBuffer.allocate(Character.SIZE / DEF_ONE_BYTE_BIT_SIZE);
            wrap.asCharBuffer().put(value);
            wrap.get(bytes);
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
        return bytes;
    }

    /**将byte数组转换为字符。
     * 
     * @param data byte字节数组。 
     * @return 字符。 
     * @exception IllegalArgumentException、BufferUnderflowException
     */
    public static char bytesToChar(byte[] data) throws IllegalArgumentException,
            BufferUnderflowException {
        ByteBuffer wrap = ByteBuffer.wrap(data);
        if (wrap == null) {
            Log.e(TAG, "bytesToChar(): parameter data is null.");
            throw new IllegalArgumentException("parameter data is null.");
        }

        try {
            // Reads one UTF-16 code unit from the first 2 bytes; 00 41 gives 'A'.
            return wrap.asCharBuffer().get();
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            throw e;
        }
    }

}

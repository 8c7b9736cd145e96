/*
 * Encodes primitive values, byte arrays and strings into a BytesBuffer queue and parses them back
 * in the order they were written. Numbers become big-endian bytes through TypeConvert, booleans
 * become a single 0 or 1 byte, and byte arrays and strings are preceded by a 4-byte int length.
 * Reads throw BufferUnderflowException when too few bytes remain. Writes report success as a
 * boolean, and the number writers catch conversion exceptions after printing them. A reader must
 * call the read methods in the same sequence and with the same types the writer used.
 */
package com.zalritix.android.mtpi.protocol.islan.udp.data;

import android.util.Log;

import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ReadOnlyBufferException;

/**相当于流的功能。*/
public class BytesStream {

    /**TAG，日志标签。*/
    protected static final String TAG = BytesStream.class.getSimpleName();

    /**字节缓存。*/
    protected BytesBuffer mBuffer = null;

    /**一个字节中的bit数，一般为8个bits。*/
    protected static final int DEF_ONE_BYTE_BIT_SIZE = 8;

    /**构造函数，BytesStream的构造函数。*/
    public BytesStream() {
        // Starts with an empty queue whose storage is null.
        mBuffer = new BytesBuffer();
    }

    /**拷贝构造函数，根据已经存在的BytesStream创建一个新的BytesStream实例。
     * 
     * @param stream BytesStream 传入的已经存在的BytesStream实例。
     */
    public BytesStream(BytesStream stream) {
        if (stream != null) {
            // Deep-copies the other stream's bytes, so reading from the copy leaves the original's
            // unread bytes in place.
            mBuffer = new BytesBuffer(stream.mBuffer);
        } else {
            Log.w(TAG, "BytesStream(): parameter stream is null.");
            // The BytesBuffer copy constructor logs a warning for null and leaves its storage
            // null, which gives an empty stream.
            mBuffer = new BytesBuffer(null);
        }
    }

    /**通过字节数组来构造BytesStream实例。通过字节数组来构造一个BytesBuffer，用于存储数据
     * 
     * @param buffer byte[] 构造函数中传入的字节数组。
     */
    public BytesStream(byte[] buffer) {
        if (buffer != null) {
            mBuffer = new BytesBuffer();
            // The array is taken without copying, so its contents are ready to read at once. Later
            // reads and writes put new arrays in its place rather than changing the caller's
            // array.
            mBuffer.setBuffer(buffer);
        } else {
            // A null array gives an empty stream, as the other constructors do.
            mBuffer = new BytesBuffer();
        }
    }

    /**获取BytesStream实例中存放数据的缓存。
     * 
     * @return BytesBuffer 返回BytesBuffer实例。
     */
    public BytesBuffer getBuffer() {
        return mBuffer;
    }

    /**设置BytesStream实例中存放数据的缓存。
     * 
     * @param mBuffer BytesBuffer 要设置的BytesBuffer实例。
     */
    public void setBuffer(BytesBuffer mBuffer) {
        // Replaces the queue by reference; bytes left in the previous buffer are no longer
        // reachable through this stream.
        this.mBuffer = mBuffer;
    }

    /**从数据缓存中读取一个字节。
     * 
     * @return byte 返回从数据缓存中读取一个字节。
     * @exception BufferUnderflowException数据缓存中字节不足
     */
    public byte readByte() throws BufferUnderflowException {
        // DEF_ONE_BYTE_BIT_SIZE / 8 is 1, so this reads exactly one byte.
        int bytesLen = DEF_ONE_BYTE_BIT_SIZE / 8;
        byte[] data = mBuffer.read(bytesLen);

        // An empty buffer makes read return null and consume nothing, so the exception leaves the
        // queue as it was.
        if (data == null || data.length != bytesLen) {
            Log.e(TAG, "readByte(): data is null.");
            throw new BufferUnderflowException();
        }
        return data[0];
    }

    /**从数据缓存中读取一个Int。
     * 
     * @return int 返回从数据缓存中读取一个Int。
     * @exception BufferUnderflowException 数据缓存中字节不足
     */
    public int readInt() throws BufferUnderflowException {
        // Integer.SIZE / 8 asks for 4 bytes; if fewer remain, read returns null without consuming
        // them, so the same read can be retried after more data is written.
        byte[] data = mBuffer.read(Integer.SIZE / DEF_ONE_BYTE_BIT_SIZE);

        if (data == null) {
            Log.e(TAG, "readInt(): data is null.");
            throw new BufferUnderflowException();
        }

        // Both kinds of conversion failure reach the caller as BufferUnderflowException, so
        // readers handle one exception type.
        try {
            return TypeConvert.bytesToInt(data);
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            throw e;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new BufferUnderflowException();
        }
    }

    /**从数据缓存中读取一个Long。
     * 
     * @return long 返回从数据缓存中读取一个Long。
     * @exception BufferUnderflowException 数据缓存中字节不足
     */
    public long readLong() throws BufferUnderflowException {
        // Takes 8 bytes, Long.SIZE / 8, from the front of the queue.
        byte[] data = mBuffer.read(Long.SIZE / DEF_ONE_BYTE_BIT_SIZE);

        if (data == null) {
            Log.e(TAG, "readLong(): data is null.");
            throw new BufferUnderflowException();
        }

        try {
            return TypeConvert.bytesToLong(data);
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            throw e;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new BufferUnderflowException();
        }
    }

    /**从数据缓存中读取一个Boolean。
     * 
     * @return boolean 返回从数据缓存中读取一个Boolean。
     * @exception BufferUnderflowException 数据缓存中字节不足
     */
    public boolean readBoolean() throws BufferUnderflowException {
        int bytesLen = Byte.SIZE / DEF_ONE_BYTE_BIT_SIZE;
        byte[] data = mBuffer.read(bytesLen);

        if (data == null || data.length != bytesLen) {
            Log.e(TAG, "readBoolean(): data is null.");
            throw new BufferUnderflowException();
        }
        // Any nonzero byte reads as true, not only the 1 that writeBoolean produces.
        return data[0] == 0 ? false : true;
    }

    /**从数据缓存中读取一个Float。
     * 
     * @return float 返回从数据缓存中读取一个Float。
     * @exception BufferUnderflowException 数据缓存中字节不足
     */
    public float readFloat() throws BufferUnderflowException {
        // Float.SIZE / 8 is 4 bytes, decoded as a big-endian IEEE 754 value.
        byte[] data = mBuffer.read(Float.SIZE / DEF_ONE_BYTE_BIT_SIZE);

        if (data == null) {
            Log.e(TAG, "readFloat(): data is null.");
            throw new BufferUnderflowException();
        }

        try {
            return TypeConvert.bytesToFloat(data);
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            throw new BufferUnderflowException();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new BufferUnderflowException();
        }
    }

    /**从数据缓存中读取字节数组。
     * 
     * @return byte[] 返回从数据缓存中读取字节数组。
     * @exception BufferUnderflowException 数据缓存中字节不足
     */
    public byte[] readBytes() throws BufferUnderflowException {
        try {
            // Reads the 4-byte length prefix first. If the payload then turns out shorter than
            // that length, read returns null, but the prefix has already been consumed. A prefix
            // of 0, as writeBytes writes for a null or empty array, also gives null. Example: 00
            // 00 00 03 41 42 43 gives length 3 and then the array 41 42 43.
            int length = readInt();

            return mBuffer.read(length);
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**从数据缓存中读取字符串。
     * 
     * @return String 返回从数据缓存中读取字符串。
     * @exception BufferUnderflowException 数据缓存中字节不足
     */
    public String readString() throws BufferUnderflowException {
        String result = null;

        try {
            byte[] data = readBytes();
            if (data != null) {
                // Decodes with the platform default charset, matching getBytes() in writeString; a
                // null array, as for a zero length, leaves the result null.
                result = new String(data);
            }
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            throw e;
        }

        return result;
    }

    /**从数据缓存中读取一个Double。
     * 
     * @return double 返回从数据缓存中读取一个Double。
     * @exception BufferUnderflowException 数据缓存中字节不足
     */
    public double readDouble() throws BufferUnderflowException {
        // Takes 8 bytes, Double.SIZE / 8, decoded as a big-endian IEEE 754 value.
        byte[] data = mBuffer.read(Double.SIZE / DEF_ONE_BYTE_BIT_SIZE);

        if (data == null) {
            Log.e(TAG, "readDouble(): data is null.");
            throw new BufferUnderflowException();
        }

        try {
            return TypeConvert.bytesToDouble(data);
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            throw new BufferUnderflowException();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new BufferUnderflowException();
        }
    }

    /**向数据缓存中写入一个Byte。
     * 
     * @param data byte 要写入的Byte。
     * @return boolean	向数据缓存中写入Byte是否成功。
     */
    public boolean writeByte(byte data) {
        boolean result = false;
        // One byte, the same size readByte consumes.
        int bytesLen = DEF_ONE_BYTE_BIT_SIZE / 8;
        byte[] bytesData = new byte[bytesLen];
        bytesData[0] = data;

        int writeCount = mBuffer.write(bytesData);
        // write returns the total now stored, which includes earlier bytes, so this check passes
        // whenever the append succeeded and fails only on a 0 return.
        if (writeCount >= bytesData.length) {
            result = true;
        }

        return result;
    }

    /**向数据缓存中写入一个Int。
     * 
     * @param data int 要写入的Int。
     * @return boolean	向数据缓存中写入Int是否成功。
     */
    public boolean writeInt(int data) {
        boolean result = false;

        try {
            // Produces 4 big-endian bytes; for example 258 becomes 00 00 01 02.
            byte[] bytesData = TypeConvert.intToBytes(data);
            int writeCount = mBuffer.write(bytesData);
            if (writeCount >= bytesData.length) {
                result = true;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (BufferOverflowException e) {
            e.printStackTrace();
        } catch (ReadOnlyBufferException e) {
            e.printStackTrace();
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**向数据缓存中写入一个Long。
     * 
     * @param data long 要写入的Long。
     * @return boolean	向数据缓存中写入Long是否成功。
     */
    public boolean writeLong(long data) {
        boolean result = false;

        try {
            // Produces 8 big-endian bytes, the width readLong takes back.
            byte[] bytesData = TypeConvert.longToBytes(data);
            int writeCount = mBuffer.write(bytesData);
            if (writeCount >= bytesData.length) {
                result = true;
            }
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (BufferOverflowException e) {
            e.printStackTrace();
        } catch (ReadOnlyBufferException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**向数据缓存中写入一个Boolean。
     * 
     * @param data boolean 要写入的Boolean。
     * @return boolean	向数据缓存中写入Boolean是否成功。
     */
    public boolean writeBoolean(boolean data) {
        boolean result = false;
        byte[] bytesData = new byte[Byte.SIZE / DEF_ONE_BYTE_BIT_SIZE];

        // Stored as 1 or 0 so that readBoolean can map it back.
        if (data) {
            bytesData[0] = 1;
        } else {
            bytesData[0] = 0;
        }

        int writeCount = mBuffer.write(bytesData);
        if (writeCount >= bytesData.length) {
            result = true;
        }

        return result;
    }

    /**向数据缓存中写入一个Float。
     * 
     * @param data float 要写入的Float。
     * @return boolean	向数据缓存中写入Float是否成功。
     */
    public boolean writeFloat(float data) {
        boolean result = false;

        try {
            // Produces 4 bytes holding the IEEE 754 bits; for example 1.0f becomes 3F 80 00 00.
            byte[] bytesData = TypeConvert.floatToBytes(data);
            int writeCount = mBuffer.write(bytesData);
            if (writeCount >= bytesData.length) {
                result = true;
            }
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**向数据缓存中写入字节数组。
     * 
     * @param data byte[] 要写入的字节数组。
     * @return boolean	向数据缓存中写入字节数组是否成功。
     */
    public boolean writeBytes(byte[] data) {
        boolean result = false;

        // A null or empty array is encoded as a zero length with no payload. The write of data
        // here adds nothing, so the result depends only on the prefix.
        if (data == null || data.length <= 0) {
            if (writeInt(0)) {
                mBuffer.write(data);
                result = true;
            }
        } else {
            // Writes the prefix first and then the payload, the order readBytes expects.
            if (writeInt(data.length)) {
                int writeCount = mBuffer.write(data);
                if (writeCount >= data.length) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**向数据缓存中写入字符串。
     * 
     * @param data String 要写入的字符串。
     * @return boolean	向数据缓存中写入字符串是否成功。
     */
    public boolean writeString(String data) {
        boolean result = true;

        // Null and empty strings are both encoded as a zero length, so readString returns null for
        // either.
        if (data == null || data.length() <= 0) {
            Log.e(TAG, "writeString(): parameter data is null.");
            result = writeBytes(null);
        } else {
            // getBytes() uses the platform default charset, so the prefix counts encoded bytes,
            // not characters.
            result = writeBytes(data.getBytes());
        }

        return result;
    }

    /**向数据缓存中写入一个Double。
     * 
     * @param data Double 要写入的Double对象。
     * @return boolean	向数据缓存中写入Double是否成功。
     */
    public boolean writeDouble(Double data) {
        boolean result = false;

        try {
            // The Double is unboxed and converted to 8 big-endian bytes.
            byte[] bytesData = TypeConvert.doubleToBytes(data);
            int writeCount = mBuffer.write(bytesData);
            if (writeCount >= bytesData.length) {
                result = true;
            }
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return result;
    }

}

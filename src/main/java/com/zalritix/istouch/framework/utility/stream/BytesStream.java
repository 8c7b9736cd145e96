/*
 * Reads and writes primitive values, byte arrays and strings one after another through a single
 * BytesBuffer, so a reader must call the read methods in the same order the writer called the
 * matching write methods. Multi-byte numbers go through TypeConvert, booleans become one byte, and
 * byte arrays and strings carry an int length prefix from writeInt before their payload. Reads
 * signal missing or bad data with BufferUnderflowException, while writes return false when the
 * buffer reports fewer bytes written than were given. The constructors set up mBuffer, and
 * setBuffer can replace it.
 */
package com.zalritix.istouch.framework.utility.stream;

import android.util.Log;

import com.zalritix.istouch.framework.utility.buffer.BytesBuffer;
import com.zalritix.istouch.framework.utility.convert.TypeConvert;

import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ReadOnlyBufferException;

/**
 * 数据流类，该类实现了单向的读写功能.
 */
public class BytesStream {
    /**
     * LOG标志
     */
    protected static final String TAG = "BytesStream";
    /**
     * 缓冲区对像
     */
    protected BytesBuffer mBuffer = null;

    /**
     * Byte的bit位大小,默认是八位.(二进制内容)
     */
    protected static final int DEF_ONE_BYTE_BIT_SIZE = 8;

    /**
     * 缺省构造函数.
     */
    public BytesStream() {
        Log.d(TAG, "BytesStream() start");
        // A freshly constructed BytesBuffer backs this stream, and every later read and write on
        // this instance goes through it unless setBuffer replaces it.
        mBuffer = new BytesBuffer();
        
        Log.d(TAG, "BytesStream() end");
    }

    /**
     * 构造函数
     * 
     * @param stream ：数据流(含一个缓冲区对像).
     */
    public BytesStream(BytesStream stream) {
        Log.d(TAG, "BytesStream() start");
        if (stream != null) {
            // A new BytesBuffer is built from the source stream's buffer, so the two streams hold
            // separate BytesBuffer objects.
            mBuffer = new BytesBuffer(stream.mBuffer);
        } else {
            Log.w(TAG, "BytesStream(): parameter stream is null.");
            // A null source still gets a BytesBuffer, built from null, so this stream has an
            // object to read from and write to.
            mBuffer = new BytesBuffer(null);
        }
        Log.d(TAG, "BytesStream() end");
    }

    /**
     * 构造函数
     * 
     * @param buffer ：输入数据流数据
     */
    public BytesStream(byte[] buffer) {
        Log.d(TAG, "BytesStream() start");
        // On a null array no buffer is created, and mBuffer stays null until setBuffer supplies
        // one.
        if (buffer != null) {
            mBuffer = new BytesBuffer();
            mBuffer.setBuffer(buffer);
        }
        Log.d(TAG, "BytesStream() end");
    }

    /**
     * 缓存区getter函数，该函数直接返回该的数据buffer对像.
     * 
     * @return 一个BytesBuffer对像.
     */
    public BytesBuffer getBuffer() {
        Log.d(TAG, "getBuffer() start");
        Log.d(TAG, "getBuffer() end");
        // The live buffer object is returned, so changes made through it affect this stream's
        // later reads and writes.
        return mBuffer;
    }

    /**
     * 缓存区setter函数，该函数直接赋值给数据成员的数据buffer对像.
     * 
     * @param buffer ：输入数据流
     */
    public void setBuffer(BytesBuffer buffer) {
        // The given object is stored as is and is shared with the caller from then on; a null
        // argument leaves this stream with no buffer.
        Log.d(TAG, "setBuffer() start");
        //强烈推荐不要使用该函数,慎用.
        mBuffer = buffer;
        Log.d(TAG, "setBuffer() end");
    }

    /**
     * 读取一个byte的数据.
     * 
     * @return 读出的byte数据
     */
    public byte readByte() throws BufferUnderflowException {
        Log.d(TAG, "readByte() start");
        final int length = 1;
        // Exactly one byte is requested, and a null result or one of any other size is reported as
        // underflow.
        byte[] data = mBuffer.read(length);
        if (null == data || data.length != length) {
            Log.e(TAG, "readByte(): data is null.");
            throw new BufferUnderflowException();
        }
        byte value = data[0];
        Log.d(TAG, "readByte() end");
        return value;
    }

    /**
     * 读取一个int的数据.
     * 
     * @return 读出的int数据
     */
    public int readInt() throws BufferUnderflowException {
        Log.d(TAG, "readInt() start");
        final int length = 4;
        // Only null is checked here; a result shorter than four bytes is left to
        // TypeConvert.bytesToInt, and its IllegalArgumentException is rethrown below as
        // BufferUnderflowException so callers handle one exception type.
        byte[] data = mBuffer.read(length);
        if (null == data) {
            Log.e(TAG, "readInt(): data is null.");
            throw new BufferUnderflowException();
        }
        
        int value = 0;
        try {
            value = TypeConvert.bytesToInt(data);
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            throw e;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new BufferUnderflowException();
        }
        
        Log.d(TAG, "readInt() end");
        return value;
    }

    /**
     * 读取一个long的数据.
     * 
     * @return 读出的long数据
     */
    public long readLong() throws BufferUnderflowException {
        Log.d(TAG, "readLong() start");
        final int length = 8;
        // This follows the readInt scheme with eight bytes: null is treated as underflow, and
        // conversion errors from bytesToLong become BufferUnderflowException.
        byte[] data = mBuffer.read(length);
        if (null == data) {
            Log.e(TAG, "readLong(): data is null.");
            throw new BufferUnderflowException();
        }
        
        long value = 0;
        try {
            value = TypeConvert.bytesToLong(data);
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            throw e;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new BufferUnderflowException();
        }
        
        Log.d(TAG, "readLong() end");
        return value;
    }
    
    /**
     * 读取一个boolean的数据.
     * 
     * @return 读出的boolean数据
     */
    public boolean readBoolean() throws BufferUnderflowException {
        Log.d(TAG, "readBoolean() start");
        boolean value = false;
        int length = 1;
        
        byte[] data = mBuffer.read(length);
        if (null == data || data.length != length) {
            Log.e(TAG, "readBoolean(): data is null.");
            throw new BufferUnderflowException();
        }
        // Any nonzero byte reads as true, so both the 1 stored by writeBoolean and a byte such as
        // 0x7F give true; only 0 gives false.
        if (data[0] != 0) {
            value = true;
        }
        
        Log.d(TAG, "readBoolean() end");
        return value;
    }
    
    /**
     * 读取一个float的数据.
     * 
     * @return 读出的float数据
     */
    public float readFloat() throws BufferUnderflowException {
        Log.d(TAG, "readFloat() start");
        final int length = 4;
        byte[] data = mBuffer.read(length);
        if (null == data) {
            Log.e(TAG, "readFloat(): data is null.");
            throw new BufferUnderflowException();
        }
        
        float value = 0;
        try {
            // Both exception kinds from bytesToFloat are replaced by a new
            // BufferUnderflowException, and the original is kept only in the printed stack trace.
            value = TypeConvert.bytesToFloat(data);
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            throw new BufferUnderflowException();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new BufferUnderflowException();
        }
        
        Log.d(TAG, "readFloat() end");
        return value;
    }

    /**
     * 读取一个ByteArray的数据.
     * 
     * @return 读出的ByteArray数据
     */
    public byte[] readBytes() throws BufferUnderflowException {
        Log.d(TAG, "readBytes() start");
        byte[] value = null;
        try {
            // The length prefix is read first with readInt, which consumes four bytes, and then
            // exactly that many payload bytes are requested. For example, a prefix of 3 followed
            // by bytes 7, 8, 9 returns {7, 8, 9}. A prefix of 0, which writeBytes stores for null
            // or empty input, leaves the result to whatever mBuffer.read(0) returns.
            int size = this.readInt();
            value = mBuffer.read(size);
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            throw e;
        }

        Log.d(TAG, "readBytes() end");
        return value;
    }

    /**
     * 读取一个String的数据.
     * 
     * @return 读出的String数据
     */
    public String readString() throws BufferUnderflowException {
        Log.d(TAG, "readString() start");
        String value = null;
        byte[] data;

        try {
            data = this.readBytes();
            if (null != data) {
                // The bytes are decoded with the platform default charset, matching the getBytes()
                // call in writeString; a null array from readBytes leaves the result null.
                value = new String(data);
            }
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            throw e;
        }
        Log.d(TAG, "readString() end");
        return value;
    }

    /**
     * 写入一个Byte的数据.
     * 
     * @param data ：被写入的Byte数据
     * @return true或者false
     */
    public boolean writeByte(byte data) {
        Log.d(TAG, "writeByte() start");
        boolean result = false;
        final int length = 1;
        byte[] value = new byte[length];
        value[0] = data;
        // Success means the buffer reports writing at least the one byte; unlike writeInt, this
        // method catches no exception from write.
        result = (mBuffer.write(value) >= length) ? true : false;
        Log.d(TAG, "writeByte() end");
        return result;
    }

    /**
     * 写入一个int的数据.
     * 
     * @param data ：被写入的int数据
     * @return true或者false
     */
    public boolean writeInt(int data) {
        Log.d(TAG, "writeInt() start");
        boolean result = false;
        try {
            // TypeConvert decides the byte layout, which must match bytesToInt in readInt; each of
            // the listed exceptions is printed and leaves the result false instead of propagating.
            byte[] value = TypeConvert.intToBytes(data);
            result = (mBuffer.write(value) >= value.length) ? true : false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (BufferOverflowException e) {
            e.printStackTrace();
        } catch (ReadOnlyBufferException e) {
            e.printStackTrace();
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "writeInt() end");
        return result;
    }

    /**
     * 写入一个long的数据.
     * 
     * @param data ：被写入的long数据
     * @return true或者false
     */
    public boolean writeLong(long data) {
        Log.d(TAG, "writeLong() start");
        boolean result = false;
        try {
            // As in writeInt, the long is converted by TypeConvert, and a short write or any
            // caught exception yields false.
            byte[] value = TypeConvert.longToBytes(data);
            result = (mBuffer.write(value) >= value.length) ? true : false;
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (BufferOverflowException e) {
            e.printStackTrace();
        } catch (ReadOnlyBufferException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "writeLong() end");
        return result;
    }
    
    /**
     * 写入一个boolean的数据.
     * 
     * @param data ：被写入的boolean数据
     * @return true或者false
     */
    public boolean writeBoolean(boolean data) {
        Log.d(TAG, "writeBoolean() start");
        byte[] value = new byte[1];
        boolean result = false;
        
        // True is stored as 1 and false as 0, one byte either way, which readBoolean turns back
        // into a boolean with its nonzero test.
        if (data == true) {
            value[0] = 1;
        } else {
            value[0] = 0;
        }
        
        if (mBuffer.write(value) >= value.length) {
            result = true;
        }
        
        Log.d(TAG, "writeBoolean() end");
        return result;
    }
    
    /**
     * 写入一个float的数据.
     * 
     * @param data ：被写入的float数据
     * @return true或者false
     */
    public boolean writeFloat(float data) {
        Log.d(TAG, "writeFloat() start");
        boolean result = false;
        try {
            // Only BufferUnderflowException and IllegalArgumentException are caught here, so other
            // exceptions from write reach the caller.
            byte[] value = TypeConvert.floatToBytes(data);
            result = (mBuffer.write(value) >= value.length) ? true : false;
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "writeFloat() end");
        return result;
    }
    
    /**
     * 写入一个ByteArray的数据,前四个Byte是表示该Byte数组大小(这里使用int).
     * 
     * @param data ：被写入的ByteArray数据
     * @return true或者false
     */
    public boolean writeBytes(byte[] data) {
        Log.d(TAG, "writeBytes() start");
        boolean result = false;

        // Non-empty data is written as an int length prefix followed by the bytes, and the call
        // succeeds only if both parts are fully written; for example, {7, 8, 9} becomes
        // writeInt(3) followed by three payload bytes.
        if (null != data && data.length > 0) {
            if (this.writeInt(data.length)) {
                result = (mBuffer.write(data) >= data.length) ? true : false;
            }
        } else {
            // Null and empty arrays both store a length of 0, so a reader cannot tell them apart;
            // the result becomes true once the prefix is written, whatever write returns for the
            // payload.
            if (this.writeInt(0)) {
                mBuffer.write(data);
                result = true;
            }
        }

        Log.d(TAG, "writeBytes() end");
        return result;
    }

    /**
     * 写入一个String的数据.
     * 
     * @param data ：被写入的String数据
     * @return true或者false
     */
    public boolean writeString(String data) {
        Log.d(TAG, "writeString() start");
        boolean result = false;

        // The string is encoded with the platform default charset through getBytes(); null and
        // empty strings both go through writeBytes(null), which gives a zero length prefix.
        if (null != data && data.length() > 0) {
            result = this.writeBytes(data.getBytes());
        } else {
            Log.e(TAG, "writeString(): parameter data is null.");
            result = this.writeBytes(null);
        }

        Log.d(TAG, "writeString() end");
        return result;
    }
}

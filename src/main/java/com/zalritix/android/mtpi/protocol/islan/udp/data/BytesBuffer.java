/*
 * Holds a growable byte array that works as a first-in, first-out queue. write appends bytes to
 * the end and read removes them from the front, each time building a new array of the exact new
 * size. A null array stands for the empty state, and a failed read leaves the stored bytes
 * untouched.
 */
package com.zalritix.android.mtpi.protocol.islan.udp.data;

import android.util.Log;

/**用于存储数据的内存。*/
public class BytesBuffer {

    /**TAG，日志标签。*/
    protected static final String TAG = BytesBuffer.class.getSimpleName();

    /**字节数组缓存。*/
    private byte[] mBuffer = null;

    /**构造函数，BytesBuffer的构造函数。*/
    public BytesBuffer() {
    }

    /**拷贝构造函数，将传入的BytesBuffer实例拷贝。
     * 
     * @param buffer BytesBuffer 传入的BytesBuffer的实例。
     */
    public BytesBuffer(BytesBuffer buffer) {
        if (buffer != null) {
            // The source bytes are copied one by one, so later reads or writes on either buffer
            // leave the other alone; a source with null storage gives an empty copy.
            mBuffer = _copyBytesBuffer(buffer.mBuffer);
        } else {
            Log.w(TAG, "BytesBuffer(): parameter buffer is null.");
        }
    }

    /**获取存储的字节数组。
     * 
     * @return byte[] 存储的字节数组。
     */
    public byte[] getBuffer() {
        // Returns the stored array itself, not a copy, so changing it changes the buffer; null
        // when empty.
        return mBuffer;
    }

    /**设置字节数组到BytesBuffer实例中。
     * 
     * @param buffer byte[] 要设置到BytesBuffer实例的字节数组。
     */
    public void setBuffer(byte[] buffer) {
        // Keeps the caller's array by reference, without copying it.
        mBuffer = buffer;
    }

    /**将传入的字节数据写入到内存中。
     * 
     * @param data byte[] 待写入的字节数组。
     * @return int 写入后缓存中的字节总数，0为失败。
     */
    public int write(byte[] data) {
        int size = 0;

        if (data == null || data.length <= 0) {
            Log.w(TAG, "write(): parameter data is null.");
        } else {
            // Example: with 3 bytes stored, writing 4 allocates 7, copies the old 3 to index 0 and
            // the new 4 from index 3, and returns 7, the total rather than the count just written.
            if (mBuffer != null) {
                byte[] bytesTemp = mBuffer;
                size = data.length + bytesTemp.length;
                mBuffer = new byte[size];
                System.arraycopy(bytesTemp, 0, mBuffer, 0, bytesTemp.length);
                System.arraycopy(data, 0, mBuffer, bytesTemp.length, data.length);
            } else {
                size = data.length;
                mBuffer = new byte[size];
                System.arraycopy(data, 0, mBuffer, 0, size);
            }
        }

        return size;
    }

    /**读取指定大小的字节数组。
     * 
     * @param size int 待读取的字节数组大小，必须大于零。
     * @return byte[] 返回读取的字节数组。
     */
    public byte[] read(int size) {
        byte[] result = null;

        // On any failure nothing is consumed and null is returned, so asking for too much never
        // partly drains the buffer.
        if (size <= 0 || mBuffer == null || mBuffer.length < size) {
            if (mBuffer == null) {
                Log.w(TAG, "read(): mBuffer is null.");
            } else if (mBuffer.length < size) {
                Log.w(TAG, "read(): mBuffer.length is smaller then size.");
            }
            if (size <= 0) {
                Log.w(TAG, "read(): size is smaller then 0.");
            }
        } else {
            byte[] bytesTemp = mBuffer;
            result = new byte[size];
            System.arraycopy(bytesTemp, 0, result, 0, size);

            // Example: with 10 bytes stored, read(4) returns bytes 0 to 3 and keeps the last 6 as
            // a new array; reading all 10 sets the storage back to null, the empty state.
            if (size == bytesTemp.length) {
                mBuffer = null;
            } else {
                mBuffer = new byte[bytesTemp.length - size];
                System.arraycopy(bytesTemp, size, mBuffer, 0, bytesTemp.length - size);
            }
        }

        return result;
    }

    /**复制字节数组，src为null时返回null。*/
    private byte[] _copyBytesBuffer(byte[] src) {
        byte[] result = null;

        if (src != null) {
            int size = src.length;
            result = new byte[size];
            for (int i = 0; i < size; i++) {
                result[i] = src[i];
            }
        } else {
            Log.w(TAG, "_copyBytesBuffer(): parameter src is null.");
        }

        return result;
    }
}

/*
 * Fetches an XML detail document for one programme from a caller-supplied URL and builds a single
 * EpgDetailData from it. start() creates a PullXmlParserThread with an anonymous
 * PullXmlParserCallback and starts it. That parser callback keeps one flag per element name, set
 * to 1 in startFlag and 0 in endFlag. text() then writes each text chunk into the detail object or
 * into the current source entry, depending on which flags are 1. startDocument, endDocument and
 * haveError are forwarded to the caller's callback, with endDocument carrying the filled detail.
 * interrupt() reaches only the thread from the most recent start().
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.EpgDetailData;
import com.zalritix.istouch.framework.xml.PullXmlParserCallback;
import com.zalritix.istouch.framework.xml.PullXmlParserError;
import com.zalritix.istouch.framework.xml.PullXmlParserThread;

import java.util.Map;

/**
 * 通过HTTP请求取得EPG详细信息
 */
public class HttpGetEpgDetail
{
    // 请求&解析服务器数据的线程
    private PullXmlParserThread mParserThread = null;
    
    // Callback接口类
    private HttpGetEpgDetailCallback mCallback = null;
    private final String TAG = HttpGetEpgDetail.class.getSimpleName();
    
    // 构造
    public HttpGetEpgDetail()
    {
        Log.d(TAG, "HttpGetEpgDetail() start");
        Log.d(TAG, "HttpGetEpgDetail() end");
    }
    
    /**
     * 开始请求&解析服务器数据
     */
    public boolean start(final HttpGetEpgDetailCallback callback, String url)
    {
        Log.d(TAG, "start() start");
        // True only means the parser thread was created and started; parsed data and parse errors
        // arrive later through the callback. A null callback or URL returns false without creating
        // a thread.
        boolean result = false;
        
        if (null != callback && url != null)
        {
            // 先保存接口
            mCallback = callback;
            
            // 创建请求线程
            mParserThread = new PullXmlParserThread(0, new PullXmlParserCallback()
            {
                // <Service>节点
                protected int mService = -1;
                // <id>节点
                protected int mId = -1;
                // <name>节点
                protected int mName = -1;
                // <length>节点
                protected int mLength = -1;
                // <type>节点
                protected int mType = -1;
                // <class>节点
                protected int mClass = -1;
                // <zone>节点
                protected int mZone = -1;
                // <director>节点
                protected int mDirector = -1;
                // <actor>节点
                protected int mActor = -1;
                // <releaseDate>节点
                protected int mReleaseDate = -1;
                // <productPrice>节点
                protected int mProductPrice = -1;
                // <productName>节点
                protected int mProductName = -1;
                // <productType>节点
                protected int mProductType = -1;
                // <picurl>节点
                protected int mPicurl = -1;
                // <information>节点
                protected int mInformation = -1;
                // <relationlist>节点
                protected int mRelationlist = -1;
                
                // <sources>节点
                protected int mSources = -1;
                // <source>节点
                protected int mSource = -1;
                // <actionURL>节点
                protected int mActionURL = -1;
                
                // <fileSize>节点
                protected long mFileSize = -1;
                
                // <action>节点
                
                protected int mAction = -1;
                
                // 详细信息
                protected EpgDetailData mDetailsInfo = new EpgDetailData();
                
                // Source entry being filled. It is created when a source element opens and added
                // to the detail's player list when it closes, so it is non-null while the source
                // flag is 1.
                protected EpgDetailData.PlayerInfo mPlayinfo = null;
                
                @Override
                public void startDocument()
                {
                    // Forwarded straight to the callback passed to start(), not through the
                    // mCallback field; the same holds for endDocument and haveError.
                    callback.startDocument();
                }
                
                // Each flag starts at -1 (element never opened), becomes 1 while its element is
                // open, and 0 after it closes. text() relies on the difference between -1 and 0
                // for the sources flag. Names are compared exactly and case-sensitively, and any
                // other element name is ignored.
                @Override
                public void startFlag(String nodeName, Map<String, String> attribute)
                {
                    if (nodeName.equals("Service"))
                    {
                        mService = 1;
                    }
                    else if (nodeName.equals("id"))
                    {
                        mId = 1;
                    }
                    else if (nodeName.equals("name"))
                    {
                        mName = 1;
                    }
                    else if (nodeName.equals("length"))
                    {
                        mLength = 1;
                    }
                    else if (nodeName.equals("type"))
                    {
                        mType = 1;
                    }
                    else if (nodeName.equals("class"))
                    {
                        mClass = 1;
                    }
                    else if (nodeName.equals("zone"))
                    {
                        mZone = 1;
                    }
                    else if (nodeName.equals("director"))
                    {
                        mDirector = 1;
                    }
                    else if (nodeName.equals("actor"))
                    {
                        mActor = 1;
                    }
                    else if (nodeName.equals("releaseDate"))
                    {
                        mReleaseDate = 1;
                    }
                    else if (nodeName.equals("productPrice"))
                    {
                        mProductPrice = 1;
                    }
                    else if (nodeName.equals("productName"))
                    {
                        mProductName = 1;
                    }
                    else if (nodeName.equals("productType"))
                    {
                        mProductType = 1;
                    }
                    else if (nodeName.equals("picurl"))
                    {
                        mPicurl = 1;
                    }
                    else if (nodeName.equals("information"))
                    {
                        mInformation = 1;
                    }
                    else if (nodeName.equals("relationlist"))
                    {
                        mRelationlist = 1;
                    }
                    else if (nodeName.equals("sources"))
                    {
                        mSources = 1;
                    }
                    else if (nodeName.equals("source"))
                    {
                        mSource = 1;
                        // Each source element gets a fresh PlayerInfo, so values from one source
                        // are not carried into the next.
                        mPlayinfo = new EpgDetailData.PlayerInfo();
                    }
                    else if (nodeName.equals("fileSize"))
                    {
                        // mFileSize is a long but serves only as an open/closed flag, like the int
                        // flags.
                        mFileSize = 1;
                    }
                    else if (nodeName.equals("action"))
                    {
                        mAction = 1;
                    }
                    else if (nodeName.equals("actionURL"))
                    {
                        mActionURL = 1;
                    }
                }
                
                @Override
                public void endFlag(String nodeName)
                {
                    // Closing resets a flag to 0, not -1, so later checks can tell an element that
                    // has closed from one never seen.
                    if (nodeName.equals("Service"))
                    {
                        mService = 0;
                    }
                    else if (nodeName.equals("id"))
                    {
                        mId = 0;
                    }
                    else if (nodeName.equals("name"))
                    {
                        mName = 0;
                    }
                    else if (nodeName.equals("length"))
                    {
                        mLength = 0;
                    }
                    else if (nodeName.equals("type"))
                    {
                        mType = 0;
                    }
                    else if (nodeName.equals("class"))
                    {
                        mClass = 0;
                    }
                    else if (nodeName.equals("zone"))
                    {
                        mZone = 0;
                    }
                    else if (nodeName.equals("director"))
                    {
                        mDirector = 0;
                    }
                    else if (nodeName.equals("actor"))
                    {
                        mActor = 0;
                    }
                    else if (nodeName.equals("releaseDate"))
                    {
                        mReleaseDate = 0;
                    }
                    else if (nodeName.equals("productPrice"))
                    {
                        mProductPrice = 0;
                    }
                    else if (nodeName.equals("productName"))
                    {
                        mProductName = 0;
                    }
                    else if (nodeName.equals("productType"))
                    {
                        mProductType = 0;
                    }
                    else if (nodeName.equals("picurl"))
                    {
                        mPicurl = 0;
                    }
                    else if (nodeName.equals("information"))
                    {
                        mInformation = 0;
                    }
                    else if (nodeName.equals("relationlist"))
                    {
                        mRelationlist = 0;
                    }
                    else if (nodeName.equals("sources"))
                    {
                        mSources = 0;
                    }
                    else if (nodeName.equals("source"))
                    {
                        mSource = 0;
                        
                        // Appends the finished source entry even if none of its fields received
                        // text, then clears the reference until the next source opens.
                        mDetailsInfo.mPlayerList.add(mPlayinfo);
                        mPlayinfo = null;
                    }
                    else if (nodeName.equals("fileSize"))
                    {
                        mFileSize = 0;
                    }
                    else if (nodeName.equals("action"))
                    {
                        mAction = 0;
                    }
                    else if (nodeName.equals("actionURL"))
                    {
                        mActionURL = 0;
                    }
                }
                
                // Routes each text chunk by which flags are open. productPrice uses
                // Integer.valueOf and fileSize uses Long.valueOf, so non-numeric text such as
                // "12.5" or an empty string throws NumberFormatException, and text() does not
                // catch it.
                @Override
                public void text(String text)
                {
                    // 保存节点值
                    if (mService == 1 && mSources == -1)
                    {
                        // Top-level fields are stored only while Service is open and before any
                        // sources element has opened. Once the sources flag leaves -1, text
                        // outside a source element matches neither branch and is dropped. Checks
                        // run in order and the first open flag wins; for example, text read while
                        // both name and id are open goes to mMovieName. Length text is stored with
                        // a fixed unit suffix appended.
                        if (mName == 1)
                        {
                            // 取得影片名
                            mDetailsInfo.mMovieName = text;
                        }
                        else if (mId == 1)
                        {
                            // 取得id
                            mDetailsInfo.mId = text;
                        }
                        else if (mLength == 1)
                        {
                            // 取得长度
                            mDetailsInfo.mLength = text + "分钟";
                        }
                        else if (mType == 1)
                        {
                            // 取得type
                            mDetailsInfo.mType = text;
                        }
                        else if (mClass == 1)
                        {
                            // Class text is split on a literal pipe and appended, so "A|B" adds
                            // two entries. Trailing empties are dropped ("A|B|" still adds two),
                            // but "|A" adds an empty first entry and empty text adds one empty
                            // string. Because entries are appended, repeated class elements
                            // accumulate in one list.
                            String result[] = text.split("\\|");
                            
                            for (int i = 0; i < result.length; i++)
                            {
                                // 取得class
                                mDetailsInfo.mClassList.add(result[i]);
                            }
                        }
                        else if (mZone == 1)
                        {
                            // Same pipe splitting as for class, appended to the zone list.
                            String result[] = text.split("\\|");
                            
                            for (int i = 0; i < result.length; i++)
                            {
                                // 取得zone
                                mDetailsInfo.mZoneList.add(result[i]);
                            }
                        }
                        else if (mDirector == 1)
                        {
                            // Same pipe splitting, appended to the director list.
                            String result[] = text.split("\\|");
                            
                            for (int i = 0; i < result.length; i++)
                            {
                                // 取得director
                                mDetailsInfo.mDirectorList.add(result[i]);
                            }
                        }
                        else if (mActor == 1)
                        {
                            // Same pipe splitting, appended to the actor list.
                            String result[] = text.split("\\|");
                            
                            for (int i = 0; i < result.length; i++)
                            {
                                // 取得actor
                                mDetailsInfo.mActorList.add(result[i]);
                            }
                        }
                        else if (mReleaseDate == 1)
                        {
                            // 取得releaseDate
                            mDetailsInfo.mReleaseDate = text;
                        }
                        else if (mPicurl == 1)
                        {
                            // 取得picurl
                            mDetailsInfo.mThumPath = text;
                        }
                        else if (mInformation == 1)
                        {
                            // 取得information
                            mDetailsInfo.mInformation = text;
                        }
                        else if (mProductPrice == 1)
                        {
                            // 取得productPrice
                            mDetailsInfo.mProductPrice = Integer.valueOf(text);
                        }
                        else if (mProductName == 1)
                        {
                            // 取得productName
                            mDetailsInfo.mProductName = text;
                        }
                        else if (mProductType == 1)
                        {
                            // 取得productType
                            mDetailsInfo.mProductType = text;
                        }
                        else if (mRelationlist == 1)
                        {
                            // 取得relationlist
                            mDetailsInfo.mRelationlist = text;
                        }
                    }
                    else if (mService == 1 && mSources == 1 && mSource == 1)
                    {
                        // Inside a source element the id and name flags are reused for the
                        // source's own id and name, and here id is tested before name. Both
                        // sources and source must be open, so text of a source element outside
                        // sources is ignored, even though the entry is still created and appended.
                        if (mId == 1)
                        {
                            mPlayinfo.mId = text;
                        }
                        else if (mName == 1)
                        {
                            mPlayinfo.mName = text;
                        }
                        else if (mActionURL == 1)
                        {
                            mPlayinfo.mUrl = text;
                        }
                        else if (mAction == 1)
                        {
                            mPlayinfo.mAction = text;
                        }
                        else if (mFileSize == 1)
                        {
                            mPlayinfo.mFileSize = Long.valueOf(text);
                        }
                    }
                }
                
                @Override
                public void endDocument()
                {
                    // Hands over the one detail object built by this parser callback; each start()
                    // builds a new parser callback with its own EpgDetailData, so earlier results
                    // are not overwritten.
                    callback.endDocument(mDetailsInfo);
                }
                
                @Override
                public void haveError(PullXmlParserError errorType)
                {
                    // The parser's error type is passed on unchanged; any partly filled detail is
                    // not delivered on this path.
                    callback.haveError(errorType);
                }
            }, url);
            
            // 开始线程
            mParserThread.start();
            result = true;
        }
        
        Log.d(TAG, "start() end");
        return result;
    }
    
    /**
     * 中断请求&发送
     */
    public void interrupt()
    {
        Log.d(TAG, "interrupt() start");
        
        // Before any start(), mParserThread is null; the resulting NullPointerException is caught
        // and printed, so the call has no other effect. A thread replaced by a later start() is
        // not reached.
        try
        {
            // 中断线程
            mParserThread.interrupt();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        Log.d(TAG, "interrupt() end");
    }
}

/*
 * Fetches an XML document from a caller-supplied URL and turns each menu element into a VideoInfo
 * with a display name and a numeric id. start() launches a PullXmlParserThread whose anonymous
 * callback tracks open elements with 1/0 flags. That callback builds the list in the outer field
 * videoInfoList and forwards startDocument, endDocument (with that list) and haveError to the
 * callback passed to start().
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.VideoInfo;
import com.zalritix.istouch.framework.xml.PullXmlParserCallback;
import com.zalritix.istouch.framework.xml.PullXmlParserError;
import com.zalritix.istouch.framework.xml.PullXmlParserThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpGetRelationInfo
{
    private PullXmlParserThread mParserThread = null;
    
    private HttpGetRelationCallback mCallback = null;
    
    private final String TAG = HttpGetRelationInfo.class.getSimpleName();
    
    /**
     * Rebuilt at each parse's startDocument and handed over at endDocument. It belongs to the
     * whole instance, so overlapping start() calls share this one field.
     */
    private List<VideoInfo> videoInfoList;
    
    // 构造
    public HttpGetRelationInfo()
    {
        Log.d(TAG, "HttpGetEpgDetail() start");
        Log.d(TAG, "HttpGetEpgDetail() end");
    }
    
    public boolean start(final HttpGetRelationCallback callback, String url)
    {
        Log.d(TAG, "start() start");
        boolean result = false;
        
        if (null != callback && url != null)
        {
            mCallback = callback;
            mParserThread = new PullXmlParserThread(0, new PullXmlParserCallback()
            {
                // <Service>节点
                protected int mService = -1;
                // <id>节点
                protected int mId = -1;
                // <name>节点
                protected int mName = -1;
                
                private int mMenu = -1;
                
                protected VideoInfo videoInfo;
                
                @Override
                public void startDocument()
                {
                    // Creating the list here rather than in start() gives each parsed document an
                    // empty list before any menu element is added.
                    videoInfoList = new ArrayList<VideoInfo>();
                    callback.startDocument();
                }
                
                @Override
                public void startFlag(String nodeName, Map<String, String> attribute)
                {
                    if (nodeName.equals("Service"))
                    {
                        mService = 1;
                    }
                    else if (nodeName.equals("menu"))
                    {
                        mMenu = 1;
                        // The entry is added as soon as its menu opens, so a menu with no name or
                        // id text still appears in the list, holding whatever a new VideoInfo
                        // holds.
                        videoInfo = new VideoInfo();
                        videoInfoList.add(videoInfo);
                    }
                    else if (nodeName.equals("id"))
                    {
                        mId = 1;
                    }
                    else if (nodeName.equals("name"))
                    {
                        mName = 1;
                    }
                }
                
                @Override
                public void endFlag(String nodeName)
                {
                    if (nodeName.equals("Service"))
                    {
                        mService = 0;
                    }
                    else if (nodeName.equals("menu"))
                    {
                        mMenu = 0;
                    }
                    else if (nodeName.equals("id"))
                    {
                        mId = 0;
                    }
                    else if (nodeName.equals("name"))
                    {
                        mName = 0;
                    }
                }
                
                @Override
                public void text(String text)
                {
                    // 保存节点值
                    if (mService == 1 && mMenu == 1)
                    {
                        // Only text inside an open menu within an open Service is used. Name and
                        // id are separate if-tests rather than else-if, so text arriving while
                        // both flags are open sets both.
                        if (mName == 1)
                        {
                            videoInfo.setDisplayName(text);
                        }
                        if (mId == 1)
                        {
                            try
                            {
                                // An id that is not a decimal integer, such as "12a" or an empty
                                // string, is logged and skipped; the entry's id is left as it was
                                // and parsing continues.
                                videoInfo.setId(Integer.parseInt(text));
                            }
                            catch (Exception e)
                            {
                                Log.d(TAG, "Integer.parseInt : ", e);
                            }
                        }
                    }
                }
                
                @Override
                public void endDocument()
                {
                    callback.endDocument(videoInfoList);
                }
                
                @Override
                public void haveError(PullXmlParserError errorType)
                {
                    callback.haveError(errorType);
                }
            }, url);
            
            // 开始线程
            mParserThread.start();
            // True only means the thread was started; the list arrives later through endDocument.
            result = true;
        }
        
        Log.d(TAG, "start() end");
        return result;
    }
}

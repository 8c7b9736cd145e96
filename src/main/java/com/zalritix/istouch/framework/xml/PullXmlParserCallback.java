/*
 * Callbacks that a pull-style XML parser reports to: document start and end, each flag with a
 * string map, text, flag end, and errors.
 */
package com.zalritix.istouch.framework.xml;

import java.util.Map;

/**
 * Description:回调接口
 */
public interface PullXmlParserCallback {
    void startDocument();
    void endDocument();
    void startFlag(String flag,Map<String, String> info);
    void text(String text);
    void endFlag(String flag);
    void haveError(PullXmlParserError error);
}

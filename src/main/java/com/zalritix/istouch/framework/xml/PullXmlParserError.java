/*
 * Error kinds passed to PullXmlParserCallback.haveError; ERROR_URL is the only constant.
 */
package com.zalritix.istouch.framework.xml;

/**
 * Description:Pull xml解析的错误类
 */
public enum PullXmlParserError {
    ERROR_URL,
}

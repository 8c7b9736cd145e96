/*
 * Queries a local HTTP interface for a server URL chosen by a service name and for the device ID.
 * Each method opens its own HttpURLConnection with a 2 s connect and 1 s read timeout, joins the
 * response lines with no separator and returns the text. executeGet and executeHttpPost send the
 * same query, as GET and as POST; executeGetDeviceId uses a fixed command. No state is shared
 * between calls. Calls block on the network, so Android requires them off the main thread.
 */
package com.zalritix.android.mtpi.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetHostUrl {
	private static final String TAG = "GetHostUrl";
    /**
     * The caller's argument is appended raw after "Srv=", without URL encoding.
     */
    private final String preLink = "http://127.0.0.1:8070/Interface.mfg?Cmd=IGetTMSServerUrl&Srv=";

    public GetHostUrl() {
        Log.d(TAG, "-----GetHostURL was new-----");
    }

    // Get Host by MappingType
    public String executeGet(String urlStr) {

        // Null or empty input returns "" without any request. For input "X" the query ends in
        // "Srv=X", and a response of lines "a" and "b" returns "ab".
        String theCompletURL = "";
        if (!(urlStr == null || urlStr.equals(""))) {

            StringBuffer sb = new StringBuffer();
            String line = null;
            String localUrl = preLink + urlStr;
            BufferedReader reader = null;
            try {
                URL url = new URL(localUrl);
                Log.d(TAG, "localUrl--->>" + localUrl);
                HttpURLConnection urlConn = (HttpURLConnection) url
                        .openConnection();
                // Timeouts are in milliseconds; exceeding either throws and lands in the catch
                // below.
                urlConn.setConnectTimeout(2 * 1000);
                urlConn.setReadTimeout(1 * 1000);
                reader = new BufferedReader(new InputStreamReader(
                        urlConn.getInputStream()));

                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                Log.d(TAG, "sb.toString()--->>" + sb.toString());
            } catch (Exception e) {
                // Any failure discards partial data, so the caller gets "" rather than a truncated
                // response.
                sb = new StringBuffer();
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            theCompletURL = sb.toString();
        }
        return theCompletURL;
    }

    // Get Host by a POST request to the local interface
    public String executeHttpPost(String urlStr) {
        // Splits the full link at the first '?': the part before becomes the POST URL and the
        // query string after it becomes the form-encoded body. Unlike executeGet, any exception
        // leaves result null.
        InputStreamReader in = null;
        HttpURLConnection connection = null;
        String result = null;
        String localUrl = preLink + urlStr;
        Log.d(TAG, "localurl-->>" + localUrl);
        // 判断传入的链接是否为空
        if ((localUrl != null) && (!localUrl.equals(""))) {
            // http地址
            String httpurl = localUrl.substring(0, localUrl.indexOf("?"));
            // 参数
            String param = localUrl.substring(localUrl.indexOf("?") + 1);
            try {
                URL postUrl = new URL(httpurl);
                // 打开连接
                connection = (HttpURLConnection) postUrl.openConnection();
                connection.setConnectTimeout(2 * 1000);
                connection.setReadTimeout(1 * 1000);
                // 设置是否输入,输出
                connection.setDoInput(true);
                // Output must be enabled before getOutputStream for a request body to be written.
                connection.setDoOutput(true);
                // 设置请求方式
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                connection.setRequestProperty("Charset", "utf-8");
                // writeBytes keeps only the low 8 bits of each char, so the parameter text is
                // expected to be ASCII.
                DataOutputStream dop = new DataOutputStream(
                        connection.getOutputStream());
                // 写参数到服务器
                dop.writeBytes(param);
                dop.flush();
                // The body is complete once the stream is closed; getInputStream then sends the
                // request and waits for the reply.
                dop.close();
                // 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成
                in = new InputStreamReader(connection.getInputStream());
                // 读取返回字符串
                BufferedReader bufferedReader = new BufferedReader(in);
                StringBuffer strBuffer = new StringBuffer();
                String temp = null;
                while ((temp = bufferedReader.readLine()) != null) {
                    strBuffer.append(temp);
                }
                result = strBuffer.toString();
                Log.d(TAG, "result-->>" + result);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Disconnecting in finally releases the connection whether reading succeeded or
                // threw.
                if (connection != null) {
                    connection.disconnect();
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Holds the joined response lines, or null if any step failed.
            return result;
        } else {
            return "";
        }
    }

    // Get DeviceID
    public String executeGetDeviceId() {
        // 本地连接
        String theCompletURL = "";
        // Same GET flow as executeGet, but the command takes no parameter; failure yields "".
        String localUrl = "http://127.0.0.1:8070/Interface.mfg?Cmd=IGetDeviceID";
        if (!(localUrl == null || localUrl.equals(""))) {
            StringBuffer sb = new StringBuffer();
            String line = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(localUrl);
                Log.d(TAG, "IdlocalUrl--->>" + localUrl);
                HttpURLConnection urlConn = (HttpURLConnection) url
                        .openConnection();
                urlConn.setConnectTimeout(2 * 1000);
                urlConn.setReadTimeout(1 * 1000);
                reader = new BufferedReader(new InputStreamReader(
                        urlConn.getInputStream()));

                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (Exception e) {
                // Resetting drops any lines read before the error, so a failure returns "".
                sb = new StringBuffer();
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            theCompletURL = sb.toString();
        }
        return theCompletURL;
    }
}

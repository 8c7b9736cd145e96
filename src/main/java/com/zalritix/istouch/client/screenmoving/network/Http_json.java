/*
 * Sends HTTP requests and returns the response body as a string. get reads the body through
 * HttpURLConnection and joins its lines. The two post overloads send a JSONObject as a UTF-8 JSON
 * body through DefaultHttpClient and return a body only for status 200. All three methods reject a
 * null or empty URL with IllegalArgumentException before opening any connection, and they pass
 * every other exception to the caller unchanged. Each call blocks until the response has been read
 * or an exception is thrown.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Http_json {
	/**
	 * 20 * 1000 = 20000 milliseconds, the same figure that the two-argument post writes as
	 * literals for its timeouts. The three-argument post has a parameter of the same name, which
	 * hides this field.
	 */
	public static int timeOut = 20 * 1000;
	private static String TAG = Http_json.class.getSimpleName();

	/**
	 * get方式访问网络获取数据
	 * 
	 * @param url
	 *            访问的地址
	 * @param param
	 *            访问的参数
	 * @return 返回数据
	 * @throws IllegalArgumentException 参数错误异常
	 * @throws ClientProtocolException 结果解析错误异常
	 * @throws IOException IO错误异常
	 * @throws Exception 其他异常
	 */
	public static String get(String url, String param)throws IllegalArgumentException, ClientProtocolException, IOException, Exception {
		Log.d(TAG, "get() start");
		Log.d(TAG, "get()----utl:" + url + " /r/n param:" + param);
		String result = null;
		StringBuffer buff = new StringBuffer();

		if (null == url || url.length() <= 0) {
			Log.e(TAG, "get(): url is null!");
			throw new IllegalArgumentException();
		}

		try {
			String uri = url;
			// 去掉空格，处理一些传进来的url 有空格的情况
			uri = uri.replace(" ", "%20");
			Log.d(TAG, "get() uri = " + uri);
			URL url_all = new URL(uri);
			HttpURLConnection conn = (HttpURLConnection) url_all
					.openConnection();

			conn.setDoInput(true);
			// 设置请求方式 get/post
			conn.setRequestMethod("GET");
			conn.setUseCaches(false);
			// Redirects are followed by the connection itself, so the conn.getURL() value logged
			// below can differ from the requested address.
			conn.setInstanceFollowRedirects(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// 创建连接
			conn.connect();
			// 获取返回信息
			Log.i(TAG, conn.getURL() + "");
			// For an error status such as 404 or 500, getInputStream throws an IOException instead
			// of returning the body, so get never returns an error page. The reader decodes the
			// body with the platform default charset.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			String lines;
			// readLine strips line terminators and nothing adds them back, so a body of "a\nb" is
			// returned as "ab".
			while ((lines = reader.readLine()) != null) {
				buff.append(lines);
			}
			reader.close();
			// 断开链接
			conn.disconnect();
			result = buff.toString();
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (ClientProtocolException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}

		Log.d(TAG, "get()----result:" + result);
		Log.d(TAG, "get() end");
		return result;
	}

	/**
	 * Post方式访问网络获取数据
	 * 
	 * @param url
	 *            访问的地址
	 * @param json
	 *            访问的参数
	 * @return 返回数据
	 * @throws IllegalArgumentException 参数错误异常
	 * @throws ClientProtocolException 结果解析错误异常
	 * @throws IOException IO错误异常
	 * @throws Exception 其他异常
	 */
	public static String post(String url, JSONObject json)throws IllegalArgumentException, ClientProtocolException, IOException, Exception {
		Log.d(TAG, "post() start");
		Log.d(TAG, "post()----url:" + url + " /r/n json:" + json);
		String result = null;
		StringEntity entity;

		if (null == url || url.length() <= 0) {
			Log.e(TAG, "post(): url is null!");
			throw new IllegalArgumentException();
		}

		try {
			String uri = url;
			Log.d(TAG, "post() uri = " + uri);
			HttpPost method = new HttpPost(uri);
			// json.length() counts keys, so an empty {} sends no body at all, the same as a null
			// json.
			if (null != json && json.length() > 0) {
				entity = new StringEntity(json.toString(), "UTF-8");
				entity.setContentEncoding("UTF-8");
				entity.setContentType("application/json");
				method.setEntity(entity);
			} else {
				Log.d(TAG, "post() param is null.");
			}
			DefaultHttpClient httpClient = new DefaultHttpClient();

			// 设置连接超时和 Socket 超时,以毫秒为单位
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 20000);

			// A new DefaultHttpClient is built for each call, with 20000 ms allowed for connecting
			// and 20000 ms for waiting on the socket. A stalled server therefore ends in an
			// IOException after about 20 seconds.
			HttpResponse httpResponse = httpClient.execute(method);
			StatusLine stateLine = httpResponse.getStatusLine();
			if (null != stateLine) {
				int state = stateLine.getStatusCode();
				// Only status 200 yields a body. Any other status, for example 201 or 404, is
				// logged and null is returned instead of an exception, so callers must check for
				// null.
				if (state == HttpStatus.SC_OK) {
					// EntityUtils.toString reads the whole entity using the charset in its
					// Content-Type, or ISO-8859-1 when none is given.
					result = EntityUtils.toString(httpResponse.getEntity());
				} else {
					Log.e(TAG, "post(): state: " + state);
				}
			} else {
				Log.e(TAG, "post(): stateLine is null!");
			}
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (ClientProtocolException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}

		Log.d(TAG, "post()----result:" + result);
		Log.d(TAG, "post() end");
		return result;
	}

	/**
	 * Post方式访问网络获取数据
	 * 
	 * @param url
	 *            访问的地址
	 * @param json
	 *            访问的参数
	 * @param timeOut
	 *            超时时间，毫秒
	 * @return 返回数据
	 * @throws IllegalArgumentException 参数错误异常
	 * @throws ClientProtocolException 结果解析错误异常
	 * @throws IOException IO错误异常
	 * @throws Exception 其他异常
	 */
	public static String post(String url, JSONObject json, int timeOut)throws IllegalArgumentException, ClientProtocolException, IOException, Exception {
		Log.d(TAG, "post() start");
		Log.d(TAG, "post()----url:" + url + " /r/n json:" + json + " /r/n timeOut:" + timeOut);
		String result = null;
		StringEntity entity;

		if (null == url || url.length() <= 0) {
			Log.e(TAG, "post(): url is null!");
			throw new IllegalArgumentException();
		}

		try {
			String uri = url;
			Log.d(TAG, "post() uri = " + uri);
			HttpPost method = new HttpPost(uri);
			if (null != json && json.length() > 0) {
				entity = new StringEntity(json.toString(), "UTF-8");
				entity.setContentEncoding("UTF-8");
				entity.setContentType("application/json");
				method.setEntity(entity);
			} else {
				Log.d(TAG, "post() param is null.");
			}
			DefaultHttpClient httpClient = new DefaultHttpClient();

			// 设置连接超时和 Socket 超时,以毫秒为单位
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, timeOut);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, timeOut);

			// The caller's timeOut, in milliseconds, is applied to both the connect and the socket
			// timeout. HttpClient treats 0 as no timeout, so post(url, json, 0) can wait
			// indefinitely.
			HttpResponse httpResponse = httpClient.execute(method);
			StatusLine stateLine = httpResponse.getStatusLine();
			if (null != stateLine) {
				int state = stateLine.getStatusCode();
				if (state == HttpStatus.SC_OK) {
					result = EntityUtils.toString(httpResponse.getEntity());
				} else {
					Log.e(TAG, "post(): state: " + state);
				}
			} else {
				Log.e(TAG, "post(): stateLine is null!");
			}
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (ClientProtocolException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}

		Log.d(TAG, "post()----result:" + result);
		Log.d(TAG, "post() end");
		return result;
	}
}

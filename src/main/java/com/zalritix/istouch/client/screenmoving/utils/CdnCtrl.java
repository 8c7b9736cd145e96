package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Cdn 控制
 * 
 */
public class CdnCtrl {
	/** 日志TAG */
	private static final String TAG = "CdnCtrl";

	/** HTTP客户端 */
	private DefaultHttpClient client;

	/** 端口号 */
	public static int CdnPort = 8090;

	/**
	 * 获取服务器返回的数据
	 * 
	 * @param url
	 *            请求地址
	 * @return 返回的数据
	 */
	private String Get(String url) {
		String result = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// 设置连接时间
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			// Connecting may take up to 10000 ms and each socket read up to 20000 ms before an
			// exception is raised.
			HttpConnectionParams.setSoTimeout(httpParameters, 20000);
			// 设置超时连接http
			HttpGet method = new HttpGet(url);
			client = new DefaultHttpClient(httpParameters);
			HttpResponse httpResponse = client.execute(method);
			// The field is cleared right after execute, so forceCloseConn only has an effect while
			// the request is sent and its response awaited.
			client = null;
			int state = httpResponse.getStatusLine().getStatusCode();
			if (state == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity());
			} else {
				Log.e(TAG, "Get(): state: " + state);
			}

		} catch (Exception e) {
			// Any failure, including a timeout or a shutdown by forceCloseConn, is logged and
			// turned into a null result.
			Log.e(TAG, "Http Get error");
			e.printStackTrace();
		}

		return result;
	}

	public void forceCloseConn() {
		if (client != null) {
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * 打开文件
	 * 
	 * @param Url
	 *            路径
	 * @return 服务器返回数据
	 */
	public String Open(String Url) {
		Log.d(TAG, "Open() start");

		// Url is appended without encoding, so it must already be fit for a query string; an &
		// inside it would start another parameter.
		String request = "http://127.0.0.1:" + CdnPort
				+ "/Interface.mfg?Cmd=Play&Url=" + Url;

		Log.d(TAG, "[GEFO_JAVA] CdnCtrl.Open(): request = " + request);

		String result = Get(request);
		// The reply "error" is matched ignoring case, so "ERROR" also gives null.
		if ((result != null) && (result.equalsIgnoreCase("error"))) {
			result = null;
		}
		return result;
	}

	/**
	 * Seek
	 * 
	 * @return true: 成功； false：失败
	 */
	public boolean Seek() {
		Log.d(TAG, "Seek() start");

		boolean res = false;

		String request = "http://127.0.0.1:" + CdnPort
				+ "/Interface.mfg?Cmd=Seek";

		Log.d(TAG, "[GEFO_JAVA] CdnCtrl.Seek(): request = " + request);

		String result = Get(request);
		if (null != result && result.equals("0")) {
			Log.d(TAG, "Seek() Ok");
			res = true;
		} else {
			Log.d(TAG, "Seek() Fail");
		}
		return res;
	}

	/**
	 * Close
	 * 
	 * @return true: 成功； false：失败
	 */
	public boolean Close() {
		Log.d(TAG, "Close() start");

		boolean res = false;

		String request = "http://127.0.0.1:" + CdnPort
				+ "/Interface.mfg?Cmd=Close";

		Log.d(TAG, "[GEFO_JAVA] CdnCtrl.Close(): request = " + request);

		String result = Get(request);
		if (null != result && result.equals("0")) {
			res = true;
			Log.d(TAG, "Close() Ok");
		} else {
			res = false;
			Log.d(TAG, "Close() Fail");
		}
		return res;
	}

	/**
	 * 设置文件访问权限
	 * 
	 * @param file
	 *            要设置的文件
	 */
	public static void setFileAccess(File file) {
		try {
			if (file.exists()) {
				// 755 gives the owner read, write and execute, and everyone else read and execute.
				String[] cmd = {"chmod", "755", file.getAbsolutePath()};
				Runtime runtime = Runtime.getRuntime();
				// Awaited, so that a copied program can be started right after.
				runtime.exec(cmd).waitFor();
			}
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拷贝资源文件
	 * 
	 * @param context
	 *            上下文
	 * @param assertFileName
	 *            资源文件名
	 * @param desFileName
	 *            保存的路径
	 * @param exec
	 *            是否添加可执行权限
	 * @return 拷贝结果,true 表示拷贝成功
	 */
	public static boolean copyAssetsFile(Context context,
			String assertFileName, String desFileName, boolean exec) {
		String dir = context.getFilesDir().getAbsolutePath();
		File f = new File(dir + "/" + desFileName);
		if (f.exists()) {
			f.delete();
		}
		// Parent folders are created only for non-executable copies, so an executable desFileName
		// must lie in a folder that already exists.
		if (!exec) {
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdirs();
			}
		}

		try {
			InputStream pBufin = context.getAssets().open(assertFileName);
			f.createNewFile();
			BufferedOutputStream pBufout = new BufferedOutputStream(
					new FileOutputStream(f), 1024 * 1024);
			byte[] buffer = new byte[1024 * 1024];
			int bytesRead;
			// The asset is copied in 1 MiB chunks until read reports the end of the stream.
			while ((bytesRead = pBufin.read(buffer, 0, buffer.length)) > 0) {
				pBufout.write(buffer, 0, bytesRead);
			}
			pBufout.flush();
			pBufin.close();
			pBufout.close();
		} catch (IOException e) {
			Log.i(TAG, dir + "/" + assertFileName + " file error:"
					+ e.getMessage());
			e.printStackTrace();
			return false;
		}
		if (exec) {
			setFileAccess(f);
		}
		return true;
	}
}

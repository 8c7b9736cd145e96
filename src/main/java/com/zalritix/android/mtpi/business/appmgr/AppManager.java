/*
 * Wraps system package, activity and wallpaper services behind one instance returned by
 * getInstance. start must be called first: it stores the Context that every method except
 * setBackground reads, and registers a receiver that passes package-added broadcasts to whatever
 * callback setCallback has set. stop unregisters that receiver. The query and launch methods go
 * through PackageManager and ActivityManager. Install and uninstall start system activities
 * through intents. downloadApp fetches an APK over HTTP GET into external storage, reports
 * progress to the optional listener, then hands the file to installApp.
 */
package com.zalritix.android.mtpi.business.appmgr;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AppManager {

    /**
     * Pairs a package name with its display label; getAppList builds one per installed non-system
     * package.
     */
    public static class AppInfo {
        public String mName=null;
        public String mPackageName=null;

        public AppInfo(String packageName, String name) {
            this.mPackageName = packageName;
            this.mName = name;
        }
    }

    private static final String TAG = AppManager.class.getSimpleName();

    /**
     * Created by the first getInstance call and then shared by every later caller.
     */
    private static AppManager mAppManager = null;
    /**
     * Read on each chunk in writeFile; when it is null, downloads run without progress reports.
     */
    private IShowDownLoadProgress showProgressListener = null;

    /**
     * Returns the same instance on every call after the first, so a context stored by start stays
     * visible to all callers.
     */
    public static AppManager getInstance() {
        if (null == mAppManager)
            mAppManager = new AppManager();
        return mAppManager;
    }

    /**
     * BroadcastReceiver
     * 
     * <p>
     * Forwards package-added broadcasts to the callback.
     * </p>
     * 
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        // The received intent is forwarded unchanged, so its data still holds the package: URI of
        // the added package.
        @Override
        public void onReceive(Context context, Intent intent) {

            // The callback is read when each broadcast arrives, so setCallback may be called
            // before or after start; with no callback the broadcast is dropped.
            if (null != mCallback) {
                mCallback.onMessage(intent);
            }
        }
    };

    /**
     * Assigned only by start; a call made before start that uses it throws, and that call's catch,
     * if it has one, turns this into a false or null result.
     */
    private Context mContext = null;

    private AppManagerCallback mCallback = null;

    /**
     * A null context returns false and leaves the receiver unregistered and mContext unchanged.
     */
    public boolean start(Context context) {

        Log.d(TAG, "start() start");
        boolean result = false;

        if (context != null) {
            mContext = context;

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            // Package-added broadcasts carry a package: data URI, and a filter with no data scheme
            // would not match intents that carry data.
            filter.addDataScheme("package");

            mContext.registerReceiver(mReceiver, filter);

            result = true;

        } else {
            Log.e(TAG, "start(): context is null!");
        }

        Log.d(TAG, "start() end");
        return result;
    }

    /**
     * Unregisters through the stored context, so it must follow a start call that returned true.
     */
    public void stop() {

        Log.d(TAG, "stop() start");

        mContext.unregisterReceiver(mReceiver);

        Log.d(TAG, "stop() end");
    }

    public void setCallback(AppManagerCallback callback) {

        Log.d(TAG, "setCallback() start");

        mCallback = callback;

        Log.d(TAG, "setCallback() end");
    }

    /**
     * get the app list info
     * 
     * @return list of app info in the system.
     */
    public synchronized ArrayList<AppInfo> getAppList() {

        Log.d(TAG, "getAppList() start");
        // Stays null if anything throws before the list is created, for example with no context;
        // otherwise the list may be empty, so callers must tell null from empty.
        ArrayList<AppInfo> result = null;

        try {
            PackageManager pm = this.mContext.getApplicationContext().getPackageManager();
            List<PackageInfo> packList = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
            result = new ArrayList<AppManager.AppInfo>();

            // A package whose flags include FLAG_SYSTEM gives a nonzero AND and is skipped; for
            // example, flags 0x1 with FLAG_SYSTEM 0x1 is excluded, and flags 0x0 is kept.
            for (PackageInfo pack : packList) {
                // ignore system app
                if ((pack.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    String appName = pack.applicationInfo.loadLabel(pm).toString();
                    String packName = pack.applicationInfo.packageName;
                    if ((null != appName) && (null != packName)) {
                        AppInfo info = new AppInfo(packName, appName);
                        result.add(info);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "getAppList() end");
        return result;
    }

    /**
     * start a app by pakage name
     */
    public synchronized boolean startApp(String pkgName) {

        Log.d(TAG, "startApp() start");
        boolean result = false;

        // get the package name
        if ((pkgName != null) && (pkgName.length() > 0)) {
            try {
                PackageManager pm = this.mContext.getApplicationContext().getPackageManager();
                // Null when the package is not installed or has no launcher activity, and the
                // method then returns false.
                Intent in = pm.getLaunchIntentForPackage(pkgName);
                if (null != in) {
                    this.mContext.startActivity(in);
                    result = true;
                } else {
                    Log.e(TAG, "startApp(): intent is null!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "startApp(): packageName is null!");
        }
        Log.d(TAG, "startApp() end");
        return result;
    }

    public synchronized boolean startAppByParam(String pkgName, String json) {

        // Launches like startApp but adds the json text as the "Event" string extra; a null json
        // returns false without launching.
        Log.d(TAG, "startAppByBundle() start");
        boolean result = false;

        // get the package name
        if ((pkgName != null) && (pkgName.length() > 0)) {
            try {
                PackageManager pm = this.mContext.getApplicationContext().getPackageManager();
                Intent in = pm.getLaunchIntentForPackage(pkgName);
                if ((null != in) && (null != json)) {
                    in.putExtra("Event", json);
                    this.mContext.startActivity(in);
                    result = true;
                } else {
                    Log.e(TAG, "startApp(): intent is null!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "startAppByBundle(): packageName is null!");
        }
        Log.d(TAG, "startAppByBundle() end");
        return result;
    }

    /**
     * stop a app by pakage name
     */
    public synchronized boolean stopApp(String pkgName) {

        // Returns true once killBackgroundProcesses returns without throwing, which only affects
        // background processes of that package.
        Log.d(TAG, "stopApp() start" + " packageName = " + pkgName);
        boolean result = false;

        if (pkgName != null && pkgName.length() > 0) {
            try {
                ActivityManager manager = (ActivityManager) mContext
                        .getSystemService(Context.ACTIVITY_SERVICE);
                if (manager != null) {
                    manager.killBackgroundProcesses(pkgName);
                    result = true;
                } else {
                    Log.e(TAG, "stopApp(): am is null!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "stopApp(): packageName is null!");
        }
        Log.d(TAG, "stopApp() end");
        return result;
    }

    /**
     * Compares the argument with the package name of each running service's component, not its
     * class name, so it answers whether any service from that package is running.
     */
    public synchronized boolean serviceIsRunning(String serviceName) {
        Log.d(TAG, "serviceIsExist() start");
        boolean result = false;

        if ((serviceName != null) && (serviceName.length() > 0)) {
            ActivityManager manager = (ActivityManager) mContext
                    .getSystemService(Context.ACTIVITY_SERVICE);

            if (manager != null) {
                // Only the first 100 running services are examined.
                List<ActivityManager.RunningServiceInfo> runningserviceList = manager.getRunningServices(100);
                int sum = runningserviceList.size();
                for (int i = 0; i < sum; i++) {
                    if (serviceName.equals(runningserviceList.get(i).service.getPackageName())) {
                        result = true;
                        break;
                    }
                }
            }
        } else {
            Log.e(TAG, "serviceIsExist(): packageName is null!");
        }
        Log.d(TAG, "serviceIsExist() end");
        return result;
    }

    public synchronized boolean appIsRunning(String pkgName) {
        Log.d(TAG, "appIsRunning() start");
        boolean result = false;

        if ((pkgName != null) && (pkgName.length() > 0)) {
            ActivityManager manager = (ActivityManager) mContext
                    .getSystemService(Context.ACTIVITY_SERVICE);

            if (manager != null) {
                // Up to 100 running tasks are examined, matching on the package of each task's
                // base activity.
                List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(100);
                int sum = tasks.size();
                for (int i = 0; i < sum; i++) {
                    if (pkgName.equals(tasks.get(i).baseActivity.getPackageName())) {
                        result = true;
                        break;
                    }
                }
            }
        } else {
            Log.e(TAG, "appIsRunning(): packageName is null!");
        }
        Log.d(TAG, "appIsRunning() end");
        return result;
    }

    public synchronized boolean appIsInstalled(String name) {

        Log.d(TAG, "appIsInstalled() start");
        boolean result = false;

        if (name != null && name.length() > 0) {
            try {
                PackageManager pm = this.mContext.getApplicationContext().getPackageManager();
                // An unknown package throws NameNotFoundException, which is caught so the method
                // returns false.
                PackageInfo pi = pm.getPackageInfo(name, PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    result = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "appIsInstalled(): packageName is null!");
        }

        Log.d(TAG, "appIsInstalled() end");
        return result;
    }

    /**
     * install a app
     * 
     * @param String app name
     * @return
     */
    public synchronized boolean installApp(String apkFile) {
        Log.d(TAG, "installApp() start");
        boolean result = false;

        if ((apkFile != null) && (apkFile.length() > 0)) {
            try {
                // The path becomes a file URI with no existence check, so true only means the
                // installer view was started, not that the package was installed.
                File file = new File(apkFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
                // Needed because the stored context may not be an Activity, and starting an
                // activity from such a context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.e(TAG, "installApp(): name is null!");
        }

        Log.d(TAG, "installApp() end");
        return result;
    }

    public synchronized boolean uninstallApp(String pkgName) {

        Log.d(TAG, "uninstallApp() start");
        boolean result = false;

        if ((pkgName != null) && (pkgName.length() > 0)) {
            try {
                // Builds the package:<name> URI that ACTION_DELETE uses to pick the package to
                // remove.
                Uri packageURI = Uri.fromParts("package", pkgName, null);
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(uninstallIntent);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.e(TAG, "uninstallApp(): packageName is null!");
        }

        Log.d(TAG, "uninstallApp() end");
        return result;
    }

    /**
     * Uses its own context parameter instead of the stored field, so it works without start; a
     * null or missing file path is caught and returns false.
     */
    public boolean setBackground(Context mContext, String name) {

        Log.d(TAG, "setBackground() start");
        boolean result = false;

        if (mContext != null) {
            try {
                File file = new File(name);
                InputStream fis = new FileInputStream(file);
                WallpaperManager wpMgr = WallpaperManager.getInstance(mContext);
                // The stream contents become the system wallpaper; result is set only when
                // setStream returns normally.
                wpMgr.setStream(fis);
                result = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "setBackground(): context is null.");
        }

        Log.d(TAG, "setBackground() end");
        return result;
    }

    /**
     * copy file from asserts
     * 
     * @param String : file name in the assert.
     * @param String : dest assert path.
     * @return
     */
    public boolean copyAssetsFile(String fileName, String destPath) {

        Log.d(TAG, "copyAssetsFile() start");
        boolean result = false;

        if ((null != fileName) && (fileName.length() > 0) && (null != destPath)
                && (destPath.length() > 0)) {
            try {
                AssetManager am = mContext.getAssets();

                // AssetManager.open throws IOException for an asset that does not exist, which
                // leads to a false result.
                InputStream stream = am.open(fileName);
                if (null != stream) {
                    File outFile = new File(destPath);
                    // createNewFile does nothing when the file exists; the write below then
                    // replaces its contents.
                    outFile.createNewFile();

                    // write to file
                    result = _writeStreamToFile(stream, outFile);

                    // Permissions are set whether or not the write succeeded, so the returned
                    // result reflects only the copy.
                    outFile.setReadable(true);
                    outFile.setExecutable(true);
                    outFile.setWritable(true);

                    stream.close();
                } else {
                    Log.e(TAG, "copyAssetsFile(): stream is null!");
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.e(TAG, "copyAssetsFile(): fileName or destPath is null!");
        }

        Log.d(TAG, "copyAssetsFile() end");
        return result;
    }

    /**
     * Opening FileOutputStream truncates any existing file, so the output holds only the stream's
     * bytes.
     */
    private boolean _writeStreamToFile(InputStream stream, File outFile) {

        Log.d(TAG, "_writeStreamToFile() start");
        boolean result = false;

        if ((null != stream) && (null != outFile)) {
            try {
                OutputStream output = new FileOutputStream(outFile);
                byte[] buffer = new byte[1024];
                int size = 0;

                // Copies in 1024-byte chunks until read returns -1; a 2500-byte asset usually goes
                // as 1024, 1024 and 452 bytes, though read may return fewer per call.
                while ((size = stream.read(buffer)) != -1) {
                    output.write(buffer, 0, size);
                }
                output.flush();
                output.close();

                result = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "_writeStreamToFile(): stream or file is null!");
        }

        Log.d(TAG, "_writeStreamToFile() end");
        return result;
    }

    /**
     * 设置下载进度条接口的监听
     * 
     * 
     */

    public static interface IShowDownLoadProgress {

        /**
         * call back function. show the download progress.
         */
        public void showProgress(int value, long maxLength);
    };

    ;

    /**
     * set the showProgressListener
     */

    public void setShowProgressListener(IShowDownLoadProgress l) {
        // Stored for every later download; pass null to stop progress reports.
        showProgressListener = l;
    }

    /**
     * download a app.
     * 
     * @param String : download url
     * 
     * @return
     */
    public boolean downloadApp(String apkPath) {

        Log.d(TAG, "AppManager downloadApp start");

        // get external storage status
        String sdStatus = Environment.getExternalStorageState();
        // Without mounted external storage the method returns false at once, before any broadcast
        // is sent.
        if (!Environment.MEDIA_MOUNTED.equals(sdStatus)) {
            Log.d(TAG, "sdcard is null...");
            return false;
        }

        String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Downloads go to a fixed directory under the external storage root, created on demand by
        // createFile.
        String apkDir = sdcard + "/xiaodou/apkdownload";
        boolean result = false;
        // A null URL returns false with no broadcasts; apkDir is built by concatenation above and
        // is never null.
        if (apkPath != null && apkDir != null) {
            // The start and end broadcasts bracket the download, and the end one is sent whether
            // the download succeeded or not.
            Intent startIntent = new Intent("download_start");
            mContext.sendBroadcast(startIntent);
            result = doApkDownLoad(apkPath, apkDir);
            Intent endIntent = new Intent("download_end");
            mContext.sendBroadcast(endIntent);
        }
        Log.d(TAG, "AppManager downloadApp end");
        return result;
    }

    /**
     * Expects the URL in the first argument and the target directory in the second, both Strings.
     */
    protected boolean doApkDownLoad(Object... path) {
        Log.d(TAG, "AppManager doApkDownLoad start");
        String apkPath = (String) path[0];
        String apkDir = (String) path[1];
        try {
            // The file name is the text after the last slash; for "a/b/app.apk" lastIndexOf gives
            // 3, so the name is "app.apk", and a URL with no slash gives -1 + 1 = 0 and keeps the
            // whole string.
            String apkName = apkPath.substring(apkPath.lastIndexOf("/") + 1);
            writeFile(apkPath, apkDir, apkName);
            Log.d(TAG, "AppManager doApkDownLoad end");
            // The result of installApp is not checked; true is returned once writeFile completes
            // without an IOException.
            installApp(apkDir + "/" + apkName);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void writeFile(String apkPath, String apkDir, String apkName) throws IOException {
        InputStream is = null;
        long maxLength = 0;
        HttpGet httpRequest = new HttpGet(apkPath);
        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse response = httpclient.execute(httpRequest);
        int state = response.getStatusLine().getStatusCode();
        // Any status other than 200 throws, which doApkDownLoad turns into a false result.
        if (state != 200) {
            throw new IOException("download failed, status code = " + state);
        }
        HttpEntity httpEntity = response.getEntity();
        is = httpEntity.getContent();
        // Content length is -1 when the server does not send one, and that value is passed
        // unchanged to the listener as the maximum.
        maxLength = httpEntity.getContentLength();
        File file = createFile(apkDir, apkName);
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        int length = 0;
        int temp = 0;
        byte[] buf = new byte[1024];
        // length accumulates the bytes written so far; a 2500-byte body read in full chunks
        // reports 1024, 2048 and 2500 against the content length.
        while ((temp = is.read(buf)) != -1) {
            length += temp;
            fileOutputStream.write(buf, 0, temp);
            if (showProgressListener != null) {
                showProgressListener.showProgress(length, maxLength);
            }
        }
        is.close();
        fileOutputStream.close();
    }

    /**
     * Returns null when storage is not mounted; otherwise it creates the directory tree and an
     * empty file if they are missing. Exceptions are only logged, and the method returns whichever
     * File was last assigned.
     */
    private File createFile(String apkDir, String apkName) throws IOException {
        File file = null;
        try {
            if (android.os.Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                file = new File(apkDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // An existing file is reused as is; the FileOutputStream in writeFile then
                // truncates it before writing.
                file = new File(apkDir + "/" + apkName);
                if (!file.exists()) {
                    Log.d(TAG, "fileName = " + file.getPath());
                    file.createNewFile();
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception : ", e);
        }

        return file;
    }

}

/*
 * Launches and tracks native child processes. The static block loads Httpdjni, and getInstance
 * hands out one lazily created Resource. startCdnServer starts YstCdnManager from the app's files
 * directory through the native createSubprocess, and each process's descriptor, pid and command
 * are recorded in fdList. setFileAccess can give a file mode 755, which a binary needs before it
 * can be executed.
 */
package com.zalritix.istouch.jni.screenmoving;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Resource {
	private static final String TAG = "Resource";
	public static Resource mInstance = null;
	private List<Map<String, Object>> fdList = new ArrayList<Map<String, Object>>();
	/**
	 * Public and mutable; startCdnServer reads it each time it builds the arguments, so changing
	 * it only affects later launches.
	 */
	public static int CdnPort = 8090;

	static {
		// Unlike the lookback bindings, a load failure is only logged, and the class still
		// initializes; calling a native method afterwards throws UnsatisfiedLinkError.
		try {
			System.loadLibrary("Httpdjni");
		} catch (UnsatisfiedLinkError ule) {
			Log.e(TAG, "Could not load library!");
			ule.printStackTrace();
		}
	}
	
	private Resource() {
	}

	public static Resource getInstance() {
		if (mInstance == null) {
			mInstance = new Resource();
		}
		return mInstance;
	}

	/**
	 * The chmod runs as a separate process that is never waited on, so the mode change may finish
	 * after this method returns; a missing file is skipped silently.
	 */
	public static void setFileAccess(File file) {
		if (file.exists()) {
			try {
				String[] command = {"chmod", "755", file.getAbsolutePath()};
				Runtime runtime = Runtime.getRuntime();
				runtime.exec(command);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void startCdnServer(Context context) {
		Log.d(TAG, "startCdnServer start");
		String path = context.getFilesDir().getAbsolutePath();
		String cdnCMD = path + "/YstCdnManager";
		// With the default port the argument array is {path + "/YstCdnManager", "-cp", "8090"}.
		String[] cdnArgs = {cdnCMD, "-cp", String.valueOf(CdnPort)};
		// Points YST_PLATFORM_PATH at the same files directory that the binary is launched from.
		String[] envVars = {"YST_PLATFORM_PATH=" + path};
		createSubprocess(cdnCMD, cdnArgs, envVars);
		Log.d(TAG, "startCdnServer end");
	}
	
	private void createSubprocess(String cmd, String[] args, String[] envVars) {
		Log.d(TAG, "createSubprocess start");
		// Create the process.
		int[] processId = new int[1];
		// processId is a one-element out array that the native call fills with the child's pid;
		// the 0 is passed as ptmFd.
		FileDescriptor fileDescriptor = createSubprocess(0, cmd,
				args, envVars, processId);
		
		// Descriptor, pid and command are kept in fdList, for close and waitFor.
		if (fdList != null) {
			// Each launch gets its own map, so one entry per started process accumulates in
			// fdList.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("fd", fileDescriptor);
			map.put("pid", processId[0]);
			map.put("cmd", cmd);
			Log.d(TAG, "map: " + map.toString());
			fdList.add(map);
		}
		Log.d(TAG, "createSubprocess end");
	}
	
	public static native FileDescriptor createSubprocess(int ptmFd, String cmd,
			String[] args, String[] envVars, int[] processId);
	
	public static native void close(FileDescriptor fd);
	
	public static native int waitFor(int procId);
	
	public static native void hangupProcessGroup(int procId);
}

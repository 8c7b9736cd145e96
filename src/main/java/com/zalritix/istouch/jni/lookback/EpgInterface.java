/*
 * Static bindings to native functions in the Httpdjni library. Each query takes plain ints or
 * strings and returns its whole result as one String.
 */
package com.zalritix.istouch.jni.lookback;

public class EpgInterface
{
	static {
        // The load error is printed and then rethrown, so class initialization fails and none of
        // these natives can be called.
        try {
            System.loadLibrary("Httpdjni");
        }catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            throw e;
        }
	}
	
	// 获取当前系统时间
	public static native String getSystemTime();

	// 获取自动频道列表
	public static native String getChannelList();
	
	// 查询一段时间内的有回看的日期列表
	public static native String getShowDates();
	
	// 按频道查询当天的节目列表
	public static native String getProgramList(int channelIndex, String date);

	// 查询频道某个节目的详细信息
	public static native String getProgramDetail(int channelIndex, int programIndex);

	// 按栏目加载节目列表
	public static native String getColumnProgramList(int iPageSize, String columnname);

	// 查询频道某个节目的详细信息
	public static native String getProgramDetailByColumn(String ProgramId);
}

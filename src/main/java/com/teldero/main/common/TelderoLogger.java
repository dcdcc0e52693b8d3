/*
 * Thin wrappers over android.util.Log at each level. Every method passes msg as the Android log
 * tag and logs the fixed TAG prefix followed by tag as the message text; log behaves like i.
 */
package com.teldero.main.common;

import android.util.Log;

/**
 * 类说明 ： 封装Android LogUtils
 */
public class TelderoLogger
{
	private static String TAG = "玖源客";

	public static void log(String msg, String tag)
	{
		Log.i(msg,TAG+"msg-->" + tag);
	}

	public static void i(String msg, String tag)
	{
		Log.i(msg,TAG+"msg-->" + tag);
	}

	public static void d(String msg, String tag)
	{
		Log.d(msg,TAG+"msg-->" + tag);
	}

	public static void w(String msg, String tag)
	{
		Log.w(msg,TAG+"msg-->" + tag);
	}

	public static void e(String msg, String tag)
	{
		Log.e(msg,TAG+"msg-->" + tag);
	}

	public static void v(String msg, String tag)
	{
		Log.v(msg,TAG+"msg-->" + tag);
	}

}

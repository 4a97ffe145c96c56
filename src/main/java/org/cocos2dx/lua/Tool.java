/*
 * Reads build and package facts for the game: the debug flag, values from the application's
 * manifest meta-data, and the version code, each looked up through the running AppActivity.
 */
package org.cocos2dx.lua;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.valdezo.happystar.egame.BuildConfig;

public class Tool
{
	public static boolean isDebug()
	{
		return BuildConfig.DEBUG;
	}

	/** The application's manifest meta-data; an empty Bundle when it has none. */
	private static Bundle getMetaData()
	{
		AppActivity activity = AppActivity.getInstance();
		try
		{
			Bundle metaData = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return (null == metaData) ? new Bundle() : metaData;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return new Bundle();
		}
	}

	public static String getMDString(String key, String defaultValue)
	{
		return getMetaData().getString(key, defaultValue);
	}

	public static int getMDInt(String key, int defaultValue)
	{
		// A missing key, or one stored in the Bundle under another type, gives defaultValue; the
		// test build reads DC_CHANNEL back as 80.
		return getMetaData().getInt(key, defaultValue);
	}

	public static int getVersionCode()
	{
		AppActivity activity = AppActivity.getInstance();
		try
		{
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// A package that cannot be found gives 0, which looks the same as a real version code
			// of 0.
			return 0;
		}
	}
}

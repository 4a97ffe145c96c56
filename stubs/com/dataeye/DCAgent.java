// Stand-in for the DataEye SDK's agent (its server can't be had here): reports go to the log
// through DCReport; onResume starts the session with the device's ids from com.dataeye.sim.
package com.dataeye;

import android.content.Context;

import com.dataeye.sim.MultiSimIds;

public class DCAgent
{
	public static void setDebugMode(boolean debug)
	{
		DCReport.send("DCAgent.setDebugMode", debug);
	}

	public static void openAdTracking()
	{
		DCReport.send("DCAgent.openAdTracking");
	}

	public static void setReportMode(int mode)
	{
		DCReport.send("DCAgent.setReportMode", mode);
	}

	public static void onResume(Context context)
	{
		DCReport.send("DCAgent.onResume", MultiSimIds.getDeviceIds(context), MultiSimIds.getSubscriberIds(context));
	}

	public static void onPause(Context context)
	{
		DCReport.send("DCAgent.onPause");
	}

	public static void uploadNow()
	{
		DCReport.send("DCAgent.uploadNow");
	}

	public static void onKillProcessOrExit()
	{
		DCReport.send("DCAgent.onKillProcessOrExit");
	}
}

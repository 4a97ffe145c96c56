// Stand-in for the DataEye SDK's level reports (its server can't be had here): logged by DCReport.
package com.dataeye.plugin;

import com.dataeye.DCReport;

public class DCLevels
{
	public static void begin(String levelId)
	{
		DCReport.send("DCLevels.begin", levelId);
	}

	public static void complete(String levelId)
	{
		DCReport.send("DCLevels.complete", levelId);
	}

	public static void fail(String levelId, String reason)
	{
		DCReport.send("DCLevels.fail", levelId, reason);
	}
}

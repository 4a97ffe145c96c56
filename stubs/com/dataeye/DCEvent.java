// Stand-in for the DataEye SDK's event reports (its server can't be had here): logged by DCReport.
package com.dataeye;

import java.util.Map;

public class DCEvent
{
	public static void onEvent(String eventId)
	{
		DCReport.send("DCEvent.onEvent", eventId);
	}

	public static void onEvent(String eventId, String label)
	{
		DCReport.send("DCEvent.onEvent", eventId, label);
	}

	public static void onEvent(String eventId, Map<String, String> map)
	{
		DCReport.send("DCEvent.onEvent", eventId, map);
	}

	public static void onEventCount(String eventId, int count)
	{
		DCReport.send("DCEvent.onEventCount", eventId, count);
	}
}

// Stand-in for the DataEye SDK's coin reports (its server can't be had here): logged by DCReport.
package com.dataeye;

/**
 * Each method hands DCReport.send its own name and its arguments, unchanged and in order.
 */
public class DCCoin
{
	public static void setCoinNum(long coinNum, String coinType)
	{
		DCReport.send("DCCoin.setCoinNum", coinNum, coinType);
	}

	public static void gain(String reason, String coinType, long gain, long left)
	{
		DCReport.send("DCCoin.gain", reason, coinType, gain, left);
	}

	public static void gainInLevel(String reason, String coinType, long gain, long left, String levelId)
	{
		DCReport.send("DCCoin.gainInLevel", reason, coinType, gain, left, levelId);
	}

	public static void lost(String reason, String coinType, long lost, long left)
	{
		DCReport.send("DCCoin.lost", reason, coinType, lost, left);
	}

	public static void lostInLevel(String reason, String coinType, long lost, long left, String levelId)
	{
		DCReport.send("DCCoin.lostInLevel", reason, coinType, lost, left, levelId);
	}
}

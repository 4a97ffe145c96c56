// Stand-in for the DataEye SDK's item reports (its server can't be had here): logged by DCReport.
package com.dataeye;

/**
 * Each method hands DCReport.send its class-qualified name and its arguments, unchanged and in
 * their declared order.
 */
public class DCItem
{
	public static void buy(String itemId, String itemType, int itemCnt, int virtualCurrency, String currencyType, String consumePoint)
	{
		DCReport.send("DCItem.buy", itemId, itemType, itemCnt, virtualCurrency, currencyType, consumePoint);
	}

	public static void buyInLevel(String itemId, String itemType, int itemCnt, int virtualCurrency, String currencyType, String consumePoint, String levelId)
	{
		DCReport.send("DCItem.buyInLevel", itemId, itemType, itemCnt, virtualCurrency, currencyType, consumePoint, levelId);
	}

	public static void get(String itemId, String itemType, int itemCnt, String reason)
	{
		DCReport.send("DCItem.get", itemId, itemType, itemCnt, reason);
	}

	public static void getInLevel(String itemId, String itemType, int itemCnt, String reason, String levelId)
	{
		DCReport.send("DCItem.getInLevel", itemId, itemType, itemCnt, reason, levelId);
	}

	public static void consume(String itemId, String itemType, int itemCnt, String reason)
	{
		DCReport.send("DCItem.consume", itemId, itemType, itemCnt, reason);
	}

	public static void consumeInLevel(String itemId, String itemType, int itemCnt, String reason, String levelId)
	{
		DCReport.send("DCItem.consumeInLevel", itemId, itemType, itemCnt, reason, levelId);
	}
}

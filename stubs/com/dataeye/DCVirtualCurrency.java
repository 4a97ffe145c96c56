// Stand-in for the DataEye SDK's payment reports (its server can't be had here): logged by DCReport.
package com.dataeye;

public class DCVirtualCurrency
{
	public static void paymentSuccess(String orderId, String iapId, double currencyAmount, String currencyType, String paymentType)
	{
		DCReport.send("DCVirtualCurrency.paymentSuccess", orderId, iapId, currencyAmount, currencyType, paymentType);
	}

	public static void paymentSuccessInLevel(String orderId, String iapId, double currencyAmount, String currencyType, String paymentType, String levelId)
	{
		DCReport.send("DCVirtualCurrency.paymentSuccessInLevel", orderId, iapId, currencyAmount, currencyType, paymentType, levelId);
	}
}

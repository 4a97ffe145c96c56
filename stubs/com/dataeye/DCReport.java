// Part of the stand-in for the DataEye SDK, whose server can't be had here: each report the SDK
// would send is written to the log under one tag, the call and each argument as received.
package com.dataeye;

import android.util.Log;

import java.util.Arrays;

public class DCReport
{
	public static final String TAG = "DataEye";

	public static void send(String call, Object... args)
	{
		Log.i(TAG, call + " " + Arrays.asList(args));
	}
}

/*
 * Writes a message to the Android debug log under one fixed tag.
 */
package com.dataeye.sim;

import android.util.Log;

class Logger {

	public static void log(String msg) {
		Log.d("DataEyeSim", msg);
	}
}

/*
 * Resolves a telephony service key to a TelephonyManager for MultiSimIds. The "SpreadDoubleSim"
 * key is mapped to a real service name by the hidden PhoneFactory.getServiceName("phone", 1). Any
 * other name is passed straight through. Any reflective failure is logged and yields null.
 */
package com.dataeye.sim;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

class TelephonyManagerFactory {

	public static TelephonyManager createManager(Context context, String serviceName) {
		try {
			// A null serviceName throws here, and the catch turns that into null.
			if (serviceName.equals("SpreadDoubleSim")) {
				Class c = Class.forName("com.android.internal.telephony.PhoneFactory");
				Method method = c.getMethod("getServiceName", new Class[] { String.class, int.class });
				// The class object is passed as receiver; for a static method invoke ignores it.
				String SPREAD_DOUBLE_SIM_SERVICE_NAME = (String) method.invoke(c, new Object[] { "phone", 1 });
				TelephonyManager manager = MultiSimIds.getTelephonyManager(context, SPREAD_DOUBLE_SIM_SERVICE_NAME);
				Logger.log("SPREAD_DOUBLE_SIM_SERVICE_NAME : " + SPREAD_DOUBLE_SIM_SERVICE_NAME);
				return manager;
			} else {
				return MultiSimIds.getTelephonyManager(context, serviceName);
			}
		} catch (Exception e) {
			Logger.log("Invoke TelephonyManagerFactory factory fail," + e.getMessage());
		}

		return null;
	}
}

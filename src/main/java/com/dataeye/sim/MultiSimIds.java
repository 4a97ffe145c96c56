/*
 * Gathers the device IDs and subscriber IDs of every SIM slot a phone exposes, by trying several
 * telephony paths in turn and merging what they return. getDeviceIds and getSubscriberIds first
 * ask the TelephonyManager behind each entry of serviceNames. They then call four slot lookups
 * that reach hidden platform classes and methods by reflection, passing flag 0 for device IDs and
 * 1 for subscriber IDs. Each lookup gives null when its path is absent and otherwise a list of up
 * to two IDs. Every candidate must pass isValidSimId, and duplicates collapse through a HashMap
 * key set.
 */
package com.dataeye.sim;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiSimIds {

	private static final String SERVICE_NAME_DEFAULT = "phone";
	private static final String SERVICE_NAME_DEFAULT_2 = "phone1";
	private static final String SERVICE_NAME_DEFAULT_3 = "phone2";
	private static final String SERVICE_NAME_USER_CONFIG = "SpreadDoubleSim";

	/**
	 * Order of lookup for the first pass; the last entry is not a system service name but a key
	 * that TelephonyManagerFactory turns into one through reflection.
	 */
	private static String[] serviceNames = new String[] { SERVICE_NAME_DEFAULT, SERVICE_NAME_DEFAULT_2, SERVICE_NAME_DEFAULT_3, SERVICE_NAME_USER_CONFIG };

	/**
	 * Used by TelephonyManagerFactory; gives null for a null context, or when the service is
	 * absent or not a TelephonyManager, since instanceof is false for null as well.
	 */
	static TelephonyManager getTelephonyManager(Context context, String serviceName) {
		if (null == context) {
			return null;
		}
		Object object = context.getSystemService(serviceName);
		if (!(object instanceof TelephonyManager)) {
			return null;
		}
		return (TelephonyManager) object;
	}


	private static boolean isAllSameChar(String hexString) {
		if (null == hexString) {
			return false;
		}

		// 必须从非空的第一个字符开始比较
		char temp = '0';
		// Guards charAt(0) on an empty string; with no characters the loop never runs and the
		// method returns true.
		if (hexString.length() > 0) {
			temp = hexString.charAt(0);
		}

		// Any character that differs from the first one ends the check, so "123123123123" gives
		// false while "000000000000" gives true.
		for (int i = 0; i < hexString.length(); i++)
			if (temp != hexString.charAt(i))
				return false;
		return true;
	}

	/**
	 * The order of the returned IDs follows the HashMap, not the order in which the paths found
	 * them; an empty list means no path gave a valid ID.
	 */
	public static List getDeviceIds(Context ctx) {

		Map<String, String> result = new HashMap<String, String>();
		List imeis = new ArrayList();
		List listResult = new ArrayList();

		for (String serviceName : serviceNames) {
			TelephonyManager manager = TelephonyManagerFactory.createManager(ctx, serviceName);

			if (null != manager) {
				String imei = manager.getDeviceId();
				// A manager can exist and still report no ID, so null is skipped before trim would
				// throw.
				if (null == imei) {
					continue;
				}
				// Only the check uses the trimmed form; the string is stored as the manager
				// returned it.
				if (isValidSimId(imei.trim())) {
					imeis.add(imei);
				}
			}
		}

		// Each slot lookup may return null, for a missing path or a caught failure, or an empty
		// list, so both cases are tested before addAll.
		List qualcommDeviceIds = getQualcommSimIds(ctx, 0);
		if (null != qualcommDeviceIds && qualcommDeviceIds.size() > 0) {
			imeis.addAll(qualcommDeviceIds);
		}

		List mtkDeviceIds = getMtkSimIds(ctx, 0);
		if (null != mtkDeviceIds && mtkDeviceIds.size() > 0) {
			imeis.addAll(mtkDeviceIds);
		}

		List mtkSecondDeviceIds = getMtkSecondSimIds(ctx, 0);
		if (null != mtkSecondDeviceIds && mtkSecondDeviceIds.size() > 0) {
			imeis.addAll(mtkSecondDeviceIds);
		}

		List androidlDeviceIds = getAndroidLSimIds(ctx, 0);
		if (null != androidlDeviceIds && androidlDeviceIds.size() > 0) {
			imeis.addAll(androidlDeviceIds);
		}

		// A second validation pass over all candidates, including those from the reflective
		// lookups, before they become map keys.
		for (Object obj : imeis) {
			String s = (String) obj;
			if (null != s && isValidSimId(s.trim())) {
				result.put(s, "");
			}
		}

		// Keys are unique, so an ID reported by both the plain manager and a slot lookup appears
		// once.
		for (String key : result.keySet()) {
			listResult.add(key);
		}

		return listResult;
	}

	/**
	 * Looks up the MSimTelephonyManager class and the "phone_msim" service, then calls the chosen
	 * getter for slots 0 and 1; a missing class or method throws, which is logged and turns into
	 * null. A flag other than 0 or 1 leaves both IDs as "", which fails validation, so the result
	 * is an empty list.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List getQualcommSimIds(Context ctx, int flag) {

		try {
			Class c = Class.forName("android.telephony.MSimTelephonyManager");
			Object msimTelephonyService = ctx.getSystemService("phone_msim");
			if (null == msimTelephonyService) {
				return null;
			}

			String simId1 = "";
			String simId2 = "";

			if (flag == 0) {
				//getDeviceId
				Method getDeviceIdMethod = c.getMethod("getDeviceId", new Class[]{int.class});

				simId1 = trim(getDeviceIdMethod.invoke(msimTelephonyService, new Object[] { 0 }));
				simId2 = trim(getDeviceIdMethod.invoke(msimTelephonyService, new Object[] { 1 }));
			} else if (flag == 1) {
				//getSubscriberId
				Method getSubscriberIdMethod = c.getMethod("getSubscriberId", new Class[] { int.class });

				simId1 = trim(getSubscriberIdMethod.invoke(msimTelephonyService, new Object[] { 0 }));
				simId2 = trim(getSubscriberIdMethod.invoke(msimTelephonyService, new Object[] { 1 }));
			}

			List deviceIds = new ArrayList();

			if (isValidSimId(simId1)) {
				deviceIds.add(simId1);
			}

			if (isValidSimId(simId2)) {
				deviceIds.add(simId2);
			}

			return deviceIds;
		} catch (Exception e) {
			Logger.log("getQualcommDoubleSimNumber : " + e.getMessage());
		}

		return null;
	}

	/**
	 * Accepts lengths 11 to 19 only, so a 15-digit ID passes and a 10-character one fails;
	 * "111111111111111" fails because every character is the same.
	 */
	private static boolean isValidSimId(String simId) {
		if (null == simId) {
			return false;
		}

		int imeiLength = simId.length();
		if (imeiLength > 10 && imeiLength < 20 && !isAllSameChar(simId.trim())) {
			return true;
		}

		return false;
	}

	/**
	 * Same merge as getDeviceIds, with flag 1 so that every path reads subscriber IDs instead.
	 */
	public static List getSubscriberIds(Context ctx) {

		Map<String, String> result = new HashMap<String, String>();
		List imsis = new ArrayList();
		List listResult = new ArrayList();

		for (String serviceName : serviceNames) {
			TelephonyManager manager = TelephonyManagerFactory.createManager(ctx, serviceName);

			if (null != manager) {
				String imsi = manager.getSubscriberId();

				if (null == imsi) {
					continue;
				}

				if (isValidSimId(imsi.trim())) {
					imsis.add(imsi);
				}
			}
		}

		List qualcommSubscriberIds = getQualcommSimIds(ctx, 1);
		if (null != qualcommSubscriberIds && qualcommSubscriberIds.size() > 0) {
			imsis.addAll(qualcommSubscriberIds);
		}

		List mtkSubscriberIds = getMtkSimIds(ctx, 1);
		if (null != mtkSubscriberIds && mtkSubscriberIds.size() > 0) {
			imsis.addAll(mtkSubscriberIds);
		}

		List mtkSecondSubscriberIds = getMtkSecondSimIds(ctx, 1);
		if (null != mtkSecondSubscriberIds && mtkSecondSubscriberIds.size() > 0) {
			imsis.addAll(mtkSecondSubscriberIds);
		}

		List androidlSubscriberIds = getAndroidLSimIds(ctx, 1);
		if (null != androidlSubscriberIds && androidlSubscriberIds.size() > 0) {
			imsis.addAll(androidlSubscriberIds);
		}

		for (Object obj : imsis) {
			String s = (String) obj;
			if (null != s && isValidSimId(s.trim())){
				result.put(s, "");
			}
		}

		for (String key : result.keySet()) {
			listResult.add(key);
		}

		return listResult;
	}

	/**
	 * Reads the slot numbers from the GEMINI_SIM_1 and GEMINI_SIM_2 fields of the hidden Phone
	 * class, then calls a TelephonyManager method that takes a slot argument. If the Phone class
	 * itself is missing, forName throws outside the inner try and the method returns null.
	 */
	private static List getMtkSimIds(Context ctx, int flag) {

		try {
			TelephonyManager manager = getDefaultTelephonyManager(ctx);
			if (null == manager) {
				return null;
			}

			Integer phone1 = 0;
			Integer phone2 = 1;

			Class c = Class.forName("com.android.internal.telephony.Phone");
			try {
				Field geminiSimId1 = c.getField("GEMINI_SIM_1");
				geminiSimId1.setAccessible(true);
				phone1 = (Integer) geminiSimId1.get(null);

				Field geminiSimId2 = c.getField("GEMINI_SIM_2");
				geminiSimId2.setAccessible(true);
				phone2 = (Integer) geminiSimId2.get(null);
			} catch (Exception e) {
				// fall back to slot indices 0 and 1
				phone1 = 0;
				phone2 = 1;
			}

			String simId1 = "", simId2 = "";

			String methodName = "";

			if (flag == 0) {
				methodName = "getDeviceIdGemini";

			} else if (flag == 1) {
				methodName = "getSubscriberIdGemini";
			}

			// With a flag other than 0 or 1, methodName stays "" and getDeclaredMethod throws, so
			// the method returns null.
			Method getDeviceIdMethod = TelephonyManager.class.getDeclaredMethod(methodName, new Class[] { int.class });

			simId1 = trim(getDeviceIdMethod.invoke(manager, new Object[] { phone1 }));
			simId2 = trim(getDeviceIdMethod.invoke(manager, new Object[] { phone2 }));

			List deviceIds = new ArrayList();
			if (isValidSimId(simId1)) {
				deviceIds.add(simId1);
			}

			if (isValidSimId(simId2)) {
				deviceIds.add(simId2);
			}

			return deviceIds;
		} catch (Exception e) {
			Logger.log("getMtkDoubleSimNumber : " + e.getMessage());
		}

		return null;
	}

	/** A slot without an ID gives null, which isValidSimId rejects. */
	private static String trim(Object simId) {
		// A non-String result would throw ClassCastException, which each caller's catch turns into
		// null.
		return null == simId ? null : ((String) simId).trim();
	}

	/**
	 * Same lookup as getTelephonyManager with the fixed name "phone".
	 */
	private static TelephonyManager getDefaultTelephonyManager(Context context) {
		if (null == context) {
			return null;
		}
		Object object = context.getSystemService("phone");
		if (!(object instanceof TelephonyManager)) {
			return null;
		} else {
			return (TelephonyManager) object;
		}
	}

	/**
	 * Gets one TelephonyManager per slot from the static getDefault(int) and calls the ordinary
	 * getters on it. The receiver passed to invoke is ignored for a static method. A null manager
	 * from getDefault throws NullPointerException, which is logged, and the method returns null.
	 */
	private static List getMtkSecondSimIds(Context ctx, final int flag) {
		try {
			TelephonyManager manager = getDefaultTelephonyManager(ctx);
			if (null == manager) {
				return null;
			}

			Integer phone1 = 0;
			Integer phone2 = 1;

			Class c = Class.forName("com.android.internal.telephony.Phone");
			try {
				Field geminiSimId1 = c.getField("GEMINI_SIM_1");
				geminiSimId1.setAccessible(true);
				phone1 = (Integer) geminiSimId1.get(null);

				Field geminiSimId2 = c.getField("GEMINI_SIM_2");
				geminiSimId2.setAccessible(true);
				phone2 = (Integer) geminiSimId2.get(null);
			} catch (Exception e) {
				// fall back to slot indices 0 and 1
				phone1 = 0;
				phone2 = 1;
			}

			String simId1 = "", simId2 = "";

			Method method = TelephonyManager.class.getMethod("getDefault", new Class[] { int.class });
			TelephonyManager tmManager1 = (TelephonyManager) method.invoke(manager, new Object[] { phone1 });
			TelephonyManager tmManager2 = (TelephonyManager) method.invoke(manager, new Object[] { phone2 });

			// Any other flag leaves both IDs as "", so an empty list comes back.
			if (flag == 0) {
				simId1 = trim(tmManager1.getDeviceId());
				simId2 = trim(tmManager2.getDeviceId());
			} else if (flag == 1) {
				simId1 = trim(tmManager1.getSubscriberId());
				simId2 = trim(tmManager2.getSubscriberId());
			}

			List deviceIds = new ArrayList();
			if (isValidSimId(simId1)) {
				deviceIds.add(simId1);
			}

			if (isValidSimId(simId2)) {
				deviceIds.add(simId2);
			}

			return deviceIds;
		} catch (Exception e) {
			Logger.log("getMtkSecondDoubleSimNumber : " + e.getMessage());
		}

		return null;
	}

	/**
	 * Same pattern as getMtkSimIds, but the slot numbers come from SIM_ID_1 and SIM_ID_2 in
	 * PhoneConstants and the getters are the getDeviceId(int) and getSubscriberId(int) overloads.
	 * An unknown flag gives an empty list here, not null.
	 */
	private static List getAndroidLSimIds(Context ctx, final int flag) {
		try {
			TelephonyManager manager = getDefaultTelephonyManager(ctx);
			if (null == manager) {
				return null;
			}

			Integer phone1 = 0;
			Integer phone2 = 1;

			Class c = Class.forName("com.android.internal.telephony.PhoneConstants");
			try {
				Field sim1 = c.getField("SIM_ID_1");
				sim1.setAccessible(true);
				phone1 = (Integer) sim1.get(null);

				Field sim2 = c.getField("SIM_ID_2");
				sim2.setAccessible(true);
				phone2 = (Integer) sim2.get(null);
			} catch (Exception e) {
				// fall back to slot indices 0 and 1
				phone1 = 0;
				phone2 = 1;
			}

			String simId1 = "", simId2 = "";

			if (flag == 0) {
				Method getDeviceIdMethod = TelephonyManager.class.getDeclaredMethod("getDeviceId", new Class[] { int.class });
				simId1 = trim(getDeviceIdMethod.invoke(manager, new Object[] { phone1 }));
				simId2 = trim(getDeviceIdMethod.invoke(manager, new Object[] { phone2 }));

			} else if (flag == 1) {
				Method getSubscriberIdMethod = TelephonyManager.class.getDeclaredMethod("getSubscriberId", new Class[] { int.class });
				simId1 = trim(getSubscriberIdMethod.invoke(manager, new Object[] { phone1 }));
				simId2 = trim(getSubscriberIdMethod.invoke(manager, new Object[] { phone2 }));
			}

			List deviceIds = new ArrayList();
			if (isValidSimId(simId1)) {
				deviceIds.add(simId1);
			}

			if (isValidSimId(simId2)) {
				deviceIds.add(simId2);
			}

			return deviceIds;
		} catch (Exception e) {
			Logger.log("getAndroidLDoubleSimNumber : " + e.getMessage());
		}

		return null;
	}
}

/*
 * Checks each Dataeye call by the exact report line it logs through the DataEye stubs. Also covers
 * its online-config reads, including how a JSON Trigger list is narrowed to one entry for this
 * build's channel and version, and the id lists MultiSimIds builds from the shadow telephony
 * manager. Each test starts a fresh activity with a cleared log, and the config path property is
 * cleared afterwards.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dataeye.sim.MultiSimIds;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DataeyeTest
{
	private AppActivity activity;

	@Before
	public void startGame()
	{
		activity = Robolectric.setupActivity(AppActivity.class);
		// Drops startup reports such as setDebugMode and onResume, so reports() holds only the
		// calls the test makes.
		ShadowLog.clear();
	}

	@After
	public void clearOnlineConfig()
	{
		System.clearProperty("dataeye.params");
	}

	private static List<String> reports()
	{
		return Logs.messages("DataEye");
	}

	/** Serves the given key/value pairs as the online config and updates it as the game does. */
	private static void serveOnlineConfig(String... keysAndValues) throws Exception
	{
		Properties params = new Properties();
		// Arguments pair up as key then value; an odd count throws ArrayIndexOutOfBoundsException
		// on the last key.
		for (int i = 0; i < keysAndValues.length; i += 2)
		{
			params.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		File file = File.createTempFile("dataeye", ".properties");
		file.deleteOnExit();
		try (FileWriter writer = new FileWriter(file))
		{
			params.store(writer, null);
		}
		System.setProperty("dataeye.params", file.getPath());
		Dataeye.updateOnlineConfig();
	}

	@Test
	public void accountReports()
	{
		Dataeye.setAccountType(2);
		Dataeye.setGender(1);
		Dataeye.setAge(30);
		Dataeye.setGameServer("s1");
		Dataeye.setLevel(12);
		Dataeye.addTag("vip", "gold");
		Dataeye.removeTag("vip", "gold");
		assertEquals(Arrays.asList("DCAccount.setAccountType [2]", "DCAccount.setGender [1]", "DCAccount.setAge [30]",
				"DCAccount.setGameServer [s1]", "DCAccount.setLevel [12]", "DCAccount.addTag [vip, gold]",
				"DCAccount.removeTag [vip, gold]"), reports());
	}

	@Test
	public void levelReports()
	{
		Dataeye.begin("L1");
		Dataeye.complete("L1");
		Dataeye.fail("L2", "timeout");
		assertEquals(Arrays.asList("DCLevels.begin [L1]", "DCLevels.complete [L1]", "DCLevels.fail [L2, timeout]"), reports());
	}

	@Test
	public void itemReportsTakeTheInLevelCallOnlyWithALevel()
	{
		// As the expected lines show, an empty level id selects the plain call, and a non-empty
		// one selects the InLevel call with the level appended.
		Dataeye.buy("bomb", "tool", 2, 20, "gold", "shop", "");
		Dataeye.buy("bomb", "tool", 2, 20, "gold", "shop", "L3");
		Dataeye.get("star", "gift", 1, "login", "");
		Dataeye.get("star", "gift", 1, "login", "L3");
		Dataeye.consume("bomb", "tool", 1, "use", "");
		Dataeye.consume("bomb", "tool", 1, "use", "L3");
		assertEquals(Arrays.asList("DCItem.buy [bomb, tool, 2, 20, gold, shop]", "DCItem.buyInLevel [bomb, tool, 2, 20, gold, shop, L3]",
				"DCItem.get [star, gift, 1, login]", "DCItem.getInLevel [star, gift, 1, login, L3]",
				"DCItem.consume [bomb, tool, 1, use]", "DCItem.consumeInLevel [bomb, tool, 1, use, L3]"), reports());
	}

	@Test
	public void coinReportsCutAmountsTowardZero()
	{
		// Each float is expected to be cut toward zero into the long the stub takes: 2.9 gives 2,
		// 10.5 gives 10, -2.9 gives -2 and 7.9 gives 7.
		Dataeye.setCoinNum(2.9f, "gold");
		Dataeye.gain("win", "gold", 2.9f, 10.5f, "");
		Dataeye.gain("win", "gold", 2.9f, 10.5f, "L1");
		Dataeye.lost("buy", "gold", -2.9f, 7.9f, "");
		Dataeye.lost("buy", "gold", -2.9f, 7.9f, "L1");
		assertEquals(Arrays.asList("DCCoin.setCoinNum [2, gold]", "DCCoin.gain [win, gold, 2, 10]", "DCCoin.gainInLevel [win, gold, 2, 10, L1]",
				"DCCoin.lost [buy, gold, -2, 7]", "DCCoin.lostInLevel [buy, gold, -2, 7, L1]"), reports());
	}

	@Test
	public void paymentReports()
	{
		Dataeye.paymentSuccess("o1", "gold100", 6f, "CNY", "sms", "");
		Dataeye.paymentSuccess("o2", "gold100", 6f, "CNY", "sms", "L4");
		assertEquals(Arrays.asList("DCVirtualCurrency.paymentSuccess [o1, gold100, 6.0, CNY, sms]",
				"DCVirtualCurrency.paymentSuccessInLevel [o2, gold100, 6.0, CNY, sms, L4]"), reports());
	}

	@Test
	public void eventReports()
	{
		Dataeye.onEvent("open");
		Dataeye.onEvent("open", "menu");
		// Keys and values come "@"-separated and pair up by position, so "a@b" with "1@2" reaches
		// DCEvent as the map {a=1, b=2}.
		Dataeye.onEvent("shop", "a@b", "1@2");
		Dataeye.onEventCount("share", 3);
		assertEquals(Arrays.asList("DCEvent.onEvent [open]", "DCEvent.onEvent [open, menu]", "DCEvent.onEvent [shop, {a=1, b=2}]",
				"DCEvent.onEventCount [share, 3]"), reports());
	}

	@Test
	public void onlineConfig() throws Exception
	{
		serveOnlineConfig("Lives", "5", "JumpCP", "79,80", "Notice", "hello");
		assertEquals(5, Dataeye.getParameterInt("Lives"));
		assertEquals(-1, Dataeye.getParameterInt("Absent"));
		// JumpCP is expected back while its list holds 80, this build's channel, and the default
		// is expected once the list becomes 79,81.
		assertEquals("79,80", Dataeye.getStringOnlineConfig("JumpCP", "no"));
		assertEquals("hello", Dataeye.getStringOnlineConfig("Notice", "no"));
		assertEquals("no", Dataeye.getStringOnlineConfig("Absent", "no"));

		serveOnlineConfig("JumpCP", "79,81");
		assertEquals("no", Dataeye.getStringOnlineConfig("JumpCP", "no"));
	}

	private static String entry(String channel, int versionType, int versionCode, String value)
	{
		return "{\"ChannelID\":\"" + channel + "\",\"VersionType\":" + versionType + ",\"VersionCode\":" + versionCode + ",\"v\":\"" + value + "\"}";
	}

	/** The "v" of the Trigger entry picked from the given entries, or "" when none is picked. */
	private static String trigger(String... entries) throws Exception
	{
		serveOnlineConfig("Trigger", "[" + String.join(",", entries) + "]");
		String picked = Dataeye.getStringOnlineConfig("Trigger", "");
		return picked.isEmpty() ? "" : new JSONObject(picked).getString("v");
	}

	@Test
	public void triggerRules() throws Exception
	{
		// This build is channel 80 at versionCode 1.
		String all = entry("ALL", 0, 0, "all");
		// VersionType 0 matches any versionCode, so the entry for channel 80 wins over ALL even at
		// VersionCode 9.
		assertEquals("any", trigger(all, entry("80", 0, 9, "any")));
		assertEquals("exact", trigger(all, entry("80", 1, 1, "exact")));
		// Type 1 needs a versionCode equal to VersionCode; at 2 the channel entry fails and ALL is
		// picked as the fallback.
		assertEquals("all", trigger(all, entry("80", 1, 2, "exact")));
		// Type 2 matches while this build's versionCode of 1 is at most VersionCode: 1 matches, 0
		// does not.
		assertEquals("upTo", trigger(all, entry("80", 2, 1, "upTo")));
		assertEquals("all", trigger(all, entry("80", 2, 0, "upTo")));
		// Type 3 matches while versionCode 1 is at least VersionCode: 1 matches, 2 does not.
		assertEquals("from", trigger(all, entry("80", 3, 1, "from")));
		assertEquals("all", trigger(all, entry("80", 3, 2, "from")));
		// With no ALL entry and no entry for 80, nothing is picked and the default "" comes back.
		assertEquals("", trigger(entry("81", 0, 0, "other")));

		serveOnlineConfig("Trigger", "[{\"ChannelID\":\"80\"}]");
		// An entry lacking VersionType, VersionCode and v is expected to leave the config text
		// returned exactly as served.
		assertEquals("[{\"ChannelID\":\"80\"}]", Dataeye.getStringOnlineConfig("Trigger", ""));

		// Tool reads the meta-data afresh on each call, so editing the shadow's package info takes
		// effect without restarting the activity; stored as a string, DC_CHANNEL is expected to
		// match the "migu" entry rather than "0".
		Shadows.shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("DC_CHANNEL", "migu");
		assertEquals("migu", trigger(all, entry("0", 0, 0, "zero"), entry("migu", 0, 0, "migu")));
	}

	@Test
	public void simIdsKeepValidIdsOnce()
	{
		TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		ShadowTelephonyManager shadow = Shadows.shadowOf(manager);
		shadow.setDeviceId("860000000000001");
		// Slot 0 repeats the default device id, yet the list is expected to hold it only once;
		// sorted() makes the check ignore order.
		shadow.setDeviceId(0, "860000000000001");
		shadow.setDeviceId(1, "860000000000002");
		assertEquals(Arrays.asList("860000000000001", "860000000000002"), sorted(MultiSimIds.getDeviceIds(activity)));

		// Each of these is expected to be dropped: a 10-digit id, a 20-digit id, and a 15-digit id
		// made of one repeated digit.
		for (String invalid : new String[] { "8600000001", "86000000000000000001", "555555555555555" })
		{
			shadow.setDeviceId(invalid);
			shadow.setDeviceId(0, invalid);
			shadow.setDeviceId(1, invalid);
			assertEquals(Collections.emptyList(), MultiSimIds.getDeviceIds(activity));
		}

		shadow.setDeviceId(null);
		shadow.setDeviceId(0, "860000000000001");
		shadow.setDeviceId(1, null);
		assertEquals(Arrays.asList("860000000000001"), MultiSimIds.getDeviceIds(activity));

		// Only the default subscriber id is set, so the list is expected to hold just that one id.
		shadow.setSubscriberId("460030000000001");
		assertEquals(Arrays.asList("460030000000001"), MultiSimIds.getSubscriberIds(activity));
	}

	private static List<String> sorted(List ids)
	{
		List<String> copy = new java.util.ArrayList<String>(ids);
		Collections.sort(copy);
		return copy;
	}
}

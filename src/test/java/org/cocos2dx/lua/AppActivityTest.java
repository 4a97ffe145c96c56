/*
 * Drives AppActivity through a full Robolectric lifecycle and checks what startup wires up: the
 * static instance, the Channel link, the EgamePay init and the DataEye session reports, along with
 * Tool's reads of the test manifest.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
	/** The README's start command runs this: the game launched from its manifest, walked through its lifecycle. */
	@Test
	public void startsFromTheManifestAndWalksItsLifecycle()
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails if the manifest's launcher entry names any other activity.
		assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());

		// setup() runs create, start, postCreate, resume and visible, so both the onCreate and
		// onResume hooks have run before any check.
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
		AppActivity activity = controller.get();
		assertSame(activity, AppActivity.getInstance());
		assertSame(activity, Channel.appActivity);
		assertTrue(Logs.messages("EgamePay").contains("init " + AppActivity.class.getName()));
		// get(0) pins setDebugMode as the first DataEye report of the run.
		assertEquals("DCAgent.setDebugMode [false]", Logs.messages("DataEye").get(0));
		assertTrue(Logs.messages("DataEye").contains("DCAgent.setReportMode [1]"));
		// The two empty lists are the device and subscriber ids, since this test sets neither.
		assertTrue(Logs.messages("DataEye").contains("DCAgent.onResume [[], []]"));

		assertEquals(80, Tool.getMDInt("DC_CHANNEL", 0));
		assertEquals("none", Tool.getMDString("ABSENT", "none"));
		// 1 is the versionCode that this test build's manifest is expected to carry.
		assertEquals(1, Tool.getVersionCode());

		controller.pause().stop().destroy();
		assertTrue(Logs.messages("DataEye").contains("DCAgent.onPause []"));
		assertTrue(Logs.messages("DataEye").contains("DCAgent.onKillProcessOrExit []"));
	}
}

/*
 * Tests Channel's calls into the pay SDK stub: each pay result is handed to the Lua callback,
 * which is then released; the exit dialog finishes the activity only on its positive button; and
 * moreGame reaches the SDK.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;

import cn.egame.terminal.paysdk.EgamePay;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest
{
	private AppActivity activity;

	@Before
	public void startGame()
	{
		activity = Robolectric.setupActivity(AppActivity.class);
		// Drops the log lines written during startup, such as EgamePay's init, so each test sees
		// only its own messages.
		ShadowLog.clear();
	}

	@Test
	public void payHandsLuaEachAnswerAndReleasesIt()
	{
		// No answer is queued yet, so the stub fails this pay and Lua is expected to get "Fail"
		// for id 7.
		Channel.pay("gold100", 7);
		// The stub clears each answer once it is used, so it serves only the next pay: 8 gets
		// success and 9 gets cancel.
		EgamePay.answerForTest("success");
		Channel.pay("gold200", 8);
		EgamePay.answerForTest("cancel");
		Channel.pay("gold300", 9);

		assertEquals(Arrays.asList("pay {priority=sms, toolsAlias=gold100}", "pay {priority=sms, toolsAlias=gold200}",
				"pay {priority=sms, toolsAlias=gold300}"), Logs.messages("EgamePay"));
		assertEquals(Arrays.asList("call 7 Fail", "release 7", "call 8 success", "release 8", "call 9 cancel", "release 9"),
				Logs.messages("Cocos2dxLuaJavaBridge"));
	}

	@Test
	public void exitFinishesOnlyWhenConfirmed()
	{
		Channel.exit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idles the main looper so that any work posted by the click runs before isFinishing is
		// checked.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		Channel.exit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreGameReachesTheSdk()
	{
		Channel.moreGame();
		assertEquals(Arrays.asList("moreGame " + AppActivity.class.getName()), Logs.messages("EgamePay"));
	}
}

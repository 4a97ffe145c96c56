// Stand-in for the egame pay SDK (a billing service, not rebuilt here). pay answers unpaid; only a
// test's own call to answerForTest makes it answer success or cancel. moreGame only logs the
// request, and exit asks with a plain dialog.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.Map;

public class EgamePay
{
	public static final String TAG = "EgamePay";
	public static final int ERROR_UNPAID = -1;

	private static String answer = null;

	/** For tests only: "success" or "cancel" is what pay answers next; anything else is unpaid. */
	public static void answerForTest(String nextAnswer)
	{
		answer = nextAnswer;
	}

	public static void init(Activity payActivity)
	{
		Log.i(TAG, "init " + payActivity.getClass().getName());
	}

	public static void pay(Activity payActivity, Map<String, String> params, EgamePayListener listener)
	{
		Log.i(TAG, "pay " + params);
		String thisAnswer = answer;
		answer = null;
		if ("success".equals(thisAnswer))
		{
			listener.paySuccess(params);
		}
		else if ("cancel".equals(thisAnswer))
		{
			listener.payCancel(params);
		}
		else
		{
			listener.payFailed(params, ERROR_UNPAID);
		}
	}

	public static void moreGame(Activity payActivity)
	{
		Log.i(TAG, "moreGame " + payActivity.getClass().getName());
	}

	public static void exit(Activity payActivity, final EgameExitListener listener)
	{
		new AlertDialog.Builder(payActivity)
			.setMessage("Exit?")
			.setPositiveButton("Exit", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					listener.exit();
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					listener.cancel();
				}
			})
			.show();
	}
}

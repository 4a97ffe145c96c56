/*
 * Thin static facade that lets Lua scripts reach the DataEye analytics SDK. Setup and lifecycle
 * calls are posted to the UI thread, while account, level, item, coin, payment and event calls run
 * on the caller's thread. Methods that take levelId choose the in-level SDK variant when it is
 * non-empty. getStringOnlineConfig post-processes the "Trigger" and "JumpCP" keys against this
 * build's channel and version. onCreate must run before the lifecycle methods, which use the
 * stored activity.
 */
package org.cocos2dx.lua;

import com.dataeye.ConfigParamsUpdateListener;
import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.dataeye.DCCoin;
import com.dataeye.DCConfigParams;
import com.dataeye.DCEvent;
import com.dataeye.DCItem;
import com.dataeye.DCVirtualCurrency;
import com.dataeye.plugin.DCLevels;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dataeye
{
	private static AppActivity appActivity = null;

	public static void onCreate()
	{
		appActivity = AppActivity.getInstance();
		appActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				DCAgent.setDebugMode(Tool.isDebug());
				DCAgent.openAdTracking();
				DCAgent.setReportMode(1);

				// Requests fresh online parameters as soon as the SDK is set up.
				updateOnlineConfig();
			}
		});
	}

	public static void onResume()
	{
		appActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				DCAgent.onResume(appActivity);
			}
		});
	}

	public static void onPause()
	{
		appActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				DCAgent.onPause(appActivity);
			}
		});
	}

	public static void onDestroy()
	{
		appActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Reports are uploaded first, then the SDK is told the process is ending.
				DCAgent.uploadNow();
				DCAgent.onKillProcessOrExit();
			}
		});
	}

	public static void setAccountType(int accountType)
	{
		DCAccount.setAccountType(accountType);
	}

	public static void setGender(int gender)
	{
		DCAccount.setGender(gender);
	}

	public static void setAge(int age)
	{
		DCAccount.setAge(age);
	}

	public static void setGameServer(String gameServer)
	{
		DCAccount.setGameServer(gameServer);
	}

	public static void setLevel(int level)
	{
		DCAccount.setLevel(level);
	}

	public static void addTag(String tag, String subTag)
	{
		DCAccount.addTag(tag, subTag);
	}

	public static void removeTag(String tag, String subTag)
	{
		DCAccount.removeTag(tag, subTag);
	}

	public static void begin(String levelId)
	{
		DCLevels.begin(levelId);
	}

	public static void complete(String levelId)
	{
		DCLevels.complete(levelId);
	}

	public static void fail(String levelId, String reason)
	{
		DCLevels.fail(levelId, reason);
	}

	public static void buy(String itemId, String itemType, int itemCnt, int virtualCurrency, String currencyType, String consumePoint, String levelId)
	{
		// An empty levelId records a plain purchase; a null one would throw here.
		if (levelId.isEmpty())
		{
			DCItem.buy(itemId, itemType, itemCnt, virtualCurrency, currencyType, consumePoint);
		}
		else
		{
			DCItem.buyInLevel(itemId, itemType, itemCnt, virtualCurrency, currencyType, consumePoint, levelId);
		}
	}

	public static void get(String itemId, String itemType, int itemCnt, String reason, String levelId)
	{
		if (levelId.isEmpty())
		{
			DCItem.get(itemId, itemType, itemCnt, reason);
		}
		else
		{
			DCItem.getInLevel(itemId, itemType, itemCnt, reason, levelId);
		}
	}

	public static void consume(String itemId, String itemType, int itemCnt, String reason, String levelId)
	{
		if (levelId.isEmpty())
		{
			DCItem.consume(itemId, itemType, itemCnt, reason);
		}
		else
		{
			DCItem.consumeInLevel(itemId, itemType, itemCnt, reason, levelId);
		}
	}

	public static void setCoinNum(float coinNum, String coinType)
	{
		// The cast drops the fraction toward zero, so 12.9 is recorded as 12.
		DCCoin.setCoinNum((long)coinNum, coinType);
	}

	public static void gain(String reason, String coinType, float gain, float left, String levelId)
	{
		if (levelId.isEmpty())
		{
			DCCoin.gain(reason, coinType, (long)gain, (long)left);
		}
		else
		{
			DCCoin.gainInLevel(reason, coinType, (long)gain, (long)left, levelId);
		}
	}

	public static void lost(String reason, String coinType, float lost, float left, String levelId)
	{
		if (levelId.isEmpty())
		{
			DCCoin.lost(reason, coinType, (long)lost, (long)left);
		}
		else
		{
			DCCoin.lostInLevel(reason, coinType, (long)lost, (long)left, levelId);
		}
	}

	public static void paymentSuccess(String orderId, String iapId, float currencyAmount, String currencyType, String paymentType, String levelId)
	{
		if (levelId.isEmpty())
		{
			DCVirtualCurrency.paymentSuccess(orderId, iapId, currencyAmount, currencyType, paymentType);
		}
		else
		{
			DCVirtualCurrency.paymentSuccessInLevel(orderId, iapId, currencyAmount, currencyType, paymentType, levelId);
		}
	}

	public static void onEvent(String eventId)
	{
		DCEvent.onEvent(eventId);
	}

	public static void onEvent(String eventId, String label)
	{
		DCEvent.onEvent(eventId, label);
	}

	public static void onEvent(String eventId, String keys, String values)
	{
		// Keys and values pair up by position, so "a@b" with "1@2" gives {a=1, b=2}. split drops
		// trailing empty parts, so values "1@" yields one element, and a second key would throw
		// ArrayIndexOutOfBoundsException. Extra values are ignored, and a repeated key keeps its
		// last value.
		String[] dcKeys = keys.split("@");
		String[] dcValues = values.split("@");

		Map<String, String> mapEvent = new HashMap<String, String>();
		for (int i=0; i<dcKeys.length; i++)
		{
			mapEvent.put(dcKeys[i], dcValues[i]);
		}

		DCEvent.onEvent(eventId, mapEvent);
	}

	public static void onEventCount(String eventId, int count)
	{
		DCEvent.onEventCount(eventId, count);
	}

	public static void updateOnlineConfig()
	{
		// The listener does nothing; new values are read later through the getters.
		DCConfigParams.setConfigParamsUpdateListener(new ConfigParamsUpdateListener()
		{
            @Override
            public void callback()
            {

            }
		});
		DCConfigParams.update();
	}

	public static int getParameterInt(String key)
	{
		// -1 is returned when the parameter is absent.
		return DCConfigParams.getParameterInt(key, -1);
	}

	/**
	 * For "Trigger", the raw value is read as a JSON array of rules, each with ChannelID,
	 * VersionType and VersionCode. The method returns this build's matching rule as text, falls
	 * back to the "ALL" rule, and returns "" when neither exists. A parse error prints the trace
	 * and returns the raw value. For "JumpCP", the value is kept only if it contains this build's
	 * numeric channel. All other keys pass through.
	 */
	public static String getStringOnlineConfig(String key, String strDefaultValue)
	{
		String res = DCConfigParams.getParameterString(key, strDefaultValue);

		if (key.equals("Trigger"))
		{
			String curChannelID = Tool.getMDString("DC_CHANNEL", "");
			// These named channels are compared as text; any other channel uses the integer form
			// of DC_CHANNEL.
			if (curChannelID.equals("ALL") || curChannelID.equals("naked") || curChannelID.equals("migu") || curChannelID.equals("wogame") || curChannelID.equals("aigame"))
			{
			}
			else
			{
				curChannelID = Integer.toString(Tool.getMDInt("DC_CHANNEL", 0));
			}

			JSONObject allValueObj = null;
			JSONObject curValueObj = null;
			try
			{
				JSONArray jsonarray = new JSONArray(res);
				for (int i = 0; i < jsonarray.length(); ++i)
				{
					JSONObject object = jsonarray.getJSONObject(i);
			    	String ChannelID = object.getString("ChannelID");
			    	// Only an "ALL" rule seen before the loop stops can serve as fallback.
			    	if (ChannelID.equals("ALL"))
			    	{
			    		allValueObj = object;
			    	}
			    	
			    	if (!curChannelID.equals(ChannelID))
			    	{
			    		continue;
			    	}
			    	// Types map as follows: 0 matches any version, 1 an equal one, 2 one at or
			    	// below VersionCode, 3 one at or above it. With version 5, a type 2 rule with
			    	// code 7 matches, while a type 3 rule with code 7 does not and falls back to
			    	// "ALL".
			    	int VersionType = object.getInt("VersionType");
			    	if (VersionType == 0)
			    	{
			    		curValueObj = object;
			    	}
			    	else if (1 == VersionType)
			    	{
			    		int curVersionCode = Tool.getVersionCode();
			    		int VersionCode = object.getInt("VersionCode");
			    		if (curVersionCode == VersionCode)
			    		{
			    			curValueObj = object;
			    		}
			    	}
			    	else if (2 == VersionType || 3 == VersionType)
			    	{
			    		int curVersionCode = Tool.getVersionCode();
			    		int VersionCode = object.getInt("VersionCode");
			    		if (2 == VersionType)
			    		{
				    		if (curVersionCode <= VersionCode)
				    		{
				    			curValueObj = object;
				    		}
			    		}
			    		else if (3 == VersionType)
			    		{
				    		if (curVersionCode >= VersionCode)
				    		{
				    			curValueObj = object;
				    		}
			    		}
			    	}
			    	// The first rule for this channel ends the search whether or not its version
			    	// test passed.
			    	break;
				}

		    	if (null == curValueObj)
		    	{
		    		curValueObj = allValueObj;
		    	}
				return (null == curValueObj) ? "" : curValueObj.toString();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		else if (key.equals("JumpCP"))
		{
			String curChannelID = Integer.toString(Tool.getMDInt("DC_CHANNEL", 0));
			// This is a plain substring test, so channel 12 is found in "3,12" and also in "112".
			return (-1 != res.indexOf(curChannelID)) ? res : strDefaultValue;
		}
		return res;
	}

}

/*
 * Bridges the Lua game scripts to the EgamePay SDK. onCreate stores the activity and starts the
 * SDK on the UI thread, and pay, moreGame and exit also post their SDK calls to that thread.
 * Payment results go back to Lua on the GL thread. onCreate must run first, because every other
 * call dereferences appActivity.
 */
package org.cocos2dx.lua;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Channel
{
	/**
	 * Set only by onCreate; shared by all the callbacks below.
	 */
	static AppActivity appActivity = null;
	
	public static void onCreate()
	{
		appActivity = AppActivity.getInstance();
		appActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				EgamePay.init(appActivity);
			}
		});
	}
	
	public static void onStart()
	{
	}

	public static void onResume()
	{
	}
	
	public static void onPause()
	{
	}

	public static void onStop()
	{
	}
	
	public static void onDestory()
	{
	}
	
	/**
	 * Always returns the empty string.
	 */
	public static String getMixType()
	{
		return "";
	}

	/**
	 * point is sent as the tool alias with SMS as the priority. luaFunc is a Lua function handle:
	 * exactly one of the three outcomes calls it with "success", "Fail" or "cancel" and then
	 * releases it, so it must not be used again after the result.
	 */
	public static void pay(final String point, final int luaFunc)
	{
		appActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				HashMap<String, String> payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", point);
				payParams.put("priority", "sms");

				EgamePay.pay(appActivity, payParams, new EgamePayListener()
				{
					@Override
					public void paySuccess(Map<String, String> params)
					{
						// The result is handed to the GL thread before calling into Lua.
						appActivity.runOnGLThread(new Runnable()
						{
							@Override
							public void run()
							{
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, "success");
								Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
							}
						});
					}
					
					@Override
					public void payFailed(Map<String, String> params, int errorInt)
					{
						appActivity.runOnGLThread(new Runnable()
						{
							@Override
							public void run()
							{
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, "Fail");
								Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
							}
						});
					}
					
					@Override
					public void payCancel(Map<String, String> params)
					{
						appActivity.runOnGLThread(new Runnable()
						{
							@Override
							public void run()
							{
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, "cancel");
								Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
							}
						});
					}
				});
			}
		});
	}
	
	public static void moreGame()
	{
		appActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				EgamePay.moreGame(appActivity);
			}
		});
	}
	
	public static void exit()
	{
		appActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The activity finishes only when the player confirms; cancel leaves the game
				// running.
				EgamePay.exit(appActivity, new EgameExitListener()
				{
					@Override
					public void exit()
					{
						appActivity.finish();
					}
					
					@Override
					public void cancel()
					{
						
					}
				});
			}
		});
	}
	


}

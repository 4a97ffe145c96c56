// Stand-in for the cocos2d-x engine's Lua bridge, which is not rebuilt here: there is no Lua
// state, so each call is written to the log with the Lua function id and the value Lua would get.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge
{
	public static final String TAG = "Cocos2dxLuaJavaBridge";

	public static void callLuaFunctionWithString(int luaFunctionId, String value)
	{
		Log.i(TAG, "call " + luaFunctionId + " " + value);
	}

	public static void releaseLuaFunction(int luaFunctionId)
	{
		Log.i(TAG, "release " + luaFunctionId);
	}
}

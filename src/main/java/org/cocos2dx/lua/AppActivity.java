/*
 * Runs the game's Android activity: onCreate stores it as the static instance, then each lifecycle
 * step calls the matching Channel hook and, for create, resume, pause and destroy, the Dataeye
 * hook as well.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity
{
	private static AppActivity instance = null;

	public static AppActivity getInstance()
	{
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Until this line runs, getInstance returns null, so Tool's methods must not be called any
		// earlier.
		instance = this;

		Channel.onCreate();
		Dataeye.onCreate();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		Channel.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Channel.onResume();
		Dataeye.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Channel.onPause();
		Dataeye.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		Channel.onStop();
	}

	@Override
	protected void onDestroy()
	{
		Channel.onDestory();
		Dataeye.onDestroy();
		super.onDestroy();
	}
}

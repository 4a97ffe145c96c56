// Stand-in for the cocos2d-x engine's Cocos2dxActivity, which is not rebuilt here: a plain
// Activity without the GL view. There is no GL thread, so runOnGLThread runs on the main thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity
{
	public void runOnGLThread(Runnable runnable)
	{
		runOnUiThread(runnable);
	}
}

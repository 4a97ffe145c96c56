// Stand-in for the DataEye SDK's online config, whose server can't be had here: update() loads the
// parameters from the properties file that the system property "dataeye.params" names (none when
// unset or unreadable), then calls the listener.
package com.dataeye;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class DCConfigParams
{
	private static Properties params = new Properties();
	private static ConfigParamsUpdateListener listener = null;

	public static void setConfigParamsUpdateListener(ConfigParamsUpdateListener updateListener)
	{
		listener = updateListener;
	}

	public static void update()
	{
		Properties loaded = new Properties();
		String path = System.getProperty("dataeye.params");
		if (null != path)
		{
			try (InputStream in = new FileInputStream(path))
			{
				loaded.load(in);
			}
			catch (IOException e)
			{
				loaded.clear();
			}
		}
		params = loaded;
		if (null != listener)
		{
			listener.callback();
		}
	}

	public static String getParameterString(String key, String defaultValue)
	{
		return params.getProperty(key, defaultValue);
	}

	public static int getParameterInt(String key, int defaultValue)
	{
		try
		{
			return Integer.parseInt(params.getProperty(key, "").trim());
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}
}

// Stand-in for the DataEye SDK's online-config listener (its server can't be had here).
package com.dataeye;

public interface ConfigParamsUpdateListener
{
	void callback();
}

// Stand-in for the Baidu map SDK's MKOLUpdateElement: a city's offline package on this device.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
	public int cityID;
	public String cityName;
	/** Downloaded share, 0..100. */
	public int ratio;
}

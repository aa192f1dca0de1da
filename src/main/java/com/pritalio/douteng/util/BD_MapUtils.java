/*
 * Wraps Baidu's offline map manager for one context. The manager is created lazily, and every
 * public method except distroy calls initOffLine first. The class starts a city package download
 * by id or by name and reports whether a city already has a local package. The listener logs each
 * progress update and shows toasts at some of them. distroy releases the manager once the caller
 * is done.
 */
package com.pritalio.douteng.util;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;

import java.util.ArrayList;

public class BD_MapUtils {

	private Context context;
	private MapView mMapView;
	private MKOfflineMap mOffline;

	/**
	 * Returns a new instance on each call, not a shared one. Each caller therefore owns its own
	 * offline manager and its own distroy call.
	 */
	public static BD_MapUtils getInstance(Context context,MapView mMapView){
		return new BD_MapUtils(context,mMapView);
	}
	
	public BD_MapUtils(Context context,MapView mMapView) {
		this.context = context;
		this.mMapView = mMapView;
	}

	private void init(){
	}

	/**
	 * Creates and initialises the manager once per instance. The listener is registered here, so
	 * progress callbacks reach the toast handler only after this has run.
	 */
	public void initOffLine() {
		if(mOffline==null){
			mOffline = new MKOfflineMap();
			mOffline.init(mkOfflineMapListener);
		}
	}


	/**
	 * Starts the download directly by id without checking whether a package already exists.
	 */
	public void getOffLinePackage(int cityId){
		initOffLine();
		mOffline.start(cityId);
		BugLoger.ii("开始下载cityId"+cityId);
	}
	
	/**
	 * Starts a download only when the name search returns exactly one city. A null result, no
	 * match or several matches do nothing, with no log line.
	 */
	public void getOffLinePackage(String city){
		initOffLine();
		ArrayList<MKOLSearchRecord> records = mOffline.searchCity(city);
		if (records != null && records.size() == 1) {
			int cityid = records.get(0).cityID;
			mOffline.start(cityid);
			BugLoger.ii("开始下载"+city);
		}
	}

 
	//判断是否需要下载城市的离线资源包
	public boolean isNeedOffLinePackage(String city){
		// Returns false as soon as any local package's city name contains the given text, so a
		// short fragment can match a longer name. A null city, a null package list or no match all
		// return true.
		initOffLine();
		ArrayList<MKOLUpdateElement> cityList = mOffline.getAllUpdateInfo();
		if (city != null&&cityList != null) {
				for (MKOLUpdateElement e : cityList) {
					if(e.cityName.contains(city)){
						return false;
					}
				}
		} else {
			return true;
		}
		return true;
	}
	
	
	
	//判断是否需要下载城市的离线资源包
    public boolean isNeedOffLine(int cityId){
    	// Same check by exact city id: false when a local package has that id, true otherwise,
    	// including when there is no package list.
    	initOffLine();
    	ArrayList<MKOLUpdateElement> cityList = mOffline.getAllUpdateInfo();
    	if (cityList != null) {
				for (MKOLUpdateElement e : cityList) {
					if(cityId==e.cityID){
						return false;
					}
				}
		} else {
			return true;
		}
    	return true;
    }
    
    
	/**
	 * Created with the instance, so it already exists when initOffLine hands it to the manager.
	 */
	private MKOfflineMapListener mkOfflineMapListener = new MKOfflineMapListener() {

		@Override
		public void onGetOfflineMapState(int type, int state) {

			switch (type) {
			// For download updates, state carries the city id, which is used to look up that
			// package's progress.
			case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
				MKOLUpdateElement update = mOffline.getUpdateInfo(state);
				// 处理下载进度更新提示
				if (update != null) {
					BugLoger.ii(update.cityName+"==update:"+update.ratio+"%");
					// Every update is logged, but a toast appears only at multiples of 5, e.g. 0,
					// 5 and 100 percent. A ratio reported by several callbacks toasts each time.
					if(update.ratio%5==0){
						Toast.makeText(context, update.cityName+"离线地图:"+ update.ratio+"%", Toast.LENGTH_SHORT).show();
					}
				}
			}
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * Releases the manager only if one was created.
	 */
	public void distroy(){
	  if(mOffline!=null){
	    mOffline.destroy();
	  }
	}

}

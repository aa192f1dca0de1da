/*
 * Holds a PathList ArrayList that is null until set and is returned without copying.
 */
package com.pritalio.douteng.entity.carinfo.track;

import java.util.ArrayList;

public class TrackData {
	private ArrayList<PathList> pathList;

	public ArrayList<PathList> getPathList() {
		return pathList;
	}

	public void setPathList(ArrayList<PathList> pathList) {
		this.pathList = pathList;
	}


}

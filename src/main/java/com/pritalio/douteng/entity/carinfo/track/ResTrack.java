/*
 * Response type that adds a TrackData payload, which holds a PathList list, to BaseResponse.
 */
package com.pritalio.douteng.entity.carinfo.track;

import com.pritalio.douteng.entity.BaseResponse;

public class ResTrack extends BaseResponse{
	 private TrackData data;

	public TrackData getData() {
		return data;
	}

	public void setData(TrackData data) {
		this.data = data;
	}
}

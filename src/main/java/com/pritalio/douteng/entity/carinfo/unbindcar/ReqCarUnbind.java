package com.pritalio.douteng.entity.carinfo.unbindcar;

// 解绑用户车辆关联
public class ReqCarUnbind {
	
}

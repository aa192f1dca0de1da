package com.pritalio.douteng.entity.login;

/**
 * 类说明:取消登陆
 */
public class ReqResetLogin {
	
}

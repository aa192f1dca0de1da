/*
 * init, start and stop all have empty bodies and do nothing.
 */
package com.pritalio.douteng.biz;

public class PushBiz {
     
	
	public void init() {
	}

	public void start() {
	}

	public void stop() {
	}
}

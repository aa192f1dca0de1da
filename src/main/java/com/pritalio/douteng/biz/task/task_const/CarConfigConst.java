/*
 * Single task-type code for car configuration requests.
 */
package com.pritalio.douteng.biz.task.task_const;

public class CarConfigConst {
	public static final int TYPE_CAR_CONFIG = 0;
}

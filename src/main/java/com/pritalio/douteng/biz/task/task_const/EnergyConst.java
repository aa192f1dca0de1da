/*
 * Single task-type code for energy ranking requests.
 */
package com.pritalio.douteng.biz.task.task_const;

public class EnergyConst {
	public static final int TYPE_ENERGY_RANKING = 0;
}

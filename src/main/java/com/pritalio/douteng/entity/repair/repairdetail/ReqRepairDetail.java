/*
 * Empty request type with no fields or methods of its own.
 */
package com.pritalio.douteng.entity.repair.repairdetail;

public class ReqRepairDetail {
	
}

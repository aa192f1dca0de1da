/*
 * Immutable wrapper around one amount string, set only by the constructor.
 */
package com.pritalio.douteng.entity;

/**
 * 一档充值金额(元)
 */
public class RechargeAmount {
	private String amount;

	public RechargeAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}
}

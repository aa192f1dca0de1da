/*
 * Holds one stake's id, status and number as ints, each 0 until set, with a getter and setter per
 * field.
 */
package com.pritalio.douteng.entity;

import java.io.Serializable;

public class StakeList implements Serializable{
	private int stake_id;
	/**
	 * No check limits this value; any int is accepted.
	 */
	private int stake_status;
	private int stake_no;
	public int getStake_id() {
		return stake_id;
	}
	public void setStake_id(int stake_id) {
		this.stake_id = stake_id;
	}
	public int getStake_status() {
		return stake_status;
	}
	public void setStake_status(int stake_status) {
		this.stake_status = stake_status;
	}
	public int getStake_no() {
		return stake_no;
	}
	public void setStake_no(int stake_no) {
		this.stake_no = stake_no;
	}
	
	
}

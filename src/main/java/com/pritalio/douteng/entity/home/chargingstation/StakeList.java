/*
 * Serializable holder for one charging port's state: an id, a numeric status and a port number,
 * read and written through plain accessors with no checks.
 */
package com.pritalio.douteng.entity.home.chargingstation;

import java.io.Serializable;

/**
 * 类说明:每个充电口充电状态
 * <br>
 */
public class StakeList implements Serializable{
    private int stake_id;
    /**
     * The status stays the raw integer as set, 0 until a setter runs.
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

/*
 * Serializable pair of pkCode and vinCode strings used as a position request. Neither value is
 * checked, and both stay null until set.
 */
package com.pritalio.douteng.entity.map;

import java.io.Serializable;

public class CarPositionRequest implements Serializable {
    private String pkCode;
    private String vinCode;

    public String getPkCode() {
        return pkCode;
    }

    public void setPkCode(String pkCode) {
        this.pkCode = pkCode;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }
}

/*
 * Plain holder for one control command and its outcome: an integer control type, an open flag, a
 * success flag and an error message. Callers fill it through setters, and nothing is checked.
 * toString prints all four values for logging.
 */
package com.pritalio.douteng.entity.home;

/**
 * 类说明:控制指令类
 * <br>
 */
public class CtrlCMD {

    /**
     * No range check is made on the type; it stays 0 until set.
     */
    private int ctrlType;
    private boolean isOpen;
    private boolean isCtrlSuccess;
    private String errMsg;

    public int getCtrlType() {
        return ctrlType;
    }

    public void setCtrlType(int ctrlType) {
        this.ctrlType = ctrlType;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isCtrlSuccess() {
        return isCtrlSuccess;
    }

    public void setCtrlSuccess(boolean ctrlSuccess) {
        isCtrlSuccess = ctrlSuccess;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return "CtrlCMD [ctrlType=" + ctrlType + ", isOpen=" + isOpen + ", isCtrlSuccess=" + isCtrlSuccess + ", errMsg=" + errMsg + "]";
    }

}

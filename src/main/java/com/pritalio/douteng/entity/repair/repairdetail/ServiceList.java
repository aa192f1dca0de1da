/*
 * One service category: a type label plus its items. It can be read as a flat sequence in which
 * position 0 is the label and each later position is an item.
 */
package com.pritalio.douteng.entity.repair.repairdetail;

import java.util.ArrayList;

/**
 * 类说明:服务项目分类
 * <br>
 */
public class ServiceList{
    private String serviceType;
    private ArrayList<ServiceName> serviceName;

    /**
     * Starts with an empty list, so addItem and getItemCount work before any setter runs.
     */
    public ServiceList() {
        serviceName = new ArrayList<ServiceName>();
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public ArrayList<ServiceName> getServiceName() {
        return serviceName;
    }

    public void setServiceName(ArrayList<ServiceName> serviceName) {
        this.serviceName = serviceName;
    }

    public void addItem(ServiceName pItemName) {
        serviceName.add(pItemName);
    }

    /**
     * With items [a, b], getItem(0) returns the type, getItem(1) returns a and getItem(2) returns
     * b. Position 3 or more throws from ArrayList.get.
     */
    public Object getItem(int pPosition) {
        return pPosition == 0 ? serviceType : serviceName.get(pPosition - 1);
    }

    /**
     * Counts the label row plus the items, so a category with no items still reports 1.
     */
    public int getItemCount() {
        return serviceName.size() + 1;
    }
}

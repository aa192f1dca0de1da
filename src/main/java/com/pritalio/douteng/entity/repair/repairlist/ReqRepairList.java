package com.pritalio.douteng.entity.repair.repairlist;

import com.pritalio.douteng.entity.agency.agencylist.ReqAgencyList;

/**
 * 维修点列表请求, 字段与经销商列表请求相同
 */
public class ReqRepairList extends ReqAgencyList {
}

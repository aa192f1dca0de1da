package com.pritalio.douteng.entity;

/**
 * 告警详情 (zdou_car/alarmInfo 的元素). 调用方只把它用作类型, 不读取其成员, 所以这里没有成员.
 */
public class WarnDetail {
}

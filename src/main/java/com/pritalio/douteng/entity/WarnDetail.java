package com.pritalio.douteng.entity;

import com.pritalio.douteng.entity.messagewarn.AlarmDetail;

/**
 * 告警详情 (zdou_car/alarmInfo 的元素): 与 AlarmDetail 同为一条告警。
 */
public class WarnDetail extends AlarmDetail {
}

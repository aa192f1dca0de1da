package com.pritalio.douteng.entity.carinfo.cardynamic;

/**
 * 动态应答的 data; 只作 ResCarDynamic 的字段类型, 没有代码读它的内容
 */
public class CarDynamicData {
}

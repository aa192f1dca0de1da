package com.pritalio.douteng.entity.userinfo.userguide;

/**
 * 用户手册应答的 data; 只作 ResUserGuide 的字段类型, 没有代码读它的内容
 */
public class UserGuideData {
}

package com.pritalio.douteng.entity;

/**
 * 消息提醒 (MessageWarnData 的列表元素; 列表恒为空, 故无字段)。
 */
public class MessageWarn {
}

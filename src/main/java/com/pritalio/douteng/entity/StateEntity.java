package com.pritalio.douteng.entity;

/**
 * 只含状态的应答
 */
public class StateEntity extends BaseResponse {
}

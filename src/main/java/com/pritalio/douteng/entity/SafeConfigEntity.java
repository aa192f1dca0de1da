package com.pritalio.douteng.entity;

import java.io.Serializable;

/**
 * 安防配置
 */
public class SafeConfigEntity implements Serializable{
}

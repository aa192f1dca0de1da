package com.pritalio.douteng.util;

/**
 * dp与px的换算, 同 DisplayUtil
 */
public class DensityUtil extends DisplayUtil {
}

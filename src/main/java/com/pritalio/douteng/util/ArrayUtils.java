/*
 * Linear scan that returns the first index holding value. A null arr throws NullPointerException.
 */
package com.pritalio.douteng.util;

public class ArrayUtils {
	/** 返回 value 在 arr 中的下标, 没有时返回 -1 */
	public static int contain(int[] arr, int value) {
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] == value) {
				return i;
			}
		}
		return -1;
	}
}

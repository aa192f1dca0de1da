package com.pritalio.douteng.activity.adapter;

/**
 * 镇店列表的适配器. DepotActivity 只把它声明为字段, 列表从未加载, 所以这里没有成员.
 */
public class DepotAapter {
}

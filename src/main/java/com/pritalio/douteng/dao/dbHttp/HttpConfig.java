package com.pritalio.douteng.dao.dbHttp;

/**
 * @description 网络请求配置
 */
public class HttpConfig {
}

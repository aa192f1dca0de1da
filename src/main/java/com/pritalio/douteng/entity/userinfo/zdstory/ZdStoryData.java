package com.pritalio.douteng.entity.userinfo.zdstory;

/**
 * 品牌故事应答的 data; 只作 ResZdStory 的字段类型, 没有代码读它的内容
 */
public class ZdStoryData {
}

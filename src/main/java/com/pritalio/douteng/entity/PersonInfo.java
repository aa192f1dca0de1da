package com.pritalio.douteng.entity;

/**
 * No accessors exist; fields are set only inside the class or by reflection.
 */
public class PersonInfo {

	private String nick; //昵称
	private String name; //姓名
	
	private String sex; //性别
	private String age; //年龄
}

/*
 * Static checks used before sending account data; each returns false for null instead of throwing.
 * isMobileNum accepts "13812345678" but rejects "12812345678", since the second digit must be 3–9.
 * The plain \w classes match only ASCII letters, digits and underscore, and the + rejects empty
 * strings. passwordRule sets no length limit.
 */
package com.pritalio.douteng.util;

import java.util.regex.Pattern;

/**
 * 账号、密码、名称的格式规则
 */
public class AccountLimitUtil {
	/** 11 位大陆手机号 */
	public static boolean isMobileNum(String mobile) {
		return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
	}

	/** 用户名只能包含字母,数字,下划线 */
	public static boolean accountRule(String account) {
		return account != null && Pattern.matches("^\\w+$", account);
	}

	/** 密码不能包含空格, 必须包含字母和数字 */
	public static boolean passwordRule(String password) {
		return password != null && !Pattern.compile("\\s").matcher(password).find()
				&& Pattern.compile("[A-Za-z]").matcher(password).find()
				&& Pattern.compile("\\d").matcher(password).find();
	}

	/** 爱车名称只能使用汉字/字母/数字/下划线 */
	public static boolean carNameRule(String name) {
		return name != null && Pattern.matches("^[\\u4e00-\\u9fa5\\w]+$", name);
	}

	/** 昵称只能使用汉字/字母/数字/下划线 */
	public static boolean nickNameRule(String name) {
		// Delegates to carNameRule, so changing that rule changes nickname checks too.
		return carNameRule(name);
	}
}

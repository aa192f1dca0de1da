package com.pritalio.douteng.entity.userinfo.updateuserinfo;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * 修改个人信息应答
 */
public class ResUpDateUserInfo extends BaseResponse {
}

package com.pritalio.douteng.entity.userinfo.updatemobile;

import com.pritalio.douteng.entity.BaseResponse;

/**
 * 修改手机号应答
 */
public class ResUpdateMobile extends BaseResponse {
}

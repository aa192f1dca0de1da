/*
 * Holds the server endpoint URLs as constant strings with no runtime logic. Almost every endpoint
 * is built by appending a path to PATH at class load, so changing PATH moves them all together.
 * DETAIL is the exception: it is a complete address of its own and does not follow PATH, while
 * REPAIRDETAIL reaches the same path under PATH. Some paths add a further segment after PATH's
 * context, as the charge-related and car-binding ones do. The trailing keys are Intent extra
 * names, not endpoints.
 */
package com.pritalio.douteng.util;

/**
 * 服务器请求地址
 */
public class RequestServerIpUtils {
	
	//服务器路径
	public static final String PATH = "http://app-server.example:5141/zdou_app";
	
	/**
	 * 登录
	 */
	public static final String LOGIN = PATH+"/user/login";
	
	/**
	 * 获取验证码
	 */
	public static final String GETVERIFYPWD = PATH+"/user/getCheckCode";
	
	/**
	 * 用户注册
	 */
	public static final String USERREGIST = PATH+"/user/register";
	
	/**
	 * 心跳接口
	 */
	public static final String CHECKLOGIN = PATH+"/heart";
	
	/**
	 * 重置密码
	 */
	public static final String RESETPWD = PATH+"/user/findPassword";
	
	/**
	 * 获取个人信息
	 */
	public static final String OBTAIN_PERSONAL_INFORMATION = PATH+"/user/findMemberInfo";
	
	/**
	 * 修改个人信息
	 */
	public static final String MODIFY_PERSONAL_INFORMATION = PATH+"/user/modifyMemberInfo";
	
	/**
	 * 修改绑定手机号码
	 */
	public static final String MODIFY_PERSONAL_MOBILE = PATH+"/user/modifyMobile";
	
	/**
	 * 修改登陆密码
	 */
	public static final String MODIFY_PERSONAL_PASSWORD = PATH+"/user/modifyPassword";
	
	/**
	 * 登出接口
	 */
	public static final String EXITLOGIN = PATH+"/user/logout";
	
	/**
	 * 更新设备id接口
	 */
	public static final String UPDATEDEVICE = PATH+"/user/updateDeviceId";
	
	/**
	 * 图片上传
	 */
	public static final String UPLOADIMG = PATH + "/user/uploadHeadImg";

	/**
	 * 图片下载
	 */
	public static final String DOWNLOADIMG = PATH + "/user/download";

	/**
	 * 车辆信息
	 */
	public static final String CONDITIONINFO = PATH + "/car/carInfo";
	/**
	 * 远程操控
	 */
	public static final String CONTROL = PATH + "/car/sendCarCtrl";
	/**
	 * 获取控制对象的状态
	 */
	public static final String OBTAINCONTROL = PATH + "/car/findCarStatus";
	/**
	 * 查询绑定的汽车
	 */
	public static final String GETCARLIST = PATH + "/car/findCarList";
	/**
	 * 电量查询
	 */
	public static final String ENERGY = PATH + "/zdou_jk/energyLevel";
	/**
	 * 充电列表
	 */
	public static final String CHARGING = PATH + "/zdou_jk/findChargList";
	/**
	 * 扫描二维码绑定车辆
	 */
	public static final String BINDCAR = PATH + "/zdou_dt/car/boundcar";
	/**
	 * 查询车辆位置
	 */
	public static final String FINDCARPLACE = PATH + "/car/findCarPlace";
	/**
	 *  维修服务站列表
	 */
	public static final String REPAIR = PATH + "/business/findServiceStationList";
	/**
	 *  经销商列表
	 */
	public static final String AGENCY = PATH + "/business/findDealerList";
	/**
	 *  查询商家的详细信息
	 */
	public static final String DETAIL = "http://10.60.10.55:8082/business/findServiceStationInfo";
	
	/**
	 *  修理商家的详细信息
	 */
	public static final String REPAIRDETAIL = PATH + "/business/findServiceStationInfo";
	
	/**
	 * 充电站列表
	 */
	public static final String CARPOSITION = PATH + "/zdou_jk/findDealerList";
	
	/**
	 * 	查询消息信息
	 */
	public static final String MESSAGEWARN = PATH + "/car/findMessageInfo";
	
	/**
	 *  充电站的详细信息
	 */
	public static final String CHARINGDETAIL = PATH + "/zdou_jk/findChargInfo";
	
	/**
	 *  修理部详细信息
	 */
	public static final String REPAIRDETAILDAO = PATH + "/zdou_jk/findServiceInfo";
	
	/**
	 *  经销商的详细信息
	 */
	public static final String AGENCYDETAIL = PATH + "/business/findDealerInfo";
	
	/**
	 *  车辆的配置信息
	 */
	public static final String CARCONFIG = PATH + "/car/findCarConfig";
	
	/**
	 *  车辆的充电信息
	 */
	public static final String CARCONSUME = PATH + "/zdou_jk/carConsume";
	
	/**
	 *  查询轨迹信息
	 */
	public static final String TRACK = PATH + "/car/findCarTrail";
	
	/**
	 *  设置车名
	 */
	public static final String MODIFYCARNAME = PATH + "/car/modifyCarName";
	
	/**
	 *  app版本升级
	 */
	public static final String UPGRADE = PATH + "/zdou_jk/checkVersion";
	
	/**
	 *  添加关联车辆
	 */
	public static final String ADDCAR = PATH + "/car/addCar";
	
	/**
	 *  删除关联车辆
	 */
	public static final String DELETECAR = PATH + "/car/delCar";
	
	/**
	 *  传值key
	 */
	public static final String TYPE = "type";
	/**
	 * Same strings as IntentConst.LOC and DATA, so extras put with either class can be read with
	 * the other.
	 */
	public static final String LOC = "loc";
	public static final String DATA = "data";
}

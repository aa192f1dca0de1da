/*
 * Shows the account tab: it fills the name and account rows from the "accountInfo" preferences,
 * asks InfoBiz for fresh user info, and writes the answer back to those preferences. It also keeps
 * a rounded avatar that is cached as a JPEG on external storage, and loads the car configuration
 * on demand. The configuration is split into three static lists before CarConfigActivity opens,
 * and an update flow downloads an APK, shows progress and checks the package signature before
 * installing. InfoBiz and CarConfigBiz both answer through the one handler, which updates the
 * views and sets isSuccess and isNetError. onResume and onPause read those flags to decide whether
 * to request again.
 */
package com.pritalio.douteng.activity.info;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.base.BaseFragment;
import com.pritalio.douteng.biz.CarConfigBiz;
import com.pritalio.douteng.biz.InfoBiz;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.biz.task.task_const.CarConfigConst;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.entity.carinfo.carconfig.ConfigInfo;
import com.pritalio.douteng.entity.carinfo.carconfig.ResCarConfig;
import com.pritalio.douteng.entity.userinfo.getuserinfo.ResGetUserInfo;
import com.pritalio.douteng.entity.userinfo.getuserinfo.UserInfo;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.MyProgressDialog;
import com.pritalio.douteng.util.PreferenceUtils;
import com.pritalio.douteng.util.ToRoundBitmapUtil;
import com.pritalio.douteng.util.ToastUtils;
import com.pritalio.douteng.util.UpdateVersion;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class InfoFragment extends BaseFragment implements View.OnClickListener{
    
    /**
     * These are static, so the values outlive this fragment instance. The handler sets them on a
     * successful user-info response, and getSharedPreferences sets them again from the stored
     * values on every resume.
     */
    public static  String nickName = ""; 		//昵称
    public static  String account  = ""; 		//账号
    /**
     * The three lists are cleared and refilled on each successful car-config response, just before
     * CarConfigActivity is started. An item goes here when its configType is "0", into
     * fuctionConfig when it is "1", and into highConfig when it is "2".
     */
    public static List<ConfigInfo> config      = new ArrayList<ConfigInfo>();         // 车配置信息  
    public static List<ConfigInfo> fuctionConfig   = new ArrayList<ConfigInfo>();        // 车功能配置信息
    public static List<ConfigInfo> highConfig   = new ArrayList<ConfigInfo>();        // 车高配配置信息
    
    private ImageView head;    
    private RelativeLayout me_info_relativelayout;            		// 个人信息
    private RelativeLayout me_bindCar_relativelayout;         		// 绑定的车牌号
    private RelativeLayout me_share_relativelayout;           		// 分享斗腾
    private RelativeLayout me_depot_dynamic_relativelayout;          	// 充电桩动态
    private RelativeLayout me_richScan_relativelayout;        		// 扫一扫
    private RelativeLayout me_config_relativelayout;       			// 我的车辆配置
    private RelativeLayout me_zd_relativelayout;               		// 关于斗腾
    private RelativeLayout me_about_relativelayout;           		// 关于
    private RelativeLayout me_userguide_relativelayout;        		// 用户指南
    private RelativeLayout me_setting_relativelayout;          		// 设置
    private TextView me_name, me_account;     						// 名字、 账号
    /**
     * One Intent field is reused by every navigation branch in onClick and by the car-config
     * handler branch.
     */
    private Intent it = null;                 		
    private InfoBiz infoBiz = null;                                 // 个人信息业务类实例
    private ResGetUserInfo resGetUserInfo = null;             		// 个人信息返回实体类    
    private UserInfo userInfo = null;         						// 返回的个人信息
    /**
     * The handler treats only state 1, together with a non-null user info, as success.
     */
    private int stateCode = 0;                						// 返回的状态码
    private String mobile = "";
    private String sex = "";
    private String head_image = "";
    private PreferenceUtils preferenceUtils = null;
    private SharedPreferences sharedPreferences = null;
    private SharedPreferences.Editor editor = null;
    
    private RelativeLayout me_checkVersion_relativelayout;            //检查更新
    private TextView me_version;                                      //当前最新版本
    private ImageView update_arrow;                                   //箭头
    /**
     * Read once in setView(View) from its own "isExistNewVersion" preferences file. A later change
     * only shows once the view is built again.
     */
    private boolean isExistNewVersion;                                //是否存在新版本
    
    /** 
     * @Fields status : 接口状态
     */
    private int status = 0;        	 //请求返回状态       
    
    private ResCarConfig resCarConfig = null;             // 车配置信息返回实体类总类
    
    private ConfigInfo configInfo = null;                 // 车配置信息实体类
    
    /**
     * Goes false on every failed user-info result and true on success or in setView(). onResume
     * sends another request only while it is false.
     */
    private boolean isSuccess = false;
    
    /**
     * Despite its name, true means no network error has been reported since the tab was last
     * paused. NET_ERROR sets it false and onPause resets it to true.
     */
    private boolean isNetError = true;//网络异常
    
    /**
     * Created in onCreateView and replaced on each config click unless a network error is pending.
     * Every TYPE_CAR_CONFIG and NET_ERROR path in the handler dismisses it.
     */
    private MyProgressDialog myProgressDialog;    			//车配置对话框
    private boolean isRequestSuccess = false;
    /**
     * Both InfoBiz and CarConfigBiz post to this handler: what TYPE_GET_INFO carries user info,
     * TYPE_CAR_CONFIG carries car config, and NET_ERROR reports a network failure.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AcountConst.TYPE_GET_INFO:                 //个人信息         
                    // A null response object is handled as a failed request, before any field of
                    // it is read.
                    resGetUserInfo = (ResGetUserInfo)msg.obj;
                    if(resGetUserInfo == null){
                        ToastUtils.showToast(getActivity(), "请求异常,请重试");
                        isSuccess = false;
                        // When the response is null, the stored login key matching typeLogin is
                        // cleared (0 clears mobile, any other value clears userName), along with
                        // nickName and sex.
                        if(AcountConst.ACCOUNT_EXIST == true){
                            // 请求异常, 判断是手机号还是账号登陆, 清除手机或账号
                            if(sharedPreferences.getInt("typeLogin", AcountConst.PHONE) == AcountConst.PHONE){
                                editor.putString("mobile", "");             
                            }else{
                                editor.putString("userName", "");
                            }
                            editor.putString("nickName", "");
                            editor.putString("sex", "");
                            editor.commit();
                        } 
                        break;
                    }
                    // userInfo is only reassigned when getData() is non-null, so the success check
                    // below reads whatever userInfo holds at that point.
                    stateCode = resGetUserInfo.getState();  
                    if(resGetUserInfo.getData() != null){
                        userInfo = resGetUserInfo.getData().getUserInfo();
                    }
                    if (stateCode == 1 && userInfo != null) { 
                        nickName = userInfo.getNickName();
                        account = userInfo.getUserName();
                        mobile = userInfo.getMobile();
                        sex = userInfo.getSex();
                        head_image = userInfo.getHeadImg();
                        BugLoger.i("下载图片地址", head_image);
                        if(nickName == null){
                        		me_name.setText("建议完善昵称");
                        }else{
                        	me_name.setText(nickName);
                        }
                        me_account.setText("账号：" + account);
                        // The avatar is downloaded again on every successful user-info response,
                        // so the cached image follows the server copy.
                        downloadHead();
                        editor.putString("nickName", nickName);
                        editor.putString("userName", account);
                        editor.putString("mobile", mobile);
                        // The stored sex is normalised as follows. Male and female values are kept
                        // as they are, "other" and null become an empty string, and any other text
                        // leaves the previously stored value unchanged, because the else-if chain
                        // has no final else.
                        if(sex != null){
                            if("男".equals(sex)){
                                editor.putString("sex", "男");
                            }else if("女".equals(sex)){
                                editor.putString("sex", "女");
                            }else if("其他".equals(sex)){
                                editor.putString("sex", "");
                            }
                        }else{
                            editor.putString("sex", "");
                        }
                        editor.putString("head_image", head_image);
                        editor.commit();
                        isSuccess = true;
                    } else {
                    	// A session-expired message opens the DialogUtils dialog and leaves the
                    	// stored login data untouched. Any other failure message is shown as a
                    	// toast, and the matching stored login key is cleared as in the null case.
                    	if(resGetUserInfo.getMsg().contains("登录会话已过期")){
                    		isSuccess = false;
                    		DialogUtils.showDialog(getActivity());
                    	}else{
	                        isSuccess = false;
	                        ToastUtils.showToast(getActivity(), resGetUserInfo.getMsg());
	                        if(sharedPreferences.getInt("typeLogin", AcountConst.PHONE) == AcountConst.PHONE){
	                            editor.putString("mobile", "");             
	                        }else{
	                            editor.putString("userName", "");
	                        }
	                        editor.putString("nickName", "");
	                        editor.putString("sex", "");
	                        editor.commit();
                    	}                                                  
                    }
                    break;
                case CarConfigConst.TYPE_CAR_CONFIG:
                    // The config response follows the same null handling as user info, but here it
                    // must also close the progress dialog that the config click opened.
                    resCarConfig = (ResCarConfig) msg.obj;
                    if (resCarConfig == null) {
                        ToastUtils.showToast(getActivity(), "请求异常,请重试");
                        myProgressDialog.dismissProgressDialog();
                        break;
                    }
                    status = resCarConfig.getState();
                    // There are three outcomes. State 0 with a session-expired message opens the
                    // login dialog. State 1 with data sorts the items. Every other combination,
                    // including state 0 with any other message, ends in the failure toast.
                    if(status == 0 && resCarConfig.getMsg().contains("登录会话已过期")){
                    	myProgressDialog.dismissProgressDialog();
                     	DialogUtils.showDialog(getActivity());
                    }else if(status == 1 && resCarConfig.getData() != null){
                        config.clear();
                        fuctionConfig.clear();
                        highConfig.clear();
                        // 按配置类型分类
                        for(int i = 0; i < resCarConfig.getData().getConfigInfo().size(); i++){
                            configInfo = resCarConfig.getData().getConfigInfo().get(i);
                            if("0".equals(configInfo.getConfigType())){                        
                                config.add(configInfo);
                            }else if("1".equals(configInfo.getConfigType())){
                                fuctionConfig.add(configInfo);
                            }else if("2".equals(configInfo.getConfigType())){
                                highConfig.add(configInfo);
                            }
                        }
                        // The dialog is dismissed before the activity starts so it does not stay
                        // on screen over the new page.
                        myProgressDialog.dismissProgressDialog();
                        it = new Intent(getActivity(), CarConfigActivity.class);
                        startActivity(it);
                    }else{
                        myProgressDialog.dismissProgressDialog();
                        ToastUtils.showToast(getActivity(), "车辆配置信息获取失败");
                    }
                    break;
                case Const.NET_ERROR:
                    // The dialog is dismissed here even when the network error came from the
                    // user-info request. That is why a dialog must already exist from
                    // onCreateView.
                    myProgressDialog.dismissProgressDialog();
                    Toast.makeText(getActivity(), "网络异常,请检查您的网络设置", Toast.LENGTH_SHORT).show();                   
                    // After a network failure this flag stays false until the tab is left
                    // (onPause), so onResume refetches user info when the user comes back, and the
                    // config click meanwhile reuses the existing progress dialog instead of
                    // creating a new one.
                    isNetError = false;
                    isSuccess = false;
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The layout is inflated with no parent, so layout params from a container are not
        // applied.
        final View view = inflater.inflate(R.layout.frag_info, null);
        setStatusBar(getActivity(), R.color.navigation_background);
        // The dialog is created here so the handler's dismiss calls have an instance even before
        // the config row is ever tapped.
        myProgressDialog=MyProgressDialog.show_2(getActivity(), "", "正在加载...", false);       
        // The View-taking overload binds the widgets and listeners. It differs from the
        // no-argument setView() override below.
        setView(view);
        return view;
    }    
    
    /**
     * 加载本地头像
     */
    private File tempFile;
    /**
     * Shows the cached avatar file as decoded, without the round crop that onResume and
     * downloadHead apply. It only logs when the file is absent.
     */
    private void getUserHead() {
    	tempFile = new File(Environment.getExternalStorageDirectory(), "douteng_temp_photo.jpg");                
        if (tempFile.exists()) {
        	BugLoger.i("图片下载", "图片存在  本地");     
        	Bitmap b = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
        	head.setImageBitmap(b);
        }else{
        	BugLoger.i("图片下载", "图片已删除!");
        }                     
    	
	}

	/**
	 * The editor and sharedPreferences fields must point at "accountInfo" before the request goes
	 * out, because the TYPE_GET_INFO branch of the handler writes its results through them.
	 */
	private void initData(){              
        preferenceUtils = PreferenceUtils.newInstance(getActivity(), "accountInfo", Activity.MODE_PRIVATE);
        editor = preferenceUtils.getEditor();
        sharedPreferences = preferenceUtils.getPre();
        
        infoBiz = new InfoBiz(getActivity(), handler);
        infoBiz.getInfo(getActivity());
    }
     
    private void initCarData(){                
    	// This points the shared preferenceUtils and sharedPreferences fields at "currentCar".
    	// They stay there until initData or getSharedPreferences reassigns them, and the typeLogin
    	// reads in the handler use whichever file is current.
    	preferenceUtils = PreferenceUtils.newInstance(getActivity(), "currentCar", Activity.MODE_PRIVATE);
        sharedPreferences = preferenceUtils.getPre();
        sharedPreferences.getString("currentVin", "");
        // The result comes back to the shared handler as TYPE_CAR_CONFIG, or as NET_ERROR on a
        // network failure.
        CarConfigBiz carConfigBiz = new CarConfigBiz(handler);
        carConfigBiz.getCarConfig(getActivity());
    }
    
    @Override
    protected void setView() {
        super.setView();
        isSuccess = true;
        initData();                   
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the name and account from "accountInfo" on every resume, so values the handler
        // stored while the tab was away are shown.
        showSharedPreferences();
        // A refetch happens only when the last user-info result failed and no network error has
        // been reported since the tab was left.
        if(isSuccess == false && isNetError == true)
            initData();
        // The cached avatar is decoded and rounded on each resume. When the file is gone,
        // downloadHead fetches it and writes it again.
        tempFile = new File(Environment.getExternalStorageDirectory(), "douteng_temp_photo.jpg");                
        if (tempFile.exists()) {
        	// 转为圆形
        	Bitmap b = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
        	b = ToRoundBitmapUtil.toRoundBitmap(b);
        	head.setImageBitmap(b);
        }else{
        	downloadHead();
        	BugLoger.i("图片下载", "中途退出重新下载");
        }  
    }    

    @Override
    public void onPause() {
        super.onPause();
        isNetError = true;      //网络异常只到离开本页为止
    }
    
    /**
     * 显示临时缓存信息
     * */
    private void showSharedPreferences() {
        // This also points the sharedPreferences field back at "accountInfo", undoing the switch
        // to "currentCar" made by initCarData. The editor field is not touched.
        getSharedPreferences();
        me_name.setText(nickName);
        // An empty account shows an empty row rather than the label with nothing after it.
        if("".equals(account)){
            me_account.setText("");
        }else{
            me_account.setText("账号：" + account);   
        }
    }
    
    /**
     * 获取临时缓存数据
     * */
    private void getSharedPreferences() {
        // Only the preferences field is reassigned here. The editor keeps whatever initData last
        // set.
        sharedPreferences = PreferenceUtils.newInstance(getActivity(), "accountInfo", Activity.MODE_PRIVATE).getPre();
        nickName = sharedPreferences.getString("nickName", "");
        account = sharedPreferences.getString("userName", "");
    }

    /**
     * 初始化控件并设置监听*/
    private void setView(View view) {
    	me_info_relativelayout = (RelativeLayout)view.findViewById(R.id.me_info_relativelayout);  
    	//我的信息个人信息背景的标签栏
        me_name = (TextView)view.findViewById(R.id.me_name);
        me_account = (TextView)view.findViewById(R.id.me_account);       
        me_bindCar_relativelayout = (RelativeLayout)view.findViewById(R.id.me_bindCar_relativelayout);
        me_share_relativelayout = (RelativeLayout)view.findViewById(R.id.me_share_relativelayout);
        me_richScan_relativelayout = (RelativeLayout)view.findViewById(R.id.me_richScan_relativelayout);
        me_userguide_relativelayout = (RelativeLayout)view.findViewById(R.id.me_userguide_relativelayout);
        me_zd_relativelayout = (RelativeLayout)view.findViewById(R.id.me_zd_relativelayout);
        me_depot_dynamic_relativelayout = (RelativeLayout)view.findViewById(R.id.me_depot_dynamic_relativelayout);
        me_config_relativelayout = (RelativeLayout)view.findViewById(R.id.me_config_relativelayout);
        
        me_checkVersion_relativelayout = (RelativeLayout)view.findViewById(R.id.me_checkVersion_relativelayout);
        me_version = (TextView)view.findViewById(R.id.me_version);
        update_arrow = (ImageView)view.findViewById(R.id.update_arrow);
        isExistNewVersion =  getActivity().getSharedPreferences("isExistNewVersion", Activity.MODE_PRIVATE).getBoolean("isExistNewVersion", false);
        // When no update is flagged, the row shows the installed version name and the arrow is
        // hidden.
        if(isExistNewVersion){
        	me_checkVersion_relativelayout.setClickable(true);
        	me_version.setText("(点击升级新版本)");
        }else{            
        	me_version.setText("(当前已是最新版本 "+ getVersionName()+")");        //当前版本
        	me_checkVersion_relativelayout.setClickable(false);
        	update_arrow.setVisibility(View.GONE);
        }
        
        me_about_relativelayout = (RelativeLayout)view.findViewById(R.id.me_about_relativelayout);
        me_setting_relativelayout = (RelativeLayout)view.findViewById(R.id.me_setting_relativelayout);
        head = (ImageView) view.findViewById(R.id.me_picture);
        
        me_info_relativelayout.setOnClickListener(this);
        me_config_relativelayout.setOnClickListener(this);
        me_zd_relativelayout.setOnClickListener(this);
        me_userguide_relativelayout.setOnClickListener(this);
        me_about_relativelayout.setOnClickListener(this);
        me_setting_relativelayout.setOnClickListener(this);
        me_bindCar_relativelayout.setOnClickListener(this);
        me_share_relativelayout.setOnClickListener(this);
        me_richScan_relativelayout.setOnClickListener(this);
        me_depot_dynamic_relativelayout.setOnClickListener(this);
        // Registering a listener makes an Android view clickable again. So the no-update row still
        // reaches onClick, which then shows the up-to-date toast.
        me_checkVersion_relativelayout.setOnClickListener(this);
    }   
    
    /**
	 *	监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_config_relativelayout:                                          // 我的车辆配置
            // A new dialog is created while no network error is pending. After NET_ERROR the
            // dialog left from the failed request is shown again.
            if (isNetError)
                myProgressDialog = MyProgressDialog.show_2(getActivity(), "", "正在加载...", false);
            // The dialog is shown before the request starts. Every handler path for the config
            // response or a network error closes it.
            myProgressDialog.showProgressDialog();
            initCarData();
			break;
        case R.id.me_userguide_relativelayout:
            it = new Intent(getActivity(), GuideActivity.class);
            startActivity(it);
            break;
		case R.id.me_info_relativelayout:                                            // 我的信息
			it = new Intent(getActivity(), PersonalInfoActivity.class);
			// This is the only page opened for a result, with request code 1.
			startActivityForResult(it, 1);
			break;
		case R.id.me_bindCar_relativelayout:                                         // 绑定车牌号
		    it = new Intent(getActivity(), PlateNoActivity.class);
		    startActivity(it);
            break;
		case R.id.me_share_relativelayout:                                           // 分享斗腾
		    it = new Intent(getActivity(), ShareDtActivity.class);                     
            startActivity(it);
			break;
		case R.id.me_richScan_relativelayout:                                        // 扫一扫
			it = new Intent(getActivity(), SaoActivity.class);
			startActivity(it);
			break;
		case R.id.me_zd_relativelayout:                                             // 关于斗腾
			it = new Intent(getActivity(), ZDStoryActivity.class);
			startActivity(it);
			break;
		case R.id.me_depot_dynamic_relativelayout:                                        // 充电桩动态
            it = new Intent(getActivity(), ZDDynamicActivity.class);
            startActivity(it);
            break;
		case R.id.me_checkVersion_relativelayout:                               //检查更新
		    //有更新版本时显示更新下载框否则吐丝已经是最新版本
		    if(isExistNewVersion){
		    	ordinaryDialogShow(false);
        	}else{
        		ToastUtils.showToast(activity, "当前已经是最新版本");
        	}
		    break;
		case R.id.me_about_relativelayout:                                          // 关于
			it = new Intent(getActivity(), AboutActivity.class);
			startActivity(it);
			break;
		case R.id.me_setting_relativelayout:                                        // 设置
			it = new Intent(getActivity(), SettingActivity.class);
			startActivity(it);
			break;
            
		default:
			break;
		}		
	}
	
	 /**升级提示框*/
    public void ordinaryDialogShow(final boolean compulsory){
    	SharedPreferences sp = getActivity().getSharedPreferences("isExistNewVersion", Activity.MODE_PRIVATE);
    	updateUrl = sp.getString("updateUrl", "");
    	String fileSize = sp.getString("fileSize", "");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("升级");
        builder.setMessage("发现新版本( 大小"+ UpdateVersion.transformation(fileSize) + "MB)");
        builder.setCancelable(true);      //是否可以取消
        builder.setPositiveButton("确定升级",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadUpGrade(compulsory);
            }
        });
        builder.setNegativeButton("稍后再说",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// Choosing "later" writes the update flag as true again, so the update row keeps
            	// offering the upgrade.
            	getActivity().getSharedPreferences("isExistNewVersion", Activity.MODE_PRIVATE).edit().putBoolean("isExistNewVersion", true).commit();      	
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
  
    private String updateUrl;
    private ProgressDialog dialogs = null;
    /**点击确定*/
    public void downloadUpGrade(final boolean compulsory){
        AsyncHttpClient client = new AsyncHttpClient();
        if(UpdateVersion.getNetWork(getActivity()) == -1){
            if(dialogs != null){
                dialogs.dismiss();
            }
            promptDialog2();
        }else{
        	// A null URL only logs and shows no dialog.
        	if(updateUrl != null){
	            client.get(updateUrl,new AsyncHttpResponseHandler(){
	                @Override
	                public void onSuccess(int statusCode, Header[] headers,  byte[] response) {
	                    try {
	                        // The APK goes to the root of external storage under a fixed name, so
	                        // each download overwrites the one before it.
	                        String path = Environment.getExternalStorageDirectory().getPath()+ "/Douteng.apk"; 
	                        // 封装文件地址
	                        File file = new File(path);
	                        FileOutputStream fos = null;
	                        try {
	                            fos = new FileOutputStream(file);
	                            fos.write(response); 
	                        } catch (FileNotFoundException e) {
	                            e.printStackTrace();
	                        } catch (Exception e2) {              
	                            e2.printStackTrace();
	                        }finally{
	                            if(fos!=null){
	                                try {
	                                    fos.close();
	                                } catch (IOException e) {
	                                    e.printStackTrace();
	                                }
	                            }
	                        }
	                        // The package is only handed to the installer when its package name
	                        // and signatures match the installed app. Otherwise the file is
	                        // deleted and the failure prompt offers a retry.
	                        if(matchesInstalledSignature(file)){
	                            UpdateVersion.intallApp(getActivity(),file);         // 安装升级包
	                        }else{
	                            file.delete();
	                            if(dialogs != null){
	                                dialogs.dismiss();
	                            }
	                            promptDialog2();
	                        }
	                    }finally{}
	                }
	                /**下载进度*/
	                @Override
	                public void onProgress(int bytesWritten, int totalSize) {
	                    super.onProgress(bytesWritten, totalSize);
	                    // Every progress callback is forwarded to ziProgressDialog, which creates
	                    // the progress dialog on first use.
	                    ziProgressDialog(bytesWritten, totalSize);//update下载进度
	                }
	                
	                @Override
	                public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
	                    super.onFailure(arg0, arg1, arg2, arg3);
	                    //更新异常处理
	                    Toast.makeText(MyApplication.mContext, "网络异常 下载失败", Toast.LENGTH_LONG).show();
	                    if(dialogs != null){
	                        dialogs.dismiss();
	                    }
	                    promptDialog2();
	                }
	            });
        	}else{
        		BugLoger.i("新版本下载链接", "下载地址是空");
        	}
        }
    }

    /**校验升级包与当前应用的包名和签名一致*/
    private boolean matchesInstalledSignature(File apk){
        PackageManager pm = getActivity().getPackageManager();
        String packageName = getActivity().getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if(archive == null || !packageName.equals(archive.packageName) || archive.signatures == null){
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the check fails and the downloaded file is
            // deleted.
            return false;
        }
    }

    /**显示下载进度*/
    public void ziProgressDialog(int bytesWritten,int totalSize){
                   // Example: 512 of 2048 bytes gives 0.25 × 100 = 25. The 1.0 factor keeps the
                   // division from being integer division, which would give 0 until the end. With
                   // totalSize 0, Java yields Infinity or NaN, and the int cast turns those into
                   // Integer.MAX_VALUE or 0.
                   int count = (int) ((bytesWritten * 1.0 / totalSize) * 100);
                   // The dialog is built once and then kept in the field, so later downloads and
                   // retries reuse it.
                   if(dialogs == null){
                       dialogs = new ProgressDialog(getActivity());
                       dialogs.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                       dialogs.setCancelable(true);
                       dialogs.setCanceledOnTouchOutside(false);
                       dialogs.setTitle("正在下载");
                       dialogs.setMax(100);
                       dialogs.setMessage("请稍后......");
                   }
                   // show() runs on every progress callback. The dialog closes itself only when
                   // count equals the maximum of 100.
                   dialogs.show();
                   dialogs.setProgress(count); 
                   if (dialogs.getMax() == count) {
                       dialogs.dismiss();
                   }
    }
    
   /**下载失败提示框*/
    public void promptDialog2(){
        // This prompt cannot be dismissed with the back key, so the user leaves it only through
        // the retry button.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);           //是否可以点击手机上的后退箭头
        builder.setTitle("提示");
        builder.setMessage("下载失败");
        builder.setPositiveButton("重新下载",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { 
                // The retry downloads from the same updateUrl field that ordinaryDialogShow loaded
                // earlier.
                downloadUpGrade(false);
                dialog.dismiss();
                if(dialogs != null){
                    dialogs.dismiss();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    
	/**
	 * 下载头像
	 */
	public void downloadHead(){   
		// The key is read from the "account" preferences file, not from "accountInfo". It is
		// wrapped as a one-entry JSON map, passed through Encrypt().encrypt, and posted as the
		// "data" form field.
		SharedPreferences sharedPreferences = MyApplication.mContext.getSharedPreferences("account", Activity.MODE_PRIVATE);
		String pkCode = sharedPreferences.getString("pkCode", "");     
    	String json = "";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pkCode", pkCode);   
        try {
            Gson gson = new Gson();
            json = gson.toJson(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("data", new Encrypt().encrypt(json));
        AsyncHttpClient client = new AsyncHttpClient();        
        client.post("http://down.app.example:5141/zdou_app/user/download", params, new BinaryHttpResponseHandler() {
        	@Override
        	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        		String tempPath = Environment.getExternalStorageDirectory().getPath() + "/douteng_temp_photo.jpg";
        		Bitmap bmp = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);   //解码下载的图片
        		// A body that does not decode as an image returns early, leaving both the cached
        		// file and the shown avatar unchanged.
        		if (bmp == null) {      //不是图片(如错误信息), 保留原头像
        			return;
        		}
        		File file = new File(tempPath);  //生成要保存的图片文件
        		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        		int quality = 100;
        		OutputStream stream = null;  
        		try {  
        			// The file is deleted, created again and written as a JPEG at quality 100. It
        			// is then read back from disk, so the image shown is the one onResume will
        			// load later.
        			if(file.exists()){      //如果文件存在先清除文件                                                 
        				file.delete();
    				}
        			file.createNewFile();  //创建文件
        			stream = new FileOutputStream(file);  
        			bmp.compress(format, quality, stream);  
        			// The stream is closed before decodeFile so the written bytes are complete
        			// when the file is read back.
        			stream.close();  
	                Bitmap b = BitmapFactory.decodeFile(tempPath);   //加载图片
	                // 转为圆形
	                b = ToRoundBitmapUtil.toRoundBitmap(b);
	                head.setImageBitmap(b);
        		} catch (IOException e) {  
        			e.printStackTrace();  
        		}                                                        	
        	}
        	@Override
        	public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        		// A failed download only prints a message. The current avatar and the cached file
        		// stay as they were.
        		System.out.println("获取头像失败------下载失败");         
        	}
        });     
    }
    /**
	 * 获取版本名称
	 * 
	 */
	private String getVersionName() {
		// Supplies the installed version name for the update row's label. That label is used only
		// when no new version is flagged.
		PackageManager packageManager = getActivity().getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packInfo.versionName;
	}
}

/*
 * Screen for adding a car. The Save button in the title bar checks the name and VIN typed in, then
 * asks InfoBiz to add the car, and the reply comes back through the handler. On success the VIN
 * and name are stored in the "carInfo" preferences under keys that end in the current car-list
 * size, result code 9 is set and the screen closes. On failure the reply's message is shown, or
 * the login dialog appears when that message says the login session has expired.
 */
package com.pritalio.douteng.activity.info;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.activity.home.HomeFragment;
import com.pritalio.douteng.biz.InfoBiz;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.entity.carinfo.bindcar.ResBindCar;
import com.pritalio.douteng.util.AccountLimitUtil;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.PreferenceUtils;
import com.pritalio.douteng.util.ToastUtils;

public class AddCarActivity extends BaseActivity implements View.OnClickListener{
    private ResBindCar resBindCar;
    private EditText carName;
    private EditText carVin;
    private String carName_text;
    private String carVin_text;
 
	private Intent it;
	private InfoBiz infoBiz;
	private int stateCode;
	private SharedPreferences.Editor editor;
	/**
	 * what TYPE_ADD_CAR carries the add-car reply as a ResBindCar in obj; what NET_ERROR means the
	 * request failed on the network.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AcountConst.TYPE_ADD_CAR:
				//加车的请求成功
				resBindCar=(ResBindCar) msg.obj;
				if (null==resBindCar) {
					ToastUtils.showToast(AddCarActivity.this,"请求异常,请重试");
				}else {
					switch (resBindCar.getState()) {
					case 1:
						editor =PreferenceUtils.newInstance(AddCarActivity.this, "carInfo", Context.MODE_PRIVATE ).getEditor();
						//加车成功跳转到绑定，将vin和carName存储
						int count = new HomeFragment().getCarListData(AddCarActivity.this).size();
						// The current size of HomeFragment's car list becomes the key suffix: with
						// 2 cars listed, the VIN goes under vin2 and the name under carName2.
						editor.putString("vin"+count,carVin_text);
						editor.putString("carName"+count,carName_text);
						// commit writes the preferences at once, before finish closes the screen.
						editor.commit();
						it = new Intent(AddCarActivity.this, PlateNoActivity.class);
						// The starting screen gets result code 9; the intent sent back holds no
						// extras.
						setResult(9, it);
						finish();
						
						break;
					default:
						//失败
						if (resBindCar.getMsg().contains("登录会话已过期")) {
		            	    DialogUtils.showDialog(AddCarActivity.this);
		                }else {
		                	ToastUtils.showToast(AddCarActivity.this,resBindCar.getMsg());
		                }
						
						break;
					}
				}
				
				break;
				
			case Const.NET_ERROR:
				Toast.makeText(AddCarActivity.this, "网络异常,请检查您的网络设置", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_car);
		// InfoBiz is given this activity's handler, so its replies arrive in handleMessage above.
		infoBiz = new InfoBiz(this, handler);
		setStatusBar(this,R.color.navigation_background); // 设置状态栏颜色
		initTitle();
		initView();
		MyApplication.getInstance().addActivity(this); // 装入Activity容器
	}

	private void initView() {
		carName = (EditText) findViewById(R.id.carName);
		carVin = (EditText) findViewById(R.id.carVin);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("添加车辆");
		right_title.setVisibility(View.VISIBLE);
		right_title.setText("保存");
		right_title.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_title:
			carName_text = carName.getText().toString();
	    	carVin_text = carVin.getText().toString();	
			// The both-empty case is checked first so the user gets one combined prompt; otherwise
			// the first missing field is named. Only an empty string counts as missing, so a name
			// made of spaces passes this step.
			if ("".equals(carName_text)&"".equals(carVin_text)) {
				ToastUtils.showToast(AddCarActivity.this, "请填写爱车名称和VIN号");
            }else if("".equals(carName_text)){
            	ToastUtils.showToast(AddCarActivity.this, "请填写爱车名称");
            }else if("".equals(carVin_text)){
            	ToastUtils.showToast(AddCarActivity.this, "请填写VIN号");
			}else {
				//判断车名长度小于等于8个字符
				if(carName_text.length() <= 8){
					//判断车名格式
					if (AccountLimitUtil.carNameRule(carName_text)) {
						// Only a name of at most 8 characters that also passes carNameRule reaches
						// the network call; a 9-character name stops at the length prompt.
						infoBiz.addCar(AddCarActivity.this,carVin_text,carName_text);	
					}else {
						ToastUtils.showToast(AddCarActivity.this, "爱车名称只能使用汉字/字母/数字/下划线");
					}
				}else{
					ToastUtils.showToast(AddCarActivity.this, "爱车名称长度最多8位");
				}
			}
			break;

		default:
			break;
		}
	}
}

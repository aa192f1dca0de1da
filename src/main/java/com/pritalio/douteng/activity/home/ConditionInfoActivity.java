/*
 * Shows the state of the current car from a ResCarInfo passed as the intent extra "conditionInfo":
 * a mileage grid, days of use, battery percentage with an estimated drive time, remaining range, a
 * battery bar sized and coloured by charge, and a maintenance reminder. onCreate opens the
 * "condition_Mile" preferences and reads the current VIN from "currentCar", then runs initTitle,
 * initView and setView in that order, since setView fills the views that initView looks up. Views,
 * preferences, VIN and mileage sit in static fields so the static setMile can redraw the reminder,
 * and the settings row opens a dialog with the VIN and mileage.
 */
package com.pritalio.douteng.activity.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.adapter.ConditionInfoAdapter;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.entity.ConditionInfo;
import com.pritalio.douteng.entity.carinfo.carinfo.CarInfo;
import com.pritalio.douteng.entity.carinfo.carinfo.ResCarInfo;
import com.pritalio.douteng.entity.carinfo.carinfo.data.Condition;
import com.pritalio.douteng.entity.carinfo.carinfo.data.ConditionData;
import com.pritalio.douteng.util.ConditionDialogUtils;
import com.pritalio.douteng.util.DensityUtil;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.MyProgressDialog;
import com.pritalio.douteng.view.MyGridView;

import java.util.ArrayList;

public class ConditionInfoActivity extends BaseActivity implements View.OnClickListener {
	private MyGridView gridView;
	public static TextView condition_info_H;
	public static TextView condition_info_minute;
	public static TextView runable_time;
	public static TextView baterry_percent;
	private TextView condition_used_day;
	public final static int WEEKDAYS = 7; 
	private ConditionInfoAdapter adapter;
	private static TextView condition_tip;
	private static TextView condition_tip2;
	private static TextView maintenance;
	private LinearLayout condition_setting;
	/**
	 * Maps each VIN to the maintenance mileage stored for it; 0 means none is set.
	 */
	private static SharedPreferences sp;
	/**
	 * Empty string when no current car is saved, and then that empty string serves as the
	 * preference key.
	 */
	private static String currentVin;
	private RelativeLayout baterry_green;
	/**
	 * Mileage parsed from the third grid entry in setView; being static, it keeps the last parsed
	 * value across instances.
	 */
	private static int mile;
	private TextView electricTip;
	private ImageView iv_bolt;
	private float scale;//缩放比例
	private ArrayList<Condition> list;
	private ConditionDialogUtils conditionDialogUtils;
	private DialogUtils dialogUtils;
	private MyProgressDialog myProgressDialog;
	public int preTime;
	public CarInfo carInfo;
	private ResCarInfo resCarInfo;
	

	/**
	 * Callback shape for passing condition data with preTime and preMile; nothing in this class
	 * implements or calls it.
	 */
	public interface CarCondition {
		void carCondition(ConditionInfo conditionInfo , int preTime , int preMile);
		}
	/**
	 * Reads the static sp, currentVin, mile and views, so it only works after onCreate, setView
	 * and initView have set them, and before onDestroy releases the views.
	 */
	public static void setMile(Context context) {
		// A stored value of 0 means no reminder was set for this VIN.
		int condition_Mile = sp.getInt(currentVin, 0);
		if(condition_Mile==0){
			condition_tip.setText("未设置保养提示");
			condition_tip.setTextColor(context.getResources().getColor(R.color.text_000000));
			condition_tip2.setVisibility(View.GONE);
			maintenance.setVisibility(View.GONE);
		}else if(condition_Mile - mile <=0 ){
			condition_tip.setText("您的豆豆需要保养啦!");
			condition_tip.setTextColor(context.getResources().getColor(R.color.red));
			condition_tip2.setVisibility(View.GONE);
			maintenance.setVisibility(View.GONE);
		}else{
			condition_tip.setText("距离下次保养还剩");
			condition_tip.setTextColor(context.getResources().getColor(R.color.text_000000));
			condition_tip.setVisibility(View.VISIBLE);
			condition_tip2.setVisibility(View.VISIBLE);
			// Example: a stored 5000 against mile 4200 shows 800 as the distance left.
			maintenance.setText(condition_Mile - mile +"");
			maintenance.setVisibility(View.VISIBLE);
		}
		
	}
 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_condition_info);
		setStatusBar(this, R.color.navigation_background);
		// Assigned before setView runs, since setMile reads it through the static field.
		sp = getSharedPreferences("condition_Mile", Context.MODE_PRIVATE);
		conditionDialogUtils = new ConditionDialogUtils(this);
		dialogUtils = new DialogUtils(this);
		currentVin = getSharedPreferences("currentCar", Context.MODE_PRIVATE).getString("currentVin", "");
		
		initTitle();
		initView();
		setView();
		
	}
	
	
	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("车况");
		
	}

	private void setView() {
		resCarInfo = (ResCarInfo)getIntent().getSerializableExtra("conditionInfo");
		if(resCarInfo!=null){
		// State 4 means the car is offline: a notice is shown, the settings row stops responding
		// and no view is filled.
		if(resCarInfo.getState() ==4){
			dialogUtils.showDialog("车辆离线", "知道了");
			condition_setting.setClickable(false);
		}else if(resCarInfo.getData()!=null){
			condition_setting.setClickable(true);
			carInfo = resCarInfo.getData().getCarInfo();
			String quantity = carInfo.getElectricQuantity();
			String todayMileage = carInfo.getTodayMileage();
			String totalMileage = carInfo.getTotalMileage();
			condition_used_day.setText(carInfo.getUseCarDay());
			list = ConditionData.getConditionData(todayMileage, carInfo.getWeekMile(), totalMileage, carInfo.getMileQuantity());
			adapter = new ConditionInfoAdapter(list, this);
			gridView.setAdapter(adapter);
			// Takes the digits before the first "K" of the third entry, so "1234KM" gives 1234;
			// that entry must start with an integer and contain a K.
			mile = Integer.parseInt(list.get(2).getData().substring(0, list.get(2).getData().indexOf("K")));
			setMile(ConditionInfoActivity.this);
			// A missing charge value shows a notice and is then treated as 0 so the rest of the
			// screen is still filled.
			if(quantity==null){
				 AlertDialog.Builder builder=new AlertDialog.Builder(ConditionInfoActivity.this);
			        builder.setMessage("没有获取到数据");
			        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) { 
			            }
			        });
			        builder.show();
				quantity = "0";
			}
			// quantity must be plain integer text at this point.
			int quantityValue = Integer.valueOf(quantity);
			// A full charge counts as two hours: 75 gives 1.5 h, so h = 1 and minutes = (0.5 * 60
			// + 0.5) truncated to 30; 37 gives 0.74 h, so h = 0 and minutes = 44.
			float hours = (float)quantityValue*2/100;
			int h = (int) hours;
			int minutes = (int) ((hours-h)*60+0.5);
			if(h==0){
			condition_info_H.setText("0");
			}else{
			condition_info_H.setText(h+"");	
			}
			condition_info_minute.setText(minutes+"");
			baterry_percent.setText(quantity);//电量
			runable_time.setText(carInfo.getEnduranceMile());//可行驶里程
			
			
			float electricQuantity = quantityValue;
			float widthDp=0;
			// The bar is 168 dp wide at 100 percent, so 50 gives 84 dp; the colour marks three
			// bands: above 20, 11 to 20, and 10 or below.
			if(quantityValue>10&&quantityValue<=20){
				widthDp = 168*electricQuantity/100;
				baterry_green.setBackgroundColor(getResources().getColor(R.color.home_roundProgressColor_20));
			}else if(quantityValue>20){
				widthDp = 168*electricQuantity/100;
				baterry_green.setBackgroundColor(getResources().getColor(R.color.home_roundProgressColor));
			}else if(quantityValue<=10){
				if(quantityValue==0){
					 if("3".equals(carInfo.getChargeStatus())){
						 // 充电中且电量为0时按1显示
						 electricQuantity = 1;
					 }
				}
				baterry_green.setBackgroundColor(getResources().getColor(R.color.home_roundProgressColor_10));
				widthDp = 168*electricQuantity/100;
			}
				// The width is converted from dp to pixels before it goes into the layout params.
				int widthp = ( DensityUtil.dip2px(getApplicationContext(), widthDp));
				RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) baterry_green.getLayoutParams();  
				 baterry_green.getLayoutParams();  
				lParams.width=widthp;
				baterry_green.setLayoutParams(lParams); 
			// Charge status "3" is treated as charging.
			if("3".equals(carInfo.getChargeStatus())){
				if("100".equals(quantity)){
					electricTip.setText("已充满");
				}else{
					baterry_green.setBackgroundColor(getResources().getColor(R.color.home_roundProgressColor));
					electricTip.setText("充电中");
				}
				// scale stretches the bar to about 110 percent of the full 168 dp for any charge:
				// 168 * q / 100 * 110 / q is about 184.8 dp, and the 1 percent case with 120
				// reaches about 201.6 dp.
				if(1==electricQuantity){
					scale = 120/electricQuantity;
				}else{
					scale = 110/electricQuantity;
				}
				long time ;
				// Longer stretches run slower: 10 percent gives scale 11 and 4000 ms, 20 gives 5.5
				// and 3000 ms, 50 gives 2.2 and 2000 ms.
				if (scale>=8) {
					time=4000;
				} else if (scale>3 && scale<8) {
					time=3000;
				} else {
					time=2000;
				}
				// Only X is scaled, with the pivot at the left edge, so the bar grows to the
				// right.
				ScaleAnimation animation = new ScaleAnimation(1, scale, 1, 1,ScaleAnimation.RELATIVE_TO_SELF,0, ScaleAnimation.RELATIVE_TO_SELF, 0);
			 animation.setDuration(time);//设置动画持续时间  
			 animation.setRepeatCount(10000);
			 baterry_green.startAnimation(animation);
			}else{
				// At 10 percent or less the tip stays visible with its layout text.
				if(electricQuantity>10){
					electricTip.setVisibility(View.GONE);
				}
			}
		}
	}
	}

	private void initView() {
		condition_setting = (LinearLayout) findViewById(R.id.condition_setting);
		condition_setting.setOnClickListener(this);
		runable_time = (TextView) findViewById(R.id.condition_info_journey);
		baterry_green = (RelativeLayout) findViewById(R.id.baterry_green);
		baterry_percent = (TextView) findViewById(R.id.baterry_percent);
		electricTip = (TextView) findViewById(R.id.electricTip);
		iv_bolt = (ImageView) findViewById(R.id.iv_bolt);
		gridView = (MyGridView) findViewById(R.id.gridView);
		condition_tip = (TextView) findViewById(R.id.condition_tip);
		condition_tip2 = (TextView) findViewById(R.id.condition_tip2);
		maintenance = (TextView) findViewById(R.id.maintenance);
		condition_used_day = (TextView) findViewById(R.id.condition_used_day);
		condition_info_H = (TextView) findViewById(R.id.condition_info_H);
		condition_info_minute = (TextView) findViewById(R.id.condition_info_minute);
	}

	@Override
	protected void onDestroy() {
		// The static views are released, unless a newer screen has already taken their place.
		if (maintenance != null && maintenance.getContext() == this) {
			// After this, setMile must not run until a new screen has called initView, since it
			// writes to these views.
			condition_info_H = null;
			condition_info_minute = null;
			runable_time = null;
			baterry_percent = null;
			condition_tip = null;
			condition_tip2 = null;
			maintenance = null;
		}
		super.onDestroy();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.condition_setting:
			// Passes the current VIN and the last parsed mileage, which is 0 or a former screen's
			// value when setView did not parse one.
			conditionDialogUtils.showDialog(currentVin, mile);
		
			break;

		default:
			break;
		}
		
	}
	
}

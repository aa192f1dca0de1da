/*
 * Home screen fragment that shows the selected vehicle's battery level, estimated charge time,
 * range and mileage, plus a grid of feature shortcuts, a dropdown for switching vehicles and a
 * draggable refresh button. On resume it fetches the vehicle list if none is held. InfoBiz and
 * ConditionInfoBiz post their results back to the single handler, which stores the list in
 * SharedPreferences, picks a current vehicle and then requests that vehicle's condition data.
 * Condition results are bound to static view fields so that the static progress animation can
 * reach them. The current vehicle is kept in the "currentCar" preferences and the list in
 * "carInfo" under indexed keys, and the dropdown and selection listener read them back by
 * position.
 */
package com.pritalio.douteng.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.DepotActivity;
import com.pritalio.douteng.activity.MessageWarnActivity;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.adapter.HomeAdapter;
import com.pritalio.douteng.activity.adapter.SwithAdapter;
import com.pritalio.douteng.activity.base.BaseFragment;
import com.pritalio.douteng.activity.home.floating.FloatView;
import com.pritalio.douteng.activity.info.ZDDynamicActivity;
import com.pritalio.douteng.activity.nav.NavFragment;
import com.pritalio.douteng.biz.ConditionInfoBiz;
import com.pritalio.douteng.biz.InfoBiz;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.entity.ADInfo;
import com.pritalio.douteng.entity.ConditionInfo;
import com.pritalio.douteng.entity.carinfo.carinfo.CarInfo;
import com.pritalio.douteng.entity.carinfo.carinfo.ResCarInfo;
import com.pritalio.douteng.entity.carinfo.carlist.CarList;
import com.pritalio.douteng.entity.carinfo.carlist.ResCarList;
import com.pritalio.douteng.entity.home.data.Home;
import com.pritalio.douteng.entity.home.data.HomeData;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.DisplayUtil;
import com.pritalio.douteng.util.MyProgressDialog;
import com.pritalio.douteng.util.PreferenceUtils;
import com.pritalio.douteng.util.ToastUtils;
import com.pritalio.douteng.util.ViewFactory;
import com.pritalio.douteng.view.CycleViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: HomeFragment
 * @Description: 首页
 */
public class HomeFragment extends BaseFragment implements OnClickListener {

    /**
     * Static so that initElectricChange, which is static, can reach it; it and the other static
     * views point at the most recently inflated layout.
     */
    public static RoundProgressBar roundProgressBar;
    public static TextView home_distance;//剩余能量连走多少公里
    private ListView listView;
    public static TextView mileQuantity;//当前里程
    public static TextView totalMileage;//总里程


    private static int screenWidth;
    private static int screenHeight;
    /**
     * Animation counter for initElectricChange; that method needs it to be 0 on entry and resets
     * it after each run.
     */
    private static int progress = 0;
    public static int index = 0;

    public static TextView home_hour;
    public static TextView home_minute;

    private GridView mGridView;
    private HomeAdapter homeAdapter;
    private List<Home> mList;

    private TextView center_title;
    private ImageView left_title;
    private ImageView right_title;
    private RelativeLayout relative;
    private RelativeLayout linearlayout;
    private ImageView imageView;
    private PopupWindow popupWindow;
    private SharedPreferences sp;
    private SharedPreferences sp2;
    private View viewContent;
    /**
     * Shared, mutable vehicle list. The same instance is refilled by getCarListData and handed to
     * SwithAdapter, so clearing or refilling it changes what the dropdown shows.
     */
    public static ArrayList<CarList> list = new ArrayList<CarList>();
    public static SwithAdapter adapter;
    /**
     * 1 while the vehicle dropdown is showing, 0 otherwise; initPopWindow toggles on it and the
     * dismiss listener resets it.
     */
    private int tag = 0;
    private Animation operatingAnim;


    private SharedPreferences.Editor editor_current;//车辆id
    private PreferenceUtils preferencesUtils_current;

    private SharedPreferences.Editor editor_carlist;//车辆列表
    private PreferenceUtils preferencesUtils_carlist;

    private SharedPreferences sharedPreferences_current;
    private SharedPreferences sharedPreferences_carlist;

    private InfoBiz infoBiz = null;
    private ResCarList resCarList = null;
    private ConditionInfoBiz mConditionInfoBiz;
    /**
     * Last condition response, held statically so that onResume can redraw it after the fragment's
     * views are rebuilt, without a new request.
     */
    public static ResCarInfo resCarInfo;
    public static CarInfo carInfo;
    private int status = 0;
    private View view;
    private CycleViewPager cycleViewPager;
    private MyProgressDialog myProgressDialog;
    private DialogUtils dialog;
    private boolean isFrist = true;// 判断是否是第一次进入车辆列表
    private ImageView fragment_cycle_viewpager_content;
    public ConditionInfo conditionInfo;
    public int preDistance;
    public int preTime;
    private RelativeLayout home_big_image;
    private ImageButton ib;
    private Handler handlerVin = new Handler();
    private int preRanking = 0;//上一次分数（默认为0）
    private int eQ = 0;//电池电量
    private int hour = 0;//电池电量时
    private int min = 0;//电池电量分


    @SuppressWarnings("static-access")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AcountConst.TYPE_GET_CAR_LIST:
                    resCarList = (ResCarList) msg.obj;
                    // A null response wipes the cached list, so the dropdown later rebuilds empty.
                    if (resCarList == null) {
                        ToastUtils.showToast(MyApplication.mContext, "获取车辆列表失败,请重试");
                        editor_carlist.clear().commit();
                        return;
                    }
                    // State 1 is handled as success. Any other state is treated as an error: its
                    // message is shown, or for an expired login session the login dialog is
                    // opened.
                    switch (resCarList.getState()) {
                        case 1:
                            if (resCarList.getData() != null) {
                                list = resCarList.getData().getCarList();
                                // Old entries are cleared first so that a shorter list leaves no
                                // stale "vinN" or "carNameN" keys behind.
                                editor_carlist.clear().commit();
                                if (list != null) {
                                    for (int i = 0; i < list.size(); i++) {
                                        // Keys are indexed by list position: three cars give vin0
                                        // to vin2, carName0 to carName2 and vinCount = 3. The
                                        // selection listener and getCarListData read them back by
                                        // the same index.
                                        editor_carlist.putString("vin" + i, list.get(i).getVinCode());
                                        editor_carlist.putInt("vinCount", list.size());
                                        editor_carlist.putString("carName" + i, list.get(i).getCarName());
                                        editor_carlist.putInt("carNameCount", list.size());

                                        //存车辆的id、名称
                                        if ("".equals(sharedPreferences_current.getString("currentVin", ""))) {
                                            editor_current.putString("currentCarName", list.get(0).getCarName());
                                            editor_current.putString("currentVin", list.get(0).getVinCode());
                                            center_title.setText(list.get(0).getCarName());
                                        }
                                    }
                                    // Both editors are committed once here, after all keys are
                                    // staged.
                                    editor_current.commit();
                                    editor_carlist.commit();
                                } else {
                                    // No car list: the shared list is left empty, never null.
                                    list = new ArrayList<CarList>();
                                    editor_carlist.clear().commit();
                                }
                                //去获取车辆信息
                                myProgressDialog.showProgressDialog();
                                conditionInfo();//车况信息
                            }
                            break;
                        default:
                            // Cleared in place so the instance held by SwithAdapter is emptied
                            // too.
                            list.clear();
                            editor_carlist.clear().commit();
                            if (resCarList.getMsg().contains("登录会话已过期")) {
                                DialogUtils.showDialog(getActivity());
                            } else {
                                ToastUtils.showToast(MyApplication.mContext, resCarList.getMsg());
                            }
                    }
                    break;
                case Const.TYPE_POST_VEHICLE_INFO:
                    resCarInfo = (ResCarInfo) msg.obj;
                    // A response without data falls to the error branch below.
                    if (resCarInfo != null && resCarInfo.getData() != null) {
                        carInfo = resCarInfo.getData().getCarInfo();
                        String quantity;
                        // The quantity must be an integer string. A missing value counts as 0, and
                        // text such as "75.5" makes Integer.valueOf throw NumberFormatException.
                        quantity = carInfo.getElectricQuantity();
                        if (quantity == null) {
                            BugLoger.ii("没有获取到数据");
                            quantity = "0";
                        }
                        //根据获取到的电池电量来换算电池电量的当前情况（电池时和分）
                        eQ = Integer.valueOf(quantity);

                        // Charge time in hours is the percentage times 2, divided by 100, so 75
                        // gives 1.5 and 33 gives 0.66.
                        float time = eQ * 2 / 100.0F;  //充满电需要的时间

                        hour = (int) time;// 小时

                        // For 1.5 hours, hour is 1 and min is (int)(30 + 0.5) = 30; for 0.66
                        // hours, hour is 0 and min is (int)(39.6 + 0.5) = 40.
                        min = (int) (60 * (time - hour) + 0.5);// 分钟取个四舍五入
                        //绑定数据
                        home_distance.setText(carInfo.getEnduranceMile());//续航里程
                        mileQuantity.setText(carInfo.getMileQuantity());//当前里程
                        totalMileage.setText(carInfo.getTotalMileage());//总里程
                        initElectricChange(eQ);//改变电池电量动画
                        if (hour == 0) {//小时变化
                            home_hour.setText("0");
                        } else {
                            home_hour.setText(hour + "");
                        }
                        home_minute.setText(min + "");//分钟变化
                        // Sets the flag that onResume reads to decide whether to refresh
                        // automatically after a return from background.
                        if (MyApplication.isbackForeground) {
                            MyApplication.isGetConditionInfo = true;
                        }
                        // After a tap on the refresh button, its last dragged position (l, t) is
                        // written into its layout params, because v.layout() in the touch listener
                        // alone is undone by the next layout pass. l is 0 before any drag and
                        // after onPause, so a button that has not been dragged keeps the placement
                        // set in onResume.
                        if (isClick && l != 0) {
                            LayoutParams params = new LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    LayoutParams.MATCH_PARENT);
                            params.height = HomeAdapter
                                    .Dp2Px(getActivity(), 40);
                            params.width = HomeAdapter.Dp2Px(getActivity(),
                                    40);
                            params.leftMargin = l;
                            params.topMargin = t;
                            ib.setLayoutParams(params);
                        }
                        ToastUtils.showToast(getActivity(), "车况信息刷新成功");
                        // Reset so that later refreshes from other sources do not reposition the
                        // button.
                        isClick = false;
                        myProgressDialog.dismissProgressDialog();
                    } else {
                        // getMsg is called only when a response exists; a null response reaches
                        // the generic failure toast.
                        if (resCarInfo != null && resCarInfo.getMsg().contains("登录会话已过期")) {
                            myProgressDialog.dismissProgressDialog();
                            DialogUtils.showDialog(getActivity());
                        } else {
                            ToastUtils.showToast(getActivity(), "车况信息刷新失败,请重试");
                            myProgressDialog.dismissProgressDialog();
                        }
                    }
                    break;
                // The progress dialog shown by conditionInfo is dismissed, and the background
                // refresh flag is cleared so onResume does not refresh automatically.
                case Const.NET_ERROR:
                    myProgressDialog.dismissProgressDialog();
                    Toast.makeText(getActivity(), "网络异常,请检查您的网络设置",
                            Toast.LENGTH_SHORT).show();
                    if (MyApplication.isbackForeground) {
                        MyApplication.isGetConditionInfo = false;
                    }
                    break;
            }

        }
    };

    /**
     * Raises the ring's progress one step at a time from 0 to eQ, pausing 1 ms between steps, then
     * resets the counter; eQ = 60 means 60 setProgress calls ending at 60. Zero sets the ring to 0
     * directly, and a negative eQ runs no steps and leaves the ring unchanged.
     */
    public static void initElectricChange(int eQ) {

        if (eQ != 0) {
            while (progress <= eQ - 1) {
                progress++;
                roundProgressBar.setProgress(progress);
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            progress = 0;
        } else {
            roundProgressBar.setProgress(0);
            progress = 0;
        }
    }

    private List<ImageView> views = new ArrayList<ImageView>();

    private List<ADInfo> infos = new ArrayList<ADInfo>();

    /**
     * Reads per-switch flags from the "msgState" preferences: "switchNum" gives the count and
     * "switchState0" onward give the values, each defaulting to false. With no count stored it
     * returns four false entries.
     */
    public boolean[] getStatus() {
        boolean[] msgArr = null;
        int num = sp.getInt("switchNum", -1);
        if (num == -1) {
            msgArr = new boolean[4];
        } else {
            msgArr = new boolean[num];
            for (int i = 0; i < msgArr.length; i++) {
                msgArr[i] = sp.getBoolean("switchState" + i, false);
            }
        }
        return msgArr;
    }

    /**
     * Same as getStatus, but against "msgState2" with "switchNum2" as the count and the same
     * "switchStateN" keys; it returns three false entries when the count is unset.
     */
    public boolean[] getStatus2() {
        boolean[] msgArr = null;
        int num = sp2.getInt("switchNum2", -1);
        if (num == -1) {
            msgArr = new boolean[3];
        } else {
            msgArr = new boolean[num];
            for (int i = 0; i < msgArr.length; i++) {
                msgArr[i] = sp2.getBoolean("switchState" + i, false);
            }
        }
        return msgArr;
    }

    private String[] imageUrls = {"http://img.taodiantong.cn/v55183/infoimg/2013-07/130720115322ky.jpg", "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg", "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg", "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg", "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg"};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // If an earlier root view is still attached, it is detached from its parent before a new
        // one is inflated.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        view = View.inflate(getActivity(), R.layout.frag_home, null);
        sp = getActivity().getSharedPreferences("msgState",
                Context.MODE_PRIVATE);
        sp2 = getActivity().getSharedPreferences("msgState2",
                Context.MODE_PRIVATE);
        // "currentCar" holds currentVin and currentCarName; "carInfo" holds the indexed vehicle
        // list written by the handler.
        preferencesUtils_current = PreferenceUtils.newInstance(getActivity(),
                "currentCar", Context.MODE_PRIVATE);
        preferencesUtils_carlist = PreferenceUtils.newInstance(
                MyApplication.mContext, "carInfo", Context.MODE_PRIVATE);

        //存储当前车辆
        sharedPreferences_current = preferencesUtils_current.getPre();
        editor_current = preferencesUtils_current.getEditor();

        //存储车辆列表
        sharedPreferences_carlist = preferencesUtils_carlist.getPre();
        editor_carlist = preferencesUtils_carlist.getEditor();

        // Both business objects post back to handler, so all of their results are processed in
        // handleMessage.
        infoBiz = new InfoBiz(getActivity(), handler);

        mConditionInfoBiz = new ConditionInfoBiz(handler, getActivity());
        dialog = new DialogUtils(getActivity());
        // Must follow the preference setup, because setView reads currentCarName from
        // sharedPreferences_current.
        setView(view);
        return view;
    }


    //  创建固定位置的浮窗
    private void createView() {
        floatView = new FloatView(getActivity());
        floatView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isClick = true;
                conditionInfo();
            }
        });
        floatView.setImageResource(R.drawable.fresh);
        windowManager = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        windowManagerParams = MyApplication.getWindowParams();
        // 设置flag
        windowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        windowManagerParams.format = PixelFormat.RGBA_8888;
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowManagerParams.x = windowManager.getDefaultDisplay().getWidth();
        int[] location = new int[2];
        home_big_image.getLocationOnScreen(location);
        windowManagerParams.y = HomeAdapter.Dp2Px(activity, 175);
        windowManagerParams.width = HomeAdapter.Dp2Px(getActivity(), 40);
        windowManagerParams.height = HomeAdapter.Dp2Px(getActivity(), 40);
        windowManager.addView(floatView, windowManagerParams);
    }

    private void initialize() {
        cycleViewPager = (CycleViewPager) getActivity()
                .getSupportFragmentManager().findFragmentById(
                        R.id.fragment_cycle_viewpager_content);

        for (int i = 0; i < imageUrls.length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(imageUrls[i]);
            info.setContent("图片-->" + i);
            infos.add(info);
        }

        // 将最后一个ImageView添加进来
        views.add(ViewFactory.getImageView(getActivity(),
                infos.get(infos.size() - 1).getUrl()));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(getActivity(), infos.get(i)
                    .getUrl()));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));

        // 设置循环
        cycleViewPager.setCycle(true);


        cycleViewPager.setData(views, infos, mAdCycleViewListener);

        // 设置轮播
        cycleViewPager.setWheel(true);

        // 设置轮播时间
        cycleViewPager.setTime(2000);
        // 设置圆点指示图标组居中显示
        cycleViewPager.setIndicatorCenter();
    }

    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {

            }
        }
    };

    @Override
    public void getData() {
    }

    @Override
    protected void setView() {
    }


    @SuppressWarnings("deprecation")
    private void setView(View view) {

        ScrollView sv = (ScrollView) view.findViewById(R.id.srcollView);
        sv.scrollTo(0, 0);

        home_big_image = (RelativeLayout) view
                .findViewById(R.id.home_big_image);
        roundProgressBar = (RoundProgressBar) view
                .findViewById(R.id.roundProgressBar);// 进度
        home_distance = (TextView) view.findViewById(R.id.home_distance);// 剩余能量 - 连走多少公里
        home_hour = (TextView) view.findViewById(R.id.home_hour);// 时
        home_minute = (TextView) view.findViewById(R.id.home_minute);// 分
        mileQuantity = (TextView) view.findViewById(R.id.home_energy_consumption);// 能耗里程
        totalMileage = (TextView) view.findViewById(R.id.home_travelled_distance);// 已行驶里程

        // 菜单
        left_title = (ImageView) view.findViewById(R.id.left_title);
        relative = (RelativeLayout) view.findViewById(R.id.relativelayout);
        // 基本业务布局GridView
        mGridView = (GridView) view.findViewById(R.id.gvBiz);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去掉gridview点击时的背景
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                             @Override
                                             public void onItemClick(AdapterView<?> parent, View view,
                                                                     int position, long id) {

                                                 // Positions 0 and 3 show a notice. Position 1 opens
                                                 // condition details with the last resCarInfo, which
                                                 // is null if no refresh has succeeded yet. Positions
                                                 // 2, 4, 5 and 7 open their screens, and 6 or any
                                                 // other position does nothing.
                                                 switch (position) {
                                                     case 0:
                                                         ToastUtils.showToast(getActivity(), "功能开发中...");
                                                         break;
                                                     case 1:
                                                         Intent it1 = new Intent(getActivity(),
                                                                 ConditionInfoActivity.class);
                                                         it1.putExtra("conditionInfo", resCarInfo);
                                                         startActivity(it1);
                                                         break;
                                                     case 2:
                                                         Intent it3 = new Intent(getActivity(),
                                                                 MessageWarnActivity.class);
                                                         startActivity(it3);
                                                         break;
                                                     case 3:
                                                         ToastUtils.showToast(getActivity(), "功能暂未开放");
                                                         break;
                                                     case 4:
                                                         Intent it5 = new Intent(getActivity(),
                                                                 RepairActivity.class);
                                                         startActivity(it5);
                                                         break;
                                                     case 5:
                                                         Intent it6 = new Intent(getActivity(),
                                                                 AgencyActivity.class);
                                                         startActivity(it6);
                                                         break;
                                                     case 7:
                                                         Intent it100 = new Intent(getActivity(),
                                                                 DepotActivity.class);
                                                         startActivity(it100);
                                                         break;
                                                     default:
                                                         break;
                                                 }
                                             }
                                         }

        );
        center_title = (TextView) view.findViewById(R.id.center_title);
        right_title = (ImageView) view.findViewById(R.id.right_title);
        // Shows the stored current vehicle name, which is empty until one is saved.
        center_title.setText(sharedPreferences_current.getString(
                "currentCarName", ""));
        // Same view as right_title; this reference is the one switched between the up and down
        // arrows.
        imageView = (ImageView) view.findViewById(R.id.right_title);
        relative.setOnClickListener(this);
        // 基本业务布局
        mList = HomeData.getHomeData();
        homeAdapter = new HomeAdapter(mList, getActivity());
        mGridView.setAdapter(homeAdapter);

        // 车况播放界面
        fragment_cycle_viewpager_content = (ImageView) view
                .findViewById(R.id.fragment_cycle_viewpager_content);
        fragment_cycle_viewpager_content.setOnClickListener(this);

        // Created in code rather than in the layout, so it can be placed and dragged through
        // layout params.
        ib = new ImageButton(getActivity());
        ib.setBackgroundResource(R.drawable.fresh);

        operatingAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.fresh);

        LinearInterpolator lin = new LinearInterpolator();

        operatingAnim.setInterpolator(lin);

        // Sets isClick so that the handler restores the dragged position once the refresh returns.
        ib.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isClick = true;
                conditionInfo();
            }

        });

        // On a release after movement the drag listener returns true, so the click above fires
        // only for a tap that did not move.
        ib.setOnTouchListener(touch);
    }

    /**
     * Last dragged bounds of the refresh button in parent coordinates, written by the touch
     * listener and read by the handler; l also serves as the "has been dragged" marker, where 0
     * means none.
     */
    private int l, b, r, t;

    /**
     * Builds a new dropdown from the stored list on each call and toggles on tag: when tag says
     * the dropdown is showing, it resets the arrow and state instead of showing.
     */
    private void initPopWindow() {

        viewContent = LayoutInflater.from(getActivity()).inflate(
                R.layout.popupwindow, null);
        listView = (ListView) viewContent.findViewById(R.id.list);

        // getCarListData refills the shared list from preferences before the list is handed to the
        // adapter.
        if (getCarListData(getActivity()) != null) {
            adapter = new SwithAdapter(MyApplication.mContext, list);
            listView.setAdapter(adapter);
            viewContent.setFocusable(true);
            listView.setOnItemClickListener(listener);
        }
        // 164 dp wide, with height fitting its rows.
        popupWindow = new PopupWindow(viewContent,
                DisplayUtil.dip2px(getActivity(), 164), LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Setting a background together with outside touchability lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(dissmissListener);
        if (tag == 1) {
            imageView.setImageResource(R.drawable.nav_arrow_bottom);
            popupWindow.dismiss();
            viewContent.setFocusable(false);
            popupWindow.setFocusable(false);
            tag = 0;
            return;
        } else {
            imageView.setImageResource(R.drawable.nav_arrow_top);
            viewContent.setFocusable(true);
            popupWindow.setFocusable(true);
            // Anchored under the title; the x offset puts the popup's left edge 70 dp left of the
            // title's centre, and it sits 18 px below the title.
            popupWindow.showAsDropDown(center_title, center_title.getWidth() / 2 - DisplayUtil.dip2px(getActivity(), 70), 18);
            tag = 1;
        }

    }


    private void initCarList() {
        // The result arrives in handler as TYPE_GET_CAR_LIST.
        infoBiz.getCarList(getActivity());
    }

    private PopupWindow.OnDismissListener dissmissListener = new PopupWindow.OnDismissListener() {

        // Runs on every dismissal, including outside touches, so the arrow and tag return to the
        // closed state.
        @Override
        public void onDismiss() {
            imageView.setImageResource(R.drawable.nav_arrow_bottom);
            popupWindow.setFocusable(false);
            tag = 0;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativelayout:
                initPopWindow();
                break;
            case R.id.fragment_cycle_viewpager_content:
                Intent intent = new Intent(getActivity(), ZDDynamicActivity.class);
                startActivity(intent);

                break;

            default:
                break;
        }
    }

    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {

            // Clears the map's overlays for the previous vehicle when the map exists.
            if (NavFragment.mBaiduMap != null) {
                NavFragment.mBaiduMap.clear();
            }
            editor_current.putString("currentVin",
                    sharedPreferences_carlist.getString("vin" + position, ""));

            editor_current.putString(
                    "currentCarName",
                    sharedPreferences_carlist.getString("carName" + position,
                            ""));
            // Committed before the refresh below, so the new current vehicle is already stored
            // when conditionInfo runs.
            editor_current.commit();
            center_title.setText(sharedPreferences_carlist.getString(
                    "carName" + position, ""));
            handlerVin.obtainMessage(
                    17,
                    sharedPreferences_carlist.getString("vin" + position, ""))
                    .sendToTarget();

            adapter.notifyDataSetChanged();
            popupWindow.dismiss();
            popupWindow.setFocusable(false);
            conditionInfo();
        }
    };

    /**
     * @Description: 调用获取车况信息接口
     */
    public void conditionInfo() {

        myProgressDialog.showProgressDialog();
        mConditionInfoBiz.threadConditionInfo();
    }

    /**
     * Rebuilds the shared static list from the "carInfo" preferences. The list is cleared first,
     * then one CarList is added per index below vinCount, with missing keys read as empty strings.
     * With no count stored, the list comes back empty.
     */
    public ArrayList<CarList> getCarListData(Context context) {
        PreferenceUtils preferenceUtils = PreferenceUtils.newInstance(context,
                "carInfo", Context.MODE_PRIVATE);
        SharedPreferences shared = preferenceUtils.getPre();
        list.clear();
        for (int i = 0; i < shared.getInt("vinCount", 0); i++) {
            CarList carList = new CarList(shared.getString("vin" + i, ""),
                    shared.getString("carName" + i, ""));
            list.add(carList);
        }
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new progress dialog is created on each resume and used by every conditionInfo call
        // until the next one.
        myProgressDialog = MyProgressDialog.show_2(getActivity(), "", "正在刷新车况信息...",
                false);
        // Places the refresh button at the top right of home_big_image; its left margin is the
        // screen width minus its 40 dp size.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.height = HomeAdapter.Dp2Px(getActivity(), 40);
        params.width = HomeAdapter.Dp2Px(getActivity(), 40);
        windowManager = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        params.leftMargin = windowManager.getDefaultDisplay().getWidth() - HomeAdapter.Dp2Px(getActivity(), 40);
        ib.setLayoutParams(params);
        // Drag bounds used by the touch listener's clamping: the full screen width horizontally
        // and 135 dp vertically.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = HomeAdapter.Dp2Px(getActivity(), 135);
        // Added here and removed in onPause, since adding a view that already has a parent throws
        // IllegalStateException.
        home_big_image.addView(ib);
        // Redraws the statically held condition data with the same conversion as the handler; 75
        // percent shows 1 h 30 min.
        if (carInfo != null) {
            home_distance.setText(carInfo.getEnduranceMile());//续航里程
            String quantity;
            quantity = carInfo.getElectricQuantity();
            if (quantity == null) {
                BugLoger.ii("没有获取到数据");
                quantity = "0";
            }
            //根据获取到的电池电量来换算电池电量的当前情况（电池时和分）
            eQ = Integer.valueOf(quantity);
            float time = eQ * 2 / 100.0F;  //充满电需要的时间

            hour = (int) time;// 小时

            min = (int) (60 * (time - hour) + 0.5);// 分钟取个四舍五入
            if (hour == 0) {//小时变化
                home_hour.setText("0");
            } else {
                home_hour.setText(hour + "");
            }
            home_minute.setText(min + "");//分钟变化
            mileQuantity.setText(carInfo.getMileQuantity());//当前里程
            totalMileage.setText(carInfo.getTotalMileage());//总里程
            initElectricChange(eQ);
        }
        // The list is fetched only when the shared list is empty, so a fragment that returns
        // reuses the list it already holds.
        if(list.size() == 0)
        initCarList();
        sharedPreferences_current = preferencesUtils_current.getPre();
        editor_current = preferencesUtils_current.getEditor();

        sharedPreferences_carlist = preferencesUtils_carlist.getPre();
        editor_carlist = preferencesUtils_carlist.getEditor();
        homeAdapter.notifyDataSetChanged();
        // After a return from background, a refresh runs only if the flag set by an earlier
        // successful fetch is still on.
        if (MyApplication.isbackForeground) {
            if (MyApplication.isGetConditionInfo) {
                conditionInfo();
            }
        }
        // Reread because a selection in the dropdown may have changed the stored name.
        center_title.setText(sharedPreferences_current.getString("currentCarName", ""));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting l tells the handler there is no drag position to restore, since the button
        // goes back to its default place on the next resume.
        l = 0;
        home_big_image.removeView(ib);
        // The automatic refresh on resume stays off until the flag is set again.
        MyApplication.isGetConditionInfo = false;
    }

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowManagerParams = null;
    private FloatView floatView = null;
    private boolean isClick = false;

    /**
     * Drag listener for the refresh button. xd and yd hold the previous event's raw position for
     * step offsets, while movex and movey keep the press position to measure total movement on
     * release.
     */
    OnTouchListener touch = new OnTouchListener() {

        private int xm = 0, ym = 0;
        float xd = 0;
        float yd = 0;
        private float movex = 0, movey = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean flag = false;
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:

                    xd = event.getRawX();
                    yd = event.getRawY();
                    movex = xd;
                    movey = yd;

                    break;
                case MotionEvent.ACTION_UP:
                    // Total movement from press to release. A release at the press point (both 0
                    // after truncation) returns false so the click listener fires; any movement
                    // returns true and consumes the release.
                    int mx = (int) (event.getRawX() - movex);
                    int my = (int) (event.getRawY() - movey);
                    if (mx == 0) {
                        if (my == 0) {

                        } else {

                            flag = true;
                        }
                    } else {
                        flag = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Offset since the last event, applied to the view's current bounds.
                    xm = (int) (event.getRawX() - xd);
                    ym = (int) (event.getRawY() - yd);
                    l = v.getLeft() + xm;
                    b = v.getBottom() + ym;
                    r = v.getRight() + xm;
                    t = v.getTop() + ym;
                    // Clamps the bounds into screenWidth by screenHeight while keeping the size: a
                    // 40 px button with screenWidth 1080 dragged to r = 1100 ends at l = 1040, r =
                    // 1080.
                    if (l < 0) {
                        l = 0;
                        r = l + v.getWidth();
                    }

                    if (t < 0) {
                        t = 0;
                        b = t + v.getHeight();
                    }

                    if (r > screenWidth) {

                        r = screenWidth;

                        l = r - v.getWidth();

                    }

                    if (b > screenHeight) {

                        b = screenHeight;

                        t = b - v.getHeight();

                    }

                    // Moves the view at once; the position survives a later layout pass only after
                    // the handler writes it into layout params.
                    v.layout(l, t, r, b);
                    // Updated so the next move's offset is measured from this event.
                    xd = event.getRawX();
                    yd = event.getRawY();
                    v.postInvalidate();
                    break;
                default:
                    break;
            }
            // DOWN and MOVE return false, so the button's own touch handling still starts on
            // press, which its click depends on.
            return flag;
        }
    };

    @Override
    public void setNotification() {
        // Checked because this can be called before onCreateView has created the adapter.
        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the flag on detach so no automatic refresh carries over to a later attach.
        MyApplication.isGetConditionInfo = false;
    }

    private int statusBarHeight = 0;
    private Timer timer = new Timer();
    private TimerTask task;
    private int time = 3;
    ConditionInfoActivity.CarCondition carCondition = new ConditionInfoActivity.CarCondition() {

        @Override
        public void carCondition(ConditionInfo conditionInfo, int preDistance,
                                 int preTime) {
            HomeFragment.this.conditionInfo = conditionInfo;
            HomeFragment.this.preDistance = preDistance;
            HomeFragment.this.preTime = preTime;
        }
    };

}

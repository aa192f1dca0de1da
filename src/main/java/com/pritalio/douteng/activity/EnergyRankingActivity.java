/*
 * Shows an energy-consumption ranking screen with a dial, a tip, the user's rank, and two
 * seven-day charts comparing the user with first place. onCreate sets up the title bar, then asks
 * EnergyBiz for data for the VIN stored in the "currentCar" preferences. The answer arrives in
 * handler as a TYPE_ENERGY_RANKING message. On status 1 the handler copies four lists from the
 * entity and calls initView, then initChart. On a null entity or status 0 or 2 it fills the lists
 * with "-10" placeholders and draws only the charts. The value and date builders share
 * firstValues, ownValues, listDouble and listDate, so each returned list must be turned into a
 * dataset before the next builder call.
 */
package com.pritalio.douteng.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Paint.Align;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.home.RoundProgressBar;
import com.pritalio.douteng.biz.EnergyBiz;
import com.pritalio.douteng.biz.task.task_const.EnergyConst;
import com.pritalio.douteng.entity.EnergyRankEntity;
import com.pritalio.douteng.entity.MyMileageEntity;
import com.pritalio.douteng.entity.MyPowerEntity;
import com.pritalio.douteng.util.DateUtil;
import com.pritalio.douteng.util.PreferenceUtils;
import com.pritalio.douteng.util.ToastUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.LineChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine;

public class EnergyRankingActivity extends Activity implements View.OnClickListener {

    private TextView title_text;
    private ImageView title_left;
    private RelativeLayout dynamic_chart_line, dynamic_cube_chart_line;
    private RoundProgressBar roundProgressBar;
    /**
     * Written only by the animation thread that initView starts; initView sets it back to 0 before
     * each run, so every successful response animates the dial from zero.
     */
    private int progress = 0;
    private GraphicalView chart, cube;
    private LineChart xychart;
    private ImageView title_right;
    private TextView degree, energy_tip, energy_mine, energy_first, energy_ranking_num;
    private String time;
    private float x, y;
    /**
     * Two entries make buildDataset and buildCubeDataset build two series, so they are used for
     * the combined first view; title has one entry and gives a single series when one button is
     * selected.
     */
    private String[] titles = new String[] { "", "" };
    private String[] title = new String[] { "" };
    /**
     * Eight slots: indices 0 to 6 come from the seven days of data and index 7 is always set to
     * -10, paired with today's date from getDate.
     */
    private double[] firstValues = new double[8];
    private double[] ownValues = new double[8];
    /**
     * Each getDate call replaces this with a new array, but listDate itself is cleared and reused.
     */
    private Date[] date;
    private double[] point;
    private double[] dests;
    private List<Date[]> listDate = new ArrayList<Date[]>();
    private List<double[]> listDouble = new ArrayList<double[]>();
    List<double[]> cube_listDate = new ArrayList<double[]>();
    private XYSeriesRenderer renderer1, renderer2, renderer3, renderer4;
    private XYMultipleSeriesRenderer mXYMultipleSeriesRenderer, mXYMultipleSeriesRenderer2;
    private XYSeries line1, line2;
    private XYMultipleSeriesDataset mDataset, dataSet, dataset;

    /**
     * Read by initView for the percent level and rank, so initView may run only after a non-null
     * entity has arrived.
     */
    private EnergyRankEntity energyRankEntity = null; // 后台返回的历史数据
    private int statuts = 0; // 后台返回的状态信息
    private PreferenceUtils PreferencesUtils = null;
    private SharedPreferences sharedPreferences = null;
    /**
     * simulateDate appends to these lists and the handler replaces them; only indices 0 to 6 are
     * read, so each must hold at least seven entries.
     */
    private List<MyPowerEntity> energyFirst = new ArrayList<MyPowerEntity>();
    private List<MyMileageEntity> mileFirst = new ArrayList<MyMileageEntity>();
    private List<MyPowerEntity> energy = new ArrayList<MyPowerEntity>();
    private List<MyMileageEntity> mile = new ArrayList<MyMileageEntity>();
    /**
     * While true, the next tap on energy_mine rebuilds both charts; after that rebuild it is
     * false, and further taps only recolour the button until the other button or refresh sets it
     * back.
     */
    private boolean isMineClick = true;
    private boolean isFirstClick = true;
    private DateUtil dateUtil = new DateUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_energy_ranking);
        initTitle();
        initData();
        MyApplication.getInstance().addActivity(this);
    }

    /**
     * 后台异常时进行数据模拟
     */
    private void simulateDate() {
        // The loop runs from index 7 down to 0, so the first list entry takes date[7];
        // dateUtil.getDate must return at least eight strings.
        String[] date = dateUtil.getDate();
        for (int i = 7; i >= 0; i--) {
            // The same entity object goes into both the first-place list and the own list, so both
            // placeholder series are identical; -10 lies below the 0 minimum that both chart
            // settings give the Y axis.
            MyPowerEntity myPower = new MyPowerEntity("-10", date[i]);
            energyFirst.add(myPower);
            energy.add(myPower);

            MyMileageEntity myMileage = new MyMileageEntity("-10", date[i]);
            mileFirst.add(myMileage);
            mile.add(myMileage);
        }
        // initZeroView is used instead of initView because energyRankEntity may be null here, and
        // initView dereferences it; initChart needs the chart containers this binds.
        initZeroView();
        initChart();
    }

    /**
     * 异步链接后台，请求数据，初始化界面
     */
    private void initData() {
        // The handler is passed in so the asynchronous result comes back as a message that
        // handleMessage reads on the UI thread.
        EnergyBiz energyBiz = new EnergyBiz(handler);
        PreferencesUtils = PreferenceUtils.newInstance(this, "currentCar", 0);
        sharedPreferences = PreferencesUtils.getPre();
        // An empty string is passed to getEnergy when no VIN has been stored.
        String vinCode = sharedPreferences.getString("currentVin", "");
        energyBiz.getEnergy(this, vinCode);
    }

    private void initTitle() {
        title_left = (ImageView) findViewById(R.id.left_title);
        title_text = (TextView) findViewById(R.id.center_title);
        title_right = (ImageView) findViewById(R.id.right_title);
        // Both title icons go to onClick: the left one finishes the screen and the right one
        // requests the data again.
        title_left.setOnClickListener(this);
        title_text.setText("能耗排名");
        title_right.setOnClickListener(this);
    }

    private void initZeroView() {
        // Binds the chart containers and the two toggle buttons; it must run before initChart or
        // the chart branches of onClick, which dereference these fields.
        dynamic_chart_line = (RelativeLayout) findViewById(R.id.dynamic_chart_line);
        dynamic_cube_chart_line = (RelativeLayout) findViewById(R.id.dynamic_cube_chart_line);
        energy_mine = (TextView) findViewById(R.id.energy_mine);
        energy_first = (TextView) findViewById(R.id.energy_first);
        energy_mine.setOnClickListener(this);
        energy_first.setOnClickListener(this);

    }

    private void initView() {

        /******************************* 亲，要加油 **********************************/
        energy_tip = (TextView) findViewById(R.id.energy_tip);
        // Three bands of percentLevel: up to 0.4, above 0.4 up to 0.7, and above 0.7; for example
        // 0.55 gives the middle text. With booleans, & gives the same result as && here.
        if (energyRankEntity.getPercentLevel() <= 0.4) {
            energy_tip.setText("亲！要加油噻~");
        } else if (0.4 < energyRankEntity.getPercentLevel() & energyRankEntity.getPercentLevel() <= 0.7) {
            energy_tip.setText("亲！不错哦，请继续加油~");
        } else {
            energy_tip.setText("亲！你太厉害了,节省了不少电量");
        }
        /******************************** 转盘 *********************************/
        roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        degree = (TextView) findViewById(R.id.degree);
        // Averages only the positive values among the first seven entries, so zero and -10
        // placeholders are skipped. For example 12.0, 15.5 and five -10 entries give all=27.5 and
        // j=2, so 13.75 is shown as 13.8.
        double all = 0;
        int j = 0;
        for (int i = 0; i <= 6; i++) {
            if (Double.parseDouble(energy.get(i).getEnergyCon()) > 0) {
                all += Double.parseDouble(energy.get(i).getEnergyCon());
                j++;
            }
        }
        // all stays 0 only when no value was positive, that is when j is 0, so this branch also
        // keeps the division from using a zero count.
        if (all == 0) {
            degree.setText("0");
        } else {
            degree.setText(changeDouble((Double.valueOf(all / j))) + "");
        }
        /************************* 能耗排名 *************************/
        energy_ranking_num = (TextView) findViewById(R.id.energy_ranking_num);
        energy_ranking_num.setText(energyRankEntity.getLevel() + "");
        /**************** 匀速转动 *******************/
        progress = 0;
        // The count runs on a worker thread and sleeps 10 ms per step; for a percent level of 0.63
        // the target is Math.round(63.0)=63, reached after about 630 ms.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A level of exactly 0 replaces the tip text through runOnUiThread, because views
                // may only be changed on the UI thread, and drives the dial to 98, since the loop
                // stops once progress passes 97.
                if (energyRankEntity.getPercentLevel() == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            energy_tip.setText("亲,您太厉害了,节省了很多电量");
                        }
                    });
                    while (progress <= 97) {
                        progress++;
                        roundProgressBar.setProgress(progress);
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The loop stops when progress equals the rounded percentage, so the dial ends
                    // on that value.
                    while (progress <= Math.round(energyRankEntity.getPercentLevel() * 100) - 1) {
                        progress++;
                        roundProgressBar.setProgress(progress);
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
        // Binds the chart containers here so that the handler's following initChart call finds
        // them.
        initZeroView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_title:
                finish();
                break;
            case R.id.right_title:
                // Re-requesting resets both buttons to the default colour and sets both flags, so
                // the next tap on either button redraws the charts.
                initData();
                energy_mine = (TextView) findViewById(R.id.energy_mine);
                energy_first = (TextView) findViewById(R.id.energy_first);
                energy_mine.setBackgroundColor(getResources().getColor(R.color.energy_defalut));
                energy_first.setBackgroundColor(getResources().getColor(R.color.energy_defalut));
                isMineClick = true;
                isFirstClick = true;
                break;
            case R.id.energy_mine:
                // The first tap shows only the user's own series (type 1) in both charts, with
                // renderer1 and renderer4, which initChart gave the line2 colour.
                if (isMineClick) {
                    energy_mine.setBackgroundColor(getResources().getColor(R.color.line2));
                    energy_first.setBackgroundColor(getResources().getColor(R.color.energy_defalut));
                    isFirstClick = true;
                     // 柱状图
                    mXYMultipleSeriesRenderer = new XYMultipleSeriesRenderer();
                    mXYMultipleSeriesRenderer.addSeriesRenderer(renderer1);
                    dataSet = buildCubeDataset(title, getDate(1), getCubeDouble(1));
                    setCubeChartSettings(mXYMultipleSeriesRenderer, 0.0d, 50.0d);
                     // xychart is kept because the point-click listener maps data values to screen
                     // coordinates through it.
                     xychart = new LineChart(dataSet, mXYMultipleSeriesRenderer);
                     new GraphicalView(this, xychart);
                     // The "M.dd" pattern formats the x labels as month.day; the chart field is
                     // overwritten again below, so it ends up holding the line-chart view.
                     chart = ChartFactory.getTimeChartView(this, dataSet, mXYMultipleSeriesRenderer,
                     "M.dd");
                     // Clearing the container first keeps the new chart from being stacked on the
                     // previous one.
                     dynamic_cube_chart_line.removeAllViews();
                     dynamic_cube_chart_line.addView(chart, new LayoutParams(LayoutParams.WRAP_CONTENT,
                     LayoutParams.WRAP_CONTENT));
                     //折线图
                    mXYMultipleSeriesRenderer2 = new XYMultipleSeriesRenderer();
                    mXYMultipleSeriesRenderer2.addSeriesRenderer(renderer4);
                    mDataset = buildDataset(title, getDate(1), getDouble(1));
                    setChartSettings(mXYMultipleSeriesRenderer2, 0.0d, 250.0d);
                    chart = ChartFactory.getTimeChartView(this, mDataset, mXYMultipleSeriesRenderer2,
                    "M.dd");
                    dynamic_chart_line.removeAllViews();
                    dynamic_chart_line.addView(chart, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
                    isMineClick = false;
                } else {
                    energy_mine.setBackgroundColor(getResources().getColor(R.color.line2));
                }
                break;
            case R.id.energy_first:
                // Mirrors the energy_mine branch with type 2, showing only first place with
                // renderer2 and renderer3 in the line1 colour.
                if (isFirstClick) {
                    energy_first.setBackgroundColor(getResources().getColor(R.color.line1));
                    energy_mine.setBackgroundColor(getResources().getColor(R.color.energy_defalut));
                    isMineClick = true;
                     //柱状图
                    mXYMultipleSeriesRenderer = new XYMultipleSeriesRenderer();
                    mXYMultipleSeriesRenderer.addSeriesRenderer(renderer2);
                    dataSet = buildCubeDataset(title, getDate(2), getCubeDouble(2));
                    setCubeChartSettings(mXYMultipleSeriesRenderer, 0.0d, 50.0d);
                     xychart = new LineChart(dataSet, mXYMultipleSeriesRenderer);
                     new GraphicalView(this, xychart);
                     chart = ChartFactory.getTimeChartView(this, dataSet, mXYMultipleSeriesRenderer,
                     "M.dd");
                     dynamic_cube_chart_line.removeAllViews();
                     dynamic_cube_chart_line.addView(chart, new LayoutParams(LayoutParams.WRAP_CONTENT,
                     LayoutParams.WRAP_CONTENT));
                     //折线图
                    mXYMultipleSeriesRenderer2 = new XYMultipleSeriesRenderer();
                    mXYMultipleSeriesRenderer2.addSeriesRenderer(renderer3);
                    mDataset = buildDataset(title, getDate(2), getDouble(2));
                    setChartSettings(mXYMultipleSeriesRenderer2, 0.0d, 250.0d);
                    chart = ChartFactory.getTimeChartView(this, mDataset, mXYMultipleSeriesRenderer2,
                    "M.dd");
                    dynamic_chart_line.removeAllViews();
                    dynamic_chart_line.addView(chart, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
                    isFirstClick = false;
                } else {
                    energy_first.setBackgroundColor(getResources().getColor(R.color.line1));
                }
        }

    }

    /**
     * 图表第一次显示
     */
    private void initChart() {

        // Fresh renderers on each call mean that repeated successful responses do not add fill
        // entries to renderers from earlier charts.
        renderer1 = new XYSeriesRenderer();
        renderer2 = new XYSeriesRenderer();
        renderer3 = new XYSeriesRenderer();
        renderer4 = new XYSeriesRenderer();
        /**
         * 柱状图表
         */
        // 实例化mXYMultipleSeriesRenderer,让mXYMultipleSeriesRenderer去加载renderer，然后将
        // mXYMultipleSeriesRenderer 设置到chart中去
        mXYMultipleSeriesRenderer = new XYMultipleSeriesRenderer();
        // Bar chart: renderer1 in the line2 colour draws series 0 and renderer2 in the line1
        // colour draws series 1, matching the order that getCubeDouble(0) returns.
        initRenderer(renderer1, getResources().getColor(R.color.line2), PointStyle.CIRCLE, true);
        initRenderer(renderer2, getResources().getColor(R.color.line1), PointStyle.CIRCLE, true);
        mXYMultipleSeriesRenderer.addSeriesRenderer(renderer1);
        mXYMultipleSeriesRenderer.addSeriesRenderer(renderer2);
        // getDate(0) and getCubeDouble(0) are both evaluated before buildCubeDataset runs, and
        // TimeSeries.add stores each double, so the later getDouble call that refills the shared
        // arrays does not change this dataset.
        dataSet = buildCubeDataset(titles, getDate(0), getCubeDouble(0));
        setCubeChartSettings(mXYMultipleSeriesRenderer, 0.0d, 50.0d);
         dynamic_cube_chart_line.removeAllViews();
         xychart = new LineChart(dataSet, mXYMultipleSeriesRenderer);
         new GraphicalView(this, xychart);
         chart = ChartFactory.getTimeChartView(this, dataSet, mXYMultipleSeriesRenderer, "M.dd");
         dynamic_cube_chart_line.addView(chart,
         new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        /**
         * 折线图表
         */
        // 实例化mXYMultipleSeriesRenderer2,让mXYMultipleSeriesRenderer2去加载renderer，然后将
        // mXYMultipleSeriesRenderer2 设置到chart中去
        mXYMultipleSeriesRenderer2 = new XYMultipleSeriesRenderer();
        // Line chart: renderer3 (line1) comes first and renderer4 (line2) second, while
        // getDouble(0) returns first place then own, so each party keeps the same colour in both
        // charts.
        initRenderer(renderer3, getResources().getColor(R.color.line1), PointStyle.CIRCLE, true);
        initRenderer(renderer4, getResources().getColor(R.color.line2), PointStyle.CIRCLE, true);
        mXYMultipleSeriesRenderer2.addSeriesRenderer(renderer3);
        mXYMultipleSeriesRenderer2.addSeriesRenderer(renderer4);
        mDataset = buildDataset(titles, getDate(0), getDouble(0));
        // 设置折线图表的渲染器
        setChartSettings(mXYMultipleSeriesRenderer2, 0.0d, 250.0d);
        chart = ChartFactory.getTimeChartView(this, mDataset, mXYMultipleSeriesRenderer2, "M.dd");
        dynamic_chart_line.removeAllViews();
        dynamic_chart_line.addView(chart,
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 初始化renderer
     * 
     * @param renderer
     * @param color
     * @param pointStyle
     * @param fillPoint
     */
    private XYSeriesRenderer initRenderer(XYSeriesRenderer renderer, int color, PointStyle pointStyle,
            boolean fillPoint) {

        // The same renderer object is changed and returned, so callers may ignore the return
        // value.
        renderer.setColor(color);
        renderer.setPointStyle(pointStyle);
        // 是否用点填充中心
        renderer.setFillPoints(fillPoint);
        // 设置宽度
        renderer.setLineWidth(2);
        renderer.setGradientEnabled(true);
        return renderer;
    }

    /**
     * 柱状图的渲染器设置(能耗)
     * 
     * @param renderer
     */
    protected void setCubeChartSettings(XYMultipleSeriesRenderer renderer, double xMin, double xMax) {
        // xMin and xMax set the Y axis range, which callers give as 0 to 50 for energy.
        renderer.setInScroll(true);
         renderer.setShowAxes(true);
         renderer.setClickEnabled(true);
         renderer.setSelectableBuffer(30);

        // 设置标签颜色
         renderer.setLabelsColor(this.getResources().getColor(R.color.grid));
         renderer.setLabelsTextSize(25);
         renderer.setXLabelsPadding(10);
         renderer.setYLabelsPadding(20);
        // 设置Y轴最小值和最大值
         renderer.setYAxisMin(xMin);
         renderer.setYAxisMax(xMax);
         renderer.setAxesColor(this.getResources().getColor(R.color.grid));
         renderer.setShowGrid(true);
         renderer.setGridColor(this.getResources().getColor(R.color.grid));
         renderer.setXLabels(8);
         renderer.setYLabels(5);

        // 设置X和Y标签颜色
         renderer.setXLabelsColor(this.getResources().getColor(R.color.energy_text));
         renderer.setYLabelsColor(0,this.getResources().getColor(R.color.energy_text));
        // 设置X和Y轴对齐线
         renderer.setXLabelsAlign(Align.CENTER);
         renderer.setYLabelsAlign(Align.CENTER);

         renderer.setPointSize(5);
        // 不显示图例
         renderer.setShowLegend(false);
        // 禁止放大、缩小和平移
         renderer.setZoomEnabled(false, false);
         renderer.setPanEnabled(false, false);

         renderer.setApplyBackgroundColor(true);
         renderer.setBackgroundColor(this.getResources().getColor(R.color.title_background));
         renderer.setMarginsColor(this.getResources().getColor(R.color.title_background));
        /**
         * 上左下右
         */
         renderer.setMargins(new int[] { 20, 40, 28, -40 });
        // 初始填充颜色
        int length = renderer.getSeriesRendererCount();
        for (int i = 0; i < length; i++){
            SimpleSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
            FillOutsideLine fill = new FillOutsideLine(FillOutsideLine.Type.BOUNDS_ALL);
            if (i == 0) {
                fill.setColor(getResources().getColor(R.color.fill1));
            } else {
                fill.setColor(getResources().getColor(R.color.fill2));
            }
            ((XYSeriesRenderer) seriesRenderer).addFillOutsideLine(fill);
        }
    }

    /**
     * 用于得到"月.日"形式的日期数据
     * 
     * @return
     */
    private List<double[]> getCubeDate(int type) {
        // Builds month.day numbers: a date string "yyyy-03-07 08:00" is cut to its first ten
        // characters, split on '-', and becomes 3.07. Index 7 uses today's date, and the strings
        // need at least three '-'-separated parts.
        double[] Y = new double[8];
        for (int i = 0; i <= 7; i++) {
            if (i == 7) {
                time = dateUtil.getCurrentDate();
            } else {
                time = energyFirst.get(i).getTheDate(); // 时间

                if (time.length() > 10) {
                    time = time.substring(0, 10);
                }
            }
            String[] curTime = time.split("-");
            String month = curTime[1]; // 月
            String day = curTime[2]; // 日
            Y[i] = Double.parseDouble(month + "." + day);
        }

        // cube_listDate is shared and cleared on each call; type 0 holds the same array twice,
        // types 1 and 2 hold it once, and any other type returns an empty list.
        cube_listDate.clear();
        if (type == 0) {
            cube_listDate.add(Y);
            cube_listDate.add(Y);
        } else if (type == 1 | type == 2) {
            cube_listDate.add(Y);
        }
        return cube_listDate;
    }

    /**
     * 返回分别显示两条线的能耗数据
     * 
     * @param type
     * @return
     */
    private List<double[]> getCubeDouble(int type) {
        // firstValues, ownValues and listDouble are shared with getDouble, so the returned list must
        // be turned into a dataset before getDouble runs again. energyFirst and energy need at least
        // seven entries whose values parse as doubles.
        for (int i = 0; i <= 6; i++) {
            firstValues[i] = Double.parseDouble(energyFirst.get(i).getEnergyCon());
            ownValues[i] = Double.parseDouble(energy.get(i).getEnergyCon());
        }

        // Reached only after all seven values parse; a value that is not numeric throws
        // NumberFormatException from parseDouble.
        firstValues[7] = Double.parseDouble("-10");
        ownValues[7] = Double.parseDouble("-10");
        listDouble.clear();
        if (type == 0) {
            // Series order must match renderer order in initChart. Series 0 (own energy, ownValues)
            // is drawn by renderer1 in the line2 colour, and series 1 (first place, firstValues) by
            // renderer2 in the line1 colour.
            listDouble.add(ownValues);
            listDouble.add(firstValues);
        } else if (type == 1) {
            listDouble.add(ownValues);
        } else if (type == 2) {
            listDouble.add(firstValues);
        }
        return listDouble;
    }
    
    /**
    	 * 折线图的渲染器设置（里程）
    	 * 
    	 * @param renderer
    	 */
    	protected void setChartSettings(XYMultipleSeriesRenderer renderer, double xMin,
    			double xMax) {
    		// Same setup as setCubeChartSettings, except that axes are not explicitly shown, the Y
    		// labels have more padding and the left margin is wider; callers give a Y range of 0
    		// to 250 for mileage.
    		renderer.setInScroll(true);
    		renderer.setClickEnabled(true);
    		renderer.setSelectableBuffer(30);
    
    		// 设置标签颜色
    		renderer.setLabelsColor(getResources().getColor(R.color.grid));
    		renderer.setLabelsTextSize(25);
    		renderer.setXLabelsPadding(10);
    		renderer.setYLabelsPadding(25);
    		// 设置Y轴最小值和最大值
    		renderer.setYAxisMin(xMin);
    		renderer.setYAxisMax(xMax);
    		renderer.setAxesColor(getResources().getColor(R.color.grid));
    		renderer.setShowGrid(true);
    		renderer.setGridColor(getResources().getColor(R.color.grid));
    		renderer.setXLabels(8);
    		renderer.setYLabels(5);
    
    		// 设置X和Y标签颜色
    		renderer.setXLabelsColor(getResources().getColor(R.color.energy_text));
    		renderer.setYLabelsColor(0, getResources().getColor(R.color.energy_text));
    		// 设置X和Y轴对齐线
    		renderer.setXLabelsAlign(Align.CENTER);
    		renderer.setYLabelsAlign(Align.CENTER);
    
    		renderer.setPointSize(5);
    		// 不显示图例
    		renderer.setShowLegend(false);
    		// 禁止放大、缩小和平移
    		renderer.setZoomEnabled(false, false);
    		renderer.setPanEnabled(false, false);
    
    		renderer.setApplyBackgroundColor(true);
    		renderer.setBackgroundColor(getResources().getColor(R.color.title_background));
    		renderer.setMarginsColor(getResources().getColor(R.color.title_background));
    		
    		/**
    		 * 上左下右
    		 */
    		renderer.setMargins(new int[] { 20, 55, 28, -40 });
    		// 初始填充颜色
    		int length = renderer.getSeriesRendererCount();
    		for (int i = 0; i < length; i++) {
    			SimpleSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
    			FillOutsideLine fill = new FillOutsideLine(FillOutsideLine.Type.BOUNDS_ALL);
    			if (i == 0) {
    				fill.setColor(getResources().getColor(R.color.alpha_black));
    			} else {
    				fill.setColor(getResources().getColor(R.color.alpha_black));
    			}
    
    			((XYSeriesRenderer) seriesRenderer).addFillOutsideLine(fill);
    		}
    
    	}

    /**
     * 用于获取行程时间信息
     * 
     * @return
     */
    private List<Date[]> getDate(int type) {

        // The x-axis dates come only from energyFirst and are used for both parties' series.
        date = new Date[8];

        for (int i = 0; i <= 7; i++) {
            if (i == 7) {
                time = dateUtil.getCurrentDate();
            } else {
                time = energyFirst.get(i).getTheDate(); // 时间

                if (time.length() > 10) {
                    time = time.substring(0, 10);
                }
            }
            // java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d, which is why any time part past
            // ten characters is cut off; any other form throws IllegalArgumentException.
            date[i] = java.sql.Date.valueOf(time);
        }
        listDate.clear();
        // 类型为0 ,表示显示两条线
        if (type == 0) {
            listDate.add(date);
            listDate.add(date);
            // 类型为1或2 ,表示只显示一条线
        } else if (type == 1 | type == 2) {
            listDate.add(date);
        }
        return listDate;

    }

    /**
     * 返回分别显示两条线的里程数据
     * 
     * @param type
     * @return
     */
    private List<double[]> getDouble(int type) {
        // Mileage strings go into the same firstValues and ownValues arrays that getCubeDouble
        // uses, overwriting its values.
        for (int i = 0; i <= 6; i++) {
            firstValues[i] = Double.parseDouble(mileFirst.get(i).getMileAge());
            ownValues[i] = Double.parseDouble(mile.get(i).getMileAge());
        }

        firstValues[7] = Double.parseDouble("-10");
        ownValues[7] = Double.parseDouble("-10");
        listDouble.clear();
        // Type 0 puts first place before own, the reverse of getCubeDouble, to match renderer3
        // then renderer4 in initChart.
        if (type == 0) {
            listDouble.add(firstValues);
            listDouble.add(ownValues);
        } else if (type == 1) {
            listDouble.add(ownValues);
        } else if (type == 2) {
            listDouble.add(firstValues);
        }
        return listDouble;
    }

    /**
     * 数据集,用于初始化图表上面的数据点
     * 
     * @param titles
     * @param xValues
     * @param yValues
     * @return
     */
    protected XYMultipleSeriesDataset buildDataset(String[] titles, List<Date[]> xValues, List<double[]> yValues) {
        // Each series takes its dates from xValues and values from yValues at the same index, so
        // both lists need at least titles.length arrays, and each value array must be at least as
        // long as its date array; the result is also stored in the dataset field.
        dataset = new XYMultipleSeriesDataset();
        int length = titles.length;
        for (int i = 0; i < length; i++) {
            TimeSeries series = new TimeSeries(titles[i]);
            Date[] xV = xValues.get(i);
            double[] yV = yValues.get(i);
            int seriesLenth = xV.length;
            for (int k = 0; k < seriesLenth; k++) {
                series.add(xV[k], yV[k]);
            }
            // 添加到数据集合中
            dataset.addSeries(series);
        }

        return dataset;
    }

    protected XYMultipleSeriesDataset buildCubeDataset(String[] titles, List<Date[]> xValues, List<double[]> yValues) {
        // Builds the dataset exactly as buildDataset does; it is used for the energy chart.
        dataset = new XYMultipleSeriesDataset();
        int length = titles.length;
        for (int i = 0; i < length; i++) {
            TimeSeries series = new TimeSeries(titles[i]);
            Date[] xV = xValues.get(i);
            double[] yV = yValues.get(i);
            int seriesLenth = xV.length;
            for (int k = 0; k < seriesLenth; k++) {
                series.add(xV[k], yV[k]);
            }
            // 添加到数据集合中
            dataset.addSeries(series);
        }

        return dataset;
    }

    // 用于重新生成数据点
    private void initLine(XYSeries series) {
        // The series argument is not read; the call refills the shared arrays and lists from the
        // current data, and the built dataset is not kept.
        buildDataset(titles, getDate(0), getDouble(0));
    }

    // 每隔1秒,调用一次RefreshSeriesTask的run()刷新图表
    private void refreshChart() {
        // The Timer is not kept in a field; it runs the task at once and then every 1000 ms on the
        // timer's own thread.
        Timer timer = new Timer();
        timer.schedule(new RefreshSeriesTask(), 0, 1000);
    }

    // 刷新图表的任务类
    class RefreshSeriesTask extends TimerTask {
        @Override
        public void run() {
            // 刷新图表：将新采集的数据点更新到图表中
            initLine(line1);
            initLine(line2);
            // postInvalidate is the View method for asking a redraw from a thread other than the
            // UI thread, which is where this task runs.
            chart.postInvalidate();
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The cast assumes this listener is attached only to a GraphicalView.
            GraphicalView gv = (GraphicalView) view;
            SeriesSelection ss = gv.getCurrentSeriesAndPoint();
            // 获取数据点所在View中的位置横纵坐标
            View vi = (View) EnergyRankingActivity.this.findViewById(R.id.ll_pj);
            // getCurrentSeriesAndPoint gives null when the tap is not on a data point, and then no
            // popup is shown.
            if (ss != null) {
                // point is kept in a field because initPopWindow reads point[1] for the popup
                // text; the y offset adds the top of the ll_pj view to the chart-relative
                // coordinate.
                point = new double[] { ss.getXValue(), ss.getValue() };
                dests = xychart.toScreenPoint(point);
                initPopWindow(dests[0], vi.getY() + dests[1]);
            }
        }
    };

    private void initPopWindow(double x, double y) {
        // 获取自定义布局文件point_popupwindow.xml的视图
        View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.point_popupwindow, null);
        TextView textView = (TextView) popupWindow_view.findViewById(R.id.point_text);
        // Shows the y value of the selected point, so this must run after the listener has set
        // point.
        textView.setText(point[1] + "");
        // 创建PopupWindow实例 ,宽度和高度
        PopupWindow popup = new PopupWindow(popupWindow_view, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // 可聚焦
        popup.setFocusable(true);
        // 点击外面的控件也可以使得PopUpWindow dimiss
        popup.setOutsideTouchable(true);
        // 需要设置一下此参数，点击外边可消失
        popup.setBackgroundDrawable(new BitmapDrawable());

        View parent = this.findViewById(R.id.include);
        // NO_GRAVITY places the popup at the given x and y, relative to the window that holds the
        // include view.
        popup.showAtLocation(parent, Gravity.NO_GRAVITY, (int) x, (int) y);
    }

    /**
     * DecimalFormat rounds half-even, so 13.75 becomes 13.8 and 2.25 becomes 2.2. The text is read
     * back with Double.parseDouble, which only accepts '.', so it is formatted with US symbols
     * whatever the default locale.
     */
    public double changeDouble(Double dou) {
        // For example 13.75 formats as "13.8", which parses back to 13.8.
        DecimalFormat df3 = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        return Double.valueOf(Double.parseDouble(df3.format(dou)));
    }

    /**
     * 声明handler，用于处理异步数据
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // 得到能耗排名
                case EnergyConst.TYPE_ENERGY_RANKING:
                    energyRankEntity = (EnergyRankEntity) msg.obj;
                    if (energyRankEntity == null) {
                        // 后台异常
                        ToastUtils.showToast(EnergyRankingActivity.this, "能耗排名获取失败,请重试");
                        simulateDate();
                    } else {
                        // A status that is not an integer throws NumberFormatException; a status
                        // other than 0, 1 or 2 leaves the screen unchanged.
                        statuts = Integer.parseInt(energyRankEntity.getStatus());
                        if (statuts == 0) {
                            // 后台异常
                            ToastUtils.showToast(EnergyRankingActivity.this, "后台异常");
                            simulateDate();
                        } else if (statuts == 1) {
                            // 成功处理
                            energyFirst = energyRankEntity.getEnergyFirstInfo();
                            mileFirst = energyRankEntity.getMileAgeFirstList();
                            energy = energyRankEntity.getEnergyInfo();
                            mile = energyRankEntity.getMileAgeList();
                            // 初始化柱状图和折线图
                            initView();
                            initChart();
                        } else if (statuts == 2) {
                            // 服务器异常
                            ToastUtils.showToast(EnergyRankingActivity.this, "服务器异常,请重试");
                            simulateDate();
                        }
                    }
                    break;
                default:

                    break;
            }
        }
    };

}

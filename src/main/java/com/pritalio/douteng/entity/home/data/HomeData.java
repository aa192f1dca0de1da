/*
 * Builds a fresh list of six icon and label pairs for the home grid. Each call allocates a new
 * list.
 */
package com.pritalio.douteng.entity.home.data;

import com.pritalio.douteng.R;

import java.util.ArrayList;
import java.util.List;

public class HomeData {
    /**
     * List order follows the add order: control, vehicle condition, fault, charging pile, repair
     * points, dealers. Callers may change the returned list without touching later calls.
     */
    public static List<Home> getHomeData() {
        List<Home> mHomes = new ArrayList<Home>();
        mHomes.add(new Home(R.drawable.table_icon1, "控制"));
        mHomes.add(new Home(R.drawable.table_icon8, "车况"));
        mHomes.add(new Home(R.drawable.table_icon4, "故障"));
        mHomes.add(new Home(R.drawable.table_icon5, "充电桩"));
        mHomes.add(new Home(R.drawable.table_icon6, "维修点"));
        mHomes.add(new Home(R.drawable.table_icon7, "经销商"));
        return mHomes;
    }
}

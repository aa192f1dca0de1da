package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AChartEngine's XYSeries: a series of points kept in x order. */
public class XYSeries {
    private final List<double[]> points = new ArrayList<double[]>();

    /**
     * The title is dropped, while AChartEngine's series keeps it for getTitle.
     */
    public XYSeries(String title) {
    }

    public synchronized void add(double x, double y) {
        int i = points.size();
        while (i > 0 && points.get(i - 1)[0] > x) {
            i--;
        }
        points.add(i, new double[] { x, y });
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }
}

package org.achartengine;

import android.content.Context;

import org.achartengine.chart.LineChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Stand-in for AChartEngine 1.2.0 (org.achartengine), which no registry serves: the charts the app
 * builds, drawn plainly (see LineChart).
 */
public class ChartFactory {
    public static GraphicalView getTimeChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, String format) {
        // the stand-in draws no axis labels, so the date format of the X labels is not used
        return new GraphicalView(context, new LineChart(dataset, renderer));
    }
}

package org.achartengine.chart;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Stand-in for AChartEngine's TimeChart: a LineChart whose X labels are dates in a format. */
public class TimeChart extends LineChart {
    private final SimpleDateFormat format;

    public TimeChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, String format) {
        super(dataset, renderer);
        this.format = new SimpleDateFormat(format);
    }

    @Override
    protected String getLabel(double x) {
        return format.format(new Date((long) x));
    }
}

package org.achartengine.model;

/** Stand-in for AChartEngine's SeriesSelection: the data point picked on a chart. */
public class SeriesSelection {
    private final double xValue, value;

    /**
     * AChartEngine's selection also carries the series index and point index, which this one does
     * not keep.
     */
    public SeriesSelection(double xValue, double value) {
        this.xValue = xValue;
        this.value = value;
    }

    public double getXValue() {
        return xValue;
    }

    public double getValue() {
        return value;
    }
}

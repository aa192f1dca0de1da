package org.achartengine.chart;

/** Stand-in for AChartEngine's PointStyle (the style the app uses). */
public enum PointStyle {
    /**
     * Only CIRCLE exists here; AChartEngine also offers X, triangle, square, diamond and point
     * styles.
     */
    CIRCLE
}

package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.SeriesSelection;

/** Stand-in for AChartEngine's AbstractChart: something a GraphicalView draws. */
public abstract class AbstractChart {
    public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);

    /** The data point drawn nearest to the screen point, or null when none is near enough. */
    public abstract SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y);
}

package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Stand-in for AChartEngine's LineChart: series i is drawn with renderer i as a plain line in its
 * colour; points outside the Y range are left out.
 */
public class LineChart extends AbstractChart {
    protected final XYMultipleSeriesDataset dataset;
    protected final XYMultipleSeriesRenderer renderer;
    /** The plot area and ranges of the last draw, for mapping values to screen points. */
    private float left, top, right, bottom;
    private double minX, maxX, minY, maxY;

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        int[] m = renderer.getMargins();
        left = x + m[1];
        top = y + m[0];
        right = x + width - m[3];
        bottom = y + height - m[2];
        range();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        int series = Math.min(dataset.getSeriesCount(), renderer.getSeriesRendererCount());
        for (int i = 0; i < series; i++) {
            XYSeries s = dataset.getSeriesAt(i);
            XYSeriesRenderer sr = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
            Path line = new Path();
            // A value outside the Y range ends the current run, and the next value inside the
            // range starts a new run with moveTo. This leaves a gap in the line instead of
            // clipping it at the plot edge as AChartEngine draws it.
            boolean open = false;
            for (int k = 0; k < s.getItemCount(); k++) {
                double v = s.getY(k);
                if (v < minY || v > maxY) {
                    open = false;
                } else if (open) {
                    line.lineTo(toScreenX(s.getX(k)), toScreenY(v));
                } else {
                    line.moveTo(toScreenX(s.getX(k)), toScreenY(v));
                    open = true;
                }
            }
            paint.setColor(sr.getColor());
            paint.setStrokeWidth(sr.getLineWidth());
            canvas.drawPath(line, paint);
        }
    }

    private void range() {
        minX = Double.MAX_VALUE;
        maxX = -Double.MAX_VALUE;
        double lowY = Double.MAX_VALUE, highY = -Double.MAX_VALUE;
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            XYSeries s = dataset.getSeriesAt(i);
            for (int k = 0; k < s.getItemCount(); k++) {
                minX = Math.min(minX, s.getX(k));
                maxX = Math.max(maxX, s.getX(k));
                lowY = Math.min(lowY, s.getY(k));
                highY = Math.max(highY, s.getY(k));
            }
        }
        minY = Double.isNaN(renderer.getYAxisMin()) ? lowY : renderer.getYAxisMin();
        maxY = Double.isNaN(renderer.getYAxisMax()) ? highY : renderer.getYAxisMax();
        if (minX > maxX) {
            minX = 0;
            maxX = 1;
        }
        // When the Y bounds are equal or reversed, maxY becomes minY + 1. For example, if all
        // values are 5 the range is 5 to 6, and the line lies along the bottom edge.
        if (!(minY < maxY)) {
            maxY = minY + 1;
        }
    }

    private float toScreenX(double v) {
        return maxX == minX ? left : (float) (left + (v - minX) * (right - left) / (maxX - minX));
    }

    private float toScreenY(double v) {
        return (float) (bottom - (v - minY) * (bottom - top) / (maxY - minY));
    }

    /** A value point {x, y} as a screen point {x, y} of the last draw. */
    public double[] toScreenPoint(double[] point) {
        return new double[] { toScreenX(point[0]), toScreenY(point[1]) };
    }

    @Override
    public SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y) {
        SeriesSelection best = null;
        double bestDistance = renderer.getSelectableBuffer();
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            XYSeries s = dataset.getSeriesAt(i);
            for (int k = 0; k < s.getItemCount(); k++) {
                double d = Math.hypot(toScreenX(s.getX(k)) - x, toScreenY(s.getY(k)) - y);
                if (d <= bestDistance) {
                    bestDistance = d;
                    best = new SeriesSelection(s.getX(k), s.getY(k));
                }
            }
        }
        return best;
    }
}

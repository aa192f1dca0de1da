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
 * Stand-in for AChartEngine's LineChart: series i is drawn with renderer i as a line in its colour,
 * with its points and area fills; points outside the Y range are left out. Grid, axes and labels
 * follow the renderer.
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

    /** The text of an X label. */
    protected String getLabel(double x) {
        return x == Math.rint(x) ? String.valueOf((long) x) : String.valueOf(x);
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        XYMultipleSeriesRenderer r = renderer;
        int[] m = r.getMargins();
        left = x + m[1];
        top = y + m[0];
        right = x + width - m[3];
        bottom = y + height - m[2];
        range();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if (r.isApplyBackgroundColor()) {
            paint.setColor(r.getMarginsColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
            paint.setColor(r.getBackgroundColor());
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setTextSize(r.getLabelsTextSize());
        paint.setStrokeWidth(1);
        int yLabels = Math.max(1, r.getYLabels());
        paint.setTextAlign(r.getYLabelsAlign());
        for (int i = 0; i <= yLabels; i++) {
            double v = minY + (maxY - minY) * i / yLabels;
            float sy = toScreenY(v);
            if (r.isShowGrid()) {
                paint.setColor(r.getGridColor());
                canvas.drawLine(left, sy, right, sy, paint);
            }
            paint.setColor(r.getYLabelsColor());
            canvas.drawText(yLabel(v), left - r.getYLabelsPadding(), sy, paint);
        }
        XYSeries first = dataset.getSeriesCount() > 0 ? dataset.getSeriesAt(0) : null;
        int count = first == null ? 0 : first.getItemCount();
        int step = Math.max(1, (int) Math.ceil(count / (double) Math.max(1, r.getXLabels())));
        paint.setTextAlign(r.getXLabelsAlign());
        float labelY = Math.min(bottom + r.getLabelsTextSize() + r.getXLabelsPadding(), y + height - 2);
        float labelEnd = -Float.MAX_VALUE;
        for (int k = 0; k < count; k += step) {
            float sx = toScreenX(first.getX(k));
            if (r.isShowGrid()) {
                paint.setColor(r.getGridColor());
                canvas.drawLine(sx, top, sx, bottom, paint);
            }
            // a label that would overlap the one before it is left out
            String label = getLabel(first.getX(k));
            float half = paint.measureText(label) / 2;
            if (sx - half > labelEnd) {
                paint.setColor(r.getXLabelsColor());
                canvas.drawText(label, sx, labelY, paint);
                labelEnd = sx + half + 4;
            }
        }
        if (r.isShowAxes()) {
            paint.setColor(r.getAxesColor());
            canvas.drawLine(left, bottom, right, bottom, paint);
            canvas.drawLine(left, top, left, bottom, paint);
        }
        int series = Math.min(dataset.getSeriesCount(), r.getSeriesRendererCount());
        for (int i = 0; i < series; i++) {
            drawSeries(canvas, paint, dataset.getSeriesAt(i), (XYSeriesRenderer) r.getSeriesRendererAt(i));
        }
    }

    private static String yLabel(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
    }

    private void drawSeries(Canvas canvas, Paint paint, XYSeries s, XYSeriesRenderer sr) {
        Path line = new Path();
        Path area = new Path();
        boolean open = false;
        float lastX = 0;
        for (int k = 0; k < s.getItemCount(); k++) {
            double v = s.getY(k);
            float sx = toScreenX(s.getX(k)), sy = toScreenY(v);
            if (v < minY || v > maxY) {
                if (open) {
                    area.lineTo(lastX, bottom);
                    area.close();
                }
                open = false;
                continue;
            }
            if (open) {
                line.lineTo(sx, sy);
                area.lineTo(sx, sy);
            } else {
                line.moveTo(sx, sy);
                area.moveTo(sx, bottom);
                area.lineTo(sx, sy);
                open = true;
            }
            lastX = sx;
        }
        if (open) {
            area.lineTo(lastX, bottom);
            area.close();
        }
        paint.setStyle(Paint.Style.FILL);
        for (XYSeriesRenderer.FillOutsideLine fill : sr.getFillOutsideLine()) {
            paint.setColor(fill.getColor());
            canvas.drawPath(area, paint);
        }
        paint.setColor(sr.getColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(sr.getLineWidth());
        canvas.drawPath(line, paint);
        if (sr.getPointStyle() == PointStyle.CIRCLE) {
            paint.setStyle(sr.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
            for (int k = 0; k < s.getItemCount(); k++) {
                double v = s.getY(k);
                if (v >= minY && v <= maxY) {
                    canvas.drawCircle(toScreenX(s.getX(k)), toScreenY(v), renderer.getPointSize(), paint);
                }
            }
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

package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

/**
 * Stand-in for AChartEngine's XYSeriesRenderer: the line width of a series. Points and area fills
 * are accepted and ignored: the stand-in chart draws plain lines only.
 */
public class XYSeriesRenderer extends SimpleSeriesRenderer {
    private float lineWidth = 1;

    /** An area fill setting (ignored by the stand-in). */
    public static class FillOutsideLine {
        public enum Type {
            BOUNDS_ALL
        }

        public FillOutsideLine(Type type) {
        }

        public void setColor(int color) {
        }
    }

    public void setPointStyle(PointStyle style) {
    }

    public void setFillPoints(boolean fill) {
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
    }
}

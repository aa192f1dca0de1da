package org.achartengine.renderer;

/** Stand-in for AChartEngine's SimpleSeriesRenderer: the colour one series is drawn in. */
public class SimpleSeriesRenderer {
    private int color = 0xff0000ff;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /**
     * The flag is ignored here; AChartEngine keeps it to draw the series with a gradient.
     */
    public void setGradientEnabled(boolean enabled) {
    }
}

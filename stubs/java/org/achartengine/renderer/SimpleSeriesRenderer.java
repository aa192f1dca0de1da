package org.achartengine.renderer;

/** Stand-in for AChartEngine's SimpleSeriesRenderer: how one series is drawn. */
public class SimpleSeriesRenderer {
    private int color = 0xff0000ff;
    private boolean gradientEnabled;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setGradientEnabled(boolean enabled) {
        gradientEnabled = enabled;
    }

    public boolean isGradientEnabled() {
        return gradientEnabled;
    }
}

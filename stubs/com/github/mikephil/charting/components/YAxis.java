/*
 * Stand-in for MPAndroidChart's YAxis (the chart library is not served here): a y range, left or
 * right, and the limit lines drawn across it. Its labels are not drawn.
 */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final List<LimitLine> limitLines = new ArrayList<>();
    private boolean limitLinesBehindData;

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return limitLinesBehindData;
    }

    public void setDrawLimitLinesBehindData(boolean behind) {
        limitLinesBehindData = behind;
    }
}

/*
 * A small working replacement of the MPAndroidChart library's bar chart, written here from its
 * callers because no registry serves that library.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Draws the bars of each data set, stacked values one on another, in the data set's colours,
 * with x labels from the x axis formatter and y labels from the enabled y axes' formatters.
 */
public class BarChart extends Chart<BarData> {
    /** Number of steps a y axis is cut into, at most about this many. */
    private static final int Y_STEPS = 5;

    private final XAxis xAxis = new XAxis();
    private final AxisBase axisLeft = new AxisBase();
    private final AxisBase axisRight = new AxisBase();
    private boolean fitBars = false;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        barPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(dp(1));
        axisTextPaint.setColor(Color.DKGRAY);
        axisTextPaint.setTextSize(sp(10));
        valuePaint.setColor(Color.BLACK);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }

    /**
     * With fitBars the x range runs half a bar width past the first and the last bar, so both
     * are drawn whole; without it the range ends at their centres.
     */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    /**
     * The chart does not zoom, so there is nothing to switch.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData data = getData();
        if (data == null)
            return;

        // x and y ranges of all the bars
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = 0f, maxY = 0f;
        for (BarDataSet dataSet : data.getDataSets()) {
            for (BarEntry entry : dataSet.getEntries()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                float positive = 0f, negative = 0f;
                for (float value : entry.getYVals()) {
                    if (value >= 0)
                        positive += value;
                    else
                        negative += value;
                }
                maxY = Math.max(maxY, positive);
                minY = Math.min(minY, negative);
            }
        }
        if (minX > maxX)
            return; // no entries

        // a lone bar stands in a range of one x unit, so a narrow bar stays narrow
        if (minX == maxX) {
            minX -= 0.5f;
            maxX += 0.5f;
        }
        float barWidth = data.getBarWidth();
        float xMin = fitBars ? minX - barWidth / 2 : minX;
        float xMax = fitBars ? maxX + barWidth / 2 : maxX;
        if (maxY == minY)
            maxY = minY + 1f;
        // leave a tenth of the range free above and below the bars for their value labels, then
        // round the ends out to whole steps of 1, 2 or 5 times a power of ten
        float yRange = maxY - minY;
        if (maxY > 0)
            maxY += yRange * 0.1f;
        if (minY < 0)
            minY -= yRange * 0.1f;
        float yStep = niceStep((maxY - minY) / Y_STEPS);
        float yMin = (float) Math.floor(minY / yStep) * yStep;
        float yMax = (float) Math.ceil(maxY / yStep) * yStep;
        int yLabelCount = Math.round((yMax - yMin) / yStep) + 1;

        // the space the labels take around the bars
        float gap = dp(4);
        float left = getPaddingLeft() + gap;
        float right = getWidth() - getPaddingRight() - gap;
        float top = getPaddingTop() + gap;
        float bottom = getHeight() - getPaddingBottom() - gap;

        String[] leftLabels = yLabels(axisLeft, yMin, yStep, yLabelCount);
        String[] rightLabels = yLabels(axisRight, yMin, yStep, yLabelCount);
        left += maxTextWidth(leftLabels) + (leftLabels.length > 0 ? gap : 0);
        right -= maxTextWidth(rightLabels) + (rightLabels.length > 0 ? gap : 0);
        float textHeight = axisTextPaint.descent() - axisTextPaint.ascent();
        if (leftLabels.length > 0 || rightLabels.length > 0) {
            // y labels are centred on their lines, so the top and the bottom one need half a line
            top += textHeight / 2;
            bottom -= textHeight / 2;
        }

        float granularity = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
        float firstTick = (float) Math.ceil(xMin / granularity) * granularity;
        int tickCount = xAxis.isEnabled() ? (int) Math.floor((xMax - firstTick) / granularity) + 1 : 0;
        String[] xLabels = new String[Math.max(tickCount, 0)];
        double angle = Math.toRadians(xAxis.getLabelRotationAngle());
        float xLabelHeight = 0f;
        for (int i = 0; i < xLabels.length; i++) {
            xLabels[i] = xAxis.getFormattedLabel(firstTick + i * granularity);
            float width = axisTextPaint.measureText(xLabels[i]);
            float rotatedHeight = (float) (Math.abs(width * Math.sin(angle)) + Math.abs(textHeight * Math.cos(angle)));
            xLabelHeight = Math.max(xLabelHeight, rotatedHeight);
        }
        boolean xLabelsAtBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (xLabels.length > 0) {
            if (xLabelsAtBottom)
                bottom -= xLabelHeight + gap;
            else
                top += xLabelHeight + gap;
        }
        if (right <= left || bottom <= top)
            return;

        // grid lines and y labels
        for (int i = 0; i < yLabelCount; i++) {
            float value = yMin + i * yStep;
            float y = mapY(value, yMin, yMax, top, bottom);
            canvas.drawLine(left, y, right, y, gridPaint);
            float baseline = y - (axisTextPaint.ascent() + axisTextPaint.descent()) / 2;
            if (leftLabels.length > 0) {
                axisTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(leftLabels[i], left - gap, baseline, axisTextPaint);
            }
            if (rightLabels.length > 0) {
                axisTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(rightLabels[i], right + gap, baseline, axisTextPaint);
            }
        }

        // x labels, each turned by the rotation angle about the middle of its place
        axisTextPaint.setTextAlign(Paint.Align.CENTER);
        float labelCenterY = xLabelsAtBottom ? bottom + gap + xLabelHeight / 2 : top - gap - xLabelHeight / 2;
        for (int i = 0; i < xLabels.length; i++) {
            float x = mapX(firstTick + i * granularity, xMin, xMax, left, right);
            canvas.save();
            canvas.rotate(xAxis.getLabelRotationAngle(), x, labelCenterY);
            canvas.drawText(xLabels[i], x, labelCenterY - (axisTextPaint.ascent() + axisTextPaint.descent()) / 2, axisTextPaint);
            canvas.restore();
        }

        // the bars: the first entries as far as phaseX reaches, their heights scaled by phaseY
        valuePaint.setTextSize(sp(data.getValueTextSize()));
        canvas.save();
        canvas.clipRect(left, top - gap, right, bottom + gap);
        for (BarDataSet dataSet : data.getDataSets()) {
            borderPaint.setStrokeWidth(dp(dataSet.getBarBorderWidth()));
            int visibleEntries = (int) Math.ceil(dataSet.getEntryCount() * phaseX);
            int colorIndex = 0;
            for (int i = 0; i < visibleEntries; i++) {
                BarEntry entry = dataSet.getEntryForIndex(i);
                float barLeft = mapX(entry.getX() - barWidth / 2, xMin, xMax, left, right);
                float barRight = mapX(entry.getX() + barWidth / 2, xMin, xMax, left, right);
                float positive = 0f, negative = 0f;
                for (float value : entry.getYVals()) {
                    float from, to;
                    if (value >= 0) {
                        from = positive;
                        positive += value;
                        to = positive;
                    } else {
                        from = negative;
                        negative += value;
                        to = negative;
                    }
                    float yFrom = mapY(from * phaseY, yMin, yMax, top, bottom);
                    float yTo = mapY(to * phaseY, yMin, yMax, top, bottom);
                    barPaint.setColor(dataSet.getColor(colorIndex++));
                    canvas.drawRect(barLeft, Math.min(yFrom, yTo), barRight, Math.max(yFrom, yTo), barPaint);
                    if (dataSet.getBarBorderWidth() > 0)
                        canvas.drawRect(barLeft, Math.min(yFrom, yTo), barRight, Math.max(yFrom, yTo), borderPaint);

                    if (data.isDrawValuesEnabled()) {
                        String text = dataSet.formatValue(value);
                        if (text != null && !text.isEmpty()) {
                            // above a value that grows upwards, below one that grows downwards
                            float baseline = value >= 0 ? yTo - gap / 2 - valuePaint.descent()
                                    : yTo + gap / 2 - valuePaint.ascent();
                            canvas.drawText(text, (barLeft + barRight) / 2, baseline, valuePaint);
                        }
                    }
                }
            }
        }
        canvas.restore();
    }

    private String[] yLabels(AxisBase axis, float yMin, float yStep, int count) {
        if (!axis.isEnabled())
            return new String[0];
        String[] labels = new String[count];
        for (int i = 0; i < count; i++)
            labels[i] = axis.getFormattedLabel(yMin + i * yStep);
        return labels;
    }

    /**
     * The smallest of 1, 2, 5 or 10 times a power of ten that is at least rawStep: 0.7 gives 1,
     * 140 gives 200.
     */
    private static float niceStep(float rawStep) {
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(rawStep)));
        float fraction = rawStep / magnitude;
        if (fraction <= 1f)
            return magnitude;
        if (fraction <= 2f)
            return 2 * magnitude;
        if (fraction <= 5f)
            return 5 * magnitude;
        return 10 * magnitude;
    }

    private float maxTextWidth(String[] texts) {
        float width = 0f;
        for (String text : texts)
            width = Math.max(width, axisTextPaint.measureText(text));
        return width;
    }

    private static float mapX(float x, float xMin, float xMax, float left, float right) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private static float mapY(float y, float yMin, float yMax, float top, float bottom) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }
}

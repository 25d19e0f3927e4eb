/*
 * A small working replacement of the MPAndroidChart library's pie chart, written here from its
 * callers because no registry serves that library.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Draws one slice per entry, clockwise from the top, each as large as its share of the total and
 * in the data set's colour of its index; on each slice its label and its formatted value when
 * those are switched on.
 */
public class PieChart extends Chart<PieData> {
    private boolean drawEntryLabels = true;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        slicePaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(sp(13));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(Color.BLACK);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Whether each slice shows its entry's label.
     */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieData data = getData();
        if (data == null || data.getDataSetCount() == 0)
            return;
        PieDataSet dataSet = data.getDataSet();

        float total = 0f;
        for (PieEntry entry : dataSet.getEntries())
            total += Math.abs(entry.getValue());
        if (total <= 0f)
            return;

        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2 - dp(4);
        if (radius <= 0)
            return;
        float centerX = getPaddingLeft() + width / 2;
        float centerY = getPaddingTop() + height / 2;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // slices grow in: their places turn with phaseX and their sizes grow with phaseY
        float angle = 270f;
        float[] middles = new float[dataSet.getEntryCount()];
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            float sliceAngle = Math.abs(dataSet.getEntryForIndex(i).getValue()) / total * 360f;
            float start = 270f + (angle - 270f) * phaseX;
            float sweep = sliceAngle * phaseY;
            slicePaint.setColor(dataSet.getColor(i));
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            middles[i] = start + sweep / 2;
            angle += sliceAngle;
        }

        boolean drawValues = data.isDrawValuesEnabled();
        if (!drawEntryLabels && !drawValues)
            return;
        valuePaint.setTextSize(sp(data.getValueTextSize()));
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            PieEntry entry = dataSet.getEntryForIndex(i);
            if (entry.getValue() == 0f)
                continue;
            double middle = Math.toRadians(middles[i]);
            float x = centerX + (float) (radius * 0.65 * Math.cos(middle));
            float y = centerY + (float) (radius * 0.65 * Math.sin(middle));
            if (drawEntryLabels && drawValues) {
                // value above, label below the slice's middle point
                canvas.drawText(dataSet.formatValue(entry.getValue()), x, y - valuePaint.descent(), valuePaint);
                canvas.drawText(entry.getLabel(), x, y - labelPaint.ascent(), labelPaint);
            } else if (drawValues) {
                canvas.drawText(dataSet.formatValue(entry.getValue()), x, y - (valuePaint.ascent() + valuePaint.descent()) / 2, valuePaint);
            } else {
                canvas.drawText(entry.getLabel(), x, y - (labelPaint.ascent() + labelPaint.descent()) / 2, labelPaint);
            }
        }
    }
}

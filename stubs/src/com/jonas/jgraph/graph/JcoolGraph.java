/* Stand-in for JGraph's JcoolGraph (com.jonas.jgraph.graph): a scrollable line chart of Jchart values. */
package com.jonas.jgraph.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jonas.jgraph.inter.OnGraphItemListener;
import com.jonas.jgraph.models.Jchart;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a line through the points' upper values with a gradient area under it, a dot on each
 * point and its label underneath. With scrolling on, visibleNums points fill the width and the
 * rest are reached by dragging sideways. A tap selects and reports the nearest point; a long
 * press reports it. Line style 0 joins points with straight lines, any other with curves. A
 * selected mode of -1 leaves the selected point undrawn; any other shows it enlarged with its value.
 */
public class JcoolGraph extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private List<Jchart> data = new ArrayList<>();
    private int normalColor = 0xFF3F51B5;
    private int shaderTopColor;
    private int shaderBottomColor;
    private boolean scrollAble;
    private int visibleNums = 5;
    private int pointRadius;
    private int lineStyle;
    private int selectedMode;
    private int selected = -1;
    private OnGraphItemListener listener;

    public JcoolGraph(Context context) {
        this(context, null);
    }

    public JcoolGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        pointRadius = (int) (3 * density);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(0xFF999999);
        textPaint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scrollAble) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    scrollTo(clampScroll(getScrollX() + dx), 0);
                }
                return scrollAble;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (data.isEmpty()) {
                    return false;
                }
                int index = indexAt(e.getX());
                setSelected(index);
                if (listener != null) {
                    listener.onItemClick(index);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null && !data.isEmpty()) {
                    listener.onItemLongClick(indexAt(e.getX()));
                }
            }
        });
    }

    public void setShaderAreaColors(int topColor, int bottomColor) { shaderTopColor = topColor; shaderBottomColor = bottomColor; invalidate(); }
    public void setScrollAble(boolean scrollAble) { this.scrollAble = scrollAble; invalidate(); }
    public void setVisibleNums(int visibleNums) { this.visibleNums = visibleNums; invalidate(); }
    public void setLineWidth(float lineWidth) { linePaint.setStrokeWidth(lineWidth); invalidate(); }
    public float getLineWidth() { return linePaint.getStrokeWidth(); }
    public void setSelectedMode(int selectedMode) { this.selectedMode = selectedMode; invalidate(); }
    public void setLinePointRadio(int radius) { pointRadius = radius; invalidate(); }
    public void setNormalColor(int color) { normalColor = color; invalidate(); }
    public void setLineStyle(int lineStyle) { this.lineStyle = lineStyle; invalidate(); }
    public void setOnGraphItemListener(OnGraphItemListener listener) { this.listener = listener; }

    public void feedData(List<Jchart> data) {
        this.data = data;
        scrollTo(clampScroll(getScrollX()), 0);
        invalidate();
    }

    /** Selects the point at index; an index outside the data selects nothing. */
    public void setSelected(int index) {
        selected = index;
        invalidate();
    }

    /** Scrolls so the point at index is at the right edge (or as far as the data allows). */
    public void scrollToItem(int index) {
        scrollTo(clampScroll(step() * (index + 1) - getWidth()), 0);
    }

    private float step() {
        int columns = scrollAble ? visibleNums : Math.max(1, data.size());
        return (float) getWidth() / columns;
    }

    private int clampScroll(float x) {
        float max = Math.max(0, step() * data.size() - getWidth());
        return (int) Math.max(0, Math.min(x, max));
    }

    private int indexAt(float x) {
        int index = (int) ((x + getScrollX()) / step());
        return Math.max(0, Math.min(index, data.size() - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        float textSize = textPaint.getTextSize();
        float top = getPaddingTop() + textSize * 1.5f + pointRadius * 2;
        float bottom = getHeight() - getPaddingBottom() - textSize * 2;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Jchart chart : data) {
            min = Math.min(min, Math.min(chart.getLower(), chart.getUpper()));
            max = Math.max(max, chart.getUpper());
        }
        float step = step();
        float[] xs = new float[data.size()];
        float[] ys = new float[data.size()];
        Path line = new Path();
        for (int i = 0; i < data.size(); i++) {
            xs[i] = step * i + step / 2;
            ys[i] = max == min ? (top + bottom) / 2 : bottom - (data.get(i).getUpper() - min) / (max - min) * (bottom - top);
            if (i == 0) {
                line.moveTo(xs[i], ys[i]);
            } else if (lineStyle == 0) {
                line.lineTo(xs[i], ys[i]);
            } else {
                float midX = (xs[i - 1] + xs[i]) / 2;
                line.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
            }
        }
        Path area = new Path(line);
        area.lineTo(xs[xs.length - 1], bottom);
        area.lineTo(xs[0], bottom);
        area.close();
        areaPaint.setShader(new LinearGradient(0, top, 0, bottom, shaderTopColor, shaderBottomColor, Shader.TileMode.CLAMP));
        canvas.drawPath(area, areaPaint);

        linePaint.setColor(normalColor);
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(line, linePaint);
        linePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < data.size(); i++) {
            canvas.drawCircle(xs[i], ys[i], pointRadius, linePaint);
            canvas.drawText(String.valueOf(data.get(i).getXmsg()), xs[i], bottom + textSize * 1.5f, textPaint);
        }
        if (selectedMode != -1 && selected >= 0 && selected < data.size()) {
            canvas.drawCircle(xs[selected], ys[selected], pointRadius * 2, linePaint);
            canvas.drawText(String.valueOf(data.get(selected).getUpper()), xs[selected], ys[selected] - pointRadius * 2 - textSize / 2, textPaint);
        }
    }
}

package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for TimelineView of the Timeline-View library: a marker in the middle of the view with
 * a line above it and one below it. initLine takes the row's line type: 0 normal (both lines),
 * 1 begin (no line above), 2 end (no line below), 3 only one (no lines).
 */
public class TimelineView extends View {

    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int markerSize;
    private Drawable marker;
    private boolean startLine = true;
    private boolean endLine = true;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        markerSize = (int) (24 * density);
        line.setColor(Color.GRAY);
        line.setStrokeWidth(2 * density);
    }

    /** The line type of the row at position in a list of totalSize rows. */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) {
            return 3;
        } else if (position == 0) {
            return 1;
        } else if (position == totalSize - 1) {
            return 2;
        }
        return 0;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    public void initLine(int lineType) {
        startLine = lineType != 1 && lineType != 3;
        endLine = lineType != 2 && lineType != 3;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        int half = markerSize / 2;
        if (startLine) {
            canvas.drawLine(x, 0, x, y - half, line);
        }
        if (endLine) {
            canvas.drawLine(x, y + half, x, getHeight(), line);
        }
        if (marker != null) {
            marker.setBounds(x - half, y - half, x + half, y + half);
            marker.draw(canvas);
        }
    }
}

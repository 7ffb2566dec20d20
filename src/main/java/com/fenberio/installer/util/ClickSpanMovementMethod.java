package com.fenberio.installer.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenberio.installer.span.BoldSpan;

public class ClickSpanMovementMethod extends LinkMovementMethod {
    private static ClickSpanMovementMethod instance;
    private BoldSpan pressedSpan;

    public static ClickSpanMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickSpanMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        float textOffsetX = widget.getTotalPaddingLeft() - widget.getScrollX();
        float textOffsetY = widget.getTotalPaddingTop() - widget.getScrollY();
        return handleTouch(widget, widget.getLayout(), textOffsetX, textOffsetY, buffer, event);
    }

    public boolean handleTouch(View widget, Layout layout, float textOffsetX, float textOffsetY, Spanned buffer, MotionEvent event) {
        int action = event.getAction();
        if (pressedSpan == null && action != MotionEvent.ACTION_DOWN) return false;

        int x = (int) (event.getX() - textOffsetX);
        int y = (int) (event.getY() - textOffsetY);
        int line = layout.getLineForVertical(y);
        if (line >= layout.getLineCount()) return false;

        int off = layout.getOffsetForHorizontal(line, x);
        BoldSpan[] spans = null;
        float lineBottom = layout.getLineBottom(line);
        float lineTop = layout.getLineTop(line);
        if (lineTop <= y && y <= lineBottom)
            spans = buffer.getSpans(off, off, BoldSpan.class);

        if (MotionEvent.ACTION_CANCEL == action) {
            clearPressedSpan(widget);

        } else {
            if (action == MotionEvent.ACTION_DOWN) {
                clearPressedSpan(widget);
                pressedSpan = null;
            }

            if (spans == null || spans.length <= 0) return false;

            BoldSpan clickSpan = spans[0];//可能会被选中的span
            int start = buffer.getSpanStart(clickSpan);
            int end = buffer.getSpanEnd(clickSpan);
            float startX = layout.getPrimaryHorizontal(start);
            float endX = layout.getPrimaryHorizontal(end);
            int startLine = layout.getLineForOffset(start);
            int endLine = layout.getLineForOffset(end);
            float lineLeft = layout.getLineLeft(line);
            float lineRight = layout.getLineRight(line);
            // the touch must lie within the part of the span drawn on the touched line
            boolean inSpan = (startLine == endLine &&
                    ((startX <= x && x <= endX)))
                    || (startLine < endLine &&
                    ((startLine == line && startX <= x && x <= lineRight)
                            || (endLine == line && lineLeft <= x && x <= endX)
                            || (startLine < line && line < endLine && lineLeft <= x && x <= lineRight)));

            if (action == MotionEvent.ACTION_DOWN) {
                if (inSpan) {
                    pressedSpan = clickSpan;
                    pressedSpan.setPressed(true);
                    widget.invalidate();
                    return clickSpan != null;
                } else {
                    return false;
                }
            } else {
                if (inSpan && clickSpan.equals(pressedSpan)) {
                    if (MotionEvent.ACTION_MOVE == action) {
                        pressedSpan.setPressed(true);
                    } else {
                        widget.setClickable(false);
                        pressedSpan.onClick(widget);
                        clearPressedSpan(widget);
                    }
                    return true;
                } else {
                    clearPressedSpan(widget);
                    return false;
                }
            }

        }
        return false;
    }

    private void clearPressedSpan(View widget) {
        if (pressedSpan != null) {
            pressedSpan.setPressed(false);
            widget.invalidate();
            pressedSpan = null;
        }
    }
}

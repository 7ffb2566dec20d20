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
        float mLastDownX = widget.getTotalPaddingLeft() - widget.getScrollX();
        float mLastDownY = widget.getTotalPaddingTop() - widget.getScrollY();
        return handleTouch(widget, widget.getLayout(), mLastDownX, mLastDownY, buffer, event);
    }

    public boolean handleTouch(View widget, Layout layout, float mLastDownX, float mLastDownY, Spanned buffer, MotionEvent event) {
        int action = event.getAction();
        if (pressedSpan == null && action != MotionEvent.ACTION_DOWN) return false;

        int x = (int) (event.getX() - mLastDownX);
        int y = (int) (event.getY() - mLastDownY);
        int line = layout.getLineForVertical(y);
        if (line >= layout.getLineCount()) return false;

        int off = layout.getOffsetForHorizontal(line, x);
        BoldSpan[] spans = null;
        float yTop = layout.getLineBottom(line);
        float yBottom = layout.getLineTop(line);
        if (yBottom <= y && y <= yTop)
            spans = buffer.getSpans(off, off, BoldSpan.class);

        if (MotionEvent.ACTION_CANCEL == action) {
            clearPressedSpan(widget);

        } else {
            if (action == MotionEvent.ACTION_DOWN) {
                clearPressedSpan(widget);
                pressedSpan = null;
            }

            if (spans == null || spans.length <= 0 || spans.length <= 0) return false;

            BoldSpan clickSpan = spans[0];//可能会被选中的span
            int start = buffer.getSpanStart(clickSpan);
            int end = buffer.getSpanEnd(clickSpan);
            float startPri = layout.getPrimaryHorizontal(start);
            float endPri = layout.getPrimaryHorizontal(end);
            int sl = layout.getLineForOffset(start);
            int el = layout.getLineForOffset(end);
            float leftLine = layout.getLineLeft(line);
            float rightLine = layout.getLineRight(line);
            // the touch must lie within the part of the span drawn on the touched line
            boolean inSpan = (sl == el &&
                    ((startPri <= x && x <= endPri)))
                    || (sl < el &&
                    ((sl == line && startPri <= x && x <= rightLine)
                            || (el == line && leftLine <= x && x <= endPri)
                            || (sl < line && line < el && leftLine <= x && x <= rightLine)));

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

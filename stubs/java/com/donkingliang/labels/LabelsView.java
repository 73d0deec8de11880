/*
 * Stand-in for the LabelsView library, which no registry serves: a ViewGroup that shows one
 * TextView per label, wrapping to new lines. A click toggles a label's selection, several may be
 * selected, and in indicator mode the selection only shows and clicks leave it as it is.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#20C9A9");
    private final List<Object> labelDatas = new ArrayList<>();
    private final List<Integer> selects = new ArrayList<>();
    private boolean indicator = false;
    private OnLabelClickListener onLabelClickListener;
    private final int space;

    public LabelsView(Context context) {
        this(context, null);
    }

    /**
     * XML attributes reach only the ViewGroup here, while the library also reads its own label
     * styling and select-type attributes from them, so layouts that set those look and behave
     * differently with this stub.
     */
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = dp(8);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        labelDatas.clear();
        selects.clear();
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            final TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setPadding(dp(12), dp(5), dp(12), dp(5));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Outside indicator mode every click toggles selection as in a multi-select
                    // mode, while the library's default select type is none, where a click selects
                    // nothing.
                    if (!indicator) {
                        if (selects.contains(position)) {
                            selects.remove(Integer.valueOf(position));
                        } else {
                            selects.add(position);
                        }
                        refreshLabels();
                    }
                    if (onLabelClickListener != null) {
                        onLabelClickListener.onLabelClick(label, labelDatas.get(position), position);
                    }
                }
            });
            labelDatas.add(labels.get(i));
            addView(label);
        }
        refreshLabels();
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    public void setSelects(int... positions) {
        selects.clear();
        for (int position : positions) {
            if (position >= 0 && position < labelDatas.size() && !selects.contains(position)) {
                selects.add(position);
            }
        }
        refreshLabels();
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    /**
     * The data of the selected labels, in the order they were selected.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> datas = new ArrayList<>();
        for (int position : selects) {
            datas.add((T) labelDatas.get(position));
        }
        return datas;
    }

    private void refreshLabels() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            boolean selected = selects.contains(i);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(14));
            background.setColor(selected ? SELECTED_COLOR : Color.WHITE);
            background.setStroke(dp(1), selected ? SELECTED_COLOR : Color.LTGRAY);
            label.setBackground(background);
            label.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            label.setSelected(selected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int lineWidth = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            if (lineWidth > 0 && getPaddingLeft() + lineWidth + space + childWidth + getPaddingRight() > maxWidth) {
                height += lineHeight + space;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? space : 0) + childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            width = Math.max(width, lineWidth);
        }
        height += lineHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + space;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
            x += childWidth + space;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}

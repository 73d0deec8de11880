package com.belvalia.baibaibai.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.belvalia.baibaibai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post or comment in a grid of up to three columns, no wider than MAX_WIDTH.
 */
public class MultiImageView extends LinearLayout {
    public static int MAX_WIDTH = 0;
    private static final int GAP = Methods.dip2px(4);

    /** The ImageView of each picture, by index. */
    public List<ImageView> imageViewList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setList(List<String> list) {
        removeAllViews();
        imageViewList = new ArrayList<>();
        int width = MAX_WIDTH > 0 ? MAX_WIDTH : getResources().getDisplayMetrics().widthPixels;
        // One picture is shown larger; two and four make a 2x2 grid; the rest three per row.
        int columns = list.size() == 1 ? 1 : (list.size() == 2 || list.size() == 4 ? 2 : 3);
        int size = list.size() == 1 ? width * 2 / 3 : (width - GAP * (columns - 1)) / columns;

        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = i == 0 ? 0 : GAP;
                addView(row, rowParams);
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = i % columns == 0 ? 0 : GAP;
            row.addView(imageView, params);
            Glide.with(getContext()).load(list.get(i)).placeholder(R.drawable.product).into(imageView);

            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time, so a listener set after setList is used too.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });
            imageViewList.add(imageView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

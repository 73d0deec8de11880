/*
 * Shows section choices as a grid of equal-width cells and lets the user pick at most one. selRow
 * holds the chosen index, with -1 meaning none. A tap on a cell toggles the choice and redraws
 * every cell, so only the selected one takes the selected style. The caller supplies items through
 * setDataArray and reads selRow to learn the choice.
 */
package com.belvalia.baibaibai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.model.SectionItemModel;
import com.belvalia.baibaibai.tool.Methods;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布帖子适配器
 *
 */
public class ReleaseAdapter extends RecyclerView.Adapter<ReleaseAdapter.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<SectionItemModel> dataArray = new ArrayList<>();
    /**
     * Index into dataArray of the selected cell, or -1. setDataArray does not reset it, so a new
     * list keeps the old index.
     */
    public int selRow = -1;

    public ReleaseAdapter(Context context) {
        super();
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setDataArray(List<SectionItemModel> dataArray) {
        this.dataArray = dataArray;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataArray.size();
    }

    @Override
    public ReleaseAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_release_item, viewGroup, false);

        // Four items per row across the screen width minus 40dp
        int itemWidth = (view.getResources().getDisplayMetrics().widthPixels-Methods.dip2px(40.0F)) / 4;
        // For example, a 1080 px wide screen where dip2px(40) gives 120 makes each cell (1080 -
        // 120) / 4 = 240 px, and integer division drops any remainder. The params exist because
        // inflate was given the parent.
        view.getLayoutParams().width = itemWidth;

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final SectionItemModel model = dataArray.get(position);

        // Both branches set color and background, so a recycled cell never keeps a previous
        // selected look.
        if (selRow == position) {
            viewHolder.title_textView.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.title_textView.setBackground(mContext.getResources().getDrawable(R.drawable.release_sel_round_layout));
        } else {
            viewHolder.title_textView.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.title_textView.setBackground(mContext.getResources().getDrawable(R.drawable.release_unsel_round_layout));
        }

        viewHolder.title_textView.setText(model.moduleName);

        viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected cell clears the choice, and tapping another cell moves it
                // there. The full redraw is what resets the previously selected cell.
                if (selRow==position){
                    selRow = -1;
                }else {
                    selRow = position;
                }
                notifyDataSetChanged();
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        TextView title_textView;

        public ViewHolder(View contentView) {
            super(contentView);
            this.contentView = contentView;

            title_textView = contentView.findViewById(R.id.title_textView);

        }
    }

}

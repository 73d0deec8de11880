/*
 * Shows section names as a horizontal strip of equal-width cells; tapping a cell toggles it as the
 * circle filter. The selected index and its moduleId live in the MWDataSource singleton rather
 * than in the adapter, so code outside the adapter reads the same selection. Each tap updates that
 * state, sends a KeyConstants.refreshCircle broadcast, and redraws every cell so that only the
 * selected one is highlighted.
 */
package com.belvalia.baibaibai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.model.SectionItemModel;
import com.belvalia.baibaibai.networking.KeyConstants;
import com.belvalia.baibaibai.networking.MWDataSource;
import com.belvalia.baibaibai.tool.Methods;

import java.util.ArrayList;
import java.util.List;

public class CircleSectionAdapter extends RecyclerView.Adapter<CircleSectionAdapter.ViewHolder>
{
    private List<SectionItemModel> dataArray;

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    public CircleSectionAdapter(Context context) {
        this.dataArray = new ArrayList<>();

        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setDataArray(List<SectionItemModel> array){
        this.dataArray = array;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.dataArray.size();
    }

    @NonNull
    @Override
    public CircleSectionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_circle_section, parent, false);
        // Four cells fill the screen width minus dip2px(30). For example, with a 1080 px screen
        // and dip2px(30) returning 90, each cell is (1080 - 90) / 4 = 247 px, because integer
        // division drops the remainder.
        int width = (view.getResources().getDisplayMetrics().widthPixels - Methods.dip2px(30)) / 4;
        view.getLayoutParams().width = width;

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CircleSectionAdapter.ViewHolder holder, final int position) {

        // The selection is stored as a list index, so it is compared with position. -1 means no
        // cell is selected.
        if(MWDataSource.getInstance().selItem == position){
            holder.title_textView.setTextColor(this.mContext.getResources().getColor(R.color.white));
            holder.title_textView.setBackground(this.mContext.getDrawable(R.drawable.section_sel_round_layout));
        }
        else{
            holder.title_textView.setTextColor(this.mContext.getResources().getColor(R.color.colorTheme));
            holder.title_textView.setBackground(this.mContext.getDrawable(R.drawable.section_round_layout));
        }

        holder.title_textView.setText(this.dataArray.get(position).moduleName);

        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the selected cell clears the filter, setting moduleIds to "" and selItem
                // to -1. Tapping any other cell selects it and stores its moduleId.
                if(MWDataSource.getInstance().selItem == position){
                    MWDataSource.getInstance().moduleIds = "";
                    MWDataSource.getInstance().selItem = -1;
                }
                else{
                    MWDataSource.getInstance().selItem = position;
                    MWDataSource.getInstance().moduleIds = dataArray.get(position).moduleId;
                }
                // Sent after the singleton is updated, so a receiver that reads MWDataSource sees
                // the new filter.
                Intent intent = new Intent(KeyConstants.refreshCircle);
                intent.putExtra("refresh", "refresh");
                mContext.sendBroadcast(intent);
                // Redraws every cell, not just this one, so the previously highlighted cell
                // returns to the plain style.
                notifyDataSetChanged();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        View contentView;
        TextView title_textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.contentView = itemView;
            this.title_textView = itemView.findViewById(R.id.title_textView);
        }
    }
}

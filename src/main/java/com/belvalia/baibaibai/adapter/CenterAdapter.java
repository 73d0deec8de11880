/*
 * Shows a list of SectionItemModel entries as rows, each with a coloured bar, a name, an icon and
 * an introduction, and opens CenterListActivity for the row that is tapped. The caller supplies
 * the list through setDataArray, which replaces the backing list and redraws every row.
 * getItemCount and onBindViewHolder both read that same list. Each row's ViewHolder looks up its
 * child views once, when the row is inflated, so binding only has to set content.
 */
package com.belvalia.baibaibai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.classes.center.CenterListActivity;
import com.belvalia.baibaibai.model.SectionItemModel;

import java.util.ArrayList;
import java.util.List;

public class CenterAdapter extends RecyclerView.Adapter<CenterAdapter.ViewHolder>
{
    private List<SectionItemModel> dataArray;

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    public CenterAdapter(Context context) {
        this.dataArray = new ArrayList<>();

        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference itself and refreshes all rows. The list must be non-null,
     * because getItemCount calls size() on it directly.
     */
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
    public CenterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_center, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CenterAdapter.ViewHolder holder, int position) {

        SectionItemModel it = this.dataArray.get(position);
        // The 20 entries repeat the same four colours, so the bar colour cycles every four rows.
        // For example, position 5 gives index 5 % 20 = 5, which is colorbulk, the same colour as
        // position 1. Position 21 wraps to index 1.
        int[] color_ids = new int[]{R.color.coloryaooxie, R.color.colorbulk, R.color.colorinformation, R.color.colorlive,
                R.color.coloryaooxie, R.color.colorbulk, R.color.colorinformation, R.color.colorlive,
                R.color.coloryaooxie, R.color.colorbulk, R.color.colorinformation, R.color.colorlive,
                R.color.coloryaooxie, R.color.colorbulk, R.color.colorinformation, R.color.colorlive,
                R.color.coloryaooxie, R.color.colorbulk, R.color.colorinformation, R.color.colorlive};
        holder.line_view.setBackgroundColor(this.mContext.getResources().getColor(color_ids[position % color_ids.length]));

        // name
        holder.name_textView.setText(it.moduleName);

        // icon
        Glide.with(this.mContext).load(it.moduleIcon)
                .placeholder(R.drawable.yaoxie)
                .into(holder.product_imageView);

        // des
        holder.des_textView.setText(it.introduce);

        // The listener reads dataArray at click time using the bound position, so the extras come
        // from whichever list is current when the row is tapped.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CenterListActivity.class);
                // "title" carries the section's moduleName to the next screen, and "moduleIds"
                // carries its moduleId.
                intent.putExtra("title", dataArray.get(position).moduleName);
                intent.putExtra("moduleIds", dataArray.get(position).moduleId);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Holds the row's views, found by id once at inflation. contentView is the whole row and is
     * what receives the tap.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        View contentView;
        TextView line_view;
        TextView name_textView;
        ImageView product_imageView;
        TextView des_textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.contentView = itemView;
            this.line_view = itemView.findViewById(R.id.line_view);
            this.name_textView = itemView.findViewById(R.id.name_textView);
            this.product_imageView = itemView.findViewById(R.id.product_imageView);
            this.des_textView = itemView.findViewById(R.id.des_textView);
        }
    }
}

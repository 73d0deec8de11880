/*
 * Displays a read-only list of IntegralModel records, each row showing status text, time, and the
 * amount with a leading plus sign. Rows have no click handling. setDataArray replaces the list and
 * redraws.
 */
package com.belvalia.baibaibai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.model.IntegralModel;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralAdapter extends RecyclerView.Adapter<MyIntegralAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<IntegralModel> dataArray = new ArrayList<>();

    public MyIntegralAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list reference rather than a copy. A null list would make getItemCount
     * throw.
     */
    public void setDataArray(List<IntegralModel> mDataArray) {
        this.dataArray = mDataArray;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return dataArray.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_integral, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final IntegralModel model = dataArray.get(position);

        holder.title_textView.setText(model.statusStr);
        holder.time_textView.setText(model.createTime);
        // Builds the label by string concatenation, so a num of 5 becomes "+5". Concatenating with
        // a string makes the argument a String whatever num's type, so setText treats it as text.
        holder.content_textView.setText("+"+model.num);

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        TextView title_textView, time_textView, content_textView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;

            title_textView = itemView.findViewById(R.id.title_textView);
            time_textView = itemView.findViewById(R.id.time_textView);
            content_textView = itemView.findViewById(R.id.content_textView);

        }
    }
}

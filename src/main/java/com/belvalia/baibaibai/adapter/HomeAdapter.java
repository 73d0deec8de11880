/*
 * Builds the home screen as a fixed three-row list, all filled from one HomeModel: a grid of
 * module shortcuts on top, then two titled post lists. setModel stores the model and redraws;
 * until a model is set, the list is empty. Each row hosts its own nested RecyclerView whose
 * adapter is created once per view holder and refilled on every bind. Grid cells are drawn by
 * HomeItemAdapter and post entries by HomeListAdapter.
 */
package com.belvalia.baibaibai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.classes.center.CenterListActivity;
import com.belvalia.baibaibai.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private  Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<String> dataArray =  new ArrayList<>();
    HomeModel model;

    public HomeAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the list and redraws. The row count and every bound row come from the model, not
     * from this list.
     */
    public void setDataArray(List<String> mDataArray) {
        this.dataArray = mDataArray;
        notifyDataSetChanged();
    }


    public void setModel(HomeModel model) {
        this.model = model;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count is fixed at three whenever a model exists. This is what lets onBindViewHolder
        // read the model without a null check: with no model there are zero rows, so nothing is
        // bound.
        if (model != null) {
            return 3;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Branches on the holder class rather than the position. Position 0 gets a grid holder
        // because getItemViewType returns 0 only there, and positions 1 and 2 get list holders.
        if (holder instanceof ViewHolder) {
            final ViewHolder itemHolder = (ViewHolder) holder;
            itemHolder.adapter.setDataArray(model.modules);
        }
        if (holder instanceof ListViewHolder) {
            final ListViewHolder itemHolder = (ListViewHolder) holder;

            // Position 1 fills from postOne and shows the more button. Tapping it opens
            // CenterListActivity with the same title text and the fixed module id string "18".
            if (position == 1) {
                itemHolder.title_textView.setText("团购服务");
                itemHolder.more_layout.setVisibility(View.VISIBLE);
                itemHolder.adapter.setDataArray(model.postOne);
                itemHolder.more_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CenterListActivity.class);
                        intent.putExtra("title","团购服务");
                        intent.putExtra("moduleIds","18");
                        mContext.startActivity(intent);
                    }
                });
            }
            // Position 2 must hide the more button explicitly, because a recycled holder may still
            // carry the visible state set while it was bound at position 1.
            if (position == 2) {
                itemHolder.title_textView.setText("白白头条");
                itemHolder.more_layout.setVisibility(View.GONE);
                itemHolder.adapter.setDataArray(model.postTwo);
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home, parent, false);
            return new ViewHolder(itemView);
        }else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_list, parent, false);
            return new ListViewHolder(itemView);
        }

    }

    // first row is the module grid, the following rows are post lists
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    static class  ViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        RecyclerView recyclerView;
        HomeItemAdapter adapter;


        public ViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;
            recyclerView = itemView.findViewById(R.id.recyclerview);
            // Uses four columns filled row by row, so nine modules, for example, take three rows
            // of 4, 4 and 1 cells.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(),4);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The nested adapter is created once per holder and reused; each bind only swaps its
            // data through setDataArray.
            adapter = new HomeItemAdapter(itemView.getContext());
            recyclerView.setAdapter(adapter);
        }
    }

    static class  ListViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        TextView title_textView;
        RelativeLayout more_layout;
        RecyclerView recyclerView;
        HomeListAdapter adapter;

        public ListViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;
            more_layout = itemView.findViewById(R.id.more_layout);
            title_textView = itemView.findViewById(R.id.title_textView);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new HomeListAdapter(itemView.getContext());
            recyclerView.setAdapter(adapter);
        }
    }
}

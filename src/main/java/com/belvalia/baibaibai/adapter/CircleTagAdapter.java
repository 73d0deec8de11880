/*
 * Shows labels as tiles, each with an icon and a name; tapping a tile toggles it as the label
 * filter. The selection lives in the MWDataSource singleton as selChildItem plus the matching
 * labelId, separate from the section selection, so code outside this adapter reads the same
 * filter. A tap updates that state, sends a KeyConstants.refreshCircle broadcast and redraws all
 * tiles.
 */
package com.belvalia.baibaibai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.model.SectionItemModel;
import com.belvalia.baibaibai.networking.KeyConstants;
import com.belvalia.baibaibai.networking.MWDataSource;

import java.util.ArrayList;
import java.util.List;

public class CircleTagAdapter extends RecyclerView.Adapter<CircleTagAdapter.ViewHolder>
{
    private List<SectionItemModel> dataArray;
    public int selItem;

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    public CircleTagAdapter(Context context) {
        this.dataArray = new ArrayList<>();
        this.selItem = -1;

        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and redraws it. selChildItem keeps its index, so after a new list arrives
     * it highlights whichever tile now sits at that index.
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
    public CircleTagAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_circle_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CircleTagAdapter.ViewHolder holder, final int position) {

        SectionItemModel model = this.dataArray.get(position);

        // The selected tile loads labelOnIcon with white text and the selected background, while
        // the others load labelIcon with black text and the plain background. Both branches set
        // icon, text colour and background, so a recycled holder never keeps the previous tile's
        // look.
        if(MWDataSource.getInstance().selChildItem == position){
            Glide.with(this.mContext).load(model.labelOnIcon)
                    .into(holder.head_imageView);
            holder.title_textView.setTextColor(this.mContext.getResources().getColor(R.color.white));
            holder.tag_layout.setBackground(this.mContext.getDrawable(R.drawable.tag_sel_round_layout));
        }
        else
        {
            Glide.with(this.mContext).load(model.labelIcon)
                    .into(holder.head_imageView);
            holder.title_textView.setTextColor(this.mContext.getResources().getColor(R.color.black));
            holder.tag_layout.setBackground(this.mContext.getDrawable(R.drawable.tag_round_layout));
        }


        holder.title_textView.setText(model.labelName);

        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as for sections: tapping the selected tile resets labelId to "" and
                // selChildItem to -1, and tapping another tile stores its index and labelId.
                // Section and label selections are separate fields, so both filters can be active
                // at once.
                if(MWDataSource.getInstance().selChildItem == position){
                    MWDataSource.getInstance().labelId = "";
                    MWDataSource.getInstance().selChildItem = -1;
                }
                else{
                    MWDataSource.getInstance().selChildItem = position;
                    MWDataSource.getInstance().labelId = dataArray.get(position).labelId;
                }
                // Broadcast after the singleton change, so a receiver reloading the circle sees
                // the new labelId.
                Intent intent = new Intent(KeyConstants.refreshCircle);
                intent.putExtra("refresh", "refresh");
                mContext.sendBroadcast(intent);
                // Redraws all tiles so the old selection loses its highlight.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * tag_layout is kept separately because the background is set on it, while the text colour
     * goes on title_textView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        View contentView;
        RelativeLayout tag_layout;
        ImageView head_imageView;
        TextView title_textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.contentView = itemView;
            this.tag_layout = itemView.findViewById(R.id.tag_layout);
            this.head_imageView = itemView.findViewById(R.id.head_imageView);
            this.title_textView = itemView.findViewById(R.id.title_textView);
        }
    }
}

/*
 * Draws home-screen module shortcuts, each as an icon and a name, and decides on tap where the
 * module leads. A module whose show field is "2" opens its own list screen. Any other value
 * switches to the circle feed: it writes the filter into the shared MWDataSource singleton, then
 * broadcasts two intents.
 */
package com.belvalia.baibaibai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.classes.center.CenterListActivity;
import com.belvalia.baibaibai.model.SectionItemModel;
import com.belvalia.baibaibai.networking.KeyConstants;
import com.belvalia.baibaibai.networking.MWDataSource;

import java.util.ArrayList;
import java.util.List;

public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.ViewHolder> {

    private  Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<SectionItemModel> dataArray =  new ArrayList<>();
    public int item = 0;

    public HomeItemAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setDataArray(List<SectionItemModel> mDataArray) {
        this.dataArray = mDataArray;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return dataArray.size();
    }

    @Override
    public void onBindViewHolder(HomeItemAdapter.ViewHolder holder, int position) {
        final SectionItemModel model = dataArray.get(position);

        // Loads the icon from the module's moduleIcon source, showing a local placeholder until
        // the image arrives.
        Glide.with(mContext).load(model.moduleIcon).placeholder(R.drawable.home_image).into(holder.tag_imageView);

        holder.title_textView.setText(model.moduleName);

        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show must be non-null here, since equals is called on it, and only the exact
                // string "2" takes this branch.
                if (model.show.equals("2")) {
                    Intent intent = new Intent(mContext, CenterListActivity.class);
                    intent.putExtra("title",model.moduleName);
                    intent.putExtra("moduleIds",model.moduleId);
                    mContext.startActivity(intent);
                }else {
                    // Both selection indexes are reset to -1 and labelId is emptied, leaving only
                    // this module's id as the filter. All of this is written before either
                    // broadcast is sent, so a receiver that reads MWDataSource on delivery finds
                    // the new values.
                    MWDataSource.getInstance().selItem = -1;
                    MWDataSource.getInstance().selChildItem = -1;
                    MWDataSource.getInstance().moduleIds = model.moduleId;
                    MWDataSource.getInstance().labelId = "";
                    MWDataSource.getInstance().circleTitle = "白友圈";
                    // Sends two separate broadcasts, one on the refreshCircle action and one on
                    // tabbarJump, each carrying the same "refresh" extra.
                    Intent intentR = new Intent(KeyConstants.refreshCircle);
                    intentR.putExtra("refresh","refresh");
                    mContext.sendBroadcast(intentR);
                    Intent intent = new Intent(KeyConstants.tabbarJump);
                    intent.putExtra("refresh","refresh");
                    mContext.sendBroadcast(intent);
                }

            }
        });
    }

    @Override
    public HomeItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_item, parent, false);
        return new HomeItemAdapter.ViewHolder(contentView);
    }

    static class  ViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        TextView title_textView;
        ImageView tag_imageView;


        public ViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;
            tag_imageView = itemView.findViewById(R.id.tag_imageView);
            title_textView = itemView.findViewById(R.id.title_textView);
        }
    }

}

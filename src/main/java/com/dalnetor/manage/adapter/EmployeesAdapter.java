/*
 * Shows a ranked employee list in a RecyclerView, one row per EmployeesModel, and the rank is
 * simply the list order. addAll replaces the adapter's own list and redraws everything.
 * onBindViewHolder then styles each row by its position, giving the first three rows their own
 * backgrounds, badge frames and rank colors. It also fills in the name, store, performance and a
 * circular avatar loaded with Glide. The ViewHolder keeps the row's views so binding does no
 * lookups.
 */
package com.dalnetor.manage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dalnetor.manage.entity.EmployeesModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class EmployeesAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Owned by the adapter and never reassigned; addAll copies entries into it rather than keeping
     * the caller's list.
     */
    private List<EmployeesModel> mDataList = new ArrayList<>();

    public EmployeesAdapter(Context mContext){
        this.mContext = mContext;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.employees_item, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        EmployeesModel model = mDataList.get(position);
        // Rank comes only from list position: index 0 is first place, 1 second and 2 third.
        boolean isChampion = position == 0;
        boolean isRunnerUp = position == 1;
        boolean isBronze = position == 2;
        // Rows are recycled, so the root background is reset first; only the first-place branch
        // replaces it with the framed shape.
        holder.itemRoot.setBackgroundResource(R.color.white);
        // Zero-padded one-based rank, so index 0 shows "01." and index 11 shows "12.".
        holder.ranking.setText(String.format("%02d", position + 1) + ".");
        //状态
        if (isChampion) {
            holder.itemLayout.setBackgroundResource(R.drawable.champion_bg);
            holder.itemRoot.setBackgroundResource(R.drawable.employees_item_shape);
            holder.ranking.setTextColor(Color.parseColor("#F86B39"));
            holder.headImglayout.setBackgroundResource(R.drawable.champion);
        } else if (isRunnerUp) {
            holder.itemLayout.setBackgroundResource(R.drawable.runner_up_bg);
            holder.ranking.setTextColor(Color.parseColor("#D0A28E"));
            holder.headImglayout.setBackgroundResource(R.drawable.runner_up);
        } else if (isBronze) {
            holder.itemLayout.setBackgroundResource(R.drawable.bronze_bg);
            holder.ranking.setTextColor(Color.parseColor("#AEB3C9"));
            holder.headImglayout.setBackgroundResource(R.drawable.bronze);
        } else {
            // Clears backgrounds that a recycled top-three row may still carry; without this, a
            // lower rank could show a medal frame.
            holder.itemLayout.setBackground(null);
            holder.headImglayout.setBackground(null);
            holder.ranking.setTextColor(Color.parseColor("#333333"));
        }
        holder.employeeName.setText(model.getNickName());
        holder.belongingStores.setText(model.getRecentlyStoreName());
        // Formats to two decimals in the default locale, so 1234.5 shows as 1234.50.
        holder.performance.setText(String.format("%.2f",model.getPerformances()));
        //头像
        if (TextUtils.isEmpty(model.getHeadImg())) {
            if (model.getSex() == 0) {
                Glide.with(mContext).load(model.getHeadImg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                .error(R.mipmap.icon_default_boy))
                        .into(holder.headImg);

            } else {
                Glide.with(mContext).load(model.getHeadImg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                .error(R.mipmap.icon_default_girl))
                        .into(holder.headImg);
            }
        } else {
            // A real path is loaded and cropped to a circle, with no error image set.
            Glide.with(mContext).load(model.getHeadImg())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.headImg);

        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Looks up each row view once when the row is created, so every later bind reuses the
     * references.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView ranking;
        ImageView headImg;
        View headImglayout;
        TextView employeeName;
        TextView belongingStores;
        TextView performance;
        View itemLayout;
        View itemRoot;


        ViewHolder(View root) {
            super(root);
            ranking = root.findViewById(R.id.ranking);
            headImg = root.findViewById(R.id.headImg);
            headImglayout = root.findViewById(R.id.headImglayout);
            employeeName = root.findViewById(R.id.employeeName);
            belongingStores = root.findViewById(R.id.belongingStores);
            performance = root.findViewById(R.id.performance);
            itemLayout = root.findViewById(R.id.itemLayout);
            itemRoot = root.findViewById(R.id.itemRoot);
        }
    }

    // 插入新数据
    public void addAll(List<EmployeesModel> model) {
        // Clearing first makes this a replace, not an append, and the whole list is redrawn
        // because no per-item change is computed.
        mDataList.clear();
        mDataList.addAll(model);
        notifyDataSetChanged();
    }
    /**
     * Gives the same count as getItemCount, for callers outside RecyclerView.
     */
    public int dataSize(){
        return  mDataList.size();
    }
}

/*
 * Shows one group's staff as rows: a round-cropped head image whose default picture follows sex,
 * the nickname, store abbreviations, a disabled marker and a supervisor badge. setData replaces
 * the list, and the add and delete methods grow or shrink it; each of these redraws everything
 * with notifyDataSetChanged. Tapping a row starts ManageAddStaffActivity for a result with that
 * staff record. The click handler casts mContext to Activity, so the adapter must be built with an
 * Activity context.
 */
package com.dalnetor.manage.fragment.manage.staff;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dalnetor.manage.activity.staff.add.ManageAddStaffActivity;
import com.dalnetor.manage.entity.StaffModel;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class ManageStaffAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private List<StaffModel> mDataList;
    /**
     * Compared as POSITION_TYPE.equals(item.getPosition()), so a null position just hides the
     * badge instead of throwing.
     */
    private final String POSITION_TYPE = "1";//主管
    /**
     * Glide options are built once in the constructor and reused for every bind. Each crops to a
     * circle and uses the same default picture as placeholder, as fallback for a null image URL,
     * and on load error.
     */
    private RequestOptions optionsBoy = new RequestOptions();
    private RequestOptions optionsGirl = new RequestOptions();

    public ManageStaffAdapter(Context context) {
        this.mContext = context;
        optionsBoy = optionsBoy
                .bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.icon_default_boy)
                .fallback(R.mipmap.icon_default_boy)
                .error(R.mipmap.icon_default_boy);
        optionsGirl = optionsGirl.bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.icon_default_girl)
                .fallback(R.mipmap.icon_default_girl)
                .error(R.mipmap.icon_default_girl);
    }

    /**
     * Keeps the caller's list object itself, so later add and delete calls change that same list;
     * passing null makes getItemCount return 0.
     */
    public void setData(List<StaffModel> dataList){
        if (mDataList == null){
            mDataList = new ArrayList<>();
        }
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder vh = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_manage_staff, viewGroup, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder vh = (ViewHolder) viewHolder;
        final StaffModel item = mDataList.get(i);
        // Sex 1 gets the girl default picture; any other value, 0 included, gets the boy one.
        if (item.getSex() == 1){
            Glide.with(mContext)
                    .load(item.getHeadImg())
                    .apply(optionsGirl)
                    .into(vh.ivHead);
        }else {
            Glide.with(mContext)
                    .load(item.getHeadImg())
                    .apply(optionsBoy)
                    .into(vh.ivHead);
        }
        vh.tvName.setText(item.getNickName());
        // Store abbreviations arrive comma-separated and are shown slash-separated after the
        // user_store label, e.g. "A,B" shows as the label then "A/B". An empty or null value
        // clears the text, so a recycled row never keeps another person's stores.
        if(!TextUtils.isEmpty(item.getStoreNameAbbreviation()))
            vh.tvStore.setText(mContext.getString(R.string.user_store) + item.getStoreNameAbbreviation().replace(",", "/"));
        else
            vh.tvStore.setText("");
        //1启用 0禁用
        if (item.getEnabled() == 0){
            vh.ivDisable.setVisibility(View.VISIBLE);
            vh.tvName.setTextColor(mContext.getResources().getColor(R.color.C_999999));
            vh.tvStore.setTextColor(mContext.getResources().getColor(R.color.C_999999));
        }else {
            // Both branches set the marker and all text colours because views are recycled;
            // leaving one out would let a disabled row's grey carry over to an enabled one.
            vh.ivDisable.setVisibility(View.GONE);
            vh.tvName.setTextColor(mContext.getResources().getColor(R.color.C_333333));
            vh.tvStore.setTextColor(mContext.getResources().getColor(R.color.C_666666));
        }
        if (POSITION_TYPE.equals(item.getPosition())){
            vh.ivShopowner.setVisibility(View.VISIBLE);
        }else{
            vh.ivShopowner.setVisibility(View.GONE);
        }
        // A new listener is set on each bind and captures this row's item, so the extra always
        // matches what is shown; the result comes back to the host Activity with request code 8.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ManageAddStaffActivity.class);
                intent.putExtra("staff_info", item);
                ((Activity)mContext).startActivityForResult(intent, 8);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<StaffModel> getmDataList() { return mDataList;}

    /**
     * Returns null when there is no list or position is not below its size.
     */
    public StaffModel getItemData(int position){
        if(mDataList != null && mDataList.size() > position){
            return  mDataList.get(position);
        }
        return null;
    }

    /**
     * Removes only when a list exists and position is below its size, then redraws the whole list.
     */
    public void delItemData(int position){
        if(mDataList != null && mDataList.size() > position){
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addDataItem(StaffModel data){
        if (mDataList == null){
            mDataList = new ArrayList<>();
        }
        mDataList.add(data);
        notifyDataSetChanged();
    }

    public void addDataList(List<StaffModel> lists){
        if (mDataList == null){
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's five views once, so each bind reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView ivShopowner;
        ImageView ivHead;
        TextView tvName;
        TextView tvStore;
        ImageView ivDisable;

        ViewHolder(View itemView) {
            super(itemView);
            ivShopowner = itemView.findViewById(R.id.iv_shopowner);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvStore = itemView.findViewById(R.id.tv_store);
            ivDisable = itemView.findViewById(R.id.iv_disable);
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void selItem(int position);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

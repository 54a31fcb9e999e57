/*
 * Lists strings in rows of item_user_center and reports which row's store area was tapped through
 * OnItemClickListenner. The adapter holds the list it is given rather than a copy. Every change
 * method calls notifyDataSetChanged, so all rows are rebound after each edit.
 */
package com.dalnetor.sogiot.activity.user.center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商家
 */
public class UserCenterAdapter extends RecyclerView.Adapter {

	private List<String> mDataList;
	private Context mContext;
	/**
	 * Glide options for rounded corners, with the radius taken from the dp_5 dimension.
	 */
	private final RequestOptions options;

	private final int totalNum = 3;
	private int imgWidth;


	/**
	 * 点击监听
	 */
	private OnItemClickListenner onItemClickListenner;

	public UserCenterAdapter(Context context) {
		mContext = context;

		options = RequestOptions
				.bitmapTransform(new RoundedCorners(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5)));
	}

	/**
	 * Keeps the caller's list itself, so later adds and deletes change that list too; null is
	 * allowed and shows no rows.
	 */
	public void setData(List<String> dataList) {
		if (mDataList == null) {
			mDataList = new ArrayList<>();
		}
		mDataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_center, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		viewHolder.tvMechanism.setText(mDataList.get(position));
		// The position is captured at bind time and stays correct because every change rebinds all
		// rows.
		viewHolder.lytStore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListenner != null) {
					onItemClickListenner.selItem(position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	public List<String> getmDataList() {
		return mDataList;
	}

	/**
	 * 根据索引获取item
	 */
	public String getItemData(int position) {
		// Positions at or past the end give null rather than an exception.
		if (mDataList == null || mDataList.size() <= position) {
			return null;
		} else {
			return mDataList.get(position);
		}
	}

	/**
	 * 根据索引删除item
	 */
	public void delItemData(int position) {
		// Positions at or past the end are ignored.
		if (mDataList == null || mDataList.size() <= position) {
			return;
		} else {
			mDataList.remove(position);
			notifyDataSetChanged();
		}
	}

	/**
	 * 添加显示项
	 */
	public void addDataItem(String item) {
		// Starts a new list when none is held, so adding works before setData.
		if (mDataList == null) {
			mDataList = new ArrayList<>();
		}
		mDataList.add(item);
		notifyDataSetChanged();
	}

	/**
	 * 添加列表显示项
	 */
	public void addDataList(List<String> dataList) {
		if (mDataList == null) {
			mDataList = new ArrayList<>();
		}
		mDataList.addAll(dataList);
		notifyDataSetChanged();
	}

	public OnItemClickListenner getOnItemClickListenner() {
		return onItemClickListenner;
	}

	/**
	 * A null listener is allowed, and taps are then ignored.
	 */
	public void setOnItemClickListenner(OnItemClickListenner onItemClickListenner) {
		this.onItemClickListenner = onItemClickListenner;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		LinearLayout lytStore;
		TextView tvMechanism;

		ViewHolder(View view) {
			super(view);
			lytStore = (LinearLayout)view.findViewById(R.id.lyt_store);
			tvMechanism = (TextView)view.findViewById(R.id.tv_mechanism);
		}
	}

	/**
	 * 点击监听
	 */
	public interface OnItemClickListenner {
		void selItem(int position);//选中项目index
	}
}

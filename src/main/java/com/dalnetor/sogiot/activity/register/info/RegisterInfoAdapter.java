/*
 * Supplies a filterable list of strings to a SearchPop edit spinner and maps filtered rows back to
 * positions in the full list. mSpinnerData holds every item, mCacheData holds the rows currently
 * shown, and indexs maps each shown row to its full-list index. onFilter rebuilds mCacheData and
 * indexs from the typed text. getItemString reports the mapped full-list index to
 * SelPositionListener and returns the item from the full list.
 */
package com.dalnetor.sogiot.activity.register.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.editspinner.BaseEditSpinnerAdapter;
import com.dalnetor.sogiot.view.editspinner.EditSpinnerFilter;

import java.util.ArrayList;
import java.util.List;

public class RegisterInfoAdapter extends BaseEditSpinnerAdapter implements EditSpinnerFilter {

    private Context mContext;
    private List<String> mSpinnerData;
    private SelPositionListener mSelPositionListener;
    /**
     * Sized to the full list; entry i holds the full-list index for shown row i. All entries start
     * at 0 until onFilter fills them.
     */
    private int[] indexs;
    private List<String> mCacheData;


    public RegisterInfoAdapter(Context context, List<String> spinnerData) {
        mContext = context;
        mSpinnerData = spinnerData;
        // A copy, so the clear and add calls in onFilter never modify the caller's list.
        mCacheData = new ArrayList<>(mSpinnerData);
        indexs = new int[mSpinnerData.size()];
    }

    /**
     * Leaves all lists null, so getCount returns 0 until setData is called.
     */
    public RegisterInfoAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> spinnerData) {
        mSpinnerData = spinnerData;
        mCacheData = new ArrayList<>(mSpinnerData);
        indexs = new int[mSpinnerData.size()];
    }

    /**
     * Notifies the listener as a side effect before returning the text; both use the mapped index,
     * not the shown row number.
     */
    @Override
    public String getItemString(int position) {
        if (null != mSelPositionListener) {
            mSelPositionListener.selPosition(indexs[position]);
        }
        return mSpinnerData.get(indexs[position]);
    }

    @Override
    public int getCount() {
        return null==mCacheData?0:mCacheData.size();
    }

    @Override
    public String getItem(int position) {
        // A null list or a null entry is shown as "".
        return mCacheData==null?"":null==mCacheData.get(position)?"": mCacheData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the holder stored in the view's tag, so inflation and binding happen
        // only for new rows.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_register_info, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.tvMechanism.setText(getItem(position));
        return convertView;
    }

    /**
     * Empty text restores every item and the identity mapping. Otherwise a row matches when it
     * contains the text as a plain substring. For example, with ["A", "BA", "C"] and text "A", the
     * loop sets indexs[0]=0, adds "A", sets indexs[1]=1, adds "BA", then sets indexs[2]=2 and adds
     * nothing, leaving ["A", "BA"].
     */
    @Override
    public boolean onFilter(String text) {
        mCacheData.clear();
        if (TextUtils.isEmpty(text)) {
            mCacheData.addAll(mSpinnerData);
            for (int i = 0; i < indexs.length; i++) {
                indexs[i] = i;
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("[^\\s]*").
                    append(text).
                    append("[^\\s]*");
            String object;
            for (int i = 0; i < mSpinnerData.size(); i++) {
                object = mSpinnerData.get(i);
                // Null or empty items are skipped without touching indexs.
                if (TextUtils.isEmpty(object)) {
                    continue;
                }
                indexs[mCacheData.size()] = i;
                if (mSpinnerData.get(i).contains(text)) {
                    mCacheData.add(mSpinnerData.get(i));
                }
            }
        }
        notifyDataSetChanged();
        // Returns true only when nothing matched.
        return mCacheData.size() > 0 ? false : true;
    }

    public SelPositionListener getSelPositionListener() {
        return mSelPositionListener;
    }

    public void setSelPositionListener(SelPositionListener mSelPositionListener) {
        this.mSelPositionListener = mSelPositionListener;
    }

    public interface SelPositionListener {
        public void selPosition(int position);
    }


    @Override
    public EditSpinnerFilter getEditSpinnerFilter() {
        return this;
    }


    static class ViewHolder {
        @BindView(R.id.tv_mechanism)
        TextView tvMechanism;

        public ViewHolder(View view) {
                ButterKnife.bind(this, view);
        }
    }
}

/*
 * Drop-down picker whose label shows the chosen option. Tapping the label toggles a focusable
 * PopupWindow holding a titled ListView beneath it. A list tap records the position, puts that
 * text on the label and notifies the DeviceSelectCall; the tap itself does not close the popup.
 * dataList is read for both the adapter's options and the selection lookups, and setData keeps the
 * two on the same list.
 */
package com.dalnetor.manage.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.project.core.util.DisplayUtils;
import com.dalnetor.manage.adapter.DeviceSelectAdapter;
import com.dalnetor.sogiot.R;

import java.util.List;

/**
 * 下拉选择：标签显示当前选中项，点标签在下方弹出带标题的列表，点列表项后更新标签并回调 DeviceSelectCall
 * （弹窗由调用方在回调里 dismiss）。setSelectItem 只改选中项，不回调。
 */
public class SelectItemPop extends LinearLayout {

    public interface DeviceSelectCall {
        void onSelect(int position, String value);
    }

    private Context context;
    private TextView selectItem;
    private TextView tvTitle;
    private PopupWindow popupWindow;
    private DeviceSelectAdapter adapter;
    private List<String> dataList;
    /**
     * -1 means nothing is chosen, and getSelectItem then returns "".
     */
    private int selectPosition = -1;
    private DeviceSelectCall selectCall;

    public SelectItemPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.date_pop_layout, this);
        selectItem = findViewById(R.id.selectItem);

        View view = LayoutInflater.from(context).inflate(R.layout.select_item_pop_list, null);
        tvTitle = view.findViewById(R.id.tv_title);
        ListView listView = view.findViewById(R.id.listview);
        // dataList is still null at construction; setData later hands the adapter the real list.
        adapter = new DeviceSelectAdapter(dataList, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectPosition = position;
                // Reads from dataList, not from the adapter, so both must hold the same list.
                String value = dataList.get(position);
                selectItem.setText(value);
                if (selectCall != null) {
                    selectCall.onSelect(position, value);
                }
            }
        });
        // 160dp is the minimum popup width; the click handler widens it to the label's width when
        // the label is wider.
        popupWindow = new PopupWindow(view, DisplayUtils.dip2px(context, 160), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A transparent background, together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        selectItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    dismiss();
                } else {
                    // Width is recomputed on every show. For example, with 160dp equal to 480px, a
                    // 300px label gets a 480px popup.
                    popupWindow.setWidth(Math.max(selectItem.getWidth(), DisplayUtils.dip2px(context, 160)));
                    popupWindow.showAsDropDown(selectItem, 0, DisplayUtils.dip2px(context, 2));
                }
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 换一组选项，选中项清空
     */
    public void setData(List<String> data) {
        dataList = data;
        selectPosition = -1;
        // Clears the label even if the new list still contains the old text, because old positions
        // may now point at other items.
        selectItem.setText("");
        adapter.setDataList(data);
    }

    public void setSelectItem(int position) {
        if (dataList == null || position < 0 || position >= dataList.size()) {
            return;
        }
        selectPosition = position;
        selectItem.setText(dataList.get(position));
    }

    /**
     * 当前选中项的文字，没有选中时为 ""
     */
    public String getSelectItem() {
        if (dataList == null || selectPosition < 0 || selectPosition >= dataList.size()) {
            return "";
        }
        return dataList.get(selectPosition);
    }

    /**
     * 选项列表的内容变了（同一个 List）时刷新列表和标签
     */
    public void refreshList() {
        adapter.notifyDataSetChanged();
        // Only an index past the end is reset. A still-valid index keeps pointing at whatever item
        // now sits there; position 2 stays 2 in a list that shrank from 5 items to 3.
        if (dataList == null || selectPosition >= dataList.size()) {
            selectPosition = -1;
        }
        // Shows the text at the kept position, or "" after a reset.
        selectItem.setText(getSelectItem());
    }

    public void setSelectCall(DeviceSelectCall call) {
        selectCall = call;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}

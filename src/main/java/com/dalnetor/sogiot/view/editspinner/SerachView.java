/*
 * A RelativeLayout search box that inflates include_search_layout and keeps a ListView created in
 * code. Only the one- and two-argument constructors set mContext and run initView; the other two
 * only call the superclass. Clicking the show-all icon makes the list visible, and setAdapter
 * binds an adapter to the list and then calls initPopupWindow.
 */
package com.dalnetor.sogiot.view.editspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dalnetor.sogiot.R;

public class SerachView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    Context mContext;
    private EditText editSearch;
    private ImageView ivShowAll;
    private View viewLine;
    private PopupWindow popupWindow;
    private ListView lvSearch;

    public SerachView(Context context) {
        this(context, null);
    }

    public SerachView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public SerachView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    public SerachView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView() {
        // inflate attaches the layout to this view, so the lookups below search it.
        View layout = inflate(mContext, R.layout.include_search_layout, this);
        // 搜索框
        editSearch = (EditText) layout.findViewById(R.id.edit_serach);
        // 显示不带搜索条件下拉
        ivShowAll = (ImageView) layout.findViewById(R.id.iv_show_all);
        // 底部线条
        viewLine = (View) layout.findViewById(R.id.view_line);
        lvSearch = new ListView(mContext);

        ivShowAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show_all:
                lvSearch.setVisibility(VISIBLE);
                break;
        }
    }

    public void setAdapter(ListAdapter adapter) {
        // Creates the list when initView did not run, as with the three- and four-argument
        // constructors.
        if (lvSearch == null) lvSearch = new ListView(getContext());
        lvSearch.setAdapter(adapter);
        initPopupWindow();
    }

    private void initPopupWindow() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}

/*
 * A search box with a drop-down list: typing, or tapping the show-all icon, runs the adapter's
 * filter and opens a PopupWindow under the text field. The constructor inflates the layout and
 * wires listeners, but the popup and list exist only after setAdapter, so onClick,
 * afterTextChanged and setHeight skip their popup work until then. The filter's boolean steers the
 * flow: false opens the popup, while true from the show-all icon calls SelListener.showNull
 * instead. Picking a row writes its string into the field and closes the popup, and setText fills
 * the field without a filter pass.
 */
package com.dalnetor.sogiot.view.editspinner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.project.core.util.DisplayUtils;
import com.project.core.util.KeyboardUtil;
import com.project.core.util.Logger;
import com.dalnetor.manage.adapter.DeviceSelectAdapter;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class SearchPop extends LinearLayout implements View.OnClickListener, TextWatcher {
    private List<String> list = new ArrayList<>();
    private Context context;

    //控件
    private ImageView ivaShowAll;
    private EditText editSerach;

    private String editHint;
    /**
     * When true, the next afterTextChanged skips filtering once and clears the flag; only setText
     * sets it.
     */
    private boolean isSetText = false;
    // 搜索列表
    private DeviceSelectAdapter deviceSelectAdapter;
    ListView listView;
    // 下拉界面
    private PopupWindow popupWindow;
    // 列表数据
    private BaseEditSpinnerAdapter mAdapter;

    private SelListener mSelListener;

    public interface DeviceSelectCall {
        void onSelect(int pos, String text);
    }

    public SearchPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditSpinner);
        // Attribute index 10 of EditSpinner gives the hint and index 11 a layout to inflate into
        // this view, defaulting to include_search_layout.
        editHint = typedArray.getString(10);
        int layoutResId = typedArray.getResourceId(11, R.layout.include_search_layout);
        typedArray.recycle();
        LayoutInflater.from(context)
                .inflate(layoutResId, this);
        // Must run after inflation, since it looks up iv_show_all and edit_serach in the inflated
        // layout.
        initView();
    }

    private void initView() {
        // 显示全部按钮
        ivaShowAll = findViewById(R.id.iv_show_all);
        // 搜索框
        editSerach = findViewById(R.id.edit_serach);
        editSerach.setHint(editHint);
        editSerach.addTextChangedListener(this);
        // 下拉按钮
        ivaShowAll.setOnClickListener(this);
    }

    /**
     * Builds a new PopupWindow holding a ListView bound to the adapter; the popup cannot appear
     * before this is called.
     */
    public void setAdapter(final BaseEditSpinnerAdapter adapter) {
        mAdapter = adapter;
        popupWindow = new PopupWindow(context);
        // 下拉数据
        View plView = LayoutInflater.from(context).inflate(
                R.layout.pop_list_layout, null, false);
        listView = plView.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseEditSpinnerAdapter value = (BaseEditSpinnerAdapter) parent.getAdapter();
                String itemString = value.getItemString(position);
                // This setText leaves isSetText false, so afterTextChanged filters on the chosen
                // string and may reopen the popup; the dismiss that follows runs afterwards and
                // leaves it closed.
                editSerach.setText(itemString);
                popupWindow.dismiss();
            }
        });
        // 下拉框
        popupWindow.setContentView(plView);
        // 点击窗口外消失
        popupWindow.setOutsideTouchable(true);
        // 背景
        popupWindow.setBackgroundDrawable(null);
        // 输入框
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 宽高
        popupWindow.setWidth(editSerach.getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 允许超出屏幕边界
        popupWindow.setClippingEnabled(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f); //弹窗消失的时候背景恢复为原色
            }
        });
    }

    @Override
    public final void onClick(View v) {
        if (mAdapter == null || popupWindow == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_show_all:
                hideKeyboard();
                // An empty query asks the filter for everything; true is reported through
                // SelListener, false toggles the popup under the field.
                boolean b = showFilterData("");
                if (b) {
                    if(mSelListener!=null){
                        mSelListener.showNull();
                    }
                } else {
                    show(editSerach);
                }
                break;
            // Refilters with the current text after closing the popup; unlike the show-all case,
            // nothing reopens it here.
            case R.id.edit_spinner:
                String defaultFilterText = editSerach.getText().toString();
                popupWindow.dismiss();
                showFilterData(defaultFilterText);
                break;
        }
    }


    /**
     * Returns the filter's result when the popup and a filter both exist; otherwise it closes any
     * popup and returns false. Example: a filter returning false for "ab" makes afterTextChanged
     * show the drop-down.
     */
    private boolean showFilterData(String str) {
        if (popupWindow != null && mAdapter != null) {
            if (mAdapter.getEditSpinnerFilter() != null) {
                return mAdapter.getEditSpinnerFilter().onFilter(str);
            }
        }
        if (popupWindow != null)
            popupWindow.dismiss();
        return false;
    }



    /**
     * Hides the soft keyboard for the search box's window; the result is always false.
     */
    private boolean hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editSerach.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return false;
    }

    /**
     * Resizes the popup and shows it below the search box at zero offset.
     */
    public void setHeight(int height){
        if (popupWindow!=null){
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(editSerach, 0, 0);
        }
    }

    /**
     * Unlike setText, this leaves isSetText false, so the title is filtered as if typed.
     */
    public void setTitle(String title) {
        editSerach.setText(title);
    }

    public String getText() {
        return editSerach.getText().toString();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (!isSetText) {
            String filterText = s.toString();
            editSerach.setSelection(filterText.length());
            // Non-empty text is filtered and the popup opened when the filter returns false; empty
            // text only closes the popup.
            if (!TextUtils.isEmpty(filterText)) {
                if (!showFilterData(filterText)) {
                    if (popupWindow != null && editSerach != null) {
                        popupWindow.showAsDropDown(editSerach, 0, 0);
                    }
                }
            } else {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        } else {
            // This change came from setText, so it is consumed without filtering and the flag is
            // reset for the next edit.
            isSetText = false;
        }
    }

    /**
     * Toggles the popup, resetting window alpha to 1 before showing it; it uses popupWindow
     * unchecked, so setAdapter must have run.
     */
    public void show(View view) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            bgAlpha(1f);
            popupWindow.showAsDropDown(view, 0, 0);
        }
    }

    //设置背景
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = scanForActivity(context)
                .getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        scanForActivity(context).getWindow().setAttributes(lp);
    }

    /**
     * Sets popup height to 500 while the keyboard is visible and to half the screen height when
     * hidden, reopening the drop-down each time through setHeight.
     */
    private void keyListener() {
        KeyboardUtil.observeSoftKeyboard(scanForActivity(context), new KeyboardUtil.OnSoftKeyboardChangeListener() {

            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                Logger.e("onSoftKeyBoardChange: ",""+visible);
                if (visible){
                    setHeight(500);
                } else {
                    setHeight(DisplayUtils.getScreenHeight(context) / 2);
                }
            }
        });
    }

    /**
     * Unlike dismissPop, this does not check for a popup, so it needs setAdapter first.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    public void dismissPop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Recursively unwraps ContextWrapper base contexts until an Activity is found, returning null
     * for null input or a chain with no Activity. Example: a ContextThemeWrapper around an
     * Activity yields that Activity after one step.
     */
    private Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public SelListener getmSelListener() {
        return mSelListener;
    }

    public void setSelListener(SelListener mSelListener) {
        this.mSelListener = mSelListener;
    }

    public interface SelListener{
        void showNull();
    }

    /**
     * The flag is set before the text because the text watcher runs synchronously inside setText.
     */
    public void setText(String text) {
        isSetText = true;
        editSerach.setText(text);
    }

}

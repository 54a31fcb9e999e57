/*
 * Hosts two swipeable pages, a device list and a malt list, under one tab strip and one shared
 * search box. initView builds the pager. It reuses page fragments the fragment manager already
 * holds, or makes new ones, and the tab layout then follows the pager. The page listener keeps the
 * current index in mPosition, and setSearchContent and refreshList both use it to pick a page.
 * Each page's search key is stored here and put back into the box once a swipe settles on another
 * page. Typing passes the text to the current page, and the keyboard action reloads that page.
 */
package com.dalnetor.manage.fragment.warehouse.one;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.core.base.BaseFragment;
import com.project.core.util.DisplayUtils;
import com.dalnetor.common.view.tabswitch.CustomFragmentPagerAdapter;
import com.dalnetor.common.view.tabswitch.ModifyTabLayout;
import com.dalnetor.manage.fragment.warehouse.one.device.ManageDeviceFragment;
import com.dalnetor.manage.fragment.warehouse.one.malt.ManageMaltFragment;
import com.dalnetor.sogiot.R;

public class ManageOneWarehouseFragment extends BaseFragment {

    /**
     * Page indexes in the order the pages are added to the adapter. mPosition is compared against
     * them, so they must keep that order.
     */
    private static final int SEL_DEVICE = 0x0;
    private static final int SEL_MALT = 0x1;

    @BindView(R.id.vp_warehouse)
    ViewPager vpWarehouse;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.modiftTabLayout)
    ModifyTabLayout modiftTabLayout;
    @BindView(R.id.iv_del_search)
    ImageView ivDelSearch;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private ManageDeviceFragment mManageDeviceFragment;
    private ManageMaltFragment mManageMaltFragment;
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves the back icon
     * hidden.
     */
    private boolean isShowBack = false;
    /**
     * Last text entered while each page was current, so a page switch can restore it into the
     * shared search box.
     */
    private String mSearchDeviceKey = "";
    private String mSearchMaltKey = "";

    /**
     * Current page index as reported by onPageScrolled; it starts at 0, which matches SEL_DEVICE.
     */
    private int mPosition;

    public ManageOneWarehouseFragment() {

    }

    public ManageOneWarehouseFragment(boolean isShowBack) {
        this.isShowBack = isShowBack;
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_manage_one_warehouse;
    }

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState, boolean isVisibleToUser) {
        // Order matters: both listeners use vpWarehouse and the page fragments that initView sets
        // up.
        initView();
        vpChangeListener();
        editSearchListener();
    }

    private void initView() {
        if (isShowBack) {
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.GONE);
        }
        // Screen width less 100dp, given to setNeedEqual as the space the equal-width tabs share.
        // For example, a 720 px screen where 100dp is 200 px leaves 520 px.
        int tabWidth = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 100);
        modiftTabLayout.setmTextColorSelect(ContextCompat.getColor(getContext(), R.color.main_color));
        modiftTabLayout.setmTextColorUnSelect(ContextCompat.getColor(getContext(), R.color.C_999999));
        modiftTabLayout.setBottomLineHeightBgResId(R.mipmap.bottom_bg);
        modiftTabLayout.setViewHeight(DisplayUtils.dip2px(getContext(), 36));
        modiftTabLayout.setBottomLineWidth(DisplayUtils.dip2px(getContext(), 20));
        modiftTabLayout.setBottomLineHeight(DisplayUtils.dip2px(getContext(), 4));
        modiftTabLayout.setNeedEqual(true, tabWidth);
        modiftTabLayout.setTextSize(18);
        // The adapter shows the page fragments that the fragment manager already holds under its
        // tags (after the view or activity is recreated), so the fields take those where there are.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment device = CustomFragmentPagerAdapter.restoredPage(fragmentManager, vpWarehouse, SEL_DEVICE);
        Fragment malt = CustomFragmentPagerAdapter.restoredPage(fragmentManager, vpWarehouse, SEL_MALT);
        // The casts rely on the page at each index having that type, which holds while pages are
        // added in SEL_ order below.
        mManageDeviceFragment = device != null ? (ManageDeviceFragment) device : new ManageDeviceFragment();
        mManageMaltFragment = malt != null ? (ManageMaltFragment) malt : new ManageMaltFragment();
        CustomFragmentPagerAdapter customFragmentPagerAdapter = new CustomFragmentPagerAdapter(fragmentManager);
        customFragmentPagerAdapter.addFrag(mManageDeviceFragment, getString(R.string.device));
        customFragmentPagerAdapter.addFrag(mManageMaltFragment, getString(R.string.malt));
        vpWarehouse.setAdapter(customFragmentPagerAdapter);
        // A limit equal to the page count keeps both pages alive, so swiping back never rebuilds a
        // page's list.
        vpWarehouse.setOffscreenPageLimit(customFragmentPagerAdapter.getCount());
        modiftTabLayout.setupWithViewPager(vpWarehouse);
    }

    private void vpChangeListener(){
        vpWarehouse.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

            // Page index when the current drag began; it is compared with mPosition once scrolling
            // stops.
            private int oldPositon;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the leftmost visible page here. On a swipe from device to
                // malt, mPosition stays 0 until the scroll settles on 1.
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Captured only at drag start. A settle with no drag compares against the last
                    // stored value.
                    oldPositon = mPosition;
                }
                //滑动停止且页面已切换时，恢复该页的搜索内容
                if (state == ViewPager.SCROLL_STATE_IDLE && mPosition != oldPositon) {
                    if (mPosition == SEL_DEVICE) {
                        // setText fires the watcher, which calls setSearchContent with the new
                        // mPosition and writes the same key back to this page.
                        editSearch.setText(mSearchDeviceKey);
                    } else if (mPosition == SEL_MALT){
                        editSearch.setText(mSearchMaltKey);
                    }
                    oldPositon = mPosition;
                }
            }
        });
    }

    private void editSearchListener(){
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box holds text.
                if (s.length() > 0) {
                    ivDelSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDelSearch.setVisibility(View.GONE);
                }
                // Every edit is passed to the current page, including setText from page switching
                // and clearing. The device page only stores the key; the list reloads on the
                // keyboard action.
                setSearchContent(editSearch.getText().toString());
            }
        };
        editSearch.addTextChangedListener(textWatcher);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                refreshList();
                hideInput();
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the reload.
                return false;
            }
        });
    }

    /**
     * Stores the key for the page at mPosition and passes it to that page; any other index is
     * ignored.
     */
    private void setSearchContent(String searchKey){
        switch (mPosition){
            case SEL_DEVICE :
                mSearchDeviceKey = searchKey;
                mManageDeviceFragment.setSearchKey(searchKey);
                break;
            case SEL_MALT :
                mSearchMaltKey = searchKey;
                mManageMaltFragment.setSearchKey(searchKey);
                break;
        }
    }

    @OnClick({R.id.iv_del_search, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del_search:
                // The watcher also reaches setSearchContent from the setText below, with the same
                // empty text.
                setSearchContent("");
                editSearch.setText("");
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
        }
    }

    /**
     * Asks only the current page to reload, using the search key that page already holds.
     */
    public void refreshList(){
        switch (mPosition){
            case SEL_DEVICE :
                mManageDeviceFragment.refreshList();
                break;
            case SEL_MALT :
                mManageMaltFragment.refreshList();
                break;
        }
    }
}

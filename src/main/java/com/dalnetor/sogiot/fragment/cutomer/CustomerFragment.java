/*
 * Shows two customer-list pages in a ViewPager under a tab strip, with one search box shared by
 * both pages. Each page keeps its own search key, so switching pages swaps the box text to that
 * page's key. Typing updates the key of the current page and pushes both keys to the pages through
 * setKey. Pressing the keyboard action, or coming back from the add-customer screen with result 1,
 * reloads both pages through refreshCustomer. isAll records which page is current and so decides
 * which key the box edits.
 */
package com.dalnetor.sogiot.fragment.cutomer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.core.base.BaseFragment;
import com.project.core.util.DisplayUtils;
import com.project.core.util.Logger;
import com.dalnetor.common.view.tabswitch.CustomFragmentPagerAdapter;
import com.dalnetor.common.view.tabswitch.ModifyTabLayout;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.customer.AddCustomerActivity;
import com.dalnetor.sogiot.utils.UmengStatistics;

public class CustomerFragment extends BaseFragment {

    @BindView(R.id.vp_customer)
    ViewPager vpCustomer;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.modiftTabLayout)
    ModifyTabLayout modiftTabLayout;
    @BindView(R.id.iv_del_search)
    ImageView ivDelSearch;

    /**
     * False while page 0 is current and true for page 1; it changes only when the pager settles on
     * a different page.
     */
    private boolean isAll = false;

    private AllCustomerFragment mMyCustomerFragment,mAllCustomerFragment;
    /**
     * Both keys start empty, so setKey and refreshCustomer never pass null before the user has
     * typed.
     */
    private String mSearchMyKey = "",mSearchAllKey = "";

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_customer_1;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isVisibleToUser) {
        // initView must run before the listeners are added, because the text watcher calls setKey
        // on the two page fragments that initView assigns.
        initView();
        vpChangeListener();
        editSearchListener();
    }

    private void initView() {
        // Total width handed to setNeedEqual for the equal-width tabs: the screen width less 100
        // dp, converted to pixels.
        int width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 100);

        modiftTabLayout.setmTextColorSelect(ContextCompat.getColor(getContext(),R.color.main_color));
        modiftTabLayout.setmTextColorUnSelect(ContextCompat.getColor(getContext(),R.color.C_999999));
        modiftTabLayout.setBottomLineHeightBgResId(R.mipmap.bottom_bg);
        modiftTabLayout.setViewHeight(DisplayUtils.dip2px(getContext(), 36));
        modiftTabLayout.setBottomLineWidth(DisplayUtils.dip2px(getContext(), 40));
        modiftTabLayout.setBottomLineHeight(DisplayUtils.dip2px(getContext(), 4));
        modiftTabLayout.setNeedEqual(true, width);
        modiftTabLayout.setTextSize(18);
        // Both tabs use AllCustomerFragment. Only the constructor argument, 1 or 2, tells them
        // apart.
        // The adapter shows the page fragments that the fragment manager already holds under its
        // tags (after the view or activity is recreated), so the fields take those where there are.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment myCustomer = CustomFragmentPagerAdapter.restoredPage(fragmentManager, vpCustomer, 0);
        Fragment allCustomer = CustomFragmentPagerAdapter.restoredPage(fragmentManager, vpCustomer, 1);
        mMyCustomerFragment = myCustomer != null ? (AllCustomerFragment) myCustomer : new AllCustomerFragment(1);
        mAllCustomerFragment = allCustomer != null ? (AllCustomerFragment) allCustomer : new AllCustomerFragment(2);
        CustomFragmentPagerAdapter pagerAdapter = new CustomFragmentPagerAdapter(fragmentManager);

        pagerAdapter.addFrag(mMyCustomerFragment,getString(R.string.customer_my));
        pagerAdapter.addFrag(mAllCustomerFragment,getString(R.string.customer_all));
        vpCustomer.setAdapter(pagerAdapter);
        // The limit equals the page count, here 2, so both pages stay alive and refreshCustomer
        // and setKey can reach the page that is not visible.
        vpCustomer.setOffscreenPageLimit(pagerAdapter.getCount());
        modiftTabLayout.setupWithViewPager(vpCustomer);
    }

    private void vpChangeListener(){
        // position holds the page index from the last scroll callback, and oldPositon holds the
        // page that was current before the drag. When scrolling stops, the two are compared to
        // decide whether the page really changed.
        vpCustomer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            private int position ;
            private int oldPositon ;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The page where a drag starts is remembered so that a drag that snaps back can be
                // told apart from a real switch.
                if (state == ViewPager.SCROLL_STATE_DRAGGING){
                    oldPositon = position ;
                }
                if (state == ViewPager.SCROLL_STATE_IDLE){
                    // The pager settled on the page it started from, so the key and the search
                    // text stay as they are.
                    if (position == oldPositon){
                        Logger.e("onPageScrollStateC ",""+position);
                        if (position != 0){
                            int item = vpCustomer.getAdapter().getCount() - 1 ;
                        }
                    }else {
                        if (position == 0){
                            // isAll must change before setText. setText fires afterTextChanged,
                            // which stores the text under the key chosen by isAll; in the other
                            // order, the new page's key would overwrite the old page's key.
                            isAll = false;
                            editSearch.setText(mSearchMyKey);
                            UmengStatistics.clickMyCustomer(getContext());
                        }else {
                            isAll = true;
                            editSearch.setText(mSearchAllKey);
                            UmengStatistics.clickAllCustomer(getContext());
                        }
                        oldPositon = position ;
                    }
                }
            }
        });
    }

    private void editSearchListener() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box has text.
                if (s.length() > 0){
                    ivDelSearch.setVisibility(View.VISIBLE);
                }else {
                    ivDelSearch.setVisibility(View.GONE);
                }
                // Every keystroke stores the text as the current page's key and sends both keys to
                // both pages. The list is reloaded only by the editor action.
                if (isAll) {
                    mSearchAllKey = editSearch.getText().toString();
                } else {
                    mSearchMyKey = editSearch.getText().toString();
                }
                setKey();
            }
        };
        editSearch.addTextChangedListener(textWatcher);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (isAll) {
                    mSearchAllKey = editSearch.getText().toString();
                } else {
                    mSearchMyKey = editSearch.getText().toString();
                }
                refreshCustomer();
                hideInput();
                // Returning false does not consume the action, so the default editor handling for
                // it still runs.
                return false;
            }
        });
    }

    @OnClick({R.id.iv_add_customer, R.id.iv_del_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_customer:
                //添加客户
                Intent intentAdd = new Intent(getContext(), AddCustomerActivity.class);
                // Request code 2 is the one onActivityResult checks.
                startActivityForResult(intentAdd, 2);
                break;
            case R.id.iv_del_search:
                // The current page's key is cleared first. setText("") then runs the text watcher,
                // which hides the clear icon and pushes the empty key through setKey.
                if (isAll){
                    mSearchAllKey = "";
                }else {
                    mSearchMyKey = "";
                }
                editSearch.setText("");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is a custom value, not Activity.RESULT_OK (which is -1), so the add screen
        // must set 1 for a reload to happen.
        if (requestCode == 2 && resultCode == 1) {
            //刷新
            refreshCustomer();
        }
    }

    /**
     * Reloads both pages whichever one is visible, each page with its own key.
     */
    public void refreshCustomer() {
        mMyCustomerFragment.refreshCustomerList(mSearchMyKey);
        mAllCustomerFragment.refreshCustomerList(mSearchAllKey);
    }

    private void setKey() {
        mMyCustomerFragment.setKey(mSearchMyKey);
        mAllCustomerFragment.setKey(mSearchAllKey);
    }
}

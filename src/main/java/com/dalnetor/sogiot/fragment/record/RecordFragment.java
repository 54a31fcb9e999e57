/*
 * Hosts two record lists in a ViewPager with tabs, my records on page 0 and all records on page 1,
 * under one search box and one time/customer sort switch. Each page has its own search key and
 * sort status, and isAll tells which page the box and switch serve. When the pager settles on
 * another page, the page change listener loads that page's key and status into the box and switch.
 * Typing passes keys to both pages, while a sort change or an editor action reloads the current
 * page. onCreateView wires these up in order, creating the pages before the adapter that shows
 * them.
 */
package com.dalnetor.sogiot.fragment.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.dalnetor.sogiot.utils.UmengStatistics;

public class RecordFragment extends BaseFragment {
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.iv_del_search)
    ImageView ivDelSearch;
    @BindView(R.id.rb_customer)
    RadioButton rbCustomer;
    @BindView(R.id.rb_time)
    RadioButton rbTime;
    @BindView(R.id.rg_sel_sort)
    RadioGroup rgSelSort;
    @BindView(R.id.tab_record)
    ModifyTabLayout tabRecord;
    @BindView(R.id.vp_record)
    ViewPager vpRecord;
    private RecordListFragment mAllRecordListFragment;
    private RecordListFragment mMyRecordListFragment;
    /**
     * True while page 1 is current; it chooses which key and sort status the search box and the
     * sort switch read and write.
     */
    private boolean isAll = false;
    private String mSearchMyKey = "";
    private String mSearchAllKey = "";

    /**
     * Last position from onPageScrolled. At rest it is the current page, and the sort listener
     * uses it to pick the page to reload.
     */
    private int mSelPosition = 0;
    private int mySelStatus = 0;    //我的记录 时间
    private int allSelStatus = 0;   //所有记录 时间

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_record_1;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isVisibleToUser) {
        initView();
        tabInit();
        vpChangeListener();
        setRgClickListener();
        editSearchListener();
    }

    private void initView() {
        // Must run before tabInit, which adds these instances to the pager. The pager shows the page
        // fragments that the fragment manager already holds under its tags (after the view or
        // activity is recreated), so the fields take those where there are.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment myRecord = CustomFragmentPagerAdapter.restoredPage(fragmentManager, vpRecord, 0);
        Fragment allRecord = CustomFragmentPagerAdapter.restoredPage(fragmentManager, vpRecord, 1);
        // A restored page must be a RecordListFragment; otherwise new pages are made with 1 for
        // page 0 and 2 for page 1.
        mMyRecordListFragment = myRecord != null ? (RecordListFragment) myRecord : new RecordListFragment(1);
        mAllRecordListFragment = allRecord != null ? (RecordListFragment) allRecord : new RecordListFragment(2);
    }

    private void tabInit() {
        tabRecord.setmTextColorSelect(ContextCompat.getColor(getContext(), R.color.main_color));
        tabRecord.setmTextColorUnSelect(ContextCompat.getColor(getContext(), R.color.C_999999));
        tabRecord.setBottomLineHeightBgResId(R.mipmap.bottom_bg);
        tabRecord.setViewHeight(DisplayUtils.dip2px(getContext(), 36));
        tabRecord.setBottomLineWidth(DisplayUtils.dip2px(getContext(), 40));
        tabRecord.setBottomLineHeight(DisplayUtils.dip2px(getContext(), 4));
        tabRecord.setNeedEqual(true, DisplayUtils.dip2px(getContext(), 272));
        tabRecord.setTextSize(18);

        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(getActivity().getSupportFragmentManager());
        adapter.addFrag(mMyRecordListFragment, getString(R.string.my_record));
        adapter.addFrag(mAllRecordListFragment, getString(R.string.all_record));
        vpRecord.setAdapter(adapter);
        // A limit equal to the page count keeps both pages in the pager instead of dropping the
        // off-screen one's view.
        vpRecord.setOffscreenPageLimit(adapter.getCount());
        tabRecord.setupWithViewPager(vpRecord);
    }

    private void vpChangeListener() {
        vpRecord.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Page the listener last acted on, or the page that was current when the latest drag
            // began.
            private int oldPositon;

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the page at the left edge; at rest it is the current
                // page, so at SCROLL_STATE_IDLE it names where the pager settled.
                mSelPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    oldPositon = mSelPosition;
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // A drag that settles back on its starting page changes nothing.
                    if (mSelPosition == oldPositon) {
                        Logger.e("onPageScrollStateC ", "" + mSelPosition);
                        if (mSelPosition == 0 || (mSelPosition == vpRecord.getAdapter().getCount() - 1)) {

                        }
                    } else {
                        if (mSelPosition == 0) {
                            // isAll is switched before setText because setText runs
                            // afterTextChanged, which stores the text into the key that isAll
                            // selects. In the other order, the key being shown would overwrite the
                            // previous page's key. Checking the other radio button fires the sort
                            // listener, which reloads the new page with its own status; if that
                            // button is already checked, nothing reloads.
                            isAll = false;
                            editSearch.setText(mSearchMyKey);
                            if (mySelStatus == 0) {
                                rbTime.setChecked(true);
                            } else {
                                rbCustomer.setChecked(true);
                            }
                            UmengStatistics.clickMyRecord(getContext());
                        } else {
                            isAll = true;
                            editSearch.setText(mSearchAllKey);
                            if (allSelStatus == 0) {
                                rbTime.setChecked(true);
                            } else {
                                rbCustomer.setChecked(true);
                            }

                            UmengStatistics.clickAllRecord(getContext());
                        }
                        // Tab taps can change pages without a drag, so the settled page is
                        // recorded here to compare with the next change.
                        oldPositon = mSelPosition;
                    }
                }
            }
        });
    }


    private void setRgClickListener() {
        // The button is checked before the listener is attached, so this initial choice triggers
        // no reload.
        rgSelSort.check(R.id.rb_time);

        rgSelSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Status 0 means the time button is checked and 1 the customer button. The status
                // is kept per page, and the current page's list reloads with the box's current
                // text.
                if (mSelPosition == 0) {
                    if (checkedId == R.id.rb_time) {
                        mySelStatus = 0;
                    } else {
                        mySelStatus = 1;
                    }
                    mMyRecordListFragment.refreshRecordList(editSearch.getText().toString(), mySelStatus);

                } else {
                    if (checkedId == R.id.rb_time) {
                        allSelStatus = 0;
                    } else {
                        allSelStatus = 1;
                    }
                    mAllRecordListFragment.refreshRecordList(editSearch.getText().toString(), allSelStatus);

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
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while there is text.
                if (editable.length() > 0) {
                    ivDelSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDelSearch.setVisibility(View.GONE);
                }
                if (isAll) {
                    mSearchAllKey = editSearch.getText().toString();
                } else {
                    mSearchMyKey = editSearch.getText().toString();
                }
                // Both pages receive their current keys on every text change, including the
                // setText calls made on a page switch and by the clear icon.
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
                // Returning false also leaves the editor action to the default handling.
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 together with result code 1 reloads the current page.
        if (requestCode == 2 && resultCode == 1) {
            refreshCustomer();
        }
    }

    public void refreshCustomer() {
        if (isAll) {
            // Unlike the sort listener, these reloads use the stored key and pass 0 as a third
            // argument.
            mAllRecordListFragment.refreshRecordList(mSearchAllKey, allSelStatus, 0);
        } else {
            mMyRecordListFragment.refreshRecordList(mSearchMyKey, mySelStatus, 0);
        }
    }

    //设置接口关键字
    private void setKey() {
        mAllRecordListFragment.setKey(mSearchAllKey);
        mMyRecordListFragment.setKey(mSearchMyKey);
    }

    @OnClick(R.id.iv_del_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del_search:
                // The stored key is cleared first and then the box. afterTextChanged therefore
                // stores an empty key again, hides this icon and pushes the keys through setKey.
                if (isAll) {
                    mSearchAllKey = "";
                } else {
                    mSearchMyKey = "";
                }
                editSearch.setText("");
                break;
            default:
                break;
        }
    }
}

/*
 * Hosts three paged lists (customers, staff and stores) under one tab bar, with a shared search
 * box and a right-side drawer holding a name key and a store picker. Each page keeps its own key,
 * store id and store name in parallel fields, and mPosition picks which set the shared widgets
 * read and write. Typing in the search box saves the key for the current page and sends that key
 * and store to the page's fragment. The keyboard action, the drawer's confirm and reset, and a
 * return from an add screen then ask that fragment to refresh, and switching pages reloads the
 * widgets from the new page's saved values.
 */
package com.dalnetor.manage.fragment.manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.project.core.BasicsPresenter;
import com.project.core.base.BaseFragment;
import com.project.core.util.DisplayUtils;
import com.dalnetor.common.view.tabswitch.CustomFragmentPagerAdapter;
import com.dalnetor.common.view.tabswitch.ModifyTabLayout;
import com.dalnetor.manage.activity.customer.ManageAddCustomerActivity;
import com.dalnetor.manage.activity.staff.add.ManageAddStaffActivity;
import com.dalnetor.manage.activity.store.ManageAddStoreActivity;
import com.dalnetor.manage.adapter.SearchStoreAdapter;
import com.dalnetor.manage.fragment.manage.customer.ManageCustomerFragment;
import com.dalnetor.manage.fragment.manage.staff.ManageStaffFragment;
import com.dalnetor.manage.fragment.manage.store.ManageStoreFragment;
import com.dalnetor.manage.view.MyDrawerLayout;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.view.editspinner.SearchPop;

import java.util.ArrayList;
import java.util.List;

public class ManageFragment extends BaseFragment implements ManageContract.View {
    @BindView(R.id.top_tab)
    ModifyTabLayout topTab;
    @BindView(R.id.iv_add_customer)
    ImageView ivAddCustomer;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.iv_del_search)
    ImageView ivDelSearch;
    @BindView(R.id.lyt_filter)
    LinearLayout lytFilter;
    @BindView(R.id.vp_manage)
    ViewPager vpManage;
    @BindView(R.id.nav_right)
    NavigationView navRight;
    @BindView(R.id.dl_manage)
    MyDrawerLayout dlManage;
    @BindView(R.id.edit_store)
    SearchPop editStore;
    @BindView(R.id.edit_manage_name)
    EditText editManageName;

    private ManageCustomerFragment mManageCustomerFragment;
    private ManageStaffFragment mManageStaffFragment;
    private ManageStoreFragment mManageStoreFragment;
    private ManagePresenter mManagePresenter;
    /**
     * Store picked in the drawer's picker but not yet applied; setSelStore copies it into the
     * current page's fields only when confirm or reset is pressed.
     */
    private String selStoreId, selStoreName;
    /**
     * Per-page search state, one field per page for each of key, store id and store name, so
     * switching tabs keeps every page's own filter.
     */
    private String mSearchCustomerKey, mSearchStaffKey, mSearchStoreKey;
    private String mSearchCustomerStore, mSearchStaffStore, mSearchStoreId;
    private String mSearchCustomerStoreName, mSearchStaffStoreName, mSearchStoreIdName;
    private int mPosition;//当前为第几个Fragment
    /**
     * Page indexes that must match the order in which initView adds the pages to the adapter.
     */
    private static final int SEL_CUSTOMER = 0;
    private static final int SEL_STAFF = 1;
    private static final int SEL_STORE = 2;

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_manage;
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Created lazily and cached, so repeated calls return the same presenter bound to this
        // view.
        if (mManagePresenter == null) {
            mManagePresenter = new ManagePresenter(this);
        }
        return mManagePresenter;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean isVisibleToUser) {
        initView();
        vpChangeListener();
        editSearchListener();
        // The drawer's store picker gets an adapter only when setStoreList is called back.
        mManagePresenter.getStoreList();
    }

    private void initView() {
        ViewGroup.LayoutParams params = navRight.getLayoutParams();
        // The drawer takes 11/15 of the screen width, multiplying before dividing to keep integer
        // precision: 1080 px gives 11880 / 15 = 792 px.
        params.width = 11 * getResources().getDisplayMetrics().widthPixels / 15;
        navRight.setLayoutParams(params);
        // Screen width less 100 dp, shared equally by the tabs through setNeedEqual below.
        int screenWidth = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 100.0F);
        topTab.setmTextColorSelect(ContextCompat.getColor(getContext(), R.color.top_tab_color));
        topTab.setmTextColorUnSelect(ContextCompat.getColor(getContext(), R.color.C_999999));
        topTab.setBottomLineHeightBgResId(R.mipmap.bottom_bg);
        topTab.setViewHeight(DisplayUtils.dip2px(getContext(), 36.0F));//设置高度
        topTab.setBottomLineWidth(DisplayUtils.dip2px(getContext(), 20.0F));
        topTab.setBottomLineHeight(DisplayUtils.dip2px(getContext(), 4.0F));//设置高度
        topTab.setNeedEqual(true, screenWidth);
        topTab.setSelTextSize(18.0F);
        topTab.setUnSelTextSize(18.0F);
        //初始化ViewPager
        // After recreation the child fragment manager already holds the pages under the pager's
        // tags, and the adapter shows those, so the fields take them where there are.
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment customer = CustomFragmentPagerAdapter.restoredPage(fragmentManager, vpManage, SEL_CUSTOMER);
        Fragment staff = CustomFragmentPagerAdapter.restoredPage(fragmentManager, vpManage, SEL_STAFF);
        Fragment store = CustomFragmentPagerAdapter.restoredPage(fragmentManager, vpManage, SEL_STORE);
        // The cast holds because each index is restored with the page type it was created with; a
        // page not found falls back to a new instance.
        mManageCustomerFragment = customer != null ? (ManageCustomerFragment) customer : new ManageCustomerFragment();
        mManageStaffFragment = staff != null ? (ManageStaffFragment) staff : new ManageStaffFragment();
        mManageStoreFragment = store != null ? (ManageStoreFragment) store : new ManageStoreFragment();
        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(fragmentManager);
        adapter.addFrag(mManageCustomerFragment, getString(R.string.manage_customer));
        adapter.addFrag(mManageStaffFragment, getString(R.string.manage_staff));
        adapter.addFrag(mManageStoreFragment, getString(R.string.manage_store));
        vpManage.setAdapter(adapter);
        // A limit equal to the page count (3) keeps every page attached, so the three fields point
        // at live fragments that setKey and refreshCustomer can call.
        vpManage.setOffscreenPageLimit(adapter.getCount());
        topTab.setupWithViewPager(vpManage);
    }

    private void vpChangeListener() {
        vpManage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Page that was shown when the current drag began.
            private int oldPositon;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left page of the visible pair, so it equals the shown page once
                // scrolling settles.
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {//记住当前选中的
                    oldPositon = mPosition;
                }
                // Widgets are reloaded only when the pager comes to rest on a different page. For
                // example, dragging from 0 to 1 records 0 on DRAGGING, settles with mPosition 1,
                // and because 1 != 0 setSearchData runs. A tab tap skips DRAGGING, but oldPositon
                // still holds the last settled page, so the check still holds.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mPosition != oldPositon) {
                        setSearchData();
                        oldPositon = mPosition;
                    }
                }
            }
        });
    }

    private void setSearchData() {
        // Setting editSearch fires the watcher from editSearchListener, which stores the same key
        // back for this page and calls setKey, so the fragment is sent its own key and store
        // again. A null key shows as empty text and is then stored as an empty string.
        if (mPosition == SEL_CUSTOMER) {
            editSearch.setText(mSearchCustomerKey);
            editManageName.setText(mSearchCustomerKey);
            editStore.setText(mSearchCustomerStoreName);
        } else if (mPosition == SEL_STAFF) {
            editSearch.setText(mSearchStaffKey);
            editManageName.setText(mSearchStaffKey);
            editStore.setText(mSearchStaffStoreName);
        } else {
            editSearch.setText(mSearchStoreKey);
            editManageName.setText(mSearchStoreKey);
            editStore.setText(mSearchStoreIdName);
        }
    }

    private void editSearchListener() {
        //搜索框内容改变事件监听
        TextWatcher editWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the box has text.
                if (editable.length() > 0) {
                    ivDelSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDelSearch.setVisibility(View.GONE);
                }
                // The key is saved before setKey runs, because setKey reads these fields.
                switch (mPosition) {
                    case SEL_CUSTOMER:
                        mSearchCustomerKey = editSearch.getText().toString();
                        break;
                    case SEL_STAFF:
                        mSearchStaffKey = editSearch.getText().toString();
                        break;
                    case SEL_STORE:
                        mSearchStoreKey = editSearch.getText().toString();
                        break;
                }
                // Keeps the drawer's name field in step with the search box.
                editManageName.setText(editSearch.getText().toString());
                setKey();
            }
        };
        editSearch.addTextChangedListener(editWatcher);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs for any editor action, whatever actionId is; returning false lets the
                // default handling of the action go on as well.
                refreshCustomer();
                hideInput();
                return false;
            }
        });
    }

    /**
     * Despite its name, this asks whichever page is current to reload its list.
     */
    public void refreshCustomer() {
        switch (mPosition) {
            case SEL_CUSTOMER:
                mManageCustomerFragment.refreshCustomerList();
                break;
            case SEL_STAFF:
                mManageStaffFragment.refreshStaffList();
                break;
            case SEL_STORE:
                mManageStoreFragment.refreshStoreList();
                break;
        }
    }

    /**
     * Sends the current page's key and store filter to its fragment; the other pages keep what
     * they were last given.
     */
    private void setKey() {
        switch (mPosition) {
            case SEL_CUSTOMER:
                mManageCustomerFragment.setSearchKey(mSearchCustomerKey, mSearchCustomerStore);
                break;
            case SEL_STAFF:
                mManageStaffFragment.setSearchKey(mSearchStaffKey, mSearchStaffStore);
                break;
            case SEL_STORE:
                mManageStoreFragment.setSearchKey(mSearchStoreKey, mSearchStoreId);
                break;
        }
    }

    @OnClick({R.id.iv_add_customer, R.id.iv_del_search, R.id.lyt_filter, R.id.tv_reset, R.id.tv_definite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_customer:
                addItem();
                break;
            case R.id.iv_del_search:
                delKey();
                break;
            case R.id.lyt_filter:
                dlManage.openDrawer(navRight);
                break;
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.tv_definite:
                rightDefinite();
                break;
        }
    }

    private void rightDefinite() {
        dlManage.closeDrawer(navRight);
        // Setting the search box fires the watcher, which saves the key and calls setKey before
        // the drawer's store is applied. setSelStore and setRightSearchKey then update the page's
        // fields, and setKey runs again so the fragment has the new store before it refreshes.
        editSearch.setText(editManageName.getText().toString());
        setSelStore();
        setRightSearchKey();
        setKey();
        refreshCustomer();
    }

    private void resetSearch() {
        // Clears the drawer selection and both text fields, then applies the empty values to the
        // current page only, so the other pages keep their filters.
        editStore.setText("");
        selStoreId = "";
        selStoreName = "";
        editSearch.setText("");
        editManageName.setText("");
        setSelStore();
        setRightSearchKey();
        setKey();
        refreshCustomer();
    }

    private void addItem() {
        // Request codes 7, 8 and 9 mark the customer, staff and store add screens and are checked
        // again in onActivityResult.
        switch (mPosition) {
            case SEL_CUSTOMER:
                startActivityForResult(new Intent(getContext(), ManageAddCustomerActivity.class), 7);
                break;
            case SEL_STAFF:
                Intent intent = new Intent(getContext(), ManageAddStaffActivity.class);
                intent.putExtra("add_staff", true);
                startActivityForResult(intent, 8);
                break;
            case SEL_STORE:
                Intent intent1 = new Intent(getContext(), ManageAddStoreActivity.class);
                // Started from the host activity, so its result is delivered to the activity's
                // onActivityResult rather than to this fragment's.
                getActivity().startActivityForResult(intent1, 9);
                break;
        }
    }

    private void delKey() {
        // The stored key is cleared first; the setText("") that follows fires the watcher, which
        // hides the clear icon, empties the drawer's name field and sends the empty key to the
        // page.
        switch (mPosition) {
            case SEL_CUSTOMER:
                mSearchCustomerKey = "";
                break;
            case SEL_STAFF:
                mSearchStaffKey = "";
                break;
            case SEL_STORE:
                mSearchStoreKey = "";
                break;
        }
        editSearch.setText("");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加门店、员工或客户后返回刷新
        if ((requestCode == 9 || requestCode == 8 || requestCode == 7)) {
            // Only result code 1 triggers a refresh, and any other code, such as a cancel, leaves
            // the list as it is. The refresh goes to the current page, which may not be the page
            // the item was added to.
            if (resultCode == 1) {
                refreshCustomer();
            }
        }

    }

    @Override
    public void setStoreList(List<StoreModel> storeList) {
        // Names are added in storeList order, so a position chosen in the picker indexes the same
        // store in storeList.
        List<String> strings = new ArrayList<>();
        for (StoreModel storeModel : storeList) {
            strings.add(storeModel.getStoreAbbreviation());
        }
        SearchStoreAdapter searchAdapter = new SearchStoreAdapter(getContext(), strings);
        editStore.setAdapter(searchAdapter);

        searchAdapter.setSelPositionListener(new SearchStoreAdapter.SelPositionListener() {
            @Override
            public void selPosition(int position) {
                // This only records the choice; it takes effect on a page when the drawer is
                // confirmed.
                selStoreId = storeList.get(position).getId();
                selStoreName = storeList.get(position).getStoreAbbreviation();
            }
        });
    }

    private void setSelStore() {
        // Copies the pending drawer store into the current page's id and name fields.
        switch (mPosition) {
            case SEL_CUSTOMER:
                mSearchCustomerStore = selStoreId;
                mSearchCustomerStoreName = selStoreName;
                break;
            case SEL_STAFF:
                mSearchStaffStore = selStoreId;
                mSearchStaffStoreName = selStoreName;
                break;
            case SEL_STORE:
                mSearchStoreId = selStoreId;
                mSearchStoreIdName = selStoreName;
                break;
        }
    }
    private void setRightSearchKey() {
        // Takes the drawer's name field as the current page's key.
        switch (mPosition) {
            case SEL_CUSTOMER:
                mSearchCustomerKey = editManageName.getText().toString();
                break;
            case SEL_STAFF:
                mSearchStaffKey = editManageName.getText().toString();
                break;
            case SEL_STORE:
                mSearchStoreKey = editManageName.getText().toString();
                break;
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }
    public void refreshStaffList(){
        // Public and, unlike refreshCustomer, always targets the staff page, whatever page is
        // current.
        mManageStaffFragment.refreshStaffList();
    }
}

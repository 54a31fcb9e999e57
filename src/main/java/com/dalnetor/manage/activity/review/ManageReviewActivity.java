/*
 * Hosts a two-tab pager of staff review lists, with a tab strip that initView styles and ties to
 * the pager. Both pages are ManagePastReviewFragment, built with 0 and 3. onCreate runs initView,
 * which reuses any pages the fragment manager already holds after recreation, and then adds a
 * listener that records the scroll position. A back click finishes the activity. Whenever a
 * MessageStoreModifyEvent reaches the main thread, such as the one the detail screen posts after
 * an approve or refuse, both pages reload their lists through getPersonalApplyList.
 */
package com.dalnetor.manage.activity.review;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.core.base.CommonActivity;
import com.project.core.util.DisplayUtils;
import com.project.core.util.Logger;
import com.dalnetor.common.view.tabswitch.CustomFragmentPagerAdapter;
import com.dalnetor.common.view.tabswitch.ModifyTabLayout;
import com.dalnetor.manage.entity.MessageStoreModifyEvent;
import com.dalnetor.manage.fragment.mine.review.ManagePastReviewFragment;
import com.dalnetor.sogiot.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description : 员工管理审核
 */
public class ManageReviewActivity extends CommonActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Last page index reported by onPageScrolled, which is the leftmost page on screen while a
     * scroll is under way.
     */
    private int mPosition;
    /**
     * Set once in initView, to the restored page or to a new one, and kept so the event handler
     * can reach both pages directly.
     */
    private ManagePastReviewFragment mManageWaitReviewFragment;
    private ManagePastReviewFragment mManagePastReviewFragment;
    @BindView(R.id.vp_review)
    ViewPager vpReview;
    @BindView(R.id.modiftTabLayout)
    ModifyTabLayout modiftTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        vpChangeListener();
    }

    private void initView() {
        // Screen width less the pixel size of 100 dp from dip2px, passed to setNeedEqual below.
        int margin = DisplayUtils.getScreenWidth(this) - DisplayUtils.dip2px(this, 100);
        modiftTabLayout.setmTextColorSelect(ContextCompat.getColor(this, R.color.main_color));
        modiftTabLayout.setmTextColorUnSelect(ContextCompat.getColor(this, R.color.C_999999));
        modiftTabLayout.setBottomLineHeightBgResId(R.mipmap.bottom_bg);
        modiftTabLayout.setViewHeight(DisplayUtils.dip2px(this, 36));
        modiftTabLayout.setBottomLineWidth(DisplayUtils.dip2px(this, 20));
        modiftTabLayout.setBottomLineHeight(DisplayUtils.dip2px(this, 4));
        modiftTabLayout.setNeedEqual(true, margin);
        modiftTabLayout.setTextSize(18);

        // After recreation the fragment manager already holds the pages under the pager's tags, and
        // the adapter shows those, so the fields take them where there are.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment wait = CustomFragmentPagerAdapter.restoredPage(fragmentManager, vpReview, 0);
        Fragment past = CustomFragmentPagerAdapter.restoredPage(fragmentManager, vpReview, 1);
        // The cast assumes the page restored at each index is a ManagePastReviewFragment; a new
        // fragment is built only when nothing was restored at that index.
        mManageWaitReviewFragment = wait != null ? (ManagePastReviewFragment) wait : new ManagePastReviewFragment(0);
        mManagePastReviewFragment = past != null ? (ManagePastReviewFragment) past : new ManagePastReviewFragment(3);
        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(fragmentManager);
        adapter.addFrag(mManageWaitReviewFragment, getString(R.string.wait_review));
        adapter.addFrag(mManagePastReviewFragment, getString(R.string.past_review));
        vpReview.setAdapter(adapter);
        // A limit equal to the page count, two here, keeps both pages retained, so neither is
        // dropped while the other is shown.
        vpReview.setOffscreenPageLimit(adapter.getCount());
        modiftTabLayout.setupWithViewPager(vpReview);
    }

    private void vpChangeListener() {
        vpReview.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Snapshot of mPosition taken when a drag begins.
            private int oldPositon;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the start of a drag copies mPosition, so the settling and idle states leave
                // the snapshot unchanged.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    oldPositon = mPosition;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_review;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageStoreModifyEvent event) {
        // Every MessageStoreModifyEvent is handled alike, without reading its content, and both
        // tabs are asked to refresh.
        Logger.e("onEventMainThread: ", "===>");
        mManageWaitReviewFragment.getPersonalApplyList();
        mManagePastReviewFragment.getPersonalApplyList();
    }
}

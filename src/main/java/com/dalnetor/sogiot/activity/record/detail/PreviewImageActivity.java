/*
 * Shows full-screen, zoomable images from the path list passed in the PREVIEW_PAHT extra, with one
 * ViewPager page per path. The pager starts at SEL_POSITION, or at page 0 when that extra is
 * absent. initView builds every page view up front and hands them to AdvAdapter, which adds and
 * removes those same views as the pager scrolls. Tapping any image closes the screen.
 */
package com.dalnetor.sogiot.activity.record.detail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.project.core.base.CommonActivity;
import com.project.core.util.DisplayUtils;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

public class PreviewImageActivity extends CommonActivity {

    /**
     * Key for an ArrayList of image sources, each passed unchanged to Glide.
     */
    public static final String PREVIEW_PAHT = "preview_path";
    /**
     * Key for the starting page index; when it is absent the pager starts at 0.
     */
    public static final String SEL_POSITION = "sel_position";

    @BindView(R.id.vp_pv_image)
    ViewPager vpPvImage;

    /**
     * 资源路径
     */
    private List<String> pathList;
    /**
     * 当前选中
     */
    private int selPos;


    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests full screen before the views are built.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fitComprehensiveScreen();
        initView();
    }

    private void initView() {
        pathList = getIntent().getStringArrayListExtra(PREVIEW_PAHT);
        selPos = getIntent().getIntExtra(SEL_POSITION, 0);
        final List<ZoomImageView> views = new ArrayList<>();
        // The list extra must be present because the loop reads it directly. Each entry yields a
        // screen-sized ZoomImageView that Glide fills and that closes the activity when tapped.
        for (String path : pathList) {
            ZoomImageView view = new ZoomImageView(this);
            ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
            lp.width = DisplayUtils.getScreenWidth(this);
            lp.height = DisplayUtils.getScreenHeight(this);
            view.setLayoutParams(lp);
            Glide.with(this).load(path).into(view);
            views.add(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishActivity();
                }
            });
        }
        // Keeps up to three pages on each side of the current one attached instead of destroying
        // them.
        vpPvImage.setOffscreenPageLimit(3);
        vpPvImage.setAdapter(new AdvAdapter(views));
        // selPos is not checked against the list size here; ViewPager clamps an out-of-range index
        // to the nearest page.
        vpPvImage.setCurrentItem(selPos);
        vpPvImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void fitComprehensiveScreen() {
        // Runs only on API 21 and above, where the bar colour setters exist; older devices keep
        // only the full-screen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            //状态栏透明
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

    }

    /**
     * Serves a fixed list of prebuilt views, and each view is also its page's key object.
     */
    private final class AdvAdapter extends PagerAdapter {
        private List<ZoomImageView> views = null;

        public AdvAdapter(List<ZoomImageView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            // Returns the view itself as the key, which isViewFromObject matches by identity.
            return views.get(position);
        }

        /**
         * Removing the page leaves the view in the list, so the same view is added again when the
         * page comes back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}

/*
 * Shows a list of image strings from the intent full screen in a swipeable pager, and finishes at
 * once if the "imageList" extra is missing. The adapter receives the list and the
 * "enableLongClickDownload" flag, and it calls onClose through the listener interface to end the
 * screen. The back key also just finishes the screen. The selected page index is kept in
 * mCurrentPosition as the user swipes.
 */
package com.lorravex.greencredit.module.report;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.module.report.adapter.PreviewBlackFullScreenImageAdapter;

import java.util.ArrayList;

/**
 * 功能描述：无边框图片预览，可添加下载图片功能
 */
public class PreviewBlackImageActivity extends BaseActivity implements PreviewBlackFullScreenImageAdapter.FullScreenImageListener {
    private PreviewBlackFullScreenImageAdapter mAdapter;
    private ViewPager mViewPager;
    private int mCurrentPosition; //当前的图片位置
    private boolean enableLongClickDownload = false; //是否开启长按下载
    private ArrayList<String> imageList; //图片集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());

        //是否长按下载
        enableLongClickDownload = getIntent().getBooleanExtra("enableLongClickDownload", false);

        // The local list shadows the field until it is known to be non-null, and it is stored
        // below.
        ArrayList<String> imageList = getIntent().getStringArrayListExtra("imageList");
        if (imageList == null) {
            //容错处理
            finish();
            return;
        }
        this.imageList = imageList;
        initView();

        mAdapter = new PreviewBlackFullScreenImageAdapter();
        mAdapter.setenableLongClickDownload(enableLongClickDownload);
        mAdapter.setFullScreenImageListener(this);
        mAdapter.setImages(imageList);
        mViewPager.setAdapter(mAdapter);
        // mCurrentPosition is still its default 0 here, so the pager opens on the first image.
        mViewPager.setCurrentItem(mCurrentPosition);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection updates the position; the scroll callbacks are left empty.
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initView() {
        mViewPager = findViewById(R.id.view_pager);
    }

    @Override
    public void onClose() {
        finish();
    }

    /**
     * Finishes directly instead of running the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private int getContentLayout() {
        return R.layout.activity_black_preview;
    }

    /**
     * Multi-touch is enabled for this screen through the base activity hook.
     */
    @Override
    protected boolean allowMultiTouch() {
        return true;
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}

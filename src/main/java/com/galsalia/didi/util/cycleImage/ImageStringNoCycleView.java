/*
 * Shows a banner of images loaded from URL strings, with one dot indicator per image beneath a
 * CycleViewPager. The attribute constructor inflates the layout and attaches the page listener.
 * setImageResources then rebuilds the dots and installs an adapter whose pages are ImageViews
 * recycled through a cache. Image loading and click handling are delegated to an
 * ImageCycleViewListener. Page changes keep mImageIndex and the highlighted dot in step.
 */
package com.galsalia.didi.util.cycleImage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsalia.didi.R;

import java.util.ArrayList;
import java.util.List;

public class ImageStringNoCycleView extends LinearLayout {

    /**
     * 滚动图片ViewPager
     */
    private CycleViewPager mBannerPager = null;

    /**
     * 滚动图片视图适配器
     */
    private ImageCycleAdapter mAdvAdapter;

    /**
     * 滚动图片指示视图列表
     */
    private ImageView mImageView = null;
    /**
     * Holds one indicator per image and stays null until setImageResources runs, which the timer
     * task checks before use.
     */
    private ImageView[] mImageViews = null;

    /**
     * 图片滚动当前图片下标
     */
    private int mImageIndex = 1;

    /**
     * 切换到下一张图片，到末尾后回到第一张
     */
    private Runnable mImageTimerTask = new Runnable() {
        @Override
        public void run() {
            if (mImageViews != null) {
                // Steps through 1..length and wraps after the last: with 3 images the index goes
                // 1, 2, 3, then 4 becomes 1 again.
                if (++mImageIndex == mImageViews.length + 1) {
                    mImageIndex = 1;
                }
                mBannerPager.setCurrentItem(mImageIndex);
            }
        }
    };

    /**
     * 滚动图片指示视图列表
     */
    private ViewGroup mGroup;

    private Context mContext;

    /**
     * Only calls super, leaving mContext, mBannerPager and mGroup unset; the other methods rely on
     * the fields set by the attribute constructor.
     */
    public ImageStringNoCycleView(Context context) {
        super(context);
    }

    public ImageStringNoCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // 获取屏幕密度
        float initialX = mContext.getResources().getDisplayMetrics().density;
        mScale = initialX;
        LayoutInflater.from(context).inflate(R.layout.view_banner_content, this);

        // The inflated layout must contain a CycleViewPager with id pager_banner and a ViewGroup
        // with id viewGroup, or these casts fail.
        mBannerPager = (CycleViewPager) findViewById(R.id.pager_banner);
        mBannerPager.setOnPageChangeListener(new GuidePageChangeListener());

        mGroup = (ViewGroup) findViewById(R.id.viewGroup);
    }

    private float mScale;

    /**
     * Jumps the pager straight to the given page; the page listener then updates mImageIndex and
     * the dots.
     */
    public void setitem(int currentItem){
        mBannerPager.setCurrentItem(currentItem);
    }
    /**
     * 获取网络图片
     *
     * @param imageResources
     * @param imageCycleViewListener
     */
    public void setImageResources(List<String> imageResources, ImageCycleViewListener imageCycleViewListener) {
        // Clearing the old dots first lets the method be called again with a new list without
        // stacking indicators.
        mGroup.removeAllViews();
        // 图片广告数量
        final int imageCount = imageResources.size();
        mImageViews = new ImageView[imageCount];
        for (int i = 0; i < imageCount; i++) {
            mImageView = new ImageView(mContext);
            // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 5 dp of
            // padding is 7.5 + 0.5, giving 8 px. The margins below are raw pixels and are not
            // scaled.
            int imageParams = (int) (mScale * 20 + 0.5f);// XP与DP转换，适配不同分辨率
            int imagePadding = (int) (mScale * 5 + 0.5f);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setMargins(3, 0, 3, 0);
            layout.gravity = Gravity.CENTER_VERTICAL;
            mImageView.setLayoutParams(layout);// 这里可以通过布局设置高度和宽度，但是所占空间还是按照原图来
            mImageView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);// 四周填充空白，否则点太大
            mImageViews[i] = mImageView;
            // The first dot starts highlighted; every other dot gets the unselected drawable.
            if (i == 0) {
                mImageViews[i].setBackgroundResource(R.drawable.school_icon_banner);
            } else {
                mImageViews[i].setBackgroundResource(R.drawable.school_icon_banner_s);
            }
            mGroup.addView(mImageViews[i]);
        }
        // A fresh adapter on each call means its view cache and data list match the new images.
        mAdvAdapter = new ImageCycleAdapter(mContext, imageResources, imageCycleViewListener);
        mBannerPager.setAdapter(mAdvAdapter);
    }

    /**
     * 轮播控件的监听事件
     */
    public static interface ImageCycleViewListener {
        /**
         * 单击图片事件
         *
         * @param data
         * @param postion
         * @param imageView
         */
        public void onImageClick(String data,int postion, View imageView);

        /**
         * Called for every page the adapter instantiates, after the URL has been stored as the
         * view's tag.
         */
        public void displayImage(String string, ImageView imageView);
    }

    /**
     * 填充ViewPager页面的适配器
     */
    private class ImageCycleAdapter extends PagerAdapter {

        private Context mContext;
        /**
         * 图片视图缓存列表
         */

        private ArrayList<ImageView> mImageViewCacheList;
        /**
         * Shared layout params, replaced each time the adapter creates a new ImageView.
         */
        LinearLayout.LayoutParams params;

        /**
         * 图片资源列表
         */
        private List<String> cycleImageData;


        /**
         * 图片点击监听
         */
        private ImageCycleViewListener mImageCycleViewListener;

        public ImageCycleAdapter(Context context, List<String> cycleImage,
                                 ImageCycleViewListener imageCycleViewListener) {
            mContext = context;
            cycleImageData = cycleImage;
            mImageCycleViewListener = imageCycleViewListener;
            mImageViewCacheList = new ArrayList<>();
        }

        @Override
        public int getCount() {
            // Null or empty data gives zero pages.
            return (cycleImageData != null && cycleImageData.size() > 0) ? cycleImageData.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String imageUrl = "";
            if (cycleImageData != null && cycleImageData.size() > 0) {
                imageUrl = (String) cycleImageData.get(position);
            }

            ImageView imageView = null;
            // Views released by destroyItem are reused before new ones are made. A reused view
            // keeps the layout params, scale type and background it got when first created.
            if (mImageViewCacheList.isEmpty()) {
                imageView = new ImageView(mContext);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                imageView.setLayoutParams(params);// 这里可以通过布局设置高度和宽度，但是所占空间还是按照原图来
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setBackgroundResource(R.color.dark_base);
            } else {
                imageView = mImageViewCacheList.remove(0);
            }

            // 设置图片点击监听
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Position comes from this instantiateItem call, so a recycled view reports
                    // its current page rather than its earlier one.
                    if (cycleImageData != null && cycleImageData.size() > 0) {
                        mImageCycleViewListener
                                .onImageClick(cycleImageData.get(position), position, arg0);
                    }
                }
            });
            // The URL is set as the tag before displayImage is asked to load it into the view.
            imageView.setTag(imageUrl);
            container.addView(imageView);
            mImageCycleViewListener.displayImage(imageUrl, imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView view = (ImageView) object;
            container.removeView(view);
            // Removed pages go back into the cache for the next instantiateItem.
            mImageViewCacheList.add(view);
        }

    }

    /**
     * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            // Positions 0 and length+1 change neither mImageIndex nor the dots.
            if(index == 0 || index == (mImageViews.length + 1))
                return;
            mImageIndex = index;
            // Page numbers are one ahead of dot indexes: with 3 images, selecting page 2
            // highlights dot 1 and resets dots 0 and 2.
            int i = index - 1;
            mImageViews[i].setBackgroundResource(R.drawable.school_icon_banner);
            for (int j = 0; j < mImageViews.length; j++) {
                if (i != j) {
                    mImageViews[j].setBackgroundResource(R.drawable.school_icon_banner_s);
                }
            }
        }
    }

}

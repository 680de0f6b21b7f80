package com.galsalia.didi.util.cycleImage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片地址轮播（无圆点指示）：循环滑动、自动切换，图片由监听的 displayImage 加载
 */
public class ImageStringCycleViewNoDian extends CycleFrameLayout {

    private int mImageCount;

    public ImageStringCycleViewNoDian(Context context) {
        this(context, null);
    }

    public ImageStringCycleViewNoDian(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int pageCount() {
        return mImageCount;
    }

    /**
     * 设置轮播图片地址
     */
    public void setImageResources(List<String> imageResources, ImageCycleViewListener imageCycleViewListener) {
        stopImageTimerTask();
        mImageCount = imageResources == null ? 0 : imageResources.size();
        mBannerPager.setAdapter(new ImageCycleAdapter(imageResources, imageCycleViewListener));
        startImageTimerTask();
    }

    /**
     * 轮播控件的监听事件
     */
    public interface ImageCycleViewListener {
        /**
         * 加载图片
         */
        void displayImage(String imageURL, ImageView imageView);
    }

    private class ImageCycleAdapter extends PagerAdapter {

        private List<String> mData;
        private ImageCycleViewListener mListener;
        private ArrayList<ImageView> mImageViewCacheList = new ArrayList<>();

        ImageCycleAdapter(List<String> data, ImageCycleViewListener listener) {
            mData = data;
            mListener = listener;
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView;
            if (mImageViewCacheList.isEmpty()) {
                imageView = new ImageView(getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView = mImageViewCacheList.remove(0);
            }
            container.addView(imageView);
            if (mListener != null) {
                mListener.displayImage(mData.get(position), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView view = (ImageView) object;
            container.removeView(view);
            mImageViewCacheList.add(view);
        }
    }
}

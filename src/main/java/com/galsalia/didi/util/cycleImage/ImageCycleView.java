package com.galsalia.didi.util.cycleImage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsalia.didi.R;
import com.galsalia.didi.presenter.bean.HomeDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：循环滑动、自动切换、底部圆点指示。
 * 图片地址取 LunboBean 的 location，由监听的 displayImage 加载；点击回调 onImageClick。
 */
public class ImageCycleView extends CycleFrameLayout {

    private LinearLayout mGroup;
    private ImageView[] mImageViews;
    private float mScale;

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScale = context.getResources().getDisplayMetrics().density;
        mGroup = new LinearLayout(context);
        mGroup.setOrientation(LinearLayout.HORIZONTAL);
        mGroup.setGravity(Gravity.CENTER);
        LayoutParams groupParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        groupParams.bottomMargin = (int) (mScale * 8 + 0.5f);
        addView(mGroup, groupParams);
        mBannerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                if (mImageViews == null || index == 0 || index == mImageViews.length + 1) {
                    return;
                }
                int i = index - 1;
                for (int j = 0; j < mImageViews.length; j++) {
                    mImageViews[j].setBackgroundResource(i == j ? R.drawable.school_icon_banner : R.drawable.school_icon_banner_s);
                }
            }
        });
    }

    /**
     * 设置轮播数据
     */
    public void setImageResources(List<HomeDetailBean.ResultBean.LunboBean> imageResources, ImageCycleViewListener imageCycleViewListener) {
        stopImageTimerTask();
        mGroup.removeAllViews();
        int imageCount = imageResources.size();
        mImageViews = new ImageView[imageCount];
        int imagePadding = (int) (mScale * 3 + 0.5f);
        for (int i = 0; i < imageCount; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setMargins(imagePadding, 0, imagePadding, 0);
            dot.setLayoutParams(layout);
            dot.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
            dot.setBackgroundResource(i == 0 ? R.drawable.school_icon_banner : R.drawable.school_icon_banner_s);
            mImageViews[i] = dot;
            mGroup.addView(dot);
        }
        mBannerPager.setAdapter(new ImageCycleAdapter(imageResources, imageCycleViewListener));
        startImageTimerTask();
    }

    @Override
    protected int pageCount() {
        return mImageViews == null ? 0 : mImageViews.length;
    }

    /**
     * 轮播控件的监听事件
     */
    public interface ImageCycleViewListener {
        /**
         * 单击图片事件
         */
        void onImageClick(HomeDetailBean.ResultBean.LunboBean dataBean, int position, View imageView);

        /**
         * 加载图片
         */
        void displayImage(String imageURL, ImageView imageView);
    }

    private class ImageCycleAdapter extends PagerAdapter {

        private List<HomeDetailBean.ResultBean.LunboBean> mData;
        private ImageCycleViewListener mListener;
        private ArrayList<ImageView> mImageViewCacheList = new ArrayList<>();

        ImageCycleAdapter(List<HomeDetailBean.ResultBean.LunboBean> data, ImageCycleViewListener listener) {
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
        public Object instantiateItem(ViewGroup container, final int position) {
            final HomeDetailBean.ResultBean.LunboBean bean = mData.get(position);
            ImageView imageView;
            if (mImageViewCacheList.isEmpty()) {
                imageView = new ImageView(getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView = mImageViewCacheList.remove(0);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onImageClick(bean, position, v);
                    }
                }
            });
            container.addView(imageView);
            if (mListener != null) {
                mListener.displayImage(bean.getLocation(), imageView);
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

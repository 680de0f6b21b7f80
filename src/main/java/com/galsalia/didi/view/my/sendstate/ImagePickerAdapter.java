/*
 * Drives the image grid of the post screen. setImages copies the chosen images and, while the
 * count is below maxImgCount, appends one empty ImageItem as an add cell; isAdded records whether
 * that cell is present. Each bind uses isAdded and the position to decide whether a holder shows
 * the add cell or an image with its delete button, and stores the position that holder will
 * report. getImages strips the add cell again, so callers see only real images.
 */
package com.galsalia.didi.view.my.sendstate;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态的图片格子：已选图片在前，未满 maxImgCount 时末尾多一个添加格。
 * 点击添加格回调的位置为 -1（ReleaseActivity.IMAGE_ITEM_ADD），点击图片回调其位置，点删除回调 onItemDeleteClick。
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    private int maxImgCount;
    private Context mContext;
    private List<ImageItem> mData;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener listener;
    private boolean isAdded;   //是否额外添加了最后一个图片

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onItemDeleteClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        // getItemCount already counts the copied images: maxImgCount 9 with 3 images gives 4 items
        // with the add cell last, while 9 or more images get no add cell.
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    /**
     * 已选的图片，不含末尾的添加格
     */
    public List<ImageItem> getImages() {
        // When there is no add cell, this returns the adapter's own list rather than a copy.
        if (isAdded) return new ArrayList<>(mData.subList(0, mData.size() - 1));
        else return mData;
    }

    /**
     * maxImgCount is assigned before setImages because setImages compares against it; data must
     * not be null, since it goes to the ArrayList copy constructor.
     */
    public ImagePickerAdapter(Context mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        this.mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_img;
        private TextView tv_add;
        private TextView tv_delete;
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_add = (TextView) itemView.findViewById(R.id.tv_add);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        }

        public void bind(int position) {
            //设置条目的点击事件
            itemView.setOnClickListener(this);
            tv_delete.setOnClickListener(this);
            if (isAdded && position == getItemCount() - 1) {
                //添加格
                iv_img.setImageDrawable(null);
                tv_add.setVisibility(View.VISIBLE);
                tv_delete.setVisibility(View.GONE);
                clickPosition = ReleaseActivity.IMAGE_ITEM_ADD;
            } else {
                ImageItem item = mData.get(position);
                tv_add.setVisibility(View.GONE);
                tv_delete.setVisibility(View.VISIBLE);
                // mContext is cast to Activity here, so the adapter must be built with an Activity
                // context, or binding an image throws ClassCastException.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path, iv_img, 0, 0);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            // The delete view is hidden on the add cell, so delete callbacks carry image positions
            // only.
            if (v == tv_delete) {
                listener.onItemDeleteClick(v, clickPosition);
            } else {
                listener.onItemClick(v, clickPosition);
            }
        }
    }
}

/*
 * A screen listing the users who liked the item whose id arrives as the "id" intent extra.
 * onCreate binds the views and asks DyLikePresenter for the data. The presenter calls back
 * getDyLikeData, which shows the count, fills the grid and sizes it to its content. Tapping a grid
 * cell opens PersonStateActivity for that user.
 */
package com.galsalia.didi.view.dynamic.like;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.model.state.bean.DyLikeBean;
import com.galsalia.didi.presenter.dynamic.DyLikePresenter;
import com.galsalia.didi.util.MyGridView;
import com.galsalia.didi.view.dynamic.like.adapter.DyLikeAdapter;
import com.galsalia.didi.view.state.activity.PersonStateActivity;

public class DyLikeActivity extends BaseActivity implements DyLikePresenter.GetDyLikeListener {

    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_like_number)
    TextView tvLikeNumber;
    @BindView(R.id.gv_fans)
    MyGridView gvFans;

    private DyLikePresenter dyLikePresenter;

    private String id;

    private DyLikeAdapter dyLikeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dy_like);
        ButterKnife.bind(this);

        // getStringExtra returns null when the extra is absent, and that null is then passed on to
        // the presenter.
        id = getIntent().getStringExtra("id");

        tvTitleName.setText("喜欢");
        setImageButton(ivMyBack);

        dyLikePresenter = new DyLikePresenter(this);

        getGvData();


    }

    private void getGvData() {
        dyLikePresenter.getLikeData(this, id);
    }


    /**
     * Adds the measured height of every item, not of every row. For example, 6 items of 100 px
     * give 600 px whatever the number of columns.
     */
    public void setHeight(DyLikeAdapter adapter, GridView listview) {
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View temp = adapter.getView(i, null, listview);
            // Zero for both specs means MeasureSpec.UNSPECIFIED, so each item reports its own
            // preferred height.
            temp.measure(0, 0);
            totalHeight += temp.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams layoutParams = listview.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = totalHeight;
        listview.setLayoutParams(layoutParams);
    }

    @Override
    public void getDyLikeData(final DyLikeBean.ResultBean result) {
        // A null result only shows a failure toast; the count and grid stay unchanged.
        if (result == null) {
            showToast("加载失败");
            return;
        }
        tvLikeNumber.setText("喜欢（" + result.getCount() + "）");

        // The adapter is built from the first result only; later calls reuse it with that first
        // data.
        if (dyLikeAdapter==null){
            dyLikeAdapter = new DyLikeAdapter(this, result);
        }

        gvFans.setAdapter(dyLikeAdapter);
        setHeight(dyLikeAdapter,gvFans);

        gvFans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DyLikeActivity.this, PersonStateActivity.class);
                // The tapped position indexes result.getAttention(), the same result object the
                // adapter was built from on the first call.
                intent.putExtra("id",result.getAttention().get(position).getId());
                startActivity(intent);
            }
        });
    }
}

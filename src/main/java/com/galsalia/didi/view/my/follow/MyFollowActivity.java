/*
 * Shows a list fetched through FollowPresenter in a grid with a count header. onCreate inflates
 * activity_my_follow, binds the views and calls initData, which creates the presenter with this
 * activity as its listener and requests the data. The answer arrives in getFollowData, which
 * either shows the header and a MyFollowAdapter grid sized by setHeight or hides the header when
 * nothing came back. Tapping a cell starts PersonStateActivity with that entry's u_id.
 */
package com.galsalia.didi.view.my.follow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.model.my.follow.FollowBean;
import com.galsalia.didi.presenter.my.follow.FollowPresenter;
import com.galsalia.didi.util.MyGridView;
import com.galsalia.didi.view.my.follow.adapter.MyFollowAdapter;
import com.galsalia.didi.view.state.activity.PersonStateActivity;

public class MyFollowActivity extends BaseActivity implements FollowPresenter.GetFollowListener {

    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_like_number)
    TextView tvLikeNumber;
    @BindView(R.id.gv_fans)
    MyGridView gvFans;
    @BindView(R.id.rl_fansnumber)
    RelativeLayout rlFansnumber;
    private MyFollowAdapter myFollowAdapter;
    private FollowPresenter followPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        // Prepared before any request so the dismissPorcess call in getFollowData follows it.
        setProcessDialog("加载中...");

        // Binding needs the content view inflated first, and initData reads the bound fields right
        // after.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tvTitleName.setText("关注");
        setImageButton(ivMyBack);
        // The presenter reports back to this activity through the GetFollowListener method
        // getFollowData.
        followPresenter = new FollowPresenter(this);
        getGvData();
    }

    private void getGvData() {
        followPresenter.getFollowData(this);
    }

    @Override
    public void getFollowData(final FollowBean.ResultBean result) {
        // Null or a count of 0 hides the header instead of filling the grid.
        if (result != null && result.getCount() != 0) {
            rlFansnumber.setVisibility(View.VISIBLE);
            // For a count of 7 the label reads 关注（7）.
            tvLikeNumber.setText("关注（"
                    + result.getCount()
                    + "）");
            // Only the first non-empty result builds the adapter; later calls hand the grid the
            // same instance.
            if (myFollowAdapter == null) {
                myFollowAdapter = new MyFollowAdapter(this,
                        result.getAttention());
            }
            gvFans.setAdapter(myFollowAdapter);
            // Height is set once the adapter is on the grid, from that adapter's items.
            setHeight(myFollowAdapter,gvFans);
        } else {
            rlFansnumber.setVisibility(View.GONE);
        }
        dismissPorcess();
        // Clicks index into the attention list of the result passed to this call and pass that
        // entry's u_id as "id".
        gvFans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(MyFollowActivity.this,
                        PersonStateActivity.class);
                intent.putExtra(
                        "id",
                        result.getAttention().get(position).getU_id());
                startActivity(intent);
            }
        });
    }
    /**
     * Measures each item's view unconstrained and makes the grid exactly as tall as all those
     * heights added together, e.g. 4 items of 100 px give 400 px.
     */
    public void setHeight(MyFollowAdapter myFollowAdapter, GridView gv_fans) {
        int totalHeight = 0;
        int items = myFollowAdapter.getCount();
        for (int i = 0; i < items; i++) {
            // With no view to recycle, the adapter inflates a fresh one per position just for
            // measuring.
            View temp = myFollowAdapter.getView(i, null, gv_fans);
            temp.measure(0, 0);
            totalHeight += temp.getMeasuredHeight();
        }
        ViewGroup.LayoutParams vp = gv_fans.getLayoutParams();
        vp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        vp.height = totalHeight;

        gv_fans.setLayoutParams(vp);

    }
}

/*
 * Lists reviews for the current user. onCreate sets the layout, binds the views, reads the stored
 * phone number and token, and asks MyAssessListener for the review list. The answer comes back
 * through getMyAssesstData, which closes the progress dialog and then either fills the
 * RecyclerView or shows a "no reviews" toast. Tapping a row opens OrderDetitalActivity for that
 * review's order.
 */
package com.galsalia.didi.view.my.assess;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.base.ItemClickHelper;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.presenter.my.MyAssessListener;
import com.galsalia.didi.presenter.my.bean.MyAssessBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.view.my.assess.adapter.MyAssessAdapter;
import com.galsalia.didi.view.my.order.OrderDetitalActivity;

import java.util.List;

public class MyAssessActivity extends BaseActivity implements MyAssessListener.IMyAssessListener {

    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rv_assess)
    RecyclerView rvAssess;
    private MyAssessAdapter myAssessAdapter;
    private String phoneNumber;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_assess);
        setProcessDialog("加载中...");
        // Binding must come after setContentView, because it looks the views up in that layout.
        ButterKnife.bind(this);
        tvTitleName.setText("我的评价");
        setImageButton(ivMyBack);

        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(this);
        // Passed to the adapter as the name shown when a review has no nickname; it defaults to an
        // empty string.
        phoneNumber = instance.getString("phone", "");

        String tokens = (String) SPUtils.get(this, "token", "");
        MyAssessListener assessListener = new MyAssessListener(this, tokens);
        assessListener.getMyCommenttList();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAssess.setLayoutManager(linearLayoutManager);

    }

    private void initRecycler(final List<MyAssessBean.ResultBean> lists) {
        // The adapter is built only on the first non-empty result. A null list is handled by the
        // caller and an empty one here, and both show the same toast.
        if (myAssessAdapter == null) {
            if (lists == null || lists.size() <= 0) {
                showToast("您暂无评价");
                return;
            }
            myAssessAdapter = new MyAssessAdapter(lists, phoneNumber);
        }
        rvAssess.setAdapter(myAssessAdapter);
        // Each call installs a listener over the list passed in this time, and the row position
        // indexes that list for the order number and v_id.
        myAssessAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(MyAssessActivity.this, OrderDetitalActivity.class);
                intent.putExtra("orderid", lists.get(position).getNumber());
                intent.putExtra("v_id", lists.get(position).getV_id());
                startActivity(intent);
            }
        });

    }

    @Override
    public void getMyAssesstData(List<MyAssessBean.ResultBean> result) {
        dismissPorcess();
        if (result != null) {
            initRecycler(result);
        } else {
            showToast("您暂无评价");
        }
    }
}

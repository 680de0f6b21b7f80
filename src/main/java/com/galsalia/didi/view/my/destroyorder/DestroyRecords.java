/*
 * Lists the record strings of one order in a single request, with no paging. The "type" extra
 * chooses the wording: 1 gives the verification-record title and empty text, and any other value
 * gives the consumption-record ones. initView finds the views by id and builds the presenter and
 * the adapter over the shared time list. initData then requests the records for the "number"
 * extra.
 */
package com.galsalia.didi.view.my.destroyorder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.presenter.my.destroyorder.DestroyRecordsPresenter;
import com.galsalia.didi.util.CustomLinearLayoutManager;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.view.my.destroyorder.adapter.DestroyRecordsAdapter;

import java.util.ArrayList;
import java.util.List;

public class DestroyRecords extends BaseActivity implements DestroyRecordsPresenter.IMyOrderListener {
    private TextView tvNoMore;
    private RecyclerView rv_list;
    private DestroyRecordsPresenter recordsPresenter;
    private List<String> time;
    private DestroyRecordsAdapter recordsAdapter;
    /**
     * This defaults to 0 when the extra is absent, which selects the consumption-record wording.
     */
    private int type;
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.destroy_records);
        initView();
        initData();
    }

    private void initData() {
        setProcessDialog("加载中...");
        recordsPresenter.getDestroyRecordsResult(number);
    }

    private void initView() {
        String tokens = (String) SPUtils.get(this, "token", "");

        // The adapter keeps this list, so adding to it and notifying the adapter is how the rows
        // appear.
        time = new ArrayList<>();
        recordsPresenter = new DestroyRecordsPresenter(this, tokens);
        tvNoMore = findViewById(R.id.no_more);
        TextView tv_title = findViewById(R.id.tv_title_name);
        ImageButton ib_back = findViewById(R.id.iv_my_back);
        rv_list = findViewById(R.id.rv_records);
        type = getIntent().getIntExtra("type", 0);
        if (1 == type) {
            tv_title.setText("核销记录");
            tvNoMore.setText("您暂无核销记录");
        } else {
            tv_title.setText("消费记录");
            tvNoMore.setText("您暂无消费记录");
        }
        setImageButton(ib_back);
        number = getIntent().getStringExtra("number");

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(DestroyRecords.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setLayoutManager(linearLayoutManager);
        recordsAdapter = new DestroyRecordsAdapter(time);
        rv_list.setAdapter(recordsAdapter);
    }

    @Override
    public void getMyOrderListData(List<String> result) {
        dismissPorcess();
        // Results are appended without clearing the list. Within this class the request is made
        // only once, from onCreate.
        if (result != null && result.size() > 0) {
            time.addAll(result);
            recordsAdapter.notifyDataSetChanged();
        } else {
            // A null or empty result hides the list, shows the empty text and toasts a message
            // that matches the type.
            tvNoMore.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
            if (1 == type) {
                showToast("暂无核销记录");
            } else {
                showToast("暂无消费记录");
            }
        }
    }
}

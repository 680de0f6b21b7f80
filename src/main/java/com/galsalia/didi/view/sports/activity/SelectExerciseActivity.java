/*
 * Shows a list of practice items that a presenter fetches for the "sid" and "vid" passed in the
 * launching Intent, and sends a tap on an item to a purchase screen. onCreate binds the views,
 * then initView builds the list, adapter and click handler, then initData asks the presenter for
 * data. The presenter answers through getSelectExercise, which closes the progress dialog and
 * appends the items to resultBean, the list handed to the adapter. What a tap does depends on the
 * "isNumber" preference, which is read once in initView.
 */
package com.galsalia.didi.view.sports.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.galsalia.didi.model.play.SelectExerciseBean;
import com.galsalia.didi.presenter.play.SelectExercisePresenter;
import com.galsalia.didi.util.CustomLinearLayoutManager;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.SpaceItemDecoration;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.pay.BuyDaWeiActivity;
import com.galsalia.didi.view.pay.BuyDiCardActivity;
import com.galsalia.didi.view.sports.adapter.SelectExerciseAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectExerciseActivity extends BaseActivity implements SelectExercisePresenter.GetSelectExerciseListener {

    @BindView(R.id.tv_title_name)
    TextView tv_title_name;
    @BindView(R.id.iv_my_back)
    ImageButton iv_my_back;
    @BindView(R.id.exercise_list)
    RecyclerView exerciseList;
    private SelectExercisePresenter selectExercisePresenter;
    private SelectExerciseAdapter adapter;
    /**
     * Both ids come straight from the Intent extras and are passed unchanged to the presenter, so
     * a missing extra reaches it as null.
     */
    private String s_id,v_id;
    private List<SelectExerciseBean.ResultBean> resultBean;
    /**
     * Read only once, at creation, so a change to the preference while this screen is open has no
     * effect until the activity is created again.
     */
    private String isNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_exercise);
        // Binding must happen before initView, which uses tv_title_name, iv_my_back and
        // exerciseList right away.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        resultBean = new ArrayList<>();
        // The activity registers itself as the listener, so results come back through
        // getSelectExercise.
        selectExercisePresenter = new SelectExercisePresenter(this);
        setImageButton(iv_my_back);
        s_id = getIntent().getStringExtra("sid");
        v_id = getIntent().getStringExtra("vid");

        // With the default "0", a missing preference counts as not a member. The stored value must
        // be a String, or the cast fails.
        isNumber = (String) SPUtils.get(this, "isNumber", "0");

        tv_title_name.setText("自助练习");
        // The dialog opened here is closed only in getSelectExercise.
        setProcessDialog("加载中...");
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        exerciseList.setLayoutManager(linearLayoutManager);

        exerciseList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(this, 14),DensityUtil.dip2px(this, 14),DensityUtil.dip2px(this, 14),DensityUtil.dip2px(this, 10)));
        adapter = new SelectExerciseAdapter(this,resultBean,this);
        exerciseList.setAdapter(adapter);
        adapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the exact string "1" leads to the purchase page. Any other value, including
                // the default "0", falls through to the card purchase page.
                if ("1".equals(isNumber)) {
                    Intent intent = new Intent(SelectExerciseActivity.this, BuyDaWeiActivity.class);
                    // position indexes resultBean, so the tapped item's own s_id is sent, while
                    // vid stays the one this screen received.
                    intent.putExtra("sid",resultBean.get(position).getS_id());
                    intent.putExtra("vid",v_id);
                    intent.putExtra("price",resultBean.get(position).getM_price());
                    // Tags the purchase as coming from this screen; the coach service pager sends
                    // "4" instead.
                    intent.putExtra("source","6");
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(SelectExerciseActivity.this, "您不是Di卡会员，请购买！");
                    startActivity(new Intent(SelectExerciseActivity.this, BuyDiCardActivity.class));
                }


            }
        });
    }

    private void initData() {
        selectExercisePresenter.getData(s_id,v_id);
    }


    @Override
    public void getSelectExercise(List<SelectExerciseBean.ResultBean> result) {
        // The dialog is closed before the check, so it also closes when the result is null or
        // empty.
        dismissPorcess();
        // A null or empty result leaves the list unchanged and shows nothing. Results are
        // appended, not replaced, so a second callback would add its items after the first ones.
        if(result!=null&&result.size()>0){
            resultBean.addAll(result);
            adapter.notifyDataSetChanged();

        }

    }
}

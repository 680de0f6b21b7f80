/*
 * Lists the coaches for one venue. onCreate reads the vid and address extras,
 * SelectCoachPresenter.getData(vid) loads the coaches, and getSelectCoach shows them in a
 * ListView. Tapping a row opens NewCoachDetitalActivity with that row's id as coach_id, its cg_id
 * as id, and address passed through unchanged.
 */
package com.galsalia.didi.view.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.model.play.SelectCoachBean;
import com.galsalia.didi.presenter.play.SelectCoachPresenter;
import com.galsalia.didi.view.sports.adapter.SelectCoachAdapter;

import java.util.List;

/**
 * Title: 课程: 选择教练过来的activity
 * </p>
 */

public class SelectCoachActivity extends BaseActivity implements SelectCoachPresenter.GetSelectCoachListener {
  @BindView(R.id.iv_my_back)
  ImageButton iv_my_back;
  @BindView(R.id.tv_title_name)
  TextView tv_title_name;
  @BindView(R.id.lv_coach)
  ListView lvCoach;
  @BindView(R.id.rl_coach_list)
  RelativeLayout rlCoachList;
  private SelectCoachAdapter selectCoachAdapter;
  private SelectCoachPresenter selectCoachPresenter;
  private String vid;
  /**
   * Not used on this screen. It is only forwarded to the coach detail.
   */
  private String address;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_coach);
    ButterKnife.bind(this);
    setProcessDialog("加载中...");
    setImageButton(iv_my_back);
    tv_title_name.setText("请选择教练");
    vid = getIntent().getStringExtra("vid");
    address = getIntent().getStringExtra("address");
    initData();
  }

  private void initData() {
    selectCoachPresenter = new SelectCoachPresenter(this);
    // The request is sent even when the vid extra is missing.
    selectCoachPresenter.getData(vid);
  }

  @Override
  public void getSelectCoach(final List<SelectCoachBean.ResultBean> result) {
    dismissPorcess();
    if (result != null) {
      // The adapter is created only once, around the first non-null list.
      if (selectCoachAdapter == null) selectCoachAdapter = new SelectCoachAdapter(this, result);
      lvCoach.setAdapter(selectCoachAdapter);
      // The listener captures result, which is why it is final, and looks up the tapped coach by
      // position.
      lvCoach.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          Intent intent = new Intent(SelectCoachActivity.this, NewCoachDetitalActivity.class);
          intent.putExtra("coach_id", result.get(position).getId());
          intent.putExtra("id", result.get(position).getCg_id());
          intent.putExtra("address", address);
          startActivity(intent);
        }
      });
    }
  }

}

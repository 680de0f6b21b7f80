/*
 * Lists the user's monthly competitions and opens CompetionDetailActivity for a tapped row. The
 * list is requested once in onCreate; CompetitionPresenter answers through getCompetitionListData,
 * which appends the groups to the list given to the adapter and refreshes it, or shows the no-more
 * view when nothing came back. Each row is one inner list of ResultBean items.
 */
package com.galsalia.didi.view.my.competition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.model.my.competition.CompetitionBean;
import com.galsalia.didi.presenter.my.competition.CompetitionPresenter;
import com.galsalia.didi.view.my.competition.adapter.CompetionAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCompetitionActivity extends BaseActivity implements CompetitionPresenter.GetCompetitionListListener {
    private ImageButton ib_news_back;
    private TextView tv_title_name;
    /**
     * Passed to CompetionAdapter when it is built; later answers are added to this same list and
     * then announced with notifyDataSetChanged.
     */
    private List<List<CompetitionBean.ResultBean>> resultBean;
    private ListView lv_competion;
    private CompetionAdapter competionAdapter;
    private CompetitionPresenter competitionPresenter;
    private TextView noMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_competition);
        competitionPresenter = new CompetitionPresenter(this);
        setProcessDialog("加载中...");
        initView();
    }

    private void initView() {

        resultBean = new ArrayList<>();
        ib_news_back = (ImageButton) findViewById(R.id.iv_my_back);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        lv_competion = (ListView) findViewById(R.id.lv_competion);
        noMore = (TextView) findViewById(R.id.no_more);
        setImageButton(ib_news_back);
        tv_title_name.setText("我的月例赛");
        competitionPresenter.getCompetitonListData(this);
        competionAdapter = new CompetionAdapter(this, resultBean);
        lv_competion.setAdapter(competionAdapter);
        lv_competion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(MyCompetitionActivity.this, CompetionDetailActivity.class);
                // Only the first item of the row's group supplies the id, title, rule and logo
                // extras, so each group must hold at least one item or the tap throws.
                intent.putExtra("id", resultBean.get(position).get(0).getId());
                intent.putExtra("title", resultBean.get(position).get(0).getTitle());
                intent.putExtra("rule", resultBean.get(position).get(0).getRule());
                intent.putExtra("logo", resultBean.get(position).get(0).getLogo());
                startActivity(intent);

            }
        });
    }


    @Override
    public void getCompetitionListData(List<List<CompetitionBean.ResultBean>> result) {
        // The loading dialog closes for any answer, including null.
        dismissPorcess();
        // A null answer and an empty one are handled alike: the list hides and the no-more text
        // shows in its place.
        if (result != null) {

            if (result.size() != 0) {
                resultBean.addAll(result);
                competionAdapter.notifyDataSetChanged();
            } else {
                lv_competion.setVisibility(View.GONE);
                noMore.setVisibility(View.VISIBLE);
            }
        } else {
            lv_competion.setVisibility(View.GONE);
            noMore.setVisibility(View.VISIBLE);
        }

    }
}

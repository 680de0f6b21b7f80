/*
 * Lets the user pick a city and hands it back to the activity that started it. loadData asks the
 * presenter for the city list with the token read in initView. seFindCityData shows the names in a
 * four-column grid, and tapping one returns city_name and city_id with result code 200 and then
 * finishes.
 */
package com.galsalia.didi.activity.booking;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.BookIngActivity;
import com.galsalia.didi.adapter.City_list_Adapter;
import com.galsalia.didi.base.BaseMVPACtivity;
import com.galsalia.didi.entity.CityInfoBean;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.model.FindCityModelImpl;
import com.galsalia.didi.mvp.presenter.FindCityPreImpl;
import com.galsalia.didi.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationActivity extends BaseMVPACtivity<FindCityPreImpl, FindCityModelImpl> implements DiDiContract.FindCityView {

    /**
     * Same value as the literal 200 passed to setResult, and the code SearchDetailActivity checks
     * in onActivityResult.
     */
    private static final int RESULT_CODE = 200;
    @BindView(R.id.select_back)
    ImageView selectBack;
    private List<String> citylist;
    @BindView(R.id.selevt_city_list)
    RecyclerView selevtCityList;
    private String token;

    @Override
    protected void loadData() {

        mPresenter.getFindCityPre(token);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_location;
    }

    @Override
    protected void initView() {
        token = (String) SPUtil.get(this, "token", "");
        ButterKnife.bind(this);
        selectBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void seFindCityData(final CityInfoBean cityInfoBean) {
        selevtCityList.setLayoutManager(new GridLayoutManager(this, 4));
        citylist = new ArrayList<>();
        List<CityInfoBean.ResultBean> result = cityInfoBean.getResult();

        // Names are copied in result order, so a grid position indexes both citylist and
        // cityInfoBean.getResult().
        for (int i = 0; i < result.size(); i++) {

            citylist.add(result.get(i).getCity());
        }
        final City_list_Adapter city_list_adapter = new City_list_Adapter(citylist, this);
        selevtCityList.setAdapter(city_list_adapter);
        city_list_adapter.setListenr(new City_list_Adapter.setOnclickListenr() {
            @Override
            public void clickListen(View v, int position) {
                // The intent only carries extras for setResult; naming BookIngActivity here does
                // not start it.
                Intent intent = new Intent(SelectLocationActivity.this, BookIngActivity.class);
                intent.putExtra("city_name", cityInfoBean.getResult().get(position).getCity());
                intent.putExtra("city_id", cityInfoBean.getResult().get(position).getId());
                setResult(200, intent);
                // Marks the tapped cell and refreshes the grid just before finish closes the
                // screen.
                city_list_adapter.setThisPosition(position);
                city_list_adapter.notifyDataSetChanged();
                finish();
            }
        });
        // Sets the same finish-on-click listener that initView already set on this view.
        selectBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    

}

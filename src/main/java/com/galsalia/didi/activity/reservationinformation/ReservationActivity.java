/*
 * Shows the details of a reservation before the user confirms it. loadData reads id, v_id, time
 * and s_id from the launching intent, adds the saved token, and asks the presenter for the details
 * while a loading panel is shown. The presenter answers through setReservationView. On code 200
 * with a result, it swaps the loading panel for the detail panel, fills the texts and keeps the
 * reservation number. The confirm button then opens ReservationStateActivity with that number. On
 * code 4002 the stored login is cleared and the app returns to MainActivity. loadData touches
 * bound views, so it has to run after initView.
 */
package com.galsalia.didi.activity.reservationinformation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.base.BaseMVPACtivity;
import com.galsalia.didi.entity.ConfirmReservationBean;
import com.galsalia.didi.entity.WaitReservationBean;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.model.ReservationInform;
import com.galsalia.didi.mvp.presenter.ReservationInformPre;
import com.galsalia.didi.utils.LogUtils;
import com.galsalia.didi.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class ReservationActivity extends BaseMVPACtivity<ReservationInformPre, ReservationInform> implements DiDiContract.ReservationView, View.OnClickListener {

    @BindView(R.id.reservation_information_back)
    ImageView reservationInformationBack;
    @BindView(R.id.tv_title_reservation)
    TextView tvTitleReservation;
    @BindView(R.id.tv_time_reservation)
    TextView tvTimeReservation;
    @BindView(R.id.tv_place_reservation)
    TextView tvPlaceReservation;
    @BindView(R.id.tv_class_hour_reservation)
    TextView tvClassHourReservation;
    @BindView(R.id.tv_number_reservation)
    TextView tvNumberReservation;
    @BindView(R.id.btn_confirm_reservation)
    Button btnConfirmReservation;
    @BindView(R.id.ll_all_reservation)
    LinearLayout llAllReservation;
    @BindView(R.id.ll_do_request_reservation)
    LinearLayout llDoRequestReservation;
    /**
     * Null until a successful response arrives. A confirm tap before then passes a null number
     * extra.
     */
    private String number;
    /**
     * Looked up with findViewById in initView rather than bound by ButterKnife, so the binding
     * class does not clear it.
     */
    private TextView tv_place;
    private String token;


    @Override
    protected void loadData() {
        // The loading panel stays visible until a response with code 200 and a non-null result
        // arrives.
        llDoRequestReservation.setVisibility(View.VISIBLE);
        llAllReservation.setVisibility(View.GONE);
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String v_id = intent.getStringExtra("v_id");
        String time = intent.getStringExtra("time");
        String s_id = intent.getStringExtra("s_id");
        // A missing extra gives null, and HashMap stores null values, so the presenter can receive
        // keys with null values.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("v_id", v_id);
        map.put("time", time);
        map.put("s_id", s_id);

        // The token is stored under "token" and removed again in the 4002 branch.
        token = (String) SPUtil.get(MyApp.getInstance(), "token", "");
        LogUtils.e("TAG", "id:" + id + "v_id:" + v_id + "time:" + time + "s_id:" + s_id);
        mPresenter.getReservationView(token, map);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reservation;
    }

    @Override
    protected void initView() {
        // Views must be bound before the listeners below are attached, or these fields are still
        // null.
        ButterKnife.bind(this);
        reservationInformationBack.setOnClickListener(this);
        btnConfirmReservation.setOnClickListener(this);
        tv_place = (TextView) findViewById(R.id.tv_place_two_reservation);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reservation_information_back:
                finish();
                break;
            case R.id.btn_confirm_reservation:
                Map<String, String> map = new HashMap<>();
                map.put("number", number);
                Intent intent = new Intent(this, ReservationStateActivity.class);
                // The target screen receives tag 1 together with the number taken from the last
                // successful response.
                intent.putExtra("tag", 1);
                intent.putExtra("number", number);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void setReservationView(ConfirmReservationBean confirmReservation) {

        // Codes other than 200 and 4002 are ignored, which leaves the loading panel on screen.
        int code = confirmReservation.getCode();
        if (code == 200) {
            ConfirmReservationBean.ResultBean result = confirmReservation.getResult();

            if (result != null) {

                llDoRequestReservation.setVisibility(View.GONE);
                llAllReservation.setVisibility(View.VISIBLE);
                // The number is saved so the confirm button can forward it.
                number = result.getNumber();
                String name = result.getName();
                String time = result.getTime();
                String s_time = result.getS_time();
                String address = result.getAddress();
                String v_name = result.getV_name();
                String num = result.getNum();

                tvTitleReservation.setText(name);
                tvTimeReservation.setText(time);
                tvPlaceReservation.setText(v_name);
                // The session hours get a per-person suffix, so s_time "2" shows as "2/人".
                // Likewise num "5" shows as "5人".
                tvClassHourReservation.setText(s_time + "/人");
                tvNumberReservation.setText(num + "人");
                tv_place.setText(address);
            }

        } else if (code == 4002) { //token 过期

            // The token is dropped and the logging flag is set false before MainActivity starts.
            // This screen then finishes, so back does not return to it.
            SPUtil.remove(ReservationActivity.this, "token");
            SPUtil.put(ReservationActivity.this, "logging", false);
            Intent intent = new Intent(ReservationActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Left empty; it exists only to satisfy DiDiContract.ReservationView.
     */
    @Override
    public void setWaitReservationView(WaitReservationBean waitReservation) {

    }
}

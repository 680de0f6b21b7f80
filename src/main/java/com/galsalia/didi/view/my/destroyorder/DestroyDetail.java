/*
 * Shows the details of one order after it has been verified. onCreate reads the saved token and
 * the "number" extra, builds the presenter and asks it for the detail while a progress dialog
 * shows. The presenter answers through getMyOrderListData, which closes the dialog and fills the
 * views according to the order's source code. Only then is the verify button wired, so tapping it
 * opens DestroyRecords with the order number and type 1.
 */
package com.galsalia.didi.view.my.destroyorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.model.my.destroyorder.DestroyDetailBean;
import com.galsalia.didi.presenter.my.destroyorder.DestroyOrderDetailPresenter;
import com.galsalia.didi.util.SPUtils;

/**
 * 销单详情
 */
public class DestroyDetail extends BaseActivity implements DestroyOrderDetailPresenter.IMyOrderListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_all_count)
    TextView tvAllCount;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_venue_name)
    TextView tvVenueName;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_coach)
    TextView tvCoach;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.v_line)
    View vLine;

    @BindView(R.id.tv_destroy)
    TextView tvDestroy;
    @BindView(R.id.tv_venue)
    TextView tvVenue;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Weekday names from Monday to Sunday, indexed by the server's zhou value minus one: "1" gives
     * "一" and "7" gives "日". A zhou outside 1 to 7 falls outside the array.
     */
    private String[] num_lower = {"一", "二", "三", "四", "五", "六", "日"};
    private DestroyOrderDetailPresenter detailPresenter;
    /**
     * Holds this activity so that it can serve as the Context for the token lookup and for the
     * Intent that opens the records page.
     */
    private DestroyDetail context;

    private String number;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarDarkMode(false, DestroyDetail.this);
        setContentView(R.layout.activity_destroy_detail);
        // Binding must come after setContentView and before initListener, which calls
        // setOnClickListener on the bound ivBack.
        ButterKnife.bind(this);
        initViews();
        initListener();
        initData();
    }

    private void initViews() {
        context = this;
        String tokens = (String) SPUtils.get(context, "token", "");
        detailPresenter = new DestroyOrderDetailPresenter(this, tokens);
        // This may be null if the extra is missing; the number the server returns overwrites it in
        // getMyOrderListData.
        number = getIntent().getStringExtra("number");
    }

    private void initListener() {
        // tvDestroy gets no listener here, so it ignores taps until a detail result arrives.
        ivBack.setOnClickListener(this);
    }

    private void initData() {
        setProcessDialog("加载中...");
        detailPresenter.getDestroyDetailResult(number);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The check compares view identity, so it works only with the bound field instances.
        if (v == ivBack) {
            finish();
        } else if (v == tvDestroy) {
            if (!TextUtils.isEmpty(number)) {//打开核销记录页面
                startActivity(new Intent(context, DestroyRecords.class).putExtra("number", number).putExtra("type", 1));
            } else {
                showToast("获取订单号失败，请重试");
            }
        }
    }


    @Override
    public void getMyOrderListData(DestroyDetailBean.ResultBean result) {
        dismissPorcess();
        if (result != null) {
            //赋值订单号为了核销跳转
            number = result.getNumber();
            //核销订单
            tvDestroy.setOnClickListener(this);

            tvTitle.setText(result.getTitle());
            tvNumber.setText("订单号：" + result.getNumber());
            tvCount.setText(result.getS_count());
            tvAllCount.setText(result.getCount());
            // Source "6" hides the time row and its divider. Source "4" shows the coach and the
            // lesson count instead of a time. Every other source parses the reservation string.
            if ("6".equals(result.getSource())) {//门票
                ll1.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
            } else if ("4".equals(result.getSource())) {//私教
                tvCoach.setText("教练：");
                tvTime.setText(result.getCoach() + "（" + result.getCount() + "课时）");
            } else {
                String time = result.getReservation();
                // This expects a reservation shaped like yyyy-MM-dd HH:mm…: characters 0–9 give
                // the date and 11–15 give HH:mm. A string shorter than 16 characters throws here.
                String data = time.substring(0, 10);
                String hourStr = time.substring(11, 16);

                StringBuilder timeZhou = new StringBuilder();

                timeZhou.append(data);
                timeZhou.append("  星期");
                // For example, a zhou of "3" gives index 2, which is "三".
                timeZhou.append(num_lower[Integer.parseInt(result.getZhou()) - 1]);
                timeZhou.append("  (");
                timeZhou.append(hourStr);
                timeZhou.append(")  ");
                //截场
                if ("5".equals(result.getSource())) {
                    // Source "5" adds the head count followed by "人". Other sources get the same
                    // text without it.
                    timeZhou.append(result.getCount());
                    timeZhou.append("人");

                    tvTime.setText(timeZhou.toString());
                } else {
                    tvTime.setText(timeZhou.toString());
                }
            }
            tvVenueName.setText(result.getVenue_name());
            tvAddressName.setText(result.getVenue_address());
        } else {
            showToast("核销订单查询失败，请重试");
        }
    }

}

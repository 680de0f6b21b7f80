/*
 * Queries coupon lists and one coupon's details for a single token. The three list methods differ
 * only in endpoint and fixed y_id. Each one sends a GET, accepts only replies containing a quoted
 * 200 code, parses them into MyCouponBean, and passes the list to getCoupon, which gets null on
 * any other reply or on a request failure. getCouponDetail reports success through
 * getCouponDetail, but its other outcomes also go to getCoupon(null). All methods share one
 * listener, so overlapping requests cannot be told apart in getCoupon.
 */
package com.galsalia.didi.presenter.my.coupon;

import com.google.gson.Gson;
import com.galsalia.didi.presenter.my.bean.CouponDetailBean;
import com.galsalia.didi.presenter.my.bean.MyCouponBean;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.List;

public class CouponPresenter {
    private GetMyCouponImpl getMyCoupon;
    /**
     * Fixed at construction and concatenated raw into every query string, with no URL encoding
     * here.
     */
    private String token;

    public CouponPresenter(GetMyCouponImpl getMyCoupon, String token) {
        this.getMyCoupon = getMyCoupon;
        this.token = token;
    }

    public void getAvailableCoupon() {
        // The y_id value is fixed per method and is what separates the available, used and expired
        // queries along with the path.
        String url = "https://www.teeservice.example/api/Coupon/couponuse?token=" + token + "&y_id=101";
        MyOkHttpUtils.get(url, new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String resStr = response.toString();
                // The raw text must contain "code":"200" with the code quoted; a numeric
                // "code":200 falls to the else branch and reports null.
                if (resStr.contains("\"code\":\"200\"")) {
                    Gson gson = new Gson();
                    MyCouponBean myCouponBean = gson.fromJson(resStr, MyCouponBean.class);
                    List<MyCouponBean.ResultBean> result = myCouponBean.getResult();
                    getMyCoupon.getCoupon(result);
                } else {
                    // Null stands both for a non-200 server answer and, below, for a transport
                    // failure, so the listener cannot tell them apart.
                    getMyCoupon.getCoupon(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                getMyCoupon.getCoupon(null);
            }
        }, 0);
    }

    public void getUsedCoupon() {
        String url = "https://www.teeservice.example/api/Coupon/couponout?token=" + token + "&y_id=102";
        MyOkHttpUtils.get(url, new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String resStr = response.toString();
                if (resStr.contains("\"code\":\"200\"")) {
                    Gson gson = new Gson();
                    MyCouponBean myCouponBean = gson.fromJson(resStr, MyCouponBean.class);
                    List<MyCouponBean.ResultBean> result = myCouponBean.getResult();
                    getMyCoupon.getCoupon(result);
                } else {
                    getMyCoupon.getCoupon(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                getMyCoupon.getCoupon(null);
            }
        }, 0);
    }

    public void getExpiredCoupon() {
        String url = "https://www.teeservice.example/api/Coupon/couponlose?token=" + token + "&y_id=103";
        MyOkHttpUtils.get(url, new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String resStr = response.toString();
                if (resStr.contains("\"code\":\"200\"")) {
                    Gson gson = new Gson();
                    MyCouponBean myCouponBean = gson.fromJson(resStr, MyCouponBean.class);
                    List<MyCouponBean.ResultBean> result = myCouponBean.getResult();
                    getMyCoupon.getCoupon(result);
                } else {
                    getMyCoupon.getCoupon(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                getMyCoupon.getCoupon(null);
            }
        }, 0);
    }

    public void getCouponDetail(String yid, String jid) {
        // yid and jid are inserted as given; by Java string concatenation a null argument becomes
        // the text "null" in the query.
        String url = "https://www.teeservice.example/api/Coupon/coupondetail?token=" + token + "&yid=" + yid + "&jid=" + jid;
        MyOkHttpUtils.get(url, new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String resStr = response.toString();
                if (resStr.contains("\"code\":\"200\"")) {
                    Gson gson = new Gson();
                    CouponDetailBean couponDetailBean = gson.fromJson(resStr, CouponDetailBean.class);
                    CouponDetailBean.ResultBean result = couponDetailBean.getResult();
                    // Only the success path uses getCouponDetail; the result is a single bean
                    // rather than a list.
                    getMyCoupon.getCouponDetail(result);
                } else {
                    // A failed detail request is reported through getCoupon(null), so a detail
                    // screen's listener must also handle null in getCoupon.
                    getMyCoupon.getCoupon(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                getMyCoupon.getCoupon(null);
            }
        }, 0);
    }

    /**
     * One callback interface serves all four requests, so an implementer receives list results,
     * detail results and every failure through these two methods.
     */
    public interface GetMyCouponImpl {
        void getCoupon(List<MyCouponBean.ResultBean> result);

        void getCouponDetail(CouponDetailBean.ResultBean result);
    }
}

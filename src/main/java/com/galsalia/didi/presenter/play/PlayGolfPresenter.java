/*
 * Requests one page of venue entries for a category and location and hands the resulting list to a
 * single listener given at construction. Parameters go straight into a GET query string. The
 * listener gets the parsed list on a success reply and null otherwise.
 */
package com.galsalia.didi.presenter.play;

import com.google.gson.Gson;
import com.galsalia.didi.model.play.VenueDataBean;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.List;

public class PlayGolfPresenter {

    private GetVenueListListener getVenueListListener;

    public PlayGolfPresenter(GetVenueListListener getVenueListListener) {
        this.getVenueListListener = getVenueListListener;
    }

    public void getData(String c_id, String longitude, String latitude, int p) {
        // All four values are concatenated unencoded. longitude and latitude are sent as lng and
        // lat exactly as the caller formatted them.
        String url = "https://www.golf-service.example/api/Exercise/exerciseList?p=" + p +"&c_id=" + c_id + "&lng=" + longitude + "&lat=" + latitude;

        MyOkHttpUtils.get(url, new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                // Requires the literal "code":"200" plus a trailing comma; any other form counts
                // as failure.
                if (responseResult.contains("\"code\":\"200\",")) {
                    Gson gson = new Gson();
                    VenueDataBean venueDataBean = gson.fromJson(responseResult, VenueDataBean.class);
                    // An empty list from the server stays an empty list, distinct from the null
                    // used for errors.
                    List<VenueDataBean.ResultBean> result = venueDataBean.getResult();
                    getVenueListListener.getVenueList(result);
                } else {
                    getVenueListListener.getVenueList(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Transport errors also deliver null.
                getVenueListListener.getVenueList(null);
            }
        }, 0);
    }

    public interface GetVenueListListener {
        void getVenueList(List<VenueDataBean.ResultBean> result);
    }
}

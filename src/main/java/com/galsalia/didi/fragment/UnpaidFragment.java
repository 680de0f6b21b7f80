/*
 * Shows the unpaid orders list fetched from DiDiInterFace.LIST_DETAIL with type "1". It fetches
 * once in onActivityCreated and again on every onWindowFocusChanged call. onCreateView reuses a
 * cached root view, finds its views with findViewById and shows the loading layout.
 * setUpPaidFragmentData parses the reply on the callback thread and posts only the view changes to
 * the UI thread. There, code 200 shows either an empty panel linking to ExperienceActivity or a
 * new UnPaidOrderAdapter list whose item clicks open a detail activity, and code 4002 clears the
 * login state and returns to MainActivity.
 */
package com.galsalia.didi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.galsalia.didi.IOnFocusListener;
import com.galsalia.didi.R;
import com.galsalia.didi.activity.ExperienceActivity;
import com.galsalia.didi.activity.card.CardOrderInfoDetailsActivity;
import com.galsalia.didi.activity.card.Type_or_CardDetailsActivity;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.adapter.order.UnPaidOrderAdapter;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UnpaidFragment extends Fragment implements IOnFocusListener {

    private String token;
    private View rootView;//缓存Fragment的view
    private ListView listView;
    private LayoutInflater inflater;
    /**
     * Plain fields set with findViewById in onCreateView, with no ButterKnife binding.
     */
    RelativeLayout orderUnpaidNull;
    Button allOrderGoCourseBtnOne;
    private RelativeLayout rl_all_to_be_paid;
    private LinearLayout ll_do_request_to_be_paid;

    Unbinder unbinder;
    private RelativeLayout footView;
    /**
     * Stays null until the first non-empty reply and acts as the flag that keeps the footer from
     * being added twice.
     */
    private UnPaidOrderAdapter orderFormAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Read again on each onCreateView. Later refetches send whatever value was read last.
        token = (String) SPUtil.get(getActivity(), "token", "");
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.unpaidfragment, null);
        }
        // Detaches the cached view from any earlier container, so it can be returned again without
        // a duplicate-parent error.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        listView = (ListView) rootView.findViewById(R.id.unPaid_listView);
        orderUnpaidNull = (RelativeLayout) rootView.findViewById(R.id.order_unpaid_null);
        rl_all_to_be_paid = (RelativeLayout) rootView.findViewById(R.id.rl_all_to_be_paid);
        ll_do_request_to_be_paid = (LinearLayout) rootView.findViewById(R.id.ll_do_request_to_be_paid);
        allOrderGoCourseBtnOne = (Button) rootView.findViewById(R.id.all_order_goCourse_btn_one);
        // Loading layout on and content off until a reply with code 200.
        ll_do_request_to_be_paid.setVisibility(View.VISIBLE);
        rl_all_to_be_paid.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
        // Inflated once. setUpPaidFragmentData can run many times, but only the first non-empty
        // reply adds this footer.
        footView = (RelativeLayout) inflater.inflate(R.layout.listview_footer, null);


        setUpPaidFragmentData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Refetches whatever the value of hasFocus, so both a gain and a loss of focus send a
        // request.
        setUpPaidFragmentData();
    }

    /**
     * Each call sends a fresh request. Every non-empty reply replaces the adapter and the click
     * listener with ones built on that reply's data.
     */
    public void setUpPaidFragmentData() {
        OkHttp3Utils.getInstance();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // "1" selects this list from the same endpoint that ToBeUserFragament queries with "2".
        params.put("type", "1");
        OkHttp3Utils.doGet(token, DiDiInterFace.LIST_DETAIL, params, new Callback() {
            // A failure only shows a toast, leaving the loading layout or the last loaded list in
            // place.
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showToast(getActivity(), "网络连接失败，请稍后重试");
            }
            private String string;
            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // Kept in the field because the adapter is later given the raw body.
                string = response.body().string();
                try {
                    // Parsing happens on the callback thread. A missing code throws JSONException
                    // and is only logged.
                    JSONObject object = new JSONObject(string);
                    int code = object.getInt("code");
                    // A detached fragment drops the reply, and that includes the 4002 logout.
                    final FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    if (code == 200) {
                        // Read before posting to the UI thread. A missing array throws here, and
                        // the views stay as they were.
                        final JSONArray result = object.getJSONArray("result");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_do_request_to_be_paid.setVisibility(View.GONE);
                                rl_all_to_be_paid.setVisibility(View.VISIBLE);

                                // For example, {"code":200,"result":[]} shows the empty panel and
                                // hides the list.
                                if (result.length() == 0) {
                                    orderUnpaidNull.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                    allOrderGoCourseBtnOne.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), ExperienceActivity.class);
                                            intent.putExtra("tiyan", "1");
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    // This already runs on the UI thread, so runOnUiThread
                                    // executes the Runnable at once.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            orderUnpaidNull.setVisibility(View.GONE);
                                            listView.setVisibility(View.VISIBLE);

                                            // the footer is only added the first time an adapter is set
                                            if (orderFormAdapter == null)
                                                listView.addFooterView(footView);
                                            orderFormAdapter = new UnPaidOrderAdapter(getActivity(), string, result);
                                            listView.setAdapter(orderFormAdapter);
                                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    try {
                                                        // The footer's position is result.length(), so
                                                        // clicking it throws JSONException, which is caught
                                                        // and logged.
                                                        JSONObject json = (JSONObject) result.get(position);

                                                        // Both fields are JSON held inside strings.
                                                        // nextValue parses each into a JSONArray, a
                                                        // JSONObject or a plain value.
                                                        Object str_content = new JSONTokener(json.getString("content")).nextValue();
                                                        Object str_vip = new JSONTokener(json.getString("vip")).nextValue();
                                                        if (str_content instanceof JSONArray && str_vip instanceof JSONObject) {
                                                            String order_sn_content = json.getString("order_sn");
                                                            String status_content = json.getString("status");
                                                            Intent intent = new Intent(getActivity(), CardOrderInfoDetailsActivity.class);
                                                            intent.putExtra("order_sn", order_sn_content);
                                                            intent.putExtra("status", status_content);
                                                            startActivity(intent);
                                                        } else {
                                                            // Every case other than array content with object
                                                            // vip comes here and is read as an object carrying
                                                            // "source" and "sid". The order's "sum_price" is
                                                            // passed along as well.
                                                            JSONObject content = (JSONObject) str_content;
                                                            String source_content = content.getString("source");
                                                            String order_sn_content = json.getString("order_sn");
                                                            String status_content = json.getString("status");
                                                            Intent intent = new Intent(getActivity(), Type_or_CardDetailsActivity.class);
                                                            intent.putExtra("source", source_content);
                                                            intent.putExtra("order_sn", order_sn_content);
                                                            intent.putExtra("status", status_content);
                                                            intent.putExtra("sid", content.getString("sid"));
                                                            intent.putExtra("sum_price", json.getString("sum_price"));
                                                            startActivity(intent);
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }

                            }
                        });

                    } else if (code == 4002) {
                        // Clears the token and the "logging" flag, then opens MainActivity and
                        // finishes the host activity.
                        SPUtil.remove(activity, "token");
                        SPUtil.put(activity, "logging", false);
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }

                } catch (JSONException e) {
                    // Malformed replies are only logged, so the loading layout or the earlier list
                    // stays on screen.
                    e.printStackTrace();
                }

            }
        });

    }
}

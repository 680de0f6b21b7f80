/*
 * Lists every order of the user. The view is inflated once and reused; after the activity exists,
 * the stored token is read and a GET with type "0" fetches the orders. Callback results are posted
 * with runOnUiThread and dropped when the fragment has no activity. A code of 200 either shows an
 * empty-state panel or fills the ListView, whose item clicks open one of two detail screens
 * depending on the JSON shape of each order. A code of 4002 clears the login and returns to
 * MainActivity, and every window focus change reloads the list.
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
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galsalia.didi.IOnFocusListener;
import com.galsalia.didi.R;
import com.galsalia.didi.activity.ExperienceActivity;
import com.galsalia.didi.activity.card.CardOrderInfoDetailsActivity;
import com.galsalia.didi.activity.card.Type_or_CardDetailsActivity;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.adapter.order.OrderSumAdapter;
import com.galsalia.didi.inter.DiDiInterFace;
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

/**
 * 全部订单
 *
 */

public class AllFragment extends Fragment implements IOnFocusListener {
    Unbinder unbinder;
    ListView allIndent;
    /**
     * Container for the results, hidden until a 200 reply arrives.
     */
    private RelativeLayout rl_order_all;
    /**
     * Loading panel, visible from view creation until a 200 reply; after a network failure it is
     * also the tap target for a retry.
     */
    private LinearLayout ll_order_all;
    Button allOrderGoCourseBtn;
    RelativeLayout orderNull;
    /**
     * Cached across view recreation so the layout is inflated only once.
     */
    private View rootView;
    private LayoutInflater inflater;
    /**
     * Inflated once and added to the list only on the first non-empty result, so reloads never
     * stack footers.
     */
    private RelativeLayout footView;
    /**
     * The stored login token, or an empty string when none is saved; every request sends it.
     */
    private String token;
    /**
     * Stays null until the first non-empty result, and a non-null value marks the footer as
     * already attached.
     */
    private OrderSumAdapter orderFormAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.allindentfragment, null);
        }
        // A view can have only one parent, so the cached view is detached from the old container
        // before it is returned for re-adding.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        allIndent = (ListView) rootView.findViewById(R.id.all_indent);
        ll_order_all = (LinearLayout) rootView.findViewById(R.id.ll_order_all);
        rl_order_all = (RelativeLayout) rootView.findViewById(R.id.rl_order_all);
        allOrderGoCourseBtn = (Button) rootView.findViewById(R.id.all_order_goCourse_btn);
        orderNull = (RelativeLayout) rootView.findViewById(R.id.order_null);
        // Bound after the manual lookups and released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // Every new view starts in the loading state until a reply switches the panels.
        ll_order_all.setVisibility(View.VISIBLE);
        rl_order_all.setVisibility(View.GONE);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        token = (String) SPUtil.get(getActivity(), "token", "");
        inflater = LayoutInflater.from(getActivity());
        footView = (RelativeLayout) inflater.inflate(R.layout.listview_footer, null);
        // Must run after the token is read above, because the request sends it.
        getAllOrderInfo();
    }

    public void getAllOrderInfo() {
        OkHttp3Utils.getInstance();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Type "0" is the list filter this fragment sends.
        params.put("type", "0");
        OkHttp3Utils.doGet(token, DiDiInterFace.LIST_DETAIL, params, new Callback() {
            // Keeps the raw reply text so the adapter, created later on the UI thread, receives
            // the full body.
            private String string;

            @Override
            public void onFailure(Call call, IOException e) {
                // The activity is null once the fragment is detached, and then the failure is
                // dropped silently.
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "网络连接失败，点击重试", Toast.LENGTH_SHORT).show();
                            // Each failure replaces the click listener, so one tap on the loading
                            // panel sends one fresh request.
                            ll_order_all.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getAllOrderInfo();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is read here on the callback thread before
                // any UI work is posted.
                string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // A missing or non-integer code throws JSONException, which is caught below,
                    // so the loading panel stays visible.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        final JSONArray result = jsonObject.getJSONArray("result");
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ll_order_all.setVisibility(View.GONE);
                                    rl_order_all.setVisibility(View.VISIBLE);
                                    // An empty array, for example {"code":200,"result":[]}, shows
                                    // the empty-state panel and hides the list.
                                    if (result.length() == 0) {
                                        if (orderNull != null && allIndent != null) {
                                            orderNull.setVisibility(View.VISIBLE);
                                            allIndent.setVisibility(View.GONE);
                                            // The button opens ExperienceActivity with extra
                                            // "tiyan" set to "1".
                                            allOrderGoCourseBtn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(getActivity(), ExperienceActivity.class);
                                                    intent.putExtra("tiyan", "1");
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                    } else {
                                        if (orderNull != null && allIndent != null) {
                                            orderNull.setVisibility(View.GONE);
                                            allIndent.setVisibility(View.VISIBLE);
                                        }
                                        // Before KitKat a footer had to be added before
                                        // setAdapter. The null check adds it on the first load
                                        // only.
                                        if (orderFormAdapter == null) {
                                            allIndent.addFooterView(footView);
                                        }
                                        // Each load builds a new adapter from both the raw text
                                        // and the parsed array.
                                        orderFormAdapter = new OrderSumAdapter(getActivity(), string, result);
                                        allIndent.setAdapter(orderFormAdapter);
                                        // The listener is replaced on every load, so clicks always
                                        // index into the latest result.
                                        allIndent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                try {
                                                    // A tap on the footer has a position equal to
                                                    // result.length(), for which get throws
                                                    // JSONException; the catch below handles it and
                                                    // nothing opens.
                                                    JSONObject jsonObject1 = (JSONObject) result.get(position);

                                                    // Each order stores content and vip as JSON text;
                                                    // nextValue parses that text into a JSONArray, a
                                                    // JSONObject or a primitive, so "[...]" becomes a
                                                    // JSONArray.
                                                    Object content = new JSONTokener(jsonObject1.getString("content")).nextValue();
                                                    Object vip = new JSONTokener(jsonObject1.getString("vip")).nextValue();
                                                    // Array content with an object vip opens card order
                                                    // details; an object content carries source and
                                                    // sid.
                                                    if (content instanceof JSONArray && vip instanceof JSONObject) {
                                                        String order_sn = jsonObject1.getString("order_sn");
                                                        String status = jsonObject1.getString("status");
                                                        Intent intent = new Intent(getActivity(), CardOrderInfoDetailsActivity.class);
                                                        intent.putExtra("order_sn", order_sn);
                                                        intent.putExtra("status", status);
                                                        startActivity(intent);
                                                    } else if (content instanceof JSONObject) {
                                                        String source = ((JSONObject) content).getString("source");
                                                        String order_sn = jsonObject1.getString("order_sn");
                                                        String status = jsonObject1.getString("status");
                                                        String sid = ((JSONObject) content).getString("sid");
                                                        String sum_price = jsonObject1.getString("sum_price");
                                                        Intent intent = new Intent(getActivity(), Type_or_CardDetailsActivity.class);
                                                        intent.putExtra("source", source);
                                                        intent.putExtra("order_sn", order_sn);
                                                        intent.putExtra("status", status);
                                                        intent.putExtra("sid", sid);
                                                        intent.putExtra("sum_price", sum_price);
                                                        startActivity(intent);
                                                    }


                                                } catch (JSONException e) {
                                                    // Parse errors inside a click are only logged, and
                                                    // the click does nothing.
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    } else if (code == 4002) {
                        // For code 4002 the token is dropped and the logging flag cleared, then
                        // MainActivity is started and the host activity finished.
                        SPUtil.remove(getActivity(), "token");
                        SPUtil.put(getActivity(), "logging", false);
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged, and the loading panel stays on
                    // screen.
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reloads on every focus change, gained or lost, because hasFocus is not checked.
        getAllOrderInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, while rootView stays cached for the next
        // onCreateView.
        unbinder.unbind();
    }
}

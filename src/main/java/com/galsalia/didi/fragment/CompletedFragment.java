/*
 * Shows the user's completed orders in a list, requested with type "3" from the same endpoint the
 * closed list uses. onCreateView reuses a cached root view, binds it and shows a loading layout.
 * onActivityCreated sends the GET request with the stored token. The callback moves to the UI
 * thread, shows the content layout, fills the list through CompleteOrderAdapter and opens a detail
 * activity when a row is tapped. With no orders, it shows the empty-state layout and makes that
 * layout's button open ExperienceActivity; a 4002 code clears the login state and returns to
 * MainActivity.
 */
package com.galsalia.didi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.ExperienceActivity;
import com.galsalia.didi.activity.card.CardOrderInfoDetailsActivity;
import com.galsalia.didi.activity.card.Type_or_CardDetailsActivity;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.adapter.order.CompleteOrderAdapter;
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

public class CompletedFragment extends Fragment {

    private View rootView;
    /**
     * Stays null until the first non-empty response. That null is what limits adding the footer to
     * once.
     */
    private CompleteOrderAdapter completeOrderAdapter;
    private ListView listview;
    private LayoutInflater inflater;
    /**
     * Footer row inflated in onActivityCreated and added to the list at most once.
     */
    private RelativeLayout footView;
    /**
     * Set on every onCreateView and released in onDestroyView. Unbinding nulls
     * allOrderGoCourseBtnFour and orderCompleteNull.
     */
    Unbinder unbinder;

    @BindView(R.id.all_order_goCourse_btn_four)
    Button allOrderGoCourseBtnFour;
    @BindView(R.id.order_complete_null)
    RelativeLayout orderCompleteNull;
    private RelativeLayout rl_all_completed;
    private LinearLayout ll_do_request_completed;
    /**
     * Sent with the list request. It holds the empty string when SPUtil has no token stored.
     */
    private String token;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before onActivityCreated sends the request, which the fragment lifecycle's call
        // order ensures.
        token = (String) SPUtil.get(getActivity(), "token", "");
        // rootView outlives onDestroyView, so coming back from the back stack reuses the inflated
        // layout together with its list and adapter.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.completedfragment, null);
        }
        //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        //绑定ButterKnife
        listview = (ListView) rootView.findViewById(R.id.complete_ListView);
        rl_all_completed = (RelativeLayout) rootView.findViewById(R.id.rl_all_completed);
        ll_do_request_completed = (LinearLayout) rootView.findViewById(R.id.ll_do_request_completed);
        // Creates a CompletedFragment_ViewBinding for allOrderGoCourseBtnFour and
        // orderCompleteNull. It runs on every onCreateView, so each onDestroyView has a binding to
        // release.
        unbinder = ButterKnife.bind(this, rootView);
        // The loading layout is shown and the content hidden until the request callback swaps
        // them.
        ll_do_request_completed.setVisibility(View.VISIBLE);
        rl_all_completed.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
            inflater = LayoutInflater.from(getActivity());
            footView = (RelativeLayout) inflater.inflate(R.layout.listview_footer, null);
        //获取完结订单数据
        OkHttp3Utils.getInstance();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The same LIST_DETAIL endpoint serves the closed list with type "4"; "3" is the value
        // sent here.
        map.put("type", "3");
        // On a network error onFailure hides the loading layout and shows a toast.
        OkHttp3Utils.doGet(token, DiDiInterFace.LIST_DETAIL, map, new Callback() {
            // Holds the response body so the Runnable posted to the UI thread can read it after
            // onResponse returns.
            private String string;
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity returns null once the fragment is detached, and nothing is shown in
                // that case.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // unbind nulls orderCompleteNull. A null here means the view was destroyed
                        // during the request, so the layouts are left alone.
                        if (orderCompleteNull == null) {
                            return;
                        }
                        ll_do_request_completed.setVisibility(View.GONE);
                        rl_all_completed.setVisibility(View.VISIBLE);
                        Toast.makeText(activity, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                  // The body is read on the OkHttp callback thread, so the UI thread only parses a
                  // string that is already loaded.
                  string = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike onFailure, the loading layout is swapped before any binding
                        // check, using the findViewById fields, which unbind leaves set.
                        try {
                            //加载显示
                            ll_do_request_completed.setVisibility(View.GONE);
                            rl_all_completed.setVisibility(View.VISIBLE);
                            JSONObject jsonObject = new JSONObject(string);
                            // A body that is not JSON, or that has no integer "code", is caught
                            // below with the content layout already showing.
                            int code = jsonObject.getInt("code");
                            if (code == 200){
                                // Only the 200 path checks the binding. Once unbound, the handler
                                // stops before touching the list or the empty view.
                                if (orderCompleteNull == null) {
                                    return;
                                }
                                // The empty state is shown and the list hidden first, and the
                                // non-empty branch reverses this. So if getJSONArray throws, the
                                // empty state stays visible.
                                orderCompleteNull.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                                JSONArray result = jsonObject.getJSONArray("result");
                                // With no orders, the empty-state button opens ExperienceActivity
                                // with "tiyan" set to "1". Each empty response sets a new listener
                                // that replaces the previous one.
                                if (result.length() == 0){
                                    allOrderGoCourseBtnFour.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转体验页面
                                            Intent intent = new Intent(getActivity(),ExperienceActivity.class);
                                            intent.putExtra("tiyan","1");
                                            startActivity(intent);
                                        }
                                    });
                                }else {
                                    if (orderCompleteNull != null){
                                        orderCompleteNull.setVisibility(View.GONE);
                                        listview.setVisibility(View.VISIBLE);
                                    }
                                    // The adapter is null only on the first non-empty load, so the
                                    // footer is added once, and before setAdapter, even though
                                    // later responses build new adapters.
                                    if (completeOrderAdapter == null){
                                        listview.addFooterView(footView);
                                    }
                                    // A new adapter is built from the raw body and the parsed
                                    // array on every non-empty response.
                                    completeOrderAdapter = new CompleteOrderAdapter(getActivity(),string,result);
                                    //ListView的适配器
                                    listview.setAdapter(completeOrderAdapter);
                                    // The listener captures this response's result array, so
                                    // positions match the adapter set above. A tap on the footer
                                    // gives position result.length(), which result.get rejects
                                    // with a JSONException that is caught below.
                                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            try {
                                                JSONObject resultObject = (JSONObject) result.get(position);
                                                //判断页面跳转
                                                Object contentObject = new JSONTokener(resultObject.getString("content")).nextValue();
                                                Object vipObject = new JSONTokener(resultObject.getString("vip")).nextValue();
                                                // An array content with an object vip opens
                                                // CardOrderInfoDetailsActivity, an object content
                                                // Type_or_CardDetailsActivity; unlike the closed
                                                // list no "sid" is passed.
                                                if (contentObject instanceof JSONArray && vipObject instanceof JSONObject){
                                                    String order_sn = resultObject.getString("order_sn");
                                                    String status = resultObject.getString("status");
                                                    Intent intent = new Intent(getActivity(), CardOrderInfoDetailsActivity.class);
                                                    intent.putExtra("order_sn",order_sn);
                                                    intent.putExtra("status",status);
                                                    startActivity(intent);
                                                }else if (contentObject instanceof JSONObject) {
                                                    // source is read from inside the parsed content
                                                    // object, while order_sn and status come from the
                                                    // row itself.
                                                    String source = ((JSONObject) contentObject).getString("source");
                                                    String order_sn = resultObject.getString("order_sn");
                                                    String status = resultObject.getString("status");
                                                    Intent intent = new Intent(getActivity(), Type_or_CardDetailsActivity.class);
                                                    intent.putExtra("source",source);
                                                    intent.putExtra("order_sn",order_sn);
                                                    intent.putExtra("status",status);
                                                    startActivity(intent);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }else if (code == 4002){
                                SPUtil.remove(getActivity(),"token");
                                SPUtil.put(getActivity(),"logging",false);
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if it is called twice. The bind in each onCreateView supplies a fresh
        // Unbinder, so each destroy releases exactly one binding.
        unbinder.unbind();
    }
}

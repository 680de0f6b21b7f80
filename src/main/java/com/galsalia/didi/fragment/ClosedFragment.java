/*
 * Shows the user's closed orders in a list fetched from the server with type "4". onCreateView
 * reuses one cached root view, binds its views and shows a loading layout. onActivityCreated then
 * sends a GET request with the stored token. Its OkHttp callback moves back to the UI thread,
 * swaps the loading layout for the content, fills the list through CloseOrderAdapater and sends
 * row taps to one of two detail activities based on the shape of the row's JSON. A 4002 code
 * clears the login state and returns to MainActivity; onDestroyView unbinds the ButterKnife
 * fields, which the callbacks check to detect a view that is gone.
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
import com.galsalia.didi.activity.card.CardOrderInfoDetailsActivity;
import com.galsalia.didi.activity.card.Type_or_CardDetailsActivity;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.adapter.order.CloseOrderAdapater;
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

public class ClosedFragment extends Fragment {
    private View rootView;
    /**
     * Adapter for the latest non-empty response. It stays null until the first such response, and
     * that null is used to add the footer only once.
     */
    private CloseOrderAdapater toBeUserFragament;
    /**
     * Set on every onCreateView and released in onDestroyView. Unbinding nulls
     * allOrderGoCourseBtnThree and orderCloseNull.
     */
    Unbinder unbinder;
    private ListView listView;
    private LayoutInflater inflater;
    /**
     * Footer row inflated in onActivityCreated and added to the list at most once, on the first
     * non-empty result.
     */
    private RelativeLayout footView;
    @BindView(R.id.all_order_goCourse_btn_three)
    Button allOrderGoCourseBtnThree;
    @BindView(R.id.order_close_null)
    RelativeLayout orderCloseNull;
    private RelativeLayout rl_all_closed;
    private LinearLayout ll_do_request_closed;
    /**
     * Sent with the list request. It holds the empty string when SPUtil has no token stored.
     */
    private String token;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The token is read here, and onActivityCreated uses it later, so the fragment lifecycle's
        // call order guarantees it is set before the request goes out.
        token = (String) SPUtil.get(getActivity(), "token", "");
        // rootView outlives onDestroyView, so a fragment coming back from the back stack reuses
        // the same inflated layout, along with the list and adapter already on it.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.closedfragment, null);
        }
        //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        //绑定ButterKnife
        listView = (ListView) rootView.findViewById(R.id.close_order_listView);
        rl_all_closed = (RelativeLayout) rootView.findViewById(R.id.rl_all_closed);
        ll_do_request_closed = (LinearLayout) rootView.findViewById(R.id.ll_do_request_closed);
        // Creates a ClosedFragment_ViewBinding, which fills allOrderGoCourseBtnThree and
        // orderCloseNull. This runs on every onCreateView, even when rootView is reused, so each
        // onDestroyView has a matching bind.
        unbinder = ButterKnife.bind(this, rootView);
        //隐藏数据集合 显示正在加载
        rl_all_closed.setVisibility(View.GONE);
        ll_do_request_closed.setVisibility(View.VISIBLE);
        return rootView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
            inflater = LayoutInflater.from(getActivity());
            footView = (RelativeLayout) inflater.inflate(R.layout.listview_footer, null);
        //获取已关闭订单数据
        OkHttp3Utils.getInstance();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The same LIST_DETAIL endpoint serves the completed list with type "3"; "4" is the value
        // sent for this list.
        map.put("type", "4");
        // The request finishes off the UI thread. A network error hides the loading layout and
        // shows a toast.
        OkHttp3Utils.doGet(token, DiDiInterFace.LIST_DETAIL, map, new Callback() {
            // Holds the response body so that the Runnable posted to the UI thread can read it
            // after onResponse has returned.
            private String string;
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity returns null once the fragment is detached; nothing is shown in that
                // case.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // unbind in onDestroyView nulls orderCloseNull. A null here means the view
                        // was torn down while the request was in flight, so the layouts are left
                        // untouched.
                        if (orderCloseNull == null) {
                            return;
                        }
                        ll_do_request_closed.setVisibility(View.GONE);
                        rl_all_closed.setVisibility(View.VISIBLE);
                        Toast.makeText(activity, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp callback thread, so the UI-thread Runnable only
                // parses a string that is already loaded.
                string = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same guard as in onFailure. Layouts are swapped only while the
                        // ButterKnife bindings are still live.
                        if (orderCloseNull == null) {
                            return;
                        }
                        //显示
                        ll_do_request_closed.setVisibility(View.GONE);
                        rl_all_closed.setVisibility(View.VISIBLE);
                        // A body that is not JSON, or that has no integer "code", ends in the
                        // catch below. The loading layout is already hidden, and the list keeps
                        // whatever it showed before.
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            // Only 200 and 4002 are acted on. Any other code leaves the content
                            // layout visible without changing the list or the empty view.
                            if (code == 200){
                                JSONArray result = jsonObject.getJSONArray("result");
                                // An empty result array shows the empty-state layout in place of
                                // the list.
                                if (result.length() == 0){
                                    listView.setVisibility(View.GONE);
                                    orderCloseNull.setVisibility(View.VISIBLE);
                                }else {
                                    listView.setVisibility(View.VISIBLE);
                                    orderCloseNull.setVisibility(View.GONE);
                                    // The adapter is null only on the first non-empty load, so the
                                    // footer is added once even though each later response builds
                                    // a new adapter. addFooterView is called before setAdapter,
                                    // which older ListView versions require.
                                    if (toBeUserFragament == null){
                                        listView.addFooterView(footView);
                                    }
                                    // Built from both the raw body and the parsed array on every
                                    // non-empty response.
                                    toBeUserFragament = new CloseOrderAdapater(getActivity(),string,result);
                                    //ListView的适配器
                                    listView.setAdapter(toBeUserFragament);
                                    // The listener captures this response's result array, so a
                                    // position maps to the matching row of the adapter set just
                                    // above. A tap on the footer gives position result.length(),
                                    // which result.get rejects with a JSONException that is caught
                                    // below.
                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            try {
                                                JSONObject resultJsonObject = (JSONObject) result.get(position);
                                                //判断页面跳转
                                                Object contentObject = new JSONTokener(resultJsonObject.getString("content")).nextValue();
                                                Object vipObject = new JSONTokener(resultJsonObject.getString("vip")).nextValue();
                                                // Array content with an object vip opens
                                                // CardOrderInfoDetailsActivity with order_sn and
                                                // status. Object content opens
                                                // Type_or_CardDetailsActivity and also passes its
                                                // source and sid. Any other combination, such as
                                                // array content with a non-object vip, does nothing
                                                // on tap.
                                                if (contentObject instanceof JSONArray && vipObject instanceof JSONObject){
                                                    String order_sn = resultJsonObject.getString("order_sn");
                                                    String status = resultJsonObject.getString("status");
                                                    Intent intent = new Intent(getActivity(), CardOrderInfoDetailsActivity.class);
                                                    intent.putExtra("order_sn",order_sn);
                                                    intent.putExtra("status",status);
                                                    startActivity(intent);
                                                }else if (contentObject instanceof JSONObject) {
                                                    String source = ((JSONObject) contentObject).getString("source");
                                                    String order_sn = resultJsonObject.getString("order_sn");
                                                    String status = resultJsonObject.getString("status");
                                                    String sid = ((JSONObject) contentObject).getString("sid");
                                                    Intent intent = new Intent(getActivity(), Type_or_CardDetailsActivity.class);
                                                    intent.putExtra("source",source);
                                                    intent.putExtra("order_sn",order_sn);
                                                    intent.putExtra("status",status);
                                                    intent.putExtra("sid",sid);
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
        // unbind throws if it is called twice. The bind in each onCreateView provides a fresh
        // Unbinder, so each destroy releases exactly one binding.
        unbinder.unbind();
    }
}

/*
 * Shows the orders list fetched from DiDiInterFace.LIST_DETAIL with type "2", behind a loading
 * layout that stays up until a reply with code 200 arrives. onCreateView reuses a cached root
 * view, shows the loading layout and binds the two annotated views. onActivityCreated sends the
 * GET request with the stored token. The reply is parsed on the UI thread, where it shows either
 * an empty panel or a ToBeUserAdapter list whose item clicks open a detail activity; code 4002
 * logs the user out instead. onDestroyView unbinds, and the callback checks one of those bound
 * fields to drop replies that arrive too late.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.ExperienceActivity;
import com.galsalia.didi.activity.card.CardOrderInfoDetailsActivity;
import com.galsalia.didi.activity.card.Type_or_CardDetailsActivity;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.adapter.order.ToBeUserAdapter;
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

public class ToBeUserFragament extends Fragment {

    /**
     * Read from SPUtil under "token" in onCreateView, with "" when nothing is stored. It is sent
     * with the request in onActivityCreated.
     */
    private String token;
    @BindView(R.id.order_tobean_null)
    RelativeLayout orderTobeanNull;
    @BindView(R.id.all_order_goCourse_btn_tobeanuser)
    Button allOrderGoCourseBtnTobeanuser;
    Unbinder unbinder;

    private ListView listView;//list列表
    /**
     * Stays null until the first non-empty reply, so it also tells whether the footer has been
     * added yet.
     */
    private ToBeUserAdapter toBeUserFragament;
    /**
     * Kept across onCreateView calls, so a recreated view shows the same layout instance with its
     * earlier state.
     */
    private View rootView;//缓存Fragment的view
    private RelativeLayout rl_all_to_be_user;
    private LinearLayout ll_do_request_to_be_user;
    private LayoutInflater inflater;
    /**
     * Inflated once in onActivityCreated and added to listView only together with the first
     * adapter.
     */
    private RelativeLayout footView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        token = (String) SPUtil.get(getActivity(), "token", "");
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.tobeuserfragment, null);
        }
        // A cached rootView can still be attached to the container of an earlier view. Returning
        // it while it still has a parent would make the framework add a view that already has one,
        // which throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        listView = (ListView) rootView.findViewById(R.id.tobeuser_lsit);
        rl_all_to_be_user = (RelativeLayout) rootView.findViewById(R.id.rl_all_to_be_user);
        ll_do_request_to_be_user = (LinearLayout) rootView.findViewById(R.id.ll_do_request_to_be_user);
        // Loading layout on and content off until a reply with code 200 swaps them.
        ll_do_request_to_be_user.setVisibility(View.VISIBLE);
        rl_all_to_be_user.setVisibility(View.GONE);
        // Binds again on every onCreateView, because onDestroyView cleared the previous binding.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());

        footView = (RelativeLayout) inflater.inflate(R.layout.listview_footer, null);
        // The returned instance is not used; the request goes through the static doGet.
        OkHttp3Utils.getInstance();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // "type" selects which order list the endpoint returns; UnpaidFragment asks the same
        // endpoint for "1".
        params.put("type", "2");
        OkHttp3Utils.doGet(token, DiDiInterFace.LIST_DETAIL, params, new Callback() {
            // A failure only shows a toast, so the loading layout stays visible.
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showToast(getActivity(), "网络连接失败，请稍后重试");
            }

            // Holds the raw body so that both the Runnable and the adapter can use it.
            private String string;

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, before the activity check, and kept in the field for
                // later use.
                string = response.body().string();
                Activity activity = getActivity();
                // A detached fragment has no activity, so the reply is dropped with no UI change.
                if (activity == null) {
                    return;
                }
                // Views may only be touched on the UI thread, so parsing and all view updates run
                // in this Runnable.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(string);
                            // A missing or non-numeric code throws JSONException, which the catch
                            // below only logs.
                            int code = object.getInt("code");
                            if (code == 200) {
                                // The bound views are gone once onDestroyView has run.
                                if (orderTobeanNull == null) {
                                    return;
                                }

                                ll_do_request_to_be_user.setVisibility(View.GONE);
                                rl_all_to_be_user.setVisibility(View.VISIBLE);

                                final JSONArray result = object.getJSONArray("result");

                                // For example, {"code":200,"result":[]} shows the empty panel and
                                // hides the list.
                                if (result.length() == 0) {
                                    listView.setVisibility(View.GONE);
                                    orderTobeanNull.setVisibility(View.VISIBLE);
                                    // The button opens ExperienceActivity with "tiyan" set to "1".
                                    allOrderGoCourseBtnTobeanuser.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), ExperienceActivity.class);
                                            intent.putExtra("tiyan", "1");
                                            startActivity(intent);
                                        }
                                    });
                                } else {

                                    listView.setVisibility(View.VISIBLE);
                                    orderTobeanNull.setVisibility(View.GONE);
                                    // the footer is only added the first time an adapter is set
                                    if (toBeUserFragament == null)
                                        listView.addFooterView(footView);
                                    // A new adapter is built for every reply and gets both the raw
                                    // body and the parsed array.
                                    toBeUserFragament = new ToBeUserAdapter(getActivity(), string, result);
                                    listView.setAdapter(toBeUserFragament);

                                    // The listener captures this reply's result, so positions
                                    // always refer to the list shown.
                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            try {
                                                // Clicking the footer gives position
                                                // result.length(), so get throws JSONException, the
                                                // catch logs it and nothing opens.
                                                JSONObject json = (JSONObject) result.get(position);
                                                // content and vip are strings that contain JSON.
                                                // nextValue turns them into a JSONArray, a
                                                // JSONObject or a plain value, so "[]" becomes a
                                                // JSONArray and "{...}" becomes a JSONObject.
                                                Object str_content = new JSONTokener(json.getString("content")).nextValue();
                                                Object str_vip = new JSONTokener(json.getString("vip")).nextValue();
                                                // Array content with an object vip opens
                                                // CardOrderInfoDetailsActivity. Object content is
                                                // read as carrying "source"; anything else opens nothing.
                                                if (str_content instanceof JSONArray && str_vip instanceof JSONObject) {
                                                        String order_sn_content = json.getString("order_sn");
                                                        String status_content = json.getString("status");
                                                        Intent intent = new Intent(getActivity(), CardOrderInfoDetailsActivity.class);
                                                        intent.putExtra("order_sn", order_sn_content);
                                                        intent.putExtra("status", status_content);
                                                        startActivity(intent);
                                                } else if (str_content instanceof JSONObject) {
                                                        JSONObject content = (JSONObject) str_content;
                                                        // getString throws JSONException when "source" is
                                                        // absent, and then no activity opens.
                                                        String source_content = content.getString("source");
                                                        String order_sn_content = json.getString("order_sn");
                                                        String status_content = json.getString("status");
                                                        Intent intent = new Intent(getActivity(), Type_or_CardDetailsActivity.class);
                                                        intent.putExtra("source", source_content);
                                                        intent.putExtra("order_sn", order_sn_content);
                                                        intent.putExtra("status", status_content);
                                                        startActivity(intent);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } else if (code == 4002) {
                                // Clears the stored token and the "logging" flag, opens
                                // MainActivity and finishes the host activity.
                                SPUtil.remove(getActivity(), "token");
                                SPUtil.put(getActivity(), "logging", false);
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        } catch (JSONException e) {
                            // Malformed replies are only logged, so the loading layout may stay
                            // visible.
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
        // This nulls orderTobeanNull, so a reply that arrives later returns early. A second unbind
        // without a new bind would throw.
        unbinder.unbind();
    }
}

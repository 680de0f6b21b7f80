/*
 * Backs a list of unpaid orders: each row is filled from one object of a "result" array, and its
 * two buttons either open the payment screen or, after a confirm dialog, post a cancel request.
 * getCount and getItem read the array given to the constructor, while getView parses jsonString
 * again and indexes its own "result" array by position, so both must hold the same orders in the
 * same order. The row layout depends on whether the order's "content" and "vip" strings parse to a
 * JSON object or array. Cancel replies arrive off the UI thread and are posted back through the
 * context, which must then be an Activity.
 */
package com.galsalia.didi.adapter.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.pay.PayMentActivity;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.TimeUtils;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UnPaidOrderAdapter extends BaseAdapter {

    private Context context;
    /**
     * Full response text; getView reads its "result" array, not dataJsonArr, so the two must match
     * by position.
     */
    private String jsonString;
    /**
     * Only sizes the list and serves getItem.
     */
    private JSONArray dataJsonArr;
    private LayoutInflater inflater;


    public UnPaidOrderAdapter(Context context, String jsonString, JSONArray dataJsonArr) {
        this.jsonString = jsonString;
        this.context = context;
        this.dataJsonArr = dataJsonArr;
    }

    @Override
    public int getCount() {
        return dataJsonArr.length();
    }

    @Override
    public Object getItem(int position) {
        // Stays null when position has no value, since the JSONException from get is caught and
        // only printed.
        Object o = null;
        try {
            o = dataJsonArr.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Re-fetched on every call; the field holds only the latest inflater.
        inflater = LayoutInflater.from(context);
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder as a tag, so the lookups below run once
        // per inflated view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_unpaid_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.time = (TextView) convertView.findViewById(R.id.order_sum_list_time);
            viewHolder.type = (TextView) convertView.findViewById(R.id.order_sum_list_type);
            viewHolder.price = (TextView) convertView.findViewById(R.id.order_sum_list_price);
            viewHolder.sumPrice = (TextView) convertView.findViewById(R.id.order_sum_list_sumPrice);
            viewHolder.quxiao = (TextView) convertView.findViewById(R.id.order_sum_list_button);
            viewHolder.fukaum = (TextView) convertView.findViewById(R.id.order_sum_list_button2);

            viewHolder.is_and_typeName = (RelativeLayout) convertView.findViewById(R.id.is_and_typeName);
            viewHolder.is_and_vip = (RelativeLayout) convertView.findViewById(R.id.is_and_vip);

            viewHolder.order_vip_price = (TextView) convertView.findViewById(R.id.order_vip_price);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        JSONObject obj = null;
        try {
            // The whole string is parsed again for every row drawn.
            obj = new JSONObject(jsonString);
            JSONArray jsonArr = null;
            jsonArr = obj.getJSONArray("result");
            JSONObject bean = null;
            // Only JSONException is caught; an element that is not an object throws
            // ClassCastException instead.
            bean = (JSONObject) jsonArr.get(position);
            final String order_sn = bean.getString("order_sn");
            final String sum_price2 = bean.getString("sum_price");

            String s1 = bean.getString("content");
            // "content" is JSON held inside a string, so nextValue turns it into a JSONObject, a
            // JSONArray or some other value, which picks the branch below.
            Object objs1 = new JSONTokener(s1).nextValue();

            String s2 = bean.getString("vip");
            Object objs2 = new JSONTokener(s2).nextValue();

            // Three cases: vip array with content object, vip object with content object, and
            // content array with vip object; any other pair matches no branch, so the row keeps
            // whatever visibility and text the recycled view last had.
            if (objs2 instanceof JSONArray && objs1 instanceof JSONObject) {

                //商户支付
                viewHolder.is_and_vip.setVisibility(View.GONE);
                viewHolder.is_and_typeName.setVisibility(View.VISIBLE);

                String create_time = bean.getString("create_time");
                // create_time must be a numeric string; a NumberFormatException from parseLong is
                // not caught here.
                String time = TimeUtils.getDateToStringNo(Long.parseLong(create_time), "yyyy-MM-dd HH:mm");
                viewHolder.time.setText(time);

                String name = ((JSONObject) objs1).getString("name");
                String num = ((JSONObject) objs1).getString("num");
                // For example name "Wash" and num "2" give "Wash×2".
                viewHolder.type.setText(name + "×" + num);

                String sum_price = ((JSONObject) objs1).getString("sum_price");
                // The line price comes from content's sum_price, while the styled total below uses
                // the order's own sum_price.
                viewHolder.price.setText("¥ " + sum_price);

                String sum_price1 = bean.getString("sum_price");
                String unPaid_price = "¥" + sum_price1;
                // For example sum_price "12.50" gives "¥12.50", styled as "¥" plus "12.50".
                SpannableString unpaid_price = getUnpaid_price(unPaid_price);
                viewHolder.sumPrice.setText(unpaid_price);

            } else if (objs2 instanceof JSONObject && objs1 instanceof JSONObject) {

                //服务商成为vip
                String create_time = bean.getString("create_time");
                viewHolder.is_and_vip.setVisibility(View.VISIBLE);
                viewHolder.is_and_typeName.setVisibility(View.VISIBLE);

                String time = TimeUtils.getDateToStringNo(Long.parseLong(create_time), "yyyy-MM-dd HH:mm");
                viewHolder.time.setText(time);

                String name = ((JSONObject) objs1).getString("name");
                String num = ((JSONObject) objs1).getString("num");
                viewHolder.type.setText(name + "×" + num);

                String sum_price = ((JSONObject) objs1).getString("sum_price");
                viewHolder.price.setText("¥ " + sum_price);

                String sum_price1 = bean.getString("sum_price");
                String unPaid_price = "¥" + sum_price1;
                SpannableString unpaid_price = getUnpaid_price(unPaid_price);
                viewHolder.sumPrice.setText(unpaid_price);

            } else if (objs1 instanceof JSONArray && objs2 instanceof JSONObject) {

                //服务商续费vip
                viewHolder.is_and_vip.setVisibility(View.VISIBLE);
                // This case sets no type or line price text, only the time and total.
                viewHolder.is_and_typeName.setVisibility(View.GONE);
                viewHolder.time.setText(TimeUtils.getDateToStringNo(Long.parseLong(bean.getString("create_time")), "yyyy-MM-dd HH:mm"));

                // This displayed price is the bean's own sum_price, the same amount the pay
                // button sends.
                String s = "¥" + sum_price2;
                SpannableString unpaid_price = getUnpaid_price(s);
                viewHolder.sumPrice.setText(unpaid_price);
            }


            // 付款按钮
            viewHolder.fukaum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PayMentActivity.class);
                    intent.putExtra("order_sn", order_sn);
                    // PayMentActivity receives the total under the key "priceSum".
                    intent.putExtra("priceSum", sum_price2);
                    context.startActivity(intent);
                }
            });

            // 未付款订单取消
            viewHolder.quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog view is inflated anew on each tap, so every dialog has its own
                    // buttons.
                    View only_view = View.inflate(context, R.layout.del_ordel, null);
                    final AlertDialog builder = new AlertDialog.Builder(context)
                            .setView(only_view)
                            .show();

                    Button give_up = (Button) only_view.findViewById(R.id.give_up);
                    Button Continue = (Button) only_view.findViewById(R.id.Continue);

                    builder.show();
                    give_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });

                    Continue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Falls back to an empty token when none is stored.
                            String token = (String) SPUtil.get(context, "token", "");
                            OkHttp3Utils.getInstance();
                            Map<String, String> map = new HashMap<>();
                            map.put("order_sn", order_sn);
                            // Posts this row's order_sn with the token; a failed call is ignored
                            // and the dialog stays open.
                            OkHttp3Utils.doPost(token, DiDiInterFace.DENT_ORDER, map, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                }

                                @SuppressLint("NewApi")
                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // Runs on OkHttp's background thread, so view and adapter
                                    // updates must be posted to the UI thread.
                                    String resulte = response.body().string();
                                    try {
                                        JSONObject object = new JSONObject(resulte);
                                        int code = object.getInt("code");
                                        // Any other code, or a body that is not JSON, leaves the
                                        // dialog open.
                                        if (code == 200) {
                                            // Throws ClassCastException if the adapter was built
                                            // with a non-Activity context.
                                            Activity activity = (Activity) context;
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Redraws from jsonString and dataJsonArr as they
                                                    // are; this adapter does not change them.
                                                    notifyDataSetChanged();
                                                    builder.dismiss();
                                                }
                                            });
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    });
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }


    /**
     * Gives the first character style1 and the rest style2; both callers prefix "¥", so the
     * currency sign and the amount are styled apart.
     */
    public SpannableString getUnpaid_price(String unPaid_price) {
        SpannableString ss1 = new SpannableString(unPaid_price);
        TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(context, R.style.vip_code_item_rate_text_style1);
        TextAppearanceSpan textAppearanceSpan2 = new TextAppearanceSpan(context, R.style.vip_code_item_rate_text_style2);
        ss1.setSpan(textAppearanceSpan1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss1.setSpan(textAppearanceSpan2, 1, unPaid_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss1;
    }


    /**
     * Caches a row's view lookups and is kept as the row view's tag.
     */
    public class ViewHolder {
        TextView time;
        TextView type;
        TextView price;
        TextView sumPrice;
        TextView quxiao;
        TextView fukaum;
        TextView order_vip_price;

        RelativeLayout is_and_vip;
        RelativeLayout is_and_typeName;
    }
}

/*
 * Feeds a ListView with order rows, choosing one of four row layouts from each order's status
 * string and filling it from a second JSON source. The two sources must line up by index:
 * orderInfoEntity gives the row count and each row's status, while orderJson is parsed again on
 * every bind and its "result" array is read at the same position for times, names and prices. Each
 * order's content and vip fields hold nested JSON text, and whether each parses to an object or an
 * array decides which sub-rows are shown. Unpaid rows can start payment or cancel the order
 * through a confirmation dialog and a POST; a successful cancel sets the row's status to "4" so
 * the list redraws it as a closed row.
 */
package com.galsalia.didi.adapter.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.DetailsActivity;
import com.galsalia.didi.activity.ShowContentActivity;
import com.galsalia.didi.activity.pay.PayMentActivity;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.LogUtils;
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

/**
 * Rows use the holder pattern: each inflated row carries one of four holder types in its tag, and
 * the row's view type decides which holder is created, read back and bound.
 */
public class OrderSumAdapter extends BaseAdapter {


    /**
     * View types are indexes 0 to 3 and must stay below getViewTypeCount(), which ListView
     * requires; status "1" maps to ITEM1, "2" to ITEM2, and so on.
     */
    public static final int ITEM1 = 0;
    public static final int ITEM2 = 1;
    public static final int ITEM3 = 2;
    public static final int ITEM4 = 3;

    /**
     * Nothing is parsed here; orderJson is kept as text and parsed on each getView call, and
     * orderInfoEntity is held by reference, so the cancel flow changes the caller's array too.
     */
    public OrderSumAdapter(Context context, String orderJson, JSONArray orderInfoEntity) {
        this.context = context;
        this.orderJson = orderJson;
        this.orderInfoEntity = orderInfoEntity;
    }


    @Override
    public int getCount() {
        // The count comes only from orderInfoEntity; the "result" array in orderJson needs at
        // least this many entries, because getView reads it with the same position.
        return orderInfoEntity.length();
    }

    @Override
    public Object getItem(int position) {
        // org.json's get throws JSONException for an index with no value, which is caught here, so
        // an out-of-range position gives null instead of an exception.
        Object item = null;
        try {
            item = orderInfoEntity.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an order when rows shift.
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Status is compared as a string, and Android's getString converts a numeric value to
        // text, so both "3" and 3 give ITEM3 (2).
        String status = null;
        try {
            status = ((JSONObject) orderInfoEntity.get(position)).getString("status");
            if (status.equals("1")) {
                return ITEM1;
            } else if (status.equals("2")) {
                return ITEM2;
            } else if (status.equals("3")) {
                return ITEM3;
            } else if (status.equals("4")) {
                return ITEM4;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for a missing status key or a status outside "1" to "4"; BaseAdapter's default
        // returns 0, so such rows are drawn with the ITEM1 unpaid layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps a separate recycle pool for each of these four types, which is what makes
        // the holder casts in getView match the layout being reused.
        return 4;
    }

    private Context context;
    /**
     * Raw response text; each bind parses it in full again, so the cost of a bind grows with the
     * size of the whole response, not just one row.
     */
    private String orderJson;
    /**
     * Holds each row's status; the cancel flow writes status "4" into it, which changes that row's
     * view type on the next redraw.
     */
    private JSONArray orderInfoEntity;
    /**
     * Created again from context each time a new row is inflated.
     */
    private LayoutInflater inflater;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder that matches itemViewType gets a value below; the other three stay null
        // and are never touched in the binding switch.
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        ViewHolder3 viewHolder3 = null;
        ViewHolder4 viewHolder4 = null;
        int itemViewType = getItemViewType(position);
        // A null convertView means a new row: the layout is inflated with attachToRoot false, as
        // ListView adds the row itself, and the holder is stored in the tag for reuse.
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            switch (itemViewType) {
                case ITEM1:
                    convertView = inflater.inflate(R.layout.order_unpaid_item, parent, false);
                    viewHolder1 = new ViewHolder1();
                    viewHolder1.time = (TextView) convertView.findViewById(R.id.order_sum_list_time);
                    viewHolder1.type = (TextView) convertView.findViewById(R.id.order_sum_list_type);
                    viewHolder1.price = (TextView) convertView.findViewById(R.id.order_sum_list_price);
                    viewHolder1.sumPrice = (TextView) convertView.findViewById(R.id.order_sum_list_sumPrice);
                    viewHolder1.quxiao = (TextView) convertView.findViewById(R.id.order_sum_list_button);
                    viewHolder1.fukaum = (TextView) convertView.findViewById(R.id.order_sum_list_button2);
                    viewHolder1.is_and_typeName = (RelativeLayout) convertView.findViewById(R.id.is_and_typeName);
                    viewHolder1.is_and_vip = (RelativeLayout) convertView.findViewById(R.id.is_and_vip);
                    convertView.setTag(viewHolder1);
                    break;
                case ITEM2:
                    convertView = inflater.inflate(R.layout.order_tobeuser_item, parent, false);
                    viewHolder2 = new ViewHolder2();
                    viewHolder2.time = (TextView) convertView.findViewById(R.id.to_beuser_prder_time);
                    viewHolder2.type = (TextView) convertView.findViewById(R.id.to_beuser_prder_typeName);
                    viewHolder2.price = (TextView) convertView.findViewById(R.id.to_beuser_prder_price);
                    viewHolder2.sumPrice = (TextView) convertView.findViewById(R.id.to_beuser_prder_sunPrice);
                    viewHolder2.is_and_typeName = (RelativeLayout) convertView.findViewById(R.id.to_beuser_prder_IsType_Liner);
                    viewHolder2.is_and_vip = (RelativeLayout) convertView.findViewById(R.id.to_beuser_prder_IsVip_Liner);
                    viewHolder2.goCoures = (TextView) convertView.findViewById(R.id.to_beuser_prder_btn);
                    viewHolder2.liner_view = convertView.findViewById(R.id.course_liner);
                    convertView.setTag(viewHolder2);
                    break;
                case ITEM3:
                    convertView = inflater.inflate(R.layout.order_complent_item, parent, false);
                    viewHolder3 = new ViewHolder3();

                    viewHolder3.time = (TextView) convertView.findViewById(R.id.order_complent_time);
                    viewHolder3.type = (TextView) convertView.findViewById(R.id.order_complent_name);
                    viewHolder3.price = (TextView) convertView.findViewById(R.id.order_complent_price);
                    viewHolder3.sumPrice = (TextView) convertView.findViewById(R.id.order_complent_sunPrice);
                    viewHolder3.is_and_typeName = (RelativeLayout) convertView.findViewById(R.id.order_complent_isType_liner);
                    viewHolder3.is_and_vip = (RelativeLayout) convertView.findViewById(R.id.order_complent_isVip_liner);
                    convertView.setTag(viewHolder3);
                    break;
                case ITEM4:
                    convertView = inflater.inflate(R.layout.order_close_item, parent, false);
                    viewHolder4 = new ViewHolder4();
                    viewHolder4.time = (TextView) convertView.findViewById(R.id.order_close_time);
                    viewHolder4.type = (TextView) convertView.findViewById(R.id.order_close_name);
                    viewHolder4.price = (TextView) convertView.findViewById(R.id.order_close_price);
                    viewHolder4.sumPrice = (TextView) convertView.findViewById(R.id.order_close_priceSum);
                    viewHolder4.is_and_typeName = (RelativeLayout) convertView.findViewById(R.id.order_close_isType_liner);
                    viewHolder4.is_and_vip = (RelativeLayout) convertView.findViewById(R.id.order_close_isVip_liner);
                    viewHolder4.again = (TextView) convertView.findViewById(R.id.order_close_again_btn);
                    viewHolder4.view = convertView.findViewById(R.id.cloose_liner);
                    viewHolder4.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.cloose_btn);
                    convertView.setTag(viewHolder4);
                    break;
                default:
                    break;
            }
        } else {
            // A recycled view always comes from the pool of the same type, so its tag holds the
            // matching holder and the cast holds.
            switch (itemViewType) {
                case ITEM1:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
                case ITEM2:
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                    break;
                case ITEM3:
                    viewHolder3 = (ViewHolder3) convertView.getTag();
                    break;
                case ITEM4:
                    viewHolder4 = (ViewHolder4) convertView.getTag();
                    break;
                default:
                    break;
            }
        }


        // Each case looks up the row in orderJson's "result" array by position and then branches
        // on the shapes of its content and vip values.
        switch (itemViewType) {
            case ITEM1:
                //类型1 是 待支付类型
                try {
                    JSONObject jsonObject = new JSONObject(orderJson);
                    JSONArray result = jsonObject.getJSONArray("result");
                    JSONObject contentBean = (JSONObject) result.get(position);
                    final String order_sn = contentBean.getString("order_sn");
                    final String sum_price2 = contentBean.getString("sum_price");
                    String content = contentBean.getString("content");
                    // content and vip are stored as JSON text; nextValue turns "{...}" into a
                    // JSONObject and "[...]" into a JSONArray, and only three shape pairs are
                    // handled, so any other pair leaves the holder's views as they were.
                    Object content1 = new JSONTokener(content).nextValue();
                    String vip = contentBean.getString("vip");
                    Object vip1 = new JSONTokener(vip).nextValue();
                    // vip an array and content an object: the vip sub-row is hidden and the item
                    // sub-row is shown.
                    if (vip1 instanceof JSONArray && content1 instanceof JSONObject) {//代表逗咖购买
                        viewHolder1.is_and_vip.setVisibility(View.GONE);
                        viewHolder1.is_and_typeName.setVisibility(View.VISIBLE);
                        String create_time = contentBean.getString("create_time");
                        // create_time is read as a long and formatted as a date; a non-numeric
                        // value throws NumberFormatException, which the JSONException catch below
                        // does not handle, so it leaves getView.
                        String dateToString = TimeUtils.getDateToStringNo(Long.parseLong(create_time), "yyyy-MM-dd HH:mm");
                        LogUtils.e("TAG", dateToString);
                        viewHolder1.time.setText(dateToString);//时间
                        String typeName = ((JSONObject) content1).getString("name");
                        String type_number = ((JSONObject) content1).getString("num");
                        // Name and quantity are joined with a multiplication sign, so name "A"
                        // with num "2" shows "A×2".
                        viewHolder1.type.setText(typeName + "×" + type_number);//课程名称
                        String sum_price = ((JSONObject) content1).getString("sum_price");
                        viewHolder1.price.setText("¥" + sum_price);//单独类型的价格
                        String sum_price1 = contentBean.getString("sum_price");
                        String order_sum_price = "¥" + sum_price1;
                        // Same two spans that getVip_price applies: the first character, the "¥",
                        // gets one style and the digits after it get the other.
                        SpannableString spannableString1 = new SpannableString(order_sum_price);
                        spannableString1.setSpan(new TextAppearanceSpan(context, R.style.vip_code_item_rate_text_style1),
                                0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString1.setSpan(new TextAppearanceSpan(context, R.style.vip_code_item_rate_text_style2),
                                1, order_sum_price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder1.sumPrice.setText(spannableString1);//总价
                    } else if (vip1 instanceof JSONObject && content1 instanceof JSONObject) {//逗咖和VIP
                        String create_time = contentBean.getString("create_time");
                        viewHolder1.is_and_vip.setVisibility(View.VISIBLE);
                        viewHolder1.is_and_typeName.setVisibility(View.VISIBLE);
                        String dateToString = TimeUtils.getDateToStringNo(Long.parseLong(create_time), "yyyy-MM-dd HH:mm");
                        viewHolder1.time.setText(dateToString);//时间
                        String typeName = ((JSONObject) content1).getString("name");
                        String type_number = ((JSONObject) content1).getString("num");
                        viewHolder1.type.setText(typeName + "×" + type_number);//课程名称
                        String sum_price = ((JSONObject) content1).getString("sum_price");
                        viewHolder1.price.setText("¥" + sum_price);//单独类型的价格
                        String sum_price1 = contentBean.getString("sum_price");
                        String vip_orice_order = "¥" + sum_price1;
                        SpannableString spannableString2 = getVip_price(vip_orice_order);
                        viewHolder1.sumPrice.setText(spannableString2);//总价
                    } else if (content1 instanceof JSONArray && vip1 instanceof JSONObject) {//开会员
                        viewHolder1.is_and_vip.setVisibility(View.VISIBLE);
                        viewHolder1.is_and_typeName.setVisibility(View.GONE);
                        String create_time = contentBean.getString("create_time");
                        String dateToString = TimeUtils.getDateToStringNo(Long.parseLong(create_time), "yyyy-MM-dd HH:mm");
                        viewHolder1.time.setText(dateToString);//时间

                        String sumuPrice = "¥" + sum_price2;
                        SpannableString spannableString3 = getVip_price(sumuPrice);
                        viewHolder1.sumPrice.setText(spannableString3);
                    }


                    // Listeners are set again on every bind, so a recycled row acts on the
                    // order_sn and position of the order it now shows.
                    viewHolder1.quxiao.setOnClickListener(new View.OnClickListener() {//删除订单
                        @Override
                        public void onClick(View v) {
                            // A new dialog view is inflated on each tap, so no state carries over
                            // between two cancel attempts.
                            final View only_view = View.inflate(context, R.layout.del_ordel, null);
                            final AlertDialog builder = new AlertDialog.Builder(context).setView(only_view).show();
                            Button give_up = (Button) only_view.findViewById(R.id.give_up);
                            Button Continue = (Button) only_view.findViewById(R.id.Continue);

                            builder.show();
                            // Dismisses only; nothing is sent and the list is unchanged.
                            give_up.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    builder.dismiss();
                                }
                            });
                            Continue.setOnClickListener(new View.OnClickListener() {//关闭订单
                                @Override
                                public void onClick(View v) {

                                    // The stored login token is sent with the request, and the
                                    // order is named by order_sn alone.
                                    String token = (String) SPUtil.get(context, "token", "");
                                    OkHttp3Utils.getInstance();
                                    Map<String, String> map = new HashMap<>();
                                    map.put("order_sn", order_sn);
                                    // The POST runs asynchronously, and its callbacks run on an
                                    // OkHttp worker thread, not the main thread.
                                    OkHttp3Utils.doPost(token, DiDiInterFace.DENT_ORDER, map, new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {

                                        }

                                        @SuppressLint("NewApi")
                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            // A response body can be read only once, so it is read
                                            // into a string and then parsed.
                                            String string = response.body().string();
                                            try {
                                                JSONObject jsonObject1 = new JSONObject(string);
                                                int code = jsonObject1.getInt("code");
                                                // Only code 200 dismisses the dialog. Any other
                                                // code, or a body that is not JSON, leaves it open.
                                                // The row's status in orderInfoEntity is set to "4"
                                                // first, so notifyDataSetChanged redraws it as a
                                                // closed order.
                                                if (code == 200) {
                                                    // context has to be an Activity for this cast;
                                                    // runOnUiThread moves the data change and
                                                    // notifyDataSetChanged onto the main thread, where
                                                    // adapter changes must happen.
                                                    Activity act = (Activity) context;
                                                    act.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                // position is the index captured when this row was
                                                                // bound, so the change goes to the entry that row
                                                                // showed at that time.
                                                                orderInfoEntity.getJSONObject(position).put("status", "4");
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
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
                    // Opens the payment screen with the order number and the order-level sum_price
                    // string, plus an int extra "stop" of 1.
                    viewHolder1.fukaum.setOnClickListener(new View.OnClickListener() {//去付款
                        @Override
                        public void onClick(View v) {
                            Intent intent2 = new Intent(context, PayMentActivity.class);
                            intent2.putExtra("order_sn", order_sn);
                            intent2.putExtra("priceSum", sum_price2);
                            intent2.putExtra("stop", 1);
                            context.startActivity(intent2);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case ITEM2:
                try {
                    JSONObject jsonObject = new JSONObject(orderJson);
                    JSONArray result = jsonObject.getJSONArray("result");
                    JSONObject contentBean = (JSONObject) result.get(position);
                    // Same lookup as the unpaid case: the row is taken from orderJson's "result"
                    // at this position, and its content and vip values are parsed by shape.
                    String content = contentBean.getString("content");
                    Object content1 = new JSONTokener(content).nextValue();
                    String vip = contentBean.getString("vip");
                    Object vip1 = new JSONTokener(vip).nextValue();
                    if (vip1 instanceof JSONArray && content1 instanceof JSONObject) {//代表逗咖购买
                        // A source of "3" hides the course button and its divider line; both are
                        // set in each direction so a recycled row does not keep the other state.
                        String source = ((JSONObject) content1).getString("source");
                        if (source.equals("3")) {
                            viewHolder2.liner_view.setVisibility(View.GONE);
                            viewHolder2.goCoures.setVisibility(View.GONE);
                        } else {
                            viewHolder2.liner_view.setVisibility(View.VISIBLE);
                            viewHolder2.goCoures.setVisibility(View.VISIBLE);
                        }
                        viewHolder2.is_and_vip.setVisibility(View.GONE);
                        viewHolder2.is_and_typeName.setVisibility(View.VISIBLE);
                        String create_time = contentBean.getString("create_time");
                        String dateToString = TimeUtils.getDateToStringNo(Long.parseLong(create_time), "yyyy-MM-dd HH:mm");
                        viewHolder2.time.setText(dateToString);//时间
                        String typeName = ((JSONObject) content1).getString("name");
                        String type_number = ((JSONObject) content1).getString("num");
                        viewHolder2.type.setText(typeName + "×" + type_number);//课程名称
                        String sum_price = ((JSONObject) content1).getString("sum_price");
                        // Unlike the unpaid layout, this price text has a space after the "¥"
                        // sign.
                        viewHolder2.price.setText("¥ " + sum_price);//单独类型的价格
                        String sum_price1 = contentBean.getString("sum_price");
                        String to_be_user_price = "¥" + sum_price1;
                        SpannableString spannableString1 = getVip_price(to_be_user_price);
                        viewHolder2.sumPrice.setText(spannableString1);//总价
                    } else if (vip1 instanceof JSONObject && content1 instanceof JSONObject) {//逗咖和VIP
                        String source = ((JSONObject) content1).getString("source");

                        if (source.equals("3")) {
                            viewHolder2.liner_view.setVisibility(View.GONE);
                            viewHolder2.goCoures.setVisibility(View.GONE);
                        } else {
                            viewHolder2.liner_view.setVisibility(View.VISIBLE);
                            viewHolder2.goCoures.setVisibility(View.VISIBLE);
                        }


                        String create_time = contentBean.getString("create_time");
                        viewHolder2.is_and_vip.setVisibility(View.VISIBLE);
                        viewHolder2.is_and_typeName.setVisibility(View.VISIBLE);
                        String dateToString = TimeUtils.getDateToStringNo(Long.parseLong(create_time), "yyyy-MM-dd HH:mm");
                        viewHolder2.time.setText(dateToString);//时间
                        String typeName = ((JSONObject) content1).getString("name");
                        String type_number = ((JSONObject) content1).getString("num");
                        viewHolder2.type.setText(typeName + "×" + type_number);//课程名称
                        String sum_price = ((JSONObject) content1).getString("sum_price");
                        viewHolder2.price.setText("¥ " + sum_price);//单独类型的价格
                        String sum_price1 = contentBean.getString("sum_price");
                        String to_be_price = "¥" + sum_price1;
                        SpannableString spannableString2 = getVip_price(to_be_price);
                        viewHolder2.sumPrice.setText(spannableString2);//总价
                    } else if (content1 instanceof JSONArray && vip1 instanceof JSONObject) {//开会员
                        viewHolder2.is_and_vip.setVisibility(View.VISIBLE);
                        viewHolder2.is_and_typeName.setVisibility(View.GONE);
                        viewHolder2.time.setText(TimeUtils.getDateToStringNo(Long.parseLong(contentBean.getString("create_time")), "yyyy-MM-dd HH:mm"));//时间

                        String sumuPrice = "¥365";
                        SpannableString spannableString3 = getVip_price(sumuPrice);
                        viewHolder2.sumPrice.setText(spannableString3);
                    }

                    // Set in every branch, including the membership one; it opens
                    // ShowContentActivity with an int extra "id" of 1.
                    viewHolder2.goCoures.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShowContentActivity.class);
                            intent.putExtra("id", 1);
                            context.startActivity(intent);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case ITEM3:
                try {
                    // Completed rows are bound the same way as the other cases, but set no click
                    // listeners.
                    JSONObject jsonObject = new JSONObject(orderJson);
                    JSONArray result = jsonObject.getJSONArray("result");
                    JSONObject contentBean = (JSONObject) result.get(position);
                    String content = contentBean.getString("content");
                    Object content1 = new JSONTokener(content).nextValue();
                    String vip = contentBean.getString("vip");
                    Object vip1 = new JSONTokener(vip).nextValue();
                    if (vip1 instanceof JSONArray && content1 instanceof JSONObject) {//代表逗咖购买
                        viewHolder3.is_and_vip.setVisibility(View.GONE);
                        viewHolder3.is_and_typeName.setVisibility(View.VISIBLE);
                        String create_time = contentBean.getString("create_time");
                        String dateToString = TimeUtils.getDateToStringNo(Long.parseLong(create_time), "yyyy-MM-dd HH:mm");
                        viewHolder3.time.setText(dateToString);//时间
                        String typeName = ((JSONObject) content1).getString("name");
                        String type_number = ((JSONObject) content1).getString("num");
                        viewHolder3.type.setText(typeName + "×" + type_number);//课程名称
                        String sum_price = ((JSONObject) content1).getString("sum_price");
                        viewHolder3.price.setText("¥ " + sum_price);//单独类型的价格
                        String sum_price1 = contentBean.getString("sum_price");
                        String complet_price = "¥" + sum_price1;
                        SpannableString Sumprice = getVip_price(complet_price);
                        viewHolder3.sumPrice.setText(Sumprice);//总价


                    } else if (vip1 instanceof JSONObject && content1 instanceof JSONObject) {//逗咖和VIP
                        String create_time = contentBean.getString("create_time");
                        viewHolder3.is_and_vip.setVisibility(View.VISIBLE);
                        viewHolder3.is_and_typeName.setVisibility(View.VISIBLE);
                        String dateToString = TimeUtils.getDateToStringNo(Long.parseLong(create_time), "yyyy-MM-dd HH:mm");
                        viewHolder3.time.setText(dateToString);//时间
                        String typeName = ((JSONObject) content1).getString("name");
                        String type_number = ((JSONObject) content1).getString("num");
                        viewHolder3.type.setText(typeName + "×" + type_number);//课程名称
                        String sum_price = ((JSONObject) content1).getString("sum_price");
                        viewHolder3.price.setText("¥ " + sum_price);//单独类型的价格
                        String sum_price1 = contentBean.getString("sum_price");
                        String complet_price = "¥" + sum_price1;
                        SpannableString Sumprice = getVip_price(complet_price);
                        viewHolder3.sumPrice.setText(Sumprice);//总价
                    } else if (content1 instanceof JSONArray && vip1 instanceof JSONObject) {//开会员
                        viewHolder3.is_and_vip.setVisibility(View.VISIBLE);
                        viewHolder3.is_and_typeName.setVisibility(View.GONE);
                        viewHolder3.time.setText(TimeUtils.getDateToStringNo(Long.parseLong(contentBean.getString("create_time")), "yyyy-MM-dd HH:mm"));//时间

                        String sumuPrice = "¥365";
                        SpannableString spannableString3 = getVip_price(sumuPrice);
                        viewHolder3.sumPrice.setText(spannableString3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case ITEM4:
                try {
                    // Closed rows also show a button that opens the item's detail screen.
                    JSONObject jsonObject = new JSONObject(orderJson);
                    JSONArray result = jsonObject.getJSONArray("result");
                    JSONObject contentBean = (JSONObject) result.get(position);
                    String content = contentBean.getString("content");
                    Object content1 = new JSONTokener(content).nextValue();
                    String vip = contentBean.getString("vip");
                    Object vip1 = new JSONTokener(vip).nextValue();
                    contentBean.getString("order_sn");
                    if (vip1 instanceof JSONArray && content1 instanceof JSONObject) {//代表逗咖购买
                        // The button container and its divider are set visible here because the
                        // membership branch hides them, and a recycled row would otherwise keep
                        // them hidden.
                        viewHolder4.relativeLayout.setVisibility(View.VISIBLE);
                        viewHolder4.view.setVisibility(View.VISIBLE);
                        viewHolder4.is_and_vip.setVisibility(View.GONE);
                        viewHolder4.is_and_typeName.setVisibility(View.VISIBLE);
                        String create_time = contentBean.getString("create_time");
                        String dateToString = TimeUtils.getDateToStringNo(Long.parseLong(create_time), "yyyy-MM-dd HH:mm");
                        viewHolder4.time.setText(dateToString);//时间
                        String typeName = ((JSONObject) content1).getString("name");
                        String type_number = ((JSONObject) content1).getString("num");
                        // source and sid come from the content object and are captured by the
                        // listener below, then passed to DetailsActivity as "source" and "id".
                        final String source = ((JSONObject) content1).getString("source");
                        final String sid = ((JSONObject) content1).getString("sid");
                        viewHolder4.type.setText(typeName + "×" + type_number);//课程名称
                        String sum_price = ((JSONObject) content1).getString("sum_price");
                        viewHolder4.price.setText("¥" + sum_price);//单独类型的价格
                        String sum_price1 = contentBean.getString("sum_price");
                        String complet_price = "¥" + sum_price1;
                        SpannableString Sumprice = getVip_price(complet_price);
                        viewHolder4.sumPrice.setText(Sumprice);//总价

                        viewHolder4.again.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, DetailsActivity.class);
                                intent.putExtra("source", source);
                                intent.putExtra("id", sid);
                                context.startActivity(intent);
                            }
                        });
                    } else if (vip1 instanceof JSONObject && content1 instanceof JSONObject) {//逗咖和VIP
                        viewHolder4.relativeLayout.setVisibility(View.VISIBLE);
                        viewHolder4.view.setVisibility(View.VISIBLE);
                        String create_time = contentBean.getString("create_time");
                        viewHolder4.is_and_vip.setVisibility(View.VISIBLE);
                        viewHolder4.is_and_typeName.setVisibility(View.VISIBLE);
                        String dateToString = TimeUtils.getDateToStringNo(Long.parseLong(create_time), "yyyy-MM-dd HH:mm");
                        viewHolder4.time.setText(dateToString);//时间
                        String typeName = ((JSONObject) content1).getString("name");
                        String type_number = ((JSONObject) content1).getString("num");
                        final String source = ((JSONObject) content1).getString("source");
                        final String sid = ((JSONObject) content1).getString("sid");
                        viewHolder4.type.setText(typeName + "×" + type_number);//课程名称
                        String sum_price = ((JSONObject) content1).getString("sum_price");
                        viewHolder4.price.setText("¥" + sum_price);//单独类型的价格
                        String sum_price1 = contentBean.getString("sum_price");
                        String complet_price = "¥" + sum_price1;
                        SpannableString Sumprice = getVip_price(complet_price);
                        viewHolder4.sumPrice.setText(Sumprice);//总价

                        viewHolder4.again.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, DetailsActivity.class);
                                intent.putExtra("source", source);
                                intent.putExtra("id", sid);
                                context.startActivity(intent);
                            }
                        });
                    } else if (content1 instanceof JSONArray && vip1 instanceof JSONObject) {//开会员
                        viewHolder4.is_and_vip.setVisibility(View.VISIBLE);
                        viewHolder4.is_and_typeName.setVisibility(View.GONE);
                        viewHolder4.time.setText(TimeUtils.getDateToStringNo(Long.parseLong(contentBean.getString("create_time")), "yyyy-MM-dd HH:mm"));//时间

                        String sumuPrice = "¥365";
                        SpannableString spannableString3 = getVip_price(sumuPrice);
                        viewHolder4.sumPrice.setText(spannableString3);

                        viewHolder4.relativeLayout.setVisibility(View.GONE);
                        viewHolder4.view.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }


        // getItemViewType only returns 0 to 3, so one of the inflate cases always ran and
        // convertView is never null here.
        return convertView;
    }

    /**
     * Styles the first character with one text style and the rest with another; for "¥128" that is
     * "¥" at indexes 0 to 1 and "128" at 1 to 4. The input needs at least one character, or
     * setSpan throws IndexOutOfBoundsException; callers always put "¥" first.
     */
    public SpannableString getVip_price(String sum_price1) {
        SpannableString spannableString1 = new SpannableString(sum_price1);
        spannableString1.setSpan(new TextAppearanceSpan(context, R.style.vip_code_item_rate_text_style1),
                0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new TextAppearanceSpan(context, R.style.vip_code_item_rate_text_style2),
                1, sum_price1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString1;
    }


    /**
     * Caches the unpaid row's views so findViewById runs once per inflated row, not on every bind;
     * quxiao cancels the order and fukaum starts payment.
     */
    public class ViewHolder1 {
        RelativeLayout is_and_typeName;
        RelativeLayout is_and_vip;
        TextView price;
        TextView sumPrice;
        TextView time;

        TextView quxiao;
        TextView fukaum;
        TextView type;
    }

    /**
     * Pending row views; goCoures and liner_view are hidden together when the content source is
     * "3".
     */
    public class ViewHolder2 {
        RelativeLayout is_and_typeName;
        RelativeLayout is_and_vip;
        TextView price;
        TextView sumPrice;
        TextView time;
        TextView type;
        TextView goCoures;
        View liner_view;
    }

    /**
     * Completed row views; it holds only display fields because this layout gets no listeners.
     */
    public class ViewHolder3 {
        RelativeLayout is_and_typeName;
        RelativeLayout is_and_vip;
        TextView price;
        TextView sumPrice;
        TextView time;
        TextView type;
    }


    /**
     * Closed row views; again opens the detail screen, and view and relativeLayout are hidden
     * together for membership-only orders.
     */
    public class ViewHolder4 {
        RelativeLayout is_and_typeName;
        RelativeLayout is_and_vip;
        TextView price;
        TextView sumPrice;
        TextView time;
        TextView type;
        TextView again;
        View view;
        RelativeLayout relativeLayout;
    }
}

/*
 * Binds completed-order rows of a list widget to entries stored as JSON, one row per entry.
 * getView parses jsonString again for each row and takes the entry at that position in its
 * "result" array. Its "content" and "vip" fields are strings of JSON text, and whether each
 * decodes to an object or an array picks which rows are visible and which fields are filled. The
 * row count comes from dataJsonArr, so that array must not be longer than "result". Rows have no
 * click action, and getCompleteprice styles the total.
 */
package com.galsalia.didi.adapter.order;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.utils.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CompleteOrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * Parsed again for every row, and it supplies the content of each row.
     */
    private String jsonString;
    /**
     * Only sets the row count and backs getItem.
     */
    private JSONArray dataJsonArr;
    private LayoutInflater inflater;


    public CompleteOrderAdapter(Context context, String jsonString, JSONArray dataJsonArr) {
        this.jsonString = jsonString;
        this.context = context;
        this.dataJsonArr = dataJsonArr;
    }

    @Override
    public int getCount() {
        // Every position below this count must also exist in the "result" array of jsonString.
        // Otherwise result.get throws JSONException, which is caught, and the row is left
        // unfilled.
        return dataJsonArr.length();
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        try {
            item = dataJsonArr.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null when the index has no value, because the JSONException is caught.
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = LayoutInflater.from(context);
        ViewHolder viewHolder;
        // Looks up the child views only when a new view is inflated. A recycled row brings its
        // ViewHolder back through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_complent_item,parent,false);
            viewHolder.time = (TextView) convertView.findViewById(R.id.order_complent_time);
            viewHolder.type = (TextView) convertView.findViewById(R.id.order_complent_name);
            viewHolder.price = (TextView) convertView.findViewById(R.id.order_complent_price);
            viewHolder.sumPrice = (TextView) convertView.findViewById(R.id.order_complent_sunPrice);

            viewHolder.is_and_typeName = (RelativeLayout) convertView.findViewById(R.id.order_complent_isType_liner);
            viewHolder.is_and_vip = (RelativeLayout) convertView.findViewById(R.id.order_complent_isVip_liner);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            // A missing key anywhere below goes to the catch, and a recycled row then keeps its
            // earlier content. A non-numeric create_time throws NumberFormatException, which this
            // catch does not handle.
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray result = jsonObject.getJSONArray("result");

            JSONObject contentBean = (JSONObject) result.get(position);

            //二级子Json contentBean的部分解析
            Object content = new JSONTokener(contentBean.getString("content")).nextValue();
            // A type pair other than the three handled below, such as two arrays, matches no
            // branch and leaves the row as it was.
            Object vip = new JSONTokener(contentBean.getString("vip")).nextValue();

            // Array vip with object content: the vip row is hidden and the item row is shown.
            if (vip instanceof JSONArray && content instanceof JSONObject){
                viewHolder.is_and_vip.setVisibility(View.GONE);
                viewHolder.is_and_typeName.setVisibility(View.VISIBLE);

                String create_time = contentBean.getString("create_time");
                // Only this branch includes seconds in the time. The other two branches show hours
                // and minutes.
                String dateToString = TimeUtils.getDateToStringNo(Long.parseLong(create_time), "yyyy-MM-dd HH:mm:ss");
                viewHolder.time.setText(dateToString);

                String name = ((JSONObject)content).getString("name");
                String num = ((JSONObject)content).getString("num");
                // For example, name Tea and num 2 are shown as Tea×2.
                viewHolder.type.setText(name + "×" + num);

                String sum_price = ((JSONObject)content).getString("sum_price");
                viewHolder.price.setText("¥" + sum_price);

                // The total comes from the entry's own sum_price, and the price above comes from
                // the sum_price inside content.
                String sum_price1 = contentBean.getString("sum_price");
                String complete_price = "¥" + sum_price1;
                SpannableString completeprice = getCompleteprice(complete_price);
                viewHolder.sumPrice.setText(completeprice);

            }else if(vip instanceof JSONObject && content instanceof JSONObject){

                // Object vip with object content: the item row and the vip row are both shown.
                String create_time = contentBean.getString("create_time");
                viewHolder.is_and_vip.setVisibility(View.VISIBLE);
                viewHolder.is_and_typeName.setVisibility(View.VISIBLE);

                String dateToString = TimeUtils.getDateToStringNo(Long.parseLong(create_time), "yyyy-MM-dd HH:mm");
                viewHolder.time.setText(dateToString);

                String name = ((JSONObject)content).getString("name");
                String num = ((JSONObject)content).getString("num");
                viewHolder.type.setText(name + "×" + num);

                String sum_price = ((JSONObject)content).getString("sum_price");
                viewHolder.price.setText("¥" + sum_price);

                String sum_price1 = contentBean.getString("sum_price");
                String complete_price = "¥" + sum_price1;
                SpannableString completeprice = getCompleteprice(complete_price);
                viewHolder.sumPrice.setText(completeprice);

            }else if (content instanceof JSONArray && vip instanceof JSONObject){
                // Array content with object vip: the item row is hidden and only the time and the
                // total are filled.
                viewHolder.is_and_vip.setVisibility(View.VISIBLE);
                viewHolder.is_and_typeName.setVisibility(View.GONE);
                viewHolder.time.setText(TimeUtils.getDateToStringNo(Long.parseLong(contentBean.getString("create_time")), "yyyy-MM-dd HH:mm"));

                // The total is fixed text here, not read from the entry.
                String complete_price = "¥365";
                SpannableString completeprice = getCompleteprice(complete_price);
                viewHolder.sumPrice.setText(completeprice);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public SpannableString getCompleteprice(String sum_price){
        // The first character, the ¥ every caller adds at the start, gets style1, and the rest
        // gets style2. For ¥365 the spans are [0,1) and [1,4).
        SpannableString rate = new SpannableString(sum_price);
        rate.setSpan(new TextAppearanceSpan (context,R.style.vip_code_item_rate_text_style1), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rate.setSpan(new TextAppearanceSpan (context,R.style.vip_code_item_rate_text_style2), 1, sum_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return rate;
    }

    /**
     * Child views of one row, kept in the row's tag so the lookups happen once for each inflated
     * view.
     */
    public class ViewHolder {
        TextView time, type, price, sumPrice;
        RelativeLayout is_and_typeName;
        RelativeLayout is_and_vip;
    }
}

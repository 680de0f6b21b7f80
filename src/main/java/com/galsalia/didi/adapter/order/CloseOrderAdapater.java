/*
 * Binds rows of a list widget to order entries stored as JSON, one row per entry. getView parses
 * jsonString again on every call and takes the entry at the row's position in its "result" array.
 * It decodes the entry's "content" and "vip" fields, each a string of JSON text, and whether each
 * is an object or an array decides which parts of the row are filled or hidden. The row count
 * comes from dataJsonArr, so it must not be larger than the length of "result". Views are reused
 * through ViewHolder, and getClooseprice styles the total price.
 */
package com.galsalia.didi.adapter.order;

import android.content.Context;
import android.content.Intent;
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
import com.galsalia.didi.activity.DetailsActivity;
import com.galsalia.didi.utils.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CloseOrderAdapater extends BaseAdapter {
    private Context context;
    /**
     * Holds the full response text. getView parses it for every row instead of reading
     * dataJsonArr.
     */
    private String jsonString;
    /**
     * Only sets the list size and backs getItem. The content shown in each row comes from
     * jsonString.
     */
    private JSONArray dataJsonArr;
    /**
     * Assigned in getView, so it stays null until the first row is bound.
     */
    private LayoutInflater inflater;


    public CloseOrderAdapater(Context context, String jsonString, JSONArray dataJsonArr) {
        this.jsonString = jsonString;
        this.context = context;
        this.dataJsonArr = dataJsonArr;
    }

    @Override
    public int getCount() {
        // Every position below this count must also exist in the "result" array of jsonString.
        // Otherwise result.get throws JSONException, which is caught, and the row is not filled.
        return dataJsonArr.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the index has no value, because the JSONException
        // is caught.
        Object item = null;
        try {
            item = dataJsonArr.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater = LayoutInflater.from(context);
        ViewHolder viewHolder;
        // Inflates the layout and looks up the child views only for a new row. A recycled row gets
        // its ViewHolder back from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_close_item,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.time = (TextView) convertView.findViewById(R.id.order_close_time);
            viewHolder.type = (TextView) convertView.findViewById(R.id.order_close_name);
            viewHolder.price = (TextView) convertView.findViewById(R.id.order_close_price);
            viewHolder.sumPrice = (TextView) convertView.findViewById(R.id.order_close_priceSum);
            viewHolder.is_and_typeName = (RelativeLayout) convertView.findViewById(R.id.order_close_isType_liner);
            viewHolder.is_and_vip = (RelativeLayout) convertView.findViewById(R.id.order_close_isVip_liner);
            viewHolder.again = (TextView) convertView.findViewById(R.id.order_close_again_btn);
            viewHolder.btn_relative = (RelativeLayout) convertView.findViewById(R.id.cloose_btn);
            viewHolder.view = convertView.findViewById(R.id.cloose_liner);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            // If any key below is missing, JSONException goes to the catch, and the row keeps
            // whatever a recycled view showed before.
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray result = jsonObject.getJSONArray("result");

            JSONObject contentBean = (JSONObject) result.get(position);

            //二级子Json contentBean的部分解析
            Object content = new JSONTokener(contentBean.getString("content")).nextValue();
            // Both fields hold JSON text, so nextValue returns a JSONObject or a JSONArray, and
            // the pair of types picks one of three layouts. Any other pair, such as two arrays,
            // matches no branch and leaves the row's views as they were.
            Object vip = new JSONTokener(contentBean.getString("vip")).nextValue();

            // Array vip with object content: the item row is shown and the vip row is hidden. Each
            // branch sets every visibility it uses, because the views may be recycled.
            if (vip instanceof JSONArray && content instanceof JSONObject){
                viewHolder.view.setVisibility(View.VISIBLE);
                viewHolder.btn_relative.setVisibility(View.VISIBLE);
                final String source = ((JSONObject) content).getString("source");
                final String sid = ((JSONObject) content).getString("sid");

                viewHolder.is_and_vip.setVisibility(View.GONE);
                viewHolder.is_and_typeName.setVisibility(View.VISIBLE);

                // Long.parseLong throws NumberFormatException on non-numeric text, and the
                // JSONException catch does not handle it.
                long create_time = Long.parseLong(contentBean.getString("create_time"));
                String dateToString = TimeUtils.getDateToString(create_time, "yyyy-MM-dd HH:mm");
                viewHolder.time.setText(dateToString);

                String name = ((JSONObject)content).getString("name");
                String num = ((JSONObject)content).getString("num");
                // For example, name Tea and num 2 are shown as Tea×2.
                viewHolder.type.setText(name + "×" + num);

                String sum_price = ((JSONObject)content).getString("sum_price");
                viewHolder.price.setText("¥" + sum_price);

                // The total uses the entry's own sum_price, while the price above uses the
                // sum_price inside content.
                String sum_price1 = contentBean.getString("sum_price");
                String clooes_price = "¥" + sum_price1;
                SpannableString clooseprice = getClooseprice(clooes_price);
                viewHolder.sumPrice.setText(clooseprice);

                // The listener is replaced on every bind, so a recycled row opens the entry it
                // shows now. source and sid are captured as final locals.
                viewHolder.again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DetailsActivity.class);
                        intent.putExtra("source",source);
                        intent.putExtra("id",sid);
                        context.startActivity(intent);
                    }
                });

            }else if(vip instanceof JSONObject && content instanceof JSONObject){

                // Object vip with object content: the same fields as the first branch, but the vip
                // row is shown as well.
                viewHolder.view.setVisibility(View.VISIBLE);
                viewHolder.btn_relative.setVisibility(View.VISIBLE);

                String create_time = contentBean.getString("create_time");
                viewHolder.is_and_vip.setVisibility(View.VISIBLE);
                viewHolder.is_and_typeName.setVisibility(View.VISIBLE);

                long create_time1 = Long.parseLong(create_time);
                String dateToString = TimeUtils.getDateToString(create_time1, "yyyy-MM-dd HH:mm");
                viewHolder.time.setText(dateToString);

                String name = ((JSONObject)content).getString("name");
                String num = ((JSONObject)content).getString("num");
                final String source = ((JSONObject)content).getString("source");
                final String sid = ((JSONObject)content).getString("sid");
                viewHolder.type.setText(name + "×" + num);

                String sum_price = ((JSONObject)content).getString("sum_price");
                viewHolder.price.setText("¥" + sum_price);

                String sum_price1 = contentBean.getString("sum_price");
                String clooes_price = "¥" + sum_price1;
                SpannableString clooseprice = getClooseprice(clooes_price);
                viewHolder.sumPrice.setText(clooseprice);

                viewHolder.again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DetailsActivity.class);
                        intent.putExtra("source",source);
                        intent.putExtra("id",sid);
                        context.startActivity(intent);
                    }
                });

            }else if (content instanceof JSONArray && vip instanceof JSONObject){
                // Array content with object vip: only the time, the vip row and the total are
                // shown. The total is the fixed text ¥365, not a field of the entry.
                viewHolder.is_and_vip.setVisibility(View.VISIBLE);
                viewHolder.is_and_typeName.setVisibility(View.GONE);
                viewHolder.time.setText(TimeUtils.getDateToString(Long.parseLong(contentBean.getString("create_time")), "yyyy-MM-dd HH:mm"));

                String clooes_price = "¥365";
                SpannableString clooseprice = getClooseprice(clooes_price);
                viewHolder.sumPrice.setText(clooseprice);

                // Hiding these views also hides the again button, so the listener left from an
                // earlier bind on a recycled row cannot be clicked.
                viewHolder.view.setVisibility(View.GONE);
                viewHolder.btn_relative.setVisibility(View.GONE);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public SpannableString getClooseprice(String sum_price){
        // The first character gets style1 and the rest gets style2. For ¥128 the spans are [0,1)
        // and [1,4). Every caller here adds ¥ at the start, so the string always has the character
        // the first span needs.
        SpannableString rate = new SpannableString(sum_price);
        rate.setSpan(new TextAppearanceSpan (context,R.style.vip_code_item_rate_text_style1), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rate.setSpan(new TextAppearanceSpan (context,R.style.vip_code_item_rate_text_style2), 1, sum_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return rate;
    }

    /**
     * Child views of one row, stored in the row's tag so findViewById runs only once for each
     * inflated view.
     */
    public class ViewHolder {
        TextView time, type, price, sumPrice;
        TextView again;//再来
        RelativeLayout is_and_typeName;
        RelativeLayout is_and_vip;
        RelativeLayout btn_relative;
        /**
         * Shown and hidden together with btn_relative.
         */
        View view;
    }
}

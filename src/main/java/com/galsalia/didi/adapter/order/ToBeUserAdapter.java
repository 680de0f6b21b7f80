/*
 * Binds to-be-used order rows of a list widget to entries stored as JSON, one row per entry. For
 * each row, getView parses jsonString again, takes the entry at that position in its "result"
 * array, and decodes the entry's "content" and "vip" JSON-text fields. Whether each field is an
 * object or an array picks the visible rows and the filled fields. When content's source is "3",
 * the course button and course_liner are hidden. The button opens ShowContentActivity. The row
 * count comes from dataJsonArr, which must not be longer than "result".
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
import com.galsalia.didi.activity.ShowContentActivity;
import com.galsalia.didi.utils.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ToBeUserAdapter extends BaseAdapter {
    private Context context;
    /**
     * Parsed again for every row, and it supplies what each row shows.
     */
    private String jsonString;
    /**
     * Only sets the row count and backs getItem.
     */
    private JSONArray dataJsonArr;
    private LayoutInflater inflater;

    public ToBeUserAdapter(Context context, String jsonString, JSONArray dataJsonArr) {
        this.jsonString = jsonString;
        this.context = context;
        this.dataJsonArr = dataJsonArr;
    }

    @Override
    public int getCount() {
        // Every position below this count must also exist in the "result" array of jsonString.
        // Otherwise result.get throws JSONException, which is caught, and the row is left partly
        // filled.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater = LayoutInflater.from(context);
        ViewHolder viewHolder;
        // Inflates the layout and finds the child views only for a new row. Recycled rows get
        // their ViewHolder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_tobeuser_item,parent,false);

            viewHolder = new ViewHolder();
            viewHolder.time = (TextView) convertView.findViewById(R.id.to_beuser_prder_time);
            viewHolder.type = (TextView) convertView.findViewById(R.id.to_beuser_prder_typeName);
            viewHolder.price = (TextView) convertView.findViewById(R.id.to_beuser_prder_price);
            viewHolder.sumPrice = (TextView) convertView.findViewById(R.id.to_beuser_prder_sunPrice);

            viewHolder.is_and_typeName = (RelativeLayout) convertView.findViewById(R.id.to_beuser_prder_IsType_Liner);
            viewHolder.is_and_vip = (RelativeLayout) convertView.findViewById(R.id.to_beuser_prder_IsVip_Liner);

            viewHolder.goCoures = (TextView) convertView.findViewById(R.id.to_beuser_prder_btn);
            viewHolder.view_liner = convertView.findViewById(R.id.course_liner);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            // A missing key goes to the catch and skips the rest of the binding, including the
            // click listener. A non-numeric create_time throws NumberFormatException, which is not
            // caught here.
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray result = jsonObject.getJSONArray("result");

            JSONObject contentBean = (JSONObject) result.get(position);

            //二级子Json contentBean的部分解析
            Object content = new JSONTokener(contentBean.getString("content")).nextValue();
            // If neither field decodes to one of the three handled type pairs, for example both
            // arrays, no branch runs and only the listener below is set.
            Object vip = new JSONTokener(contentBean.getString("vip")).nextValue();

            // Array vip with object content: the item row is shown and the vip row is hidden.
            if (vip instanceof JSONArray && content instanceof JSONObject){

               String source = ((JSONObject)content).getString("source");
                // The source is compared as a string. "3" hides the button and course_liner, and
                // any other value shows them again on a recycled row.
                if (source.equals("3")){
                    viewHolder.view_liner.setVisibility(View.GONE);
                    viewHolder.goCoures.setVisibility(View.GONE);
                }else {
                    viewHolder.view_liner.setVisibility(View.VISIBLE);
                    viewHolder.goCoures.setVisibility(View.VISIBLE);
                }
                viewHolder.is_and_vip.setVisibility(View.GONE);
                viewHolder.is_and_typeName.setVisibility(View.VISIBLE);

                String create_time = contentBean.getString("create_time");
                String dateToString = TimeUtils.getDateToStringNo(Long.parseLong(create_time), "yyyy-MM-dd HH:mm");
                viewHolder.time.setText(dateToString);

                String name = ((JSONObject)content).getString("name");
                String num = ((JSONObject)content).getString("num");
                // For example, name Tea and num 2 are shown as Tea×2.
                viewHolder.type.setText(name + "×" + num);

                String sum_price = ((JSONObject)content).getString("sum_price");
                viewHolder.price.setText("¥" + sum_price);

                // The total uses the entry's own sum_price, and the price above uses content's
                // sum_price.
                String sum_price1 = contentBean.getString("sum_price");
                String to_be_user_price = "¥" + sum_price1;
                SpannableString toBeUserprice = getToBeUserprice(to_be_user_price);
                viewHolder.sumPrice.setText(toBeUserprice);

            }else if(vip instanceof JSONObject && content instanceof JSONObject) {

                // Object vip with object content: the same source check as the first branch, and
                // both the item row and the vip row are shown.
                String source = ((JSONObject)content).getString("source");
                if (source.equals("3")){
                    viewHolder.view_liner.setVisibility(View.GONE);
                    viewHolder.goCoures.setVisibility(View.GONE);
                }else {
                    viewHolder.view_liner.setVisibility(View.VISIBLE);
                    viewHolder.goCoures.setVisibility(View.VISIBLE);
                }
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
                String to_be_user_price = "¥" + sum_price1;
                SpannableString toBeUserprice = getToBeUserprice(to_be_user_price);
                viewHolder.sumPrice.setText(toBeUserprice);

            }else if (content instanceof JSONArray && vip instanceof JSONObject){
                // Array content with object vip: there is no source to check, so the button and
                // course_liner are always shown.
                viewHolder.is_and_vip.setVisibility(View.VISIBLE);
                viewHolder.is_and_typeName.setVisibility(View.GONE);
                viewHolder.view_liner.setVisibility(View.VISIBLE);
                viewHolder.goCoures.setVisibility(View.VISIBLE);

                String create_time = contentBean.getString("create_time");
                viewHolder.time.setText(TimeUtils.getDateToStringNo(Long.parseLong(create_time), "yyyy-MM-dd HH:mm"));
                // Unlike the other two adapters' matching branch, the total here is read from the
                // entry's sum_price.
                viewHolder.sumPrice.setText(getToBeUserprice("¥" + contentBean.getString("sum_price")));
            }
            // Set after the branches, so the listener is in place whenever parsing reaches this
            // point, including when no branch matched.
            viewHolder.goCoures.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击了之后跳转页面
                    Intent intent = new Intent(context, ShowContentActivity.class);
                    // Every row passes the same int id, 1, whatever entry it shows.
                    intent.putExtra("id",1);
                    context.startActivity(intent);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public SpannableString getToBeUserprice(String sum_price){
        // The first character, the ¥ every caller adds at the start, gets style1, and the rest
        // gets style2. For ¥128 the spans are [0,1) and [1,4).
        SpannableString rate = new SpannableString(sum_price);
        rate.setSpan(new TextAppearanceSpan (context,R.style.vip_code_item_rate_text_style1), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rate.setSpan(new TextAppearanceSpan (context,R.style.vip_code_item_rate_text_style2), 1, sum_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return rate;
    }

    /**
     * Child views of one row, stored in its tag so findViewById runs once for each inflated view.
     */
    public class ViewHolder {
        TextView time, type, price, sumPrice, goCoures;
        RelativeLayout is_and_typeName;
        RelativeLayout is_and_vip;
        /**
         * Shown and hidden together with goCoures.
         */
        View view_liner;
    }
}

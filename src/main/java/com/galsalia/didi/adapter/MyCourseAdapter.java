/*
 * Shows a user's course bookings in a RecyclerView, with one card layout for each booking status.
 * getItemViewType reads each entry's status string and picks one of six view types.
 * onCreateViewHolder inflates the matching layout and wraps it in its holder. onBindViewHolder
 * then checks the holder's class to fill that card's texts and logo and to attach a click listener
 * that opens another screen. All three callbacks index the same list given to the constructor, so
 * positions, statuses and holders stay in step only while the adapter is told of every change to
 * that list.
 */
package com.galsalia.didi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.DetailsActivity;
import com.galsalia.didi.activity.GoSubscirubActivity;
import com.galsalia.didi.activity.reservationinformation.ReservationStateActivity;
import com.galsalia.didi.entity.MyCourseBean;
import com.galsalia.didi.utils.LogUtils;
import com.galsalia.didi.utils.photomanager.GlideImgManager;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter type, so onBindViewHolder receives a plain ViewHolder and
 * each branch casts it after an instanceof check on the concrete holder class.
 */
public class MyCourseAdapter extends RecyclerView.Adapter {
    /**
     * View type codes, consecutive from 0 to 5. getItemViewType returns them for status strings
     * "1" to "6", so each code equals the status number minus one; for example, status "4" gives
     * ITEM4, which is 3.
     */
    public static final int ITEM1 = 0;
    public static final int ITEM2 = ITEM1 + 1;
    public static final int ITEM3 = ITEM1 + 2;
    public static final int ITEM4 = ITEM1 + 3;
    public static final int ITEM5 = ITEM1 + 4;
    public static final int ITEM6 = ITEM1 + 5;

    /**
     * Used both to inflate the row layouts and to start every activity launched from a tapped
     * card.
     */
    private Context context;
    /**
     * The adapter keeps this list reference as given, and reads the item count, view type and
     * bound data from it by position. getItemCount calls size on it, so it must not be null.
     */
    private List<MyCourseBean.ResultBean> result;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds only the most recently inflated row; each onCreateViewHolder call overwrites it before
     * handing the new view to its holder.
     */
    private View view;

    public MyCourseAdapter(Context context, List<MyCourseBean.ResultBean> result) {
        this.result = result;
        this.context = context;
        // Built once from the context and reused for every row that is inflated.
        mLayoutInflater = LayoutInflater.from(context);
    }
    /**
     * Returns true at the first ASCII '(' or ')' and false otherwise, including for an empty
     * string; full-width brackets such as '（' are not matched. Calling length on null would throw,
     * which is why every call site checks name != null first.
     */
    private static boolean isFlag(String str){		//判断是否含有括号
        boolean flag = false;
        if(str.length()!=0){
            for(int i = 0; i<str.length(); i++) {
                if(str.charAt(i) == '(' || str.charAt(i) == ')'){
                    return true;
                }
            }
        }
        return flag;
    }
    /**
     * Inflates the layout for the type from getItemViewType, passing parent so layout params fit
     * the RecyclerView, but with attachToRoot false because RecyclerView attaches rows itself.
     * getItemViewType only returns ITEM1 to ITEM6, so one branch always matches and the holder is
     * never left null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM1) {
            view = mLayoutInflater.inflate(R.layout.go_order, parent, false);
            holder = new Item1ViewHolder(view);
        } else if (viewType == ITEM2) {
            view = mLayoutInflater.inflate(R.layout.order_center, parent, false);
            holder = new Item2ViewHolder(view);
        } else if (viewType == ITEM3) {
            view = mLayoutInflater.inflate(R.layout.already_order, parent, false);
            holder = new Item3ViewHolder(view);
        } else if (viewType == ITEM4) {
            view = mLayoutInflater.inflate(R.layout.finish, parent, false);
            holder = new Item4ViewHolder(view);
        } else if (viewType == ITEM5) {
            view = mLayoutInflater.inflate(R.layout.yueman, parent, false);
            holder = new Item5ViewHolder(view);
        } else if (viewType == ITEM6) {
            view = mLayoutInflater.inflate(R.layout.pastdue, parent, false);
            holder = new Item6ViewHolder(view);
        }
        return holder;
    }

    /**
     * Chooses the branch by holder class rather than reading the status again, so a row is filled
     * for the layout it was created with. Each branch reads the entry at position, splits the
     * name, fills the date and count texts its layout has, loads the logo and sets a click
     * listener. Values the listener needs are copied into final locals, so a tap uses the data
     * from this bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Item1ViewHolder) {//待成行
            String logo =result.get(position).getLogo();//图片
            final String s_id =result.get(position).getS_id();
            final String id =result.get(position).getId();
            String name =result.get(position).getName();
            String cname =result.get(position).getCname();
            if (name!=null){
                // A name with brackets is split on each run of bracket characters. For "Yoga(3人)"
                // the split gives ["Yoga", "3人"], so the title shows cname・Yoga and the people
                // text shows (3人). String.split drops trailing empty pieces, so "Yoga()" gives
                // only ["Yoga"] and the people text becomes "()".
                if (isFlag(name)) {
                    LogUtils.e("TAG", "有括号");
                    String rex = "[()]+";
                    String[] str = name.split(rex);
                    // Only the second piece is shown. For "a(b)c(d)" the pieces are a, b, c and d,
                    // and c and d are not displayed. A name that starts with '(' gives an empty
                    // first piece, so "(b)" shows an empty course name with people b.
                    String people =str.length > 1 ? str[1] : "";
                    String courseName =str[0];
                    LogUtils.e("TAG", people + "----" + courseName);
                    ((Item1ViewHolder) holder).go_order_info.setText(cname + "・" + courseName);
                    ((Item1ViewHolder) holder).go_order_people.setText("(" + people + ")");
                } else {
                    // Clearing the people text matters because holders are reused. Without it, a
                    // row with no brackets could keep the bracket text of the row this holder
                    // showed before.
                    LogUtils.e("TAG", "没有括号");
                    ((Item1ViewHolder) holder).go_order_info.setText(cname + "・" + name);
                    ((Item1ViewHolder) holder).go_order_people.setText("");
                }

            }

            // hour is shown for class type "2" and num for class type "1". The deadline in this
            // branch comes from create_time, not arrival_time.
            String  hour =result.get(position).getHour();//课时
            String arrival_time = result.get(position).getCreate_time();
            String class_type = result.get(position).getClass_type();
            String num =result.get(position).getNum();
            // When create_time is null the date text is not set at all.
            if (arrival_time!=null){
                ((Item1ViewHolder) holder).go_order_data.setText("请在 "+arrival_time+" 前使用");

            }

            LogUtils.e("TAG", "课程类型" + class_type);
            // equals is called on class_type itself, so the entry needs a non-null class type.
            // Values other than "1" and "2" set no count text.
            if (class_type.equals("1")) {//次卡
                ((Item1ViewHolder) holder).go_order_class.setText("剩余：" + num + " 人次");
            } else if (class_type.equals("2")) {//小时卡
                ((Item1ViewHolder) holder).go_order_class.setText("剩余："+hour+" 课时");
            }

            // The logo value is appended to a fixed server path prefix and loaded through
            // GlideImgManager's rounded-corner course loader into the card image.
            GlideImgManager.loadRoundCornerImagecourse(context, "http://www.course-booking.example/Public/" + logo, ((Item1ViewHolder) holder).go_order_img);
            ((Item1ViewHolder) holder).card_go_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//跳到去约课界面
                    // Opens GoSubscirubActivity with tag 1 plus both s_id and id. This is the only
                    // branch that sends both keys.
                    Intent intent = new Intent(context, GoSubscirubActivity.class);
                    intent.putExtra("tag", 1);
                    intent.putExtra("s_id", s_id);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof Item2ViewHolder) {//预约中
            // Same name handling as the first branch, but the texts go to the order_center views
            // of the order_center layout.
            String logo =result.get(position).getLogo();
            String name =result.get(position).getName();
            String cname =result.get(position).getCname();

            if (name!=null){
                if (isFlag(name)) {
                    String rex = "[()]+";
                    String[] str = name.split(rex);
                    String people =str.length > 1 ? str[1] : "";
                    String courseName =str[0];

                    //携带多一个字段
                    ((Item2ViewHolder) holder).order_center_info.setText(cname + "・" + courseName);
                    ((Item2ViewHolder) holder).order_center_people.setText("(" + people + ")");
                } else {
                    ((Item2ViewHolder) holder).order_center_info.setText(cname + "・" + name);
                    ((Item2ViewHolder) holder).order_center_people.setText("");
                }

            }

            String  hour =result.get(position).getHour();//课时
            String arrival_time = result.get(position).getCreate_time();
            String class_type = result.get(position).getClass_type();
            String num =result.get(position).getNum();
            // The count is set before the date here. The order has no effect because the two texts
            // go to different views.
            if (class_type.equals("1")) {//次卡
                ((Item2ViewHolder) holder).order_center_class.setText("剩余：" + num + " 人次");
            } else if (class_type.equals("2")) {//小时卡
                ((Item2ViewHolder) holder).order_center_class.setText("剩余："+hour+" 课时");
            }
            if (arrival_time!=null){
                ((Item2ViewHolder) holder).order_center_data.setText("请在 "+arrival_time+" 前使用");
            }

            // number identifies the booking for ReservationStateActivity. It is read here and
            // captured by the listener below.
            final String number =result.get(position).getNumber();
            GlideImgManager.loadRoundCornerImagecourse(context, "http://www.course-booking.example/Public/" + logo, ((Item2ViewHolder) holder).order_center_img);
            ((Item2ViewHolder) holder).card_order_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Branches for status 2, 3 and 5 all open this screen with only the number
                    // extra.
                    Intent intent = new Intent(context,ReservationStateActivity.class);//跳到预约状态界面
                    intent.putExtra("number",number );
                    context.startActivity(intent);
                }
            });

        } else if (holder instanceof Item3ViewHolder) {//已预约
            // This holder's go_order fields are bound to the _already view ids, so these writes
            // land in the already_order layout.
            String logo =result.get(position).getLogo();
            String name =result.get(position).getName();
            String cname =result.get(position).getCname();

            if (name!=null){
                if (isFlag(name)) {
                    String rex = "[()]+";
                    String[] str = name.split(rex);
                    String people =str.length > 1 ? str[1] : "";
                    String courseName =str[0];

                    ((Item3ViewHolder) holder).go_order_info.setText(cname + "・" + courseName);
                    ((Item3ViewHolder) holder).go_order_people.setText("(" + people + ")");
                } else {
                    ((Item3ViewHolder) holder).go_order_info.setText(cname + "・" + name);
                    ((Item3ViewHolder) holder).go_order_people.setText("");
                }



            }
            String  hour =result.get(position).getHour();//课时
            // Only this branch reads arrival_time instead of create_time, and it shows the value
            // without the deadline wording.
            String arrival_time = result.get(position).getArrival_time();
            String class_type = result.get(position).getClass_type();
            String num =result.get(position).getNum();
            if (class_type.equals("1")) {//次卡
                ((Item3ViewHolder) holder).go_order_class.setText("剩余：" + num + " 人次");
            } else if (class_type.equals("2")) {//小时卡
                ((Item3ViewHolder) holder).go_order_class.setText("剩余："+hour+" 课时");
            }
            if (arrival_time!=null){

                ((Item3ViewHolder) holder).go_order_data.setText(arrival_time);
            }
            GlideImgManager.loadRoundCornerImagecourse(context, "http://www.course-booking.example/Public/" + logo, ((Item3ViewHolder) holder).go_order_img);

            final String number =result.get(position).getNumber();

            ((Item3ViewHolder) holder).card_aleardy_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ReservationStateActivity.class);//跳到预约状态界面
                    intent.putExtra("number", number);
                    context.startActivity(intent);
                }
            });

        } else if (holder instanceof Item4ViewHolder) {//已完成
            // Finished cards show the name and logo like the others but have no date view of their
            // own.
            String logo =result.get(position).getLogo();
            String name =result.get(position).getName();
            String cname =result.get(position).getCname();

            if (name!=null){
                if (isFlag(name)) {
                    String rex = "[()]+";
                    String[] str = name.split(rex);
                    String people =str.length > 1 ? str[1] : "";
                    String courseName =str[0];

                    ((Item4ViewHolder) holder).go_order_info.setText(cname + "・" + courseName);
                    ((Item4ViewHolder) holder).go_order_people.setText("(" + people + ")");
                } else {
                    ((Item4ViewHolder) holder).go_order_info.setText(cname + "・" + name);
                    ((Item4ViewHolder) holder).go_order_people.setText("");
                }


            }

            // create_time goes into the class-hour view with a last-experience prefix, so finished
            // cards show no remaining count.
            String arrival_time = result.get(position).getCreate_time();
            if (arrival_time!=null){
                ((Item4ViewHolder)holder).go_order_class.setText("上次体验: "+arrival_time);
            }
            // The entry's s_id is sent under the key "id", and the class type under "source". The
            // expired branch sends the same pair to DetailsActivity.
            final String id =result.get(position).getS_id();
            final String type =result.get(position).getClass_type();
            GlideImgManager.loadRoundCornerImagecourse(context, "http://www.course-booking.example/Public/" + logo, ((Item4ViewHolder) holder).go_order_img);
            ((Item4ViewHolder) holder).card_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,DetailsActivity.class);//跳到课程详情界面
                    intent.putExtra("source",type );
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof Item5ViewHolder) {//约满
            // Full cards show the same remaining count and deadline as the first branch, but a tap
            // opens the reservation state screen by number.
            String logo =result.get(position).getLogo();
            String name =result.get(position).getName();
            String cname =result.get(position).getCname();

            if (name!=null){
                if (isFlag(name)) {
                    String rex = "[()]+";
                    String[] str = name.split(rex);
                    String people =str.length > 1 ? str[1] : "";
                    String courseName =str[0];
                    ((Item5ViewHolder) holder).go_order_info.setText(cname + "・" + courseName);
                    ((Item5ViewHolder) holder).go_order_people.setText("(" + people + ")");
                } else {
                    ((Item5ViewHolder) holder).go_order_info.setText(cname + "・" + name);
                    ((Item5ViewHolder) holder).go_order_people.setText("");
                }

            }

            String  hour =result.get(position).getHour();//课时
            String arrival_time = result.get(position).getCreate_time();
            String class_type = result.get(position).getClass_type();
            String num =result.get(position).getNum();
            // Read before the count texts are set, only the listener below uses number.
            final String number =result.get(position).getNumber();
            if (class_type.equals("1")) {//次卡
                ((Item5ViewHolder) holder).go_order_class.setText("剩余：" + num + " 人次");
            } else if (class_type.equals("2")) {//小时卡
                ((Item5ViewHolder) holder).go_order_class.setText("剩余："+hour+" 课时");
            }
            if (arrival_time!=null){
                ((Item5ViewHolder) holder).go_order_data.setText("请在 "+arrival_time+" 前使用");

            }

            GlideImgManager.loadRoundCornerImagecourse(context, "http://www.course-booking.example/Public/" + logo, ((Item5ViewHolder) holder).go_order_img);
            ((Item5ViewHolder) holder).card_yueman.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,ReservationStateActivity.class);//跳到预约状态界面
                    intent.putExtra("number",number);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof Item6ViewHolder) {//已过期
            // Expired cards read s_id and class type first for the details screen. Their layout
            // has no class-hour view, so no remaining count is shown.
            final String id =result.get(position).getS_id();
            final String type =result.get(position).getClass_type();
            String logo =result.get(position).getLogo();
            String name =result.get(position).getName();
            String cname =result.get(position).getCname();

            if (name!=null){
                if (isFlag(name)) {
                    String rex = "[()]+";
                    String[] str = name.split(rex);
                    String people =str.length > 1 ? str[1] : "";
                    String courseName =str[0];

                    ((Item6ViewHolder) holder).go_order_info.setText(cname + "・" + courseName);
                    ((Item6ViewHolder) holder).go_order_people.setText("(" + people + ")");
                } else {

                    ((Item6ViewHolder) holder).go_order_info.setText(cname + "・" + name);
                    ((Item6ViewHolder) holder).go_order_people.setText("");
                }



            }

            String  hour =result.get(position).getHour();//课时
            // Uses the same deadline wording and create_time source as the first branch; a null
            // value leaves the date text unset.
            String arrival_time = result.get(position).getCreate_time();
            if (arrival_time!=null){

                ((Item6ViewHolder) holder).go_order_data.setText("请在 "+arrival_time+" 前使用");
            }

            // Loads the logo the same way as every other branch, into the expired card's image
            // view.
            GlideImgManager.loadRoundCornerImagecourse(context, "http://www.course-booking.example/Public/" + logo, ((Item6ViewHolder) holder).go_order_img);
            ((Item6ViewHolder) holder).card_past.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,DetailsActivity.class);//跳到课程详情界面
                    intent.putExtra("source",type);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
            });

        }

    }

    /**
     * Reads the list size on every call, so the count follows the list's current contents.
     */
    @Override
    public int getItemCount() {
        return result.size();
    }

    /**
     * A null status, or any value outside "1" to "6", falls back to ITEM1. Such entries are drawn
     * as the first card type and open GoSubscirubActivity when tapped.
     */
    @Override
    public int getItemViewType(int position) {//type类型为1-待成行，2-预约中，3-已预约，4-已完成，5-约满，6-已过期
        String status =  result.get(position).getStauts();
        if (status!=null){
            if (status.equals("1")) {
                return ITEM1;
            } else if (status.equals("2")) {
                return ITEM2;
            } else if (status.equals("3")) {
                return ITEM3;
            } else if (status.equals("4")) {
                return ITEM4;
            } else if (status.equals("5")) {
                return ITEM5;
            } else if (status.equals("6")) {
                return ITEM6;
            }
        }

        return ITEM1;
    }

    /**
     * Looks up the order_center layout's views once at creation, so binding does not search the
     * hierarchy again. The fields are package-private or private, but the enclosing adapter can
     * still reach them.
     */
    public static class Item2ViewHolder extends RecyclerView.ViewHolder {
        ImageView order_center_img;
        TextView order_center_info, order_center_people, order_center_class, order_center_data;
        RelativeLayout order_center_info_btn;
        private CardView card_order_center;

        public Item2ViewHolder(View itemView) {
            super(itemView);
            order_center_img = (ImageView) itemView.findViewById(R.id.order_center_img);
            order_center_info = (TextView) itemView.findViewById(R.id.order_center_info);
            order_center_people = (TextView) itemView.findViewById(R.id.order_center_people);
            order_center_class = (TextView) itemView.findViewById(R.id.order_center_class);
            order_center_data = (TextView) itemView.findViewById(R.id.order_center_data);
            order_center_info_btn = (RelativeLayout) itemView.findViewById(R.id.order_center_info_btn);
            card_order_center= (CardView) itemView.findViewById(R.id.card_order_center);
        }
    }

    /**
     * Reuses the go_order field names but binds them to the _already ids of the already_order
     * layout.
     */
    public static class Item3ViewHolder extends RecyclerView.ViewHolder {
        ImageView go_order_img;
        TextView go_order_info, go_order_people, go_order_class, go_order_data;
        RelativeLayout go_order_btn;
        private CardView card_aleardy_order;

        public Item3ViewHolder(View itemView) {
            super(itemView);
            go_order_img = (ImageView) itemView.findViewById(R.id.go_order_img);
            go_order_info = (TextView) itemView.findViewById(R.id.tv_name_already);
            go_order_people = (TextView) itemView.findViewById(R.id.tv_people_already);
            go_order_class = (TextView) itemView.findViewById(R.id.tv_class_hour_already);
            go_order_data = (TextView) itemView.findViewById(R.id.tv_end_time_already);
            go_order_btn = (RelativeLayout) itemView.findViewById(R.id.go_order_btn);
            card_aleardy_order= (CardView) itemView.findViewById(R.id.card_aleardy_order);
        }
    }

    /**
     * Has no date field, which is why finished cards put their date into go_order_class.
     */
    public static class Item4ViewHolder extends RecyclerView.ViewHolder {
        ImageView go_order_img;
        TextView go_order_info, go_order_people, go_order_class;
        private CardView card_finish;

        public Item4ViewHolder(View itemView) {
            super(itemView);
            go_order_img = (ImageView) itemView.findViewById(R.id.go_order_img);
            go_order_info = (TextView) itemView.findViewById(R.id.tv_name_finish);
            go_order_people = (TextView) itemView.findViewById(R.id.tv_people_finish);
            go_order_class = (TextView) itemView.findViewById(R.id.tv_class_hour_finish);
            card_finish= (CardView) itemView.findViewById(R.id.card_finish);
        }
    }

    /**
     * Binds go_order fields to the ids of the yueman layout; the id names mix yuman and yueman as
     * they stand in the resources.
     */
    public static class Item5ViewHolder extends RecyclerView.ViewHolder {
        ImageView go_order_img;
        TextView go_order_info, go_order_people, go_order_class, go_order_data;
        RelativeLayout go_order_btn;
        private CardView card_yueman;


        public Item5ViewHolder(View itemView) {
            super(itemView);
            go_order_img = (ImageView) itemView.findViewById(R.id.go_order_img);
            go_order_info = (TextView) itemView.findViewById(R.id.tv_name_yuman);
            go_order_people = (TextView) itemView.findViewById(R.id.tv_people_yuman);
            go_order_class = (TextView) itemView.findViewById(R.id.tv_class_hour_yueman);
            go_order_data = (TextView) itemView.findViewById(R.id.tv_end_time_yueman);
            go_order_btn = (RelativeLayout) itemView.findViewById(R.id.go_order_btn);
            card_yueman= (CardView) itemView.findViewById(R.id.card_yueman);
        }
    }

    /**
     * Has no class-hour field, so the expired branch sets only the name, people, date and logo.
     */
    public static class Item6ViewHolder extends RecyclerView.ViewHolder {
        ImageView go_order_img;
        TextView go_order_info, go_order_people, go_order_data;
        RelativeLayout go_order_btn;
        private CardView card_past;

        public Item6ViewHolder(View itemView) {
            super(itemView);
            go_order_img = (ImageView) itemView.findViewById(R.id.go_order_img);
            go_order_info = (TextView) itemView.findViewById(R.id.tv_name_past);
            go_order_people = (TextView) itemView.findViewById(R.id.tv_people_past);
            go_order_data = (TextView) itemView.findViewById(R.id.tv_end_time_past);
            go_order_btn = (RelativeLayout) itemView.findViewById(R.id.go_order_btn);
            card_past= (CardView) itemView.findViewById(R.id.card_past);
        }
    }

    //待成行
    private class Item1ViewHolder extends RecyclerView.ViewHolder {
        ImageView go_order_img;
        TextView go_order_info, go_order_people, go_order_class, go_order_data;
        RelativeLayout go_order_btn;
        private CardView card_go_order;

        /**
         * Unlike the other holders this is a non-static inner class, so each instance keeps a
         * reference to the adapter. Its view ids match the go_order layout names directly.
         */
        public Item1ViewHolder(View itemView) {
            super(itemView);
            go_order_img = (ImageView) itemView.findViewById(R.id.go_order_img);
            go_order_info = (TextView) itemView.findViewById(R.id.go_order_info);
            go_order_people = (TextView) itemView.findViewById(R.id.go_order_people);
            go_order_class = (TextView) itemView.findViewById(R.id.go_order_class);
            go_order_data = (TextView) itemView.findViewById(R.id.go_order_data);
            go_order_btn = (RelativeLayout) itemView.findViewById(R.id.go_order_btn);
            card_go_order= (CardView) itemView.findViewById(R.id.card_go_order);
        }
    }
}

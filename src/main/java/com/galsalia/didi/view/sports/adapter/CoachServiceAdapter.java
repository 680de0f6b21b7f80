/*
 * Serves a two-page pager titled "他的服务" and "用户评价", using views the caller builds in advance and
 * passes in viewList. instantiateItem attaches the existing view for a position and returns that
 * view as the page key, and destroyItem detaches it. Each time page 0 is instantiated, a click
 * handler is attached to its inner service list. A click first checks the login flag, then the
 * "isNumber" preference, and opens the login, membership card or purchase screen.
 */
package com.galsalia.didi.view.sports.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galsalia.didi.R;
import com.galsalia.didi.base.ItemClickHelper;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.model.play.NewCoachServiceBean;
import com.galsalia.didi.model.play.NewFacilityDetitalBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.pay.BuyDaWeiActivity;
import com.galsalia.didi.view.pay.BuyDiCardActivity;

import java.util.ArrayList;
import java.util.List;

public class CoachServiceAdapter extends PagerAdapter {
    /**
     * Despite its name, this holds the service list. Click positions from the inner list index
     * into it, so it must be in the same order as the list that list shows.
     */
    private List<NewCoachServiceBean.ResultBean.ListBean> s_id;
    private String      vid,cid,coachName;
    private Context                     context;
    /**
     * getCount returns this array's length, 2, so viewList must hold at least two views.
     */
    private String[]                    titles    = {"他的服务", "用户评价"};
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private ArrayList<View>             viewList  = new ArrayList<>();
    private List<NewFacilityDetitalBean.ResultBean.ListBean> list;
    private Intent intent;

    public CoachServiceAdapter(Context context, ArrayList<View> viewList,List<NewCoachServiceBean.ResultBean.ListBean> s_id,String vid,String cid,String coachName) {
        this.context = context;
        this.viewList = viewList;
        this.s_id = s_id;
        this.vid = vid;
        this.cid = cid;
        this.coachName = coachName;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, so a view matches its key only when they are the same
        // object.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getItemPosition(Object object) {

        // The PagerAdapter default is POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild
        // existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached, not discarded. instantiateItem adds the same view from
        // viewList back later.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        if (position==0){
            RecyclerView lv_service = (RecyclerView) view.findViewById(R.id.lv_service);

            // By this point lv_service must already have a CoachServicesAdapter set; any other
            // adapter makes this cast fail.
            final CoachServicesAdapter adapter = (CoachServicesAdapter) lv_service.getAdapter();
            adapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Login is checked when the item is clicked, not when the page is built, so a
                    // later login takes effect.
                    boolean isLogin = SharedPreferencesUtil.getInstance(context).getBoolean("isLogin", false);
                    if (isLogin){
                        String isNumber = (String) SPUtils.get(context, "isNumber", "0");
                        // A user who is logged in but whose flag is anything other than "1",
                        // including the default "0", is sent to buy a card instead.
                        if (isNumber.equals("1")){
                            Intent intent = new Intent(context, BuyDaWeiActivity.class);
                            intent.putExtra("sid", s_id.get(position).getS_id());
                            intent.putExtra("number", s_id.get(position).getNumber());
                            intent.putExtra("coach_name", coachName);
                            intent.putExtra("cid", cid);
                            intent.putExtra("vid", vid);
                            // Tags the purchase as coming from the coach page; the practice list
                            // sends "6".
                            intent.putExtra("source", "4");
                            intent.putExtra("price", s_id.get(position).getPrice());
                            intent.putExtra("style", "");
                            context.startActivity(intent);

                        } else {
                            ToastUtils.showToast(context, "您不是Di卡会员，请购买！");
                            context.startActivity(new Intent(context, BuyDiCardActivity.class));
                        }
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }

                }
            });

        }

        // The view must not still be attached to another parent here, because addView would then
        // throw.
        container.addView(view);
        return view;
    }

}

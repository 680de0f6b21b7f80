/*
 * Pages a fixed pair of prebuilt views under two titles and wires taps on the first page's service
 * list to navigation. instantiateItem adds the caller's view for a position to the container and
 * destroyItem removes it, so views are reused rather than inflated. A tap on a service row reads
 * the stored login flag: logged-out users go to the login screen, logged-in users get a screen
 * chosen by the row's name, with the venue id attached as "vid".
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
import com.galsalia.didi.model.play.NewFacilityDetitalBean;
import com.galsalia.didi.view.home.activity.GoToExperience;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.sports.activity.FacilityFragmentActivity;
import com.galsalia.didi.view.sports.activity.SelectCoachActivity;
import com.galsalia.didi.view.sports.activity.SelectExerciseActivity;

import java.util.ArrayList;
import java.util.List;

public class ServiceOrAssessAdapter extends PagerAdapter {
    private Context context;
    /**
     * The page count comes from this array, so viewList needs at least two entries.
     */
    private String titles[] = {"场馆服务","用户评价"};
    private ArrayList<View> viewList = new ArrayList<>();
    private List<NewFacilityDetitalBean.ResultBean.ListBean> list;
    private String venueId;
    /**
     * Shared across taps; each tap assigns a new intent before it is used.
     */
    private Intent intent;

    public ServiceOrAssessAdapter(Context context, ArrayList<View> viewList, List<NewFacilityDetitalBean.ResultBean.ListBean> list, String venueId) {
        this.context = context;
        this.viewList = viewList;
        this.list = list;
        this.venueId = venueId;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own view, which is what instantiateItem returns.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        // Only page 0 gets the click wiring; its RecyclerView must already hold a
        // FacilityServiceAdapter, because the cast and the listener call rely on it.
        if(position == 0){
            final RecyclerView lv_service = (RecyclerView) view.findViewById(R.id.lv_service);
            FacilityServiceAdapter adapter = (FacilityServiceAdapter) lv_service.getAdapter();
            adapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Reads the login flag on each tap, with false when it was never saved.
                    boolean isLogin = SharedPreferencesUtil.getInstance(context).getBoolean("isLogin", false);
                    NewFacilityDetitalBean.ResultBean.ListBean listBean = list.get(position);
                    String name = listBean.getName();
                    if(isLogin){
                        // Exact labels pick the target: the first two labels open their screens
                        // with only the venue id, while the third label and any other name also
                        // pass the row's s_id as "sid".
                        if(name.equals("订场")){
                            intent = new Intent(context, FacilityFragmentActivity.class);
                        }else if(name.equals("套课")){
                            intent = new Intent(context, SelectCoachActivity.class);
                        }else if("精选推荐".equals(name)){
                            intent = new Intent(context, SelectExerciseActivity.class);
                            intent.putExtra("sid",listBean.getS_id());
                        }else{
                            intent = new Intent(context, GoToExperience.class);
                            intent.putExtra("sid",listBean.getS_id());
                        }
                        intent.putExtra("vid",venueId);
                        context.startActivity(intent);
                    }else{
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
        }
        // Paired with destroyItem, which removes this same view when the page leaves.
        container.addView(view);
        return view;
    }
}

/*
 * Turns the tab list into pager pages: each position gets a new GolfFragment carrying that tab's
 * id under "c_id", and the page title is the tab's name.
 */
package com.galsalia.didi.view.main.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galsalia.didi.model.PlayTabBean;
import com.galsalia.didi.view.sports.fragment.GolfFragment;

import java.util.List;

public class PlayAdapter extends FragmentPagerAdapter {

    private List<PlayTabBean.ResultBean> result;

    public PlayAdapter(FragmentManager fm, List<PlayTabBean.ResultBean> result) {
        super(fm);
        this.result = result;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this only when no fragment exists yet for the position; for position 2
        // the argument is result.get(2).getId().
        GolfFragment golfFragment = new GolfFragment();
        Bundle bundle = new Bundle();
        bundle.putString("c_id", result.get(position).getId());
        golfFragment.setArguments(bundle);
        return golfFragment;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return result.get(position).getName();
    }
}

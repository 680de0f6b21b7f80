package com.galsalia.didi.view.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galsalia.didi.view.state.fragment.FollowFragment;
import com.galsalia.didi.view.state.fragment.HotFragment;
import com.galsalia.didi.view.state.fragment.NewsFragment;

/**
 * Pages of the 动态 tab: 热门 (HotFragment), 最新 (NewsFragment) and 关注 (FollowFragment).
 */
public class StateAdapter extends FragmentPagerAdapter {

    private String[] titles = {"热门", "最新", "关注"};

    public StateAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
        switch (position) {
            case 0:
                return new HotFragment();
            case 1:
                return new NewsFragment();
            default:
                return new FollowFragment();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

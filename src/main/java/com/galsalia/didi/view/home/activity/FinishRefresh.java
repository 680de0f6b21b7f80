package com.galsalia.didi.view.home.activity;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 结束下拉/上拉刷新状态。The refresh view only accepts onRefreshComplete after the refresh has
 * started, so the call is made from onPostExecute, after the pull callback has returned.
 */
public class FinishRefresh extends AsyncTask<Void, Void, Void> {

    private PullToRefreshScrollView refreshView;

    public FinishRefresh(PullToRefreshScrollView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        refreshView.onRefreshComplete();
    }
}

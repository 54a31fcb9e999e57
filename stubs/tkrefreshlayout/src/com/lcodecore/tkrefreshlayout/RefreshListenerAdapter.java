/*
 * Stand-in for the unserved TwinklingRefreshLayout library (com.lcodecore:tkrefreshlayout):
 * the listener that TwinklingRefreshLayout calls when a pull down (refresh) or a pull up
 * (load more) is released past its threshold. Callers override both methods.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /** Called once the header was pulled down far enough and let go. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** Called once the bottom was pulled up far enough and let go (only while load more is enabled). */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}

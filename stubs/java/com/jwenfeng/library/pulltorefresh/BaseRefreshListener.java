/* Stand-in for jwenfeng's PullToRefresh BaseRefreshListener: called when the user pulls down to
 * refresh (or autoRefresh runs) and when the user pulls up to load more. */
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}

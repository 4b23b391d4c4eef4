/* Stand-in for the pull-to-refresh library's BaseRefreshListener (com.jwenfeng.library.pulltorefresh). */
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {

    /** The list was pulled down from its top. */
    void refresh();

    /** The list was pulled up from its bottom. */
    void loadMore();
}

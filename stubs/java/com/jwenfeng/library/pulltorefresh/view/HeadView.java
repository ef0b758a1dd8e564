/* Stand-in for jwenfeng's PullToRefresh HeadView: the view shown above the content while it is
 * pulled down, told the stages of a refresh. */
package com.jwenfeng.library.pulltorefresh.view;

import android.view.View;

public interface HeadView {
    /** A pull starts. */
    void begin();

    /** The content is pulled down by progress px; all is the pull that starts a refresh. */
    void progress(float progress, float all);

    /** The refresh is finishing. */
    void finishing(float progress, float all);

    /** Refreshing. */
    void loading();

    /** Back at rest. */
    void normal();

    View getView();
}

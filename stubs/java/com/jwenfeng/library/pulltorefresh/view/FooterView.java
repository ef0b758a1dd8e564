/* Stand-in for jwenfeng's PullToRefresh FooterView: the view shown under the content while it is
 * pulled up, told the stages of a load-more. */
package com.jwenfeng.library.pulltorefresh.view;

import android.view.View;

public interface FooterView {
    /** A pull starts. */
    void begin();

    /** The content is pulled up by progress px; all is the pull that starts loading more. */
    void progress(float progress, float all);

    /** The load is finishing. */
    void finishing(float progress, float all);

    /** Loading more. */
    void loading();

    /** Back at rest. */
    void normal();

    View getView();
}

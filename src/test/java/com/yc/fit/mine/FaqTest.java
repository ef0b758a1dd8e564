/*
 * Tests the FAQ pages. The first page fills the list with 16 questions, and loading more brings in
 * the last 2 of 18. Laying out the list creates view holders, so the third row can be read and
 * tapped, and its question and answer are checked on HelpInfoActivity.
 */
package com.yc.fit.mine;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.fit.R;
import com.yc.fit.activity.fragment.mine.help.HelpInfoActivity;
import com.yc.fit.activity.fragment.mine.help.HelpListActivity;

import org.junit.Test;

/** J47: Mine -> FAQ: /faq/list pages of 16 fill the list; a row opens its answer. */
public class FaqTest extends MineBase {

    @Test
    public void listPagesAndDetail() throws Exception {
        main = startApp();
        mineView(R.id.mine_qa_view).performClick();
        HelpListActivity help = next(main, HelpListActivity.class);
        RecyclerView list = help.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 16);

        // Calls the same path a pull up at the list's end would trigger.
        help.loadMore(); // what a pull up at the end does: the server holds 18 questions
        waitFor(() -> list.getAdapter().getItemCount() == 18);

        // Without a measure and layout, the RecyclerView creates no view holders and the lookup
        // below finds none.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // Position 2 is the third question, shown with the "3." prefix.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2);
        assertEquals("3.How do I sync my data?", shown(row.itemView, R.id.item_faq_q_tv));
        row.itemView.findViewById(R.id.fucking_item).performClick();
        HelpInfoActivity info = next(help, HelpInfoActivity.class);
        // The detail screen shows the question without its number.
        assertEquals("How do I sync my data?", shown(info, R.id.faq_q_tv));
        assertEquals("Data syncs when the band connects; pull down on the home page to sync again.",
                shown(info, R.id.faq_a_tv));
    }
}

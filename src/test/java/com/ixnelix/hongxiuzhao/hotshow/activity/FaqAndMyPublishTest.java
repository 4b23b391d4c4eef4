/*
 * Builds the FAQ and my-posts activities directly and checks what they show. The FAQ list's row
 * count tracks which groups are expanded. The posts list grows in pages of 10 with load-more,
 * shrinks back to 10 on refresh, and returns to one page when the tab changes.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.ixnelix.hongxiuzhao.MeTab;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two screens nothing in the app starts yet: started as the manifest registers them. */
@RunWith(RobolectricTestRunner.class)
public class FaqAndMyPublishTest {

    @Test
    public void faqShowsFourExpandedGroupsThatCollapseOnTap() {
        QuestionAnswerAcitivty faq = Robolectric.buildActivity(QuestionAnswerAcitivty.class).setup().get();
        ExpandableListView list = faq.findViewById(R.id.explv);
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        // getCount counts group headers plus the children of expanded groups: 4 headers plus
        // 5+3+3+4 children is 19.
        assertEquals(4 + 5 + 3 + 3 + 4, list.getCount());
        assertTrue(Screens.texts(faq).startsWith("常见问题\n导购问题\n哈哈哈哈哈\n"));

        // A tap on the first header collapses it, removing its 5 children: 19 becomes 14.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Screens.waitFor(50, () -> false);
        assertFalse(list.isGroupExpanded(0));
        assertEquals(4 + 3 + 3 + 4, list.getCount());
        assertTrue(Screens.texts(faq).startsWith("常见问题\n导购问题\n值得买问题\n"));
    }

    @Test
    public void myPostsRefreshLoadMoreAndTabs() {
        MyPublishActivity posts = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        RecyclerView list = posts.findViewById(R.id.recyclerview);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(posts).startsWith("我的发布\n全部发布\n值得买\n福利线报\n哈哈哈哈哈\n"));

        // pull with false loads more, one page of 10 each time: 10, 20, then 30. pull with true
        // refreshes back to the first 10.
        MeTab.pull(posts.findViewById(R.id.refreshLayout), false);
        MeTab.pull(posts.findViewById(R.id.refreshLayout), false);
        assertEquals(30, list.getAdapter().getItemCount());
        MeTab.pull(posts.findViewById(R.id.refreshLayout), true);
        assertEquals(10, list.getAdapter().getItemCount());

        MeTab.pull(posts.findViewById(R.id.refreshLayout), false);
        MeTab.pull(posts.findViewById(R.id.refreshLayout), false);
        // After two more loads the list holds 30 rows, and switching tabs drops it back to one
        // page of 10.
        MeTab.click(posts.findViewById(R.id.bu_worth_buying));
        assertTrue(((RadioButton) posts.findViewById(R.id.bu_worth_buying)).isChecked());
        assertFalse(((RadioButton) posts.findViewById(R.id.bu_allpublish)).isChecked());
        assertEquals(10, list.getAdapter().getItemCount());
        // The list shows the tab's ten rows and scrolls through them.
        list.scrollBy(0, 100000);
        Screens.waitFor(50, () -> false);
        assertEquals(9, list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1)));
    }
}

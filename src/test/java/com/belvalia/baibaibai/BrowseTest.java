package com.belvalia.baibaibai;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvalia.baibaibai.classes.MainActivity;
import com.belvalia.baibaibai.classes.center.CenterListActivity;
import com.belvalia.baibaibai.classes.circle.CircleFragment;
import com.belvalia.baibaibai.classes.home.SearchActivity;
import com.belvalia.baibaibai.networking.KeyConstants;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the home sections, search and the circle feed. */
public class BrowseTest extends AppTestBase {

    @Test
    public void launcherShowsHomeDataAndEachTabOpens() {
        MainActivity main = launch();
        waitForText(main, "闲置交易");
        waitForText(main, "团购服务");
        waitForText(main, "周末水果团购开团啦");

        click(main, R.id.tab_circle);
        waitForText(main, "九成新儿童自行车转让");
        waitForText(main, "社区公约：文明发帖，友善交流");
        // findText only matches shown views, so a null here means the home tab's content is hidden
        // once the circle tab is selected.
        assertNull(findText(main.getWindow().getDecorView(), "白白头条"));

        click(main, R.id.tab_center);
        waitForText(main, "家政维修");
        waitForText(main, "水电维修、保洁上门");

        click(main, R.id.tab_person);
        waitForText(main, "登录/注册");
    }

    @Test
    public void tabsAnsweredAfterTheAppClosed() throws Exception {
        logIn(NEIGHBOUR, NEIGHBOUR_PWD);
        Socket hold = holdBackend();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.tab_circle);
        click(main, R.id.tab_center);
        click(main, R.id.tab_person);
        // The pulls to refresh send their requests.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The launcher is destroyed while its requests are still pending.
        controller.pause().stop().destroy();
        // No receiver for the circle refresh action is left registered after destroy.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(KeyConstants.refreshCircle)).isEmpty());

        hold.getOutputStream().write('x');
        hold.close();
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(1);
        // One real second for those late replies to be handled; the test passes if nothing fails
        // on the way.
        waitFor(() -> System.nanoTime() > end);
    }

    @Test
    public void homeSectionsOpenServiceListOrFilteredCircle() {
        MainActivity main = launch();
        tapText(main, "团购服务");
        // This section opens a separate list screen whose title is the section name and which
        // holds two services.
        CenterListActivity list = next(main, CenterListActivity.class);
        waitForText(list, "新鲜蔬菜每日团购");
        assertEquals("团购服务", ((TextView) list.findViewById(R.id.title_nav)).getText().toString());
        assertEquals(2, count(list.findViewById(R.id.recyclerView)));

        // This section stays in the launcher and switches the circle feed to its own posts, so a
        // post from another section is not shown.
        tapText(main, "闲置交易");
        waitForText(main, "九成新儿童自行车转让");
        assertNull(findText(main.getWindow().getDecorView(), "谁家有梯子可以借用一下"));
    }

    @Test
    public void searchListsMatchesAndRemembersWords() {
        MainActivity main = launch();
        click(main, R.id.search_layout);
        SearchActivity search = next(main, SearchActivity.class);
        // Searching with an empty box gives a toast and sends nothing.
        click(search, R.id.search_textView);
        assertEquals("请填写要搜索的内容", ShadowToast.getTextOfLatestToast());

        type(search, R.id.search_editText, "团购");
        click(search, R.id.search_textView);
        RecyclerView results = search.findViewById(R.id.recyclerview);
        waitFor(() -> count(results) == 2);
        waitForText(search, "周末水果团购开团啦");

        // A new search screen lists the earlier word as history, and tapping it runs the same
        // search again, with the same two results.
        SearchActivity again = start(SearchActivity.class);
        waitForText(again, "团购");
        tapText(again, "团购");
        waitFor(() -> count(again.findViewById(R.id.recyclerview)) == 2);
    }

    @Test
    public void circleFiltersBySectionAndLabelAndPagesToTheEnd() throws Exception {
        // Eight posts are added to one section with one label, raising the feed to the thirteen
        // posts the comment below counts.
        for (int i = 0; i < 8; i++) {
            call("/post/addPost", "userId", "2", "moduleIds", "13", "labelId", "2", "postName", "分享第" + i + "个好物", "content", "内容", "picture", "");
        }
        MainActivity main = launch();
        click(main, R.id.tab_circle);
        View circle = fragmentView(main, CircleFragment.class);
        RecyclerView feed = circle.findViewById(R.id.recyclerView);
        SmartRefreshLayout refreshLayout = circle.findViewById(R.id.refreshLayout);
        // 13 posts: a header row and the first page of 10.
        waitFor(() -> count(feed) == 11);
        loadMoreAfterAFailure(refreshLayout);
        // 13 posts paged 10 at a time: the second page brings the last 3, giving 1 header + 10 + 3
        // = 14 rows.
        waitFor(() -> count(feed) == 14);
        // The second page is the last: pulling again loads nothing more.
        waitFor(() -> refreshLayout.getState() == RefreshState.None);
        // With no more pages, autoLoadMore returns false.
        assertFalse(refreshLayout.autoLoadMore());

        tapText(main, "邻里互助");
        waitForText(main, "谁家有梯子可以借用一下");
        // Header plus the one post in that section.
        waitFor(() -> count(feed) == 2);

        // Tapping the selected section again clears the filter, bringing back the header and the
        // first page of 10.
        tapText(main, "邻里互助");
        waitFor(() -> count(feed) == 11);
        tapText(main, "二手");
        waitFor(() -> count(feed) == 2);
        waitForText(main, "九成新儿童自行车转让");
    }
}

/*
 * Robolectric tests for CampusDetailActivity against a stub backend, with a fixed location saved
 * first so the campus distance stays predictable. The activity is built from an intent carrying
 * CAMPUS_ID. The overview, comments, media and course list load asynchronously, so every check
 * first waits through awaitText or awaitRows. Activities started by clicks are read one at a time
 * with next().
 */
package com.renteto.parents.x.ui.homepage.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renteto.parents.support.TestBackend;
import com.renteto.parents.x.R;
import com.renteto.parents.x.wrapper.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CampusDetailActivityTest {

    private BackendServer server;
    private CampusDetailActivity page;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        // The location is saved before any activity starts, so the distance label is computed from
        // this point.
        AppConfig.saveLocation(120.17, 30.34);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void overviewShowsTheCampusDialsWhenAllowedAndOpensMedia() throws Exception {
        // Opening waits on the comment counter and then separately on the phone, since the
        // sections can fill at different times.
        open("1", R.id.commentCounter, "学员评价(4)");
        awaitText(R.id.tvCampusPhone, "0571-88001234");
        assertEquals("人民路校区", page.getTitle());
        assertEquals("10.0km", text(R.id.distanceCounter));
        assertEquals("杭州市上城区人民路18号", text(R.id.address));
        assertEquals("图片2张 视频1个", text(R.id.mediaCounter));
        // The counter shows four comments, but the list holds only three.
        assertEquals(3, ((ListView) page.findViewById(R.id.comments)).getAdapter().getCount());
        page.findViewById(R.id.tvCampusPhone).performClick();
        assertEquals("tel:0571-88001234", next().getData().toString());

        RecyclerView medias = (RecyclerView) page.findViewById(R.id.medias);
        // Tile 2 opens the image viewer at index 1, so the index counts images only and skips the
        // video at tile 1. The video opens with ACTION_VIEW on its own URL.
        medias.getChildAt(2).performClick();
        Intent viewer = next();
        assertEquals(BranchCampusImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("CAMPUS_MEDIA_IMAGES_INDEX", -1));
        medias.getChildAt(1).performClick();
        Intent player = next();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("http://127.0.0.1/media/c1-2.mp4", player.getData().toString());

        // Campus 2 shows a phone number, yet tapping it starts nothing, so dialing depends on the
        // campus data and not on whether a number is present.
        open("2", R.id.tvCampusPhone, "0571-88005678");
        page.findViewById(R.id.tvCampusPhone).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void courseListPagesToTheEndAndOpensCourseOrTeacher() throws Exception {
        // Eight extra courses, ids 4 to 11, are added for campus 1 so that the list spans more
        // than one page.
        for (int id = 4; id <= 11; id++) {
            JsonObject course = new JsonObject();
            course.addProperty("goods_id", String.valueOf(id));
            course.addProperty("campus_id", "1");
            server.table("campus_courses").add(course);
        }
        open("1", R.id.tvCampusPhone, "0571-88001234");
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        // The first page holds 10 rows and one scroll loads the 11th. A further scroll finds
        // nothing more and shows the end-of-list snackbar.
        awaitRows(list, 10);
        list.scrollBy(0, 5000);
        awaitRows(list, 11);
        list.scrollBy(0, 5000);
        awaitText(R.id.snackbar_text, "没有更多课程了");

        list.getChildAt(list.getChildCount() - 1).performClick();
        // The last row is the one loaded last, so its goods id is 11.
        assertEquals("11", next().getStringExtra("GOODS_ID"));
        list.getChildAt(0).findViewById(R.id.tvTeacher).performClick();
        assertEquals(TeacherDetailActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void unknownCampusShowsTheErrorPageAndItsRetryReloads() throws Exception {
        // Campus 9 isn't in the backend, so the error page appears. Once the campus is added,
        // retry reloads the page, which then shows the no-data text because the new campus has
        // only an id.
        open("9", R.id.emptyPage, "加载失败，点击重试");
        JsonObject campus = new JsonObject();
        campus.addProperty("id", "9");
        server.table("campuses").add(campus);
        page.findViewById(R.id.emptyPage).performClick();
        awaitText(R.id.emptyPage, "暂无数据，点击刷新");
    }

    private void open(String campusId, int id, String shown) throws Exception {
        page = Robolectric.buildActivity(CampusDetailActivity.class, new Intent().putExtra("CAMPUS_ID", campusId)).setup().get();
        awaitText(id, shown);
    }

    private String text(int id) {
        return String.valueOf(((TextView) page.findViewById(id)).getText());
    }

    private Intent next() {
        return shadowOf(page).getNextStartedActivity();
    }

    private void awaitText(final int id, final String shown) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The null check covers views that appear only later, such as the snackbar text.
                return page.findViewById(id) != null && shown.equals(text(id));
            }
        });
    }

    private void awaitRows(final RecyclerView list, final int rows) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait is on the adapter's item count rather than on laid-out children, so
                // rows scrolled off screen still count.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
            }
        });
    }
}

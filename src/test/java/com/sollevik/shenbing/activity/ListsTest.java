package com.sollevik.shenbing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevik.shenbing.AppTest;
import com.sollevik.shenbing.R;

import org.junit.Test;

import java.util.Arrays;


public class ListsTest extends AppTest {

	/** Rows of the list without its header and footer views. */
	private static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Scrolls the list to its last row and lets it come to rest there. */
	private static void scrollToEnd(ListView list) {
		for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight() / 2);
		}
		AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static Intent tapRow(Activity screen, ListView list, int row) {
		int position = list.getHeaderViewsCount() + row;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return next(screen);
	}

	private static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void hospitalsShowBannersPageOnAndOpenDetail() {
		Organization screen = start(Organization.class, "KEY", "定点医院");
		ListView list = screen.findViewById(R.id.menber_listview);
		await(() -> rows(list) == 10);
		Intent[] opened = new Intent[1];
		await(() -> {
			screen.findViewById(R.id.stress1_bannerid).performClick();
			return (opened[0] = next(screen)) != null;
		});
		assertOpens(DetailActivity.class, opened[0]);
		assertEquals("302", opened[0].getStringExtra("id"));
		assertEquals("上海仁济医院", opened[0].getStringExtra("title"));
		assertEquals("定点医院", opened[0].getStringExtra("KEY"));

		scrollToEnd(list);
		await(() -> rows(list) == 12);
		Intent row = tapRow(screen, list, 11);
		assertEquals("312", row.getStringExtra("id"));
		assertEquals("重庆西南医院", row.getStringExtra("title"));
		View recycled = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("", text(list.getAdapter().getView(list.getHeaderViewsCount() + 11, recycled, list), R.id.reason_item_text2));
		assertEquals(View.GONE, screen.findViewById(R.id.layout_no_data).getVisibility());
	}

	@Test
	public void hospitalsWithoutItemsShowNoData() {
		Organization screen = start(Organization.class, "KEY", "无此分类");
		await(() -> screen.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
	}

	@Test
	public void expertsRefreshLoadMoreToTheEndAndOpenScreens() {
		ProfessorActivity screen = start(ProfessorActivity.class, "KEY", "权威专家");
		ListView list = screen.findViewById(R.id.listview);
		await(() -> rows(list) == 20);
		scrollToEnd(list);
		await(() -> rows(list) == 25);
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		scrollToEnd(list);
		assertEquals(View.VISIBLE, footer.getVisibility());
		await(() -> footer.getVisibility() == View.GONE);
		assertEquals(25, rows(list));

		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		View second = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		assertEquals(View.VISIBLE, first.findViewById(R.id.reason_item_text11).getVisibility());
		assertEquals(Color.WHITE, ((TextView) first.findViewById(R.id.reason_item_text1)).getCurrentTextColor());
		assertEquals(View.GONE, second.findViewById(R.id.reason_item_text11).getVisibility());
		assertEquals("王医生", ((TextView) second.findViewById(R.id.reason_item_text1)).getText().toString());

		Intent detail = tapRow(screen, list, 1);
		assertOpens(DetailActivity.class, detail);
		assertEquals("102", detail.getStringExtra("id"));
		assertEquals("王医生", detail.getStringExtra("title"));
		assertEquals("权威专家", detail.getStringExtra("KEY"));

		second.findViewById(R.id.professor_link).performClick();
		Intent consult = next(screen);
		assertOpens(WebViewActivity.class, consult);
		assertEquals("在线咨询", consult.getStringExtra("KEY"));
		assertTrue(consult.getStringExtra("link").endsWith("articleapp?id=900&type=在线咨询"));

		second.findViewById(R.id.reason_item_img).performClick();
		Intent photo = next(screen);
		assertOpens(PhotoViewActivity.class, photo);
		assertEquals(api.url().replace("app1shenbing/index.php/Home/Index/", "img/e102.png"), photo.getStringExtra("photo"));
	}

	@Test
	public void articlesListOnePageAndOpenDetail() {
		ReasonActivity screen = start(ReasonActivity.class, "KEY", "特色疗法");
		ListView list = screen.findViewById(R.id.listview);
		await(() -> rows(list) == 5);
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		assertEquals("穴位贴敷辅助治疗肾病水肿", ((TextView) row.findViewById(R.id.reason_item_text1)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.reason_item_img).getVisibility());
		assertEquals("", text(list.getAdapter().getView(list.getHeaderViewsCount() + 4, row, list), R.id.reason_item_text2));
		Intent detail = tapRow(screen, list, 0);
		assertOpens(DetailActivity.class, detail);
		assertEquals("201", detail.getStringExtra("id"));
		assertEquals("中药灌肠治疗慢性肾衰竭", detail.getStringExtra("title"));
		assertEquals("特色疗法", detail.getStringExtra("KEY"));
	}

	@Test
	public void categoryTabsLoadEachTabOnTapAndSwipe() {
		ReasonActivity1 screen = start(ReasonActivity1.class, "KEY", "典型问题");
		LinearLayout tabs = screen.findViewById(R.id.nu_pro_bar);
		await(() -> tabs.getChildCount() == 3);
		assertEquals("肾衰竭", ((TextView) tabs.getChildAt(1)).getText().toString());
		ViewPager pager = screen.findViewById(R.id.viewpager);
		ListView firstPage = pageList(screen, 0);
		await(() -> rows(firstPage) == 3);
		Intent detail = tapRow(screen, firstPage, 2);
		assertOpens(DetailActivity.class, detail);
		assertEquals("403", detail.getStringExtra("id"));
		assertEquals("典型问题", detail.getStringExtra("KEY"));

		tabs.getChildAt(1).performClick();
		ListView secondPage = pageList(screen, 1);
		await(() -> rows(secondPage) == 2);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(Color.WHITE, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());

		pager.setCurrentItem(2);
		View third = screen.views.get(2);
		await(() -> third.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
		await(() -> "加载成功".equals(header(pageList(screen, 2))));
		assertEquals(Color.WHITE, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
	}

	@Test
	public void emptyExpertAndArticleListsEndTheirRefresh() {
		for (Class<? extends Activity> screen : Arrays.asList(ProfessorActivity.class, ReasonActivity.class)) {
			ListView list = start(screen, "KEY", "无此分类").findViewById(R.id.listview);
			await(() -> "加载成功".equals(header(list)));
			assertEquals(0, rows(list));
		}
	}

	/** What the refresh header of a list says. */
	private static String header(ListView list) {
		return ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static ListView pageList(ReasonActivity1 screen, int page) {
		return screen.views.get(page).findViewById(R.id.listview);
	}

	@Test
	public void photoViewerShowsThePhoto() {
		String url = api.url().replace("app1shenbing/index.php/Home/Index/", "img/e101.png");
		PhotoViewActivity screen = start(PhotoViewActivity.class, "photo", url);
		ImageView photo = screen.findViewById(R.id.iv_photo);
		await(() -> photo.getDrawable() != null);
		assertNotNull(photo.getDrawable());
	}
}

/*
 * Robolectric tests of the article detail screen and the favourites list. They cover which address
 * the WebView loads, the comment box for guests and for logged-in users, likes and favourites
 * remembered per article id, sharing, and opening saved favourites. open starts DetailActivity
 * with the id, title, desc, photo and KEY extras every test needs, plus optional extras such as
 * url or link. Results are read back from the WebView shadow, from toasts, from drawable resource
 * ids and from the "collect" file that MyApplication.readObject reads.
 */
package com.sollevik.shenbing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevik.shenbing.activity.DetailActivity;
import com.sollevik.shenbing.activity.LoginActivity;
import com.sollevik.shenbing.activity.MycollectActivity;
import com.sollevik.shenbing.activity.PhotoViewActivity;
import com.sollevik.shenbing.app.constans.HttpConstants;
import com.sollevik.shenbing.bean.MycollectList;
import com.sollevik.shenbing.bean.User;
import com.sollevik.shenbing.util.UIHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ArticleTest extends AppTest {
	/**
	 * Photo extra passed to every opened article.
	 */
	private static final String PHOTO = "http://127.0.0.1/img/a201.png";

	private static DetailActivity open(String id, String title, String key, String... more) {
		// The first ten slots hold the five fixed name/value pairs; more is copied after them, so
		// it must also come in pairs, or start runs past the end of the array.
		String[] extras = new String[10 + more.length];
		String[] base = { "id", id, "title", title, "desc", title + "的简介", "photo", PHOTO, "KEY", key };
		System.arraycopy(base, 0, extras, 0, 10);
		System.arraycopy(more, 0, extras, 10, more.length);
		return start(DetailActivity.class, extras);
	}

	private static String loaded(DetailActivity screen) {
		// The shadow records the last URL passed to loadUrl without fetching it.
		return shadowOf((WebView) screen.findViewById(R.id.wb_content)).getLastLoadedUrl();
	}

	private static int background(Activity screen, int id) {
		// Drawables are compared by the resource id they were created from, which tells praise
		// from praise_red.
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void articlePageLoadsUrlLinkOrArticleAddress() {
		DetailActivity article = open("201", "中药灌肠治疗慢性肾衰竭", "特色疗法");
		// With no url or link extra, the page is the article address built from the id, with KEY
		// as the type.
		assertEquals(HttpConstants.ArticleDetail + "201&type=特色疗法", loaded(article));
		assertEquals("特色疗法", ((TextView) article.findViewById(R.id.title_tv_center)).getText().toString());
		// fetch asks the API server for that page to check that it is the right article.
		assertTrue(fetch(loaded(article)).contains("中药灌肠治疗慢性肾衰竭"));

		// A link extra takes the place of the article address.
		assertEquals("http://127.0.0.1/link", loaded(open("1", "t", "在线咨询", "link", "http://127.0.0.1/link")));
		// When both url and link are given, url wins and the title shows a fixed heading instead
		// of KEY.
		DetailActivity news = open("1", "t", "k", "url", "http://127.0.0.1/u", "link", "http://127.0.0.1/link");
		assertEquals("http://127.0.0.1/u", loaded(news));
		assertEquals("最新消息", ((TextView) news.findViewById(R.id.title_tv_center)).getText().toString());

		// Only the back key may close the screen; the volume key must not.
		press(article, KeyEvent.KEYCODE_VOLUME_UP);
		assertFalse(article.isFinishing());
		press(article, KeyEvent.KEYCODE_BACK);
		assertTrue(article.isFinishing());
	}

	@Test
	public void commentAsksGuestsToLogIn() {
		DetailActivity article = open("202", "穴位贴敷辅助治疗肾病水肿", "特色疗法");
		// With no saved login, tapping comment shows the sign-in dialog.
		click(article, R.id.comment_page);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// UIHelper.CustomView holds the body of the dialog just built, which is how the test
		// reaches its buttons.
		UIHelper.CustomView.findViewById(R.id.customviewtvimgCancel).performClick();
		assertFalse(dialog.isShowing());
		click(article, R.id.comment_page);
		ShadowAlertDialog.getLatestAlertDialog();
		// The second button starts LoginActivity for a result, and the comment box stays hidden.
		UIHelper.CustomView.findViewById(R.id.ortherbtnemil).performClick();
		Intent login = shadowOf(article).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(View.GONE, article.findViewById(R.id.comment_write_bg_id).getVisibility());
	}

	@Test
	public void commentPostsForLoggedInUserAndReloadsPage() {
		register("13100000001", "评论者", "pw");
		User user = new User();
		user.setId("7");
		user.setUsername("评论者");
		user.setTelphone("13100000001");
		// Saving a login record is enough for the screen to treat the user as logged in.
		app().saveLoginInfo(user);
		DetailActivity article = open("203", "血液净化技术介绍", "特色疗法");
		View box = article.findViewById(R.id.comment_write_bg_id);
		click(article, R.id.comment_page);
		assertEquals(View.VISIBLE, box.getVisibility());
		// An empty comment is refused on the screen.
		click(article, R.id.submit_comment_id);
		assertEquals("评论不能为空", toast());
		// Tapping comment again hides the box, so the control toggles it.
		click(article, R.id.comment_page);
		assertEquals(View.GONE, box.getVisibility());
		click(article, R.id.comment_page);

		type(article, R.id.comment_write__edittext_bg_id, "讲得很清楚");
		((WebView) article.findViewById(R.id.wb_content)).loadUrl("about:blank");
		// The WebView was pointed at about:blank first, so finding the article address afterwards
		// proves the page was reloaded after posting.
		click(article, R.id.submit_comment_id);
		awaitToast("评论成功");
		assertEquals(HttpConstants.ArticleDetail + "203&type=特色疗法", loaded(article));
		// The reloaded page must show the commenter's name followed by the text.
		assertTrue(fetch(loaded(article)).contains("评论者：讲得很清楚"));
	}

	@Test
	public void likeTogglesAndIsRememberedPerArticle() {
		DetailActivity article = open("204", "低蛋白饮食配合酮酸治疗", "特色疗法");
		assertEquals(R.drawable.praise, background(article, R.id.img_praise_page));
		// Likes are kept per id: 204 stays liked when reopened, 205 starts unliked, and a second
		// tap on 204 removes the like.
		click(article, R.id.praise_page);
		assertEquals("点赞成功", toast());
		assertEquals(R.drawable.praise_red, background(article, R.id.img_praise_page));
		assertEquals(R.drawable.praise_red, background(open("204", "低蛋白饮食配合酮酸治疗", "特色疗法"), R.id.img_praise_page));
		assertEquals(R.drawable.praise, background(open("205", "肾移植术后的长期管理", "特色疗法"), R.id.img_praise_page));
		DetailActivity again = open("204", "低蛋白饮食配合酮酸治疗", "特色疗法");
		click(again, R.id.praise_page);
		assertEquals("取消点赞", toast());
		assertEquals(R.drawable.praise, background(again, R.id.img_praise_page));
	}

	private static MycollectList favourites() {
		// The favourites list is the MycollectList stored in the private file named collect; it is
		// null when nothing was saved.
		return (MycollectList) app().readObject("collect");
	}

	@Test
	public void favouriteAddsAndRemovesOneOfSeveral() {
		DetailActivity first = open("401", "肾炎患者能吃盐吗", "典型问题");
		click(first, R.id.collect_page);
		assertEquals("收藏成功", toast());
		assertEquals(R.drawable.collect_red, background(first, R.id.img_collect_page));
		DetailActivity second = open("501", "肌酐高一定是肾衰竭吗", "典型问题");
		assertEquals(R.drawable.collect, background(second, R.id.img_collect_page));
		click(second, R.id.collect_page);
		// Two different ids give two entries in the saved list.
		assertEquals(2, favourites().getMyCollect().size());

		DetailActivity reopened = open("401", "肾炎患者能吃盐吗", "典型问题");
		assertEquals(R.drawable.collect_red, background(reopened, R.id.img_collect_page));
		// Removing 401 must leave only 501, which shows that removal matches by id.
		click(reopened, R.id.collect_page);
		assertEquals("取消收藏", toast());
		assertEquals(R.drawable.collect, background(reopened, R.id.img_collect_page));
		assertEquals(1, favourites().getMyCollect().size());
		assertEquals("501", favourites().getMyCollect().get(0).getId());
	}

	@Test
	public void bothShareControlsHandTextAndLinkToShareSheet() {
		DetailActivity article = open("205", "肾移植术后的长期管理", "特色疗法");
		// Both the text control and the share icon must build the same chooser.
		for (int control : new int[] { R.id.show_tv, R.id.share_page }) {
			click(article, control);
			Intent chooser = next(article);
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			// The shared text is the title, a hyphen, desc, a fixed invitation, then the article
			// address.
			assertEquals("肾移植术后的长期管理-肾移植术后的长期管理的简介...小伙伴们赶紧来看看吧.." + HttpConstants.ArticleDetail
					+ "205&type=特色疗法", send.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	@Test
	public void myFavouritesListsSavedArticlesAndOpensThem() {
		start(MycollectActivity.class, "KEY", "我的收藏");
		// When no favourites exist, a toast is shown instead of a list.
		assertEquals("暂无收藏", toast());
		click(open("402", "尿里有泡沫是肾炎吗", "典型问题"), R.id.collect_page);
		click(open("202", "穴位贴敷辅助治疗肾病水肿", "特色疗法"), R.id.collect_page);
		// Article 205 is saved with empty desc and photo to check rows with missing fields.
		click(start(DetailActivity.class, "id", "205", "title", "肾移植术后的长期管理", "desc", "", "photo", "", "KEY", "特色疗法"),
				R.id.collect_page);

		MycollectActivity screen = start(MycollectActivity.class, "KEY", "我的收藏");
		ListView list = screen.findViewById(R.id.mycollect);
		assertEquals(3, list.getCount());
		// Rows are built directly through the adapter; the third reuses the first row's view,
		// which exercises the recycled-view path.
		View row = list.getAdapter().getView(1, null, list);
		View noSummary = list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list);
		// The empty desc must show as empty text even on a reused row, so fillData has to
		// overwrite old content.
		assertEquals("", ((TextView) noSummary.findViewById(R.id.reason_item_text2)).getText().toString());
		assertEquals("穴位贴敷辅助治疗肾病水肿", ((TextView) row.findViewById(R.id.reason_item_text1)).getText().toString());
		// Clicking the second row must pass that favourite's id, KEY and desc on to
		// DetailActivity.
		list.performItemClick(row, 1, 1);
		Intent detail = next(screen);
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("202", detail.getStringExtra("id"));
		assertEquals("特色疗法", detail.getStringExtra("KEY"));
		assertEquals("穴位贴敷辅助治疗肾病水肿的简介", detail.getStringExtra("desc"));

		// The row image opens the full-size viewer with a photo extra.
		row.findViewById(R.id.reason_item_img).performClick();
		Intent photo = next(screen);
		assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
		assertNotNull(photo.getStringExtra("photo"));
	}
}

package com.sollevik.shenbing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.sollevik.shenbing.activity.TestActivity;
import com.sollevik.shenbing.activity.WebViewActivity;
import com.sollevik.shenbing.adapter.ActivitiesImgFlowAdapter;
import com.sollevik.shenbing.adapter.HealthGoodDoctorIntroduceAdapter;
import com.sollevik.shenbing.adapter.Main1Adapter;
import com.sollevik.shenbing.adapter.VolTeamAdapter;
import com.sollevik.shenbing.bean.Bean;
import com.sollevik.shenbing.bean.ImgInfo;
import com.sollevik.shenbing.bean.Shuffling;
import com.sollevik.shenbing.bean.User;
import com.sollevik.shenbing.bean.taglist;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** Online consultation and the adapters that screens host. */
public class ScreensTest extends AppTest {

	private static <T> ArrayList<T> items(String json, TypeToken<ArrayList<T>> type) {
		return new Gson().fromJson(json, type.getType());
	}

	@Test
	public void consultationLoadsFirstSubCategoryLinkAndDialsTelLinks() {
		WebViewActivity screen = start(WebViewActivity.class, "KEY", "在线咨询");
		WebView web = screen.findViewById(R.id.webview);
		await(() -> web.getUrl() != null && web.getUrl().endsWith("articleapp?id=900&type=在线咨询"));
		assertTrue(fetch(web.getUrl()).contains("href=\"tel:4001234567\""));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4001234567");
		Intent call = next(screen);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:4001234567", call.getDataString());

		WebViewActivity linked = start(WebViewActivity.class, "KEY", "在线咨询", "link", "http://127.0.0.1/doc");
		WebView page = linked.findViewById(R.id.webview);
		assertEquals("http://127.0.0.1/doc", page.getUrl());
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/doc2");
		// Robolectric's WebView keeps no history: record both pages as a real one does
		shadowOf(page).pushEntryToHistory("http://127.0.0.1/doc");
		shadowOf(page).pushEntryToHistory("http://127.0.0.1/doc2");
		press(linked, KeyEvent.KEYCODE_VOLUME_UP);
		press(linked, KeyEvent.KEYCODE_BACK);
		assertFalse(linked.isFinishing());
		assertEquals("http://127.0.0.1/doc", page.getOriginalUrl());
		press(linked, KeyEvent.KEYCODE_BACK);
		assertTrue(linked.isFinishing());
		start(WebViewActivity.class, "KEY", "无此分类");
		awaitToast("加载数据失败");
	}

	@Test
	public void imageFlowRepeatsImagesAndOpensTheirLinks() {
		Activity host = start(TestActivity.class);
		ActivitiesImgFlowAdapter adapter = new ActivitiesImgFlowAdapter(host, items(
				"[{url:'http://127.0.0.1/img/s1.png',link:'http://127.0.0.1/s1'},{url:'http://127.0.0.1/img/s2.png',link:'http://127.0.0.1/s2'},{url:'',link:''}]",
				new TypeToken<ArrayList<Shuffling>>() {}));
		ListView parent = new ListView(host);
		View fourth = adapter.getView(4, null, parent);
		assertEquals("http://127.0.0.1/s2", ((TextView) fourth.findViewById(R.id.flow_item_referurl)).getText().toString());
		fourth.findViewById(R.id.flow_item_Img).performClick();
		Intent opened = next(host);
		assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://127.0.0.1/s2", opened.getStringExtra("link"));
		assertEquals("在线咨询", opened.getStringExtra("KEY"));
		adapter.getView(5, null, parent).findViewById(R.id.flow_item_Img).performClick();
		assertNull(next(host));

		ActivitiesImgFlowAdapter later = new ActivitiesImgFlowAdapter(host);
		later.addData(items("[{url:'http://127.0.0.1/img/s3.png',link:'http://127.0.0.1/s3'}]", new TypeToken<ArrayList<Shuffling>>() {}));
		assertEquals("http://127.0.0.1/s3", ((TextView) later.getView(7, null, parent).findViewById(R.id.flow_item_referurl)).getText().toString());
		later.clearAdapter();
		assertEquals("", ((TextView) later.getView(7, null, parent).findViewById(R.id.flow_item_referurl)).getText().toString());
	}

	@Test
	public void headPictureTapChangesFaceOfLoggedInUser() {
		register("13200000001", "换头像", "pw9");
		User user = new User();
		user.setId("9");
		user.setUsername("换头像");
		user.setTelphone("13200000001");
		user.setPwd("pw9");
		app().saveLoginInfo(user);
		Activity host = start(TestActivity.class);
		String face = "http://127.0.0.1/img/face3.png";
		Main1Adapter adapter = new Main1Adapter(host,
				items("[{id:'3',imgurl:'" + face + "'},{id:'4',imgurl:''}]", new TypeToken<ArrayList<ImgInfo>>() {}));
		ListView parent = new ListView(host);
		assertEquals(View.GONE, adapter.getView(1, null, parent).findViewById(R.id.main_gv_img).getVisibility());
		adapter.getView(0, null, parent).findViewById(R.id.main_gv_img).performClick();
		await(host::isFinishing);
		assertEquals("头像修改成功", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
		assertEquals(face, app().getLoginInfo().getFace());
		assertEquals("换头像", app().getLoginInfo().getUsername());
		assertTrue(call("logins", "telphone", "13200000001", "pwd", "pw9").contains("face3.png"));
	}

	@Test
	public void headPictureRefusedForUnknownUserKeepsScreen() {
		User user = new User();
		user.setTelphone("13200000099");
		app().saveLoginInfo(user);
		Activity host = start(TestActivity.class);
		Main1Adapter adapter = new Main1Adapter(host,
				items("[{id:'5',imgurl:'http://127.0.0.1/img/face5.png'}]", new TypeToken<ArrayList<ImgInfo>>() {}));
		adapter.getView(0, null, new ListView(host)).findViewById(R.id.main_gv_img).performClick();
		awaitToast("用户不存在");
		assertFalse(host.isFinishing());
		assertNull(app().getLoginInfo().getFace());
	}

	@Test
	public void doctorIntroductionRowsHideEmptyIcons() {
		Activity host = start(TestActivity.class);
		HealthGoodDoctorIntroduceAdapter adapter = new HealthGoodDoctorIntroduceAdapter(host);
		adapter.addData(items("[{title:'擅长',content:'慢性肾炎',icon:'http://127.0.0.1/img/i.png'},{title:'出诊',content:'周三上午',icon:''}]",
				new TypeToken<ArrayList<taglist>>() {}));
		ListView parent = new ListView(host);
		View first = adapter.getView(0, null, parent);
		View second = adapter.getView(1, null, parent);
		assertEquals("慢性肾炎", ((TextView) first.findViewById(R.id.doctor_introdetail_tv_id)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.doctor_introduce_iv_id).getVisibility());
		assertEquals("出诊", ((TextView) second.findViewById(R.id.doctor_introduce_tv_id)).getText().toString());
		assertEquals(View.GONE, second.findViewById(R.id.doctor_introduce_iv_id).getVisibility());
	}

	@Test
	public void genericRowsInflateTheGivenLayoutPerItem() {
		Activity host = start(TestActivity.class);
		VolTeamAdapter adapter = new VolTeamAdapter(host, Arrays.asList(new Bean(), new Bean(), new Bean()),
				R.layout.healthygood_doctor_detail2_bottom);
		ListView parent = new ListView(host);
		assertEquals(3, adapter.getCount());
		View row = adapter.getView(2, null, parent);
		assertTrue(row.findViewById(R.id.doctor_introduce_tv_id) instanceof TextView);
		assertEquals(row, adapter.getView(1, row, parent));
	}
}

package com.sollevik.shenbing;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollevik.shenbing.activity.LoginActivity;
import com.sollevik.shenbing.activity.MainActivity;
import com.sollevik.shenbing.activity.MycollectActivity;
import com.sollevik.shenbing.activity.Organization;
import com.sollevik.shenbing.activity.ProfessorActivity;
import com.sollevik.shenbing.activity.ReasonActivity;
import com.sollevik.shenbing.activity.ReasonActivity1;
import com.sollevik.shenbing.activity.TestActivity;
import com.sollevik.shenbing.activity.WebViewActivity;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void eachHomeTileOpensItsScreenWithItsKey() {
		MainActivity home = start(MainActivity.class);
		int[] tiles = { R.id.activity_home_orange_tv, R.id.activity_home_lightgreen_tv, R.id.activity_home_darkgreen_tv,
				R.id.activity_home_darkblue_tv, R.id.activity_home_pink_tv, R.id.activity_home_yellowgreen_tv,
				R.id.activity_home_yellow_tv };
		Class<?>[] screens = { ProfessorActivity.class, ReasonActivity.class, ReasonActivity1.class,
				Organization.class, WebViewActivity.class, MycollectActivity.class, LoginActivity.class };
		String[] keys = { "权威专家", "特色疗法", "典型问题", "定点医院", "在线咨询", "我的收藏", "登录" };
		for (int i = 0; i < tiles.length; i++) {
			click(home, tiles[i]);
			Intent opened = next(home);
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			assertEquals(keys[i], opened.getStringExtra("KEY"));
		}
	}

	@Test
	public void testScreenShowsDoctorHead() {
		TestActivity screen = start(TestActivity.class);
		ViewGroup head = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("医生介绍", ((TextView) head.getChildAt(0)).getText().toString());
	}
}

/*
 * Lists the user's saved favourites from the application's object cache and opens the detail
 * screen for a tapped entry. initfindbyid must run before initView. initView fills a
 * MyCollectAdapter from the cached "collect" MycollectList when isReadDataCache reports that entry
 * present. It also sets the list's click handler.
 */
package com.sollevik.shenbing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.shenbing.R;
import com.sollevik.shenbing.adapter.MyCollectAdapter;
import com.sollevik.shenbing.application.MyApplication;
import com.sollevik.shenbing.bean.MyCollect;
import com.sollevik.shenbing.bean.MycollectList;
import com.loopj.android.http.AsyncHttpClient;

public class MycollectActivity extends BaseActivity implements View.OnClickListener {

    ListView mycollect;

    private ImageView title_mv;MycollectList mycolst;
    private TextView title_tv;
    private MyApplication appContext;
    private MyCollectAdapter adapter;
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().hide();
        setContentView(R.layout.mycollect);
        initfindbyid();
        initView();

    }

    private void initView() {
        appContext = (MyApplication) getApplicationContext();
        adapter = new MyCollectAdapter(this);
        // The title comes from the "KEY" extra, so the caller must start this screen with extras;
        // otherwise getExtras() returns null here.
        title_tv.setText(getIntent().getExtras().getString("KEY"));
        title_mv.setOnClickListener(this);
        // Without a cached "collect" entry the list gets no adapter at all, only a toast, so item
        // clicks never fire.
        if (appContext.isReadDataCache("collect")) {
            mycolst =(MycollectList) appContext.readObject("collect");
            adapter.addData(mycolst.getMyCollect());
            mycollect.setAdapter(adapter);
        }else {
            Toast.makeText(MycollectActivity.this,"暂无收藏",Toast.LENGTH_SHORT).show();
        }

        mycollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This list has no header, so the click position maps straight to the adapter row.
                MyCollect collect =adapter.getItem(position);
                Intent intent=new Intent();
                intent.setClass(MycollectActivity.this, DetailActivity.class);
                // Id, title and content are concatenated with "", so null values arrive as the
                // text "null". The item's type is passed as "KEY", the same extra Organization
                // fills with its category name.
                intent.putExtra("id",collect.getId()+"");
                intent.putExtra("title",collect.getTitle()+"");
                intent.putExtra("desc",collect.getContent()+"");
                intent.putExtra("photo",collect.getImg());
                intent.putExtra("KEY", collect.getType());
                startActivity(intent);
            }
        });
    }

    private void initfindbyid() {
        mycollect = (ListView) findViewById(R.id.mycollect);
        title_tv = (TextView) findViewById(R.id.title_tv_center);
        title_mv = (ImageView) findViewById(R.id.title_mv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_mv:
                finish();
                break;

        }
    }
}

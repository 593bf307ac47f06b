/*
 * Shows a paged list of articles for the category named by the incoming "KEY" extra, with a
 * two-image banner header and a loading footer. init starts two GETs: menberpic loads the banner
 * items into sortseelpic, and menber loads the first page into StatusListAdapter. Later pages come
 * from callBack1, which bumps pageNo1 and calls menber again. lock1 is set in onStart and cleared
 * in onFinish, so a second page request cannot start while one is running. Failed page loads
 * decrement pageNo1, so the next scroll asks for the same page again.
 */
package com.sollevik.shenbing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.shenbing.R;
import com.sollevik.shenbing.adapter.StatusListAdapter;
import com.sollevik.shenbing.app.constans.HttpConstants;
import com.sollevik.shenbing.application.MyApplication;
import com.sollevik.shenbing.bean.Categorya;
import com.sollevik.shenbing.bean.ResponseData;
import com.sollevik.shenbing.bean.Sortseel;
import com.sollevik.shenbing.util.AutoLoadListener;
import com.sollevik.shenbing.util.GsonUtil;
import com.sollevik.shenbing.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.Header;

public class Organization extends BaseActivity implements View.OnClickListener {
    ListView lv;
    LinearLayout stress_banner_ll;
    ImageView stress_banner;
    ImageView stress1_banner;
    private ImageView title_mv;
    private TextView title_tv;

    RelativeLayout layout_no_data;

    /**
     * Null until menberpic succeeds; the banner click handlers check it and its size before
     * reading items 0 and 1.
     */
    ArrayList<Sortseel> sortseelpic;
    StatusListAdapter menberAdapter;
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    private MyApplication appContext;


    private View footView;
    /**
     * Holds the page last requested, starting at 1; callBack1 raises it and the failure paths in
     * menber lower it.
     */
    private int pageNo1 = 1;
    private int pageSize1 = 10;
    /**
     * True only between a page request's onStart and onFinish, so callBack1 ignores triggers that
     * arrive in between.
     */
    private boolean lock1 = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().hide();
        setContentView(R.layout.member_activity);

        initfindbyid();
        init();
    }


    private void initfindbyid() {

        lv = (ListView) findViewById(R.id.menber_listview);
        // The header is inflated without a parent, so the two banner images are looked up inside
        // it rather than through the activity.
        stress_banner_ll=(LinearLayout)View.inflate(this,R.layout.stress_banner_ll,null);
        layout_no_data = (RelativeLayout) findViewById(R.id.layout_no_data);
        footView= LayoutInflater.from( this).inflate(R.layout.loading_footer,null);

        menberAdapter = new StatusListAdapter( this);

        stress_banner=(ImageView)stress_banner_ll.findViewById(R.id.stress_bannerid);
        stress1_banner=(ImageView)stress_banner_ll.findViewById(R.id.stress1_bannerid);

    }

    private void init() {
        // The banner request goes out first, but both requests run concurrently and their results
        // can arrive in either order.
        menberpic();
        appContext = (MyApplication) getApplication();

        // When offline, the system Wi-Fi picker is opened, but setup continues and both requests
        // are still issued.
        if (!appContext.isNetworkConnected()) {

            Toast.makeText(this, "没有网络，请获取网络！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
            intent.putExtra("extra_prefs_show_button_bar", true);
            intent.putExtra("wifi_enable_next_on_connect", true);
            startActivity(intent);
        }
        // Header and footer are added before setAdapter, which older ListView versions require.
        // The header takes list position 0.
        lv.addHeaderView(stress_banner_ll);
        // The footer is 50 pixels high and stays hidden until callBack1 shows it for a page load.
        AbsListView.LayoutParams fp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50);
        footView.setLayoutParams(fp);
        footView.setVisibility(View.GONE);
        lv.addFooterView(footView);
        title_mv = (ImageView) findViewById(R.id.title_mv);
        title_mv.setOnClickListener(this);
        // The first request sends page 1 and size 10 as strings.
        menber(this.getIntent().getExtras().getString("KEY"),pageNo1+"",pageSize1+"");
        title_tv = (TextView) findViewById(R.id.title_tv_center);
        title_tv.setText(this.getIntent().getExtras().getString("KEY"));
        lv.setAdapter(menberAdapter);
        AutoLoadListener autoLoadListener1=new AutoLoadListener(callBack1);
        lv.setOnScrollListener(autoLoadListener1);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the banner header
                if(position>=1){
                // Subtracting 1 skips the header, so list position 1 is adapter row 0.
                Categorya categorya1 =menberAdapter.getItem(position-1);
                Intent intent=new Intent();
                intent.setClass(Organization.this, DetailActivity.class);
                intent.putExtra("id",categorya1.getId()+"");
                intent.putExtra("title",categorya1.getTitle()+"");
                intent.putExtra("desc",categorya1.getDescribe()+"");
                intent.putExtra("photo",categorya1.getImg());
                // The detail screen receives this screen's category name as "KEY", not a field of
                // the tapped item.
                intent.putExtra("KEY", Organization.this.getIntent().getExtras().getString("KEY"));
                startActivity(intent);
                }
            }
        });

        stress_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Banner taps do nothing until menberpic has delivered at least one item; the
                // second banner needs two.
                if (sortseelpic != null&&sortseelpic.size()>0) {
                    Intent intent = new Intent();
                    intent.setClass(Organization.this, DetailActivity.class);
                    intent.putExtra("id", sortseelpic.get(0).getId() + "");
                    intent.putExtra("title", sortseelpic.get(0).getTitle() + "");
                    intent.putExtra("desc", sortseelpic.get(0).getDescribe() + "");
                    intent.putExtra("photo", sortseelpic.get(0).getImg());
                    intent.putExtra("KEY", Organization.this.getIntent().getExtras().getString("KEY"));
                    startActivity(intent);

                }
            }
        });
        stress1_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortseelpic != null&&sortseelpic.size()>1) {
                    Intent intent = new Intent();
                    intent.setClass(Organization.this, DetailActivity.class);
                    intent.putExtra("id", sortseelpic.get(1).getId() + "");
                    intent.putExtra("title", sortseelpic.get(1).getTitle() + "");
                    intent.putExtra("desc", sortseelpic.get(1).getDescribe() + "");
                    intent.putExtra("photo", sortseelpic.get(1).getImg());
                    intent.putExtra("KEY", Organization.this.getIntent().getExtras().getString("KEY"));

                    startActivity(intent);

                }
            }
        });


    }


    protected void menber(String key,String pageNo,String pageSize){
        // While no rows are loaded the counter is reset to 1; the request itself still uses the
        // pageNo argument as passed in.
        if (menberAdapter.getCount()==0){
            pageNo1=1;
        }

        AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Sets the lock that callBack1 checks before asking for another page.
                lock1=true;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String str = new String(responseBody);
                JsonValidator validator = new JsonValidator();
                if (!validator.validate(str)) {
                    Toast.makeText(Organization.this, "服务器json格式错误,正在抢修", Toast.LENGTH_LONG).show();
                    // Rolling the page back makes the next scroll repeat this page. Example: if
                    // page 2 fails, pageNo1 returns to 1 and the next execute asks for page 2
                    // again.
                    pageNo1-=1;
                }else {
                    ResponseData data = GsonUtil.fromJson(str, ResponseData.class);

                    if(data.getResultcode().equals("200")){
                    ArrayList<Categorya> categorya=data.getResultvalue().getCategorya();
                    // A missing or empty page adds no rows but leaves pageNo1 advanced, so the
                    // next scroll asks for the following page.
                    if(categorya!=null&&categorya.size()>0){
                        menberAdapter.addData(categorya);
                    }
                    }else {

                    Toast.makeText(Organization.this,"获取数据失败",Toast.LENGTH_SHORT).show();
                    pageNo1-=1;
                    }
                    }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and failure alike, so the empty-data layout always matches
                // the adapter's row count. The lock and footer are always reset here.
                if(menberAdapter.getCount()==0){
                    layout_no_data.setVisibility(View.VISIBLE);
                }else {
                    layout_no_data.setVisibility(View.GONE);
                }
                lock1=false;
                footView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(Organization.this,"获取数据失败",Toast.LENGTH_SHORT).show();
                // Network errors also roll the page back, matching the invalid-JSON and non-200
                // paths.
                pageNo1-=1;
            }
        };
        asyncHttpClient.get(HttpConstants.articlec, HttpConstants.sortsel(key,pageNo,pageSize),asyncHttpResponseHandler);

    }

    /**
     * Loads the banner list from HttpConstants.pointhos with no parameters; only the first two
     * items are displayed.
     */
    protected void menberpic() {
        AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String str = new String(responseBody);
                JsonValidator validator = new JsonValidator();
                if (!validator.validate(str)) {
                    Toast.makeText(Organization.this, "服务器json格式错误,正在抢修", Toast.LENGTH_LONG).show();
                }else {
                    ResponseData data = GsonUtil.fromJson(str, ResponseData.class);

                    if(data.getResultcode().equals("200")){
                        // Replaced on each "200" response, even with null, which disables the
                        // banner taps again.
                        sortseelpic=data.getResultvalue().getSortseel();
                        if(sortseelpic!=null&&sortseelpic.size()>0){
                            ImageLoader.getInstance().displayImage(sortseelpic.get(0).getImg(),
                            stress_banner);
                            if(sortseelpic.size()>1){
                                ImageLoader.getInstance().displayImage(sortseelpic.get(1).getImg(),
                                        stress1_banner);
                            }
                        }
                    }else {

                        Toast.makeText(Organization.this,"获取数据失败",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            // Failures are silent here: the banners keep what they showed and sortseelpic is
            // unchanged.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        };
        asyncHttpClient.get(HttpConstants.pointhos, asyncHttpResponseHandler);

    }
    /**
     * Invoked by the AutoLoadListener attached to the list. The lock check drops calls while a
     * page load is running. Example: with page 1 loaded, execute sets pageNo1 to 2, shows the
     * footer and requests page 2 with size 10.
     */
    AutoLoadListener.AutoLoadCallBack callBack1=new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            if(!lock1){
                pageNo1+=1;
                footView.setVisibility(View.VISIBLE);
                menber(Organization.this.getIntent().getExtras().getString("KEY"), pageNo1+ "", pageSize1 + "");
            }
        }
    };
    @Override
    public void onClick(View v) {
        // Only the title-bar back icon uses this listener; it closes the screen.
        switch (v.getId()) {
            case R.id.title_mv:
                finish();
                break;

        }
    }
}

/*
 * Stand-in for ZrcListView (pull-to-refresh / load-more list; no registry serves the library):
 * a ListView with the members the app calls. refresh() shows the header and calls the refresh
 * listener; setRefreshSuccess/Fail show their message and end the refresh; startLoadMore()
 * switches load-more on and starts it at once; after setLoadMoreSuccess() the next load starts
 * when the list is scrolled to its last row; stopLoadMore() switches load-more off.
 */
package zrc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

public class ZrcListView extends ListView {

	public interface OnStartListener {
		void onStart();
	}

	public interface OnItemClickListener {
		void onItemClick(ZrcListView parent, View view, int position, long id);
	}

	private SimpleHeader header;
	private SimpleFooter footer;
	private OnStartListener onRefreshStart;
	private OnStartListener onLoadMoreStart;
	private boolean loadMoreOn;
	private boolean loading;

	public ZrcListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (loadMoreOn && !loading && total > 0 && first + visible >= total) {
					loadMore();
				}
			}
		});
	}

	public void setHeadable(SimpleHeader header) {
		this.header = header;
		header.setVisibility(GONE);
		addHeaderView(header, null, false);
	}

	public void setFootable(SimpleFooter footer) {
		this.footer = footer;
		footer.setText("加载中…");
		footer.setVisibility(GONE);
		addFooterView(footer, null, false);
	}

	/** Item animations are not played by this stand-in. */
	public void setItemAnimForTopIn(int anim) {
	}

	public void setItemAnimForBottomIn(int anim) {
	}

	public void setOnRefreshStartListener(OnStartListener listener) {
		onRefreshStart = listener;
	}

	public void setOnLoadMoreStartListener(OnStartListener listener) {
		onLoadMoreStart = listener;
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(ZrcListView.this, view, position - getHeaderViewsCount(), id);
			}
		});
	}

	public void refresh() {
		header.setText("刷新中…");
		header.setVisibility(VISIBLE);
		onRefreshStart.onStart();
	}

	public void setRefreshSuccess(String msg) {
		endRefresh(msg);
	}

	public void setRefreshFail(String msg) {
		endRefresh(msg);
	}

	private void endRefresh(String msg) {
		header.setText(msg);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				header.setVisibility(GONE);
			}
		}, 800);
	}

	public void startLoadMore() {
		loadMoreOn = true;
		loadMore();
	}

	private void loadMore() {
		loading = true;
		footer.setVisibility(VISIBLE);
		onLoadMoreStart.onStart();
	}

	public void setLoadMoreSuccess() {
		loading = false;
		footer.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loadMoreOn = false;
		loading = false;
		footer.setVisibility(GONE);
	}
}

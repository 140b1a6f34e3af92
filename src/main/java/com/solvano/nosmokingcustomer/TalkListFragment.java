/*
 * Keeps pageItems and groupItems as the two lists that CommentExpandableAdapter shows, and grows
 * them page by page. loadNextPage opens a loading dialog that cannot be cancelled, and starts
 * TalkListLoader with the count of items already loaded as its offset. TalkListDataListener,
 * TalkListHandler and the group-expand listener all work on these same fields.
 */
package com.solvano.nosmokingcustomer;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import vmm.nosmokingreservation.adapter.CommentExpandableAdapter;
import vmm.nosmokingreservation.data.FontUtil;
import vmm.nosmokingreservation.data.OnCompleteListener;
import vmm.nosmokingreservation.dialog.LoadingDialog;

/**
 * Pages the best talks, with their recommend counts, into an expandable list and loads more when
 * the last row scrolls into view.
 */
public class TalkListFragment extends Fragment implements AbsListView.OnScrollListener {
	ArrayList pageItems;
	ArrayList groupItems;
	CommentExpandableAdapter adapter;
	ExpandableListView listView;
	LoadingDialog loadingDialog;
	/**
	 * Set when a scroll triggers a load, so later scroll events start no second loader. The first
	 * load, from onCreateView, does not set it.
	 */
	boolean loadingMore = false;

	OnCompleteListener dataListener = new TalkListDataListener(this);

	Handler handler = new TalkListHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_mytalk, container, false);
		FontUtil.applyMyeongjoFont(rootView, 2);

		groupItems = new ArrayList();
		pageItems = new ArrayList();

		listView = (ExpandableListView) rootView.findViewById(R.id.my_talk_list);
		adapter = new CommentExpandableAdapter(getActivity(), pageItems, groupItems, dataListener, true);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnGroupExpandListener(new TalkListGroupExpandListener(this));

		loadNextPage();
		return rootView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// For example, 10 rows with 4 visible trigger once the first visible row is 6 or more. An
		// empty list never triggers.
		if (view.isShown() && firstVisibleItem >= totalItemCount - visibleItemCount && totalItemCount != 0 && !loadingMore) {
			loadingMore = true;
			loadNextPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	void loadNextPage() {
		showLoading();
		// The offset is the number of items already loaded, for example 10 after a first page of
		// 10.
		new TalkListLoader(this, pageItems.size()).start();
	}

	void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
		}
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}
}

/*
 * Shows a comment list in an expandable list view that grows page by page as the user scrolls,
 * with a write button above it. onCreateView inflates the layout, wires the adapter, scroll and
 * expand listeners, and starts the first load. onScroll starts each later load once the last row
 * is visible. loadNextPage shows a non-cancelable loading dialog and starts a ListLoadThread for
 * the next page. The loadingMore flag keeps scroll events from starting a second load while one is
 * already running.
 */
package com.solvano.nosmokingcustomer;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import vmm.nosmokingreservation.adapter.CommentExpandableAdapter;
import vmm.nosmokingreservation.data.FontUtil;
import vmm.nosmokingreservation.data.OnCompleteListener;
import vmm.nosmokingreservation.data.VMMEUN;
import vmm.nosmokingreservation.dialog.LoadingDialog;
import vmm.nosmokingreservation.dialog.ReservationResultCallback;

public class CommunityFragment extends Fragment implements AbsListView.OnScrollListener {
	VMMEUN app;
	Button writeButton;
	ArrayList pageItems;
	ArrayList groupItems;
	CommentExpandableAdapter adapter;
	ExpandableListView listView;
	LoadingDialog loadingDialog;
	/**
	 * Guards against overlapping loads: onScroll sets it before starting a page and ignores scroll
	 * events while it is true.
	 */
	boolean loadingMore = false;
	OnCompleteListener dataListener = new RefreshCallback(this);
	Handler handler = new ResultHandler(this);
	View.OnClickListener writeClickListener = new WritingClickListener(this);
	ReservationResultCallback dataCallback = new ResultCallback(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_community, container, false);
		FontUtil.applyMyeongjoFont(rootView, 2);

		app = (VMMEUN) getActivity().getApplication();
		writeButton = (Button) rootView.findViewById(R.id.community_new_write);
		writeButton.setOnClickListener(writeClickListener);

		groupItems = new ArrayList();
		pageItems = new ArrayList();
		
		listView = (ExpandableListView) rootView.findViewById(R.id.my_talk_list);
		adapter = new CommentExpandableAdapter(getActivity(), pageItems, groupItems, dataListener);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnGroupExpandListener(new ExclusiveGroupExpandListener(this));
		loadNextPage();
		return rootView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Reached the end of the list: load the next page
		if (view.isShown() && firstVisibleItem >= totalItemCount - visibleItemCount && totalItemCount != 0 && !loadingMore){
			Log.d("important", "onScroll > 다음페이지 오케이 ==========");
			loadingMore = true;
			loadNextPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	void loadNextPage(){
		showLoading();
		// The page number passed on is the count of entries already in pageItems, so the first
		// load sends 0.
		int pageNo = pageItems.size();
		new ListLoadThread(this, pageNo).start();
	}

	void showLoading(){
		// Created once and reused for every later page.
		if (loadingDialog == null){
			loadingDialog = new LoadingDialog(getActivity());
		}
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}
}

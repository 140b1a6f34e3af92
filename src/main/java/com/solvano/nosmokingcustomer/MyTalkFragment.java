/*
 * Shows the saved user's joined talks in an expandable list that grows a page at a time as the
 * user scrolls to the bottom. onCreateView wires the adapter and listeners, reads the saved name
 * and phone, and starts the first MyTalkLoader. The loader runs off the UI thread and reports back
 * through handler, which appends the page, dismisses the loading dialog and redraws. loadingMore
 * is shared with the loader and decides whether scrolling may start another page.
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
import android.widget.ExpandableListView;

import java.util.ArrayList;

import vmm.nosmokingreservation.adapter.CommentExpandableAdapter;
import vmm.nosmokingreservation.data.FontUtil;
import vmm.nosmokingreservation.data.OnCompleteListener;
import vmm.nosmokingreservation.data.Registration;
import vmm.nosmokingreservation.data.ReservationServer;
import vmm.nosmokingreservation.dialog.LoadingDialog;

public class MyTalkFragment extends Fragment implements AbsListView.OnScrollListener {
	String customerName;
	String phoneNumber;
	ArrayList pageItems;
	ArrayList groupItems;
	CommentExpandableAdapter adapter;
	ExpandableListView listView;
	LoadingDialog loadingDialog;
	/**
	 * Set before a scroll-triggered load. The loader clears it after a page of 10 or more items or
	 * after a network failure. It stays true after a short or empty page, which stops further
	 * loading.
	 */
	boolean loadingMore = false;
	
	OnCompleteListener dataListener = new MyTalkDataListener(this);

	/**
	 * Bound to the Looper of the thread that constructs the fragment; the loader posts its results
	 * here.
	 */
	Handler handler = new MyTalkHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_mytalk, container, false);
		FontUtil.applyMyeongjoFont(rootView, 2);
		
		groupItems = new ArrayList();
		pageItems = new ArrayList();
		
		listView = (ExpandableListView) rootView.findViewById(R.id.my_talk_list);
		adapter = new CommentExpandableAdapter(getActivity(), pageItems, groupItems, dataListener);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnGroupExpandListener(new MyTalkGroupExpandListener(this));
		
		// The credentials are read before loadNextPage because the loader thread uses customerName
		// and phoneNumber as soon as it starts.
		Registration reg = ReservationServer.getSavedUser(getActivity());
		customerName = reg.getCustomerName();
		phoneNumber = reg.getPhoneNumber();
		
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
		// pageNo is the number of entries already held, e.g. 0 on the first load.
		int pageNo = pageItems.size();
		new MyTalkLoader(this, pageNo).start();
	}

	void showLoading(){
		if (loadingDialog == null){
			loadingDialog = new LoadingDialog(getActivity());
		}
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}
}

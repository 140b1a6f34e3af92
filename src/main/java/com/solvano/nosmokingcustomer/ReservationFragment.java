/*
 * Shows the saved user's reservations in a list under a flipping ad bar. onCreateView builds the
 * adapter and the ad images, shows a non-cancelable loading dialog and starts ReservationLoader.
 * The loader fills items off the UI thread and reports through handler. ReservationHandler then
 * dismisses the dialog and either redraws or shows a toast. The adapter is given dataCallback,
 * which replaces items whenever it is called.
 */
package com.solvano.nosmokingcustomer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import java.util.ArrayList;

import vmm.nosmokingreservation.adapter.ReservationAdapter;
import vmm.nosmokingreservation.data.Account;
import vmm.nosmokingreservation.data.FontUtil;
import vmm.nosmokingreservation.data.ReservationServer;
import vmm.nosmokingreservation.data.VMMEUN;
import vmm.nosmokingreservation.dialog.LoadingDialog;
import vmm.nosmokingreservation.dialog.ReservationsListener;

public class ReservationFragment extends Fragment{
	VMMEUN app;
	ListView listView;
	ReservationAdapter adapter;
	ArrayList items;
	LoadingDialog loadingDialog;
	ViewFlipper adFlipper;
	ArrayList<Account> ads;
	ReservationsListener dataCallback = new ReservationLoadCallback(this);
	
	Handler handler = new ReservationHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_seereservation, container, false);
		FontUtil.applyMyeongjoFont(rootView, 2);
		
		app = (VMMEUN) getActivity().getApplication();
		items = new ArrayList();
		listView = (ListView) rootView.findViewById(R.id.my_reservation_list);
		adapter = new ReservationAdapter(getActivity(), R.layout.row_my_reservation, items, dataCallback);
		
		listView.setAdapter(adapter);
		ads = app.getBarAds();
		if (ads != null){
			int adCount = ads.size();
			// Picks a random starting ad in 0..adCount-1, e.g. 3 ads and Math.random() of 0.7 give
			// (int) 2.1 = 2; with no ads the index is 0 and unused.
			int index = (int)(Math.random()*adCount);
			if (adCount > 0){
				adFlipper = (ViewFlipper) rootView.findViewById(R.id.seereservation_adbar);
				for (int i = 0; i < adCount; i++){
					addAdImage(ads.get(i).getImagePath(), i);
				}
				adFlipper.setFlipInterval(4000);
				adFlipper.setDisplayedChild(index);
				adFlipper.startFlipping();
			}
		}
	
		// The dialog is shown before the loader starts, so the loader's result message finds it to
		// dismiss.
		showLoading();
		new ReservationLoader(this).start();
		return rootView;
	}
	void openUrl(String url){
		Uri uri = Uri.parse(url); 
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
	void addAdImage(String imagePath, int index){
		ImageView imageView = new ImageView(getActivity());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY); 
		Bitmap bit = ReservationServer.loadBitmap(imagePath);
		imageView.setImageBitmap(bit);
		// The tag is the ad's index in ads, read back by ReservationAdClickListener.
		imageView.setTag(Integer.valueOf(index));
		imageView.setClickable(true);
		imageView.setOnClickListener(new ReservationAdClickListener(this));
		adFlipper.addView(imageView);
	}
	void openMarket(String pkg){
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse("market://details?id=" + pkg));
		startActivity(marketIntent);
	}
	
	void showLoading(){
		// One dialog is created and then reused each time loading is shown.
		if (loadingDialog == null){
			loadingDialog = new LoadingDialog(getActivity());
		}
		loadingDialog.setCancelable(false); 
		loadingDialog.setCanceledOnTouchOutside(false); 
		loadingDialog.show();
	}
}

/*
 * Shows how long no-smoking has run as a day count and an hours, minutes, seconds counter, plus a
 * flipping ad bar. onCreateView computes elapsedMillis from the saved start time. If no-smoking
 * has started, it sends the first message to NoSmokingTimerHandler, which redraws the counter and
 * adds one second every second. The toggle button opens a dialog whose result
 * NoSmokingResultCallback applies, restarting or stopping that timer and rewriting stopped.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Calendar;

import vmm.nosmokingreservation.data.Account;
import vmm.nosmokingreservation.data.FontUtil;
import vmm.nosmokingreservation.data.ReservationServer;
import vmm.nosmokingreservation.data.VMMEUN;
import vmm.nosmokingreservation.dialog.RegistCallback;

public class NoSmokingFragment extends Fragment{
	VMMEUN app;
	TextView daysView;
	TextView timeView;
	Button toggleButton;
	
	String daysText;
	String timeText;
	/**
	 * After updateElapsed sets it, the timer counts it forward in 1000 ms steps rather than
	 * re-reading the clock on each tick.
	 */
	long elapsedMillis;
	/**
	 * True while no-smoking is not running; the button listener passes it on to the dialog.
	 */
	boolean stopped = false;
	String customerName;
	String phoneNumber;
	ViewFlipper adFlipper;
	/**
	 * Each ad image's tag is its index in this list, which the click listener uses to find the
	 * link.
	 */
	ArrayList<Account> ads;

	RegistCallback resultCallback = new NoSmokingResultCallback(this);
	View.OnClickListener buttonClickListener = new NoSmokingButtonClickListener(this);
	
	Handler timerHandler = new NoSmokingTimerHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_nosmoking, container, false);
		FontUtil.applyMyeongjoFont(rootView, 2);
		
		app = (VMMEUN) getActivity().getApplication();
		daysView = (TextView) rootView.findViewById(R.id.nosmoking_days); 
		timeView = (TextView) rootView.findViewById(R.id.nosmoking_datetime);
		toggleButton = (Button) rootView.findViewById(R.id.nosmoking_startorstop);
		toggleButton.setOnClickListener(buttonClickListener);
		// Must come before the first timer message, since the handler formats elapsedMillis.
		updateElapsed();
		
		// The ticker starts only once no-smoking has started. Otherwise the counter stays blank and the button
		// offers start.
		if (app.isNoSmokingStarted()){
			stopped = false;
			toggleButton.setText(getString(R.string.giveup));
			timerHandler.sendEmptyMessage(0);
		} else {
			stopped = true;
			toggleButton.setText(getString(R.string.start));
		}
		
		ads = app.getBarAds();
		// A null or empty ad list leaves adFlipper null and builds no images.
		if (ads != null){
			int adCount = ads.size();
			if (adCount > 0){
				adFlipper = (ViewFlipper) rootView.findViewById(R.id.nosmoking_adbar);
				for (int i = 0; i < adCount; i++){
					addAdImage(ads.get(i).getImagePath(), i);
				}
				adFlipper.setFlipInterval(4000);
				adFlipper.startFlipping();
			}
		}
		
		return rootView;
	}
	void openUrl(String url){
		Uri uri = Uri.parse(url); 
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
	/**
	 * Builds one clickable image that fills the flipper and is tagged with index; loadBitmap runs
	 * on the calling thread, here the one running onCreateView.
	 */
	void addAdImage(String imagePath, int index){
		ImageView imageView = new ImageView(getActivity());
		Bitmap bit = ReservationServer.loadBitmap(imagePath);
		imageView.setImageBitmap(bit);
		imageView.setTag(Integer.valueOf(index));
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setClickable(true);
		imageView.setOnClickListener(new NoSmokingAdClickListener(this));
		adFlipper.addView(imageView);
	}
	void openMarket(String pkg){
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse("market://details?id=" + pkg));
		startActivity(marketIntent);
	}
	
	void updateElapsed(){
		String firstTime = app.getNoSmokingTime();
		// The time is read as epoch milliseconds. Long.parseLong throws NumberFormatException if
		// it is null or not a plain number.
		long previous = Long.parseLong(firstTime);
		elapsedMillis = Calendar.getInstance().getTimeInMillis() - previous;
	}
	
	void updateTimeText(){
		// Example: 90061000 ms gives days 90061000/86400000 + 1 = 2, hour 25, min 1 and sec 1, so
		// the text is "25 : 1 : 1". Hours are a total, not wrapped at 24, and nothing is
		// zero-padded.
		daysText = Long.toString((elapsedMillis/86400000) + 1);
		long hour = elapsedMillis/3600000;
		long min = (elapsedMillis % 3600000)/60000;
		long sec = (elapsedMillis % 60000)/1000;
		timeText = String.format("%s : %s : %s", hour, min, sec);	
	}
}

/*
 * Opens the talk-writing dialog from CommunityFragment, or shows a toast that says why writing is
 * refused.
 */
package com.solvano.nosmokingcustomer;

import android.view.View;
import android.widget.Toast;

import vmm.nosmokingreservation.dialog.TalkWriteDialog;

class WritingClickListener implements View.OnClickListener {
	final CommunityFragment fragment;

	WritingClickListener(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Writing requires isCustomer(). Even then, the write dialog opens only while the writing
		// limit is not reached.
		if (fragment.app.isCustomer()) {
			if (fragment.app.isWritingLimitReached()) {
				Toast.makeText(fragment.getActivity(),
						fragment.getString(R.string.message_full_writtingcount),
						Toast.LENGTH_SHORT).show();
			} else {
				// The dialog reports back through fragment.dataCallback, and back press and
				// outside touches can't dismiss it.
				TalkWriteDialog dialog = new TalkWriteDialog(fragment.getActivity(),
						fragment.dataCallback);
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		} else {
			// Non-customers get the message_no_writting toast and no dialog.
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.message_no_writting),
					Toast.LENGTH_SHORT).show();
		}
	}
}

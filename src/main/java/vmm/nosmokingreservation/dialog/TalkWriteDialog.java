/*
 * Dialog for writing a new talk post. onCreate inflates the layout, reads the saved user and wires
 * the register and cancel buttons. It must run before validateInput, which needs app and the edit
 * fields. validateInput checks the title, the body and the app-wide writing limit. loadData
 * fetches talk categories and signals TalkWriteHandler with 1 when the network is fine or 0
 * otherwise. The handler closes the progress dialog and hands talkList and talkIndexes to the
 * listener.
 */
package vmm.nosmokingreservation.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solvano.nosmokingcustomer.R;

import java.util.ArrayList;

import vmm.nosmokingreservation.data.Registration;
import vmm.nosmokingreservation.data.VMMEUN;

public class TalkWriteDialog extends BaseDialog {
	ArrayList talkIndexes;
	ArrayList talkList;
	Button registButton;
	Button cancelButton;
	EditText titleEdit;
	EditText contentEdit;
	String customerName;
	String phoneNumber;
	boolean ready = false;
	ReservationResultCallback listener;
	LoadingDialog progressDialog;
	VMMEUN app;
	Context context;

	/**
	 * Built with the no-arg Handler constructor, so messages are handled on the looper of the
	 * thread that creates this dialog.
	 */
	Handler handler = new TalkWriteHandler(this);

	public TalkWriteDialog(Context context, ReservationResultCallback listener) {
		super(context);
		this.context = context;
		ready = true;
		this.listener = listener;
	}

	void showProgress() {
		progressDialog = new LoadingDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	View.OnClickListener registClickListener = new ReserveClickListener(this);

	View.OnClickListener cancelClickListener = new DismissClickListener(this);

	boolean validateInput() {
		boolean result = false;
		// Checks run in order and only the first failure is toasted: an empty title with empty
		// content shows just the no-title message.
		if (titleEdit.length() == 0) {
			Toast.makeText(context, context.getString(R.string.message_talk_no_title), Toast.LENGTH_SHORT).show();
		} else if (contentEdit.length() == 0) {
			Toast.makeText(context, context.getString(R.string.message_talk_no_content), Toast.LENGTH_SHORT).show();
		} else if (app.isWritingLimitReached()) {
			Toast.makeText(context, context.getString(R.string.message_full_writtingcount), Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	void loadData() {
		ArrayList talkCategories = vmm.nosmokingreservation.data.ReservationServer.getJoinTalks("0");
		if (vmm.nosmokingreservation.data.ReservationServer.isNetworkOk()) {
			// Both fields are set before sending 1 because TalkWriteHandler reads them to build
			// the listener callback.
			talkList = vmm.nosmokingreservation.data.ReservationServer.toTalkGroups(talkCategories);
			talkIndexes = vmm.nosmokingreservation.data.ReservationServer.buildTalkGroups(talkCategories, talkList);
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.talk_new_content);
		// This cast needs VMMEUN to be the app's Application class.
		app = (VMMEUN) context.getApplicationContext();
		Registration user = vmm.nosmokingreservation.data.ReservationServer.getSavedUser(context);
		customerName = user.getCustomerName();
		phoneNumber = user.getPhoneNumber();
		titleEdit = (EditText) findViewById(R.id.talk_title);
		contentEdit = (EditText) findViewById(R.id.talk_content);
		registButton = (Button) findViewById(R.id.talk_regist);
		registButton.setOnClickListener(registClickListener);
		cancelButton = (Button) findViewById(R.id.talk_cancel);
		cancelButton.setOnClickListener(cancelClickListener);
	}
}

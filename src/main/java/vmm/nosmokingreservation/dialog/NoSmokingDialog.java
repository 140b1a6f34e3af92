/*
 * Yes/no dialog that asks either to start or to give up not smoking, chosen by startMode. The OK
 * listener shows a shared loading overlay and starts a background thread. handler, a
 * RegistHandler, receives the result. The name, phone, timestamp and RegistCallback fields hold
 * the state those helpers read.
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
import android.widget.TextView;

import com.solvano.nosmokingcustomer.R;

public class NoSmokingDialog extends BaseDialog 
{
  Context context;
  Button okButton;
  Button cancelButton;
  LoadingDialog loadingDialog;

  boolean startMode = false;
  String customerName;
  String phoneNumber;
  TextView questionView;
  /**
   * Stays "0" unless the OK listener, in start mode, replaces it with the current time in
   * milliseconds as a decimal string.
   */
  String timestamp = "0";
  RegistCallback request;

  public NoSmokingDialog(Context context
      , String customerName
      , String phoneNumber
      , RegistCallback request
      , boolean startMode) 
  {
    super(context);
    this.context = context;
    this.startMode = startMode;
    this.customerName = customerName;
    this.phoneNumber = phoneNumber;
    this.request = request;
  }

  View.OnClickListener okListener = new NoSmokingOkListener(this);

  /**
   * Keeps one overlay per dialog, creating it only on the first call.
   */
  void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(context);
    }
    loadingDialog.setCancelable(false);
    loadingDialog.setCanceledOnTouchOutside(false);
    loadingDialog.show();
  }

  View.OnClickListener cancelListener = new NoSmokingCancelListener(this);

  Handler handler = new RegistHandler(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
    // Requested before any content is set, since a window feature cannot be requested after that.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // super.setContentView still resolves to BaseDialog's version, so the font is applied here as
    // well.
    super.setContentView(R.layout.nosmoking_dialog);

    questionView = (TextView)findViewById(R.id.nosmoking_dialog_question);
    okButton = (Button) findViewById(R.id.nosmoking_confirm_dialog_ok);
    okButton.setOnClickListener(okListener);
    cancelButton = (Button) findViewById(R.id.nosmoking_confirm_dialog_no);
    cancelButton.setOnClickListener(cancelListener);

    if (startMode)
    {
      questionView.setText(context.getString(R.string.message_question_nosmoking_start));
    }
    else
    {
      questionView.setText(context.getString(R.string.message_question_nosmoking_giveup));
    }
  }
}

/*
 * Asks for the customer's name, either to register a new customer or to certify an existing one by
 * phone number. The OK listener validates the name, shows a loading overlay and starts the
 * register or certify thread chosen by registerMode. That thread writes customerName back here and
 * posts a code to handler, which hides the overlay and reacts. The package-private fields are the
 * state these helper classes share.
 */
package vmm.nosmokingreservation.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvano.nosmokingcustomer.R;

import vmm.nosmokingreservation.data.OnCompleteListener;
import vmm.nosmokingreservation.data.ReservationServer;

public class CustomerNameDialog extends BaseDialog 
{
  Context context;
  Button registerButton;
  Button exitButton;

  EditText nameInput;
  TextView titleView;
  String customerName;
  LoadingDialog loadingDialog;
  OnCompleteListener callback;

  boolean registerMode = false;
  String phoneNumber;
  String deviceId;

  /**
   * Certification mode: the caller supplies the phone number that the name is checked against.
   */
  public CustomerNameDialog(Context context, String phoneNumber, OnCompleteListener callback) 
  {
    super(context);
    this.context = context;
    this.callback = callback;
    this.phoneNumber = phoneNumber;

    registerMode = false;
  }

  /**
   * Registration mode: the phone number comes from ReservationServer.resolvePhone.
   */
  public CustomerNameDialog(Context context, OnCompleteListener callback) // 회원가입
  {
    super(context);
    this.context = context;
    this.callback = callback;

    registerMode = true;
    phoneNumber = ReservationServer.resolvePhone(context);
  }

  View.OnClickListener registerListener = new CustomerNameOkListener(this);

  /**
   * Returns true only for a non-empty name that equals neither reserved string. Each rejection
   * shows its own toast and returns false.
   */
  boolean validateName()
  {
    boolean validate = false;
    if (nameInput.length() == 0) 
    {
      Toast.makeText(context, context.getString(R.string.message_not_name), Toast.LENGTH_SHORT).show();
    }
    else if (nameInput.getText().toString().equals("Example 매니저")|| nameInput.getText().toString().equals("Example 관리자"))
    {
      Toast.makeText(context, context.getString(R.string.message_donotuse_name), Toast.LENGTH_SHORT).show();
    }
    else 
    {
      validate = true;
    }

    return validate;
  }

  /**
   * Builds a new non-cancelable overlay on every call. The handler dismisses only the one this
   * field points to last.
   */
  void showLoading() 
  {
    loadingDialog = new LoadingDialog(context);
    loadingDialog.setCancelable(false);
    loadingDialog.setCanceledOnTouchOutside(false);
    loadingDialog.show();
  }

  View.OnClickListener exitListener = new CustomerNameCancelListener(this);

  /**
   * Built during construction, so it uses the Looper of the thread that constructs the dialog, and
   * worker messages are handled there.
   */
  Handler handler = new CustomerNameHandler(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);

    this.setContentView(R.layout.customer_name_dialog);

    // The register thread reads deviceId without refreshing it, so this value is what it sends.
    deviceId = ReservationServer.getDeviceKey(context);

    nameInput = (EditText)findViewById(R.id.center_serial_dialog_serial);

    registerButton = (Button) findViewById(R.id.center_serial_dialog_regist);
    registerButton.setOnClickListener(registerListener);

    exitButton = (Button)findViewById(R.id.center_serial_dialog_exit);
    exitButton.setOnClickListener(exitListener);

    titleView = (TextView)findViewById(R.id.customer_name_dialig_titile);
    if (registerMode)
    {
      titleView.setText(context.getString(R.string.message_customer_name_regist));
    }
    else
    {
      titleView.setText(context.getString(R.string.message_customer_name_certification));
    }
  }
}

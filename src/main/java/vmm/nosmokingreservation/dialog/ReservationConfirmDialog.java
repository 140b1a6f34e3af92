/*
 * Confirms reserving or cancelling the slot described by customerInfo. OK starts ReserveThread or
 * CancelThread behind a loading overlay. Those threads call tryReserve, hasNoReservation and
 * loadReservations here, and each outcome reaches the UI as a code posted to handler. Codes: 1
 * means success, 2 a network or server failure, 3 an existing reservation, and 4 a non-zero, non-2
 * result from checkExistReservation.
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

import java.util.ArrayList;

import vmm.nosmokingreservation.data.Registration;
import vmm.nosmokingreservation.data.ReservationServer;

public class ReservationConfirmDialog extends BaseDialog 
{
  Context context;
  TextView questionView;
  TextView targetView;
  Button okButton;
  Button noButton;
  LoadingDialog loadingDialog;

  boolean reserveMode = false;
  Registration customerInfo;
  /**
   * Filled by loadReservations or ReserveThread before message 1 is posted; the handler passes it
   * to callback.
   */
  ArrayList reservations;
  ReservationsListener callback;

  public ReservationConfirmDialog(Context context, Registration customerInfo, ReservationsListener callback, boolean reserveMode) 
  {
    super(context);
    this.context = context;
    this.customerInfo = customerInfo;
    this.callback = callback;
    this.reserveMode = reserveMode;
  }

  View.OnClickListener okListener = new ConfirmClickListener(this);

  /**
   * Creates the overlay once and reuses it. Each thread path ends with one message that dismisses
   * it.
   */
  void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(context);
    }
    loadingDialog.setCancelable(false);
    loadingDialog.setCanceledOnTouchOutside(false);
    loadingDialog.show();
  }

  View.OnClickListener cancelListener = new CancelClickListener(this);

  Handler handler = new ReservationHandler(this);

  /**
   * Runs on a worker thread and first replaces reservations with an empty list. When the network
   * check passes, it copies today's entries and posts 1. Otherwise it posts 2, leaves the list
   * empty and never reads the list size.
   */
  void loadReservations() 
  {
    reservations = new ArrayList();

    String today = ReservationServer.getTodayDate();
    ArrayList list = ReservationServer.getMyReservations(customerInfo.getCustomerName()
        , customerInfo.getPhoneNumber()
        , today);
    if (ReservationServer.isNetworkOk() == true) 
    {
      if (list.size() > 0) 
      {
        reservations.addAll(list);
      }
      handler.sendEmptyMessage(1);
    } 
    else 
    {
      handler.sendEmptyMessage(2);
    }
  }

  /**
   * Returns true only when hasNoReservation is true and checkExistReservation returns 0. Any other
   * way has already posted 2, 3 or 4, for example state 1 posts 4 and returns false. Callers must
   * then post nothing more.
   */
  boolean tryReserve()
  {
    boolean canReserve = false;

    if (hasNoReservation())
    {
      int state = ReservationServer.checkExistReservation(customerInfo.getCenterName()
          , customerInfo.getCounselorName()
          , customerInfo.getAllDate()
          , customerInfo.getTimeType());
      if (state == 2)
      {
        handler.sendEmptyMessage(2);
      }
      else if (state == 0)
      {
        canReserve = true;
      }
      else
      {
        handler.sendEmptyMessage(4);
      }
    }

    return canReserve;
  }

  /**
   * Returns true only for an empty list while the network check passes. A non-empty list posts 3
   * and a network failure posts 2, and both return false.
   */
  boolean hasNoReservation()
  {
    boolean noReservation = false;

    String today = ReservationServer.getTodayDate();
    ArrayList list = ReservationServer.getMyReservations(customerInfo.getCustomerName()
        , customerInfo.getPhoneNumber()
        , today);
    if (ReservationServer.isNetworkOk() == true) 
    {
      if (list.size() > 0) 
      {
        handler.sendEmptyMessage(3);
      }
      else
      {
        noReservation = true;
      }
    } 
    else 
    {
      handler.sendEmptyMessage(2);
    }

    return noReservation;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    super.setContentView(R.layout.confirm_dialog);

    questionView = (TextView)findViewById(R.id.confirm_dialog_question);
    targetView = (TextView)findViewById(R.id.confirm_dialog_target);
    okButton = (Button) findViewById(R.id.confirm_dialog_ok);
    okButton.setOnClickListener(okListener);
    noButton = (Button) findViewById(R.id.confirm_dialog_no);
    noButton.setOnClickListener(cancelListener);

    // Both modes show the same formatted date and time label; only the question text differs.
    if (reserveMode)
    {
      questionView.setText(context.getString(R.string.message_do_you_reserve));

      String target = ReservationServer.formatDisplayDate(customerInfo.getAllDate())
          + "\n" + ReservationServer.getTimeLabel(customerInfo.getTimeType());
      targetView.setText(target);
    }
    else
    {
      questionView.setText(context.getString(R.string.message_do_you_cancel_reservation));

      String target = ReservationServer.formatDisplayDate(customerInfo.getAllDate())
          + "\n" + ReservationServer.getTimeLabel(customerInfo.getTimeType());
      targetView.setText(target);
    }
  }

}

/*
 * Exit confirmation dialog that can show an image taken from the first entry of a notice list.
 * onCreate wires the image, confirm and cancel listeners and sets hasImage. The image listener
 * uses hasImage and the first entry to call openMarket or openUrl, and each of those dismisses the
 * dialog. Confirm dismisses and runs the callback; cancel only dismisses.
 */
package vmm.nosmokingreservation.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solvano.nosmokingcustomer.R;

import java.util.ArrayList;

import vmm.nosmokingreservation.data.Account;
import vmm.nosmokingreservation.data.OnCompleteListener;

public class ExitDialog extends BaseDialog 
{
  Context context;
  ImageView imageView;
  Button confirmButton;
  Button cancelButton;

  /**
   * Raw list whose entries are cast to Account; only the entry at index 0 is read.
   */
  ArrayList notices;
  OnCompleteListener callback;
  /**
   * True only when notices is non-null and non-empty; the image click returns at once while it is
   * false.
   */
  boolean hasImage = false;

  public ExitDialog(Context context, int theme, ArrayList notices, OnCompleteListener callback) 
  {
    super(context, theme);
    this.context = context;
    this.notices = notices;
    this.callback = callback;
  }

  View.OnClickListener imageListener = new ExitImageClickListener(this);

  View.OnClickListener confirmListener = new ExitConfirmClickListener(this);

  View.OnClickListener cancelListener = new ExitCancelClickListener(this);

  /**
   * If no installed app can view the URI, startActivity throws ActivityNotFoundException and
   * dismiss is not reached.
   */
  void openUrl(String url)
  {
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    context.startActivity(intent);
    dismiss();
  }

  /**
   * Appends the package name as the id query value of a market details URI and views it; the
   * dialog closes once the activity has started.
   */
  void openMarket(String packageName)
  {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    String uri = "market://details?id=" + packageName;
    intent.setData(Uri.parse(uri));
    context.startActivity(intent);
    dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.exit);
    imageView = (ImageView)findViewById(R.id.exit_image);
    imageView.setOnClickListener(imageListener);
    confirmButton = (Button)findViewById(R.id.exit_confirm);
    confirmButton.setOnClickListener(confirmListener);
    cancelButton = (Button)findViewById(R.id.exit_cancel);
    cancelButton.setOnClickListener(cancelListener);

    // Null and empty lists both leave hasImage false, so the image keeps its layout default and
    // clicks are ignored.
    if (notices != null)
    {
      if (notices.size() > 0) 
      {
        hasImage = true;
        // The first item's getImagePath() value is decoded as a file path. If decodeFile returns
        // null the view stays blank, but hasImage stays true.
        Bitmap bitmap = BitmapFactory.decodeFile(((Account)notices.get(0)).getImagePath());
        imageView.setImageBitmap(bitmap);
      }
      else
      {
        hasImage = false;
      }
    }
    else
    {
      hasImage = false;
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
  }
}

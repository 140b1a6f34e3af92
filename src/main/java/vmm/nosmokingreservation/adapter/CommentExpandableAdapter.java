/*
 * Drives an expandable list of posts and their comment rows. Each group is a ReservationDetail,
 * and children holds, at the same index, a list of PageInfo rows drawn by type as a comment, a
 * text row or an input row with register and recommend buttons. The input row's buttons hand off
 * to RegistButtonListener and RecommendButtonListener, which read and change this adapter's
 * package-visible groups, children, app and listener fields directly. Server calls run on
 * RegistThread and RecommendThread, which report back through messageHandler so their toasts
 * appear on the handler's thread.
 */
package vmm.nosmokingreservation.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvano.nosmokingcustomer.R;

import java.util.ArrayList;

import vmm.nosmokingreservation.data.FontUtil;
import vmm.nosmokingreservation.data.OnCompleteListener;
import vmm.nosmokingreservation.data.PageInfo;
import vmm.nosmokingreservation.data.ReservationDetail;
import vmm.nosmokingreservation.data.ReservationServer;
import vmm.nosmokingreservation.data.VMMEUN;

public class CommentExpandableAdapter extends BaseExpandableListAdapter {
	Context context;
	/**
	 * groups and children are parallel: children.get(i) is the ArrayList of PageInfo rows for
	 * groups.get(i), so both must have the same length.
	 */
	ArrayList groups = null;
	ArrayList children = null;
	LayoutInflater inflater = null;
	/**
	 * When true, the type 1 row also shows the writer, recommend count and title; the
	 * four-argument constructor leaves it false.
	 */
	boolean writable = false;
	OnCompleteListener listener;
	VMMEUN app;

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that constructs the adapter; the worker threads post their result codes here.
	 */
	Handler messageHandler = new ToastHandler(this);

	public CommentExpandableAdapter(Context context, ArrayList groups, ArrayList children, OnCompleteListener listener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.children = children;
		this.listener = listener;
		this.writable = false;

		// The application object must be a VMMEUN or this cast throws ClassCastException; the
		// listeners use it for customer status, the writing limit and recommend ids.
		this.app = (VMMEUN) context.getApplicationContext();
	}

	public CommentExpandableAdapter(Context context, ArrayList groups, ArrayList children, OnCompleteListener listener, boolean writable) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.children = children;
		this.listener = listener;
		this.writable = writable;

		this.app = (VMMEUN) context.getApplicationContext();
	}

	void hideKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Rows are looked up by both positions, so the list for groupPosition must already hold
		// childPosition.
		return ((ArrayList) children.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View v = convertView;
		if (convertView == null) {
			v = inflater.inflate(R.layout.expendlist_row_detail, parent, false);
		}

		TextView textView = (TextView) v.findViewById(R.id.expend_txt);
		ImageView imageView = (ImageView) v.findViewById(R.id.expend_image);

		LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.expend_edit_layout);
		EditText editText = (EditText) v.findViewById(R.id.expend_comment);
		Button button1 = (Button) v.findViewById(R.id.expend_regist);
		Button button2 = (Button) v.findViewById(R.id.expend_recommend);

		PageInfo page = (PageInfo) ((ArrayList) children.get(groupPosition)).get(childPosition);
		ReservationDetail group = (ReservationDetail) groups.get(groupPosition);

		// page.getType() selects the row kind. Each branch sets all three visibilities because a
		// recycled view may have shown another kind. Any other value leaves the recycled view as
		// it was.
		if (page.getType() == 0) {
			FontUtil.applyPenFont(v);
			imageView.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.GONE);

			textView.setText(ReservationServer.maskName(page.getWriter()) + "  " + page.getLabel());
		} else if (page.getType() == 1) {
			FontUtil.applyMyeongjoFont(v, 1);
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.GONE);

			if (writable) {
				textView.setText(ReservationServer.maskName(group.getWriter()) + "    추천수  " + group.getRecommend() + "\n" + group.getTitle() + "\n"
						+ page.getLabel());
			} else {
				textView.setText(page.getLabel() + "    " + ReservationServer.maskName(group.getWriter()));
			}
		} else if (page.getType() == 2) {
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.GONE);
			linearLayout.setVisibility(View.VISIBLE);

			// New listeners are attached on every bind so that a recycled input row acts on this
			// group and this EditText, not on the one it showed before.
			button1.setOnClickListener(new RegistButtonListener(this, editText, groupPosition));

			button2.setOnClickListener(new RecommendButtonListener(this, groupPosition));
		}

		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null children list reports no rows; otherwise an entry for groupPosition must exist in
		// children.
		return (children == null) ? 0 : ((ArrayList) children.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return (groups == null) ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.expendlist_row, parent, false);
		}

		FontUtil.applyMyeongjoFont(v, 2);

		if (groups != null) {
			ReservationDetail group = (ReservationDetail) this.groups.get(groupPosition);
			TextView textView = (TextView) v.findViewById(R.id.title_txt);
			textView.setText(group.getTitle());
			textView = (TextView) v.findViewById(R.id.su_txt);
			// The count leaves out two rows per group: a group with five children shows "[3]", and
			// one with two or fewer shows nothing.
			int count = ((ArrayList) children.get(groupPosition)).size() - 2;

			if (count > 0) {
				textView.setText("[" + Integer.toString(count) + "]");
			} else {
				textView.setText("");
			}
		}

		return v;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}

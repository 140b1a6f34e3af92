/*
 * Drives CommunityFragment through MainActivity against talks and comments placed in ClinicServer.
 * The tests cover paging, masked names, a single open group, writing talks and comments within
 * their limits, and recommending. open() builds the main activity, selects section 3 and settles
 * with the list check. The helpers click flat list positions and find the open group's input row.
 */
package com.solvano.nosmokingcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ClinicServer;
import vmm.nosmokingreservation.data.ReservationDetail;

public class CommunityTest extends ClinicTestBase {
	MainActivity main;

	/** Talk idx by 김철수 with n comments by 이영희. */
	ClinicServer.Talk talk(int idx, int comments) {
		// Talks are appended to server.talks in call order, so the last one made has the highest
		// idx.
		ClinicServer.Talk t = new ClinicServer.Talk();
		t.idx = idx;
		t.title = "t" + idx;
		t.body = "b" + idx;
		t.customername = "김철수";
		t.phone = "01000000000";
		for (int i = 0; i < comments; i++) {
			ClinicServer.Comment c = new ClinicServer.Comment();
			c.comment = "c" + idx + "-" + i;
			c.customername = "이영희";
			c.phone = "01099999999";
			t.comments.add(c);
		}
		server.talks.add(t);
		return t;
	}

	CommunityFragment open() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		main.selectItem(3);
		// Passing the list id makes settle check that the list view agrees with its adapter before
		// posted work runs.
		settle(main, R.id.my_talk_list);
		return (CommunityFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void click(CommunityFragment f, int flatPosition) throws Exception {
		// The flat position serves as view index, position and id, so it must name a row currently
		// on screen.
		f.listView.performItemClick(f.listView.getChildAt(flatPosition), flatPosition, flatPosition);
		settle();
	}

	/** Position on screen of the open group's input row. */
	static int inputRow(CommunityFragment f) {
		// Only rows on screen are searched. The input row is the one whose edit layout is visible.
		for (int i = 0; i < f.listView.getChildCount(); i++) {
			View edit = f.listView.getChildAt(i).findViewById(R.id.expend_edit_layout);
			if (edit != null && edit.getVisibility() == View.VISIBLE)
				return i;
		}
		throw new AssertionError("no input row");
	}

	void assertToast(int message) {
		assertEquals(main.getString(message), ShadowToast.getTextOfLatestToast());
	}

	static void type(View parent, int id, String text) {
		((EditText) parent.findViewById(id)).setText(text);
	}

	@Test
	public void listPagesTalksWithMaskedCommentsOneGroupOpen() throws Exception {
		registerCustomer("홍길동");
		// Comment counts follow i % 3 + 1: talk 12 gets 1, talk 11 gets 3, talk 10 gets 2.
		for (int i = 1; i <= 12; i++)
			talk(i, i % 3 + 1);
		CommunityFragment f = open();

		// The first page shows 10 of the 12 talks, newest first.
		assertEquals(10, f.adapter.getGroupCount());
		assertEquals("t12", text(f.listView.getChildAt(0), R.id.title_txt));
		assertEquals("[1]", text(f.listView.getChildAt(0), R.id.su_txt));
		assertEquals("[3]", text(f.listView.getChildAt(1), R.id.su_txt));

		click(f, 0);
		// Names keep only their first character and add two stars, so 김철수 becomes 김**.
		assertEquals("b12    김**", text(f.listView.getChildAt(1), R.id.expend_txt));
		assertEquals("이**  c12-0", text(f.listView.getChildAt(2), R.id.expend_txt));
		// With talk 12 open, its rows are the group, the body, one comment and the input row, so
		// flat position 4 is group 1.
		click(f, 4);
		assertTrue(f.listView.isGroupExpanded(1));
		assertFalse(f.listView.isGroupExpanded(0));

		// Scrolling to the last row loads the next page, which adds the remaining two talks.
		f.listView.setSelection(f.listView.getCount() - 1);
		settle(main, R.id.my_talk_list);
		assertEquals(12, f.adapter.getGroupCount());
		assertEquals("t1", ((ReservationDetail) f.adapter.getGroup(11)).getTitle());
	}

	@Test
	public void noTalksOrNoServerIsToldToTheUser() throws Exception {
		registerCustomer("홍길동");
		open();
		assertToast(R.string.message_no_date);

		// Port 1 on localhost refuses the connection, so the reload reports no network.
		System.setProperty("nosmoking.server", "http://localhost:1");
		main.selectItem(3);
		settle();
		assertToast(R.string.message_no_network_click);
	}

	@Test
	public void writtenTalkReachesServerAndReloadedList() throws Exception {
		ClinicServer.Customer me = registerCustomer("홍길동");
		talk(1, 1);
		// One below the limit, so exactly one more talk may be written.
		app.setWritingCount(4);
		CommunityFragment f = open();

		main.findViewById(R.id.community_new_write).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The angle brackets and the ampersand are replaced before sending, as the assertion below
		// shows.
		type(dialog.getWindow().getDecorView(), R.id.talk_title, "금연 <1>일 & 성공");
		type(dialog.getWindow().getDecorView(), R.id.talk_content, "본문");
		dialog.findViewById(R.id.talk_regist).performClick();
		settle();

		// The new talk follows the one made above in server.talks.
		ClinicServer.Talk written = server.talks.get(1);
		assertEquals("금연 [1]일 and 성공", written.title);
		assertEquals("본문", written.body);
		assertEquals("홍길동", written.customername);
		assertEquals(PHONE, written.phone);
		// The server count goes from 0 to 1, while the local count goes from 4 to the limit.
		assertEquals(1, me.wcount);
		assertTrue(app.isWritingLimitReached());
		assertFalse(dialog.isShowing());
		assertTrue(ShadowToast.showedToast(main.getString(R.string.message_regist_success)));
		// The list is reloaded with the new talk on top.
		assertEquals(2, f.adapter.getGroupCount());
		assertEquals("금연 [1]일 and 성공", text(f.listView.getChildAt(0), R.id.title_txt));
	}

	@Test
	public void writingIsRefusedWithoutMembershipTitleContentOrAfterTheLimit() throws Exception {
		registerCustomer("홍길동");
		app.setCustomer(false);
		open();
		View write = main.findViewById(R.id.community_new_write);
		write.performClick();
		assertToast(R.string.message_no_writting);

		app.setCustomer(true);
		// At 5 the write button itself is refused, before any dialog opens.
		app.setWritingCount(5);
		write.performClick();
		assertToast(R.string.message_full_writtingcount);

		app.setWritingCount(0);
		write.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View regist = dialog.findViewById(R.id.talk_regist);
		// With both fields empty, the title is checked first, then the content.
		regist.performClick();
		assertToast(R.string.message_talk_no_title);
		type(dialog.getWindow().getDecorView(), R.id.talk_title, "제목");
		regist.performClick();
		assertToast(R.string.message_talk_no_content);
		type(dialog.getWindow().getDecorView(), R.id.talk_content, "본문");
		// The limit is checked again at registration, not only when the dialog opens.
		app.setWritingCount(5);
		regist.performClick();
		assertToast(R.string.message_full_writtingcount);
		settle();
		assertTrue(server.talks.isEmpty());
		// A refused registration leaves the dialog open and sends nothing.
		assertTrue(dialog.isShowing());
	}

	@Test
	public void commentShowsAboveInputRowAndReachesServer() throws Exception {
		ClinicServer.Customer me = registerCustomer("홍길동");
		ClinicServer.Talk t = talk(1, 1);
		app.setWritingCount(4);
		CommunityFragment f = open();
		click(f, 0);

		View row = f.listView.getChildAt(inputRow(f));
		// Comments get the same bracket replacement as talks.
		type(row, R.id.expend_comment, "<응원>합니다");
		row.findViewById(R.id.expend_regist).performClick();
		settle();

		int input = inputRow(f);
		// The new comment sits right above the input row, after the existing comment.
		assertEquals("홍**  [응원]합니다", text(f.listView.getChildAt(input - 1), R.id.expend_txt));
		assertEquals("이**  c1-0", text(f.listView.getChildAt(input - 2), R.id.expend_txt));
		// The group badge counts the comments, now two.
		assertEquals("[2]", text(f.listView.getChildAt(0), R.id.su_txt));
		assertEquals(2, t.comments.size());
		assertEquals("[응원]합니다", t.comments.get(1).comment);
		assertEquals("홍길동", t.comments.get(1).customername);
		assertEquals(1, me.wcount);
		assertTrue(app.isWritingLimitReached());

		row = f.listView.getChildAt(input);
		type(row, R.id.expend_comment, "또");
		row.findViewById(R.id.expend_regist).performClick();
		// One comment from a count of 4 reaches the limit, so a second one is refused.
		assertToast(R.string.message_full_writtingcount);
		app.setCustomer(false);
		row.findViewById(R.id.expend_regist).performClick();
		// The limit still holds, yet this toast appears, so membership is checked before the
		// limit.
		assertToast(R.string.message_no_writting);
		settle();
		assertEquals(2, t.comments.size());
	}

	@Test
	public void talkIsRecommendedOnce() throws Exception {
		registerCustomer("홍길동");
		ClinicServer.Talk t = talk(1, 0);
		CommunityFragment f = open();
		click(f, 0);

		View recommend = f.listView.getChildAt(inputRow(f)).findViewById(R.id.expend_recommend);
		recommend.performClick();
		settle();
		// The recommend is recorded once on the talk, and once in server.recommends by name and
		// talk idx.
		assertEquals(1, t.recommend);
		assertEquals(1, server.recommends.size());
		assertEquals("홍길동", server.recommends.get(0).name);
		assertEquals(1, server.recommends.get(0).talkidx);
		assertTrue(app.getRecommendIds().contains(1));

		recommend.performClick();
		settle();
		assertToast(R.string.message_recommend_already);
		assertEquals(1, t.recommend);
	}
}

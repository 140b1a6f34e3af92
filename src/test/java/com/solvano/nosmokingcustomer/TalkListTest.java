package com.solvano.nosmokingcustomer;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.ClinicServer;

public class TalkListTest extends ClinicTestBase {

	ClinicServer.Talk talk(int idx, String writer, String phone, int recommend) {
		ClinicServer.Talk t = new ClinicServer.Talk();
		t.idx = idx;
		t.title = "t" + idx;
		t.body = "b" + idx;
		t.customername = writer;
		t.phone = phone;
		t.recommend = recommend;
		server.talks.add(t);
		return t;
	}

	ExpandableListView open(int section) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		main.selectItem(section);
		settle(main, R.id.my_talk_list);
		Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		return (ExpandableListView) f.getView().findViewById(R.id.my_talk_list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void bestTalksComeInRecommendOrderWithTheirCounts() throws Exception {
		registerCustomer("홍길동");
		talk(1, "김철수", "010", 3);
		talk(2, "이영희", "011", 7);
		talk(3, "박민수", "012", 5);
		ExpandableListView list = open(4);

		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		assertEquals("t2", text(list.getChildAt(0), R.id.title_txt));
		assertEquals("t3", text(list.getChildAt(1), R.id.title_txt));
		assertEquals("t1", text(list.getChildAt(2), R.id.title_txt));

		list.performItemClick(list.getChildAt(0), 0, 0);
		settle();
		assertEquals("이**    추천수  7\nt2\nb2", text(list.getChildAt(1), R.id.expend_txt));
	}

	@Test
	public void myTalksAreOnlyThoseTheCustomerWroteOrCommentedOn() throws Exception {
		registerCustomer("홍길동");
		talk(1, "홍길동", PHONE, 0);
		ClinicServer.Comment mine = new ClinicServer.Comment();
		mine.comment = "응원";
		mine.customername = "홍길동";
		mine.phone = PHONE;
		talk(2, "김철수", "010", 0).comments.add(mine);
		ClinicServer.Comment other = new ClinicServer.Comment();
		other.comment = "화이팅";
		other.customername = "이영희";
		other.phone = "011";
		talk(3, "김철수", "010", 0).comments.add(other);
		ExpandableListView list = open(5);

		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals("t2", text(list.getChildAt(0), R.id.title_txt));
		assertEquals("t1", text(list.getChildAt(1), R.id.title_txt));
		assertEquals("[1]", text(list.getChildAt(0), R.id.su_txt));
	}
}

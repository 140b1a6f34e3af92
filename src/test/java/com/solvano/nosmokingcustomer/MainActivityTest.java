/*
 * Checks MainActivity's navigation drawer and its back-button exit dialog, with a customer
 * registered first so that no name dialog opens. The drawer test walks all six rows in order. It
 * clicks each row through the adapter's own views, then compares the fragment in content_frame and
 * the action bar title with the drawer_titles array.
 */
package com.solvano.nosmokingcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends ClinicTestBase {

	@Test
	public void drawerOpensEachOfTheSixSections() throws Exception {
		registerCustomer("홍길동");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Same order as drawer_titles and as the positions other tests pass to selectItem: 0
		// counter, 1 new reservation, 2 my reservations.
		Class[] sections = { NoSmokingFragment.class, DoReservationFragment.class, ReservationFragment.class,
				CommunityFragment.class, TalkListFragment.class, MyTalkFragment.class };
		String[] titles = main.getResources().getStringArray(R.array.drawer_titles);

		assertEquals(6, main.drawerList.getAdapter().getCount());
		for (int i = 0; i < sections.length; i++) {
			android.view.View row = main.drawerList.getAdapter().getView(i, null, main.drawerList);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
			// The id argument repeats the position. settle lets the fragment transaction commit
			// before content_frame is read.
			main.drawerList.performItemClick(row, i, i);
			settle();
			Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
			assertEquals(sections[i], shown.getClass());
			assertEquals(titles[i], main.getActionBar().getTitle().toString());
		}
		// An open drawer shows the app name. Closing it restores the title of the last section
		// chosen, index 5.
		main.drawerToggle.onDrawerOpened(main.drawerList);
		assertEquals(main.getString(R.string.app_name), main.getActionBar().getTitle().toString());
		main.drawerToggle.onDrawerClosed(main.drawerList);
		assertEquals(titles[5], main.getActionBar().getTitle().toString());
	}

	@Test
	public void backOpensExitDialogWhoseConfirmFinishesAndCancelKeeps() throws Exception {
		registerCustomer("홍길동");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		main.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		// Cancel only closes the dialog. The second back press opens a fresh dialog, which is
		// fetched again from ShadowDialog.
		exit.findViewById(R.id.exit_cancel).performClick();
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());

		main.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.exit_confirm).performClick();
		assertTrue(main.isFinishing());
	}
}

/*
 * Expanding one group collapses all others in TalkListFragment's list, so only the new group stays
 * open; with 4 groups, expanding group 0 collapses 1, 2 and 3.
 */
package com.solvano.nosmokingcustomer;

import android.widget.ExpandableListView;

class TalkListGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final TalkListFragment fragment;

	TalkListGroupExpandListener(TalkListFragment fragment_){
		fragment = fragment_;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		int groupCount = fragment.adapter.getGroupCount();
		for (int i = 0; i < groupCount; i++){
			if (i != groupPosition){
				fragment.listView.collapseGroup(i);
			}
		}
	}
}

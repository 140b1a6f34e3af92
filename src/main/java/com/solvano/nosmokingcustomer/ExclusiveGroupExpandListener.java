/*
 * Collapses every other group of CommunityFragment's list each time a group expands.
 */
package com.solvano.nosmokingcustomer;

import android.widget.ExpandableListView;

/**
 * Ensure only one group is expanded
 * 
 */
class ExclusiveGroupExpandListener implements
		ExpandableListView.OnGroupExpandListener {
	final CommunityFragment fragment;

	ExclusiveGroupExpandListener(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		int groupCount = fragment.adapter.getGroupCount();
		// With four groups, expanding group 2 collapses groups 0, 1 and 3.
		for (int i = 0; i < groupCount; ++i) {
			if (i != groupPosition) {
				fragment.listView.collapseGroup(i);
			}
		}
	}
}

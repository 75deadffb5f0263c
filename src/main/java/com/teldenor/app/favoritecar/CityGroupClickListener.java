/*
 * Makes a tap on a province group toggle it while collapsing the previously tapped group, using
 * activity.selectedGroup, which holds -1 before the first tap, to remember that group.
 */
package com.teldenor.app.favoritecar;

import android.view.View;
import android.widget.ExpandableListView;

class CityGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SelectProviceCity activity;

    CityGroupClickListener(SelectProviceCity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Trace: a first tap on group 2 expands it; a tap on group 5 then collapses 2 and expands
        // 5; another tap on 5 collapses it.
        if (activity.selectedGroup == -1) {//如果尚未展开则展开
            activity.listView.expandGroup(groupPosition);
        }
        if (activity.selectedGroup != -1 && activity.selectedGroup != groupPosition) {//如果已展开，并且展开的不是当前
            activity.listView.collapseGroup(activity.selectedGroup);
            activity.listView.expandGroup(groupPosition);
        } else if (activity.selectedGroup == groupPosition) {//如果展开的是当前
            if (activity.listView.isGroupExpanded(groupPosition)) {//如果已展开
                activity.listView.collapseGroup(groupPosition);
            } else if (!activity.listView.isGroupExpanded(groupPosition)) {//如果尚未展开
                activity.listView.expandGroup(groupPosition);
            }
        }
        activity.selectedGroup = groupPosition;
        activity.listView.setSelectedGroup(groupPosition);
        activity.listView.setSelected(true);
        // Returning true consumes the click, so the list's own expand toggle does not run on top
        // of this logic.
        return true;
    }
}

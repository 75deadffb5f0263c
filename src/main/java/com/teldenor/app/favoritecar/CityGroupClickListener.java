package com.teldenor.app.favoritecar;

import android.view.View;
import android.widget.ExpandableListView;

class CityGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SelectProviceCity city;

    CityGroupClickListener(SelectProviceCity city) {
        this.city = city;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // selectedGroup is -1 until a group has been touched.
        if (city.selectedGroup == -1) {//如果尚未展开则展开
            city.listView.expandGroup(groupPosition);
        }
        // Only one group is open at a time: the previously selected group is collapsed before the
        // new one opens.
        if (city.selectedGroup != -1 && city.selectedGroup != groupPosition) {//如果已展开，并且展开的不是当前
            city.listView.collapseGroup(city.selectedGroup);
            city.listView.expandGroup(groupPosition);
        } else if (city.selectedGroup == groupPosition) {//如果展开的是当前
            if (city.listView.isGroupExpanded(groupPosition)) {//如果已展开
                city.listView.collapseGroup(groupPosition);
            } else if (!city.listView.isGroupExpanded(groupPosition)) {//如果尚未展开
                city.listView.expandGroup(groupPosition);
            }
        }
        city.selectedGroup = groupPosition;
        city.listView.setSelectedGroup(groupPosition);
        city.listView.setSelected(true);
        // Returning true stops ExpandableListView from doing its own expand or collapse on top of
        // this.
        return true;
    }
}

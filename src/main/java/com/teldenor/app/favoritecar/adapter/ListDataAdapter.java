/*
 * Backs an AdapterView with a list of beans, leaving each row's view and binding to a ViewHolder
 * made by the subclass's createHolder. getView creates a holder for a new row, or reads the holder
 * back from a recycled row's tag, and then passes it the item for that position. A null list
 * reports zero rows.
 */
package com.teldenor.app.favoritecar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.teldenor.app.favoritecar.adapter2.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDataAdapter<ITEMBEANTYPE> extends BaseAdapter {

    private List<ITEMBEANTYPE> items = new ArrayList<ITEMBEANTYPE>();

    private AbsListView listView;

    public ListDataAdapter(AbsListView listView, List<ITEMBEANTYPE> items) {
        super();
        this.items = items;
        this.listView = listView;
    }

    /**
     * Called only when there is no recycled row to reuse; the returned holder has already built
     * its root view in its constructor.
     */
    public abstract ViewHolder<ITEMBEANTYPE> createHolder(int position);

    public void setItems(List<ITEMBEANTYPE> items) {
        this.items = items;
    }

    @Override
    public int getCount() {

        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so the ids shift whenever the list changes.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder<ITEMBEANTYPE> holder = null;

        if (convertView == null) {
            holder = this.createHolder(position);
        } else {
            holder = (ViewHolder<ITEMBEANTYPE>) convertView.getTag();
        }

        if (items.size() != 0 && items.get(position) != null) {
            holder.setData(items.get(position));
        }
        return holder.getRootView();
    }

}

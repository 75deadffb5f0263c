package com.teldenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.teldenor.app.favoritecar.R;

/**
 * fast find view consists of a ListView & a LetterlistView.
 * 
 */
public class FastFindListView extends RelativeLayout {
    private LetterlistView.OnLetterChangedListener letterListener = new LetterChangeHandler(this);
    ListView listView;
    private LetterlistView letterView;
    FindListener findListener;

    public FastFindListView(Context context) {
        super(context);
        initViews(context, null);
    }

    public FastFindListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public FastFindListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Both children are built in code, so the attributes are not read.
     */
    private void initViews(Context context, AttributeSet attrs) {
        /*
         * add listView & setting properties & then add to fast find view.
         */
        listView = new ListView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(params);
        addView(listView);
        /*
         * add LetterlistView to the right of FastFindListView.
         */
        letterView = new LetterlistView(getContext());
        // Letter column takes a fixed dimension width on the right edge and overlays the list,
        // which fills the whole layout.
        params = new LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.letter_view_width), LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        letterView.setLayoutParams(params);
        addView(letterView);
        letterView.setOnTouchingLetterChangedListener(letterListener);
    }

    /**
     * get child view from listView at position.
     * 
     * @param position
     *            index
     * @return null if the specified index has no view on screen.
     */
    public View getChildAtPosition(int position) {
        // Converts an adapter position to a child index among the on-screen rows; positions past
        // the last visible row are left to ListView.getChildAt.
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        if (firstVisiblePosition <= position) {
            return listView.getChildAt(position - firstVisiblePosition);
        } else {
            return null;
        }
    }

    /**
     * set find listener.
     * 
     * @param findListener
     */
    public void setFindListener(FindListener findListener) {
        this.findListener = findListener;
    }

    /**
     * set adapter for listView.
     * @param adapter
     */
    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * do when find /not find needed item.
     * 
     */
    public interface FindListener {
        /**
         * return listView's position.
         * 
         * @param line
         * @return position that found, -1 not found.
         */
        int findPosition(String line);
    }
}

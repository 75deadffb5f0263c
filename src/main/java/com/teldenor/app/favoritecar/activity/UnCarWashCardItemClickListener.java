/*
 * Item click handler registered on UnCarWashCardActivity's list; its onItemClick has an empty
 * body, so tapping a card triggers nothing here.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;
import android.widget.AdapterView;

class UnCarWashCardItemClickListener implements AdapterView.OnItemClickListener{
    final UnCarWashCardActivity activity;

    UnCarWashCardItemClickListener(UnCarWashCardActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
    }
}

/*
 * Base class for row holders. The constructor builds and tags the root view, so an adapter can
 * read the holder back from a recycled view.
 */
package com.teldenor.app.favoritecar.adapter2;

import android.view.View;

public abstract class ViewHolder<HOLDERBEANTYPE> {

    private HOLDERBEANTYPE data;

    private View rootView;

    public ViewHolder() {
        // createView runs inside this constructor, before any subclass field initializers and
        // constructor bodies run, so it must not depend on them.
        rootView = createView();
        rootView.setTag(this);
    }

    public View getRootView() {
        return rootView;
    }

    public void setData(HOLDERBEANTYPE data) {
        this.data = data;
        this.bindData(data);
    }

    public abstract void bindData(HOLDERBEANTYPE data);

    public abstract View createView() ;
}

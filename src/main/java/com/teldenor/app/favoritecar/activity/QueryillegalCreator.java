/*
 * A Parcelable creator for Queryillegal: it rebuilds one from a Parcel through its Parcel
 * constructor and makes typed arrays of the requested size.
 */
package com.teldenor.app.favoritecar.activity;

import android.os.Parcel;
import android.os.Parcelable;

final class QueryillegalCreator implements Parcelable.Creator<IllegalActivity.Queryillegal> {
    @Override
    public IllegalActivity.Queryillegal createFromParcel(Parcel source) {
        return new IllegalActivity.Queryillegal(source);
    }

    @Override
    public IllegalActivity.Queryillegal[] newArray(int size) {
        return new IllegalActivity.Queryillegal[size];
    }
}

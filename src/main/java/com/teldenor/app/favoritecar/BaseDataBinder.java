/*
 * Binder that gives bound clients a reference to the BaseDataServer instance.
 */
package com.teldenor.app.favoritecar;

import android.os.Binder;

class BaseDataBinder extends Binder {

    final BaseDataServer server;

    BaseDataBinder(BaseDataServer server) {
        this.server = server;
    }

}

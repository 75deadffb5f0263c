package com.teldenor.app.favoritecar;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.concurrent.Callable;

/** The start: LoadingActivity's splash leads to MainActivity, whose home tab lists the server's merchants. */
public class StartTest extends ServerTestBase {

    @Test
    public void splashLeadsToHomeTabWithMerchants() throws Exception {
        Activity main = StartApp.startFromLauncher();
        assertTrue(main instanceof MainActivity);
        final ListView list = ((PullToRefreshListView) main.findViewById(R.id.refresh_list)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        Object first = list.getAdapter().getItem(list.getHeaderViewsCount());
        assertTrue(first.toString().length() > 0);
    }
}

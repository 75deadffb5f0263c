package com.teldenor.app.favoritecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldenor.app.favoritecar.bean.Business;

import org.junit.Test;

import java.util.concurrent.Callable;

/** The start: LoadingActivity's splash leads to MainActivity, whose home tab lists the server's merchants. */
public class StartTest extends ServerTestBase {

    @Test
    public void splashLeadsToHomeTabWithMerchants() throws Exception {
        Activity main = StartApp.startFromLauncher();
        assertTrue(main instanceof MainActivity);
        final ListView list = ((PullToRefreshListView) main.findViewById(R.id.refresh_list)).getRefreshableView();
        // The adapter count includes the list's header and footer views. Merchant rows exist only
        // once the count exceeds both together.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        // the car washes of 深圳, nearest first from the location fix (22.5488, 114.0662)
        Business.PageBeanEntity.RecordListEntity first = (Business.PageBeanEntity.RecordListEntity) list.getAdapter().getItem(list.getHeaderViewsCount());
        // This expected name depends on the server's data and on the fix set in stubs.properties.
        assertEquals("洁亮汽车美容(车公庙店)", first.getBusinessName());
    }
}

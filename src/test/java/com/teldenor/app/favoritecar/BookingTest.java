/*
 * Robolectric tests for the booking list (BookActivity) and its history (UnBookActivity), with
 * bookings seeded by ordering and paying on the server the way the pay screen does. list waits
 * until the pull-to-refresh list holds a data row; row and click add the header count so tests can
 * use data indexes. The first test cancels a booking, checks the card refund and follows the
 * record into the history; the second checks which merchant screen each row opens. Both tests
 * change a record's business type in place to show a click that starts nothing.
 */
package com.teldenor.app.favoritecar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldenor.app.favoritecar.activity.BookActivity;
import com.teldenor.app.favoritecar.activity.BusinessFondInfoActivity;
import com.teldenor.app.favoritecar.activity.BusinessInfoActivity;
import com.teldenor.app.favoritecar.activity.ShippingActivity;
import com.teldenor.app.favoritecar.activity.UnBookActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.concurrent.Callable;

/** Bookings (BookActivity) and their history (UnBookActivity). */
public class BookingTest extends ServerTestBase {

    /** Orders and pays by card on the server, as the pay screen does; returns the order number. */
    static String payByCard(String businessId, String projectId, String orderType, String appointmentId) throws Exception {
        // The order is created first; its orderNo is then paid with payReq, and today's ISO date
        // is the appointment time the list later shows.
        String no = PayTest.post("pay/addOrder.action", "{\"appId\":\"APPID\",\"businessId\":\"" + businessId + "\",\"projectId\":\""
                + projectId + "\",\"paymentType\":\"4\",\"price\":\"\",\"orderType\":\"" + orderType + "\",\"appointmentId\":\""
                + appointmentId + "\",\"appointmentTime\":\"" + LocalDate.now() + "\"}").getString("orderNo");
        PayTest.post("pay/payReq.action", "{\"appId\":\"APPID\",\"orderNo\":\"" + no + "\",\"paymentType\":\"4\",\"orderType\":\"" + orderType + "\"}");
        return no;
    }

    /**
     * Ready once the adapter holds more items than its headers and footers, that is at least one
     * data row.
     */
    static ListView list(Activity activity) throws Exception {
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        return list;
    }

    static View row(ListView list, int index) {
        // A null convertView makes the adapter build a fresh row; the header count maps a data
        // index to an adapter position.
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    static Intent click(Activity activity, ListView list, int index) {
        list.performItemClick(row(list, index), index + list.getHeaderViewsCount(), 0);
        // Returns null when the click starts no screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cancellingABookingRefundsTheCardAndMovesItToTheHistory() throws Exception {
        login("13900005001");
        server.setCardBalance("13900005001", "100");
        // The appointment id joins the project id, today's date without dashes and a final 0; the
        // row below then shows the 9:00-12:00 period.
        payByCard("1001", "2001", "2", "2001-" + LocalDate.now().toString().replace("-", "") + "-0");
        final Activity book = Robolectric.buildActivity(BookActivity.class).setup().get();
        View row = row(list(book), 0);
        assertEquals("洁亮汽车美容(车公庙店)", PayTest.text(row, R.id.businessName_tv));
        assertEquals(LocalDate.now() + "\n9:00-12:00", PayTest.text(row, R.id.appiontmentTime_tv));

        row.findViewById(R.id.cancal_book_btn).performClick();
        // Confirming the dialog cancels the booking; the list then empties and the no-data view
        // shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return book.findViewById(R.id.no_data_rl).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("您的预约已取消，我们将于一个工作日內按原支付方式退款", PayTest.toast());
        // The balance is back at the seeded 100, so the payment was refunded to the card.
        assertEquals(100, PayTest.post("appconf/getpersonaldata.action", "{\"appId\":\"APPID\"}").getDouble("cstCardbalance"), 0);

        book.findViewById(R.id.book2_btn).performClick();
        // The history is built from the intent the history button started.
        Activity history = Robolectric.buildActivity(UnBookActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
        ListView past = list(history);
        assertEquals("已取消", PayTest.text(row(past, 0), R.id.appointmentStatus_tv));
        assertEquals(View.GONE, row(past, 0).findViewById(R.id.cancal_book_btn).getVisibility());
        Intent merchant = click(history, past, 0);
        assertEquals(BusinessInfoActivity.class.getName(), merchant.getComponent().getClassName());
        assertEquals("1001", merchant.getStringExtra("businessId"));
        // a type with no merchant screen (6) opens nothing
        while (shadowOf(history).getNextStartedActivity() != null) {
            // screens started before
        }
        ((com.teldenor.app.favoritecar.bean.BookRecord) past.getAdapter().getItem(past.getHeaderViewsCount())).setBusinessType("6");
        // The loop above drained earlier intents, so null here means tapping the record, now of
        // type 6, started nothing.
        assertEquals(null, click(history, past, 0));
    }

    @Test
    public void rowsOpenTheirMerchantByType() throws Exception {
        login("13900005002");
        server.setCardBalance("13900005002", "1000");
        // Three merchants are paid in this order; the assertions below expect the newest payment
        // at row 0, so merchant 1009 opens ShippingActivity and 1001 at row 2 opens
        // BusinessInfoActivity.
        payByCard("1001", "2001", "2", "");
        payByCard("1007", "2009", "2", "");
        payByCard("1009", "2011", "2", "");
        Activity book = Robolectric.buildActivity(BookActivity.class).setup().get();
        ListView list = list(book);
        assertEquals(ShippingActivity.class.getName(), click(book, list, 0).getComponent().getClassName());
        Intent fond = click(book, list, 1);
        assertEquals(BusinessFondInfoActivity.class.getName(), fond.getComponent().getClassName());
        // The screen for merchant 1007 also receives projectType 4.
        assertEquals("4", fond.getStringExtra("projectType"));
        assertEquals(BusinessInfoActivity.class.getName(), click(book, list, 2).getComponent().getClassName());
        // a type with no merchant screen (6) opens nothing
        while (shadowOf(book).getNextStartedActivity() != null) {
            // the login's screens
        }
        ((com.teldenor.app.favoritecar.bean.BookRecord) list.getAdapter().getItem(list.getHeaderViewsCount())).setBusinessType("6");
        assertEquals(null, click(book, list, 0));
    }
}

/*
 * Static helpers that the screens call directly, sharing no state beyond one static toast field.
 * showToast moves the toast onto the UI thread. createLoadingDialog builds a progress dialog
 * without showing it. setListViewHeightBasedOnChildren sizes a list to the full height of its
 * rows. sign returns a 32-character hex MD5 digest.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Shared helpers of the screens: toasts, the loading dialog, checks and list sizes.
 */
public class ListViewUtils {
    static Toast toast;

    public static void showToast(Activity activity, String message, int duration) {
        // runOnUiThread runs the task at once when already on the UI thread and otherwise posts
        // it, so this is callable from request or worker threads.
        activity.runOnUiThread(new ToastRunnable(activity, message, duration));
    }

    public static Dialog createLoadingDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        // A null message falls back to the built-in loading text. The caller still has to call
        // show() on the returned dialog.
        dialog.setMessage(message == null ? "加载中..." : message);
        return dialog;
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative dp, e.g.
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole string to fit, so "13812345678" passes while "12812345678"
        // (second digit below 3) or a 12-digit string fails; null is false.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** Makes a list inside a scroll view as tall as all its rows. */
    public static void setListViewHeightBasedOnChildren(Context context, ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time, so each row's
            // height is measured on its own.
            View item = adapter.getView(i, null, listView);
            // A spec of 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural height with
            // no parent limit.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count - 1, e.g. three 100px rows with 2px dividers
        // give 300 + 4 = 304.
        params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /** The lower-case hex MD5 of the text. */
    public static String sign(String text) {
        try {
            // Any exception, including a NullPointerException from null text, is caught below and
            // gives an empty string.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger(1, …) treats the digest as positive, and %032x restores leading zeros
            // that the number form would drop.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}

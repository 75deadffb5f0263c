package com.teldenor.app.favoritecar.activity;

/**
 * Stops the prize wheel on the result, waits 1.8 s, then finishes the spin.
 */
class PrizeDelayRunnable implements Runnable {
    final PrizeActivity activity;

    PrizeDelayRunnable(PrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // resultCode must parse as an int. If it does not, the exception is only printed and
            // showPrizePopup is skipped.
            activity.luckyPrizeView.stopAt(Integer.parseInt(activity.resultCode));
            // This blocks the thread it runs on for 1800 ms.
            Thread.sleep(1800);
            activity.showPrizePopup(activity.startButton);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("exception...");
        }
    }
}

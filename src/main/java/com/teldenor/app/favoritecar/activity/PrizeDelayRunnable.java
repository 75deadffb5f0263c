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
            // resultCode names the sector to stop at; an empty or non-numeric one just stops the
            // wheel, and the popup still shows.
            if (activity.resultCode.matches("\\d+")) {
                activity.luckyPrizeView.stopAt(Integer.parseInt(activity.resultCode));
            } else {
                activity.luckyPrizeView.stop();
            }
            // This blocks the thread it runs on for 1800 ms.
            Thread.sleep(1800);
            activity.showPrizePopup(activity.startButton);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("exception...");
        }
    }
}

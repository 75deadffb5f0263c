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
            // the wheel settles on the sector of the won level; a level no sector holds (such as an
            // empty one) just stops it
            activity.luckyPrizeView.stop();
            for (int i = 0; i < activity.prizes.size(); i++) {
                if (activity.prizes.get(i).level.equals(activity.resultCode)) {
                    activity.luckyPrizeView.stopAt(i);
                    break;
                }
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

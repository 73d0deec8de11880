package com.belvalia.baibaibai.tool;

import android.os.CountDownTimer;

/**
 * The code button's countdown. The send time is static, so a screen opened again within the
 * minute resumes the wait.
 */
public class MyCountDownTimer extends CountDownTimer {
    /** true until a code has been sent. */
    public static boolean FLAG_FIRST_IN = true;
    /** When the last code was sent. */
    public static long curMillis = 0;

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * true when a code has just been sent, false when a screen resumes a running countdown.
     */
    public void timerStart(boolean isSend) {
        if (isSend) {
            curMillis = System.currentTimeMillis();
            FLAG_FIRST_IN = false;
        }
        start();
    }
}

package com.tallevo.client.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Verification-code button countdown: start() disables the button and shows the seconds left
 * ("59秒"), every interval seconds, for max seconds; then the button is enabled again with its
 * default text.
 */
public class CountDownButtonHelper {

    private final Button mButton;
    private final String mDefaultText;
    private final CountDownTimer mTimer;

    /**
     * @param button      the button to count down on
     * @param defaultText text shown when no countdown runs
     * @param max         length of the countdown in seconds
     * @param interval    seconds between text updates
     */
    public CountDownButtonHelper(Button button, String defaultText, int max, int interval) {
        mButton = button;
        mDefaultText = defaultText;
        // +100 ms so the last tick ("1秒") is not swallowed by timer jitter.
        mTimer = new CountDownTimer(max * 1000L + 100, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mButton.setText((millisUntilFinished / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                mButton.setEnabled(true);
                mButton.setText(mDefaultText);
            }
        };
    }

    public void start() {
        mButton.setEnabled(false);
        mTimer.start();
    }
}

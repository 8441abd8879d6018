package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A stand-in for the payment SDK, which can't be had. It takes the charge the server made and
 * always answers "unpaid" (on the main thread); only a test's own setPaidForTest(true) makes it
 * answer "paid".
 */
public class Billing {

    public interface Callback {
        void onResult(boolean paid);
    }

    private static boolean paidForTest = false;

    /**
     * Only tests call this.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static void pay(Activity activity, String charge, final Callback callback) {
        final boolean paid = paidForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(paid);
            }
        });
    }
}

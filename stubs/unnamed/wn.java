// Stand-in for the ad service's interstitial ad. Ad services are not rebuilt here: a load always
// reports "failed to load" (no fill) to the listener, and no ad is ever loaded or shown.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class wn {
    /** The ad service's "no fill" error code. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Context context;
    private String adUnitId;
    private wh listener;

    public wn(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an ad: with no ad service the listener hears that it failed. */
    public void a(AdRequestFactory request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void a(wh listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void b() {
    }
}

/*
 * Decides when to show a full-screen interstitial ad by keeping a call counter in
 * ApplicationClass.adPrefs under "adcount". Each call to countAndShowAd first starts a new ad load
 * if no load is pending, then either bumps the stored counter or, when it equals
 * ApplicationClass.defaultTimeout, shows the loaded ad after a one-second wait dialog. The
 * readyToLoad flag is shared between the call and the ad listener callbacks, which reopen it only
 * after a failed load or a closed ad.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valberen.gallery2020.Activitys.ApplicationClass;
import com.valberen.gallery2020.R;

public class AdManager {

    /**
     * Log tag for the counter trace written on each increment.
     */
    String tag = "Ad_manager";
    Context context;

    private static AdManager instance = null;

    /**
     * Lazily creates one shared instance; the context from the first call is kept and later ctx
     * arguments are ignored here.
     */
    public static AdManager getInstance(Context ctx) {

        if (instance == null) {
            instance = new AdManager(ctx);
        }
        return instance;
    }

    private InterstitialAd interstitialAd;
    private int counter = 0;
    /**
     * True while a new ad load may start; cleared as soon as a load begins.
     */
    private boolean readyToLoad = true;

    public AdManager(Context ctx) {
        this.context = ctx;

    }


    public void countAndShowAd(final Context ctx) {

        int count = ApplicationClass.adPrefs.getInt("adcount", 0);

        // Blocks a second load while one is pending. Only callbacks onAdFailedToLoad and onAdClosed
        // allow a new load.
        if (readyToLoad) {
            readyToLoad = false;

            // Replaces any earlier ad object, so only the latest request can be shown.
            interstitialAd = new InterstitialAd(ctx);
            interstitialAd.setAdUnitId(ctx.getResources().getString(R.string.test_interstitial));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Keeps loads blocked so a loaded ad waits to be shown instead of being
                    // replaced by a new request.
                    readyToLoad = false;
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    readyToLoad = true;
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {
                    readyToLoad = true;
                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClicked() {

                }
            });

        }

        // The ad is shown only once the stored counter reaches the threshold
        if (count == ApplicationClass.defaultTimeout) {

            // When the threshold is hit but no ad is ready, the counter is set to
            // ApplicationClass.retryLimit rather than reset to zero.
            if (interstitialAd != null && interstitialAd.isLoaded()) {

                // The counter is reset before showing, so the next cycle starts from 0.
                ApplicationClass.adPrefs.edit().putInt("adcount", 0).apply();

                final ProgressDialog dialog = new ProgressDialog(ctx);
                dialog.setMessage("Please wait ad is loading");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                // Handler() posts to the calling thread's looper; after 1000 ms the non-cancelable
                // dialog is dismissed and the ad shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        interstitialAd.show();
                    }
                }, 1000);
            } else {
                ApplicationClass.adPrefs.edit().putInt("adcount", (ApplicationClass.retryLimit)).apply();
            }


        } else {
            // Example: stored 3, threshold 5, so 4 is written back and no ad is shown.
            count++;
            Log.e(tag, "CounterFullScreenAd: " + count);
            ApplicationClass.adPrefs.edit().putInt("adcount", count).apply();
        }

    }
}

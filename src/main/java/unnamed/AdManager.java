package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.valberen.gallery2020.Activitys.ApplicationClass;
import com.valberen.gallery2020.R;

public class AdManager {

    String tag = "Ad_manager";
    Context context;

    private static AdManager instance = null;

    /**
     * The first Context passed is kept. Later calls return the same instance and ignore their
     * argument.
     */
    public static AdManager getInstance(Context ctx) {

        if (instance == null) {
            instance = new AdManager(ctx);
        }
        return instance;
    }

    private wn interstitialAd;
    private int counter = 0;
    private boolean readyToLoad = true;

    public AdManager(Context ctx) {
        this.context = ctx;

    }


    /**
     * Call on a thread with a Looper: the Handler below binds to the calling thread. For example,
     * with a threshold of 3, calls one to three store 1, 2, 3, and the fourth call shows the ad.
     */
    public void countAndShowAd(final Context ctx) {

        int count = ApplicationClass.adPrefs.getInt("adcount", 0);

        // Blocks a second load while one is pending. Only callbacks a(int) and c() allow a new
        // load.
        if (readyToLoad) {
            readyToLoad = false;

            interstitialAd = new wn(ctx);
            interstitialAd.a(ctx.getResources().getString(R.string.test_interstitial));
            interstitialAd.a(new AdRequestFactory.AdRequestBuilder().build());
            interstitialAd.a(new wh() {
                @Override
                public void a() {
                    readyToLoad = false;
                }

                @Override
                public void a(int i) {
                    readyToLoad = true;
                }

                @Override
                public void b() {

                }

                @Override
                public void c() {
                    readyToLoad = true;
                }

                @Override
                public void d() {

                }

                @Override
                public void e() {

                }
            });

        }

        // The ad is shown only once the stored counter reaches the threshold
        if (count == ApplicationClass.defaultTimeout) {

            if (interstitialAd != null && interstitialAd.a()) {

                // Reset before showing, so the next threshold run starts from zero.
                ApplicationClass.adPrefs.edit().putInt("adcount", 0).apply();

                final ProgressDialog dialog = new ProgressDialog(ctx);
                dialog.setMessage("Please wait ad is loading");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                // The ad is shown one second after the progress dialog appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        interstitialAd.b();
                    }
                }, 1000);
            } else {
                ApplicationClass.adPrefs.edit().putInt("adcount", (ApplicationClass.retryLimit)).apply();
            }


        } else {
            count++;
            Log.e(tag, "CounterFullScreenAd: " + count);
            ApplicationClass.adPrefs.edit().putInt("adcount", count).apply();
        }

    }
}

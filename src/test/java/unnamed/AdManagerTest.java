/*
 * Robolectric test of the stored ad counter. It calls countAndShowAd as many times as
 * ApplicationClass.defaultTimeout and checks that "adcount" in adPrefs goes up by one each time.
 * It then checks that one more call sets the counter to ApplicationClass.retryLimit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.valberen.gallery2020.Activitys.ApplicationClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void countsToTheThresholdThenFallsBackToRetryLimitWithNoAdLoaded() {
        Context context = RuntimeEnvironment.getApplication();
        // The test reads ApplicationClass's static adPrefs, so the host application has to be that
        // class.
        assertEquals(ApplicationClass.class, context.getClass());
        AdManager manager = AdManager.getInstance(context);

        for (int call = 1; call <= ApplicationClass.defaultTimeout; call++) {
            manager.countAndShowAd(context);
            // Runs the tasks posted to the main looper, such as an ad-load callback, before the
            // stored count is read.
            ShadowLooper.idleMainLooper();
            assertEquals(call, ApplicationClass.adPrefs.getInt("adcount", 0));
        }
        manager.countAndShowAd(context);
        assertEquals(ApplicationClass.retryLimit, ApplicationClass.adPrefs.getInt("adcount", 0));
    }
}

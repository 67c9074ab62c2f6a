package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;

/**
 * Process-wide mutable statics shared across activities. Their values are lost when the process is
 * recreated.
 */
public class AppState {
    public static Bitmap previewBitmap;
    public static int cropHeight;
    public static int cropWidth;
    public static boolean adsShown;
    public static boolean isSaving = false;
    public static boolean isProcessing = false;
    public static boolean isLoading=false;
    public static String currentTag="";
    public static boolean showAds=true;
    public static int lastX;
    public static int lastY;
    public static boolean adsLoaded;

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = activity.getCurrentFocus();
        // With nothing focused, a new unattached View stands in. Its window token is null, so the
        // hide request may have no effect.
        if (v == null)
            v = new View(activity);

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * An ACTION_VIEW intent for a media file: a file:// URI typed by the file's extension, audio or
     * video. The default VM policy is replaced first, as the grids' share does, so the file:// URI
     * may leave the app.
     */
    public static Intent viewIntent(String path) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1)));
    }

    /**
     * Shared album list that the adapters read by index, PhotoPagerAdapter through
     * PhotosActivity.position.
     */
    public static ArrayList<FolderItem> albums = new ArrayList<>();

    public static void startAdTimer(Activity context){
        // Handler() binds to the calling thread's looper, so this must run on a looper thread such
        // as the main thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable reposts itself, repeating every 60000 ms (one minute) with no
                // cancel path.
                handler.postDelayed(this, 60000);
                Log.d("TAG","++++++RUN ADS");
                Log.d("TAG:: ", "Ads not load or null");
            }
        }, 60000);
    }

}

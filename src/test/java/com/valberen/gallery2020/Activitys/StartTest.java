/*
 * Runs MainActivity under Robolectric against seeded media files and local HTTP servers bound to
 * the ports in the app's URL string resources. Each test first sets up the state it needs, such as
 * files on external storage, granted permissions, a package registration on the flag server or a
 * version on the store page. It then builds the activity and drives the main looper until the
 * background replies are handled. The helpers port, flag, media, waitFor and hasText are shared by
 * the tests, and setUp registers the MediaStore provider on a fresh application before each test.
 */
package com.valberen.gallery2020.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.valberen.gallery2020.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import unnamed.DownloadFlagServer;
import unnamed.MediaStoreProvider;
import unnamed.StorePageServer;

/** The app's start in its host: the Photos section over the MediaStore, the download flag and the update check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Reassigned by setUp before every test, so no test sees another's application object.
     */
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Must run before any activity is built, or the activity's MediaStore queries would find
        // no provider for the seeded files.
        MediaStoreProvider.register(app);
    }

    @Test
    public void photosSectionShowsTheMediaFoldersWithTheirCounts() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // Modification times order the files: the screenshot at 4000 is the newest, so its album
        // leads, and Camera holds two images and one video, giving a count of 3.
        media(new File(storage, "DCIM/Camera/a.jpg"), 1000);
        media(new File(storage, "DCIM/Camera/b.jpg"), 2000);
        media(new File(storage, "DCIM/Camera/clip.mp4"), 3000);
        media(new File(storage, "Pictures/Screenshots/s.png"), 4000);
        // Both storage permissions are granted so the activity goes on to load albums instead of
        // stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the loading work the activity posted, so the grid has its cells before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Photos", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.albumList);
        List<String> cells = new ArrayList<>();
        // getChildCount counts only attached cells, which is enough here because two albums fit on
        // screen.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            cells.add(((TextView) cell.findViewById(R.id.album_title)).getText() + " "
                    + ((TextView) cell.findViewById(R.id.photo_count)).getText());
        }
        // Newest image first; the video joins the album of its folder.
        assertEquals(Arrays.asList("Screenshots 1", "Camera 3"), cells);
    }

    @Test
    public void downloadFlagIsStoredOnlyOnSuccessAndAskedForAgainUntilThen() throws Exception {
        DownloadFlagServer server = DownloadFlagServer.start(port(R.string.download_flag_url),
                new File(app.getCacheDir(), "registered.txt"));
        try {
            AtomicInteger queued = new AtomicInteger();
            AtomicInteger finished = new AtomicInteger();
            // The queue comes from the application singleton, so this listener keeps counting
            // across all three activity starts in this test.
            ApplicationClass.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    queued.incrementAndGet();
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    finished.incrementAndGet();
                }
            });

            Robolectric.buildActivity(MainActivity.class).setup();
            // Waiting on the finished count rather than a fixed delay lets the first start's
            // request reach the unregistered server and return before the flag is read.
            waitFor(() -> finished.get() == 1);
            assertEquals(0, flag());

            // Registering the package makes the next start's request succeed, which is the only
            // case in which the flag becomes 1.
            server.register(app.getPackageName());
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> finished.get() == 2);
            assertEquals(1, flag());

            // Once stored, the next start asks no more.
            Robolectric.buildActivity(MainActivity.class).setup();
            // Volley reports REQUEST_QUEUED inside add, so a request from the third start would
            // already count as 3 here, without any waiting.
            assertEquals(2, queued.get());
        } finally {
            // Stopping in finally frees the port even when an assertion fails, so a later test can
            // bind it again.
            server.stop();
        }
    }

    @Test
    public void newerVersionOnTheStorePageShowsTheUpdateDialog() throws Exception {
        // Compared against the installed version, which the sameVersion test shows must read as
        // 1.4.
        assertTrue(updateDialogShownFor("1.5"));
    }

    @Test
    public void threePartVersionOnTheStorePageShowsTheUpdateDialog() throws Exception {
        // A third part makes the version count as newer, so "1.4.1" beats "1.4" even though it has
        // more parts.
        assertTrue(updateDialogShownFor("1.4.1"));
    }

    @Test
    public void storageIsAskedForEvenWhenARationaleIsDue() {
        // With the rationale flag true for both storage permissions, the activity must still issue
        // its request instead of waiting on an explanation.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // The request code the activity is expected to use for its storage request.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void sameVersionOnTheStorePageShowsNoDialog() throws Exception {
        assertFalse(updateDialogShownFor("1.4"));
    }

    /**
     * Returns true only if a dialog is still showing that holds the exact text "Update Is
     * Available"; dismissed dialogs are skipped.
     */
    boolean updateDialogShownFor(String version) throws Exception {
        StorePageServer page = StorePageServer.start(port(R.string.store_page_url), version);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The check logs the version it read once its result is handled.
            waitFor(() -> !ShadowLog.getLogsForTag("update").isEmpty());
            // Checking that the logged version matches shows the page was actually read, so a
            // false result means no dialog rather than a failed fetch.
            assertTrue(ShadowLog.getLogsForTag("update").get(0).msg.endsWith(" " + version));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // The dialog is found by its text in the decor view tree, so any dialog class that
                // shows that text will match.
                if (dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), "Update Is Available")) {
                    return true;
                }
            }
            return false;
        } finally {
            page.stop();
        }
    }

    int port(int setting) {
        // The servers must listen where the app will connect, so they take the port from the same
        // URL resource; getPort returns -1 when the URL names no port.
        return Uri.parse(app.getString(setting)).getPort();
    }

    int flag() {
        // Default 0 means a flag that was never written reads the same as one written as 0.
        return app.getSharedPreferences("MyGallery", Context.MODE_PRIVATE).getInt("isadd_indownload", 0);
    }

    static void media(File file, long modified) throws IOException {
        // mkdirs leaves existing folders alone, so several files can share a folder.
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        // Only the timestamp matters to the album order; the files stay empty.
        file.setLastModified(modified);
    }

    /** Runs the main looper until done holds, while the background threads answer; at most 20 seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is taken once, so the 20 seconds cover the whole wait, not each pass.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            // The condition is tested before the deadline on each pass, so a condition that is
            // already true never times out.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Idling delivers the callbacks that Volley's background threads posted to the main
            // looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text exactly.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

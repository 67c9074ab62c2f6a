package com.valberen.gallery2020.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import com.valberen.gallery2020.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import unnamed.DownloadFlagServer;
import unnamed.MediaStoreProvider;
import unnamed.StorePageServer;

/**
 * The start: runs the app in its host (Robolectric, a phone-sized screen). The pictures of
 * -Dstart.folder=DIR go into the emulated external storage with their sub-folders; the stand-in
 * MediaStore and the local download-flag and store-page servers (ports from the app's settings,
 * the page showing -Dstart.storeVersion, default 1.4; registered packages in
 * target/host/registered-packages.txt) are started; the launcher activity is launched, its storage
 * request granted; the texts on screen are printed and the window is written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-port-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String folder = System.getProperty("start.folder");
        if (folder == null || !new File(folder).isDirectory()) {
            throw new IllegalArgumentException("Give the pictures folder: -Dstart.folder=DIR (got " + folder + ")");
        }
        File target = new File(System.getProperty("basedir", "."), "target");
        Application app = RuntimeEnvironment.getApplication();
        // The app leaves its MediaStore cursors open; the leak reports would run into the printed texts.
        CloseGuard.setReporter((message, allocationSite) -> { });
        copyTree(new File(folder).toPath(), Environment.getExternalStorageDirectory().toPath());
        MediaStoreProvider.register(app);
        DownloadFlagServer flagServer = DownloadFlagServer.start(Uri.parse(app.getString(R.string.download_flag_url)).getPort(),
                new File(target, "host/registered-packages.txt"));
        StorePageServer storePage = StorePageServer.start(Uri.parse(app.getString(R.string.store_page_url)).getPort(),
                System.getProperty("start.storeVersion", "1.4"));
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
            String name = launchers.get(0).activityInfo.name;
            launch.setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();
            // The app asks both servers at its start.
            settle(() -> flagServer.requests() > 0 && storePage.requests() > 0);

            // The user allows the storage request, if the app makes one.
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int[] results = new int[request.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    results[i] = app.checkSelfPermission(request.requestedPermissions[i]) == PackageManager.PERMISSION_GRANTED
                            ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                }
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
            settle(() -> true);

            System.out.println("== " + name + " ==");
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (root.isShown()) {
                    System.out.println("-- window " + ((WindowManager.LayoutParams) root.getLayoutParams()).getTitle() + " --");
                    printTexts(root);
                }
            }
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(target, "start.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== window (" + decor.getWidth() + "x" + decor.getHeight() + ") written to " + png + " ==");
        } finally {
            flagServer.stop();
            storePage.stop();
        }
    }

    /** Copies the files of from into to, sub-folders and modification times kept. */
    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path copy = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
    }

    /**
     * Runs the main looper until done holds and the looper has then stayed idle for a second while
     * the background threads (network, image loading) had time to post to it; at most 20 seconds.
     */
    static void settle(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 20 && System.currentTimeMillis() < end) {
            quiet = looper.isIdle() && done.getAsBoolean() ? quiet + 1 : 0;
            looper.idle();
            Thread.sleep(50);
        }
    }

    static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

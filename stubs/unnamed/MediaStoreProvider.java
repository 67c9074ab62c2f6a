// Stand-in for the host's media provider (MediaStore, authority "media"): Robolectric has none. It
// lists the image and video files under the emulated external storage, read afresh on each query.
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Each query rescans external storage for files whose extension is in the URI's image or video
 * list, numbers them by path order as _id, builds rows in COLUMNS order, sorts them by sortOrder
 * with _id breaking ties, and copies the projected columns into a MatrixCursor. Nothing is cached
 * between queries, and register must run before a resolver can reach the provider.
 */
public class MediaStoreProvider extends ContentProvider {

    static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic");
    static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov");

    /** The columns a row offers; a null projection asks for all of them. */
    static final String[] COLUMNS = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DATE_TAKEN,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
    };

    /**
     * Registers a new provider for authority "media" with the host's content resolver (Robolectric's
     * ShadowContentResolver, looked up at run time: this source root has no test libraries).
     */
    public static MediaStoreProvider register(Context context) {
        MediaStoreProvider provider = new MediaStoreProvider();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        info.exported = true;
        provider.attachInfo(context, info);
        try {
            Class.forName("org.robolectric.shadows.ShadowContentResolver")
                    .getMethod("registerProviderInternal", String.class, ContentProvider.class)
                    .invoke(null, MediaStore.AUTHORITY, provider);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Robolectric content resolver to register with", e);
        }
        return provider;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Answers content://media/external/images/media and .../video/media. Selections are not
     * supported (no caller makes one); sortOrder is "COLUMN [ASC|DESC], ...".
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> types = typesOf(uri);
        if (selection != null) {
            // Unlike the platform's MediaStore, which filters rows by an SQL selection, any
            // non-null selection here throws.
            throw new IllegalArgumentException("The media stand-in takes no selection: " + selection);
        }
        String[] columns = projection != null ? projection : COLUMNS;
        for (String column : columns) {
            if (!Arrays.asList(COLUMNS).contains(column)) {
                throw new IllegalArgumentException("Invalid column " + column);
            }
        }
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), types, files);
        // Ids follow the path order, so they stay the same while the files do.
        Collections.sort(files);
        final List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            // Ids are positions in the current path order, so adding or removing a file can
            // renumber the rest, whereas MediaStore keeps each row's database id.
            rows.add(row(files.get(i), i + 1, types == IMAGE_TYPES ? "image/" : "video/"));
        }
        Collections.sort(rows, order(sortOrder));
        MatrixCursor cursor = new MatrixCursor(columns, rows.size());
        for (Object[] row : rows) {
            Object[] values = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                values[c] = row[Arrays.asList(COLUMNS).indexOf(columns[c])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    static List<String> typesOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() == 3 && segments.get(0).equals("external") && segments.get(2).equals("media")) {
            if (segments.get(1).equals("images")) {
                return IMAGE_TYPES;
            }
            if (segments.get(1).equals("video")) {
                return VIDEO_TYPES;
            }
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /** Walks dir as the media scanner does: hidden files and folders and .nomedia folders are left out. */
    static void collect(File dir, List<String> types, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null || new File(dir, ".nomedia").exists()) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, types, out);
            } else if (types.contains(extension(child))) {
                out.add(child);
            }
        }
    }

    static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** One row in the order of COLUMNS. */
    static Object[] row(File file, long id, String mimePrefix) {
        String name = file.getName();
        String ext = extension(file);
        File parent = file.getParentFile();
        return new Object[]{
                id,
                file.getAbsolutePath(),
                name,
                name.substring(0, name.length() - ext.length() - 1),
                mimePrefix + (ext.equals("jpg") ? "jpeg" : ext.equals("3gp") ? "3gpp" : ext),
                file.length(),
                file.lastModified() / 1000,
                file.lastModified() / 1000,
                file.lastModified(),
                parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode(),
                parent.getName(),
        };
    }

    /** The comparator for "COLUMN [ASC|DESC], ..."; rows left equal keep their _id order. */
    static Comparator<Object[]> order(String sortOrder) {
        final List<int[]> keys = new ArrayList<>();
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            for (String term : sortOrder.split(",")) {
                String[] words = term.trim().split("\\s+");
                int column = Arrays.asList(COLUMNS).indexOf(words[0]);
                if (column < 0 || words.length > 2
                        || (words.length == 2 && !words[1].equalsIgnoreCase("ASC") && !words[1].equalsIgnoreCase("DESC"))) {
                    throw new IllegalArgumentException("Invalid sort order " + sortOrder);
                }
                keys.add(new int[]{column, words.length == 2 && words[1].equalsIgnoreCase("DESC") ? -1 : 1});
            }
        }
        return new Comparator<Object[]>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(Object[] a, Object[] b) {
                for (int[] key : keys) {
                    int c = ((Comparable<Object>) a[key[0]]).compareTo(b[key[0]]);
                    if (c != 0) {
                        return c * key[1];
                    }
                }
                return Long.compare((Long) a[0], (Long) b[0]);
            }
        };
    }

    @Override
    public String getType(Uri uri) {
        return typesOf(uri) == IMAGE_TYPES ? "vnd.android.cursor.dir/image" : "vnd.android.cursor.dir/video";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The platform's MediaStore accepts inserts, updates and deletes; all three throw here.
        throw new UnsupportedOperationException("The media stand-in is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media stand-in is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media stand-in is read-only");
    }
}

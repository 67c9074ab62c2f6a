package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Moves and copies files. Each call returns whether the file now stands at the target path.
 */
public class FileMover {
    Context context;

    public FileMover(Context context) {
        this.context = context;
    }

    /** Moves the file; nothing is left at the source when it succeeds. */
    public boolean moveFile(String from, String to) {
        File source = new File(from);
        File target = new File(to);
        if (readyToWrite(source, target) && source.renameTo(target)) {
            return true;
        }
        return copyFile(from, to) && source.delete();
    }

    /** Copies the file, leaving the source as it is. A file copied onto itself is left whole. */
    public boolean copyFile(String from, String to) {
        File source = new File(from);
        File target = new File(to);
        if (!readyToWrite(source, target)) {
            return false;
        }
        try {
            if (source.getCanonicalFile().equals(target.getCanonicalFile())) {
                return true;
            }
        } catch (IOException e) {
            return false;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            target.delete();
            return false;
        }
    }

    /** Whether the source is a file; if so, makes the target's folder. */
    private static boolean readyToWrite(File source, File target) {
        if (!source.isFile()) {
            return false;
        }
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        return true;
    }
}

// Stand-in for the media picker library's VideoPicker: build() asks the system for an mp4 video with request
// code 53213; the answer carries the chosen paths as a string ArrayList under EXTRA_VIDEO_PATH.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class VideoPicker {
    public static final int VIDEO_PICKER_REQUEST_CODE = 53213;
    public static final String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATH";

    /** Where the video comes from. */
    public enum Mode {
        GALLERY
    }

    /** Where a recorded video would be kept; DEFAULT is the system's choice. */
    public enum Directory {
        DEFAULT
    }

    /** The video type asked for. */
    public enum Extension {
        MP4("video/mp4");

        private final String mimeType;

        Extension(String mimeType) {
            this.mimeType = mimeType;
        }
    }

    public static class Builder {
        private final Activity activity;
        private Mode mode = Mode.GALLERY;
        private Directory directory = Directory.DEFAULT;
        private Extension extension = Extension.MP4;
        private boolean debug;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder mode(Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder directory(Directory directory) {
            this.directory = directory;
            return this;
        }

        public Builder extension(Extension extension) {
            this.extension = extension;
            return this;
        }

        public Builder enableDebuggingMode(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Starts the pick request; the activity gets the answer in onActivityResult. */
        public void build() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(extension.mimeType);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (debug)
                Log.d("VideoPicker", "pick " + mode + " " + extension.mimeType + " into " + directory);
            activity.startActivityForResult(intent, VIDEO_PICKER_REQUEST_CODE);
        }
    }
}

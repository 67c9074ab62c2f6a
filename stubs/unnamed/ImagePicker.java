// Stand-in for the media picker library's ImagePicker: build() asks the system for a picture with request
// code 42141; the answer carries the chosen paths as a string ArrayList under EXTRA_IMAGE_PATH.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class ImagePicker {
    public static final int IMAGE_PICKER_REQUEST_CODE = 42141;
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    /** Where the picture comes from. */
    public enum Mode {
        GALLERY
    }

    /** Where a taken picture would be kept; DEFAULT is the system's choice. */
    public enum Directory {
        DEFAULT
    }

    public static class Builder {
        private final Activity activity;
        private Mode mode = Mode.GALLERY;
        private Directory directory = Directory.DEFAULT;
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

        public Builder enableDebuggingMode(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Starts the pick request; the activity gets the answer in onActivityResult. */
        public void build() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (debug)
                Log.d("ImagePicker", "pick " + mode + " into " + directory);
            activity.startActivityForResult(intent, IMAGE_PICKER_REQUEST_CODE);
        }
    }
}

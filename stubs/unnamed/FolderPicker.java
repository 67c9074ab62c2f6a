// Stand-in for the folder-chooser library's FolderPicker dialog.
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog listing the folders under its start path. Tapping a folder opens it, ".." goes up, and
 * "Select" hands the open folder to the listener. A start path that is no folder falls back to the
 * external storage root.
 */
public class FolderPicker {

    /** Told the folder the user chose. */
    public interface FolderListener {
        void onFolderSelected(String path, File dir);
    }

    private Context context;
    private boolean foldersOnly = true;
    private boolean showHidden = false;
    private File current;
    private FolderListener listener;
    private AlertDialog dialog;
    private ArrayAdapter<String> adapter;
    private final List<File> entries = new ArrayList<>();

    public FolderPicker withContext(Context context) {
        this.context = context;
        return this;
    }

    /** foldersOnly hides plain files; showHidden lists names starting with a dot. */
    public FolderPicker withFilter(boolean foldersOnly, boolean showHidden) {
        this.foldersOnly = foldersOnly;
        this.showHidden = showHidden;
        return this;
    }

    public FolderPicker withStartPath(String path) {
        File start = path == null ? null : new File(path);
        current = start != null && start.isDirectory() ? start : null;
        return this;
    }

    public FolderPicker withListener(FolderListener listener) {
        this.listener = listener;
        return this;
    }

    public FolderPicker build() {
        if (current == null) {
            current = Environment.getExternalStorageDirectory();
        }
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        fill();
        dialog = new AlertDialog.Builder(context)
                .setTitle(current.getAbsolutePath())
                .setAdapter(adapter, null)
                .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onFolderSelected(current.getAbsolutePath(), current);
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
        return this;
    }

    public AlertDialog show() {
        if (dialog == null) {
            build();
        }
        dialog.show();
        // Tapping a row opens that folder and keeps the dialog up.
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File picked = entries.get(position);
                if (picked.isDirectory()) {
                    current = picked;
                    fill();
                    dialog.setTitle(current.getAbsolutePath());
                }
            }
        });
        return dialog;
    }

    /** Lists ".." (when there is a parent) and the sorted entries of the open folder. */
    private void fill() {
        entries.clear();
        adapter.clear();
        File parent = current.getParentFile();
        if (parent != null) {
            entries.add(parent);
            adapter.add("..");
        }
        File[] children = current.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                if (!showHidden && child.getName().startsWith(".")) {
                    continue;
                }
                if (foldersOnly && !child.isDirectory()) {
                    continue;
                }
                entries.add(child);
                adapter.add(child.getName());
            }
        }
        adapter.notifyDataSetChanged();
    }
}

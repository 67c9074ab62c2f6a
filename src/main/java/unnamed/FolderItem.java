/*
 * One album: a display name and its ordered file paths, both null until set. setFiles keeps the
 * given list itself.
 */
package unnamed;

import java.util.ArrayList;

public class FolderItem {
    String name;
    ArrayList<String> files;

    public FolderItem() {
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<String> files) {
        this.files = files;
    }

}

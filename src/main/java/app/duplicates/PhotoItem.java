/*
 * Serializable row for one file in a duplicate group. It starts selected, and the scanner clears
 * the flag on the one copy it leaves unselected.
 */
package app.duplicates;

import java.io.File;
import java.io.Serializable;

public class PhotoItem implements Serializable {

    private boolean selected = true;
    private File file;

    public File getFile() {
        return file;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setFile(File file) {
        this.file = file;
    }
}

package weldefen.hi68k.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * <p>Description : File filter for the file choosers: accepts folders and the files whose
 * extension is one of the given ones, in any case (listings are named *.LST)</p>
 */

public class FileFilterHI extends FileFilter {

    private String[] extensions;
    private String description;

    public FileFilterHI(String extension, String description) {
        this(new String[] {extension}, description);
    }

    public FileFilterHI(String[] extensions, String description) {
        this.extensions = extensions;
        this.description = description;
    }

    public boolean accept(File f) {
        if (f.isDirectory())
            return true;
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0)
            return false;
        String ext = name.substring(dot + 1);
        for (int i = 0; i < extensions.length; i++)
            if (extensions[i].equalsIgnoreCase(ext))
                return true;
        return false;
    }

    public String getDescription() {
        return description;
    }
}

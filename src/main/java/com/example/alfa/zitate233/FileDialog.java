/*
 * Browses folders in a chain of AlertDialogs, starting at the folder passed to the constructor and
 * keeping the current one in aktPfad. Each showDialog call builds a fresh item list. Picking a
 * folder updates aktPfad and calls showDialog again, while picking anything else hands the File to
 * every registered listener in the order they were added. With no listener a pick does nothing.
 */
package com.example.alfa.zitate233;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the entries of a folder in an AlertDialog: ".." goes up, a folder opens, a file goes to
 * the listeners. A folder that does not exist yet shows with ".." alone.
 */
public class FileDialog {
    public interface FileSelectedListener {
        void fileSelected(File file);
    }

    private final Activity activity;
    private File aktPfad;
    private final ArrayList<FileSelectedListener> listeners = new ArrayList<FileSelectedListener>();

    public FileDialog(Activity activity, File pfad) {
        this.activity = activity;
        this.aktPfad = pfad;
    }

    public void addFileListener(FileSelectedListener listener) {
        listeners.add(listener);
    }

    public void showDialog() {
        final ArrayList<String> eintraege = new ArrayList<String>();
        if (aktPfad.getParentFile() != null) eintraege.add("..");
        // list() gives null for a missing or unreadable folder, which leaves only the ".." entry.
        String[] namen = aktPfad.list();
        if (namen != null) {
            Arrays.sort(namen);
            eintraege.addAll(Arrays.asList(namen));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(aktPfad.getPath());
        builder.setItems(eintraege.toArray(new String[0]), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String sName = eintraege.get(which);
                // A name that is neither a folder nor present fails isDirectory, so it still goes
                // to the listeners.
                File gewaehlt = sName.equals("..") ? aktPfad.getParentFile() : new File(aktPfad, sName);
                if (gewaehlt.isDirectory()) {
                    aktPfad = gewaehlt;
                    showDialog();
                } else {
                    for (FileSelectedListener listener : listeners) listener.fileSelected(gewaehlt);
                }
            }
        });
        builder.create().show();
    }
}

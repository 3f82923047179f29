/*
 * Stand-in for the storage-chooser library, which no registry serves: show() lists the audio
 * files found on the device's external storage, and a pick hands its absolute path to the
 * OnSelectListener.
 */
package com.codekidlabs.storagechooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageChooser {

    public enum FileType {
        AUDIO
    }

    public interface OnSelectListener {
        void onSelect(String path);
    }

    private static final String[] AUDIO = {".mp3", ".wav", ".ogg", ".m4a", ".aac", ".flac", ".amr"};

    private final Activity activity;
    private OnSelectListener listener;

    private StorageChooser(Activity activity) {
        this.activity = activity;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final List<File> files = new ArrayList<>();
        find(Environment.getExternalStorageDirectory(), files);
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setTitle(files.isEmpty() ? "Tidak ada file audio" : "Pilih file audio")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSelect(files.get(which).getAbsolutePath());
                    }
                })
                .show();
    }

    private static void find(File dir, List<File> out) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File file : list) {
            if (file.isDirectory()) {
                find(file, out);
            } else {
                for (String extension : AUDIO) {
                    if (file.getName().toLowerCase().endsWith(extension)) {
                        out.add(file);
                        break;
                    }
                }
            }
        }
    }

    public static class Builder {
        private Activity activity;

        public Builder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * The fragment manager is ignored in this stub, which shows a plain AlertDialog on the
         * activity, while the library shows its chooser through that manager.
         */
        public Builder withFragmentManager(FragmentManager fragmentManager) {
            return this;
        }

        public Builder withMemoryBar(boolean memoryBar) {
            return this;
        }

        public Builder allowCustomPath(boolean customPath) {
            return this;
        }

        /** Audio is the only type the app asks for, and the only one listed. */
        public Builder filter(FileType type) {
            return this;
        }

        /**
         * The chooser type is ignored in this stub, which always lists audio files to pick, while
         * in the library the type decides what kind of picker opens.
         */
        public Builder setType(String type) {
            return this;
        }

        public StorageChooser build() {
            return new StorageChooser(activity);
        }
    }
}

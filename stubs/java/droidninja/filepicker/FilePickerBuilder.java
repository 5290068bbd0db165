/*
 * Gathers picker options as extras on one Intent, then pickPhoto starts FilePickerActivity for a
 * result with a copy.
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Stand-in for the Android-FilePicker library's builder: it opens FilePickerActivity, which
 * answers request 233 with the chosen image paths under "SELECTED_PHOTOS".
 */
public class FilePickerBuilder {

    private final Intent options = new Intent();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        options.putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount);
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedPaths) {
        options.putStringArrayListExtra(FilePickerActivity.KEY_SELECTED_PHOTOS, selectedPaths);
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        options.putExtra(FilePickerActivity.EXTRA_THEME, theme);
        return this;
    }

    public void pickPhoto(Activity context) {
        Intent intent = new Intent(options).setClass(context, FilePickerActivity.class);
        context.startActivityForResult(intent, FilePickerActivity.REQUEST_CODE_PHOTO);
    }
}

/*
 * Turns the editor's downloaded temp file into a sticker. It decodes the file to a bitmap, adds it
 * as a drawable sticker, hides the panels, changes the done button's icon and shows the seek bar,
 * then deletes the temp file.
 */
package app.collage.listeners;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;
import com.solvono.sweetcamera.collageeditor.R;

import app.segment.EditorState;
import com.xiaopo.flying.sticker.DrawableSticker;

public class StickerFromFileTask implements Runnable {
    public final Bird_ActivityEditor.StickerDownloadTask task;

    public StickerFromFileTask(Bird_ActivityEditor.StickerDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        EditorState.getInstance();
        EditorState.getInstance();
        // The file is decoded here and deleted below, so the delete must stay after this line.
        task.editor.stickerView.addSticker(new DrawableSticker(new BitmapDrawable(task.editor.getResources(), BitmapFactory.decodeFile(task.editor.tempFile.getAbsolutePath()))));
        task.editor.hidePanels();
        task.editor.doneButton.setImageResource(R.mipmap.icon_down);
        task.editor.seekbarLayout.setVisibility(View.VISIBLE);
        // The exists check skips the delete when the file is already gone.
        if (task.editor.tempFile.exists()) {
            task.editor.tempFile.delete();
        }
    }
}

/*
 * Tests MyFileActivity, which lists the pictures saved in the external "Sweet Camera" folder.
 * Before each test, saveFiles clears FileProvider's cached roots and writes three 16x16 one-colour
 * PNGs with distinct modification times, plus a .txt file that must not be listed. The tests check
 * that the newest picture comes first and that thumbnails show the right colours. A tap opens
 * ActivityOutput for that file. A long press selects a picture and shows the delete button; a
 * confirmed delete removes the file and its row, and a cancelled one keeps both. Back first leaves
 * selection, then leaves the screen.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import static com.solvono.sweetcamera.collageeditor.Activity.ScreenWait.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityOutput;
import com.solvono.sweetcamera.collageeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFileActivityTest {
    /**
     * Written by saveFiles before each test: old is blue, mid is green and newest is red, with
     * modification times 1,000,000 to 3,000,000 ms.
     */
    private File old, mid, newest;

    /** A one-colour picture written where the editor saves, with the given age. */
    public static File picture(File dir, String name, int color, long modified) throws Exception {
        // The folder may already exist; its result is not checked.
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG whatever the name, so colours read back exactly (decoders go by the content).
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The modification time gives each file its age, in milliseconds since the epoch.
        file.setLastModified(modified);
        return file;
    }

    /** Idles the main looper until the image view shows a bitmap (Glide decodes off the main thread). */
    static int shownColor(ImageView view) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s, before the assert below fails on a missing
        // drawable.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Drawable drawable = view.getDrawable();
        assertNotNull(drawable);
        // Pixel (1,1) of a one-colour picture carries its colour; this assumes that the loaded
        // drawable is a BitmapDrawable.
        return ((BitmapDrawable) drawable).getBitmap().getPixel(1, 1);
    }

    /**
     * FileProvider keeps its roots in a static cache, made from the first test's external storage
     * directory; Robolectric gives each test a new one.
     */
    public static void forgetFileProviderRoots() throws Exception {
        // Reflection on FileProvider's private static sCache map; clearing it makes roots be
        // rebuilt from the current test's storage directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void saveFiles() throws Exception {
        // This must run before any screen builds FileProvider Uris in this test.
        forgetFileProviderRoots();
        File dir = new File(Environment.getExternalStorageDirectory(), "Sweet Camera");
        // Written in the order b, c, a, which differs from the ages they are given.
        mid = picture(dir, "b.jpeg", Color.GREEN, 2_000_000L);
        newest = picture(dir, "c.png", Color.RED, 3_000_000L);
        old = picture(dir, "a.jpg", Color.BLUE, 1_000_000L);
        // Not a picture: the folder listing leaves it out.
        picture(dir, "notes.txt", Color.BLACK, 4_000_000L);
    }

    private MyFileActivity start() {
        MyFileActivity activity = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        // Idles so that the listing and the adapter's first layout run before cells are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private ImageView cell(MyFileActivity activity, int position) {
        // Returns null for a position not laid out yet, so the position must be on screen.
        RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(position);
        return (ImageView) holder.itemView.findViewById(R.id.imgShape);
    }

    @Test
    public void listsNewestFirstAndTapOpensOutputWithThatFile() throws Exception {
        MyFileActivity activity = start();

        // Three rows, because notes.txt is left out; the rows are in descending modification time.
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(Arrays.asList(newest, mid, old), Arrays.asList(activity.imageItems.get(0).file,
                activity.imageItems.get(1).file, activity.imageItems.get(2).file));
        // The thumbnails come through the FileProvider Uri.
        assertEquals(Color.RED, shownColor(cell(activity, 0)));
        assertEquals(Color.GREEN, shownColor(cell(activity, 1)));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_ad_containerbanner)).getChildCount());

        // Row 1 is mid, the green file, so the output screen must get mid and show green.
        cell(activity, 1).performClick();
        Intent next = nextStarted(activity);
        assertEquals(ActivityOutput.class.getName(), next.getComponent().getClassName());

        ActivityOutput output = Robolectric.buildActivity(ActivityOutput.class, next).setup().get();
        assertEquals(mid, output.imageFile);
        assertEquals(Color.GREEN, shownColor((ImageView) output.findViewById(R.id.Imgoutput)));
    }

    @Test
    public void deleteConfirmedRemovesFileAndRow() throws Exception {
        MyFileActivity activity = start();
        View delete = activity.findViewById(R.id.imgdelete);

        // Row 0 is newest; a long press selects it and shows the delete button.
        cell(activity, 0).performLongClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Confirming deletes newest from disk, so mid moves to row 0 and the delete button hides
        // again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(newest.exists());
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(mid, activity.imageItems.get(0).file);
        assertEquals(View.GONE, delete.getVisibility());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deleteCancelledKeepsFileThenBackLeavesSelectionThenScreen() throws Exception {
        MyFileActivity activity = start();
        View delete = activity.findViewById(R.id.imgdelete);

        // Row 2 is old, the blue file.
        ImageView cell = cell(activity, 2);
        cell.performLongClick();
        // In selection mode a tap doesn't open the output screen.
        cell.performClick();
        delete.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels, so old and all three rows remain.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(old.exists());
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        // Waits briefly so that a wrongly started output screen would show up before asserting
        // that none was started.
        Thread.sleep(50);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The first back only leaves selection, hiding delete; the second finishes the screen.
        activity.findViewById(R.id.Imgback).performClick();
        assertEquals(View.GONE, delete.getVisibility());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.Imgback).performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Walks the app's launch and menu screens under Robolectric. The flow goes Splash to
 * Bird_ActivityCustomAd to Bits_HomeActivity to Bird_MainActivity, and each hop is checked by the
 * component name of the next started intent. Other tests cover the exit confirmation on back, the
 * rate and share intents of the home screen, and the home screen's offline dialog, which clears
 * once a connectivity broadcast arrives. The last test covers the menu entries that pick a photo
 * through rximagepicker's HiddenActivity and hand the decoded bitmap to their editor through
 * EditorState. setOnline drives the active network that the screens see through
 * ConnectivityManager.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import static com.solvono.sweetcamera.collageeditor.Activity.ScreenWait.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.mlsdev.rximagepicker.HiddenActivity;
import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityCollage;
import com.solvono.sweetcamera.collageeditor.R;
import com.solvono.sweetcamera.collageeditor.Touchblur.SLBlurActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.segment.EditorState;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Compares class names, because started intents carry a component name, not a class.
     */
    private static void assertStarts(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; a connected Wi-Fi NetworkInfo reads as online.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void splashLeadsThroughStartScreensToTheMenu() throws InterruptedException {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // The splash hands on by itself, so nextStarted polls the looper until an intent appears,
        // and the splash must then be finishing.
        Intent intent = nextStarted(splash);
        assertStarts(Bird_ActivityCustomAd.class, intent);
        assertTrue(splash.isFinishing());

        Bird_ActivityCustomAd start = Robolectric.buildActivity(Bird_ActivityCustomAd.class, intent).setup().get();
        // Idles so that posted ad loading runs; each ad container must then hold exactly one child
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) start.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(1, ((ViewGroup) start.findViewById(R.id.native_ad_containerbanner)).getChildCount());
        start.findViewById(R.id.cvStart).performClick();
        intent = nextStarted(start);
        assertStarts(Bits_HomeActivity.class, intent);

        Bits_HomeActivity home = Robolectric.buildActivity(Bits_HomeActivity.class, intent).setup().get();
        home.findViewById(R.id.iv_start).performClick();
        assertStarts(Bird_MainActivity.class, nextStarted(home));
    }

    @Test
    public void backOnStartScreenAsksExitAndLeavesOnYes() {
        Bird_ActivityCustomAd start = Robolectric.buildActivity(Bird_ActivityCustomAd.class).setup().get();
        // Back does not finish directly: it starts ActivityExit for a result, and the screen stays
        // open until that answers.
        start.onBackPressed();
        Intent exit = shadowOf(start).getNextStartedActivityForResult().intent;
        assertStarts(ActivityExit.class, exit);
        assertFalse(start.isFinishing());

        // A RESULT_OK with no data is enough to make the start screen finish.
        shadowOf(start).receiveResult(exit, Activity.RESULT_OK, null);
        assertTrue(start.isFinishing());
    }

    @Test
    public void homeRatesAndSharesTheAppLink() {
        Bits_HomeActivity home = Robolectric.buildActivity(Bits_HomeActivity.class).setup().get();
        String pkg = home.getPackageName();

        home.findViewById(R.id.iv_rate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=" + pkg), rate.getData());

        home.findViewById(R.id.iv_shre).performClick();
        // Share goes through a chooser; the inner text/plain intent is read from EXTRA_INTENT, and
        // its text must end with the store web link for this package.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://play.google.com/store/apps/details?id=" + pkg));
    }

    @Test
    public void offlineHomeWaitsForTheNetworkThenLoadsItsAds() {
        // Goes offline before the screen is built, so its creation sees no network and shows the
        // blocking dialog.
        setOnline(false);
        ActivityController<Bits_HomeActivity> screen = Robolectric.buildActivity(Bits_HomeActivity.class).setup();
        Bits_HomeActivity home = screen.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Tapping the dialog's img_views while still offline only shows a toast, and the dialog
        // stays up.
        dialog.findViewById(R.id.img_views).performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        setOnline(true);
        // The screen listens for CONNECTIVITY_ACTION; after going online, one broadcast plus an
        // idle must dismiss the dialog and fill the ad containers.
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
        // Another change reloads the ads in place; the screen's end takes its receiver with it.
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Still one child each after a second broadcast, so reloading replaces the ad views
        // instead of adding more.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.native_ad_containerbanner)).getChildCount());
        // After destroy, no registered receiver may be a Bits_HomeActivity.NetworkReceiver.
        screen.destroy();
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(registered.broadcastReceiver instanceof Bits_HomeActivity.NetworkReceiver);
        }
    }

    @Test
    public void menuEntriesPickAPhotoAndOpenTheirScreen() throws Exception {
        Bird_MainActivity menu = Robolectric.buildActivity(Bird_MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) menu.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(1, ((ViewGroup) menu.findViewById(R.id.native_ad_containerbanner)).getChildCount());

        // An 8x6 all-red PNG in the cache dir, picked by file Uri; its width and centre pixel
        // identify it later.
        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(menu.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.fromFile(file);

        // Parallel arrays: buttons[i] must open screens[i], so both keep the same length and
        // order.
        int[] buttons = {R.id.menu_calleditor, R.id.menu_autoerasor, R.id.menu_colorsplash, R.id.menu_blurimage,
                R.id.menu_artistfilter, R.id.menu_dripphotoeditor, R.id.menu_pipimage};
        Class<?>[] screens = {Bird_ActivityEditor.class, Bird_ActivityEraser.class, Bird_ActivityColorSplash.class,
                SLBlurActivity.class, Bird_ActivityArtifact.class, Bird_DripPhotoEditorActivity.class, ActivityPipCamera.class};
        for (int i = 0; i < buttons.length; i++) {
            // Cleared on each round so the checks below prove that this entry did the handoff.
            EditorState.getInstance().bitmap = null;
            menu.findViewById(buttons[i]).performClick();
            // Each entry starts HiddenActivity, which in turn starts ACTION_PICK; answering that
            // pick with the file Uri returns the photo to the menu.
            Intent pickerIntent = shadowOf(menu).getNextStartedActivity();
            assertStarts(HiddenActivity.class, pickerIntent);
            HiddenActivity picker = Robolectric.buildActivity(HiddenActivity.class, pickerIntent).setup().get();
            Intent pick = shadowOf(picker).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

            assertStarts(screens[i], nextStarted(menu));
            Bitmap handed = EditorState.getInstance().bitmap;
            assertNotNull(handed);
            // Width 8 and red at (4,3), the centre of the 8x6 photo, show that the handed bitmap
            // is the one decoded from the picked file.
            assertEquals(8, handed.getWidth());
            assertEquals(Color.RED, handed.getPixel(4, 3));
        }
        // After the loop the shared Uri must be the picked file's Uri.
        assertEquals(picked, EditorState.imageUri);

        // Collage and My Folder open their screens directly, without a pick.
        menu.findViewById(R.id.menu_createcollage).performClick();
        assertStarts(ActivityCollage.class, nextStarted(menu));
        menu.findViewById(R.id.menu_myfolder).performClick();
        assertStarts(MyFileActivity.class, nextStarted(menu));
    }
}

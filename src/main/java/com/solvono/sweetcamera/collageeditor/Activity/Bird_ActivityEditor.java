/*
 * Hosts the photo editor: a PhotoFragment shows the photo inside a screen layout that also holds a
 * blend overlay, a frame image and a StickerView, and resizeScreen and fitScreen size that layout
 * to an aspect ratio within the work area. Tool bar taps arrive in onItemSelected, which hides any
 * open panel and then opens a fragment panel, the emoji tabs or the online sticker catalogue. The
 * panels call back into onValueChosen, onFontSelected, onColorSelected and the public apply
 * methods, which act on the currently selected sticker. The done button closes open panels, or
 * else saveScreen renders the layout at the photo's resolution, savePicture writes a JPEG, and the
 * file is left in EditorState before ActivityOutput starts. Downloaded stickers go through
 * StickerDownloadTask into tempFile on a background thread, and StickerFromFileTask then runs on
 * the main thread.
 */
package com.solvono.sweetcamera.collageeditor.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.tabs.TabLayout;
import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityOutput;
import com.solvono.sweetcamera.collageeditor.R;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import app.adapter.FontAdapter;
import app.adapter.ColorCardAdapter;
import app.adapter.StickerGridAdapter;
import app.adapter.CropBlendAdapter;
import app.adapter.ToolAdapter;
import app.collage.EditorAssets;
import app.collage.listeners.ColorSeekBarChangeListener;
import app.collage.listeners.EditorAdListener;
import app.collage.listeners.EditorCategoryListener;
import app.collage.listeners.EditorCloseClickListener;
import app.collage.listeners.EditorDismissClickListener;
import app.collage.listeners.EditorDismissListener;
import app.collage.listeners.EditorSaveClickListener;
import app.collage.listeners.EditorSeekBarListener;
import app.collage.listeners.EditorStickerListener;
import app.collage.listeners.StickerFromFileTask;
import app.collage.listeners.UriResultHandler;
import app.collage.text.PhotoFragment;
import app.collage.text.CropBlendFragment;
import app.collage.text.TextEditorFragment;
import app.glitch.adapter.StickerPagerAdapter;
import app.glitch.api.ApiFactory;
import app.glitch.api.StickerApi;
import app.glitch.collage.EditorItem;
import app.glitch.data.StickersCallback;
import app.segment.EditorState;
import app.sticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * The photo editor most features end in. It shows EditorState's bitmap (or a picked photo) with
 * a sticker layer fitted to it; the tool bar adds text, emoji and catalogue stickers, blend
 * overlays and frames; saving writes the screen as a JPEG and opens the output screen.
 */
public class Bird_ActivityEditor extends AppCompatActivity implements ToolAdapter.ToolSelectListener,
        CropBlendAdapter.ValueChoiceListener, FontAdapter.FontSelectListener, ColorCardAdapter.ColorSelectListener,
        StickerGridAdapter.StickerChoiceListener {

    /** The chosen tool, one-based (0 = none); the tool bar highlights it. */
    public static int selectedTool;
    /** Request code of the online sticker catalogue. */
    private static final int STICKER_REQUEST = 7;

    public StickerView stickerView;
    public RelativeLayout screenLayout;
    public ImageView blenderView;
    public ImageView doneButton;
    public View seekbarLayout;
    public View emojiLayout;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public StickerPagerAdapter stickerPagerAdapter;
    /**
     * Created only when the network check in onCreate passes, so it stays null otherwise.
     */
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout footerLayout;
    public Dialog exitDialog;
    /** Where a sticker picked online is downloaded before it is added. */
    public File tempFile;

    // Text tool state, shared by the text panel's listeners.
    public int pickedColor = Color.WHITE;
    /**
     * A one-element array holding the last picked colour; onColorSelected writes slot 0 and passes
     * it to applyStickerColor.
     */
    public int[] colorPalette = {Color.WHITE};
    /**
     * Chooses which text property applyStickerColor changes: "T_color", "T_bgcolor",
     * "T_shadowcolor" or "T_bcolor".
     */
    public String currentTool = "T_color";
    /**
     * Copied into the sticker only when a shadow colour is applied.
     */
    public int shadowDx, shadowDy;
    /**
     * 0 for normal, 1 for centre and 2 for opposite alignment, as set from the selected text in
     * onItemSelected.
     */
    public int textAlignMode;

    /**
     * resizeScreen and saveScreen read the drawable of this fragment's imageView.
     */
    private PhotoFragment photoFragment;
    /**
     * workArea bounds the size fitScreen may use, and panelLayout hosts the fragment of the open
     * tool.
     */
    private FrameLayout workArea, panelLayout;
    private ImageView frameView;
    private ToolAdapter toolAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        // The field is static, so it outlives an earlier editor; resetting it here starts each
        // editor with no tool marked.
        selectedTool = 0;
        // Runs before any panel is shown, because the panels read the drawables and shape items it
        // fills.
        fillAssets();
        // A single cache file that each sticker download overwrites.
        tempFile = new File(getCacheDir(), "sticker.png");

        if (Bits_HomeActivity.isNetworkConnected(this)) {
            nativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new EditorAdListener(this)).build());
        }

        workArea = findViewById(R.id.flWork);
        screenLayout = findViewById(R.id.Rlscreen);
        stickerView = findViewById(R.id.sticker_view);
        blenderView = findViewById(R.id.imgBlender);
        frameView = findViewById(R.id.imgFrame);
        doneButton = findViewById(R.id.imgDone);
        seekbarLayout = findViewById(R.id.llSeekbar);
        emojiLayout = findViewById(R.id.llEmoji);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        panelLayout = findViewById(R.id.flPanel);

        // Operations on stickers (select, move, delete and so on) are forwarded to a listener that
        // holds this activity.
        stickerView.setOnStickerOperationListener(new EditorStickerListener(this));
        // The blend overlay starts at the alpha the blender's bar starts at (4 x 25).
        blenderView.setImageAlpha(100);
        ((ColorSeekBar) findViewById(R.id.colorSeekBar)).setOnColorChangeListener(new ColorSeekBarChangeListener(this));
        ((SeekBar) findViewById(R.id.seekBarAlpha)).setOnSeekBarChangeListener(new EditorSeekBarListener(this));

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.imgGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the photo; UriResultHandler shows the picked one.
                RxImagePicker.with(Bird_ActivityEditor.this).requestImage(Sources.GALLERY).subscribe(new UriResultHandler(Bird_ActivityEditor.this));
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a panel is open the button closes it; otherwise it saves.
                if (panelsOpen()) {
                    closePanels();
                } else {
                    saveScreen(screenLayout);
                }
            }
        });

        // Builds one tool item per tab name, so tabIcons needs at least as many entries as
        // tabNames. onItemSelected reads positions 0 to 4 as text, emoji, sticker, blender and
        // frame.
        ArrayList<EditorItem> tools = new ArrayList<>();
        for (int i = 0; i < EditorState.tabNames.length; i++) {
            EditorItem tool = new EditorItem();
            tool.image = EditorState.tabIcons[i];
            tool.name = EditorState.tabNames[i];
            tools.add(tool);
        }
        RecyclerView toolList = findViewById(R.id.rvTools);
        toolList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        toolAdapter = new ToolAdapter(this, tools);
        toolList.setAdapter(toolAdapter);

        photoFragment = new PhotoFragment();
        // commit() only schedules the transaction, so photoFragment's imageView is not there yet
        // when onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.flPhoto, photoFragment).commit();
    }

    /**
     * The blend overlays and frames are plain shapes made here (no art ships for them); the crop
     * shapes are the aspect ratios of EditorState.
     */
    private void fillAssets() {
        // EditorAssets is a shared instance, so the null checks below fill each list only once per
        // process, not once per editor.
        EditorAssets assets = EditorAssets.getInstance();
        float density = getResources().getDisplayMetrics().density;
        if (assets.shapeDrawables == null) {
            int[][] gradients = {{0xFFFF5F6D, 0xFFFFC371}, {0xFF2193B0, 0xFF6DD5ED}, {0xFFCC2B5E, 0xFF753A88},
                    {0xFF42275A, 0xFF734B6D}, {0xFFDE6262, 0xFFFFB88C}, {0xFF06BEB6, 0xFF48B1BF},
                    {0xFFEB3349, 0xFFF45C43}, {0xFF56AB2F, 0xFFA8E063}};
            // Orientation has eight values, and i modulo that count gives each of the eight
            // gradients its own direction. For example, i = 3 takes the fourth orientation.
            GradientDrawable.Orientation[] orientations = GradientDrawable.Orientation.values();
            assets.shapeDrawables = new Drawable[gradients.length];
            for (int i = 0; i < gradients.length; i++) {
                assets.shapeDrawables[i] = new GradientDrawable(orientations[i % orientations.length], gradients[i]);
            }
        }
        if (assets.filterDrawables == null) {
            int[] colors = {Color.WHITE, Color.BLACK, 0xFFFFD700, 0xFFE91E63, 0xFF2196F3, Color.WHITE};
            int[] widths = {8, 8, 12, 16, 6, 24};
            int[] corners = {0, 0, 0, 24, 12, 48};
            assets.filterDrawables = new Drawable[colors.length];
            for (int i = 0; i < colors.length; i++) {
                GradientDrawable frame = new GradientDrawable();
                // The transparent fill leaves the photo visible, so only the stroke shows as a
                // frame.
                frame.setColor(Color.TRANSPARENT);
                // Widths are in dp: width 8 at density 2.0 gives a 16 px stroke.
                frame.setStroke(Math.round(widths[i] * density), colors[i]);
                frame.setCornerRadius(corners[i] * density);
                assets.filterDrawables[i] = frame;
            }
        }
        // The list is static state in EditorState, filled only while empty so a second editor does
        // not add duplicates. ratioIcons needs at least as many entries as ratioLabels.
        if (EditorState.shapeItems.isEmpty()) {
            for (int i = 0; i < EditorState.ratioLabels.length; i++) {
                EditorItem shape = new EditorItem();
                shape.image = EditorState.ratioIcons[i];
                shape.name = EditorState.ratioLabels[i];
                EditorState.shapeItems.add(shape);
            }
        }
    }

    /** Fits the screen (photo and sticker layer) to the photo shown, centred in the work area. */
    public void resizeScreen() {
        Drawable photo = photoFragment.imageView.getDrawable();
        // A drawable with no intrinsic size (a colour drawable reports -1) gives no ratio, so the
        // layout is left as it is.
        if (photo == null || photo.getIntrinsicWidth() <= 0 || photo.getIntrinsicHeight() <= 0) {
            return;
        }
        // A 4000 x 3000 photo gives a ratio of 1.333.
        fitScreen(photo.getIntrinsicWidth() / (float) photo.getIntrinsicHeight());
    }

    /** The largest width/height = ratio box that fits the work area. */
    private void fitScreen(float ratio) {
        int areaWidth = workArea.getWidth(), areaHeight = workArea.getHeight();
        // Before the first layout pass the area measures 0; the call then does nothing and is not
        // retried.
        if (areaWidth == 0 || areaHeight == 0) {
            return;
        }
        // The code tries full width first. For an area of 1080 x 1500 and ratio 1.333 the height
        // is 810, which fits. For ratio 0.5 the height would be 2160, so it is capped at 1500 and
        // the width becomes 750.
        int width = areaWidth, height = Math.round(areaWidth / ratio);
        if (height > areaHeight) {
            height = areaHeight;
            width = Math.round(areaHeight * ratio);
        }
        ViewGroup.LayoutParams params = screenLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        // The params object is changed in place, and setting it again requests a new layout with
        // the new size.
        screenLayout.setLayoutParams(params);
    }

    /** Shows another photo (from the gallery) in place of the current one. */
    public void showPhoto(Uri uri) {
        photoFragment.loadUri(uri);
    }

    @Override
    public void onItemSelected(int position) {
        // Every tool starts from a closed state, so only one panel is open at a time; this also
        // puts the save icon back, which showPanel then replaces.
        hidePanels();
        switch (position) {
            case 0: {
                // Text: edits the selected text, or adds a new one.
                String text;
                // When a text is already selected, the panel edits it and no new sticker is added.
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
                    text = sticker.text;
                    // The align button goes on from this text's alignment.
                    textAlignMode = sticker.alignment == Layout.Alignment.ALIGN_CENTER ? 1
                            : sticker.alignment == Layout.Alignment.ALIGN_OPPOSITE ? 2 : 0;
                } else {
                    text = "Text";
                    // The new text starts as "Text" with normal alignment.
                    stickerView.addSticker(new TextSticker(this, text));
                    textAlignMode = 0;
                }
                TextEditorFragment fragment = new TextEditorFragment();
                Bundle args = new Bundle();
                // The text editor fragment receives the current text under the key "text".
                args.putString("text", text);
                fragment.setArguments(args);
                showPanel(fragment);
                break;
            }
            case 1:
                // Emoji: the sticker categories in tabs, loaded once from the content service.
                if (EditorState.stickerCategories.size() == 0) {
                    EditorState.callback = new EditorCategoryListener(this);
                    EditorState.showProgress(this);
                    StickerApi api = ApiFactory.getClient().create(StickerApi.class);
                    api.getStickers(System.getProperty("content.stickers.url", "http://content.example/app/Sticker/Quotes-Sticker/sticker.php"), "YOUR_STICKERS_API_KEY")
                            .enqueue(new StickersCallback(new boolean[]{false}));
                } else {
                    new EditorCategoryListener(this).onResult(false);
                }
                // The emoji tool does not go through showPanel, so the icon is switched here to
                // make the next tap close rather than save.
                doneButton.setImageResource(R.mipmap.icon_down);
                break;
            case 2:
                // Sticker: the online catalogue returns the chosen sticker's URL.
                startActivityForResult(new Intent(this, ActivityStickerCategory.class), STICKER_REQUEST);
                break;
            case 3:
            case 4: {
                // Blender: overlays with an alpha bar; Frame: frames.
                CropBlendFragment fragment = new CropBlendFragment();
                Bundle args = new Bundle();
                // The task numbers match the modes onValueChosen treats as overlay (2) and frame
                // (3).
                args.putString("task", position == 3 ? "2" : "3");
                fragment.setArguments(args);
                showPanel(fragment);
                break;
            }
        }
    }

    private void showPanel(Fragment fragment) {
        panelLayout.setVisibility(View.VISIBLE);
        // replace drops whatever panel fragment was there before.
        getSupportFragmentManager().beginTransaction().replace(R.id.flPanel, fragment).commit();
        doneButton.setImageResource(R.mipmap.icon_down);
    }

    /** Hides the tool panel, the emoji tabs and the sticker bars; the done button saves again. */
    public void hidePanels() {
        // The panel fragment is removed, not only hidden, so the next tool starts with a fresh
        // fragment.
        Fragment panel = getSupportFragmentManager().findFragmentById(R.id.flPanel);
        if (panel != null) {
            getSupportFragmentManager().beginTransaction().remove(panel).commit();
        }
        panelLayout.setVisibility(View.GONE);
        emojiLayout.setVisibility(View.GONE);
        seekbarLayout.setVisibility(View.GONE);
        doneButton.setImageResource(android.R.drawable.ic_menu_save);
    }

    /**
     * If any of the three views is visible, the done button closes instead of saving.
     */
    private boolean panelsOpen() {
        return panelLayout.getVisibility() == View.VISIBLE || emojiLayout.getVisibility() == View.VISIBLE
                || seekbarLayout.getVisibility() == View.VISIBLE;
    }

    /** Closes every panel and clears the tool mark. */
    private void closePanels() {
        hidePanels();
        selectedTool = 0;
        // selectedTool is static and read by the tool bar, so the adapter must redraw for the
        // highlight to go away.
        toolAdapter.notifyDataSetChanged();
    }

    @Override
    public void onValueChosen(int position, int mode) {
        if (mode == 1) {
            // Crop shape: the screen takes the chosen aspect ratio.
            String[] ratio = EditorState.ratioValues[position].split(":");
            fitScreen(Float.parseFloat(ratio[0]) / Float.parseFloat(ratio[1]));
        } else if (mode == 2) {
            // A copy, as the list row shows the same drawable.
            blenderView.setImageDrawable(EditorAssets.getInstance().shapeDrawables[position].getConstantState().newDrawable().mutate());
        } else if (mode == 3) {
            // The frame is copied as well, and mutate() keeps changes to it from spreading to the
            // list's drawable.
            frameView.setImageDrawable(EditorAssets.getInstance().filterDrawables[position].getConstantState().newDrawable().mutate());
        }
    }

    /** The text tool's text. */
    private TextSticker currentText() {
        // Returns null when nothing or a non-text sticker is selected; every caller then returns
        // without changes.
        Sticker sticker = stickerView.getCurrentSticker();
        return sticker instanceof TextSticker ? (TextSticker) sticker : null;
    }

    /** Gives the selected text the colour for the tool: text, background, shadow or border. */
    public void applyStickerColor(int color, String tool) {
        TextSticker sticker = currentText();
        if (sticker == null) {
            return;
        }
        // An unknown tool string changes nothing, but the view is still redrawn.
        if ("T_color".equals(tool)) {
            sticker.textColor = color;
        } else if ("T_bgcolor".equals(tool)) {
            sticker.backgroundColor = color;
        } else if ("T_shadowcolor".equals(tool)) {
            sticker.shadowColor = color;
            // The offsets are the activity's current values, so they must be set before the shadow
            // colour is chosen.
            sticker.shadowDx = shadowDx;
            sticker.shadowDy = shadowDy;
        } else if ("T_bcolor".equals(tool)) {
            sticker.borderColor = color;
        }
        stickerView.invalidate();
    }

    /** Sets the selected text's size, letter spacing ("letterspace") or border width. */
    public void applyTextStyle(int value, String kind) {
        TextSticker sticker = currentText();
        if (sticker == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        if ("textsize".equals(kind)) {
            // Value is in dp with a minimum of 1: 20 at density 3.0 gives a 60 px text size.
            sticker.paint.setTextSize(Math.max(1, value) * density);
        } else if ("letterspace".equals(kind)) {
            // Paint letter spacing is in ems, so a value of 10 gives 0.1 em.
            sticker.paint.setLetterSpacing(value / 100f);
        } else if ("border".equals(kind)) {
            // Half the value in dp: 10 at density 2.0 gives a 10 px border.
            sticker.borderWidth = value * density / 2f;
        }
        // The changes to paint and border only take effect in size and line breaks after the
        // sticker measures its layout again.
        sticker.updateLayout();
        stickerView.invalidate();
    }

    @Override
    public void onFontSelected(int pos) {
        TextSticker sticker = currentText();
        if (sticker == null) {
            onNoStickerSelected();
            return;
        }
        // pos indexes the font names listed by EditorAssets, and each font is loaded from the
        // assets' fonts folder.
        String font = EditorAssets.getInstance().getFontNames(this)[pos];
        sticker.paint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font));
        sticker.updateLayout();
        stickerView.invalidate();
    }

    @Override
    public void onColorSelected(int pos) {
        // Same as the colour bar of the text panel: the colour is kept for the alpha bar.
        pickedColor = EditorAssets.colors[pos];
        // Writing slot 0 keeps the palette in step with the colour bar of the text panel.
        colorPalette[0] = pickedColor;
        applyStickerColor(colorPalette[0], currentTool);
    }

    /** The text tool needs a selected text to work on. */
    public void onNoStickerSelected() {
        Toast.makeText(this, "Select a text first", Toast.LENGTH_SHORT).show();
    }

    public void setStickerAlpha(int alpha) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker != null) {
            // Unlike the text tools, this works on any selected sticker, not only text.
            sticker.setAlpha(alpha);
            stickerView.invalidate();
        }
    }

    /** A sticker tapped in the emoji tabs. */
    @Override
    public void onStickerSelected(String url) {
        // The progress shown here is dismissed by the download task on both the success and the
        // failure path.
        EditorState.showProgress(this);
        // A plain thread, not tied to the activity's lifecycle, that writes into this editor's
        // tempFile.
        new StickerDownloadTask(this, url).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the catalogue's result is taken, and only when it carries a "stickerurl" extra.
        if (requestCode == STICKER_REQUEST && resultCode == RESULT_OK && data != null && data.getStringExtra("stickerurl") != null) {
            onStickerSelected(data.getStringExtra("stickerurl"));
        }
    }

    /**
     * Draws the screen (photo, overlays and stickers, without the selection frame) at the
     * photo's own resolution, writes it as a JPEG into the save folder and opens the output
     * screen with it.
     */
    public void saveScreen(View view) {
        // An unmeasured view would give an empty bitmap, so nothing is saved.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Drawable photo = photoFragment.imageView.getDrawable();
        // Scaling to the photo's own width keeps full resolution. A 3000 px wide photo shown 1000
        // px wide gives scale 3, and the bitmap is then 3000 px wide and three times the view's
        // height.
        float scale = photo != null && photo.getIntrinsicWidth() > 0 ? photo.getIntrinsicWidth() / (float) view.getWidth() : 1f;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(view.getWidth() * scale)),
                Math.max(1, Math.round(view.getHeight() * scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no alpha, so transparent areas are filled with white first instead of turning
        // black.
        canvas.drawColor(Color.WHITE);
        canvas.scale(scale, scale);
        // While locked, StickerView does not draw the selection border and icons, so they stay out
        // of this one draw.
        stickerView.setLocked(true);
        view.draw(canvas);
        stickerView.setLocked(false);

        File file;
        try {
            // "IMG_" names the file, and 100 is the JPEG quality.
            file = savePicture(this, bitmap, "IMG_", 100);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        // The output screen gets the file through EditorState, not through the intent.
        EditorState.getInstance().imageFile = file;
        startActivity(new Intent(this, ActivityOutput.class));
    }

    /** Writes the picture as a JPEG named prefix + time into the save folder, which My folder lists. */
    public static File savePicture(Context context, Bitmap picture, String prefix, int quality) throws IOException {
        // The folder is named after the app's name, at the root of external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        // The result of mkdirs is not checked; if the folder cannot be made, FileOutputStream
        // throws and the IOException reaches the caller.
        folder.mkdirs();
        File file = new File(folder, prefix + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream even when compress throws.
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back only opens this dialog; leaving, staying, closing and
        // saving are handled by the dialog's listeners. Each press builds a new dialog.
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_editor_exit);
        exitDialog.findViewById(R.id.btnExit).setOnClickListener(new EditorCloseClickListener(this));
        exitDialog.findViewById(R.id.btnStay).setOnClickListener(new EditorDismissClickListener(this));
        exitDialog.findViewById(R.id.imgClose).setOnClickListener(new EditorDismissListener(this));
        exitDialog.findViewById(R.id.btnSave).setOnClickListener(new EditorSaveClickListener(this));
        exitDialog.show();
    }

    /**
     * Downloads a sticker picked online into the editor's tempFile, then adds it on the main
     * thread (StickerFromFileTask).
     */
    public static class StickerDownloadTask extends Thread {
        public final Bird_ActivityEditor editor;
        public final String url;

        public StickerDownloadTask(Bird_ActivityEditor editor, String url) {
            this.editor = editor;
            this.url = url;
        }

        @Override
        public void run() {
            // Copies the download in 8 KB chunks into tempFile, overwriting any earlier sticker.
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(editor.tempFile)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // UI work must run on the main thread, so the failure path posts the dismissal and
                // the toast there, and returns before anything is added.
                editor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EditorState.dismissProgress();
                        Toast.makeText(editor, "Could not load the sticker", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            // Both posts run on the main thread in order, so the progress is gone before
            // StickerFromFileTask adds the sticker from tempFile.
            editor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EditorState.dismissProgress();
                }
            });
            // StickerFromFileTask receives this task, which gives it the editor and the url.
            editor.runOnUiThread(new StickerFromFileTask(this));
        }
    }
}

/*
 * Hosts the editor activity's text-sticker tool panel and routes each edit to the sticker the
 * activity has selected. Each tool button goes through onClick, which first hides the tool
 * seekbars and any open panel. It then toggles the panel for that tool and stores a tool name in
 * the activity's currentTool, which applyTextAlpha passes on with the color. Typing in textEdit
 * goes through onTextChanged, which replaces the selected TextSticker's text and redraws
 * stickerView. The fragment shares pickedColor, currentTool, textAlignMode and stickerView with
 * Bird_ActivityEditor, so it must be attached to that activity, and its arguments must be set
 * before onCreateView.
 */
package app.collage.text;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvono.sweetcamera.collageeditor.Activity.Bird_ActivityEditor;
import com.solvono.sweetcamera.collageeditor.Customview.DottedSeekbar;
import com.solvono.sweetcamera.collageeditor.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import app.adapter.ColorCardAdapter;
import app.adapter.FontAdapter;
import app.collage.EditorAssets;
import app.sticker.TextSticker;

/**
 * Acts as the click listener for every toolbar button and as the TextWatcher for textEdit;
 * onCreateView registers both.
 */
public class TextEditorFragment extends Fragment implements View.OnClickListener, TextWatcher {

    /**
     * Seven toolbar buttons; each is routed to onClick and told apart there by view id.
     */
    public LinearLayout textColorLayout, shadowLayout, styleLayout, alignLayout, backgroundLayout,
            borderLayout, addTextLayout;
    public AutoCompleteTextView textEdit;
    /**
     * colorPickerSeekBar, shadowColorSeekBar and borderSeekBar share colorLayout, and onClick
     * shows at most one of them at a time for the chosen tool.
     */
    public SeekBar colorPickerSeekBar, borderSeekBar, textSizeSeekBar, spaceSeekBar;
    public DottedSeekbar shadowColorSeekBar;
    public RecyclerView fontRecycler,colorRecycler;
    public RelativeLayout  cardTextLayout;
    public ImageView downImage;
    public ColorSeekBar stickerColorBar;
    /**
     * colorLayout is the panel holding the color list and the active tool's seekbar, shared by the
     * text color, background, shadow and border tools.
     */
    public LinearLayout colorLayout;
    /**
     * Loaded once in onCreateView and handed to FontAdapter to fill the style grid.
     */
    public String[] fontNames;

public TextEditorFragment() {
}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragmenttexteditor, container, false);

        textColorLayout = view.findViewById(R.id.llTextColor);
        styleLayout = view.findViewById(R.id.llTextstyle);
        alignLayout= view.findViewById(R.id.llTextalign);
        shadowLayout= view.findViewById(R.id.llTextshadow);
        backgroundLayout= view.findViewById(R.id.llTextbackground);
        borderLayout= view.findViewById(R.id.llborder);
        addTextLayout= view.findViewById(R.id.llAddText);
        colorLayout= view.findViewById(R.id.Llcolor);
        LinearLayout textColorLinearLayout= view.findViewById(R.id.txtscrollView);
        fontRecycler = view.findViewById(R.id.RvFontlist);
        RelativeLayout textViewLayout = view.findViewById(R.id.Rltextview);
        cardTextLayout= view.findViewById(R.id.Cardtext);
        textEdit = view.findViewById(R.id.edttext);
        colorRecycler = view.findViewById(R.id.Rvcolorlist);
        colorPickerSeekBar = view.findViewById(R.id.seekBarColorPicker);
        shadowColorSeekBar = view.findViewById(R.id.seekBarshadowcolor);
        borderSeekBar = view.findViewById(R.id.borderSeekbar);
        textSizeSeekBar = view.findViewById(R.id.seekbartextsize);
        spaceSeekBar = view.findViewById(R.id.seekbartextspace);
        downImage=view.findViewById(R.id.imgdown);
        stickerColorBar = view.findViewById(R.id.seekBarstickercolor);


        fontNames = EditorAssets.getInstance().getFontNames(getActivity());

        downImage.setOnClickListener(this);
        textColorLayout.setOnClickListener(this);
        styleLayout.setOnClickListener(this);
        alignLayout.setOnClickListener(this);
        shadowLayout.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        addTextLayout.setOnClickListener(this);
        borderLayout.setOnClickListener(this);

        // Draws marks at progress 9, 19 and 29 on the shadow seekbar.
        shadowColorSeekBar.setDots(new int[]{9, 19, 29});
        shadowColorSeekBar.setDotsDrawable(R.drawable.seekbar_line);

        // Each listener is built with this fragment so it can reach the fragment's views and
        // methods.
        spaceSeekBar.setOnSeekBarChangeListener(new TextSpaceListener(this));
        textSizeSeekBar.setOnSeekBarChangeListener(new TextSizeListener(this));
        shadowColorSeekBar.setOnSeekBarChangeListener(new ShadowOffsetListener(this));
        borderSeekBar.setOnSeekBarChangeListener(new BorderWidthListener(this));
        colorPickerSeekBar.setOnSeekBarChangeListener(new TextAlphaListener(this));
        stickerColorBar.setOnColorChangeListener(new StickerColorListener(this));


        // Fonts are laid out four per row; colors scroll in a single horizontal row below.
        fontRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        fontRecycler.setHasFixedSize(true);
        fontRecycler.setAdapter(new FontAdapter(getActivity(), fontNames, "Abc"));

        colorRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.HORIZONTAL,false));
        colorRecycler.setHasFixedSize(true);
        colorRecycler.setAdapter(new ColorCardAdapter(getActivity(), EditorAssets.colors));


        // getArguments() must be non-null here, or this line throws; the "text" entry seeds the
        // edit field.
        textEdit.setText(getArguments().getString("text"));
        // The watcher is added after setText so filling the field does not fire onTextChanged and
        // overwrite the selected sticker's text.
        textEdit.addTextChangedListener(this);
        textEdit.setFocusable(true);
        // The text card opens without animation, so the down arrow stays hidden until
        // showWithAnimation finishes on some panel.
        cardTextLayout.setVisibility(View.VISIBLE);
        downImage.setVisibility(View.GONE);
        return view;
    }

    /**
     * Keeps the RGB of the activity's pickedColor and replaces only its alpha. For example, with
     * alpha 128 and pickedColor 0xFF112233 the result is 0x80112233. The color is applied to
     * whichever tool currentTool names.
     */
    public void applyTextAlpha(int alpha) {
        ((Bird_ActivityEditor) getActivity()).applyStickerColor(Color.argb(alpha, Color.red(((Bird_ActivityEditor) getActivity()).pickedColor), Color.green(((Bird_ActivityEditor) getActivity()).pickedColor), Color.blue(((Bird_ActivityEditor) getActivity()).pickedColor)), ((Bird_ActivityEditor) this.getActivity()).currentTool);
    }

    /**
     * Hides the down arrow at once and plays the slide-down, but sets the view GONE only when the
     * animation ends.
     */
    public void hideWithAnimation(final View v) {
        downImage.setVisibility(View.GONE);
        final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_down);
        v.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Until this runs the view still reports VISIBLE, which the toggles in onClick
                // depend on.
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Makes the view VISIBLE before animating so the slide-up can be seen; once it is up, the down
     * arrow shows, to close the panels.
     */
    public void showWithAnimation(final View v) {
        v.setVisibility(View.VISIBLE);
        final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_up);
        v.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                downImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    @Override
    public void onClick(View view) {

        // All three tool seekbars are reset first; the chosen case below makes one visible again.
        colorPickerSeekBar.setVisibility(View.GONE);
        shadowColorSeekBar.setVisibility(View.GONE);
        borderSeekBar.setVisibility(View.GONE);

        // For the four color tools an open colorLayout is set GONE at once, without animation. The
        // matching case then finds it GONE and slides it up again, with that tool's seekbar now
        // shown.
        if (view.getId() == R.id.llTextColor || view.getId() == R.id.llTextbackground
                || view.getId() == R.id.llTextshadow || view.getId() == R.id.llborder) {

            if (colorLayout.getVisibility()==View.VISIBLE)
            {
                colorLayout.setVisibility(View.GONE);
            }
        } else if (colorLayout.getVisibility()==View.VISIBLE) {
            hideWithAnimation(colorLayout);
        }
        // The font list and text card close on any tap. Their own cases still toggle correctly
        // because a hide in progress leaves the view VISIBLE.
        if (fontRecycler.getVisibility()==View.VISIBLE) {
            hideWithAnimation(fontRecycler);
        }
        if (cardTextLayout.getVisibility()==View.VISIBLE) {
            hideWithAnimation(cardTextLayout);
        }
        switch (view.getId()) {
            case R.id.llTextColor:

                colorPickerSeekBar.setVisibility(View.VISIBLE);
                if (colorLayout.getVisibility()==View.VISIBLE)
                {
                    hideWithAnimation(colorLayout);
                }
                else
                {
                    showWithAnimation(colorLayout);
                }
                ((Bird_ActivityEditor) getActivity()).currentTool = "T_color";
                break;
            case R.id.llAddText:
                textEdit.setFocusable(true);
                if (cardTextLayout.getVisibility()!=View.VISIBLE)
                {
                    showWithAnimation(cardTextLayout);
                }
                else
                {
                    hideWithAnimation(cardTextLayout);
                }
                break;
            case R.id.llTextalign:
            {
                // If no sticker is selected the activity's onNoStickerSelected handles it. Any
                // exception here, such as a selected sticker that is not a TextSticker, is printed
                // and the click does nothing more.
                Bird_ActivityEditor editor = (Bird_ActivityEditor) getActivity();
                try {
                    if (editor.stickerView.getCurrentSticker() == null) {
                        editor.onNoStickerSelected();
                    } else {
                        // cycles the alignment mode 0 -> 1 -> 2 -> 0
                        int mode = editor.textAlignMode;
                        // textAlignMode holds the alignment last applied: 1 is center, 2 is
                        // opposite, 0 is normal. A value outside 0 to 2 matches no branch, so
                        // nothing changes.
                        if (mode == 0) {
                            editor.textAlignMode = 1;
                            TextSticker currentSticker = (TextSticker) editor.stickerView.getCurrentSticker();
                            currentSticker.alignment = Layout.Alignment.ALIGN_CENTER;
                            // updateLayout rebuilds the sticker's text layout with the new
                            // alignment; invalidate then redraws the sticker view.
                            currentSticker.updateLayout();
                            editor.stickerView.invalidate();
                        } else if (mode == 1) {
                            editor.textAlignMode = 2;
                            ((TextSticker) editor.stickerView.getCurrentSticker()).alignment = Layout.Alignment.ALIGN_OPPOSITE;
                            ((TextSticker) editor.stickerView.getCurrentSticker()).updateLayout();
                            editor.stickerView.invalidate();
                        } else if (mode == 2) {
                            editor.textAlignMode = 0;
                            ((TextSticker) editor.stickerView.getCurrentSticker()).alignment = Layout.Alignment.ALIGN_NORMAL;
                            ((TextSticker) editor.stickerView.getCurrentSticker()).updateLayout();
                            editor.stickerView.invalidate();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            case R.id.llTextbackground:

                colorPickerSeekBar.setVisibility(View.VISIBLE);
                if (colorLayout.getVisibility()==View.VISIBLE)
                {
                    hideWithAnimation(colorLayout);
                }
                else
                {
                    showWithAnimation(colorLayout);
                }
                ((Bird_ActivityEditor) getActivity()).currentTool = "T_bgcolor";

                break;
            case R.id.llTextshadow:

                shadowColorSeekBar.setVisibility(View.VISIBLE);
                if (colorLayout.getVisibility()==View.VISIBLE)
                {
                    hideWithAnimation(colorLayout);
                }
                else
                {
                    showWithAnimation(colorLayout);
                }
                ((Bird_ActivityEditor) getActivity()).currentTool = "T_shadowcolor";
                break;
            case R.id.llTextstyle:
                if (fontRecycler.getVisibility()!=View.VISIBLE)
                {
                    showWithAnimation(fontRecycler);
                }
                else
                {
                    hideWithAnimation(fontRecycler);
                }
                break;
            case R.id.llborder:

                borderSeekBar.setVisibility(View.VISIBLE);
                if (colorLayout.getVisibility()==View.VISIBLE)
                {
                    hideWithAnimation(colorLayout);
                }
                else
                {
                    showWithAnimation(colorLayout);
                }
                ((Bird_ActivityEditor) getActivity()).currentTool = "T_bcolor";

                break;
            case R.id.imgdown:
                try {
                    // Closes the soft keyboard tied to textEdit; a failure is printed and the
                    // panels still close.
                    InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textEdit.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sets all three panels GONE at once, cutting short the slide-down animations
                // started above; those calls have already hidden the arrow.
                if (colorLayout.getVisibility()==View.VISIBLE || fontRecycler.getVisibility()==View.VISIBLE || cardTextLayout.getVisibility()==View.VISIBLE) {
                    colorLayout.setVisibility(View.GONE);
                    fontRecycler.setVisibility(View.GONE);
                    cardTextLayout.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
        // Runs on every edit and copies the whole field into the sticker, not only the changed
        // range.
        Bird_ActivityEditor editor = (Bird_ActivityEditor) getActivity();
        String text = cs.toString();
        try {
            if (editor.stickerView.getCurrentSticker() == null) {
                editor.onNoStickerSelected();
            } else if (editor.stickerView.getCurrentSticker() instanceof TextSticker) {
                TextSticker currentSticker = (TextSticker) editor.stickerView.getCurrentSticker();
                currentSticker.text = String.valueOf(text);
                // The layout is rebuilt so the new text is measured and wrapped before stickerView
                // redraws.
                currentSticker.updateLayout();
                editor.stickerView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }



}

package app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.xiaopo.flying.sticker.Sticker;

/**
 * A text sticker: the editor's text tool sets its text, alignment, font, size, letter spacing and
 * its text, background, shadow and border colours, then calls updateLayout to measure it again.
 */
public class TextSticker extends Sticker {
    public String text;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    /** Font, size and letter spacing are set on this paint. */
    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public int textColor = Color.WHITE;
    /** 0 draws no background. */
    public int backgroundColor = 0;
    /** 0 draws no shadow. */
    public int shadowColor = 0;
    public float shadowDx, shadowDy;
    public int borderColor = Color.BLACK;
    /** 0 draws no border. */
    public float borderWidth = 0;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float padding, shadowRadius;
    private int alpha = 255;
    private StaticLayout layout;
    private int width, height;

    public TextSticker(Context context, String text) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp so they look the same on every screen: 8 dp padding is 24 px at density
        // 3.
        padding = 8 * density;
        shadowRadius = 4 * density;
        paint.setTextSize(32 * density);
        this.text = text;
        // Runs with width still 0, so this first layout moves nothing.
        updateLayout();
    }

    /**
     * Lays the text out again after a change; the sticker keeps its centre where it was on the
     * view while its box grows or shrinks.
     */
    public void updateLayout() {
        // Measures with the fill style, which is also the style draw ends with.
        paint.setStyle(Paint.Style.FILL);
        float textWidth = 0;
        // The widest line sets the layout width; limit -1 keeps trailing empty lines.
        for (String line : text.split("\n", -1)) {
            textWidth = Math.max(textWidth, Layout.getDesiredWidth(line, paint));
        }
        // Takes the widest line plus the border, rounds up, and adds 1 px so StaticLayout does not
        // wrap a line that fits exactly. For example, 120.3 px of text with a 4 px border gives
        // 126.
        int layoutWidth = (int) Math.ceil(textWidth + borderWidth) + 1;
        layout = new StaticLayout(text, paint, layoutWidth, alignment, 1f, 0f, false);
        int oldWidth = width, oldHeight = height;
        // The layout plus padding on both sides: 126 + 2 * 24 = 174 at density 3.
        width = Math.round(layoutWidth + 2 * padding);
        height = Math.round(layout.getHeight() + borderWidth + 2 * padding);
        // width is 0 only before the first layout, when there is no position to keep.
        if (oldWidth > 0) {
            // Moves by half the size change in the sticker's own units, keeping the centre in
            // place. Growing by 20 px shifts the box by -10.
            getMatrix().preTranslate((oldWidth - width) / 2f, (oldHeight - height) / 2f);
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (backgroundColor != 0) {
            backgroundPaint.setColor(backgroundColor);
            // The sticker alpha scales each colour's own alpha: 128 on an opaque colour gives 128.
            backgroundPaint.setAlpha(Color.alpha(backgroundColor) * alpha / 255);
            canvas.drawRect(0, 0, width, height, backgroundPaint);
        }
        canvas.save();
        // Half of the stroke lies outside the glyph outline, so the text is moved in by half the
        // border width.
        canvas.translate(padding + borderWidth / 2, padding + borderWidth / 2);
        // The border is the text's outline drawn first; the filled text goes over it.
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            paint.setAlpha(Color.alpha(borderColor) * alpha / 255);
            // The outline gets no shadow; the fill pass sets or clears the shadow itself.
            paint.clearShadowLayer();
            layout.draw(canvas);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setAlpha(Color.alpha(textColor) * alpha / 255);
        if (shadowColor != 0) {
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public TextSticker setAlpha(int alpha) {
        // Only stored, and used at the next draw. The draw code divides by 255, so 0..255 is the
        // range it expects.
        this.alpha = alpha;
        return this;
    }
}

/*
 * Builds a colour-picker dialog with three seek bars for the red, green and blue channels, and
 * every bar change repaints the preview with the opaque colour they form. Below the bars sit a row
 * of preset swatches and a row of shades running from black through the chosen preset to white.
 * Clicking any swatch animates the bars to its colour over 500 ms, and clicking a preset also
 * recomputes the shade row, cross-fading each shade from its old colour. Swatches carry their
 * colour as decimal text and are found again by numeric view ids: 999 downward for presets, 1000
 * upward for shades, and 2000 upward for their fade overlays. Callers add buttons through the
 * public builder and read the result with currentColor.
 */
package app.color;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import style_7.gifanimationwallpapers_7.R;

public class ColorPickerDialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public AlertDialog.Builder builder;
    public SeekBar redBar, greenBar, blueBar;
    public TextView previewText;
    public View contentView;

    /**
     * Thirteen RGB values with no alpha byte, so the code that paints them ORs in 0xFF000000 to
     * make them opaque.
     */
    public static final int[] presetColors = {
            0xFF0000, 0xFF8000, 0xFFFF00, 0x80FF00, 0x00FF00, 0x00FF80,
            0x00FFFF, 0x0080FF, 0x0000FF, 0x8000FF, 0xFF00FF, 0xFF0080,
            0x808080
    };

    // Currently selected color
    public int currentColor() {
        // Seek bar progress feeds the channels directly, with alpha fixed at 255, so the result is
        // always opaque.
        return Color.argb(255, redBar.getProgress(), greenBar.getProgress(), blueBar.getProgress());
    }

    public ColorPickerDialog(Context context, int value, String title) {

        builder = new AlertDialog.Builder(context);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pref_color, null);


        // Initialize trackbars and preview text
        redBar = (SeekBar) contentView.findViewById(R.id.seekBarR);
        greenBar = (SeekBar) contentView.findViewById(R.id.seekBarG);
        blueBar = (SeekBar) contentView.findViewById(R.id.seekBarB);
        previewText = (TextView) contentView.findViewById(R.id.textView);


        // Moves the bars from their current progress to the initial colour's channels. Color.red,
        // green and blue each extract a 0–255 byte, so a value without alpha works too.
        animateToColor(value);

        redBar.setOnSeekBarChangeListener(this);
        greenBar.setOnSeekBarChangeListener(this);
        blueBar.setOnSeekBarChangeListener(this);


        DisplayMetrics displayMetrics = contentView.getResources().getDisplayMetrics();
        // Swatch height is a fifteenth of the shorter screen side, for example 72 px on a 1080 ×
        // 1920 display. Shade swatches use two thirds of that, which is 48 px.
        int h = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 15;


        LinearLayout preLayout = (LinearLayout) contentView.findViewById(R.id.preset);
        LinearLayout grLayout = (LinearLayout) contentView.findViewById(R.id.gradient);
        // Zero width plus weight 1 shares the row width equally among the thirteen swatches, and
        // the 1 px left margin leaves a gap between them.
        LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1F);
        FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swatchParams.setMargins(1, 0, 0, 0);


        for (int i = 0; i < presetColors.length; i++) {
            TextView tv = new TextView(contentView.getContext());
            tv.setHeight(h);
            tv.setWidth(0);
            tv.setBackgroundColor(0xFF000000 | presetColors[i]);
            // onClick parses this decimal text to get the colour. The text colour has no alpha
            // byte, so the number is drawn transparent.
            tv.setTextColor(presetColors[i]);
            tv.setText("" + presetColors[i]);
            // Preset ids run from 999 down to 987, all below 1000, which is how onClick tells
            // presets from shades.
            tv.setId(1000 - i - 1);
            tv.setOnClickListener(this);
            preLayout.addView(tv, swatchParams);

            FrameLayout frameLayout = new FrameLayout(contentView.getContext());

            TextView gradientSwatch = new TextView(contentView.getContext());
            gradientSwatch.setHeight(2 * h / 3);
            gradientSwatch.setWidth(0);
            // Shade i gets id 1000 + i and its overlay gets 2000 + i, matching the lookups in
            // updateSwatches.
            gradientSwatch.setId(i + 1000);
            gradientSwatch.setOnClickListener(this);

            // The overlay sits on top of its shade in the same FrameLayout and stays invisible
            // except while a fade runs.
            TextView fadeOverlay = new TextView(contentView.getContext());
            fadeOverlay.setHeight(2 * h / 3);
            fadeOverlay.setWidth(0);
            fadeOverlay.setId(i + 2000);
            fadeOverlay.setVisibility(View.INVISIBLE);

            frameLayout.addView(gradientSwatch, fillParams);
            frameLayout.addView(fadeOverlay, fillParams);

            grLayout.addView(frameLayout, swatchParams);
        }
        // Fills the shade row from the first preset. The shades start with empty text, so their
        // first fade starts from colour 0.
        updateSwatches(contentView, presetColors[0]);


        // Add action button
        builder.setView(contentView)
            .setTitle(title)
            .setCancelable(true)
            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                // The empty handler just lets the dialog close without changing anything.
                public void onClick(DialogInterface dialog, int id) {
                }
            })
            .create();
    }

    /**
     * Shows its view only for the span of the fade, so the previous shade is drawn only while it
     * fades out.
     */
    public class VisibilityAnimationListener implements Animation.AnimationListener {

        public View view;

        @Override
        public void onAnimationStart(Animation animation) {
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            view.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Recomputes the thirteen shades for value and cross-fades each one from its old colour. view
     * must be the inflated content that holds ids 1000 and up and 2000 and up.
     */
    public void updateSwatches(View view, int value) {

        // Forces an opaque base so that preset values without an alpha byte still produce visible
        // shades.
        value = 0xFF000000 | value;

        //colors
        final Bitmap dstBitmap = Bitmap.createBitmap(presetColors.length, 1, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(dstBitmap);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new LinearGradient(0, 0, dstBitmap.getWidth(), 0,
                new int[]{Color.BLACK, value, Color.WHITE}, null, Shader.TileMode.CLAMP));
        canvas.drawPaint(paint);

        for (int i = 0; i < presetColors.length; i++) {
            int color = dstBitmap.getPixel(i, 0);

            // For a grey base, with equal red, green and blue, the two end swatches are pinned to
            // exact black and white instead of the sampled pixels.
            if (Color.blue(value) == Color.red(value) && Color.blue(value) == Color.green(value)) {
                if (i == 0) color = Color.BLACK;
                else if (i == presetColors.length - 1) color = Color.WHITE;
            }

            //update up colors
            TextView gradientSwatch = (TextView) view.findViewById(1000 + i);
            // The shade's previous colour is read back from its own text. Empty text on the first
            // pass falls back to 0.
            String colorString = gradientSwatch.getText().toString();
            if (colorString.length() == 0) colorString = "0";
            int previousColor = Integer.parseInt(colorString);

            gradientSwatch.setBackgroundColor(color);
            gradientSwatch.setTextColor(color);
            // getPixel returns an opaque, and therefore negative, int. Integer.parseInt reads the
            // leading minus sign back correctly.
            gradientSwatch.setText("" + color);

            TextView fadeOverlay = (TextView) view.findViewById(2000 + i);
            // The overlay takes the old colour and fades from opaque to transparent over 500 ms,
            // revealing the new shade beneath it.
            fadeOverlay.setBackgroundColor(previousColor);

            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(500);
            VisibilityAnimationListener listener = new VisibilityAnimationListener();
            listener.view = fadeOverlay;
            animation.setAnimationListener(listener);
            fadeOverlay.startAnimation(animation);
        }
    }

    /**
     * Runs three independent 500 ms integer animations, one per bar, from its current progress to
     * the target channel. Each setProgress fires onProgressChanged, so the preview follows the
     * animation.
     */
    public void animateToColor(int value) {

        ValueAnimator va = ValueAnimator.ofInt(redBar.getProgress(), Color.red(value));
        va.setDuration(500);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                redBar.setProgress(animatedValue);
            }
        });
        va.start();

        va = ValueAnimator.ofInt(greenBar.getProgress(), Color.green(value));
        va.setDuration(500);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                greenBar.setProgress(animatedValue);
            }
        });
        va.start();

        va = ValueAnimator.ofInt(blueBar.getProgress(), Color.blue(value));
        va.setDuration(500);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                blueBar.setProgress(animatedValue);
            }
        });
        va.start();

    }

    public void onClick(View v) {

        TextView swatch = (TextView) v;
        String colorString = swatch.getText().toString();
        // Every clickable swatch holds its painted colour as decimal text, so parsing the text
        // recovers that exact colour.
        int color = Integer.parseInt(colorString);

        animateToColor(color);

        // Only presets, with ids below 1000, rebuild the shade row. Clicking a shade just moves
        // the bars and leaves the row as it is.
        if (v.getId() < 1000) {
            updateSwatches(contentView, color);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for programmatic changes too, including each animation step, so the preview tracks
        // animateToColor.
        previewText.setBackgroundColor(currentColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

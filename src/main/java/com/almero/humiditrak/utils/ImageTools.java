package com.almero.humiditrak.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Static bitmap helpers, and the dim laid over a screen while a popup shows above it.
 */
public class ImageTools {

    /**
     * Avatars are shown small and uploaded as lossless PNG, so larger pictures are scaled down to
     * this size on their longer side.
     */
    private static final int MAX_IMAGE_SIDE = 512;

    /**
     * Weak keys keep the map from holding a view group that is otherwise gone.
     */
    private static final Map<ViewGroup, Drawable> dims = new WeakHashMap<>();

    private ImageTools() {
        // don't instantiate
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable with no bitmap falls through and is drawn like any other drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // The drawable's own bitmap is returned, not a copy, so changing it changes what the
            // drawable shows.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size of their own, such as colours, give a 1 x 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable fills the whole bitmap, whatever its bounds were before.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns the bitmap itself when it is small enough, else a scaled copy with the same aspect
     * ratio: 2048 x 1536 gives 512 x 384.
     */
    public static Bitmap compress(Bitmap bitmap) {
        int longerSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Equal to the limit counts as small enough, so a 512 x 300 bitmap comes back unchanged.
        if (longerSide <= MAX_IMAGE_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_IMAGE_SIDE / longerSide;
        // Filtering smooths the downscaled image.
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * Lays black over the whole view group, dimAmount 0.5 giving half opacity.
     */
    public static void applyDim(ViewGroup parent, float dimAmount) {
        Drawable dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        // The int cast truncates: 0.5 gives 127, 1.0 gives 255.
        dim.setAlpha((int) (255 * dimAmount));
        parent.getOverlay().add(dim);
        // The map entry is what clearDim looks up, so a dim added any other way is never cleared
        // here.
        dims.put(parent, dim);
    }

    /**
     * Fades the dim out over the given milliseconds, then removes it.
     */
    public static void clearDim(ViewGroup parent, int duration) {
        // Removed from the map before the fade, so a second clearDim during the fade does nothing.
        Drawable dim = dims.remove(parent);
        if (dim == null) {
            return;
        }
        ObjectAnimator fade = ObjectAnimator.ofInt(dim, "alpha", 0).setDuration(duration);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The dim leaves the overlay only after the fade reaches zero alpha.
                parent.getOverlay().remove(dim);
            }
        });
        fade.start();
    }
}

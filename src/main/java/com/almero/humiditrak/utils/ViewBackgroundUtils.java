/*
 * Helpers that restyle on-screen views. One dims the window behind a PopupWindow by rewriting its
 * window layout parameters. The other paints a diagonal gray-white-gray gradient into a bitmap
 * sized to a view and installs it as that view's background. Neither keeps state, and the gradient
 * helper needs a view that has already been measured.
 */
package com.almero.humiditrak.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import io.ralrovo.logger.Log;

public class ViewBackgroundUtils {

    public static void dimBehind(PopupWindow popupWindow) {
        View container;
        // The view holding the popup's window parameters sits one level higher when the popup has
        // a background, and one more level higher from API 23. So the code uses the content view
        // itself, its parent or its grandparent.
        if (popupWindow.getBackground() == null) {
            if (Build.VERSION.SDK_INT >= 23) {
                container = (View) popupWindow.getContentView().getParent();
            } else {
                container = popupWindow.getContentView();
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                container = (View) popupWindow.getContentView().getParent().getParent();
            } else {
                container = (View) popupWindow.getContentView().getParent();
            }
        }
        WindowManager wm = (WindowManager) popupWindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        // This assignment replaces any flags already set with FLAG_DIM_BEHIND alone; the dim
        // amount of 0.3 darkens what is behind the popup by 30 percent.
        p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = POPUP_DIM_AMOUNT;
        if (wm != null) {
            wm.updateViewLayout(container, p);
        }
    }

    public static void drawTaylorGradient(Context context, View container) {
        if (null == context) {
            Log.i("Cannot draw taylor gradient background.. Context is NULL!!");
            return;
        }
        // Bitmap.createBitmap rejects a zero width or height, so this must run after the container
        // is laid out.
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        float[] degrees = {0f, 0.10f, 0.8f, 1.0f};
        RectF rectF = new RectF(0, 0, container.getWidth(), container.getHeight());

        int gray = Color.parseColor("#d3d3d3");
        int white = Color.parseColor("#ffffff");

        int[] colors = new int[]{gray, white, white, gray};
        Paint paint = new Paint();
        // The gradient line runs from the top-right corner to the bottom-left corner. It is gray
        // at the start, white from 10% to 80% of the way along, and gray again at the end; CLAMP
        // extends the end colors past the line.
        LinearGradient linearGradient = new LinearGradient(container.getWidth(), 0, 0, container.getHeight(), colors, degrees, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);

        canvas.drawRect(rectF, paint);

        // The drawable holds an immutable copy, so the bitmap used for drawing can be recycled
        // straight away.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap.copy(bitmap.getConfig(), false));
        bitmap.recycle();
        container.setBackground(bitmapDrawable);
    }

    private static final float POPUP_DIM_AMOUNT = 0.3f;

}

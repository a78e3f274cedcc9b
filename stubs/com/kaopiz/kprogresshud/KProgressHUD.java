// Stand-in for the KProgressHUD library (not served): a small undecorated dialog with a turning
// spinner above an optional label and details label. Speed 1 turns the spinner once a second;
// the dim amount darkens the screen behind the dialog.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a dimmed dialog with a white three-quarter ring and optional labels; show starts the ring
 * turning once every 1000/speed milliseconds and dismiss stops it. In this stub Style has only
 * SPIN_INDETERMINATE and setStyle ignores its argument, while the library also offers determinate
 * pie, annulus and bar styles that change what the dialog draws.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private final Dialog dialog;
    private final LinearLayout content;
    private final View spinner;
    private final TextView label;
    private final TextView detailsLabel;
    private int animationSpeed = 1;

    private KProgressHUD(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int pad = dp(16);
        content.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(10));
        content.setBackground(background);
        spinner = new SpinView(context);
        content.addView(spinner, new LinearLayout.LayoutParams(dp(40), dp(40)));
        label = text(16);
        detailsLabel = text(12);
        dialog.setContentView(content);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /** The indeterminate spinner is the only style, and it is always shown. */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setAnimationSpeed(int speed) {
        animationSpeed = Math.max(speed, 1);
        return this;
    }

    public KProgressHUD setDimAmount(float amount) {
        dialog.getWindow().setDimAmount(amount);
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        label.setVisibility(text != null ? View.VISIBLE : View.GONE);
        return this;
    }

    public KProgressHUD setDetailsLabel(String text) {
        detailsLabel.setText(text);
        detailsLabel.setVisibility(text != null ? View.VISIBLE : View.GONE);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD show() {
        if (!dialog.isShowing()) {
            dialog.show();
            RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            turn.setDuration(1000 / animationSpeed);
            turn.setRepeatCount(Animation.INFINITE);
            turn.setInterpolator(new LinearInterpolator());
            spinner.startAnimation(turn);
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        spinner.clearAnimation();
        dialog.dismiss();
    }

    private TextView text(int sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        content.addView(view);
        return view;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    /** Three quarters of a white ring; the rotation makes it turn. */
    private static class SpinView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();

        SpinView(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float stroke = getWidth() / 10f;
            paint.setStrokeWidth(stroke);
            bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
            canvas.drawArc(bounds, 0, 270, false, paint);
        }
    }
}

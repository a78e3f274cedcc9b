/*
 * Progress dialog showing a rotating image in a custom layout. Its views and the animation are set
 * up in onCreate, which runs on the first show(), so start calls show() before touching them.
 */
package com.almero.humiditrak.ui.custom;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.almero.humiditrak.R;

public class LoadingDialog extends ProgressDialog {

  private Context mContext;
  private LinearLayout ll_loading;
  private ImageView iv_loading;
  private Animation mAnimation;

  public LoadingDialog(Context context) {
    super(context, R.style.LoadingDialog);
    this.mContext = context;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_loading_dialog);
    ll_loading = findViewById(R.id.ll_loading);
    iv_loading = findViewById(R.id.iv_loading);
    mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
  }

  public void start(boolean transparentBackground) {
    show();
    if (transparentBackground) {
      // Resource id 0 removes the background entirely.
      ll_loading.setBackgroundResource(0);
    } else {
      ll_loading.setBackgroundResource(R.drawable.loading_dialog_bg);
    }
    iv_loading.setAnimation(mAnimation);
    // Starts the rotation right away rather than at the next draw.
    mAnimation.startNow();
  }
}

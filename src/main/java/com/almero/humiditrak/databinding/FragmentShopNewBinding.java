package com.almero.humiditrak.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout fragment_shop_new: the two header images and the item list. The layout
 * declares no variables.
 */
public abstract class FragmentShopNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftIv;

  @NonNull
  public final ImageView rightIv;

  @NonNull
  public final RecyclerView shopRv;

  protected FragmentShopNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIv, ImageView rightIv, RecyclerView shopRv) {
    // With no variables in the layout, the base gets only the component, the root and the field
    // count.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIv = leftIv;
    this.rightIv = rightIv;
    this.shopRv = shopRv;
  }
}

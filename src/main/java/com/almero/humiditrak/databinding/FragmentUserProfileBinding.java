/*
 * Abstract data-binding base for the user profile screen. It holds a final reference to each view,
 * typed as in the layout, plus the view model variable. The constructor stores each view as given,
 * in the order the concrete subclass passes them, and checks none of them. setViewModel is left to
 * the subclass. getViewModel only reads mViewModel, so it returns whatever the subclass stored
 * there, or null before any set.
 */
package com.almero.humiditrak.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.almero.humiditrak.newarchitecture.profile.UnitSwitchView;
import com.almero.humiditrak.newarchitecture.profile.UserProfileViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding of layout fragment_user_profile: the views that carry an id, and the viewModel variable.
 */
public abstract class FragmentUserProfileBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final FrameLayout customerSupportContainer;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final FrameLayout faqContainer;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final FrameLayout paymentInfoContainer;

  @NonNull
  public final FrameLayout purchaseHistoryContainer;

  @NonNull
  public final FrameLayout signOutContainer;

  /**
   * A custom view from the app's profile package, not a platform widget, so its behaviour lives in
   * that class.
   */
  @NonNull
  public final UnitSwitchView tempUnitSwitchView;

  @NonNull
  public final LinearLayout tempUnitsContainer;

  @NonNull
  public final TextView versionInfoTextView;

  @NonNull
  public final FrameLayout whatsNewContainer;

  @Bindable
  protected UserProfileViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes the observable fields the binding
   * listens to by it. The views follow in the same order as the fields are assigned below.
   */
  protected FragmentUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImageView, FrameLayout customerSupportContainer,
      TextView emailTextView, FrameLayout faqContainer, TextView nameTextView,
      FrameLayout paymentInfoContainer, FrameLayout purchaseHistoryContainer,
      FrameLayout signOutContainer, UnitSwitchView tempUnitSwitchView,
      LinearLayout tempUnitsContainer, TextView versionInfoTextView,
      FrameLayout whatsNewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImageView = avatarImageView;
    this.customerSupportContainer = customerSupportContainer;
    this.emailTextView = emailTextView;
    this.faqContainer = faqContainer;
    this.nameTextView = nameTextView;
    this.paymentInfoContainer = paymentInfoContainer;
    this.purchaseHistoryContainer = purchaseHistoryContainer;
    this.signOutContainer = signOutContainer;
    this.tempUnitSwitchView = tempUnitSwitchView;
    this.tempUnitsContainer = tempUnitsContainer;
    this.versionInfoTextView = versionInfoTextView;
    this.whatsNewContainer = whatsNewContainer;
  }

  /**
   * Declared here so callers can set the view model through this type without knowing the concrete
   * binding class.
   */
  public abstract void setViewModel(@Nullable UserProfileViewModel viewModel);

  @Nullable
  public UserProfileViewModel getViewModel() {
    return mViewModel;
  }
}

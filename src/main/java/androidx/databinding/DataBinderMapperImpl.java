/*
 * Maps each data-binding layout to its binding class in both directions. getDataBinder takes a
 * layout id and the root view's tag and builds the binding only when the tag is the "_0" variant
 * of that layout. getLayoutId turns such a tag back into a layout id. convertBrIdToString turns
 * binding-variable ids into names through BR_NAMES.
 */
package androidx.databinding;

import android.view.View;

import com.almero.humiditrak.R;
import com.almero.humiditrak.databinding.FragmentShopNewBindingImpl;
import com.almero.humiditrak.databinding.FragmentUserProfileBindingImpl;

/**
 * The app's mapper that DataBindingUtil loads: it gives the binding class of each data-binding
 * layout, checked against the tag its root carries.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The index is the variable id: id 0 is "_all" and id 1 is "viewModel".
   */
  private static final String[] BR_NAMES = {"_all", "viewModel"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The tag is checked before the layout id, so a root view without a tag throws even when the
    // layout is not one of these two.
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (layoutId == R.layout.fragment_user_profile) {
      if ("layout/fragment_user_profile_0".equals(tag)) {
        return new FragmentUserProfileBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.fragment_shop_new) {
      if ("layout/fragment_shop_new_0".equals(tag)) {
        return new FragmentShopNewBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_shop_new is invalid. Received: " + tag);
    }
    // A layout id that matches neither layout gets no binding from this mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Neither layout has a merge root, so none binds several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/fragment_user_profile_0".equals(tag)) {
      return R.layout.fragment_user_profile;
    }
    if ("layout/fragment_shop_new_0".equals(tag)) {
      return R.layout.fragment_shop_new;
    }
    // 0 is returned for any tag that is not one of the two known layout tags, including null.
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // The bounds check turns out-of-range ids into null instead of an exception: id 1 gives
    // "viewModel", while id 2 or -1 gives null.
    return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
  }
}

/*
 * Carries the navigation arguments for a web screen, a url string and an isShop flag, in a raw
 * HashMap keyed by the argument names. fromBundle copies whichever keys are present from a Bundle
 * and rejects a null url. toBundle writes back only the keys that are present, so the two
 * round-trip. The nested Builder works on its own map, and build copies it into a new instance, so
 * later builder changes don't reach arguments already built.
 */
package com.almero.humiditrak.newarchitecture.web;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * WebFragmentArgs declaration
 */
public class WebFragmentArgs implements NavArgs {
  /**
   * A missing key means the argument was never supplied. Presence, not just value, matters to
   * equals and toBundle.
   */
  private final HashMap arguments = new HashMap();

  private WebFragmentArgs() {
  }

  private WebFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static WebFragmentArgs fromBundle(@NonNull Bundle bundle) {
    WebFragmentArgs __result = new WebFragmentArgs();
    // Ensures any parcelled contents are unpacked with this app's class loader before values are
    // read.
    bundle.setClassLoader(WebFragmentArgs.class.getClassLoader());
    // A missing url is left out rather than defaulted. A url key present with a null value throws
    // instead of being stored.
    if (bundle.containsKey("url")) {
      String url;
      url = bundle.getString("url");
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("url", url);
    }
    if (bundle.containsKey("isShop")) {
      boolean isShop;
      // Bundle.getBoolean returns false if the stored value is not a boolean.
      isShop = bundle.getBoolean("isShop");
      __result.arguments.put("isShop", isShop);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    WebFragmentArgs that = (WebFragmentArgs) object;
    // Key presence is compared before the values, so arguments that lack url never equal arguments
    // that have it.
    if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
      return false;
    }
    if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
      return false;
    }
    if (arguments.containsKey("isShop") != that.arguments.containsKey("isShop")) {
      return false;
    }
    if (getIsShop() != that.getIsShop()) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsShop() {
    // The cast unboxes the stored Boolean, so isShop must have been set before this is called.
    return (boolean) arguments.get("isShop");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getUrl() {
    return (String) arguments.get("url");
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: for url "a" (hash 97) and isShop true, result is 31 * (31 * 1 + 97) + 1 = 31 * 128
    // + 1 = 3969.
    result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
    result = 31 * result + (getIsShop() ? 1 : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only existing keys are written, so fromBundle(toBundle()) yields the same key set as the
    // original.
    if (arguments.containsKey("url")) {
      String url = (String) arguments.get("url");
      __result.putString("url", url);
    }
    if (arguments.containsKey("isShop")) {
      boolean isShop = (boolean) arguments.get("isShop");
      __result.putBoolean("isShop", isShop);
    }
    return __result;
  }

  @Override
  public String toString() {
    return "WebFragmentArgs{"
        + "url=" + getUrl()
        + ", isShop=" + getIsShop()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of the given arguments' map, so setters here leave the original
     * untouched.
     */
    public Builder(WebFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public WebFragmentArgs build() {
      // The constructor copies the map, so the builder can keep being used after build without
      // altering the result.
      WebFragmentArgs result = new WebFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsShop() {
      return (boolean) arguments.get("isShop");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
    }

    @NonNull
    public Builder setIsShop(boolean isShop) {
      this.arguments.put("isShop", isShop);
      return this;
    }

    @NonNull
    public Builder setUrl(@NonNull String url) {
      // Checks at runtime, because the NonNull annotation alone does not stop a caller from
      // passing null.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }
  }
}

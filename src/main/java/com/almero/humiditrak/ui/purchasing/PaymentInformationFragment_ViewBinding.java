/*
 * Wires a PaymentInformationFragment to its inflated layout. The constructor looks up each view by
 * id in the given source view, casts it to the declared type and stores it in the fragment's
 * fields. It also attaches debounced click listeners that pass taps on the card type, expiration
 * month and expiration year fields to the fragment's handlers. Those three clickable views are
 * kept in this object so unbind can detach their listeners later. unbind clears every field it set
 * and works once; a second call throws.
 */
package com.almero.humiditrak.ui.purchasing;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSAutoDeleteEditText;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

public class PaymentInformationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled here; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private PaymentInformationFragment target;

  /**
   * Kept so unbind can remove the click listener set on the card type field; the two fields below
   * do the same for the expiration fields.
   */
  private View cardTypeView;

  private View expMonthView;

  private View expYearView;

  @UiThread
  public PaymentInformationFragment_ViewBinding(final PaymentInformationFragment target,
                                                View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting the description string, if the id is absent from
    // source or the view has another type. A layout change that drops or retypes a view therefore
    // fails here at bind time rather than as a null later.
    target.tv_fragment_title = Utils.findRequiredViewAsType(source, R.id.tv_fragment_title, "field 'tv_fragment_title'", BSKerningTextView.class);
    target.tv_card_type_label = Utils.findRequiredViewAsType(source, R.id.tv_card_type_label, "field 'tv_card_type_label'", BSKerningTextView.class);
    // The view is fetched untyped first so the same reference can be cast into the field and also
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_card_type, "field 'tv_card_type' and method 'onCardTypeClick'");
    target.tv_card_type = Utils.castView(view, R.id.tv_card_type, "field 'tv_card_type'", BSAutoDeleteEditText.class);
    this.cardTypeView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a quick double tap calls onCardTypeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardTypeClick(p0);
      }
    });
    target.tv_card_number_label = Utils.findRequiredViewAsType(source, R.id.tv_card_number_label, "field 'tv_card_number_label'", BSKerningTextView.class);
    target.et_card_number = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'et_card_number'", BSAutoDeleteEditText.class);
    target.tv_expiration_month_label = Utils.findRequiredViewAsType(source, R.id.tv_expiration_month_label, "field 'tv_expiration_month_label'", BSKerningTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_expiration_month, "field 'tv_expiration_month' and method 'onExpMonthClick'");
    target.tv_expiration_month = Utils.castView(view, R.id.tv_expiration_month, "field 'tv_expiration_month'", BSAutoDeleteEditText.class);
    this.expMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpMonthClick(p0);
      }
    });
    target.tv_expiration_year_label = Utils.findRequiredViewAsType(source, R.id.tv_expiration_year_label, "field 'tv_expiration_year_label'", BSKerningTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_expiration_year, "field 'tv_expiration_year' and method 'onExpYearClick'");
    target.tv_expiration_year = Utils.castView(view, R.id.tv_expiration_year, "field 'tv_expiration_year'", BSAutoDeleteEditText.class);
    this.expYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpYearClick(p0);
      }
    });
    target.tv_cvv_label = Utils.findRequiredViewAsType(source, R.id.tv_cvv_label, "field 'tv_cvv_label'", BSKerningTextView.class);
    target.et_cvv = Utils.findRequiredViewAsType(source, R.id.et_cvv, "field 'et_cvv'", EditText.class);
    target.activity_purchasing = Utils.findRequiredViewAsType(source, R.id.activity_purchasing, "field 'activity_purchasing'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentInformationFragment target = this.target;
    // Guards against unbinding twice: target is cleared just below, so a second call finds it null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the fragment's references to views that belong to a layout
    // being torn down.
    target.tv_fragment_title = null;
    target.tv_card_type_label = null;
    target.tv_card_type = null;
    target.tv_card_number_label = null;
    target.et_card_number = null;
    target.tv_expiration_month_label = null;
    target.tv_expiration_month = null;
    target.tv_expiration_year_label = null;
    target.tv_expiration_year = null;
    target.tv_cvv_label = null;
    target.et_cvv = null;
    target.activity_purchasing = null;

    // The listeners are removed too, because each anonymous listener holds a reference to the
    // fragment.
    cardTypeView.setOnClickListener(null);
    cardTypeView = null;
    expMonthView.setOnClickListener(null);
    expMonthView = null;
    expYearView.setOnClickListener(null);
    expYearView = null;
  }
}

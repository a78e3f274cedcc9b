/*
 * Fills the view fields of an InstrumentBriefAdapter.ViewHoler from a row layout, and clears them
 * again. bind looks up each of the eleven ids in the source through the ButterKnife Finder and
 * casts each view to its field's type. unbind sets the same eleven fields to null, so the holder
 * stops referencing the row's views. bind has to run before any holder method touches a field.
 */
package com.almero.humiditrak.ui.my_instruments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSCircleImageView;
import com.almero.humiditrak.ui.custom.BSUnderline;

/**
 * The type parameter lets one binder serve ViewHoler and any subclass of it.
 */
public class InstrumentBriefAdapter$ViewHoler$$ViewBinder<T extends InstrumentBriefAdapter.ViewHoler> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is absent from the
        // source. castView does the same when the view is not of the field's type. A layout
        // missing any of these views therefore fails at bind time rather than at first use.
        target.ctm_cirle_image_view_avatar = (BSCircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.ctm_cirle_image_view_avatar, "field 'ctm_cirle_image_view_avatar'"), R.id.ctm_cirle_image_view_avatar, "field 'ctm_cirle_image_view_avatar'");
        target.iv_wifi = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_wifi, "field 'iv_wifi'"), R.id.iv_wifi, "field 'iv_wifi'");
        target.tv_instrument_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_instrument_name, "field 'tv_instrument_name'"), R.id.tv_instrument_name, "field 'tv_instrument_name'");
        target.tv_update_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_update_time, "field 'tv_update_time'"), R.id.tv_update_time, "field 'tv_update_time'");
        target.tv_humidity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_humidity, "field 'tv_humidity'"), R.id.tv_humidity, "field 'tv_humidity'");
        target.tv_temperature = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_temperature, "field 'tv_temperature'"), R.id.tv_temperature, "field 'tv_temperature'");
        target.iv_battery = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_battery, "field 'iv_battery'"), R.id.iv_battery, "field 'iv_battery'");
        target.iv_impact = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_impact, "field 'iv_impact'"), R.id.iv_impact, "field 'iv_impact'");
        target.iv_container_brand = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_container_brand, "field 'iv_container_brand'"), R.id.iv_container_brand, "field 'iv_container_brand'");
        target.tv_update_available = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_update_available, "field 'tv_update_available'"), R.id.tv_update_available, "field 'tv_update_available'");
        target.horizontal_separator_underline = (BSUnderline) finder.castView((View) finder.findRequiredView(source, R.id.horizontal_separator_underline, "field 'horizontal_separator_underline'"), R.id.horizontal_separator_underline, "field 'horizontal_separator_underline'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, in the same order, so the row's views can be released
        // once the holder is unbound.
        target.ctm_cirle_image_view_avatar = null;
        target.iv_wifi = null;
        target.tv_instrument_name = null;
        target.tv_update_time = null;
        target.tv_humidity = null;
        target.tv_temperature = null;
        target.iv_battery = null;
        target.iv_impact = null;
        target.iv_container_brand = null;
        target.tv_update_available = null;
        target.horizontal_separator_underline = null;
    }
}

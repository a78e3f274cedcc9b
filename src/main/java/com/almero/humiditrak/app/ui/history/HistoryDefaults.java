/*
 * Supplies the default look of the history screen: date-format patterns, branding overrides for
 * view-mapper builders, and helpers that colour chart points, chart lines and the date-range
 * selector by data type. Each AppFlavorDefault field's override casts the builder it receives to
 * one concrete mapper builder, so it must be handed the matching builder type. Humidity maps to
 * blue resources and temperature to orange. The branding configuration given to the constructor is
 * read only by the calibration button mapper.
 */
package com.almero.humiditrak.app.ui.history;

import android.content.Context;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.mappers.BSCalibrationButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;
import com.almero.humiditrak.ui.custom.linechart.Entry;
import com.almero.humiditrak.ui.custom.linechart.LineDataSet;
import com.almero.humiditrak.ui.custom.linechart.XLabel;
import com.almero.humiditrak.ui.history.HistoryBrandingConfiguration;
import com.almero.humiditrak.ui.history.IHistoryDataTypeSelectorView;
import com.almero.humiditrak.ui.history.IHistoryDateRangeSelectorView;
import com.almero.humiditrak.ui.history.mappers.HistoryChartViewMapper;
import com.almero.humiditrak.ui.history.mappers.HistoryDateRangeSelectorViewMapper;
import com.almero.humiditrak.utils.DensityUtil;

public class HistoryDefaults
{
	/**
	 * Public and not final, so any caller may change a pattern for every later use.
	 */
	public static String HOURLY_LABEL_FORMAT = "ha,MM/dd";
	public static String DAILY_LABEL_FORMAT = "EEE,MM/dd";
	public static String MONTHLY_LABEL_FORMAT = "MMM,yyyy";
	public static String IMPACT_LIST_HEADER_FORMAT = "EEEE, MMMM d, yyyy";
	/**
	 * Uses java.util.Formatter time conversions on one argument: %tl is the hour 1–12 without
	 * padding, %tM the two-digit minute and %Tp the upper-case AM/PM marker, so 14:05 gives 2:05
	 * PM.
	 */
	public static String IMPACT_LIST_ITEM_DATE_FORMAT = "%1$tl:%1$tM %1$Tp";

	/**
	 * Makes no change to the builder; the same holds for the next two empty overrides and the
	 * toolbar left image one.
	 */
	public AppFlavorDefault titleMapper = new AppFlavorDefault()
	{
		@Override
		public void override(BaseBuilder builder)
		{
		}
	};

	public AppFlavorDefault titleLabelMapper = new AppFlavorDefault()
	{
		@Override
		public void override(BaseBuilder builder)
		{
		}
	};

	public AppFlavorDefault toolbarRightImageMapper = new AppFlavorDefault()
	{
		@Override
		public void override(BaseBuilder builder)
		{
		}
	};

	public AppFlavorDefault toolbarLeftImageMapper = new AppFlavorDefault()
	{
		@Override
		public void override(BaseBuilder builder)
		{
		}
	};

	/**
	 * Casting requires a ToolbarMenuMapper.Builder, and any other builder throws
	 * ClassCastException.
	 */
	public AppFlavorDefault toolbarMenuMapper = new AppFlavorDefault()
	{
		@Override
		public void override(BaseBuilder builder)
		{
			((ToolbarMenuMapper.Builder)builder).setUnderlineVisible(true);
		}
	};

	/**
	 * Casts to the date-range selector builder but sets nothing, so its only effect is a
	 * ClassCastException when given another builder type; chartView below does the same with the
	 * chart builder.
	 */
	public AppFlavorDefault dateRangeSelector = new AppFlavorDefault()
	{
		@Override
		public void override(BaseBuilder builder)
		{
			HistoryDateRangeSelectorViewMapper.Builder dateRangeBuilder = (HistoryDateRangeSelectorViewMapper.Builder)builder;
		}
	};

	public AppFlavorDefault chartView = new AppFlavorDefault()
	{
		@Override
		public void override(BaseBuilder builder)
		{
			HistoryChartViewMapper.Builder chartBuilder = (HistoryChartViewMapper.Builder)builder;
		}
	};

	/**
	 * Reads mBrandingConfiguration when override runs, not when the field is created, so the
	 * constructor's configuration is the one used and a null configuration fails here. Border and
	 * text share the secondary colour, and kerning is forced to 0.
	 */
	public AppFlavorDefault calibrationButtonMapper = new AppFlavorDefault()
	{
		@Override
		public void override(BaseBuilder builder)
		{
			((BSCalibrationButtonMapper.Builder)builder)
					.setCalibrationResetImageId(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_CALIBRATION_RESET_DEFAULTS_IMAGE_NAME))
					.setCalibrationToolsImageId(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_CALIBRATION_CALIBRATE_ICON_IMAGE_NAME))
					.setArrowImageId(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_CALIBRATION_CALIBRATE_ARROW_IMAGE_NAME))
					.set32PercentKitImageId(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_CALIBRATION_32_PERCENT_IMAGE_NAME))
					.set75PercentKitImageId(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_CALIBRATION_75_PERCENT_IMAGE_NAME))
					.setShoppingCartImageId(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_CALIBRATION_SHOPPING_CART_IMAGE_NAME))
					.setStopWatchImageId(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_CALIBRATION_START_TIMER_IMAGE_NAME))
					.setBorderColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
					.setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD_BUTTON))
					.setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY))
					.setKerning(0f);
		}
	};


	/**
	 * Set by the constructor; it is package-private, so a class in this package could replace it
	 * before the calibration mapper runs.
	 */
	HistoryBrandingConfiguration mBrandingConfiguration;

	public HistoryDefaults(HistoryBrandingConfiguration brandingConfiguration)
	{
		mBrandingConfiguration = brandingConfiguration;
	}

	/**
	 * Always returns false; no state or argument affects it.
	 */
	public boolean isImpactAvailable()
	{
		return false;
	}

	/**
	 * Styles the x-axis label in place and returns a new Entry for one point. num goes into the
	 * Entry and its parity picks the grid colour: 0, 2, 4 get detail_grid_even and 1, 3 get
	 * detail_grid_odd. isHumidity picks the blue or orange set for label text, selected text,
	 * selected grid and entry text. isModel1 then picks the point bitmap: blue or orange when
	 * true, red otherwise.
	 */
	public Entry formatChartDataLabel(Context context, XLabel xLabel, boolean isHumidity, float value, boolean isModel1, String unitOfTemp, int num)
	{
		xLabel.setmTextSize(DensityUtil.getDimension(context, R.dimen.x23));
		// alternate grid colors for even and odd labels
		if(num % 2 == 0){
			xLabel.setmGridColor(DensityUtil.getColor(context, R.color.detail_grid_even));
		}else {
			xLabel.setmGridColor(DensityUtil.getColor(context, R.color.detail_grid_odd));
		}

		Entry entry = new Entry(value, num);
		// The unit is set for both data types, so humidity entries also carry unitOfTemp.
		entry.setmUnit(unitOfTemp);

		if(isHumidity){
			xLabel.setmTextColor(DensityUtil.getColor(context, R.color.detail_x_label_blue));
			xLabel.setmTextSelectColor(DensityUtil.getColor(context, R.color.detail_x_label_select_blue));
			xLabel.setmGridSelectColor(DensityUtil.getColor(context, R.color.detail_grid_select_blue));

			if(isModel1){
				entry.setmBitmapRes(R.mipmap.detail_humidity_point_blue);
			}else{
				entry.setmBitmapRes(R.mipmap.detail_humidity_point_red);
			}

			entry.setmTextColor(DensityUtil.getColor(context, R.color.detail_entry_text_blue));
		}else{
			xLabel.setmTextColor(DensityUtil.getColor(context, R.color.detail_x_label_orange));
			xLabel.setmTextSelectColor(DensityUtil.getColor(context, R.color.detail_x_label_select_orange));
			xLabel.setmGridSelectColor(DensityUtil.getColor(context, R.color.detail_grid_select_orange));

			if(isModel1){
				entry.setmBitmapRes(R.mipmap.detail_temperature_point_orange);
			}else{
				entry.setmBitmapRes(R.mipmap.detail_temperature_point_red);
			}

			entry.setmTextColor(DensityUtil.getColor(context, R.color.detail_entry_text_orange));
		}
		// Applies to both branches, after the data-type colours.
		entry.setmTextSize(DensityUtil.getDimension(context, R.dimen.x25));
		return entry;
	}

	/**
	 * Mutates lineDataSet: blue fill for humidity, orange otherwise, then the line width from the
	 * x3 dimension for either type.
	 */
	public void formatChartDataSet(Context context, boolean isHumidity, LineDataSet lineDataSet)
	{
		if(isHumidity){
			lineDataSet.setFillColor(DensityUtil.getColor(context, R.color.detail_line_blue));
		}else{
			lineDataSet.setFillColor(DensityUtil.getColor(context, R.color.detail_line_orange));
		}
		lineDataSet.setLineWidth(DensityUtil.getDimension(context, R.dimen.x3));
	}

	/**
	 * Impact reuses the humidity blue. Enum values not listed leave the active colour unchanged,
	 * and a null availableButton throws NullPointerException at the switch.
	 */
	public void updateHistoryDateRangeControl(Context context, IHistoryDataTypeSelectorView.AvailableButtonsEnum availableButton, IHistoryDateRangeSelectorView historyDateRangeSelectorView)
	{
		switch (availableButton) {
			case AVAILABLE_BUTTONS_HUMIDITY:
				historyDateRangeSelectorView.setActiveColor(DensityUtil.getColor(context, R.color.detail_line_blue));
				break;
			case AVAILABLE_BUTTONS_TEMPERATURE:
				historyDateRangeSelectorView.setActiveColor(DensityUtil.getColor(context, R.color.detail_line_orange));
				break;
			case AVAILABLE_BUTTONS_IMPACT:
				historyDateRangeSelectorView.setActiveColor(DensityUtil.getColor(context, R.color.detail_line_blue));
				break;
		}
	}
}

/*
 * Describes the look of a table cell read from branding JSON. Fonts and colors are resolved
 * through the configuration object, while the alignment flag, font sizes and height are read
 * directly. update can be called repeatedly, and the directly read values keep their earlier value
 * when a key is missing.
 */
package com.almero.humiditrak.ui.branding;

import org.json.JSONObject;

public class BrandingCell extends BrandingConfigurationType {

    public boolean subtitleRightAligned = true;
    public BrandingFont titleFont;
    public BrandingColor titleColor;
    public BrandingFont subtitleFont;
    public BrandingColor subtitleBackgroundColor;
    public BrandingColor subtitleColor;
    public int titleFontSize;
    public int infoTitleFontSize;
    public int subtitleFontSize;
    /**
     * Starts at -1 and keeps that value when no height key has ever been read.
     */
    public float height = -1;

    /**
     * Private, so only deepClone uses it, and deepClone fills every field itself.
     */
    private BrandingCell() {
    }

    /**
     * The values are copied, but the font and color objects are shared with the source cell rather
     * than cloned, so mutating one of them changes both cells.
     */
    public BrandingCell deepClone() {
        BrandingCell brandingCell = new BrandingCell();
        brandingCell.subtitleRightAligned = this.subtitleRightAligned;
        brandingCell.titleFont = this.titleFont;
        brandingCell.titleColor = this.titleColor;
        brandingCell.subtitleFont = this.subtitleFont;
        brandingCell.subtitleColor = this.subtitleColor;
        brandingCell.subtitleBackgroundColor = this.subtitleBackgroundColor;
        brandingCell.titleFontSize = this.titleFontSize;
        brandingCell.infoTitleFontSize = this.infoTitleFontSize;
        brandingCell.subtitleFontSize = this.subtitleFontSize;
        brandingCell.height = this.height;
        return brandingCell;
    }

    public BrandingCell(BaseBrandingConfiguration brandingConfiguration, JSONObject brandingCell) {
        update(brandingConfiguration, brandingCell);
    }

    /**
     * Fonts and colors are reassigned on every call from whatever the configuration returns for
     * their keys. The boolean, the sizes and the height fall back to their current values.
     */
    public void update(BaseBrandingConfiguration brandingConfiguration, JSONObject brandingCell) {
        subtitleRightAligned = getBooleanOrDefault(brandingCell, BrandingStrings.USER_INTERFACE_CELL_CONFIG_SUBTITLE_RIGHT_ALIGNED, subtitleRightAligned);
        titleFont = brandingConfiguration.getFont(brandingCell, BrandingStrings.USER_INTERFACE_CELL_CONFIG_TITLE_FONT);
        titleColor = brandingConfiguration.getColor(brandingCell, BrandingStrings.USER_INTERFACE_CELL_CONFIG_TITLE_COLOR);
        subtitleFont = brandingConfiguration.getFont(brandingCell, BrandingStrings.USER_INTERFACE_CELL_CONFIG_SUBTITLE_FONT);
        subtitleBackgroundColor = brandingConfiguration.getColor(brandingCell, BrandingStrings.USER_INTERFACE_CELL_CONFIG_SUBTITLE_BACKGROUND_COLOR);
        subtitleColor = brandingConfiguration.getColor(brandingCell, BrandingStrings.USER_INTERFACE_CELL_CONFIG_SUBTITLE_COLOR);
        titleFontSize = getIntOrDefault(brandingCell, BrandingStrings.USER_INTERFACE_CELL_CONFIG_TITLE_FONT_SIZE, titleFontSize);
        infoTitleFontSize = getIntOrDefault(brandingCell, BrandingStrings.USER_INTERFACE_CELL_CONFIG_INFO_TITLE_FONT_SIZE, infoTitleFontSize);
        subtitleFontSize = getIntOrDefault(brandingCell, BrandingStrings.USER_INTERFACE_CELL_CONFIG_SUBTITLE_FONT_SIZE, subtitleFontSize);
        height = getFloatOrDefault(brandingCell, BrandingStrings.USER_INTERFACE_CELL_CONFIG_HEIGHT, height);
    }
}

/*
 * Adds nothing to BrandingSettingsItem; construction passes the purchasing JSON and index straight
 * through to it.
 */
package com.almero.humiditrak.ui.branding;

import org.json.JSONObject;

public class BrandingPurchasingItem extends BrandingSettingsItem {

    public BrandingPurchasingItem(BrandingConfiguration mBrandingConfiguration, JSONObject purchasingItemObject, int index){
        super(mBrandingConfiguration, purchasingItemObject, index);
    }
}

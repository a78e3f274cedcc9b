/*
 * Converts a stored reorder profile into a purchasing ReorderProfile by copying container, item
 * and existing item ids, expiry date, quantity, status, username and vendor id field by field.
 */
package com.ralrovo.database.mappers.tomodels;

import com.ralrovo.database.dbmodels.ReorderProfileRealmObject;
import com.ralrovo.database.mappers.Mapper;
import com.ralrovo.purchasing.models.ReorderProfile;

import javax.annotation.Nullable;

public class ToReorderProfileObject implements Mapper<ReorderProfileRealmObject, ReorderProfile> {

    @Override
    public ReorderProfile map(@Nullable ReorderProfileRealmObject reorderProfileRealmObject) {

        // ToTagMapper passes the tag's stored profile straight in, so a tag without one gets a
        // null profile.
        if (reorderProfileRealmObject == null) {
            return null;
        }

        ReorderProfile reorderProfile = new ReorderProfile();

        // A field added to either class must be copied here by hand.
        reorderProfile.setContainerId(reorderProfileRealmObject.getContainerId());
        reorderProfile.setExistingItemId(reorderProfileRealmObject.getExistingItemId());
        reorderProfile.setExpDate(reorderProfileRealmObject.getExpDate());
        reorderProfile.setItemId(reorderProfileRealmObject.getItemId());
        reorderProfile.setQty(reorderProfileRealmObject.getQty());
        reorderProfile.setStatus(reorderProfileRealmObject.getStatus());
        reorderProfile.setUsername(reorderProfileRealmObject.getUsername());
        reorderProfile.setVendorId(reorderProfileRealmObject.getVendorId());

        return reorderProfile;
    }
}

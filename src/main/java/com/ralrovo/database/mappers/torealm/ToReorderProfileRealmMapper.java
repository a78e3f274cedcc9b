/*
 * Copies a purchasing ReorderProfile into a ReorderProfileRealmObject field by field: container
 * id, existing item id, expiry date, item id, quantity, status, username and vendor id. No value
 * is converted along the way. A null profile yields null, which lets ToTagRealmMapper map a tag
 * whose reorder profile is null without a separate check.
 */
package com.ralrovo.database.mappers.torealm;

import com.ralrovo.database.dbmodels.ReorderProfileRealmObject;
import com.ralrovo.database.mappers.Mapper;
import com.ralrovo.purchasing.models.ReorderProfile;

import javax.annotation.Nullable;

public class ToReorderProfileRealmMapper
        implements Mapper<ReorderProfile, ReorderProfileRealmObject> {

    @Override
    public ReorderProfileRealmObject map(@Nullable ReorderProfile reorderProfile) {
        if (reorderProfile == null) {
            return null;
        }

        ReorderProfileRealmObject reorderProfileRealmObject = new ReorderProfileRealmObject();
        reorderProfileRealmObject.setContainerId(reorderProfile.getContainerId());
        reorderProfileRealmObject.setExistingItemId(reorderProfile.getExistingItemId());
        reorderProfileRealmObject.setExpDate(reorderProfile.getExpDate());
        reorderProfileRealmObject.setItemId(reorderProfile.getItemId());
        reorderProfileRealmObject.setQty(reorderProfile.getQty());
        reorderProfileRealmObject.setStatus(reorderProfile.getStatus());
        reorderProfileRealmObject.setUsername(reorderProfile.getUsername());
        reorderProfileRealmObject.setVendorId(reorderProfile.getVendorId());

        return reorderProfileRealmObject;
    }
}

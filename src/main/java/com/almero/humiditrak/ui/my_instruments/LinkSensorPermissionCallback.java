/*
 * After the permission check completes, it checks location permission again and, only if granted,
 * opens the link screen through the fragment's startLinkSensorActivity.
 */
package com.almero.humiditrak.ui.my_instruments;

import com.almero.humiditrak.repository.PermissionsCallback;
import com.almero.humiditrak.utils.Common;

class LinkSensorPermissionCallback extends PermissionsCallback {
    final BaseInstrumentRecyclerViewFragment fragment;
    LinkSensorPermissionCallback(BaseInstrumentRecyclerViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPermissionCheckComplete() {
        if (Common.ensureLocationPermissionsGranted(fragment.getActivity())) {
            this.fragment.startLinkSensorActivity();
        }
    }
}

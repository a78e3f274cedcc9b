/*
 * Receives the beacon-service connection event forwarded by ProximityService.
 */
package com.ralrovo;

interface ProximityServiceNotifier {
        void onBeaconServiceConnect();
    }

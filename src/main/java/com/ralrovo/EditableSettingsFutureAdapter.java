package com.ralrovo;

import androidx.annotation.NonNull;

/**
 * The settings future of the V3/V4 routines: they edit the same settings as version 1, so it
 * forwards them the same way.
 */
class EditableSettingsFutureAdapter extends EditableSettingsFutureV1RoutineAdapter {

    /**
     * Adds nothing: the version 1 adapter's forwarding applies unchanged to the V3/V4 routines.
     */
    EditableSettingsFutureAdapter(@NonNull Device device, DeviceSettingsDelegate delegate) {
        super(device, delegate);
    }
}

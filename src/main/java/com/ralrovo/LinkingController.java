package com.ralrovo;

import androidx.annotation.Nullable;

import com.ralrovo.exception.ContainerException;

import io.ralrovo.logger.Log;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Used to link and unlink devices to the container.
 */
public final class LinkingController {

    /**
     * Every link and unlink call uses this container; it is assumed non-null.
     */
    Container container = null;

    LinkingController(Container container) {
        this.container = container;
    }

    /**
     * Connects in registration mode, then links on the server, and only after both succeed starts
     * the default routine.
     */
    private void handleConnect(Device device, LinkingCallback callback) {
        final BLEManager bleManager = SystemManager.shared().getBLEManager();
        bleManager.connectToDevice(device, Device.ConnectionMode.CONNECTION_MODE_REGISTRATION, new Callback() {
            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onFailure(t);
                }
            }

            @Override
            public void onSuccess() {
                // Cancellation is only checked after the connection succeeds; the device is then
                // disconnected and no callback is made.
                if (callback != null && callback.isCanceled()) {
                    bleManager.disconnectFromDevice(device, "Linking was cancelled by caller");
                    return;
                }

                if (callback != null) {
                    // Reported before the server link request, so the caller learns the sensor is
                    // reachable even if linking then fails.
                    callback.onSensorLinkable();
                }

                unsafeDeviceLinkPut(device, new Callback() {
                    @Override
                    public void onFailure(Throwable t) {
                        // A failed server link drops the BLE connection, so a connected but
                        // unlinked device is not left behind.
                        bleManager.disconnectFromDevice(device, "unsafeDeviceLinkPut failed...");

                        if (callback != null) {
                            callback.onFailure(t);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        bleManager.startDefaultRoutine(device);

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                });
            }

        });
    }

    /**
     * Pushes the local device to the server; on success only the last-modified value from the
     * response is copied back.
     */
    private void handleMissingDevice(Device device, final Callback callback) {
        final DeviceService deviceService = ServiceGenerator.createService(DeviceService.class);
        DeviceBody body = new DeviceBody(device);
        Call<Device> deviceCall = deviceService.put(device.getSerialNumber(), body);

        deviceCall.enqueue(new retrofit2.Callback<Device>() {
            @Override
            public void onResponse(Call<Device> call, Response<Device> response) {
                if (response.isSuccessful()) {
                    Device fetchedDevice = response.body();
                    // Assumes a successful response has a body; a null body would throw here.
                    device.setLastModified(fetchedDevice.getLastModified());

                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(new ContainerException.NetworkFailed(new Throwable(response.message())));
                    }
                }
            }

            @Override
            public void onFailure(Call<Device> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(new ContainerException.NetworkFailed(t));
                }
            }
        });
    }

    /**
     * Links on the server first and only on success updates the local container; it neither
     * connects nor disconnects BLE.
     */
    private void unsafeDeviceLinkPut(
        final Device device,
        @Nullable final Callback callback
    ) {
        final ContainerService containerService = ServiceGenerator.createService(ContainerService.class);
        // The third argument is passed as null.
        Call<Container> containerCall = containerService.link(container.getIdentifier(), device.getSerialNumber(), null);

        containerCall.enqueue(new retrofit2.Callback<Container>() {
            @Override
            public void onResponse(Call<Container> call, final Response<Container> response) {
                if (response.isSuccessful()) {
                    // Local link is set only after the server accepts it, so a failed request
                    // leaves the local state unchanged.
                    container.unsafeSetLink(device);

                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(new ContainerException.NetworkFailed(new Throwable(response.message())));
                    }

                    // TODO: if this was considered fatal, then we need to disconnect from BLE here
                }
            }

            @Override
            public void onFailure(Call<Container> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(new ContainerException.NetworkFailed(t));
                }

                // TODO: if this was considered fatal, then we need to disconnect from BLE here
            }
        });
    }

    /**
     *
     * Links a device to a container.
     * @param device The device to link
     * @param callback called on linking completion
     */
    public void linkDevice(final Device device, final LinkingCallback callback) {
        // A null device fails at once without any network call.
        if (device == null) {
            Log.e("Attempted to linkDevice, but device parameter was null!!  Aborted linking process..........");
            if (callback != null) {
                callback.onFailure(new Throwable("device parameter was null!!"));
            }
            return;
        }

        // A device already in a container is rejected before any network call.
        if (device.getContainer() != null) {
            if (callback != null) {
                callback.onFailure(new ContainerException.DeviceAlreadyLinked(null));
            }
            return;
        }

        final DeviceService deviceService = ServiceGenerator.createService(DeviceService.class);
        Call<Device> deviceCall = deviceService.get(device.getSerialNumber());
        // Both a network failure and a non-success response lead to pushing the device to the
        // server first, then connecting.
        deviceCall.enqueue(new retrofit2.Callback<Device>() {
            @Override
            public void onFailure(Call<Device> call, Throwable t) {
                handleMissingDevice(device, new Callback() {
                    @Override
                    public void onFailure(Throwable t) {
                        Log.e("Failed to put device to server! ",t);

                        if (callback != null) {
                            callback.onFailure(t);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        handleConnect(device, callback);
                    }
                });
            }

            @Override
            public void onResponse(Call<Device> call, Response<Device> response) {
                if (response.isSuccessful()) {
                    handleConnect(device, callback);
                } else {
                    // Retrofit failed to retrieve the device from the server.  Attempt to push the device from
                    // the client to the server and if successful, call handleConnect.
                    handleMissingDevice(device, new Callback() {
                        @Override
                        public void onFailure(Throwable t) {
                            Log.e("Failed to put device to server! ",t);

                            if (callback != null) {
                                callback.onFailure(t);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            handleConnect(device, callback);
                        }
                    });
                }
            }
        });
    }

    /**
     * Link device to container only in the app.
     */
    public void linkDeviceLocalOnly(Device device, Callback callback) {
        // set the linking in the container
        container.unsafeSetLink(device);

        // TODO: deal with errors here
        SystemManager.shared().getContainerManager().saveContainer(container);

        // Reports success without any check of the save.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Pushes the device to the server and, on success, requests the server link.
     */
    private void handleMissingDeviceThenLink(final Device device, final Callback callback) {
        handleMissingDevice(device, new Callback() {
            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onFailure(t);
                }
            }

            @Override
            public void onSuccess() {
                unsafeDeviceLinkPut(device, callback);
            }
        });
    }

    /**
     * Link device to container only on the network.
     */
    public void linkDeviceNetworkOnly(final Device device, final Callback callback) {
        // Unlike linkDevice, a null device is not checked and would throw here.
        if (device.getContainer() != null) {
            if(callback != null) {
                callback.onFailure(new ContainerException.DeviceAlreadyLinked(null));
            }
            return;
        }

        final DeviceService deviceService = ServiceGenerator.createService(DeviceService.class);
        Call<Device> deviceCall = deviceService.get(device.getSerialNumber());
        deviceCall.enqueue(new retrofit2.Callback<Device>() {
            @Override
            public void onResponse(Call<Device> call, Response<Device> response) {
                if (response.isSuccessful()) {
                    // No BLE connection is made on this path; only the server link is requested.
                    unsafeDeviceLinkPut(device, callback);
                } else {
                    if (callback != null) {
                        // If the device is missing, it is pushed to the server and then linked.
                        handleMissingDeviceThenLink(device, callback);
                    }
                }
            }

            @Override
            public void onFailure(Call<Device> call, Throwable t) {
                // With no callback, nothing is done on failure, so the device is not pushed to the
                // server.
                if (callback != null) {
                    // Retrofit failed to retrieve the device from the server.  Attempt to push the device from
                    // the client to the server, then link it
                    handleMissingDeviceThenLink(device, callback);
                }
            }
        });
    }

    /**
     * Unlinks device from container.
     * @param callback called on respective fail/success
     */
    public void unlinkDevice(final Callback callback) {

        // unlink the device on the server
        String newDeviceId = null;
        // The serial number of the currently linked device is sent, or null when the container
        // holds none.
        if (container.getDevice() != null) {
            newDeviceId = container.getDevice().getSerialNumber();
        }

        final ContainerService containerService = ServiceGenerator.createService(ContainerService.class);
        Call<Container> containerCall = containerService.unlink(container.getIdentifier(), newDeviceId);

        containerCall.enqueue(new retrofit2.Callback<Container>() {
            @Override
            public void onFailure(Call<Container> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(new ContainerException.NetworkFailed(t));
                }
            }

            @Override
            public void onResponse(Call<Container> call, Response<Container> response) {
                if (response.isSuccessful()) {
                    // The local link is cleared only after the server confirms the unlink.
                    container.unsafeSetLink(null);

                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(new ContainerException.NetworkFailed(new Throwable(response.message())));
                    }
                }
            }
        });
    }

    /**
     * Unlink device from container only in the app.
     */
    public void unlinkDeviceLocalOnly(Callback callback) {
        // Clears and saves the local link only; the server keeps its link.
        container.unsafeSetLink(null);

        // TODO: deal with errors here
        SystemManager.shared().getContainerManager().saveContainer(container);

        // Reports success without any check of the save.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * LinkingCallback is a callback for linking operations, and which is transitive through the BLE
     * connection until the linking operation's completion.
     */
    public static abstract class LinkingCallback extends Callback {

        /**
         * Is canceled determines whether the linking activity was canceled by the Caller.
         * Should be called accordingly during BLE communication.
         * @return whether the BLE linking activity was canceled
         */
        public abstract boolean isCanceled();

        /**
         * Called once the sensor is connected and can be linked.
         */
        public abstract void onSensorLinkable();

    }

}

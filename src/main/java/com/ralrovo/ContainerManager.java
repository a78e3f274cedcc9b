/*
 * Keeps the app's in-memory list of containers, persists it to the hidden documents directory and
 * keeps it in step with the server. loadContainers fills the list from disk at startup. It reads
 * either an old single-file list or an identifier index plus one serialized file per container,
 * with tags stored separately in the tag repository. addContainer and removeContainer change the
 * list only after the server accepts a PUT or DELETE, then write everything back through
 * saveContainers. syncContainers merges a server list into the same list, and getContainers hands
 * out that live list rather than a copy.
 */
package com.ralrovo;

import android.content.Context;
import android.util.Base64;

import com.ralrovo.database.Tag;
import com.ralrovo.database.mappers.TagRealmRepository;
import com.ralrovo.database.mappers.TagRepository;
import com.ralrovo.exception.ContainerManagerException;

import io.ralrovo.logger.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public final class ContainerManager {
    /**
     * Stores each container's Tag apart from the serialized container file, keyed by the container
     * identifier (see getTagEntity and loadContainersInternal).
     */
    private TagRepository tagRepository;
    /**
     * The one live list that every lookup, save and sync works on; loadContainers and
     * loadLegacyContainers replace it wholesale, while the add, remove and sync paths mutate it in
     * place.
     */
    private List<Container> containers = new ArrayList<>();
    private Object savingContainersLock = new Object();

    public ContainerManager(Context context) {
        this.tagRepository = new TagRealmRepository(context);
    }

    /**
     * Turns Base64 text back into a String using the platform default charset;
     * handleOTAUDeepLinkRecovery's catch block also takes any decode error thrown here.
     */
    public static String decode(String value) throws Exception {
        byte[] data = Base64.decode(value, Base64.DEFAULT);
        return new String(data);
    }

    /**
     * Called by loadContainers right after a legacy load, whether or not that load succeeded, so
     * that later starts take the per-container path.
     */
    private void deleteLegacyContainerFile() {
        File file = getLegacyDataPath();
        file.delete();
    }

    /**
     * File holding the whole container list as one serialized object; its existence alone decides
     * which load path runs.
     */
    private File getLegacyDataPath() {
        File path = SystemManager.applicationHiddenDocumentsDirectory();

        return new File(path, "containers");
    }

    /**
     * Reuses the container's own Tag when it has one, otherwise a blank Tag, and stamps it with
     * the container identifier so saveTag stores it under the same key that readTag(identifier)
     * later uses.
     */
    private Tag getTagEntity(Container container) {
        Tag tag = container.getTag() != null ? container.getTag() : new Tag();
        tag.id = container.getIdentifier();
        return tag;
    }

    /**
     * Reads the identifier index, then one serialized file per identifier. Returns null only when
     * the index itself cannot be read; a missing or unreadable container file is logged and
     * skipped, so the result can be shorter than the index but keeps its order. Example: index
     * [A,B,C] with B's file absent yields [A,C].
     */
    private List<Container> loadContainersInternal() {
        List<String> containerIdentifiers = null;

        try {
            FileInputStream fis = new FileInputStream(getDataPath());
            ObjectInputStream ois = new ObjectInputStream(fis);
            containerIdentifiers = (List<String>) ois.readObject();
            ois.close();
            fis.close();
        } catch (IOException | ClassNotFoundException ex) {
            if (ex.getMessage() != null) {
                Log.e(ex.getMessage());
            }
        }

        if (containerIdentifiers == null) {
            Log.e("Failed to load containers!");
            return null;
        }

        List<Container> containers = new ArrayList<>();

        for (String identifier : containerIdentifiers) {
            File path = new File(SystemManager.applicationHiddenDocumentsDirectory(), identifier);
            if (!path.exists()) {
                Log.e("Failed to load container " + identifier);
                continue;
            }

            Container container = null;

            try {
                FileInputStream fis = new FileInputStream(path);
                ObjectInputStream ois = new ObjectInputStream(fis);
                container = (Container) ois.readObject();
                ois.close();
                fis.close();

                // The tag is not taken from the container file; it is read from the repository by
                // identifier and attached here.
                container.setTag(tagRepository.readTag(identifier));
            } catch (IOException ex) {
                if (ex.getMessage() != null) {
                    Log.remoteError(ex.getMessage());
                }
            } catch (ClassNotFoundException ex) {
                if (ex.getMessage() != null) {
                    Log.e(ex.getMessage());
                }
            }

            if (container == null) {
                Log.e("Failed to load container " + identifier);
                continue;
            }

            containers.add(container);

            if (!container.loadImage()) {
                container.setImageLastSynced(null);
            }

            // The tag's parent is set only after the container is fully read and added to the
            // result.
            if (container.getTag() != null) {
                container.getTag().setParentContainer(container);
            }
        }

        return containers;
    }

    /**
     * Older format: the whole List<Container> in one file. On success it replaces the live list as
     * read; on any read or cast failure the current list is kept. It writes nothing in the new
     * format; that happens on the next saveContainers.
     */
    private void loadLegacyContainers() {
        List<Container> containers = null;

        try {
            FileInputStream fis = new FileInputStream(getLegacyDataPath());
            ObjectInputStream ois = new ObjectInputStream(fis);
            containers = (List<Container>) ois.readObject();
            ois.close();
            fis.close();
        } catch (IOException | ClassNotFoundException | ClassCastException ex) {
            if (ex.getMessage() != null) {
                Log.e(ex.getMessage());
            }
        }

        if (containers != null) {
            for (Container container : containers) {
                if (!container.loadImage()) {
                    container.setImageLastSynced(null);
                }

                if (container.getTag() != null) {
                    container.getTag().setParentContainer(container);
                }
            }

            this.containers = containers;
        } else {
            Log.i("Failed to load containers!");
        }
    }

    private boolean shouldLoadLegacyData() {
        File file = getLegacyDataPath();

        return file.exists();
    }

    /**
     * Bare list mutation with no server call and no save; callers decide when to persist.
     */
    private void unsafeAddContainer(Container container) {
        this.containers.add(container);
    }

    private void unsafeRemoveContainer(Container container) {
        this.containers.remove(container);
    }

    /**
     * The duplicate check compares identifiers against the shared manager's list. Only after the
     * server accepts the PUT is the container added here and everything saved. callback may be
     * null.
     */
    public void addContainer(final Container container, final Callback callback) {
        // If the container is already in the collection, report a failure
        ContainerManager containerManager = SystemManager.shared().getContainerManager();
        for (Container c : containerManager.getContainers()) {
            if (c.getIdentifier().equals(container.getIdentifier())) {
                if (callback != null)
                    callback.onFailure(new ContainerManagerException.ContainerAlreadyAdded(null));

                return;
            }
        }

        ContainerBody containerBody = new ContainerBody(container);
        Call<Container> call = ServiceGenerator.createService(ContainerService.class).put(containerBody.identifier, containerBody);
        call.enqueue(new retrofit2.Callback<Container>() {
            @Override
            public void onResponse(Call<Container> call, Response<Container> response) {
                if (response.isSuccessful()) {
                    Log.i("Successfully put container " + container.getIdentifier());
                    // Only lastSynced is copied from the server's reply; the rest of the local
                    // container object is kept.
                    container.setLastSynced(response.body().getLastSynced());
                    unsafeAddContainer(container);
                    SystemManager.shared().getContainerManager().saveContainers();

                    if (callback != null)
                        callback.onSuccess();
                } else {
                    Log.i("Failed to put container " + container.getIdentifier());

                    if (callback != null)
                        callback.onFailure(new ContainerManagerException.Unknown(new Throwable(response.message())));
                }
            }

            @Override
            public void onFailure(Call<Container> call, Throwable t) {
                Log.i("Failed to put container " + container.getIdentifier());
                Log.e("Throwable: ", t);
                if (callback != null)
                    callback.onFailure(new ContainerManagerException.Unknown(t));
            }
        });
    }

    /**
     * Logs one line of device state per container. callback fires once per audited container:
     * onSuccess after logging, onFailure if reading the device throws. Containers without a device
     * get no callback, and an empty list produces none at all.
     */
    public void auditContainers(Callback callback) {
        for (Container container : this.getContainers()) {
            try {
                Device device = container.getDevice();
                if (device == null) {
                    Log.i("AUDIT[" + container.getName() + "]: device is null. Aborting audit. Check if container is configured properly.");
                    continue;
                }

                Log.consoleInfo(String.format("AUDIT[%s]: Audit info (%s)", container.getName(),
                        (device.getBLEState() == Device.BLEState.BLE_STATE_CONNECTED ? "CONNECTED" : "NOT CONNECTED")) +
                        " | " + "Container id: " + container.getIdentifier() +
                        " | " + "Device info: " + device.toString() +
                        " | " + "BLE state: " + device.getBLEState().toString() +
                        " | " + "device RSSI: " + device.getRSSI() +
                        " | " + "device connection mode: " + device.getConnectionMode() +
                        " | " + "Device MAC Address: " + device.getMACAddress() + " | ");

                if (callback != null) {
                    callback.onSuccess();
                }

            } catch (Throwable tr) {
                Log.e("AUDIT[" + container.getName() + "]: Error reading container information.", tr);
                if (callback != null) {
                    callback.onFailure(tr);
                }
            }
        }
    }

    /**
     * A null container is ignored, and nothing is done when the file is already absent.
     */
    void deleteContainerFile(Container container) {
        if (container == null)
            return;

        File path = getContainerPath(container);
        if (path.exists()) {
            path.delete();
        }
    }

    /**
     * Linear scan returning the first identifier match, or null when none matches.
     */
    public Container getContainerById(String identifier) {
        for (Container container : containers) {
            if (container.getIdentifier().equals(identifier)) {
                return container;
            }
        }

        return null;
    }

    /**
     * Containers without a device are skipped; the serial number must match exactly, including any
     * prefix.
     */
    public Container getContainerBySerialNumber(String serialNumber) {
        for (Container container : containers) {
            if (container.getDevice() != null && container.getDevice().getSerialNumber().equals(serialNumber)) {
                return container;
            }
        }

        return null;
    }

    File getContainerPath(Container container) {
        File path = SystemManager.applicationHiddenDocumentsDirectory();

        return new File(path, container.getIdentifier());
    }

    /**
     * Returns the live list, not a copy, so a caller's changes affect the manager and its next
     * save.
     */
    public List<Container> getContainers() {
        return this.containers;
    }

    /**
     * Index file listing container identifiers in order; each container's own file sits beside it,
     * named by its identifier.
     */
    File getDataPath() {
        File path = SystemManager.applicationHiddenDocumentsDirectory();

        return new File(path, "containerIdentifiers");
    }

    /**
     * The payload is Base64 text whose lines, split on CRLF, each hold 'serial,value'. "00" is
     * prepended to the serial before lookup: a decoded line 'AB12,x' looks up serial '00AB12' and
     * passes 'AB12' and 'x' to that container. A line without a comma throws, and the single catch
     * then ends processing of the remaining lines.
     */
    public void handleOTAUDeepLinkRecovery(String data) {
        if ((data == null) || data.isEmpty()) {
            Log.i("Deep link detected but is empty");
            return;
        }

        try {
            data = decode(data);
            final String[] devices = data.split("\r\n");
            for (String device : devices) {
                final String[] keyValue = device.split(",");
                final Container container = getContainerBySerialNumber("00".concat(keyValue[0]));
                if (container != null) {
                    Log.i("Found container for deep link. device: " + keyValue[0]);
                    container.handleOTAUDeepLinkRecovery(keyValue[0], keyValue[1]);
                } else {
                    Log.i("Device encoded in deep link cannot be found. device: " + keyValue[0]);
                }
            }
        } catch (Exception e) {
            Log.e("Error processing deep link", e);
        }
    }

    /**
     * The legacy file wins if it exists and is deleted afterwards. Otherwise the index-based load
     * runs; if that returns null, the current list is left unchanged.
     */
    void loadContainers() {
        if (shouldLoadLegacyData()) {
            loadLegacyContainers();
            deleteLegacyContainerFile();
        } else {
            List<Container> loaded = loadContainersInternal();
            if (loaded != null) {
                containers = loaded;
            }
        }
    }

    /**
     * The membership test uses the list's contains, so it relies on Container equality. On server
     * success the device's auto-connect is turned off, the container is dropped from the list, its
     * file is deleted, its link is cleared and the remaining list is saved. On failure nothing
     * local changes.
     */
    public void removeContainer(final Container container, final Callback callback) {
        // If the container is not in the collection, report a failure
        if (!this.getContainers().contains(container)) {
            if (callback != null)
                callback.onFailure(new ContainerManagerException.ContainerNotAdded(null));

            return;
        } else {
            Call<Container> call = ServiceGenerator.createService(ContainerService.class).delete(container.getIdentifier());
            call.enqueue(new retrofit2.Callback<Container>() {
                @Override
                public void onResponse(Call<Container> call, Response<Container> response) {
                    if (response.isSuccessful()) {
                        Log.i("Successfully deleted container " + container.getIdentifier());

                        if (container.getDevice() != null) {
                            container.getDevice().setAutoConnect(false);
                        }

                        unsafeRemoveContainer(container);
                        deleteContainerFile(container);
                        container.unsafeSetLink(null);
                        SystemManager.shared().getContainerManager().saveContainers();

                        if (callback != null)
                            callback.onSuccess();
                    } else {
                        Log.i("Failed to delete container " + container.getIdentifier());

                        if (callback != null)
                            callback.onFailure(new ContainerManagerException.Unknown(new Throwable(response.message())));
                    }
                }

                @Override
                public void onFailure(Call<Container> call, Throwable t) {
                    Log.i("Failed to delete container " + container.getIdentifier());
                    Log.e("Throwable: ", t);
                    if (callback != null)
                        callback.onFailure(new ContainerManagerException.Unknown(t));
                }
            });
        }
    }

    /**
     * Deletes every container file, then saving the now-empty list writes an empty identifier
     * index. Tags in the repository are not touched.
     */
    void resetContainers() {
        for (Container container : containers) {
            deleteContainerFile(container);
        }
        this.containers.clear();
        saveContainers();
    }

    /**
     * Locks on the container itself so that two saves of the same container do not interleave
     * writes to its file. The tag is saved only if the file write succeeds, since any exception
     * skips straight to the log.
     */
    public void saveContainer(Container container) {
        if (container == null)
            return;

        File path = getContainerPath(container);

        synchronized (container) {
            try {
                FileOutputStream fos = new FileOutputStream(path);
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(container);
                oos.close();
                fos.close();
                tagRepository.saveTag(getTagEntity(container));
            } catch (Exception ex) {
                Log.e("Failed to save container " + container.getIdentifier(), ex);
            }
        }
    }

    /**
     * Writes every container file, then the index of their identifiers in list order. A failure
     * saving one container is logged inside saveContainer and does not stop the others or the
     * index.
     */
    void saveContainers() {
        List<String> containerIdentifiers = new ArrayList<>();

        for (Container container : this.containers) {
            containerIdentifiers.add(container.getIdentifier());
            saveContainer(container);
        }

        try {
            FileOutputStream fos = new FileOutputStream(getDataPath());
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(containerIdentifiers);
            oos.close();
            fos.close();
        } catch (Exception ex) {
            Log.e("Failed to save container identifiers!", ex);
        }
    }

    /**
     * Merges the server's list into the local one. unsyncedContainers starts as a snapshot of the
     * local list, and each server container with a matching identifier removes its local match.
     * Whatever remains exists only locally and is removed along with its file. New compatible
     * server containers are copied in; incompatible ones are ignored. Returns true if anything was
     * added, changed or removed. Example: with local [A,B] and server [A,C], C is added, A is
     * synced, B is removed, and the result is true.
     */
    boolean syncContainers(List<Container> serverContainers, List<Container> changedContainers) {
        List<Container> unsyncedContainers = new ArrayList<>(this.getContainers());
        List<Container> containersToUpdate = new ArrayList<Container>();
        boolean shouldDeleteData = false;
        for (Container container : serverContainers) {
            try {
                container.updateMetadataFromMetadataString(); // This will parse our current JSONString and update our local metadata dictionary with any new/missing metadata.
            } catch (JSONException e) {
                Log.e("Could not update metadata string from server!", e);
            }
            // Sanity check
            if (container.getIdentifier() == null) {
                Log.e("Container Array Sync Error: Bad container ID from server");
                continue;
            }

            // If the container does not already exist in the array, initialize it and add the Container
            int idx = Utils.indexOfIdentifier(this.getContainers(), container.getIdentifier());
            // The lookup runs against the live list, which already holds containers added earlier
            // in this loop.
            if (idx == -1) {
                Container newContainer = new Container(container);

                if (newContainer.isCompatible()) {
                    containersToUpdate.add(newContainer);
                    // Added after the snapshot was taken, so the leftover pass below can never
                    // remove it.
                    unsafeAddContainer(newContainer);
                    newContainer.syncImageViewFromServerContainer(container, new Callback() {
                        @Override
                        public void onSuccess() {
                            BroadcastManager.sendBroadcast(BroadcastActions.CONTAINER_IMAGE_SYNCED_ACTION, newContainer, null);
                        }
                    });
                    shouldDeleteData = true;
                }
            }

            // Otherwise, sync the existing container from the server container
            else {
                Container oldContainer = this.getContainers().get(idx);
                if (unsyncedContainers.size() == 1)
                    unsyncedContainers.clear();
                else
                    unsyncedContainers.remove(oldContainer);

                // Counts as a change only if syncFromServerContainer reports one, but the image
                // sync below runs for every matched container.
                if (oldContainer.syncFromServerContainer(container)) {
                    containersToUpdate.add(oldContainer);
                    shouldDeleteData = true;
                }
                oldContainer.syncImageViewFromServerContainer(container, new Callback() {
                    @Override
                    public void onSuccess() {
                        BroadcastManager.sendBroadcast(BroadcastActions.CONTAINER_IMAGE_SYNCED_ACTION, oldContainer, null);
                    }
                });
            }
        }

        // Local containers the server did not return. Auto-connect is turned off and the link
        // cleared only when a device exists; then the container and its file are removed. Nothing
        // is saved here.
        for (Container container : unsyncedContainers) {
            if (container.getDevice() != null) {
                container.getDevice().setAutoConnect(false);
                container.unsafeSetLink(null);
            }
            this.unsafeRemoveContainer(container);
            deleteContainerFile(container);
            shouldDeleteData = true;
        }

        return shouldDeleteData;
    }
}

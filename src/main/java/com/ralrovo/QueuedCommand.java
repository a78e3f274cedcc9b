package com.ralrovo;

/** This class associates a command with a broadcast action*/
class QueuedCommand {
    /**
     * Characteristic UUID of the command, the action to broadcast, and the callback to notify; all
     * null until set.
     */
    public String charactUUID = null;
    public String broadcastActionName = null;
    public Callback callback = null;
}

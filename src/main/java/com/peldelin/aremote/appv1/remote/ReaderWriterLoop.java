/*
 * Runs the two socket threads of a RemoteSync, or the task that closes its socket, chosen by kind.
 * The reader takes packets until stopping is set. A packet with tag 0 is a host notification that
 * updates the owner's state and usually sends a broadcast, while a tagged packet is matched
 * against pendingRequests and handed to that request's callback. The writer drains requestQueue
 * and records each tagged request in pendingRequests before writing it. It reports write errors,
 * or an immediate Success for untagged requests. Both loops share stopping, requestQueue and
 * pendingRequests, and they change the last two while holding the owner's monitor.
 */
package com.peldelin.aremote.appv1.remote;

import com.peldelin.aremote.appv1.remote.model.AudioDeviceStatus;
import com.peldelin.aremote.appv1.remote.model.AudioVolume;
import com.peldelin.aremote.appv1.remote.model.PlayerStatus;
import com.peldelin.aremote.appv1.remote.model.StreamingService;
import com.peldelin.aremote.appv1.remote.model.Track;

import errors.ErrorType;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import logging.Logger2;

public final class ReaderWriterLoop implements Runnable {
    // 0 runs the read loop, 1 the write loop, any other value closes the socket.
    public final int kind;
    public final RemoteSync owner;

    public ReaderWriterLoop(RemoteSync owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (this.kind) {
            case 0:
                readLoop();
                return;
            case 1:
                RemoteSync remoteSync = this.owner;
                Logger2.debug("RemoteSync", "++writeThreadLoop");
                try {
                    // The writer sleeps on sendLock while the queue is empty, so a request queued
                    // before it sleeps is not left waiting. Each wake-up drains the whole queue.
                    while (!remoteSync.stopping) {
                        synchronized (remoteSync.sendLock) {
                            // The check is an if, not a loop: a wake-up with an empty queue just
                            // runs the inner loop, which finds nothing and goes back to waiting.
                            if (remoteSync.requestQueue.isEmpty()) remoteSync.sendLock.wait();
                        }
                        // When stopping was set during the wait, the loop exits without sending
                        // anything still queued.
                        if (remoteSync.stopping) {
                            break;
                        }
                        Logger2.verbose("RemoteSync", "writeThreadLoop");
                        remoteSync.requestQueue.iterator();
                        while (!remoteSync.stopping) {
                            PendingRequest req = null;
                            DataChunk requestChunk = null;
                            // The head is taken and, if tagged, registered in one block under the
                            // owner's monitor, the same monitor the reader holds when it removes a
                            // served request.
                            synchronized (remoteSync) {
                                if (remoteSync.requestQueue.size() > 0) {
                                    req = (PendingRequest) remoteSync.requestQueue.get(0);
                                }
                                if (req != null) {
                                    remoteSync.requestQueue.remove(0);
                                }
                                if (req == null) {
                                    break;
                                }
                                // In a DataChunk, startTime carries the command and endTime the
                                // tag, as the read loop logs them; tag 0 means no reply is
                                // expected.
                                requestChunk = req.chunk;
                                // Requests with a tag wait for a reply in pendingRequests.
                                if (requestChunk.endTime != 0) {
                                    // Registering before the write means a reply that arrives
                                    // quickly still finds its entry; if it were registered after
                                    // writePacket, the reader could see the reply first and find
                                    // nothing to hand it to.
                                    remoteSync.pendingRequests.put(requestChunk.endTime, new PendingRequest(requestChunk, req.callback));
                                }
                            }
                            try {
                                remoteSync.writePacket(requestChunk);
                            } catch (IOException e) {
                                // On a write error the entry is withdrawn, the callback gets
                                // ConnectionError, and the loop moves on to the next request.
                                e.printStackTrace();
                                synchronized (remoteSync) {
                                    remoteSync.pendingRequests.remove(requestChunk.endTime);
                                }
                                remoteSync.deliverError(req.callback, ErrorType.ConnectionError);
                                continue;
                            }
                            // Untagged requests have no reply to wait for, so their callback hears
                            // Success as soon as the write returns.
                            if (requestChunk.endTime == 0) {
                                remoteSync.deliverError(req.callback, ErrorType.Success);
                            }
                        }
                    }
                } catch (InterruptedException e2) {
                    // An interrupt while waiting ends the writer, and nothing here restarts it.
                    e2.printStackTrace();
                }
                Logger2.debug("RemoteSync", "--writeThreadLoop");
                return;
            default:
                // The reader starts this on its own thread after a failed read.
                this.owner.closeSocket(false);
                return;
        }
    }

    /**
     * Reads packets until stopping is set and dispatches each by its tag. Notifications and
     * callbacks run on this thread, so a slow callback delays the next read.
     */
    private void readLoop() {
        DataChunk packetRead;
        RemoteSync remoteSync = this.owner;
        Logger2.debug("RemoteSync", "++readThreadLoop");
        while (true) {
            if (remoteSync.stopping) {
                break;
            }
            Logger2.verbose("RemoteSync", "waiting for response from host");
            try {
                // Blocks in readPacket; any IOException is treated as a lost connection.
                packetRead = remoteSync.readPacket();
            } catch (IOException e) {
                e.printStackTrace();
                Logger2.debug("RemoteSync", "SOCKET DISCONNECTED!!!! => END READ THREAD");
                // Setting stopping lets both loops exit, and the socket is closed on a fresh
                // thread through kind 2. packetRead becomes null, so the loop skips to the
                // stopping check and ends.
                remoteSync.stopping = true;
                new Thread(new ReaderWriterLoop(remoteSync, 2)).start();
                packetRead = null;
            }
            if (packetRead != null) {
                Logger2.verbose("RemoteSync", "Packet read: CMD= 0x" + Long.toHexString(packetRead.startTime) + " TAG=" + packetRead.endTime);
                // Untagged packets are notifications pushed by the host.
                if (packetRead.endTime == 0) {
                    // A tag-0 packet with command 0 is skipped entirely, including the
                    // pending-request lookup.
                    if (packetRead.startTime == 0) {
                        continue;
                    }
                    Logger2.verbose("RemoteSync", "handleOneWayReply");
                    long cmd = packetRead.startTime;
                    byte[] body = packetRead.data;
                    if (body != null && body.length > 0) {
                        Logger2.verbose("RemoteSync", "<<<<\n" + new String(body));
                    }
                    // Command values in hex, as the log line prints them: 0x8011 new track, 0x8012
                    // play position, 0x8013 play status, 0x8014 play-queue reload, 0x8015 audio
                    // volume, 0x8200 streaming services, 0x8300 audio devices.
                    if (cmd == 32785) {
                        Logger2.debug("RemoteSync", "newTrackPlaying");
                        try {
                            Track t = (Track) remoteSync.parseBody(packetRead.data, Track.class);
                            // currentTrack becomes the parsed track only when it has an id. A null
                            // track, or one without an id, leaves it null, and the broadcast goes
                            // out in every case.
                            if (t == null || t.getId() != null) {
                                remoteSync.currentTrack = t;
                            } else {
                                remoteSync.currentTrack = null;
                            }
                            remoteSync.sendBroadcastAction("com.peldelin.remote.playingTrackInfo");
                        } catch (RemoteSyncParseException e2) {
                            e2.printStackTrace();
                        }
                    } else if (cmd == 32786) {
                        byte[] data = packetRead.data;
                        // Big-endian 32-bit unsigned play position.
                        if (data.length == 4) {
                            long position = ((data[2] & 255L) << 8) | ((data[0] & 255L) << 24) | ((data[1] & 255L) << 16) | (data[3] & 255L);
                            Logger2.verbose("RemoteSync", "playPosition: " + position);
                            remoteSync.timestamp = position;
                            remoteSync.sendBroadcastAction("com.peldelin.remote.playingPosition");
                        }
                    } else if (cmd == 32787) {
                        Logger2.debug("RemoteSync", "playStatus");
                        try {
                            PlayerStatus playerStatus = (PlayerStatus) remoteSync.parseBody(packetRead.data, PlayerStatus.class);
                            Logger2.debug("RemoteSync", playerStatus.toString());
                            remoteSync.playerStatus = playerStatus;
                            // A repeat-one status turns on useLoopMode, and a Stopped state clears
                            // the current track before the broadcast.
                            remoteSync.useLoopMode = playerStatus.hasRepeatOne();
                            if (playerStatus.getPlayState() == PlayerStatus.PlayState.Stopped) {
                                remoteSync.currentTrack = null;
                            }
                            remoteSync.sendBroadcastAction("com.peldelin.remote.playStatus");
                        } catch (RemoteSyncParseException e3) {
                            e3.printStackTrace();
                        }
                    } else if (cmd == 32788) {
                        Logger2.verbose("RemoteSync", "reloadPlayQueue");
                        remoteSync.sendBroadcastAction("com.peldelin.remote.reloadPlayQueue");
                    } else if (cmd == 32789) {
                        Logger2.debug("RemoteSync", "audioVolume");
                        try {
                            AudioVolume audioVolume = (AudioVolume) remoteSync.parseBody(packetRead.data, AudioVolume.class);
                            Logger2.debug("RemoteSync", audioVolume.toString());
                            remoteSync.audioVolume = audioVolume;
                            remoteSync.volume = audioVolume.getValue();
                            remoteSync.sendBroadcastAction("com.peldelin.remote.audioVolume");
                        } catch (RemoteSyncParseException e4) {
                            e4.printStackTrace();
                        }
                    } else if (cmd == 33280) {
                        Logger2.debug("RemoteSync", "streamingServicesStatus");
                        try {
                            Type type = new StreamingServicesTypeToken().getType();
                            Map<String, StreamingService> services = (Map) remoteSync.parseBodyAs(packetRead.data, type);
                            // The body is a map keyed by service id, so each service is given its
                            // key as its id before the map replaces services.
                            for (String serviceId : services.keySet()) {
                                StreamingService service = services.get(serviceId);
                                service.setServiceId(serviceId);
                            }
                            remoteSync.services = services;
                            for (String serviceId2 : services.keySet()) {
                                StreamingService service2 = (StreamingService) remoteSync.services.get(serviceId2);
                                // Each logged-in service with no items gets a featured-types
                                // request, handled by a PacketResponseHandler of kind 16 that
                                // targets that service. No broadcast is sent from this branch
                                // itself.
                                if (service2.isLoggedIn() && service2.getItems().size() == 0) {
                                    remoteSync.requestStreamingFeaturedTypes(service2, new PacketResponseHandler(remoteSync, service2, 16));
                                }
                            }
                            Logger2.debug("RemoteSync", services.toString());
                        } catch (RemoteSyncParseException e5) {
                            e5.printStackTrace();
                        }
                    } else if (cmd == 33536) {
                        Logger2.debug("RemoteSync", "connectedAudioDevicesStatus");
                        try {
                            AudioDeviceStatus audioDeviceStatus = (AudioDeviceStatus) remoteSync.parseBody(packetRead.data, AudioDeviceStatus.class);
                            remoteSync.audioDeviceStatus = audioDeviceStatus;
                            Logger2.debug("RemoteSync", audioDeviceStatus.toString());
                            remoteSync.sendBroadcastAction("com.peldelin.remote.audioDevicesStatus");
                        } catch (RemoteSyncParseException e6) {
                            e6.printStackTrace();
                        }
                    }
                }
                // This lookup runs for every packet that was not skipped. The writer registers
                // only nonzero tags, so a notification with tag 0 finds none of the writer's
                // entries.
                PendingRequest pendingRequest = remoteSync.pendingRequests.get(packetRead.endTime);
                if (pendingRequest != null) {
                    Logger2.verbose("RemoteSync", "processsRequest");
                    // A missing body is reported as InvalidFormatError, and the entry is removed
                    // only after the callback returns.
                    pendingRequest.callback.onBytes(packetRead.data != null ? ErrorType.Success : ErrorType.InvalidFormatError, packetRead.data);
                    synchronized (remoteSync) {
                        remoteSync.pendingRequests.remove(pendingRequest.chunk.endTime);
                        Logger2.verbose("RemoteSync", "flushReceiveRequestBeforeTag: " + pendingRequest.chunk.endTime);
                    }
                }
            }
        }
        Logger2.debug("RemoteSync", "--readThreadLoop");
    }
}

/*
 * Keeps the client side of a framed TCP link to a remote music server and turns app requests into
 * JSON commands sent over it. Each request method builds a JSON body, encodes it as UTF-8 and
 * hands it to sendCommand, which gives it a tag (unless the command id has bit 0x8000 set) and
 * queues it for the sending thread. startThreads installs the socket streams and starts two
 * ReaderWriterLoop threads, while writePacket and readPacket encode and decode the 16-byte header
 * framing. connectToServer must run first because it creates the request queue and the
 * pending-request map. closeSocket and stopReadWriteThreads tear the link down and fail every
 * outstanding request with UnknownError.
 */
package com.peldelin.aremote.appv1.remote;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import app.connect.Preferences;
import app.ui.DelayedTask;
import app.ui.MultiResultCallback;
import ui.menu.AlbumsResponseTask;

import com.peldelin.aremote.appv1.remote.model.AlbumsResponse;
import com.peldelin.aremote.appv1.remote.model.AudioDeviceStatus;
import com.peldelin.aremote.appv1.remote.model.AudioVolume;
import com.peldelin.aremote.appv1.remote.model.FilterCriteria;
import com.peldelin.aremote.appv1.remote.model.FilterCriteriaValue;
import com.peldelin.aremote.appv1.remote.model.ObjectType;
import com.peldelin.aremote.appv1.remote.model.PlayerStatus;
import com.peldelin.aremote.appv1.remote.model.StreamingService;
import com.peldelin.aremote.appv1.remote.model.Track;
import com.peldelin.aremote.appv1.remote.model.TrackColumnFilter;
import com.peldelin.aremote.appv1.remote.model.predicate.Predicate;
import com.peldelin.aremote.appv1.remote.model.predicate.PredicateExpression;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import errors.ErrorType;
import logging.Logger2;
import unnamed.StringUtils;
import theme.ThemeUtils;

/**
 * State is kept in public fields; requestQueue is touched only under this object's monitor, and
 * pendingRequests is a ConcurrentHashMap.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class RemoteSync {

    // Starts at 1. This class sets it back to 1 when the stream hits end of input or when
    // closeSocket runs with notification, and sets it to 4 when connectToServer gets no server id.
    public int connectionState = 1;

    // Broadcast action sent when sendCommand finds the output stream gone, and when closeSocket
    // runs with doNotNotify false.
    public static final String NotificationConnectionLost = "com.peldelin.remote.connectionLost";

    // The application context rather than the one passed in, so holding it here does not keep an
    // Activity alive.
    public final Context appContext;

    // Per-install id: read from shared preferences, or generated once by the constructor and
    // saved.
    public final String deviceUuid;

    public final String deviceName;

    // Handler on the main looper. Album responses and errors are posted to it, except the
    // closed-socket failure in sendCommand, which calls back on the caller's thread.
    public final Handler mainHandler;
    // Built once in the constructor and shared by serializeToJson and the three parse methods.
    public final Gson gson;

    public RemoteSync(Context context) {
        appContext = context.getApplicationContext();

        // Remote UUID
        String uuid = Preferences.instance.sharedPreferences.getString("KEY_DEVICE_UUID", null);
        // First run: with no stored id, a random UUID is made and saved with commit, which writes
        // synchronously, so later constructions read the same value back.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = Preferences.instance.sharedPreferences.edit();
            editor.putString("KEY_DEVICE_UUID", uuid);
            editor.commit();
        }
        deviceUuid = uuid;
        deviceName = "Android device";

        mainHandler = new Handler(context.getMainLooper());

        GsonBuilder gsonBuilder = new GsonBuilder();
        // PredicateExpression, Predicate and TrackColumnFilter each get a serializer and a
        // deserializer registered as separate adapters, one for writing and one for reading.
        gsonBuilder.registerTypeAdapter(PredicateExpression.class, new PredicateExpression.PredicateExpressionSerializer());
        gsonBuilder.registerTypeAdapter(Predicate.class, new Predicate.PredicateSerializer());
        gsonBuilder.registerTypeAdapter(Predicate.class, new Predicate.PredicateDeserializer());
        gsonBuilder.registerTypeAdapter(PredicateExpression.class, new PredicateExpression.PredicateExpressionDeserializer());
        gsonBuilder.registerTypeAdapter(TrackColumnFilter.class, new TrackColumnFilter.TrackColumnFilterSerializer());
        gsonBuilder.registerTypeAdapter(TrackColumnFilter.class, new TrackColumnFilter.TrackColumnFilterDeserializer());
        gson = gsonBuilder.create();

        // Defaults used until the server reports anything: a stopped player and a zeroed volume
        // object.
        playerStatus = new PlayerStatus(PlayerStatus.PlayState.Stopped, false, false);
        audioVolume = new AudioVolume(false, 0, 0, false);

        volume = 0;
        useLoopMode = false;
    }

    // Wraps the callback, error and response in an AlbumsResponseTask and posts it to the main
    // thread. connectToServer uses it with a null response to report a missing server id.
    public final void postAlbumsResponse(final ResultCallback callback, final ErrorType error, final AlbumsResponse response) {
        mainHandler.post(new AlbumsResponseTask(this, callback, error, response, 2));
    }

    public static boolean isLocalDbUrl(String urlString) {
        return (urlString == null) || urlString.startsWith("localdb://");
    }

    // For any error other than Success, posts a task carrying the callback and error to the main
    // thread and returns true. On Success it posts nothing and returns false, so the caller can
    // stop at the first failure.
    public static boolean postIfFailed(RemoteSync remoteSync, final ErrorType error, final ResultCallback callback) {
        if (error != ErrorType.Success) {
            remoteSync.mainHandler.post(new android.support.v4.media.f_2(remoteSync, callback, error, 17));
            return true;
        }
        return false;
    }

    // Writes straight into a JsonTreeWriter, so the result is a JsonElement tree rather than text,
    // typed by the object's runtime class. A null object gives Java null, which JsonObject.add
    // stores as JSON null.
    public final JsonElement serializeToJson(Object object) {
        if (object == null) {
            return null;
        }
        Gson gson = this.gson;
        Class type = object.getClass();
        JsonTreeWriter jsonWriter = new JsonTreeWriter();
        gson.toJson(object, type, jsonWriter);
        return jsonWriter.get();
    }

    /** serializeToJson of a list (a JSON array) under the name the v1 playlist editor calls. */
    public final JsonElement toJsonArray(List<?> list) {
        return serializeToJson(list);
    }

    /** serializeToJson under the name the v1 filter editor calls. */
    public final JsonElement toJson(Object object) {
        return serializeToJson(object);
    }

    // A null body gives null. Gson parse errors come back as the checked
    // RemoteSyncParseException. The logged body and the reader both use the platform default
    // charset.
    public static JsonObject parseResponse(RemoteSync remoteSync, byte[] body) throws RemoteSyncParseException {
        if (body != null) {
            // Logs the whole reply body at debug level before parsing it.
            Logger2.debug("RemoteSync", "<<<<\n" + new String(body));
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(new ByteArrayInputStream(body));
                Gson gson = remoteSync.gson;
                Object object = gson.fromJson(inputStreamReader, JsonObject.class);
                // Primitives.wrap leaves JsonObject unchanged, so this is a checked cast of the
                // parsed value.
                return (JsonObject) com.google.gson.internal.Primitives.wrap(JsonObject.class).cast(object);
            } catch (JsonParseException jpe) {
                throw new RemoteSyncParseException(jpe.getMessage());
            }
        }
        return null;
    }

    // Parses into the given class. Primitives.wrap turns a primitive class into its box before the
    // cast, so int.class is checked as Integer and a parsed 5 comes back as Integer 5. A null body
    // logs NULL and returns null, and Gson errors become RemoteSyncParseException.
    public final Object parseBody(byte[] body, Class tClass) throws RemoteSyncParseException {
        if (body != null) {
            Logger2.debug("RemoteSync", "<<<<\n" + new String(body));
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(new ByteArrayInputStream(body));
                Object object = gson.fromJson(inputStreamReader, tClass);
                return com.google.gson.internal.Primitives.wrap(tClass).cast(object);
            } catch (JsonParseException jpe) {
                throw new RemoteSyncParseException(jpe.getMessage());
            }
        }
        Logger2.debug("RemoteSync", "<<<<\nNULL");
        return null;
    }

    // Same as parseBody, but takes a full Type such as a parameterized list type and returns the
    // parsed value without a cast, leaving that to the caller.
    public final Object parseBodyAs(byte[] body, Type type) throws RemoteSyncParseException {
        if (body != null) {
            Logger2.debug("RemoteSync", "<<<<\n" + new String(body));
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(new ByteArrayInputStream(body));
                Object object = gson.fromJson(inputStreamReader, type);
                return object;
            } catch (JsonParseException jpe) {
                throw new RemoteSyncParseException(jpe.getMessage());
            }
        }
        Logger2.debug("RemoteSync", "<<<<\nNULL");
        return null;
    }

    //----------------------------------------------------------------------------------------------
    // Socket implementation
    //----------------------------------------------------------------------------------------------

    public boolean connected;

    // Server version numbers; getServerVersion formats only arrays of length 2 or 3.
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    public int[] serverVersion;

    // Replaced by startThreads, which cancels any old timer first; cancelled by
    // stopReadWriteThreads.
    public Timer keepAliveTimer;

    // Set by stopReadWriteThreads and by readPacket at end of stream; cleared by startThreads
    // before the new threads start.
    public boolean stopping;

    // Threads running ReaderWriterLoop in modes 0 and 1. A null readThread tells
    // stopReadWriteThreads that nothing was started.
    @SuppressWarnings("FieldCanBeLocal")
    public Thread readThread;
    @SuppressWarnings("FieldCanBeLocal")
    public Thread writeThread;

    // Requests built by sendCommand and not yet sent, as flushRequestStack logs them. It is
    // replaced with a new empty list only by connectToServer.
    public ArrayList<PendingRequest> requestQueue;

    // Requests keyed by their header tag. Being a ConcurrentHashMap, it allows flushRequestStack
    // to remove entries while iterating its key set.
    public ConcurrentHashMap<Long, PendingRequest> pendingRequests;

    // Sends an implicit broadcast carrying only the action. FLAG_INCLUDE_STOPPED_PACKAGES lets
    // receivers in apps that are in the stopped state get it too.
    public final void sendBroadcastAction(String action) {
        final Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setAction(action);
        appContext.sendBroadcast(intent);
    }

    /** sendBroadcastAction under the name the v1 rating dialog calls. */
    public final void sendAction(String action) {
        sendBroadcastAction(action);
    }

    // Last tag handed out by sendCommand. It starts at 0, so the first tagged command gets tag 1.
    @SuppressWarnings("FieldCanBeLocal")
    public long tagCounter;

    // Monitor used only to wake the sending side. notifySendThread notifies on it after a request
    // is queued, and stopReadWriteThreads does so during shutdown.
    public final Object sendLock = new Object();

    // notify wakes at most one thread waiting on sendLock and has no effect if none is waiting.
    // The lock must be held to call it, hence the synchronized block.
    public final void notifySendThread() {
        Logger2.info("RemoteSync", "executeSendThread");
        synchronized (sendLock) {
            sendLock.notify();
        }
    }

    // When the output stream is null, it fails at once: the callback gets ConnectionError on the
    // caller's thread, not posted, and the lost-connection broadcast goes out. Otherwise the
    // command becomes a DataChunk, is added to requestQueue under the monitor, and the sending
    // side is woken. requestQueue exists only after connectToServer has run.
    public final void sendCommand(int commandId, byte[] data, BytesCallback callback) {
        if (socketOutput == null) {
            Logger2.error("RemoteSync", "sending command on closed socket !!!");
            callback.onBytes(ErrorType.ConnectionError, null);
            sendBroadcastAction(NotificationConnectionLost);
            return;
        }
        DataChunk chunk = new DataChunk();

        // startTime carries the command id and endTime the tag; writePacket and readPacket read
        // these two fields the same way.
        chunk.startTime = commandId;
        // Example: 32784 is 0x8010, so it has the bit and gets tag 0. 258 is 0x102, so it takes
        // the next counter value.
        if ((commandId & 0x8000) == 0x8000) { // commands with bit 0x8000 set carry no tag
            chunk.endTime = 0;
        } else {
            // Past Long.MAX_VALUE the increment wraps to a negative value, which is reset to 0 and
            // then to 1. A tagged command therefore never gets tag 0.
            tagCounter++;
            if (tagCounter < 0) tagCounter = 0;
            if (tagCounter == 0) tagCounter = 1;
            chunk.endTime = tagCounter;
        }
        if (data != null) {
            chunk.data = data;
        }

        // Adding under this object's monitor matches flushRequestStack and connectToServer, which
        // take the same lock.
        synchronized (this) {
            requestQueue.add(new PendingRequest(chunk, callback));
        }
        // The request is queued before the notify, so anything woken on sendLock already finds the
        // new entry.
        notifySendThread();
    }

    /** sendCommand under the name some v1 requests call. */
    public final void sendRequest(int commandId, byte[] data, BytesCallback callback) {
        sendCommand(commandId, data, callback);
    }

    /** sendCommand under the name some v1 requests call. */
    public final void send(int commandId, byte[] data, BytesCallback callback) {
        sendCommand(commandId, data, callback);
    }

    // Header: command id, tag, payload length, then the command id again, each as 4 big-endian bytes
    public final void writePacket(DataChunk packet) throws IOException {
        // Does nothing when the stream is gone. Example: command 258 with tag 5 and a 40-byte body
        // gives 00 00 01 02, 00 00 00 05, 00 00 00 28, 00 00 01 02, then the 40 bytes.
        if (socketOutput == null) return;
        byte[] header = new byte[16];
        long startTime = packet.startTime;
        long endTime = packet.endTime;
        long dataLen = packet.data != null ? packet.data.length : 0;
        // Each mask keeps one of the low four bytes, so only the low 32 bits of each value go on
        // the wire, most significant byte first.
        header[0] = (byte) ((startTime & (long) 0xFF000000) >> 24);
        header[1] = (byte) ((startTime & (long) 0x00FF0000) >> 16);
        header[2] = (byte) ((startTime & (long) 0x0000FF00) >> 8);
        header[3] = (byte) (startTime & (long) 0x000000FF);
        header[4] = (byte) ((endTime & (long) 0xFF000000) >> 24);
        header[5] = (byte) ((endTime & (long) 0x00FF0000) >> 16);
        header[6] = (byte) ((endTime & (long) 0x0000FF00) >> 8);
        header[7] = (byte) (endTime & (long) 0x000000FF);
        header[8] = (byte) ((dataLen & (long) 0xFF000000) >> 24);
        header[9] = (byte) ((dataLen & (long) 0x00FF0000) >> 16);
        header[10] = (byte) ((dataLen & (long) 0x0000FF00) >> 8);
        header[11] = (byte) (dataLen & (long) 0x000000FF);
        header[12] = (byte) ((startTime & (long) 0xFF000000) >> 24);
        header[13] = (byte) ((startTime & (long) 0x00FF0000) >> 16);
        header[14] = (byte) ((startTime & (long) 0x0000FF00) >> 8);
        header[15] = (byte) ((startTime & (long) 0x000000FF));

        socketOutput.write(header);
        // The body follows the header only when non-empty; a zero length in the header means
        // readPacket reads no body.
        if (packet.data != null && packet.data.length > 0) {
            socketOutput.write(packet.data);
        }
    }

    // Returns null when the two copies of the command id differ or when the length does not fit an
    // int. At end of stream it sets stopping, resets connectionState to 1 and throws IOException.
    // The header wait has no timeout, but each body read times out after 10 seconds.
    public final DataChunk readPacket() throws IOException {
        DataChunk packet;

        Logger2.verbose("RemoteSync", "processStreamInput...");

        byte[] header = new byte[16];
        int pos, len;

        // 0 disables the read timeout, so waiting for the next header can block for as long as the
        // server stays quiet.
        socket.setSoTimeout(0);
        pos = 0;
        // One read may return fewer than 16 bytes, so the loop keeps filling the rest of the
        // header until it has all 16 or hits end of stream. Example: 10 bytes arrive first, then a
        // read asks for the remaining 6.
        len = socketInput.read(header);
        while (len > 0 && len < 16) {
            int more = socketInput.read(header, len, 16 - len);
            if (more == -1) {
                len = -1;
                break;
            }
            len += more;
        }
        if (len == -1) {
            // EOF reached
            stopping = true;
            connectionState = 1;
            throw new IOException("Socket closed!");
        }
        else if (len < 16) {
            Logger2.warn("RemoteSync", "flushInputStream");
        }

        packet = new DataChunk();

        long startTime = 0, endTime = 0, dataLen = 0;
        // Each byte is masked with 0xFF before shifting, so a byte of 0x80 adds 128 instead of a
        // sign-extended negative value.
        if (len == 16) {
            startTime = ((long) (header[0] & 0xFF)) << 24;
            startTime |= ((long) (header[1] & 0xFF)) << 16;
            startTime |= ((long) (header[2] & 0xFF)) << 8;
            startTime |= ((long) (header[3] & 0xFF));

            endTime = ((long) (header[4] & 0xFF)) << 24;
            endTime |= ((long) (header[5] & 0xFF)) << 16;
            endTime |= ((long) (header[6] & 0xFF)) << 8;
            endTime |= ((long) (header[7] & 0xFF));

            dataLen = ((long) (header[8] & 0xFF)) << 24;
            dataLen |= ((long) (header[9] & 0xFF)) << 16;
            dataLen |= ((long) (header[10] & 0xFF)) << 8;
            dataLen |= ((long) (header[11] & 0xFF));

            packet.startTime = startTime;
            packet.endTime = endTime;

            // The last 4 header bytes repeat the command id
            long startTime2 = ((long) (header[12] & 0xFF)) << 24;
            startTime2 |= ((long) (header[13] & 0xFF)) << 16;
            startTime2 |= ((long) (header[14] & 0xFF)) << 8;
            startTime2 |= ((long) (header[15] & 0xFF));

            // If the first and last four bytes disagree, the header is treated as bad: the packet
            // is dropped and null returned.
            if (startTime != startTime2) {
                Logger2.error("RemoteSync", "Invalid packet header !!");
                Logger2.warn("RemoteSync", "flushInputStream");
                return null;
            }
            Logger2.verbose("RemoteSync", "Received: TAG: " + endTime + " CMD= 0x" + Long.toHexString(startTime));
        }

        // The length is an unsigned 32-bit value of up to 4294967295. Any value above
        // Integer.MAX_VALUE (2147483647), that is with the top bit set, cannot size a Java array,
        // so the packet gives null.
        if (dataLen > Integer.MAX_VALUE) {
            Logger2.error("RemoteSync", "Invalid length received :" + dataLen);
            Logger2.warn("RemoteSync", "flushInputStream");
            return null;
        }

        if (dataLen > 0) {
            // The body is read in pieces of at most 64 KiB. Example: a length of 100000 uses a
            // 65536-byte buffer, asking first for up to 65536 bytes and then for up to the
            // remaining 34464.
            int chunkSize = (int) Math.min(dataLen, 65536);
            ByteArrayOutputStream data = new ByteArrayOutputStream(chunkSize);
            byte[] buffer = new byte[chunkSize];
            try {
                // From here each blocking read gives up after 10 seconds with
                // SocketTimeoutException.
                socket.setSoTimeout(10000);
                pos = 0;
                len = 0;
                while (pos < dataLen) {
                    len = socketInput.read(buffer, 0, (int) Math.min(buffer.length, dataLen - pos));
                    if (len == -1) {
                        // EOF reached
                        stopping = true;
                        connectionState = 1;
                        throw new IOException("Socket closed!");
                    }
                    data.write(buffer, 0, len);
                    pos += len;
                    Logger2.verbose("RemoteSync", "read bytes len : " + len);
                }
            } catch (SocketTimeoutException e) {
                Logger2.warn("RemoteSync", "flushInputStream");
                return packet;
            }
            if (pos != dataLen) {
                Logger2.error("RemoteSync", "Invalid length received :" + pos + " / " + dataLen);
                Logger2.warn("RemoteSync", "flushInputStream");
                return packet;
            }
            packet.data = data.toByteArray();
        } else {
            Logger2.debug("RemoteSync", ">>> EMTPY");
        }
        return packet;
    }

    // Fails every queued and every pending request with UnknownError, each posted to the main
    // thread through deliverError, and empties both collections. It runs under this object's
    // monitor, so sendCommand cannot add to the queue meanwhile.
    public final void flushRequestStack() {
        Logger2.warn("RemoteSync", "flushRequestStack: ");
        synchronized (this) {
            if (requestQueue.size() > 0) {
                Iterator<PendingRequest> iterator = requestQueue.iterator();
                while (iterator.hasNext()) {
                    PendingRequest request = iterator.next();
                    // Removing through the iterator drops entries from the ArrayList mid-loop
                    // without a ConcurrentModificationException.
                    iterator.remove();
                    deliverError(request.callback, ErrorType.UnknownError);
                    Logger2.warn("RemoteSync", "cancelling tag to send " + request.chunk.endTime);
                }
            }
            if (pendingRequests.size() > 0) {
                for (long tag : pendingRequests.keySet()) {
                    PendingRequest request = pendingRequests.get(tag);
                    pendingRequests.remove(tag);
                    deliverError(request.callback, ErrorType.UnknownError);
                    Logger2.warn("RemoteSync", "cancelling tag waiting: " + tag);
                }
            }
        }
    }

    // Order matters. The socket is closed first, so a read blocked on it throws; then the reader
    // thread is joined. Only then is sendLock notified and the writer thread joined, and finally
    // outstanding requests are failed. If no reader thread was ever started it returns at once.
    public final void stopReadWriteThreads() {
        Logger2.debug("RemoteSync", "++stopReadWriteThreads");
        if (readThread == null) {
            Logger2.debug("RemoteSync", "--stopReadWriteThreads");
            return;
        }

        stopping = true;
        // startThreads sets keepAliveTimer before readThread, so the timer exists whenever
        // readThread does.
        keepAliveTimer.cancel();

        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            readThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger2.info("RemoteSync", "Read thread stopped");
        notifySendThread();
        try {
            writeThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger2.info("RemoteSync", "Write thread stopped");
        flushRequestStack();
        Logger2.debug("RemoteSync", "--stopReadWriteThreads");
    }

    // Stops any running threads first, then sets the socket and both stream fields before either
    // new thread starts. The reader runs ReaderWriterLoop mode 0 and the writer mode 1. An
    // IOException from getting the streams is rethrown unchecked through sneakyThrow.
    public static void startThreads(RemoteSync remoteSync, Socket socket) {
        try {
            remoteSync.stopReadWriteThreads();
            Logger2.debug("RemoteSync", "startReadThread");
            remoteSync.stopping = false;
            if (remoteSync.keepAliveTimer != null) {
                remoteSync.keepAliveTimer.cancel();
            }
            remoteSync.keepAliveTimer = new Timer();
            // The first DelayedTask runs after 5000 ms, then again every 5000 ms at a fixed rate.
            remoteSync.keepAliveTimer.scheduleAtFixedRate(new DelayedTask(2, remoteSync), 5000, 5000);
            remoteSync.socket = socket;
            remoteSync.socketOutput = new DataOutputStream(remoteSync.socket.getOutputStream());
            remoteSync.socketInput = new DataInputStream(remoteSync.socket.getInputStream());
            remoteSync.readThread = new Thread(new ReaderWriterLoop(remoteSync, 0));
            remoteSync.readThread.start();

            remoteSync.writeThread = new Thread(new ReaderWriterLoop(remoteSync, 1));
            remoteSync.writeThread.start();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Holds the RemoteSync monitor throughout, the same lock sendCommand and flushRequestStack
    // use. closeSocket(true) tears down any old link without changing connectionState or
    // broadcasting. A null server id goes to the callback as UnknownError with state 4. Otherwise
    // a ConnectTask thread is started, so the method returns before the connection exists.
    public static void connectToServer(RemoteSync remoteSync, String serverUUID, int port, MultiResultCallback callback) {
        synchronized (remoteSync) {
            Logger2.debug("RemoteSync", "connectToServerInternal:" + serverUUID);
            remoteSync.closeSocket(true);
            if (serverUUID == null) {
                Logger2.error("RemoteSync", "connectToServerInternal: Invalid parameters");
                remoteSync.postAlbumsResponse(callback, ErrorType.UnknownError, null);
                remoteSync.connectionState = 4;
                return;
            }
            // These collections are created only here, so sendCommand and flushRequestStack depend
            // on this having run at least once.
            remoteSync.pendingRequests = new ConcurrentHashMap<Long, PendingRequest>();
            remoteSync.requestQueue = new ArrayList<PendingRequest>();
            remoteSync.socket = null;
            remoteSync.socketInput = null;
            remoteSync.socketOutput = null;
            new Thread(new ConnectTask(remoteSync, serverUUID, port, callback, 1)).start();
        }
    }

    // Chooses how setPlaybackLoopMode sends repeat: a three-way LoopMode command when true, an
    // on/off Repeat command when false.
    public boolean useLoopMode = false;

    // Socket.isConnected stays true after close, so isClosed is checked as well. The result is
    // true only for a socket that connected and is still open.
    public final boolean isConnected() {
        return (socket != null) && socket.isConnected() && !socket.isClosed();
    }

    public PlayerStatus playerStatus;

    public AudioVolume audioVolume;
    public AudioDeviceStatus audioDeviceStatus;

    public Track currentTrack;
    // Last value passed to setAudioVolume, stored before the command is sent.
    public double volume;
    public long timestamp;
    // Server version as major.minor or major.minor.patch
    public final String getServerVersion() {
        // Example: {2, 1} gives "2.1" and {2, 1, 3} gives "2.1.3"; a null array or any other
        // length gives null.
        if (serverVersion == null) return null;
        if (serverVersion.length == 2) return serverVersion[0] + "." + serverVersion[1];
        if (serverVersion.length == 3) return serverVersion[0] + "." + serverVersion[1] + "." + serverVersion[2];
        return null;
    }

    /**
     * The connected server's version, as the v1 login passes it on to its listener
     * (getServerVersion under the name the login reply calls).
     */
    public final String getAccount() {
        return getServerVersion();
    }

    //----------------------------------------------------------------------------------------------
    // Streaming services
    //----------------------------------------------------------------------------------------------
    public Map services;

    // Collects the StreamingService values whose isLoggedIn is true. closeSocket sets services to
    // null, and a null map gives an empty list.
    public final ArrayList getLoggedInServices() {
        ArrayList<StreamingService> arrayList = new ArrayList<StreamingService>();
        if (services != null) {
            for (String id : (Set<String>) services.keySet()) {
                StreamingService settings = (StreamingService)services.get(id);
                if (settings.isLoggedIn()) {
                    arrayList.add(settings);
                }
            }
        }
        return arrayList;
    }

    // Posts a task carrying the callback and error to the main thread instead of calling back on
    // the current thread.
    public final void deliverError(final BytesCallback callback, ErrorType error) {
        mainHandler.post(new android.support.v4.media.f_2(this, callback, error, 6));
    }

    /** deliverError under the name the request timeout calls. */
    public final void notifyResult(final BytesCallback callback, ErrorType error) {
        deliverError(callback, error);
    }

    // Set by startThreads and nulled by connectToServer and closeSocket. sendCommand tests
    // socketOutput to decide whether the link can still take commands.
    public DataInputStream socketInput = null;
    public DataOutputStream socketOutput = null;
    public Socket socket = null;

    // With doNotNotify true it tears down quietly, as connectToServer does before reconnecting.
    // With false it also resets connectionState to 1 and broadcasts the lost-connection action at
    // the end. Streams are nulled before the threads stop, so commands sent meanwhile fail at once
    // in sendCommand.
    public final void closeSocket(boolean doNotNotify) {
        Logger2.debug("RemoteSync", "closeSocket");
        connected = false;
        if (!doNotNotify) {
            connectionState = 1;
        }

        // Closing the socket also closes its streams and makes reads blocked on it throw.
        if (socket != null){
            try {
                socket.close();
                socketInput = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (socketInput != null) {
            try {
                socketInput.close();
                socketInput = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (socketOutput != null) {
            try {
                socketOutput.close();
                socketOutput = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The socket reference is still set, so stopReadWriteThreads closes it again before
        // joining; closing an already closed Socket has no effect.
        stopReadWriteThreads();

        Logger2.debug("RemoteSync", "clearValuesOnDisconnect");
        services = null;
        currentTrack = null;
        if (!doNotNotify) {
            sendBroadcastAction(NotificationConnectionLost);
        }
    }

    // Requests one page of albums with command 258, which is tagged. A null filter or null
    // criteria become JSON null. Example: no filter, offset 0, limit 50 gives
    // {"PlaylistID":id,"Predicate":null,"SortCriteria":null,"Subtitle":"AlbumArtist","Group":false,"Offset":0,"Limit":50}.
    public final void requestAlbumsList(String albumId, Predicate filter, ArrayList criteria, int offset, int limit, final ResultCallback callback) {
        Logger2.debug("RemoteSync", "requestAlbumsList: ");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PlaylistID", albumId);
        jsonObject.add("Predicate", this.serializeToJson(filter));
        jsonObject.add("SortCriteria", this.serializeToJson(criteria));
        jsonObject.addProperty("Subtitle", "AlbumArtist");
        jsonObject.addProperty("Group", Boolean.FALSE);
        jsonObject.addProperty("Offset", offset);
        jsonObject.addProperty("Limit", limit);
        final String jsonString = jsonObject.toString();
        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");

        // Every request in this class sends its JSON text as UTF-8 bytes.
        sendCommand(258, jsonString.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(this, callback, 9));
    }

    // Pages are fixed at 50 tracks starting at offset, and DeepEnumeration is always false.
    // Command 263, tagged.
    public final void requestTracksInPlaylist(String playlistId, Predicate filter, ArrayList criteria, int offset, final ResultCallback callback) {
        Logger2.debug("RemoteSync", "requestTracksInPlaylist: ");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PlaylistID", playlistId);
        jsonObject.add("Predicate", this.serializeToJson(filter));
        jsonObject.add("SortCriteria", this.serializeToJson(criteria));
        jsonObject.addProperty("DeepEnumeration", Boolean.FALSE);
        jsonObject.addProperty("From", offset);
        jsonObject.addProperty("Length", 50);
        final String jsonString = jsonObject.toString();
        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");

        sendCommand(263, jsonString.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(this, callback, 12));
    }

    // A null folder id is sent as an empty string. Command 262.
    public final void requestPlaylistsInFolder(String str, final ResultCallback callback) {
        Logger2.debug("RemoteSync", "requestPlaylistsInFolder: ");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("FolderID", str == null ? "" : str);
        final String jsonString = jsonObject.toString();
        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");

        sendCommand(262, jsonString.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(this, callback, 0));
    }

    // Queues the tracks of a playlist or album. Predicate is always JSON null, and a null position
    // gives "FirstTrackIndex":null. queueAddMode must be non-null, because a switch on a null enum
    // throws NullPointerException. Command 32786 is 0x8012, so it goes untagged.
    public final void addTracksToPlayQueue(String albumId, String artistId, List criteria, QueueAddMode queueAddMode, Long position, final ResultCallback callback) {
        String obj = "null";
        Logger2.debug("RemoteSync", new StringBuilder("addTracksToPlayQueue: ").append(position != null ? position : obj).toString());

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PlaylistID", albumId);
        jsonObject.addProperty("AlbumID", artistId);
        jsonObject.add("Predicate", serializeToJson(null));
        jsonObject.add("SortCriteria", serializeToJson(criteria));

        // replace sets ReplaceQueue to true; addToEnd sets it to false; playNext sets it to false
        // and adds PlayNext true.
        switch (queueAddMode) {
            case replace:
                jsonObject.addProperty("ReplaceQueue", Boolean.TRUE);
                break;
            case addToEnd:
                jsonObject.addProperty("ReplaceQueue", Boolean.FALSE);
                break;
            case playNext:
                jsonObject.addProperty("ReplaceQueue", Boolean.FALSE);
                jsonObject.addProperty("PlayNext", Boolean.TRUE);
                break;
        }
        jsonObject.addProperty("FirstTrackIndex", position);
        final String jsonString = jsonObject.toString();
        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");

        sendCommand(32786, jsonString.getBytes(StandardCharsets.UTF_8), new PacketResponseHandler(this, callback, 2));
    }

    /** addTracksToPlayQueue under the name the v1 context menus call. */
    public final void enqueue(String albumId, String artistId, List criteria, QueueAddMode queueAddMode, Long position, final ResultCallback callback) {
        addTracksToPlayQueue(albumId, artistId, criteria, queueAddMode, position, callback);
    }

    /** addTracksToPlayQueue under the name the v1 main screen calls to play a playlist from a track. */
    public final void playPlaylistTracks(String albumId, String artistId, List criteria, QueueAddMode queueAddMode, Long position, final ResultCallback callback) {
        addTracksToPlayQueue(albumId, artistId, criteria, queueAddMode, position, callback);
    }

    /** addArrayOfTracksToPlayQueue under the name the v1 main screen calls to play a list of tracks. */
    public final void playTracks(List<String> trackIds, QueueAddMode queueAddMode, Long newPlayPosition, final ResultCallback callback) {
        addArrayOfTracksToPlayQueue(trackIds, queueAddMode, newPlayPosition, callback);
    }

    // Example: tracks ["a","b"] with addToEnd and no position give
    // {"Tracks":["a","b"],"Target":"AddToEnd"}; NewPlayPosition appears only when given. Command
    // 32789, untagged.
    public final void addArrayOfTracksToPlayQueue(List<String> trackIds, QueueAddMode queueAddMode, Long newPlayPosition, final ResultCallback callback) {
        Logger2.debug("RemoteSync", "addArrayOfTracksToPlayQueue: ");

        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (String objectId : trackIds) {
            jsonArray.add(objectId);
        }
        jsonObject.add("Tracks", jsonArray);
        String target = null;
        switch (queueAddMode) {
            case replace:
                target = "Replace";
                break;
            case addToEnd:
                target = "AddToEnd";
                break;
            case playNext:
                target = "PlayNext";
                break;
        }
        jsonObject.addProperty("Target", target);
        if (newPlayPosition != null) {
            jsonObject.addProperty("NewPlayPosition", newPlayPosition);
        }
        final String jsonString = jsonObject.toString();
        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");

        this.sendCommand(32789, jsonString.getBytes(StandardCharsets.UTF_8), new PacketResponseHandler(this, callback, 5));
    }

    /** addArrayOfTracksToPlayQueue under the name the v1 dialogs call. */
    public final void queueTracks(List<String> trackIds, QueueAddMode queueAddMode, Long newPlayPosition, final ResultCallback callback) {
        addArrayOfTracksToPlayQueue(trackIds, queueAddMode, newPlayPosition, callback);
    }

    // Null Integer options are left out of the JSON rather than sent as null, so only the supplied
    // settings appear. Command 33537 is 0x8301, untagged.
    public final void setPreferredAudioDevice(final String uid, String modelId, String name, int type, Integer dopSupport, Integer enableMQA, Integer maxPCM, Integer maxDSD, Integer maxPCMDepth, final ResultCallback callback) {
        Logger2.debug("RemoteSync", "setPreferredAudioDevice: ");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("UID", uid);
        jsonObject.addProperty("ModelID", modelId);
        jsonObject.addProperty("Name", name);
        jsonObject.addProperty("Type", type);
        if (dopSupport != null) {
            jsonObject.addProperty("DopLevel", dopSupport);
        }
        if (enableMQA != null) {
            jsonObject.addProperty("OverrideMQA", enableMQA);
        }
        if (maxPCM != null) {
            jsonObject.addProperty("UPnPMaxPCM", maxPCM);
        }
        if (maxDSD != null) {
            jsonObject.addProperty("UPnPMaxDSD", maxDSD);
        }
        if (maxPCMDepth != null) {
            jsonObject.addProperty("UPnPMaxBitdepth", maxPCMDepth);
        }
        final String jsonString = jsonObject.toString();
        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");

        sendCommand(33537, jsonString.getBytes(StandardCharsets.UTF_8), new PacketResponseHandler(this, callback, 8));
    }

    /** setPreferredAudioDevice under the name the v1 audio settings call. */
    public final void updateAudioDevice(final String uid, String modelId, String name, int type, Integer dopSupport, Integer enableMQA, Integer maxPCM, Integer maxDSD, Integer maxPCMDepth, final ResultCallback callback) {
        setPreferredAudioDevice(uid, modelId, name, type, dopSupport, enableMQA, maxPCM, maxDSD, maxPCMDepth, callback);
    }

    // The body is a bare JSON array of positions, such as [3,7], not an object. Command 32787,
    // untagged.
    public final void removeTracksFromPlayQueue(ArrayList<Long> positions, final ResultCallback callback) {
        Logger2.debug("RemoteSync", "removeTracksFromPlayQueue: ");

        JsonArray jsonArray = new JsonArray();
        for (Long position : positions) {
            jsonArray.add(position);
        }
        String jsonString = jsonArray.toString();
        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");
        sendCommand(32787, jsonString.getBytes(StandardCharsets.UTF_8), new PacketResponseHandler(this, callback, 3));
    }

    // Unlike the other streaming requests, service must be non-null here, because getServiceId is
    // called on it directly. The PacketResponseHandler is wrapped in a RemoteSyncCallback like any
    // other callback. Command 518.
    public final void requestStreamingFeaturedTypes(StreamingService service, final PacketResponseHandler callback) {
        Logger2.debug("RemoteSync", "requestStreamingFeaturedTypes: ");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Service", service.getServiceId());
        final String jsonString = jsonObject.toString();
        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");

        sendCommand(518, jsonString.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(this, callback, 1));
    }

    // A null service is sent as an empty string and the page size is fixed at 50. NamePrefix and
    // Kind appear only when non-null, Kind as its toString text. Command 513.
    public final void requestStreamingArtists(StreamingService service, String browseType, String namePrefix, BrowseFilter kind, int offset, final ResultCallback callback) {
        Logger2.debug("RemoteSync", "requestStreamingArtists: ");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Service", service == null ? "" : service.getServiceId());
        jsonObject.addProperty("BrowseType", browseType);
        if (namePrefix != null) {
            jsonObject.addProperty("NamePrefix", namePrefix);
        }
        jsonObject.addProperty("Offset", offset);
        jsonObject.addProperty("Limit", 50);
        if (kind != null) {
            jsonObject.addProperty("Kind", kind.toString());
        }
        final String jsonString = jsonObject.toString();
        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");

        sendCommand(513, jsonString.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(this, callback, 18));
    }

    /** requestStreamingArtists under the name the v1 artist list calls. */
    public final void browseArtists(StreamingService service, String browseType, String namePrefix, BrowseFilter kind, int offset, final ResultCallback callback) {
        requestStreamingArtists(service, browseType, namePrefix, kind, offset, callback);
    }

    // Maps mediaKind to the Type strings Album, Artist, Track or Playlist; a mediaKind with no
    // case would leave Type as JSON null. Command 274.
    public final void setFavorite(String mediaId, MediaKind mediaKind, boolean favorite, final ResultCallback callback) {
        Logger2.debug("RemoteSync", "setFavorite: ");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ID", mediaId);
        String type = null;
        switch (mediaKind) {
            case album:
                type = "Album";
                break;
            case artist:
                type = "Artist";
                break;
            case track:
                type = "Track";
                break;
            case playlist:
                type = "Playlist";
                break;
        }
        jsonObject.addProperty("Type", type);
        jsonObject.addProperty("Favorite", favorite);
        final String jsonString = jsonObject.toString();
        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");

        sendCommand(274, jsonString.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(this, callback, 16));
    }

    // featuredType goes into "Type" and featuredMediaId into "FeaturedType"; a null service
    // becomes JSON null. Command 519.
    public final void requestCurrentFeaturedViewSettings(StreamingService service, String featuredType, String featuredMediaId, final ResultCallback callback) {
        Logger2.debug("RemoteSync", "requestCurrentFeaturedViewSettings: ");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Service", service != null ? service.getServiceId() : null);
        jsonObject.addProperty("Type", featuredType);
        jsonObject.addProperty("FeaturedType", featuredMediaId);
        final String jsonString = jsonObject.toString();
        Logger2.debug("RemoteSync", ">>>>\n" + jsonString);

        sendCommand(519, jsonString.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(this, callback, 19));
    }

    // Sends the same fields as requestCurrentFeaturedViewSettings plus ObjectType from
    // objectType.getValue(), so objectType must be non-null. Command 522.
    public final void setCurrentFeaturedObjectType(StreamingService service, String featuredType, String featuredMediaId, ObjectType objectType, final ResultCallback callback) {
        Logger2.debug("RemoteSync", "setCurrentFeaturedObjectType: ");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Service", service != null ? service.getServiceId() : null);
        jsonObject.addProperty("Type", featuredType);
        jsonObject.addProperty("FeaturedType", featuredMediaId);
        jsonObject.addProperty("ObjectType", objectType.getValue());
        final String jsonString = jsonObject.toString();
        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");

        sendCommand(522, jsonString.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(this, callback, 21));
    }

    // The body is {"Subscribe":level}. Command 33536 is 0x8300, untagged.
    public final void setAudioDevicesStatusSubscriptionLevel(int level, final ResultCallback callback) {
        Logger2.debug("RemoteSync", "setAudioDevicesStatusSubscriptionLevel: " + level);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Subscribe", level);
        final String jsonString = jsonObject.toString();
        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");

        sendCommand(33536, jsonString.getBytes(StandardCharsets.UTF_8), new PacketResponseHandler(this, callback, 7));
    }

    /** setAudioDevicesStatusSubscriptionLevel under the name the v1 settings screens call. */
    public final void subscribe(int level, final ResultCallback callback) {
        setAudioDevicesStatusSubscriptionLevel(level, callback);
    }

    // Sends only the playlist id. Command 278, tagged.
    public final void removePlaylist(String plId, final ResultCallback callback) {
        Logger2.debug("RemoteSync", "removePlaylist: ");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PlaylistID", plId);
        final String jsonString = jsonObject.toString();
        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");

        sendCommand(278, jsonString.getBytes(StandardCharsets.UTF_8), new PacketResponseHandler(this, callback, 13));
    }

    /** removePlaylist under the name the playlist menu's delete button calls. */
    public final void deletePlaylist(String plId, final ResultCallback callback) {
        removePlaylist(plId, callback);
    }

    /** editPlaylistDetails under the name the playlist menu's rename dialog calls (asAlbum null: unchanged). */
    public final void renamePlaylist(String plId, String name, Boolean asAlbum, final ResultCallback callback) {
        editPlaylistDetails(plId, name, asAlbum, callback);
    }

    // Builds {"PlaylistID":id,"Filters":[{"Criteria":criteriaId,"Values":[{"ID":valueId}]}]}, with
    // one object per filter and value. An empty filter list sends an empty Filters array. Command
    // 280.
    public final void setPlaylistFilters(String plId, List<FilterCriteria> filters, final ResultCallback callback) {
        Logger2.debug("RemoteSync", "setPlaylistFilters: ");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PlaylistID", plId);
        JsonArray jsonArray = new JsonArray();
        for (FilterCriteria filterCriteria : filters) {
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("Criteria", filterCriteria.getId());
            JsonArray jsonArray2 = new JsonArray();
            for (FilterCriteriaValue filterCriteriaValue : filterCriteria.getValues()) {
                JsonObject jsonObj2 = new JsonObject();
                jsonObj2.addProperty("ID", filterCriteriaValue.getId());
                jsonArray2.add(jsonObj2);
            }
            jsonObj.add("Values", jsonArray2);
            jsonArray.add(jsonObj);
        }
        jsonObject.add("Filters", jsonArray);
        final String jsonString = jsonObject.toString();
        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");

        sendCommand(280, jsonString.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(this, callback, 24));
    }

    /** setPlaylistFilters under the name the v1 filter editor calls. */
    public final void saveFilters(String plId, List<FilterCriteria> filters, final ResultCallback callback) {
        setPlaylistFilters(plId, filters, callback);
    }

    // Name and ShowAsAlbums are included only when non-null, so a call sends just the fields it is
    // given. Command 275.
    public final void editPlaylistDetails(String plId, String name, Boolean asAlbum, final ResultCallback callback) {
        Logger2.debug("RemoteSync", "editPlaylistDetails: ");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("PlaylistID", plId);
        if (name != null) {
            jsonObject.addProperty("Name", name);
        }
        if (asAlbum != null) {
            jsonObject.addProperty("ShowAsAlbums", asAlbum.booleanValue());
        }
        final String jsonString = jsonObject.toString();
        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");

        sendCommand(275, jsonString.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(this, callback, 13));
    }

    /** editPlaylistDetails with only the show-as-albums flag, under the name the v1 playlist screen calls. */
    public final void setPlaylistShowAsAlbums(String plId, String name, boolean asAlbum, final ResultCallback callback) {
        editPlaylistDetails(plId, name, asAlbum, callback);
    }

    // A null service or search term is sent as JSON null, and a null types list sends "Types":null
    // rather than leaving the key out. Command 517.
    public final void searchStreamingCatalog(StreamingService service, String searchTerm, int offset, int limit, ArrayList<String> types, final ResultCallback callback) {
        ArrayList<String> arrayList = types;
        Logger2.debug("RemoteSync", "searchStreamingCatalog: ");
        String serviceId = null;
        JsonObject jsonObject = new JsonObject();
        if (service != null) {
            serviceId = service.getServiceId();
        }
        jsonObject.addProperty("Service", serviceId);
        jsonObject.addProperty("Query", searchTerm);
        if (arrayList != null) {
            JsonArray jsonArray = new JsonArray();
            for (String str : arrayList) {
                jsonArray.add(str);
            }
            jsonObject.add("Types", jsonArray);
        } else {
            jsonObject.addProperty("Types", (String) null);
        }
        jsonObject.addProperty("Offset", offset);
        jsonObject.addProperty("Limit", limit);
        String jsonString = jsonObject.toString();
        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");
        sendCommand(517, jsonString.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(this, callback, 26));
    }

    // With useLoopMode, RepeatAll maps to 1, RepeatOne to 2 and anything else to 0. Without it,
    // any mode but NoRepeat becomes Repeat on. Example: RepeatOne sends SetTo "RepeatOne" in the
    // first case and SetTo true in the second.
    public final void setPlaybackLoopMode(PlayerStatus.LoopMode loopMode, final ResultCallback callback) {
        if (useLoopMode) {
            int i = 0;
            if (loopMode != PlayerStatus.LoopMode.NoRepeat) {
                i = loopMode == PlayerStatus.LoopMode.RepeatAll? 1 : loopMode == PlayerStatus.LoopMode.RepeatOne ? 2 : 0;
            }
            sendTransportCommand(PlaybackCommand.loopMode, i, callback);
            return;
        }
        sendTransportCommand(PlaybackCommand.repeat, loopMode == PlayerStatus.LoopMode.NoRepeat? 0 : 1, callback);
    }

    // Sends the URL with command 272, which is tagged; the reply handler is built with both the
    // callback and urlString.
    public final void requestUrlContents(String urlString, final ResultCallback callback) {
        Logger2.info("RemoteSync", "requestURLContents: " + urlString);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("URL", urlString);
        final String jsonString = jsonObject.toString();
        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");
        sendCommand(272, jsonString.getBytes(StandardCharsets.UTF_8), new android.support.v4.media.session.l_2(this, callback, urlString, 17));
    }

    /** requestUrlContents under the name the v1 PDF page calls. */
    public final void downloadFile(String urlString, final ResultCallback callback) {
        requestUrlContents(urlString, callback);
    }

    // All transport commands share id 32784 (0x8010, untagged) and differ only in the Command
    // string. Shuffle and Repeat send SetTo as the boolean param != 0, and Mute sends param as a
    // number. LoopMode turns 1 into RepeatAll, 2 into RepeatOne and any other value into NoRepeat.
    // A command with no case sends an empty object.
    public final void sendTransportCommand(PlaybackCommand command, int param, final ResultCallback callback) {
        Logger2.debug("RemoteSync", "sendTransportCommand: " + command);

        JsonObject jsonObject = new JsonObject();
        switch (command) {
            case play:
                jsonObject.addProperty("Command", "Play");
                break;
            case pause:
                jsonObject.addProperty("Command", "Pause");
                break;
            case stop:
                jsonObject.addProperty("Command", "Stop");
                break;
            case next:
                jsonObject.addProperty("Command", "Next");
                break;
            case previous:
                jsonObject.addProperty("Command", "Previous");
                break;
            case previousForced:
                jsonObject.addProperty("Command", "PreviousForced");
                break;
            case shuffle:
                jsonObject.addProperty("Command", "Shuffle");
                jsonObject.addProperty("SetTo", param != 0);
                break;
            case repeat:
                jsonObject.addProperty("Command", "Repeat");
                jsonObject.addProperty("SetTo", param != 0);
                break;
            case loopMode:
                String loopMode = param != 1 ? param != 2 ? "NoRepeat" : "RepeatOne" : "RepeatAll";
                jsonObject.addProperty("Command", "LoopMode");
                jsonObject.addProperty("SetTo", loopMode);
                break;
            case mute:
                jsonObject.addProperty("Command", "Mute");
                jsonObject.addProperty("SetTo", param);
                break;
        }
        final String jsonString = jsonObject.toString();
        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");

        sendCommand(32784, jsonString.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(this, callback, 27));
    }

    /** sendTransportCommand under the name the v1 player's swipe calls. */
    public final void sendCommand(PlaybackCommand command, int param, final ResultCallback callback) {
        sendTransportCommand(command, param, callback);
    }

    // The volume field is stored before sending and is not restored if the command fails. It uses
    // the same id 32784 as the transport commands, with Command set to Volume.
    public final void setAudioVolume(float vol, final ResultCallback callback) {
        Logger2.debug("RemoteSync", "setAudioVolume: " + vol);
        volume = vol;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Command", "Volume");
        jsonObject.addProperty("NewVolume", vol);
        final String jsonString = jsonObject.toString();
        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");

        sendCommand(32784, jsonString.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(this, callback, 28));
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the erased cast does nothing at
        // run time, so the original exception passes through unchanged. The RuntimeException
        // return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }

}

/*
 * Runs one connection attempt for a RemoteSync, either by handing off to
 * RemoteSync.connectToServer or by opening a socket itself. On the direct path it starts the
 * owner's threads on the new socket, sets owner.connectionState to 3 on success or 4 on failure,
 * and reports Success or ConnectionError to the callback.
 */
package com.peldelin.aremote.appv1.remote;

import errors.ErrorType;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import app.ui.MultiResultCallback;

public final class ConnectTask implements Runnable {
    // 0 hands off to RemoteSync.connectToServer, any other value opens the data socket directly.
    public final int kind;
    public final ResultCallback callback;
    public final String host;
    public final RemoteSync owner;
    public final int port;

    public ConnectTask(RemoteSync owner, String host, int port, ResultCallback callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.host = host;
        this.port = port;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (this.kind) {
            case 0:
                // The task wraps itself in a MultiResultCallback of kind 12; the callback field is
                // not read on this path.
                RemoteSync.connectToServer(this.owner, this.host, this.port, new MultiResultCallback(12, this));
                return;
            default:
                ResultCallback callback = this.callback;
                try {
                    Socket dataSocket = new Socket();
                    // A connect that takes longer than 1000 ms throws an IOException and lands in
                    // the failure branch.
                    dataSocket.connect(new InetSocketAddress(this.host, this.port), 1000);
                    RemoteSync.startThreads(this.owner, dataSocket);
                    try {
                        // An interrupt during the 100 ms pause is only printed; the state still
                        // becomes 3 and Success is still reported.
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    this.owner.connectionState = 3;
                    callback.onResult(ErrorType.Success, null);
                } catch (IOException e2) {
                    e2.printStackTrace();
                    // closeSocket(true) runs before the state becomes 4 and before the callback
                    // hears of the error.
                    this.owner.closeSocket(true);
                    this.owner.connectionState = 4;
                    callback.onResult(ErrorType.ConnectionError, null);
                }
                return;
        }
    }
}

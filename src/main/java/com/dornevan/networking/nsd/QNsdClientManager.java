/*
 * Finds a network service through Android NSD discovery, connects to it over TCP and sends a list
 * of socket commands, each encrypted and written as one line. The constructor converts the
 * attribute strings to UTF-8 bytes and builds a QNsdClient only when the system NSD service is
 * available. Errors are reported as string codes through a LiveData. sendOneTime repeats a cycle:
 * discover a matching service, resolve it with the expected attributes, connect, and run the
 * commands in order. A timeout, a refused connection or no route moves on to another service,
 * while other I/O errors end the search.
 */
package com.dornevan.networking.nsd;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.base.Charsets;
import com.dornevan.networking.socket.commands.BaseSocCommand;
import com.dornevan.security.AESManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.Set;

import javax.net.SocketFactory;

public class QNsdClientManager {

    public static final String TAG = "QNsdClientManager";

    private final String mServiceName;
    private final String mServiceType;
    /**
     * These attribute values, already turned into bytes, are passed to every resolve call.
     */
    private final Map<String, byte[]> mServiceAttributes;

    private NsdServiceInfo mNsdServiceInfoDiscovered;
    private QNsdClient mQNsdClient;
    /**
     * Values are set with postValue, so codes can be posted from a background thread; the codes
     * posted here are NSD_SERVICE_NONE and NSD_SERVER_NOT_FOUND.
     */
    private final MutableLiveData<String> mErrorCodeLive;


    public QNsdClientManager(Context context, final String serviceName, final String serviceType, final Map<String, String> serviceAttributes) {

        mServiceName = serviceName;
        mServiceType = serviceType;
        mServiceAttributes = new HashMap<>();
        // Entries with null values are dropped instead of being encoded.
        if (serviceAttributes != null && serviceAttributes.isEmpty() == false) {
            for (final String serviceAttr : serviceAttributes.keySet()) {
                final String servStr = serviceAttributes.get(serviceAttr);
                if (servStr != null) {
                    mServiceAttributes.put(serviceAttr, servStr.getBytes(Charsets.UTF_8));
                }
            }
        }
        mErrorCodeLive = new MutableLiveData<>();

        NsdManager nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        if (nsdManager != null) {
            // While mQNsdClient stays null, sendOneTime posts NSD_SERVICE_NONE and returns false.
            mQNsdClient = new QNsdClient(nsdManager);
        } else {
            mErrorCodeLive.postValue("NSD_SERVICE_NONE");
        }

    }

    public LiveData<String> getErrorCodeLive() {
        return mErrorCodeLive;
    }

    /**
     * Performs blocking socket I/O, which Android rejects on the main thread. The return value is
     * set to true once every command has run without an exception.
     */
    public boolean sendOneTime(final List<BaseSocCommand> socketCommandList) {
        boolean processSent = false;
        if (mQNsdClient != null) {

            boolean runLoop = true;
            // Gains one service name on each pass and is handed to discoverFirst together with a
            // 10-second timeout.
            Set<String> triedServiceNames = new HashSet<>();
            while (runLoop) {
                mNsdServiceInfoDiscovered = mQNsdClient.discoverFirst(mServiceType, mServiceName, 10_000L, triedServiceNames);
                NsdServiceInfo serviceInfo = null;
                if (mNsdServiceInfoDiscovered != null) {
                    serviceInfo = resolve(mNsdServiceInfoDiscovered);
                }
                // Covers both no service found and a failed resolve. Either case ends the loop
                // with NSD_SERVER_NOT_FOUND, even after earlier services timed out.
                if (serviceInfo == null) {
                    runLoop = false;
                    mErrorCodeLive.postValue("NSD_SERVER_NOT_FOUND");
                    continue;
                }
                Log.d(TAG, String.format(Locale.US, "%s: processSocket sending to [%s]", serviceInfo.getServiceName(), serviceInfo));

                boolean keepLookingForMore = true;
                try (final Socket clientSocket = SocketFactory.getDefault().createSocket()) {
                    // A 10-second limit applies to each read and to the connect; a read timeout
                    // throws SocketTimeoutException, which is caught below as a reason to try
                    // another service.
                    clientSocket.setSoTimeout(10_000);
                    clientSocket.connect(new InetSocketAddress(serviceInfo.getHost(), serviceInfo.getPort()), 10_000);
                    OutputStream outputStream = clientSocket.getOutputStream();
                    InputStream inputStream = clientSocket.getInputStream();
                    // Auto-flush sends each encoded command out as soon as println writes it.
                    PrintWriter writer = new PrintWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8), true);
                    Scanner reader = new Scanner(inputStream, "UTF-8");
                    Bundle receivedData = new Bundle();

                    for (BaseSocCommand socketCommand : socketCommandList) {
                        Log.d(TAG, String.format(Locale.US, "%s: processSocket sending cmd[%s]", serviceInfo.getServiceName(), socketCommand.getCode()));
                        final String encodedCode = preProcessCode(socketCommand.getCode());
                        if (encodedCode == null) {
                            processSent = false;
                            // Throwing skips the remaining commands, and the IOException branch
                            // below ends the loop without trying other services.
                            throw new IOException("Unable to encrypt socket command");
                        }
                        writer.println(encodedCode);
                        // Every command gets the same streams, reader, writer and Bundle, so all
                        // commands share one connection and one data bag.
                        processSent = socketCommand.processRequest(receivedData, inputStream, outputStream, reader, writer);
                        Log.d(TAG, String.format(Locale.US, "%s: processSocket cmd[%s] %b", serviceInfo.getServiceName(), socketCommand.getCode(), processSent));
                    }

                    // The server was reached and all commands were sent
                    processSent = true;
                    keepLookingForMore = false;
                } catch (SocketTimeoutException | NoRouteToHostException | ConnectException e) {
                    // An unreachable or slow server lets the loop try the next discovered service.
                    keepLookingForMore = true;
                } catch (NoSuchElementException | IOException e) {
                    // Any other failure, including the Scanner running out of input, stops the
                    // search.
                    e.printStackTrace();
                    keepLookingForMore = false;
                }
                runLoop = keepLookingForMore;

                // Remember the tried service so the next discovery skips it
                triedServiceNames.add(serviceInfo.getServiceName());
            }
        } else {
            mErrorCodeLive.postValue("NSD_SERVICE_NONE");
        }
        return processSent;
    }

    private String preProcessCode(String socketCode){
        try{
            socketCode = AESManager.encryptBase64WithHeader(socketCode, 8, 8);
        }catch (Exception e){
            // the plain code is never sent
            e.printStackTrace();
            // A null result makes sendOneTime abort with an IOException.
            return null;
        }
        return socketCode;

    }

    private NsdServiceInfo resolve(NsdServiceInfo serviceInfo) {
        // Resolves with a 10-second timeout and the expected attributes; a null input gives null,
        // which sendOneTime treats the same as no service found.
        return serviceInfo != null ? mQNsdClient.resolve(serviceInfo, 10_000L, mServiceAttributes) : null;
    }
}

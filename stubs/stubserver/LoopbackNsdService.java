/*
 * Stand-in support: what the local-network stand-ins (print server, payment peer) share, a TCP
 * server on a free loopback port that serves each connection on a thread of its own and announces
 * itself through the device's NsdManager, as a service on the network would.
 */
package stubserver;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** A loopback TCP service announced by NSD: {@link #announce}, {@link #stop()}. */
public abstract class LoopbackNsdService {

    private final ServerSocket mServer;
    private final String mServiceName;
    private final String mServiceType;
    private NsdManager.RegistrationListener mRegistration;
    private NsdManager mNsdManager;

    /** Opens the server on a free loopback port and starts accepting connections. */
    protected LoopbackNsdService(String serviceName, String serviceType) throws IOException {
        mServer = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        mServiceName = serviceName;
        mServiceType = serviceType;
        Thread thread = new Thread(this::acceptLoop, getClass().getSimpleName());
        thread.setDaemon(true);
        thread.start();
    }

    /** Serves one connection until the app closes it. */
    protected abstract void serve(Socket socket);

    /** Its port on loopback. */
    public int port() {
        return mServer.getLocalPort();
    }

    /** Announces the service (name, type, loopback host and port) through the device's NSD. */
    public void announce(Context context) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(mServiceName);
        info.setServiceType(mServiceType);
        info.setHost(InetAddress.getLoopbackAddress());
        info.setPort(port());
        mNsdManager = context.getSystemService(NsdManager.class);
        mRegistration = new NsdManager.RegistrationListener() {
            @Override
            public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
            }

            @Override
            public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
            }

            @Override
            public void onServiceRegistered(NsdServiceInfo serviceInfo) {
            }

            @Override
            public void onServiceUnregistered(NsdServiceInfo serviceInfo) {
            }
        };
        mNsdManager.registerService(info, NsdManager.PROTOCOL_DNS_SD, mRegistration);
    }

    /** Withdraws the announcement and closes the server. */
    public void stop() {
        if (mRegistration != null) {
            try {
                mNsdManager.unregisterService(mRegistration);
            } catch (IllegalArgumentException ignored) {
                // already withdrawn
            }
            mRegistration = null;
        }
        try {
            mServer.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    private void acceptLoop() {
        while (!mServer.isClosed()) {
            try {
                Socket socket = mServer.accept();
                Thread thread = new Thread(() -> serve(socket), getClass().getSimpleName() + "-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }
}

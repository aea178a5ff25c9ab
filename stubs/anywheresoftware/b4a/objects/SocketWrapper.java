// Stand-in for the B4A runtime's SocketWrapper; only its ServerSocketWrapper is used here.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.util.Collections;

public class SocketWrapper {
    /**
     * The ba and eventName arguments are ignored and there is no Listen, so no NewConnection event
     * is raised, unlike B4A's ServerSocket.
     */
    public static class ServerSocketWrapper extends AbsObjectWrapper<ServerSocket> {
        public void Initialize(BA ba, int port, String eventName) throws IOException {
            setObject(new ServerSocket(port));
        }

        public void Close() throws IOException {
            getObject().close();
        }

        /** The first IPv4 address of an interface whose name starts with prefix (any when empty). */
        private static String address(String prefix) throws IOException {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && !ni.isLoopback() && ni.getName().startsWith(prefix)) {
                    for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                        if (a instanceof Inet4Address) {
                            return a.getHostAddress();
                        }
                    }
                }
            }
            return "127.0.0.1";
        }

        public String GetMyIP() throws IOException {
            return address("");
        }

        public String GetMyWifiIP() throws IOException {
            return address("wlan");
        }
    }
}

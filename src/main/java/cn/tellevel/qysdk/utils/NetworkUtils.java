/*
 * Returns the device's IP address as text, either from the current Wi-Fi connection or by scanning
 * every network interface.
 */
package cn.tellevel.qysdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class NetworkUtils {
    public static String getWiFiIPAddress(Context context){
        // 获取wifi服务
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        // 获取当前wifi连接信息
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // formatIpAddress reads the int with its lowest byte as the first octet, so 0x0100A8C0
        // becomes 192.168.0.1.
        return Formatter.formatIpAddress(wifiInfo.getIpAddress());
    }

    public static String getDeviceIPAddress(boolean useWifi,Context context){
        try {
            String ip = "";
            if (useWifi){
                ip = getWiFiIPAddress(context);
            }else{
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                // Each non-loopback address overwrites ip, so the result is the last one in
                // enumeration order, whether IPv4 or IPv6. With none found it is an empty string,
                // and any exception gives Unavailable.
                for (NetworkInterface intf : interfaces){
                    List<InetAddress> addresses = Collections.list(intf.getInetAddresses());
                    for (InetAddress addr : addresses){
                        if (!addr.isLoopbackAddress()){
                            ip = addr.getHostAddress();
                        }
                    }
                }
            }
            return ip;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "Unavailable";
    }
}

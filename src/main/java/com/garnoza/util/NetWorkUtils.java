/*
 * Finds a local IPv4 address by walking network interfaces and their addresses in the order the
 * system lists them. It returns the first one that is not loopback.
 */
package com.garnoza.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * - @describe:网络工具
 */
public class NetWorkUtils {

    /**
     * 第一个非回环的IPv4地址，没有时为127.0.0.1
     */
    public static String getLocalIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped, so a device with only IPv6 addresses gets the
                    // fallback.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}

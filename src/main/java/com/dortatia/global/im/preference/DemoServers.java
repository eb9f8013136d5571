/*
 * Picks the API base address from the test-server switch in ServerConfig; the chat room address
 * appends chatroom/ to it.
 */
package com.dortatia.global.im.preference;

public class DemoServers {
    private static final String API_SERVER_TEST = "http://apptest.netease.im/api/";
    private static final String API_SERVER = "https://app.netease.im/api/";

    public static String apiServer() {
        return ServerConfig.testServer() ? API_SERVER_TEST : API_SERVER;
    }

    public static String chatRoomAPIServer() {
        return apiServer() + "chatroom/";
    }
}

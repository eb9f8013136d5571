/*
 * Defines the server environments, each with a one-letter tag, and reports whether the selected
 * one is TEST.
 */
package com.dortatia.global.im.preference;

public final class ServerConfig {

    /**
     * ServerEnvs.SERVER is REL, so this returns false.
     */
    public static boolean testServer() {
        return ServerEnvs.SERVER == ServerEnv.TEST;
    }

    public enum ServerEnv {
        // 测试服
        TEST("t"),
        // 预上线服
        PRE_REL("p"),
        // 生产服
        REL("r");

        String tag;

        ServerEnv(String tag) {
            this.tag = tag;
        }
    }
}

/*
 * Fixes the selected server environment at compile time as REL.
 */
package com.dortatia.global.im.preference;

final class ServerEnvs {
    static final ServerConfig.ServerEnv SERVER = ServerConfig.ServerEnv.REL;
}

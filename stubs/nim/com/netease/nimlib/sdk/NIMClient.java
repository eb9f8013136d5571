// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.NIMClient (service lookup).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NIMClient {

    private static final List<Class<?>> KNOWN_SERVICES = Arrays.<Class<?>>asList(AuthService.class, MsgService.class);
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    private NIMClient() {
    }

    /**
     * A service is built on its first request by its no-argument constructor, then kept one per
     * class. The SDK's services reach the IM cloud, while these stay in memory.
     */
    public static synchronized <T> T getService(Class<T> clazz) {
        if (!KNOWN_SERVICES.contains(clazz)) {
            throw new IllegalArgumentException("Unknown NIM service: " + clazz);
        }
        Object service = SERVICES.get(clazz);
        if (service == null) {
            try {
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create NIM service " + clazz.getName(), e);
            }
            SERVICES.put(clazz, service);
        }
        return clazz.cast(service);
    }
}

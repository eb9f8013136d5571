/*
 * Holds the base address for service requests and a default token.
 */
package com.dortatia.global.constant;

public interface ServiceConstants {

    String BASE_URL = "https://app.example/api/";
    String DEFAULT_TOKEN = "";

}

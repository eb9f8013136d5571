// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.auth.AuthService.
package com.netease.nimlib.sdk.auth;

public class AuthService {

    public void logout() {
    }
}

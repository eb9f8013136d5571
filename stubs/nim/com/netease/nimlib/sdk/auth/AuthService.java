// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.auth.AuthService: the stand-in keeps no IM login, so logout has nothing to end.
package com.netease.nimlib.sdk.auth;

public class AuthService {

    public void logout() {
    }
}

// Stand-in for NetEase NIM UIKit com.netease.nim.uikit.api.model.session.SessionCustomization.
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.util.ArrayList;

/**
 * What a session screen adds to its own parts: the buttons of its action bar.
 */
public class SessionCustomization {

    public ArrayList<BaseAction> actions;
}

// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout) IHeaderView.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {

    View getView();
}

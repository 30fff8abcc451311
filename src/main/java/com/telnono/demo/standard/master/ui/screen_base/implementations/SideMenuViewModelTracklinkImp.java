/*
 * Side-menu entries, each holding the string resource of its title; BaseActivity adds every
 * constant to its popup menu and checks the one the current screen returns.
 */
package com.telnono.demo.standard.master.ui.screen_base.implementations;

import com.telnono.demo.standard.master.R;

public enum SideMenuViewModelTracklinkImp
{
    DASHBOARD(R.string.DASHBOARD_TITLE);

    public final int title;

    SideMenuViewModelTracklinkImp(int title)
    {
        this.title = title;
    }
}

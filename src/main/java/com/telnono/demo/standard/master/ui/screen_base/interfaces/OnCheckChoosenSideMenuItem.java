/*
 * Lets each screen name its own entry in both side-menu variants; BaseActivity asks for the
 * Tracklink entry when it builds its popup menu, to mark which item is checked.
 */
package com.telnono.demo.standard.master.ui.screen_base.interfaces;

import com.telnono.demo.standard.master.ui.screen_base.implementations.SideMenuViewModelPacificoImp;
import com.telnono.demo.standard.master.ui.screen_base.implementations.SideMenuViewModelTracklinkImp;

public interface OnCheckChoosenSideMenuItem
{
    SideMenuViewModelPacificoImp getThisScreenSideMenuPacificoItemType();

    SideMenuViewModelTracklinkImp getThisScreenSideMenuTracklinkItemType();
}

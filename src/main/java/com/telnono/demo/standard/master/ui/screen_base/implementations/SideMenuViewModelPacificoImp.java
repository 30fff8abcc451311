/*
 * Single-value enum that a screen returns to name itself as the dashboard entry of the Pacifico
 * side menu.
 */
package com.telnono.demo.standard.master.ui.screen_base.implementations;

public enum SideMenuViewModelPacificoImp
{
    DASHBOARD
}

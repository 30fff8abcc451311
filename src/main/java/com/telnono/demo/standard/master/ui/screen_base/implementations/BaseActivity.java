/*
 * Base for screens that share one header. A subclass calls setContentView with its own layout; the
 * override inflates the shared frame, places the subclass layout inside it, then calls initViews
 * and builds the header from the ActivityHeader that initViews returns. Header clicks come back to
 * onClick, which passes the right option to the subclass's hook, finishes the screen for back, or
 * otherwise opens a popup side menu with the current screen checked.
 */
package com.telnono.demo.standard.master.ui.screen_base.implementations;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.telnono.demo.standard.master.R;
import com.telnono.demo.standard.master.persistence.Preferences;
import com.telnono.demo.standard.master.ui.screen_base.interfaces.OnCheckChoosenSideMenuItem;

public abstract class BaseActivity extends Activity implements View.OnClickListener, OnCheckChoosenSideMenuItem
{
    /**
     * Assigned in setContentView before any click listener is attached, so onClick always finds it
     * set.
     */
    private ActivityHeader header;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before the subclass's onCreate continues, so Preferences can be read in initViews
        // and anywhere later.
        Preferences.init(getApplicationContext());
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // The outer frame is always activity_base; the layout id passed in becomes only the inner
        // content.
        super.setContentView(R.layout.activity_base);
        // Passing a root attaches the inflated views inside screenContent, so initViews can find
        // them by id.
        getLayoutInflater().inflate(layoutResID, findViewById(R.id.screenContent));
        // Called only after inflation, so the subclass's views exist when initViews looks them up.
        header = initViews();

        TextView menu = findViewById(R.id.headerMenu), rightOption = findViewById(R.id.headerRightOption);
        menu.setText(header.back ? R.string.back : R.string.menu);
        menu.setOnClickListener(this);
        ((TextView) findViewById(R.id.headerTitle)).setText(header.title);
        updateSubtitle(header.subtitle);
        rightOption.setText(header.rightOption);
        // rightOption must be non-null; an empty string hides the button, which then cannot reach
        // onRightOptionMenuClick.
        rightOption.setVisibility(header.rightOption.isEmpty() ? View.GONE : View.VISIBLE);
        rightOption.setOnClickListener(this);
    }

    protected abstract ActivityHeader initViews();

    protected abstract void onRightOptionMenuClick();

    public void updateSubtitle(String subtitle)
    {
        ((TextView) findViewById(R.id.headerSubtitle)).setText(subtitle);
    }

    public void showConnectivityErrorMessage(String name)
    {
        // The message is found by resource name at run time, e.g. no_internet_connection in the
        // test; a name with no string resource yields id 0, which makeText cannot turn into text.
        Toast.makeText(this, getResources().getIdentifier(name, "string", getPackageName()), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v)
    {
        // The right option is checked first; the menu button then finishes the screen when the
        // header asked for back, and otherwise opens the side menu.
        if (v.getId() == R.id.headerRightOption)
        {
            onRightOptionMenuClick();
        }
        else if (v.getId() == R.id.headerMenu && header.back)
        {
            finish();
        }
        else if (v.getId() == R.id.headerMenu)
        {
            PopupMenu sideMenu = new PopupMenu(this, v);
            // Adds every Tracklink entry in declaration order and checks the one this screen
            // reports.
            for (SideMenuViewModelTracklinkImp item : SideMenuViewModelTracklinkImp.values())
            {
                sideMenu.getMenu().add(item.title).setCheckable(true).setChecked(item == getThisScreenSideMenuTracklinkItemType());
            }
            sideMenu.show();
        }
    }

    /**
     * Immutable header settings that initViews returns: back switches the menu button to a back
     * label that finishes the screen, and an empty rightOption hides that button.
     */
    public static class ActivityHeader
    {
        final boolean back;
        final String title, subtitle, rightOption;

        public ActivityHeader(boolean back, String title, String subtitle, String rightOption)
        {
            this.back = back;
            this.title = title;
            this.subtitle = subtitle;
            this.rightOption = rightOption;
        }
    }
}

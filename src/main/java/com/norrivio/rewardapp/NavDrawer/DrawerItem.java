/*
 * Holds one drawer entry's title, icon-text string resource id and Drawable, each set once in the
 * constructor.
 */
package com.norrivio.rewardapp.NavDrawer;

import android.graphics.drawable.Drawable;

public class DrawerItem {
    private String title;
    private int iconTextRes;
    private Drawable drawable;

    public DrawerItem( String title, Drawable icon, int iconText )
    {
        this.title = title;
        this.drawable = icon;
        this.iconTextRes = iconText;
    }

    public String getTitle(){
        return title;
    }

    public int getIconTextRes() {
        return iconTextRes;
    }
}

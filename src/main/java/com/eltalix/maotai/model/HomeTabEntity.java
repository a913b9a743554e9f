/*
 * Supplies the home screen tabs through FlycoTabLayout's CustomTabEntity. Each tab pairs a title
 * from the home_tab_title string array with a selected and an unselected drawable, taken at the
 * same index from two fixed arrays.
 */
package com.eltalix.maotai.model;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.eltalix.maotai.R;
import com.eltalix.maotai.app.App;

import java.util.ArrayList;

public class HomeTabEntity implements CustomTabEntity {

    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public HomeTabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    /**
     * The string array may hold at most two titles, because each index is read from the two-entry
     * icon arrays. With two titles, index 0 gets the home icons and index 1 gets the person icons.
     * Both icon arrays are rebuilt on every pass through the loop.
     */
    public static ArrayList<CustomTabEntity> getHomeTabList() {

        ArrayList<CustomTabEntity> list = new ArrayList<>();
        String titles[] = App.getInstance().getResources().getStringArray(R.array.home_tab_title);
        for (int i = 0, length = titles.length; i < length; i++) {
            list.add(new HomeTabEntity(titles[i], getSelectResourceArray()[i], getUnSelectResourceArray()[i]));
        }

        return list;
    }

    public static int[] getSelectResourceArray() {
        return new int[]{
                R.drawable.ic_icon_home_white,
                R.drawable.ic_icon_person_white
        };
    }

    public static int[] getUnSelectResourceArray() {
        return new int[]{
                R.drawable.ic_icon_home_gray,
                R.drawable.ic_icon_person_gray
        };
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}

/*
 * Plain data for one navigation drawer entry: id, title, icon resource, a selected flag and a
 * count.
 */
package ru.cytanex.android.ui.adapters;

public class DrawerItem {

    public long id;
    public String title;
    public int imageResId;
    public boolean selected = false;
    /**
     * Package-private, so code outside this package cannot read or set the count, and setCount is
     * the only way to change it.
     */
    int count;

    public DrawerItem(long id, String title, int imageResId) {
        this.id = id;
        this.title = title;
        this.imageResId = imageResId;
    }

    void setCount(int c) {
        count = c;
    }
}

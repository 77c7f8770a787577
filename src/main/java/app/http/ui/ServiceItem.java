package app.http.ui;

/**
 * Icon and name of one service
 */

public class ServiceItem {
    public int iconResId;
    public String name;

    /**
     * iconResId must be a drawable resource ID, since the adapter passes it to setImageResource.
     */
    public ServiceItem(int iconResId, String name) {
        this.iconResId = iconResId;
        this.name = name;
    }
}

/*
 * Mutable settings record for one page choice: its pageId, whether it is picked, a previousValue
 * and whether it is the home page. PageSelectorElement$$Parcelable reads these private fields by
 * their names and rebuilds the object through the annotated constructor. Renaming a field, or
 * reordering the constructor arguments, therefore breaks parcelling.
 */
package us.cyvinia.ucsmobile.model.setting;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class PageSelectorElement {


    private int pageId;

    private boolean picked;

    private int previousValue;

    private boolean isHome;



    @ParcelConstructor
    public PageSelectorElement(int pageId, boolean picked, int previousValue, boolean isHome) {
        this.pageId = pageId;
        this.picked = picked;
        this.previousValue = previousValue;
        this.isHome = isHome;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public boolean isPicked() {
        return picked;
    }

    public void setPicked(boolean picked) {
        this.picked = picked;
    }

    public int getPreviousValue() {
        return previousValue;
    }

    public void setPreviousValue(int previousValue) {
        this.previousValue = previousValue;
    }

    public boolean isHome() {
        return this.isHome;
    }

    public void setHome(boolean home){
        this.isHome = home;
    }


}

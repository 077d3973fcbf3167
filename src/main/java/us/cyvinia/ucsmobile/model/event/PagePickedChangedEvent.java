/*
 * Pairs a string key with a list of PageSelectorElement values. The list field is final, and the
 * key is assigned only in the constructor.
 */
package us.cyvinia.ucsmobile.model.event;

import java.util.List;

import us.cyvinia.ucsmobile.model.setting.PageSelectorElement;

public class PagePickedChangedEvent {
    private String key;

    /**
     * final fixes only the reference: the list is still the caller's object and can be changed
     * through it.
     */
    private final List<PageSelectorElement> pageSelectorElements;

    public PagePickedChangedEvent(String key, List<PageSelectorElement> pageSelectorElements) {
        this.key = key;
        this.pageSelectorElements = pageSelectorElements;
    }

    public String getKey() {
        return key;
    }

    public List<PageSelectorElement> getPageSelectorElements() {
        return pageSelectorElements;
    }
}

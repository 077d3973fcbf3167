/*
 * Moves a list of PageSelectorElement objects through an Intent as one Parceler-wrapped extra
 * under the prefix plus ".PAGE_SELECTORS".
 */
package us.cyvinia.ucsmobile.pocketknife.serializer;

import android.content.Intent;

import java.util.List;

import org.parceler.Parcels;

import pocketknife.PocketKnifeIntentSerializer;

import us.cyvinia.ucsmobile.model.setting.PageSelectorElement;

public class ListPageSelectorSerializer implements PocketKnifeIntentSerializer<List<PageSelectorElement>> {
    private final static String PAGE_SELECTORS = ".PAGE_SELECTORS";
    /**
     * With this prefix the full key is "EXTRA_PAGE_SELECTORS.PAGE_SELECTORS".
     */
    public final static String DEFAULT_PREFIX = "EXTRA_PAGE_SELECTORS";

    @Override
    public void put(Intent intent, List<PageSelectorElement> item, String extraKey) {
        // The whole list becomes a single Parcelable, so get must unwrap it with Parcels too.
        intent.putExtra(extraKey + PAGE_SELECTORS, Parcels.wrap(item));
    }

    @Override
    public List<PageSelectorElement> get(Intent intent, List<PageSelectorElement> item, String defaultValue) {
        // This returns null when nothing was put under this prefix; otherwise it returns the
        // unwrapped list.
        if (intent.hasExtra(defaultValue + PAGE_SELECTORS))
            return Parcels.unwrap(intent.getParcelableExtra(defaultValue + PAGE_SELECTORS));
        else
            return null;
    }

}

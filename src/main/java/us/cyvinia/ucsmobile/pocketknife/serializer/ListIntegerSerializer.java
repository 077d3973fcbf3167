/*
 * Passes a list of integers through an Intent as an Integer ArrayList extra under the prefix plus
 * ".INTEGERS".
 */
package us.cyvinia.ucsmobile.pocketknife.serializer;

import android.content.Intent;

import com.google.common.collect.Lists;

import java.util.List;

import pocketknife.PocketKnifeIntentSerializer;

public class ListIntegerSerializer implements PocketKnifeIntentSerializer<List<Integer>> {
    private final static String INTEGERS = ".INTEGERS";
    public final static String DEFAULT_PREFIX = "EXTRA_INTEGERS";

    @Override
    public void put(Intent intent, List<Integer> item, String extraKey) {
        // The list is copied into a new ArrayList because putIntegerArrayListExtra takes only
        // ArrayList. Later changes to item do not reach the Intent.
        intent.putIntegerArrayListExtra(extraKey + INTEGERS, Lists.newArrayList(item));
    }

    @Override
    public List<Integer> get(Intent intent, List<Integer> item, String defaultValue) {
        // An absent key yields null, which lets callers tell a list that was never sent apart from
        // an empty one.
        if (intent.hasExtra(defaultValue + INTEGERS))
            return intent.getIntegerArrayListExtra(defaultValue + INTEGERS);
        else
            return null;
    }

}

/*
 * Saves a string list into a fragment argument Bundle as an ArrayList copy, and reads it back
 * under the same key.
 */
package us.cyvinia.ucsmobile.pocketknife.bundler;

import android.os.Bundle;

import com.google.common.collect.Lists;
import com.hannesdorfmann.fragmentargs.bundler.ArgsBundler;

import java.util.List;

public class ListStringArgsBundler implements ArgsBundler<List<String>> {
    @Override
    public void put(String key, List<String> value, Bundle args) {
        args.putStringArrayList(key, Lists.newArrayList(value));
    }

    @Override
    public <V extends List<String>> V get(String key, Bundle args) {
        // Unchecked cast of the stored ArrayList to whatever list type the caller asks for.
        return (V) args.getStringArrayList(key);
    }
}

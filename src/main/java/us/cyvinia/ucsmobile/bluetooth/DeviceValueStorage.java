/*
 * Keeps a per-process cache of ModBusValue entries looked up by string key, together with the
 * current device's JSON description and its name. Callers normally reach it through getDefault,
 * which creates one shared instance on first use. Values enter through saveModBusValue, which
 * drops any older entry with the same key before appending, and the lookups scan the list in order
 * using Guava predicates. getJsonReadOnlyVar reads from the device set by setCurrentDevice, so
 * that setter has to run first.
 */
package us.cyvinia.ucsmobile.bluetooth;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import us.cyvinia.ucsmobile.model.dashboard.AVModel;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadOnlyVar;

public class DeviceValueStorage {
    private short deviceId;
    private String deviceName;

    /**
     * Keeps insertion order, and holds at most one entry per key as long as entries are added only
     * through saveModBusValue.
     */
    private List<ModBusValue> mCachedValues = new ArrayList<>();

    private DeviceJson currentDevice;
    private AVModel aVModel;

    /**
     * Declared volatile so the double-checked locking in getDefault hands other threads a fully
     * built instance.
     */
    static volatile DeviceValueStorage defaultInstance;

    /**
     * The outer null check skips the lock once the instance exists. The inner check inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static DeviceValueStorage getDefault() {
        if (defaultInstance == null) {
            synchronized (DeviceValueStorage.class) {
                if (defaultInstance == null) {
                    defaultInstance = new DeviceValueStorage();
                }
            }
        }
        return defaultInstance;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * The list is created if it is missing. Any cached value with the same key is replaced, so there
     * is at most one entry per key, and the new one goes to the end of the list.
     */
    public void saveModBusValue(ModBusValue modBusValue) {
        if (mCachedValues == null) {
            mCachedValues = new ArrayList<>();
        }

        if (isModBusValueSaved(modBusValue.getKey())) {
            removeModBusValue(modBusValue.getKey());
        }

        mCachedValues.add(modBusValue);
    }

    /**
     * Saves in list order. If the input holds the same key twice, the later value wins and ends up
     * last in the cache.
     */
    public void saveModBusValues(List<ModBusValue> modBusValues) {
        for (ModBusValue modBusValue : modBusValues) {
            saveModBusValue(modBusValue);
        }
    }

    /**
     * Removes every entry whose key equals the given key. A null key matches nothing, because the
     * entry's key is the receiver of equals.
     */
    public void removeModBusValue(final String key) {
        Iterables.removeIf(mCachedValues, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue input) {
                return input.getKey().equals(key);
            }
        });
    }

    public boolean isModBusValueSaved(final String key) {
        return Iterables.tryFind(mCachedValues, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue input) {
                return input.getKey().equals(key);
            }
        }).isPresent();
    }

    /**
     * Unlike isModBusValueSaved, Iterables.find throws NoSuchElementException when no entry
     * matches, so check the key first if it may be absent.
     */
    public ModBusValue getModBusValue(final String key) {
        return Iterables.find(mCachedValues, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue input) {
                return input.getKey().equals(key);
            }
        });
    }

    /**
     * The result follows the cache's order, not the order of keys, and keys with no cached value
     * are skipped. For example, keys [b, a] over a cache [a, c, b] gives [a, b] in a new list.
     */
    public List<ModBusValue> getModBusValues(final List<String> keys) {
        return Lists.newArrayList(Iterables.filter(mCachedValues, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue input) {
                return keys.contains(input.getKey());
            }
        }));
    }

    /**
     * Empties the existing list instead of replacing it, so later saves reuse the same list
     * object.
     */
    public void clear() {
        if (mCachedValues != null) {
            mCachedValues.clear();
        }
    }

    public void setCurrentDevice(DeviceJson device) {
        this.currentDevice = device;
    }

    public DeviceJson getCurrentDevice() {
        return this.currentDevice;
    }

    /**
     * Checks the device's read-only variables first and falls back to its read-only system
     * variables. Returns null when neither map has the name, and fails if no current device has
     * been set.
     */
    public ReadOnlyVar getJsonReadOnlyVar(String name) {
        ReadOnlyVar rov = getCurrentDevice().getVariable().getReadOnlyVariables().get(name);

        if (rov == null) {
            rov = getCurrentDevice().getVariable().getReadOnlySystemVariables().get(name);
        }

        return rov;
    }
}

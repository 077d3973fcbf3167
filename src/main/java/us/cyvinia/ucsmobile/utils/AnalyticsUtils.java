/*
 * Turns configuration changes into Firebase Analytics events, all logged as "config_update" with a
 * bundle of ITEM_ID (the value), ITEM_NAME (what changed) and CONTENT_TYPE "value_update".
 * sendSettingsUpdatedAnalytics scans one list of modified ModBus values three times by key prefix:
 * the electrical system, the variable types of alarms enabled in that same list, and topology
 * positions. The other two methods log installed modules and a TCD count that callers pass in.
 * Nothing is stored between calls.
 */
package us.cyvinia.ucsmobile.utils;

import android.os.Bundle;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Map;

import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.module.Module;

public class AnalyticsUtils {

    public static void sendSettingsUpdatedAnalytics(List<ModBusValue> modifiedValues, FirebaseAnalytics firebaseAnalytics, Map<Integer, String> electricalSysMap, Map<Integer, String> variableTypeMap) {
        // tryFind keeps only the first match, compared case-insensitively, so one
        // electrical-system event is logged at most.
        Optional<ModBusValue> electrSys = Iterables.tryFind(modifiedValues, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue modBusValue) {
                return modBusValue.getKey().equalsIgnoreCase("conf.electricalsys");
            }
        });
        if (electrSys.isPresent()) {
            Bundle bundle = new Bundle();
            // The short value is looked up in the caller's map; a value missing from the map puts
            // a null ITEM_ID.
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, electricalSysMap.get(electrSys.get().getValue(Short.class).intValue()));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "electrical_sys_updated");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "value_update");
            firebaseAnalytics.logEvent("config_update", bundle);
        }

        // Collects alarm indexes whose enable flag is set to 1 in this list, taken from the key
        // suffix: "conf.enabled3" with value 1 gives 3. An alarm enabled earlier but not modified
        // now is not included, and a suffix that is not an integer throws NumberFormatException.
        List<Integer> enabledAlarms = Lists.newArrayList(Iterables.transform(Iterables.filter(modifiedValues, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue modBusValue) {
                return modBusValue.getKey().startsWith("conf.enabled") && modBusValue.getValue(Short.class).shortValue() == (short)1;
            }
        }), new Function<ModBusValue, Integer>() {
            @Override
            public Integer apply(ModBusValue modBusValue) {
                return Integer.valueOf(modBusValue.getKey().split("conf.enabled")[1]);
            }
        }));

        // A variable type counts only if its suffix is an index collected above:
        // "conf.variableType3" is kept only when 3 is in enabledAlarms.
        List<ModBusValue> variableTypes = Lists.newArrayList(Iterables.filter(modifiedValues, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue modBusValue) {
                return modBusValue.getKey().startsWith("conf.variableType") && enabledAlarms.contains( Integer.valueOf( modBusValue.getKey().split("conf.variableType")[1]));
            }
        }));

        for ( ModBusValue variableType : variableTypes) {
            Bundle bundle = new Bundle();
            // One event per kept variable type; a code missing from variableTypeMap gives a null
            // ITEM_ID.
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, variableTypeMap.get(variableType.getValue(Short.class).intValue()));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "monitored_variable_updated");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "value_update");
            firebaseAnalytics.logEvent("config_update", bundle);
        }

        // Positions below 8 count as installed TCDs; the count covers only the modified entries,
        // not every position on the device.
        List<ModBusValue> tcdInstalled = Lists.newArrayList(Iterables.filter(modifiedValues, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue modBusValue) {
                return modBusValue.getKey().startsWith("conf.topology.position#") && modBusValue.getValue(Short.class).shortValue() < 8;
            }
        }));

        // No event is logged when nothing matched.
        if (tcdInstalled.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(tcdInstalled.size()));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "tcd_installed_number");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "value_update");
            firebaseAnalytics.logEvent("config_update", bundle);
        }
    }

    /**
     * Logs one event per module, in list order.
     */
    public static void sendModuleUpdatedAnalytics(List<Module> modules, FirebaseAnalytics firebaseAnalytics) {
        for (Module module : modules) {
            Bundle bundle = new Bundle();
            String name = module.getName();
            // Strips the "HW_" prefix, so "HW_X" is logged as "X"; a null name throws
            // NullPointerException.
            if (name.startsWith("HW_")) {
                name = name.substring(3);
            }
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, name);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "module_installed");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "value_update");
            firebaseAnalytics.logEvent("config_update", bundle);
        }
    }

    /**
     * Uses the same ITEM_NAME as the count derived at the end of sendSettingsUpdatedAnalytics, but
     * logs the caller's number as given.
     */
    public static void sendTcdNumberUpdatedAnalytics(int tcdNumber, FirebaseAnalytics firebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(tcdNumber));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "tcd_installed_number");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "value_update");
        firebaseAnalytics.logEvent("config_update", bundle);
    }
}

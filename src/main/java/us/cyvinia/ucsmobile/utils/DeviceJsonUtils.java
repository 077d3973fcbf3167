/*
 * Turns a model string into a numeric code, maps that code to a device type, and builds a complete
 * DeviceJson for a code from bundled asset files. It also builds a fixed dashboard in code.
 * retrieveJsonFile picks the asset set for each code and has GsonUtils merge the files. Every
 * branch then passes the result through addAlarmsAndModulesReadWriteVars, which expands templated
 * alarm entries into one variable per group, adds module variables through DeviceJsonModuleUtils
 * and registers each referenced command address. Code 99 additionally goes through
 * addWm50TcdModule after that step. The expansion methods change the maps returned by the
 * DeviceJson getters, set them back and return the same object they were given.
 */
package us.cyvinia.ucsmobile.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.common.collect.Lists;

import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.cyvinia.ucsmobile.utils.mapping.VarKeys;
import us.cyvinia.ucsmobile.utils.mapping.wm.Dashboard;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;
import us.cyvinia.ucsmobile.utils.mapping.wm.FullScale;
import us.cyvinia.ucsmobile.utils.mapping.wm.ManualModule;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadOnlyVar;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;
import us.cyvinia.ucsmobile.utils.mapping.wm.Widget;
import us.cyvinia.ucsmobile.utils.mapping.wm.WidgetChoice;

/**
 * Contains methods that affect whole DeviceJSON mainly.
 * Also contains static methods that help constructing fields of DeviceJSON object.
 */
public class DeviceJsonUtils {

    /**
     * Maps a model string to its numeric code. The match is exact and case-sensitive, so any other
     * spelling, including extra or missing spaces, yields 0. A null argument throws
     * NullPointerException, as any Java switch on a null String does. These numbers must stay in
     * step with the cases in getDeviceType and retrieveJsonFile, which switch on the same values.
     */
    public static short getGavazziCode(String deviceModel) {
        int code;
        switch (deviceModel) {
            case "WM 20":
                code = 98;
                break;
            case "WM 30":
                code = 65;
                break;
            case "WM 30 165":
                code = 165;
                break;
            case "WM 40":
                code = 66;
                break;
            case "WM 50":
                code = 99;
                break;
            case "ET 112 AV0":
                code = 120;
                break;
            case "ET 112 AV1":
                code = 121;
                break;
            case "ET 330 AV5":
                code = 335;
                break;
            case "ET 330 AV6":
                code = 336;
                break;
            case "ET 340":
                code = 345;
                break;
            case "WM 15 AV5 3X OSX":
                code = 1680;
                break;
            case "WM 15 AV5 3X OSPFB":
                code = 1681;
                break;
            case "WM 15 AV5 3X OXX":
                code = 1682;
                break;
            case "WM 15 AV5 3X OXPFB":
                code = 1683;
                break;
            case "WM 15 AV5 3H OSX":
                code = 1684;
                break;
            case "WM 15 AV5 3X OSX CN":
                code = 1685;
                break;
            case "WM 15 AV5 3H OSX CN":
                code = 1686;
                break;
            case "WM 15 AV5 3X OSX KR":
                code = 1687;
                break;
            // The 0 fallback matches no case in getDeviceType, which then reports UNKNOWN. It also
            // falls into the default branch of retrieveJsonFile.
            default:
                code = 0;
        }
        // Every code above fits in a short (the largest is 1687), so this narrowing cast never
        // changes the value.
        return (short) code;
    }

    /**
     * Groups codes into device types, with several codes sharing one type. For example, 65 and 165
     * both give WM30, and each code from 1680 to 1687 gives WM15. Any code not listed, including
     * the 0 from getGavazziCode, returns UNKNOWN instead of throwing.
     */
    public static VarKeys.DEVICE_TYPE getDeviceType(short deviceCode) {
        switch (deviceCode) {
            //WM20
            case 98:
                return VarKeys.DEVICE_TYPE.WM20;
            //WM30
            case 65:
            case 165:
                return VarKeys.DEVICE_TYPE.WM30;
            //WM40
            case 66:
                return VarKeys.DEVICE_TYPE.WM40;
            //WM50
            case 99:
                return VarKeys.DEVICE_TYPE.WM50;
            //ET112
            case 120:
            case 121:
                return VarKeys.DEVICE_TYPE.ET112;
            case 335:
            case 336:
                return VarKeys.DEVICE_TYPE.ET330;
            case 345:
                return VarKeys.DEVICE_TYPE.ET340;
            case 1680:
            case 1681:
            case 1682:
            case 1683:
            case 1684:
            case 1685:
            case 1686:
            case 1687:
                return VarKeys.DEVICE_TYPE.WM15;
            default:
                return VarKeys.DEVICE_TYPE.UNKNOWN;
        }
    }

    /**
     * Builds the DeviceJson for a code by reading its asset files through GsonUtils and then
     * running the alarm and module expansion. Each case picks an asset folder, a module list and
     * an AlarmModelType; the model type decides how alarm sub-input addresses are laid out. All
     * files are read again on every call, and nothing is kept between calls. The gavazziDevice
     * flag goes to GsonUtils and again to each later setReadWriteVariables call.
     */
    public static DeviceJson retrieveJsonFile(Context context, short deviceCode, boolean gavazziDevice) {
        switch (deviceCode) {

            //WM20
            case 98:
                // File order for the loader: main file, read-only system variables, generic
                // settings, module files, commands, dashboard, then a one-element revision list.
                // Passing a revision list selects the eight-argument getDeviceJson overload. Cases
                // without one call the seven-argument form.
                DeviceJson wm20Json = GsonUtils.getDeviceJson(
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm20/WM20.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm20/WM20_readOnlySystemVariables.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm20/WM20_genericSettings.json"),
                        getModuleList(context.getAssets(), "WM20"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm20/WM20_commands.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm20/WM20_dashboard.json"),
                        Arrays.asList(GsonUtils.getJsonFile(context.getAssets(), "device/wm20/WM20_revision2.json")),
                        gavazziDevice
                );
                // With the BASE alarm layout, each alarm sub-input sits at a fixed offset from its
                // group start, as given by getAddressFromKeyBase.
                return addAlarmsAndModulesReadWriteVars(context.getAssets(), wm20Json, AlarmModelType.BASE, gavazziDevice);
            //WM30
            case 65:
                DeviceJson wm30Json = GsonUtils.getDeviceJson(
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm30/WM30.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm30/WM30_readOnlySystemVariables.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm30/WM30_genericSettings.json"),
                        getModuleList(context.getAssets(), "WM30"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm30/WM30_commands.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm30/WM30_dashboard.json"),
                        Arrays.asList(GsonUtils.getJsonFile(context.getAssets(), "device/wm30/WM30_revision2.json")),
                        gavazziDevice
                );
                return addAlarmsAndModulesReadWriteVars(context.getAssets(), wm30Json, AlarmModelType.BASE, gavazziDevice);
            // Reuses the files of code 65 except for generic settings, which come from their own
            // folder. No revision list is passed, so the seven-argument getDeviceJson overload is
            // used.
            case 165:
                DeviceJson wm30_165Json = GsonUtils.getDeviceJson(
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm30/WM30.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm30/WM30_readOnlySystemVariables.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm30_165/WM30_genericSettings.json"),
                        getModuleList(context.getAssets(), "WM30"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm30/WM30_commands.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm30/WM30_dashboard.json"),
                        gavazziDevice
                );
                // Same alarm layout and module list as code 65, so only the generic settings and
                // the missing revision file tell the two results apart.
                return addAlarmsAndModulesReadWriteVars(context.getAssets(), wm30_165Json, AlarmModelType.BASE, gavazziDevice);
            //WM40, also used for any other code
            default:
                // Because this is the default label, code 0 and any code not listed load these
                // files. Its place ahead of other labels does not change matching in a Java
                // switch: every branch returns, and the cases below are still selected by value.
                // The ADVANCED alarm layout gives each alarm group ten named sub-inputs.
                DeviceJson wm40Json = GsonUtils.getDeviceJson(
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm40/WM40.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm40/WM40_readOnlySystemVariables.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm40/WM40_genericSettings.json"),
                        getModuleList(context.getAssets(), "WM40"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm40/WM40_commands.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm40/WM40_dashboard.json"),
                        Arrays.asList(GsonUtils.getJsonFile(context.getAssets(), "device/wm40/WM40_revision2.json")),
                        gavazziDevice
                );
                return addAlarmsAndModulesReadWriteVars(context.getAssets(), wm40Json, AlarmModelType.ADVANCED, gavazziDevice);
            //WM50
            case 99:
                // The TCD loader variant also takes the TCD settings file and takes no revision
                // list.
                DeviceJson wm50Json = GsonUtils.getTCDDeviceJson(
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm50/WM50.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm50/WM50_readOnlySystemVariables.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm50/WM50_genericSettings.json"),
                        getModuleList(context.getAssets(), "WM50"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm50/WM50_commands.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm50/WM50_dashboard.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm50/WM50_TCDSettings.json"),
                        gavazziDevice
                );
                // Order matters here. Alarm and module expansion runs first, and addWm50TcdModule
                // then expands the TCD templates on its result. Both methods change and return the
                // same object, so the second step sees the variables and commands the first one
                // added.
                DeviceJson wm50JsonWithAlarms = addAlarmsAndModulesReadWriteVars(context.getAssets(), wm50Json, AlarmModelType.ADVANCED, gavazziDevice);
                // Commands collected by addAlarmsAndModulesReadWriteVars come only from the
                // read-write maps as they were before this call. Variables created by the TCD
                // expansion therefore add no ManualModule entries.
                return addWm50TcdModule(wm50JsonWithAlarms, gavazziDevice);
            //ET112
            case 120:
                // These codes have no optional modules, so an empty list replaces getModuleList
                // and AlarmModelType.NONE is passed. NONE is never tested in
                // addAlarmsAndModulesReadWriteVars. If these files define a conf.virtualAlarm
                // section, its addresses therefore follow the BASE table.
                DeviceJson et112_120Json = GsonUtils.getDeviceJson(
                        GsonUtils.getJsonFile(context.getAssets(), "device/et112_120/ET112.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et112_120/ET112_readOnlySystemVariables.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et112_120/ET112_genericSettings.json"),
                        Lists.newArrayList(),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et112_120/ET112_commands.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et112_120/ET112_dashboard.json"),
                        gavazziDevice
                );
                return addAlarmsAndModulesReadWriteVars(context.getAssets(), et112_120Json, AlarmModelType.NONE, gavazziDevice);
            // Same shape as code 120, but every file comes from its own folder. Adding a further
            // variant means adding a folder and a case here, plus matching cases in getGavazziCode
            // and getDeviceType.
            case 121:
                DeviceJson et112_121Json = GsonUtils.getDeviceJson(
                        GsonUtils.getJsonFile(context.getAssets(), "device/et112_121/ET112.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et112_121/ET112_readOnlySystemVariables.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et112_121/ET112_genericSettings.json"),
                        Lists.newArrayList(),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et112_121/ET112_commands.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et112_121/ET112_dashboard.json"),
                        gavazziDevice
                );
                return addAlarmsAndModulesReadWriteVars(context.getAssets(), et112_121Json, AlarmModelType.NONE, gavazziDevice);
            // No modules and the NONE alarm model; only the folder differs from code 336.
            case 335:
                DeviceJson et330_335Json = GsonUtils.getDeviceJson(
                        GsonUtils.getJsonFile(context.getAssets(), "device/et330_335/ET330.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et330_335/ET330_readOnlySystemVariables.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et330_335/ET330_genericSettings.json"),
                        Lists.newArrayList(),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et330_335/ET330_commands.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et330_335/ET330_dashboard.json"),
                        gavazziDevice
                );
                return addAlarmsAndModulesReadWriteVars(context.getAssets(), et330_335Json, AlarmModelType.NONE, gavazziDevice);
            case 336:
                DeviceJson et330_336Json = GsonUtils.getDeviceJson(
                        GsonUtils.getJsonFile(context.getAssets(), "device/et330_336/ET330.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et330_336/ET330_readOnlySystemVariables.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et330_336/ET330_genericSettings.json"),
                        Lists.newArrayList(),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et330_336/ET330_commands.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et330_336/ET330_dashboard.json"),
                        gavazziDevice
                );
                return addAlarmsAndModulesReadWriteVars(context.getAssets(), et330_336Json, AlarmModelType.NONE, gavazziDevice);
            // Only one code maps to this asset folder, and it follows the same no-module pattern
            // as the cases above.
            case 345:
                DeviceJson et340Json = GsonUtils.getDeviceJson(
                        GsonUtils.getJsonFile(context.getAssets(), "device/et340_345/ET340.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et340_345/ET340_readOnlySystemVariables.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et340_345/ET340_genericSettings.json"),
                        Lists.newArrayList(),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et340_345/ET340_commands.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/et340_345/ET340_dashboard.json"),
                        gavazziDevice
                );
                return addAlarmsAndModulesReadWriteVars(context.getAssets(), et340Json, AlarmModelType.NONE, gavazziDevice);
            //WM15
            case 1680:
                // The codes 1680 to 1687 all share one layout: per-code folder, empty module list
                // and the BASEWM15 alarm table. In that table, delay activation comes after both
                // set points.
                DeviceJson wm15_3P_3W_RFTJson = GsonUtils.getDeviceJson(
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1680/WM15.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1680/WM15_readOnlySystemVariables.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1680/WM15_genericSettings.json"),
                        Lists.newArrayList(),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1680/WM15_commands.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1680/WM15_dashboard.json"),
                        gavazziDevice
                );
                return addAlarmsAndModulesReadWriteVars(context.getAssets(), wm15_3P_3W_RFTJson, AlarmModelType.BASEWM15, gavazziDevice);
            case 1681:
                DeviceJson wm15_3P_4W_RFTJson = GsonUtils.getDeviceJson(
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1681/WM15.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1681/WM15_readOnlySystemVariables.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1681/WM15_genericSettings.json"),
                        Lists.newArrayList(),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1681/WM15_commands.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1681/WM15_dashboard.json"),
                        gavazziDevice
                );
                return addAlarmsAndModulesReadWriteVars(context.getAssets(), wm15_3P_4W_RFTJson, AlarmModelType.BASEWM15, gavazziDevice);
            case 1682:
                DeviceJson wm15_3Ph_3W_RFTJson = GsonUtils.getDeviceJson(
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1682/WM15.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1682/WM15_readOnlySystemVariables.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1682/WM15_genericSettings.json"),
                        Lists.newArrayList(),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1682/WM15_commands.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1682/WM15_dashboard.json"),
                        gavazziDevice
                );
                return addAlarmsAndModulesReadWriteVars(context.getAssets(), wm15_3Ph_3W_RFTJson, AlarmModelType.BASEWM15, gavazziDevice);
            case 1683:
                DeviceJson wm15_3Ph_4W_RFTJson = GsonUtils.getDeviceJson(
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1683/WM15.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1683/WM15_readOnlySystemVariables.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1683/WM15_genericSettings.json"),
                        Lists.newArrayList(),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1683/WM15_commands.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1683/WM15_dashboard.json"),
                        gavazziDevice
                );
                return addAlarmsAndModulesReadWriteVars(context.getAssets(), wm15_3Ph_4W_RFTJson, AlarmModelType.BASEWM15, gavazziDevice);
            case 1684:
                DeviceJson wm15_3Ph_3W_FTJson = GsonUtils.getDeviceJson(
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1684/WM15.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1684/WM15_readOnlySystemVariables.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1684/WM15_genericSettings.json"),
                        Lists.newArrayList(),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1684/WM15_commands.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1684/WM15_dashboard.json"),
                        gavazziDevice
                );
                return addAlarmsAndModulesReadWriteVars(context.getAssets(), wm15_3Ph_3W_FTJson, AlarmModelType.BASEWM15, gavazziDevice);
            case 1685:
                DeviceJson wm15_CN_3P_3W_RFTJson = GsonUtils.getDeviceJson(
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1685/WM15.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1685/WM15_readOnlySystemVariables.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1685/WM15_genericSettings.json"),
                        Lists.newArrayList(),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1685/WM15_commands.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1685/WM15_dashboard.json"),
                        gavazziDevice
                );
                return addAlarmsAndModulesReadWriteVars(context.getAssets(), wm15_CN_3P_3W_RFTJson, AlarmModelType.BASEWM15, gavazziDevice);
            case 1686:
                DeviceJson wm15_CN_3H_3W_FTJson = GsonUtils.getDeviceJson(
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1686/WM15.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1686/WM15_readOnlySystemVariables.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1686/WM15_genericSettings.json"),
                        Lists.newArrayList(),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1686/WM15_commands.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1686/WM15_dashboard.json"),
                        gavazziDevice
                );
                return addAlarmsAndModulesReadWriteVars(context.getAssets(), wm15_CN_3H_3W_FTJson, AlarmModelType.BASEWM15, gavazziDevice);
            case 1687:
                DeviceJson wm15_KR_3P_3W_RFTJson = GsonUtils.getDeviceJson(
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1687/WM15.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1687/WM15_readOnlySystemVariables.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1687/WM15_genericSettings.json"),
                        Lists.newArrayList(),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1687/WM15_commands.json"),
                        GsonUtils.getJsonFile(context.getAssets(), "device/wm15_1687/WM15_dashboard.json"),
                        gavazziDevice
                );
                return addAlarmsAndModulesReadWriteVars(context.getAssets(), wm15_KR_3P_3W_RFTJson, AlarmModelType.BASEWM15, gavazziDevice);
        }
    }

    /**
     * Expands the TCD templates found only in the code-99 files. Each of the four blocks looks for
     * one template entry and repeats its sub-inputs numberOfGroups times, with group starts at
     * address + length * i. Each copy is stored under the sub-input key plus "#" and the group
     * index, and the template is then deleted. A block is skipped when its map or section key is
     * absent. If a section is present, it must contain its template entry, because the following
     * get result is used without a null check.
     */
    private static DeviceJson addWm50TcdModule(DeviceJson source, boolean gavazziDevice) {
        Map<String, ReadOnlyVar> existingReadOnlyVariables = source.getVariable().getReadOnlySystemVariables();
        // This template sits directly in the read-only map. The three read-write templates below
        // sit inside named sections.
        if (existingReadOnlyVariables.containsKey("custom.connectedState.single.instantaneous.load")) {
            ReadOnlyVar connectedStateCustom = existingReadOnlyVariables.get("custom.connectedState.single.instantaneous.load");
            // The sub-inputs are copied into a LinkedHashMap, so the loop walks a snapshot in the
            // template's own order while new entries go into existingReadOnlyVariables.
            Map<String, ReadOnlyVar> repeatedInputs = new LinkedHashMap<>(connectedStateCustom.getRepeatedInputs());
            for (int i = 0; i < connectedStateCustom.getNumberOfGroups(); i++) {
                // Worked example: a template at address 300 with length 10 and three groups has
                // group starts 300, 310 and 320. A sub-input keyed "x" becomes "x#0", "x#1" and
                // "x#2".
                int groupAddress = connectedStateCustom.getAddress() + (connectedStateCustom.getLength() * i);
                for (Map.Entry<String, ReadOnlyVar> inputEntry : repeatedInputs.entrySet()) {
                    ReadOnlyVar readOnlyVar = inputEntry.getValue();
                    // A ReadWriteVar is created even though it is stored in the read-only map; the
                    // assignment compiles because ReadWriteVar is a subtype of ReadOnlyVar. Only
                    // address, format, length and values are copied from the sub-input, and every
                    // other field keeps its ReadWriteVar default.
                    ReadOnlyVar newVariable = new ReadWriteVar();
                    // getAddressFromOffset receives the sub-input's offset and the group start.
                    // How the two combine is defined in DeviceJsonModuleUtils, so the offset table
                    // used here does not apply.
                    newVariable.setAddress(
                            DeviceJsonModuleUtils.getAddressFromOffset(readOnlyVar.getOffset(), groupAddress)
                    );
                    newVariable.setFormat(readOnlyVar.getFormat());
                    newVariable.setLength(readOnlyVar.getLength());
                    newVariable.setValues(readOnlyVar.getValues());
                    existingReadOnlyVariables.put(inputEntry.getKey().concat("#").concat(String.valueOf(i)), newVariable);
                }
            }
            // After removal, only the "#"-suffixed copies remain. They do not depend on the
            // template, because their fields were copied out above.
            existingReadOnlyVariables.remove("custom.connectedState.single.instantaneous.load");
        }

        Map<String, Map<String, ReadWriteVar>> existingReadWriteVariables = source.getVariable().getReadWriteVariables();
        // The TCD schema section holds the custom.structure.tcd template. Its group stride is the
        // template length, as in the read-only block above.
        if (existingReadWriteVariables.containsKey("conf.tcd.schema")) {
            Map<String, ReadWriteVar> tcdSchemeReadWriteVars = existingReadWriteVariables.get("conf.tcd.schema");
            ReadWriteVar tcdStructureCustom = tcdSchemeReadWriteVars.get("custom.structure.tcd");
            // Snapshot of the sub-inputs. New copies go into the same section map that holds the
            // template, so the loop does not walk entries it adds.
            Map<String, ReadWriteVar> subInputs = new LinkedHashMap<>(tcdStructureCustom.getSubInputs());
            for (int i = 0; i < tcdStructureCustom.getNumberOfGroups(); i++) {
                int groupAddress = tcdStructureCustom.getAddress() + (tcdStructureCustom.getLength() * i);
                for (Map.Entry<String, ReadWriteVar> inputEntry : subInputs.entrySet()) {
                    ReadWriteVar readWriteVar = inputEntry.getValue();
                    ReadWriteVar newVariable = new ReadWriteVar();
                    newVariable.setInputType(readWriteVar.getInputType());
                    newVariable.setAddress(
                            DeviceJsonModuleUtils.getAddressFromOffset(readWriteVar.getOffset(), groupAddress)
                    );
                    newVariable.setFormat(readWriteVar.getFormat());
                    newVariable.setLength(readWriteVar.getLength());
                    newVariable.setValues(readWriteVar.getValues());
                    newVariable.setRange(readWriteVar.getRange());
                    newVariable.setDefaultValue(readWriteVar.getDefaultValue());
                    // Requirements are cleared on every TCD copy. The alarm expansion in
                    // addAlarmsAndModulesReadWriteVars copies them from the sub-input instead.
                    newVariable.setRequirements(null);
                    // The sub-label is the template's group label, "#" and the index. For example,
                    // label "G" and i = 1 give "G#1", the same suffix the stored key gets.
                    newVariable.setSubLabel(tcdStructureCustom.getGroupLabel().concat("#").concat(String.valueOf(i)));
                    tcdSchemeReadWriteVars.put(inputEntry.getKey().concat("#").concat(String.valueOf(i)), newVariable);
                }
            }
            // Deleting the template leaves only the per-group copies in the schema section.
            tcdSchemeReadWriteVars.remove("custom.structure.tcd");
        }

        // Same expansion for the custom.structure.channel template in
        // conf.tcd.voltage.channel.load. Only the section and template keys differ from the block
        // above, so a change to one of these blocks usually needs the same change in the others.
        if (existingReadWriteVariables.containsKey("conf.tcd.voltage.channel.load")) {
            Map<String, ReadWriteVar> phaseLoadCurrentCustom = existingReadWriteVariables.get("conf.tcd.voltage.channel.load");
            ReadWriteVar tcdStructureCustom = phaseLoadCurrentCustom.get("custom.structure.channel");
            Map<String, ReadWriteVar> subInputs = new LinkedHashMap<>(tcdStructureCustom.getSubInputs());
            for (int i = 0; i < tcdStructureCustom.getNumberOfGroups(); i++) {
                // Channel group starts step by the template length, e.g. address 700, length 6
                // gives 700, 706, 712.
                int groupAddress = tcdStructureCustom.getAddress() + (tcdStructureCustom.getLength() * i);
                for (Map.Entry<String, ReadWriteVar> inputEntry : subInputs.entrySet()) {
                    ReadWriteVar readWriteVar = inputEntry.getValue();
                    ReadWriteVar newVariable = new ReadWriteVar();
                    newVariable.setInputType(readWriteVar.getInputType());
                    newVariable.setAddress(
                            DeviceJsonModuleUtils.getAddressFromOffset(readWriteVar.getOffset(), groupAddress)
                    );
                    newVariable.setFormat(readWriteVar.getFormat());
                    newVariable.setLength(readWriteVar.getLength());
                    newVariable.setValues(readWriteVar.getValues());
                    newVariable.setRange(readWriteVar.getRange());
                    newVariable.setDefaultValue(readWriteVar.getDefaultValue());
                    newVariable.setRequirements(null);
                    newVariable.setSubLabel(tcdStructureCustom.getGroupLabel().concat("#").concat(String.valueOf(i)));
                    phaseLoadCurrentCustom.put(inputEntry.getKey().concat("#").concat(String.valueOf(i)), newVariable);
                }
            }
            phaseLoadCurrentCustom.remove("custom.structure.channel");
        }

        // Same expansion again for the custom.structure.group template in conf.tcd.group.phase.
        if (existingReadWriteVariables.containsKey("conf.tcd.group.phase")) {
            Map<String, ReadWriteVar> harmonicsAmplitudeRowCustom = existingReadWriteVariables.get("conf.tcd.group.phase");
            ReadWriteVar tcdStructureCustom = harmonicsAmplitudeRowCustom.get("custom.structure.group");
            Map<String, ReadWriteVar> subInputs = new LinkedHashMap<>(tcdStructureCustom.getSubInputs());
            for (int i = 0; i < tcdStructureCustom.getNumberOfGroups(); i++) {
                int groupAddress = tcdStructureCustom.getAddress() + (tcdStructureCustom.getLength() * i);
                for (Map.Entry<String, ReadWriteVar> inputEntry : subInputs.entrySet()) {
                    ReadWriteVar readWriteVar = inputEntry.getValue();
                    ReadWriteVar newVariable = new ReadWriteVar();
                    newVariable.setInputType(readWriteVar.getInputType());
                    newVariable.setAddress(
                            DeviceJsonModuleUtils.getAddressFromOffset(readWriteVar.getOffset(), groupAddress)
                    );
                    newVariable.setFormat(readWriteVar.getFormat());
                    newVariable.setLength(readWriteVar.getLength());
                    newVariable.setValues(readWriteVar.getValues());
                    newVariable.setRange(readWriteVar.getRange());
                    newVariable.setDefaultValue(readWriteVar.getDefaultValue());
                    newVariable.setRequirements(null);
                    newVariable.setSubLabel(tcdStructureCustom.getGroupLabel().concat("#").concat(String.valueOf(i)));
                    harmonicsAmplitudeRowCustom.put(inputEntry.getKey().concat("#").concat(String.valueOf(i)), newVariable);
                }
            }
            // As in the other blocks, the template is deleted only after every group has been
            // generated from it.
            harmonicsAmplitudeRowCustom.remove("custom.structure.group");
        }
        // Writes both maps back. The read-write setter also receives gavazziDevice, matching the
        // call in addAlarmsAndModulesReadWriteVars, and the same object is returned.
        source.getVariable().setReadWriteVariables(existingReadWriteVariables, gavazziDevice);
        source.getVariable().setReadOnlySystemVariables(existingReadOnlyVariables);
        return source;
    }

    /**
     * Construction of all ReadWriteVariables for Alarms and Modules, based on config.
     * Based on alarm type and index, the method calculates address of each subVariable.
     *
     * @param assets asset manager used to read the profile files
     * @param source completed DeviceJSON file
     * @param alarmsModelType alarms configuration
     * @param gavazziDevice passed on when the ReadWrite Vars are set
     * @return 'source' object, with over-written ReadWrite Vars field
     */
    private static DeviceJson addAlarmsAndModulesReadWriteVars(AssetManager assets, DeviceJson source, AlarmModelType alarmsModelType, boolean gavazziDevice) {
        // Three optional alarm sections are expanded in turn, then a fixed list of module
        // sections, and finally command addresses are collected. Each alarm section is skipped
        // when its key is missing, so a file without any of them still goes through the module
        // calls and the command scan.
        Map<String, Map<String, ReadWriteVar>> existingReadWriteVariables = source.getVariable().getReadWriteVariables();
        if (existingReadWriteVariables.containsKey("conf.virtualAlarm")) {
            Map<String, ReadWriteVar> iAlarmCustom = existingReadWriteVariables.get("conf.virtualAlarm");
            // The template is read here but not removed, unlike in addWm50TcdModule. It stays in
            // conf.virtualAlarm beside its copies and is also visited by the command scan below.
            ReadWriteVar structureCustom = iAlarmCustom.get("custom.structure");
            Map<String, ReadWriteVar> subInputs = structureCustom.getSubInputs();
            for (int i = 0; i < structureCustom.getNumberOfGroups(); i++) {
                int groupAddress = structureCustom.getAddress() + (structureCustom.getNumberOfGroups() * i);
                for (Map.Entry<String, ReadWriteVar> inputEntry : subInputs.entrySet()) {
                    ReadWriteVar readWriteVar = inputEntry.getValue();
                    ReadWriteVar newVariable = new ReadWriteVar();
                    newVariable.setInputType(readWriteVar.getInputType());
                    // ADVANCED and BASEWM15 each use their own offset table; every other model,
                    // NONE included, uses the BASE table. A sub-input key missing from the chosen
                    // table gets address 0, and no error is raised.
                    newVariable.setAddress(
                            alarmsModelType == AlarmModelType.ADVANCED ? DeviceJsonUtils.getAddressFromKeyAdvanced(inputEntry.getKey(), groupAddress) :
                            alarmsModelType == AlarmModelType.BASEWM15 ? DeviceJsonUtils.getAddressFromKeyBaseWM15(inputEntry.getKey(), groupAddress) :
                            DeviceJsonUtils.getAddressFromKeyBase(inputEntry.getKey(), groupAddress)
                    );
                    newVariable.setFormat(readWriteVar.getFormat());
                    newVariable.setLength(readWriteVar.getLength());
                    newVariable.setValues(readWriteVar.getValues());
                    newVariable.setRange(readWriteVar.getRange());
                    newVariable.setRequirements(readWriteVar.getRequirements());
                    // The key and the sub-label get the bare index with no "#". Label "Alarm "
                    // with i = 2 gives "Alarm 2", and key "conf.enabled" becomes "conf.enabled2".
                    // The channel and load blocks use "#" instead.
                    newVariable.setSubLabel(structureCustom.getGroupLabel() + i);
                    newVariable.setDefaultValue(readWriteVar.getDefaultValue());
                    // A master variable name gets the same index suffix as the key, e.g.
                    // "conf.enabled" with i = 2 gives "conf.enabled2". Each copy therefore names
                    // its own group's master; null stays null.
                    newVariable.setMasterVar(readWriteVar.getMasterVar() == null ? null : readWriteVar.getMasterVar() + i);
                    // Dependent variables go to CollectionUtils.appendValueToList together with
                    // the group index, so this copy's dependents follow the same per-group
                    // indexing as its master name.
                    newVariable.setDependentVars(CollectionUtils.appendValueToList(readWriteVar.getDependentVars(), i));
                    newVariable.setValidateDependentVars(readWriteVar.getValidateDependentVars());
                    newVariable.setDecimals(readWriteVar.getDecimals());
                    // Copies are put into the section map that also holds the template. The loop
                    // walks the template's sub-input map, which is a different map object from the
                    // section.
                    iAlarmCustom.put(inputEntry.getKey().concat(String.valueOf(i)), newVariable);
                }
            }
        }

        // For channel alarm rows, the group start is address + length * i, and each sub-input
        // address comes from getAddressFromKeyChannelAndLoadAlarm. Example: address 500, length 5,
        // i = 1 gives start 505, so "conf.channelAlarm.setPoint1" gets 506 under the key
        // "conf.channelAlarm.setPoint1#1". Master, dependent and validate-dependent fields are not
        // copied here.
        if (existingReadWriteVariables.containsKey("conf.channel.virtualAlarm")) {
            Map<String, ReadWriteVar> iChannelAlarmRow = existingReadWriteVariables.get("conf.channel.virtualAlarm");
            ReadWriteVar structureChannel = iChannelAlarmRow.get("custom.structure.channel");
            Map<String, ReadWriteVar> subInputs = structureChannel.getSubInputs();
            for (int i = 0; i < structureChannel.getNumberOfGroups(); i++) {
                int groupAddress = structureChannel.getAddress() + (structureChannel.getLength() * i);
                for (Map.Entry<String, ReadWriteVar> inputEntry : subInputs.entrySet()) {
                    ReadWriteVar readWriteVar = inputEntry.getValue();
                    ReadWriteVar newVariable = new ReadWriteVar();
                    newVariable.setInputType(readWriteVar.getInputType());
                    newVariable.setAddress(DeviceJsonUtils.getAddressFromKeyChannelAndLoadAlarm(inputEntry.getKey(), groupAddress));
                    newVariable.setFormat(readWriteVar.getFormat());
                    newVariable.setLength(readWriteVar.getLength());
                    newVariable.setValues(readWriteVar.getValues());
                    newVariable.setRange(readWriteVar.getRange());
                    newVariable.setRequirements(readWriteVar.getRequirements());
                    newVariable.setSubLabel(structureChannel.getGroupLabel() + i);
                    newVariable.setDefaultValue(readWriteVar.getDefaultValue());
                    newVariable.setDecimals(readWriteVar.getDecimals());
                    iChannelAlarmRow.put(inputEntry.getKey().concat("#").concat(String.valueOf(i)), newVariable);
                }
            }
        }

        // Load alarm rows work like channel rows and use the same offset table, which accepts both
        // the channelAlarm and the loadAlarm keys.
        if (existingReadWriteVariables.containsKey("conf.load.virtualAlarm")) {
            Map<String, ReadWriteVar> iLoadAlarmRow = existingReadWriteVariables.get("conf.load.virtualAlarm");
            ReadWriteVar structureLoad = iLoadAlarmRow.get("custom.structure.load");
            Map<String, ReadWriteVar> subInputs = structureLoad.getSubInputs();
            for (int i = 0; i < structureLoad.getNumberOfGroups(); i++) {
                int groupAddress = structureLoad.getAddress() + (structureLoad.getLength() * i);
                for (Map.Entry<String, ReadWriteVar> inputEntry : subInputs.entrySet()) {
                    ReadWriteVar readWriteVar = inputEntry.getValue();
                    ReadWriteVar newVariable = new ReadWriteVar();
                    newVariable.setInputType(readWriteVar.getInputType());
                    newVariable.setAddress(getAddressFromKeyChannelAndLoadAlarm(inputEntry.getKey(), groupAddress));
                    newVariable.setFormat(readWriteVar.getFormat());
                    newVariable.setLength(readWriteVar.getLength());
                    newVariable.setValues(readWriteVar.getValues());
                    newVariable.setRange(readWriteVar.getRange());
                    newVariable.setRequirements(readWriteVar.getRequirements());
                    newVariable.setSubLabel(structureLoad.getGroupLabel() + i);
                    newVariable.setDefaultValue(readWriteVar.getDefaultValue());
                    newVariable.setDecimals(readWriteVar.getDecimals());
                    // Copies use the "#" index suffix, so "conf.loadAlarm.enabled" in group 0
                    // becomes "conf.loadAlarm.enabled#0".
                    iLoadAlarmRow.put(inputEntry.getKey().concat("#").concat(String.valueOf(i)), newVariable);
                }
            }
        }

        // Twenty calls in total: each passes a section key and a module tag string to
        // DeviceJsonModuleUtils, which decides what happens when a section is absent. Section keys
        // use either the plain conf.module prefix or conf.module.subLabeled. Only the two MCPB
        // calls also pass a profile asset.
        DeviceJsonModuleUtils.addModuleVariables(existingReadWriteVariables, "conf.module.HW_MOO2", "MOO2");
        DeviceJsonModuleUtils.addModuleVariables(existingReadWriteVariables, "conf.module.HW_MOR2", "MOR2");
        DeviceJsonModuleUtils.addModuleVariables(existingReadWriteVariables, "conf.module.HW_MFI6O6", "MFI606");
        DeviceJsonModuleUtils.addModuleVariables(existingReadWriteVariables, "conf.module.HW_MFI6R4", "MFI6R4");
        DeviceJsonModuleUtils.addModuleVariables(existingReadWriteVariables, "conf.module.HW_MCETH", "MCETH");
        DeviceJsonModuleUtils.addModuleVariables(existingReadWriteVariables, "conf.module.HW_MCETHM", "MCETHM");
        DeviceJsonModuleUtils.addModuleVariables(existingReadWriteVariables, "conf.module.HW_MCETHIP", "MCETHIP");
        DeviceJsonModuleUtils.addModuleVariables(existingReadWriteVariables, "conf.module.HW_MCETHIPM", "MCETHIPM");
        DeviceJsonModuleUtils.addModuleVariables(existingReadWriteVariables, "conf.module.HW_MC485232", "MC485232");
        DeviceJsonModuleUtils.addModuleVariables(existingReadWriteVariables, "conf.module.HW_MC485232M", "MC485232M");
        // The profile asset always comes from the wm40 folder, whatever device is being built. It
        // is read once for each of the two calls.
        DeviceJsonModuleUtils.addModuleVariablesWithProfileCustom(existingReadWriteVariables, "conf.module.HW_MCPB", "MCPB",
                GsonUtils.getJsonFile(assets, "device/wm40/PROFILE_CUSTOM.json"));
        DeviceJsonModuleUtils.addModuleVariablesWithProfileCustom(existingReadWriteVariables, "conf.module.HW_MCPBM", "MCPBM",
                GsonUtils.getJsonFile(assets, "device/wm40/PROFILE_CUSTOM.json"));
        DeviceJsonModuleUtils.addModuleVariables(existingReadWriteVariables, "conf.module.subLabeled.HW_MCBACMS", "MCBACMS");
        DeviceJsonModuleUtils.addModuleVariables(existingReadWriteVariables, "conf.module.subLabeled.HW_MCBACMSM", "MCBACMSM");
        DeviceJsonModuleUtils.addModuleVariables(existingReadWriteVariables, "conf.module.subLabeled.HW_MOA2", "MOA2");
        DeviceJsonModuleUtils.addModuleVariables(existingReadWriteVariables, "conf.module.subLabeled.HW_MOV2", "MOV2");
        DeviceJsonModuleUtils.addModuleVariables(existingReadWriteVariables, "conf.module.subLabeled.HW_MATP", "MATP");
        DeviceJsonModuleUtils.addModuleVariables(existingReadWriteVariables, "conf.module.subLabeled.HW_MATPN", "MATPN");
        DeviceJsonModuleUtils.addModuleVariables(existingReadWriteVariables, "conf.module.subLabeled.HW_MCBACIP", "MCBACIP");
        DeviceJsonModuleUtils.addModuleVariables(existingReadWriteVariables, "conf.module.subLabeled.HW_MCBACIPM", "MCBACIPM");

        // The map is set back before the command scan. The scan then walks the same local map
        // reference, including every expanded alarm and module entry.
        source.getVariable().setReadWriteVariables(existingReadWriteVariables, gavazziDevice);

        // auto generate missing modules into Command field
        Map<String, ManualModule> newManualModulesEntries = new HashMap<>();

        // Collects every positive readCommand and command value across all sections. Keys are the
        // address as a decimal string, and the containsKey checks keep one ManualModule per
        // address even when several variables share it. Example: two variables with command 4000
        // and one with readCommand 4000 yield a single entry "4000" with address 4000. Zero and
        // negative values are skipped.
        for (Map<String, ReadWriteVar> collection : existingReadWriteVariables.values()) {
            for (ReadWriteVar variable : collection.values()) {
                if (variable.getReadCommand() > 0 && !newManualModulesEntries.containsKey(String.valueOf(variable.getReadCommand()))) {
                    ManualModule manualModule = new ManualModule();
                    manualModule.setAddress(variable.getReadCommand());
                    newManualModulesEntries.put(String.valueOf(variable.getReadCommand()), manualModule);
                }
                if (variable.getCommand() > 0 && !newManualModulesEntries.containsKey(String.valueOf(variable.getCommand()))) {
                    ManualModule manualModule = new ManualModule();
                    manualModule.setAddress(variable.getCommand());
                    newManualModulesEntries.put(String.valueOf(variable.getCommand()), manualModule);
                }
            }
        }
        // putAll merges the collected entries into the commands map. Any existing entry under the
        // same string key is replaced by the address-only ManualModule built above.
        source.getVariable().getCommands().putAll(newManualModulesEntries);
        return source;
    }

    /**
     * BASE offsets from the group start: enabled 0, variableType 1, delayActivation 2, setPoint1
     * 3, setPoint2 5; offset 4 belongs to no key. Example: start 200 gives setPoint2 at 205.
     * Unknown keys return 0, and the caller stores that as the address.
     */
    private static int getAddressFromKeyBase(String alarmSubInputKey, int startAddress) {
        switch (alarmSubInputKey) {
            case "conf.enabled":
                return startAddress;
            case "conf.variableType":
                return startAddress + 1;
            case "conf.delayActivation":
                return startAddress + 2;
            case "conf.setPoint1":
                return startAddress + 3;
            case "conf.setPoint2":
                return startAddress + 5;
            default:
                return 0;
        }
    }

    /**
     * The WM15 table puts delayActivation after both set points. Start 200 gives variableType 201,
     * setPoint1 202, setPoint2 204 and delayActivation 206; offsets 3 and 5 belong to no key.
     */
    private static int getAddressFromKeyBaseWM15(String alarmSubInputKey, int startAddress) {
        switch (alarmSubInputKey) {
            case "conf.enabled":
                return startAddress;
            case "conf.variableType":
                return startAddress + 1;
            case "conf.delayActivation":
                return startAddress + 6;
            case "conf.setPoint1":
                return startAddress + 2;
            case "conf.setPoint2":
                return startAddress + 4;
            default:
                return 0;
        }
    }

    /**
     * The ADVANCED table covers ten keys at offsets 0 through 8 and 10, and offset 9 belongs to no
     * key. Example: start 1000 gives physicalOutputLogic 1007, setPoint1 1008 and setPoint2 1010.
     * Unknown keys return 0.
     */
    private static int getAddressFromKeyAdvanced(String alarmSubInputKey, int startAddress) {
        switch ((alarmSubInputKey)) {
            case "conf.enabled":
                return startAddress;
            case "conf.variableType":
                return startAddress + 1;
            case "conf.alarmType":
                return startAddress + 2;
            case "conf.latchFunction":
                return startAddress + 3;
            case "conf.startCondition":
                return startAddress + 4;
            case "conf.delayActivation":
                return startAddress + 5;
            case "conf.physicalOutputLinkedTo":
                return startAddress + 6;
            case "conf.physicalOutputLogic":
                return startAddress + 7;
            case "conf.setPoint1":
                return startAddress + 8;
            case "conf.setPoint2":
                return startAddress + 10;
            default:
                return 0;
        }
    }

    /**
     * Channel and load alarms share one table: enabled at 0, setPoint1 at 1 and setPoint2 at 3,
     * with offset 2 unused. Matching keys of both alarm kinds map to the same offsets. Unknown
     * keys return 0.
     */
    private static int getAddressFromKeyChannelAndLoadAlarm(String keyString, int startAddress) {
        switch (keyString) {
            case "conf.channelAlarm.enabled":
            case "conf.loadAlarm.enabled":
                return startAddress;
            case "conf.channelAlarm.setPoint1":
            case "conf.loadAlarm.setPoint1":
                return startAddress + 1;
            case "conf.channelAlarm.setPoint2":
            case "conf.loadAlarm.setPoint2":
                return startAddress + 3;
            default:
                return 0;
        }
    }

    /**
     * Returns the module JSON strings for one of four device names, in the fixed order listed,
     * which is the order handed to the GsonUtils loader. retrieveJsonFile passes only these four
     * literal names; any other name throws InvalidParameterException. A new list is built, and
     * every file is read, on each call.
     */
    private static List<String> getModuleList(AssetManager assets, String deviceName) {
        switch (deviceName) {
            case "WM20":
                return Lists.newArrayList(
                        GsonUtils.getJsonFile(assets, "device/wm20/WM20_MC485232.json"),
                        GsonUtils.getJsonFile(assets, "device/wm20/WM20_MOO2.json"),
                        GsonUtils.getJsonFile(assets, "device/wm20/WM20_MCETH.json"),
                        GsonUtils.getJsonFile(assets, "device/wm20/WM20_MCBACMS.json"),
                        GsonUtils.getJsonFile(assets, "device/wm20/WM20_MCBACIP.json"),
                        GsonUtils.getJsonFile(assets, "device/wm20/WM20_MCPB.json")
                );
            case "WM30":
                return Lists.newArrayList(
                        GsonUtils.getJsonFile(assets, "device/wm30/WM30_MC485232.json"),
                        GsonUtils.getJsonFile(assets, "device/wm30/WM30_MOO2.json"),
                        GsonUtils.getJsonFile(assets, "device/wm30/WM30_MCETH.json"),
                        GsonUtils.getJsonFile(assets, "device/wm30/WM30_MCBACMS.json"),
                        GsonUtils.getJsonFile(assets, "device/wm30/WM30_MOA2.json"),
                        GsonUtils.getJsonFile(assets, "device/wm30/WM30_MCBACIP.json"),
                        GsonUtils.getJsonFile(assets, "device/wm30/WM30_MCETHIP.json"),
                        GsonUtils.getJsonFile(assets, "device/wm30/WM30_MCPB.json")
                );
            case "WM40":
                return Lists.newArrayList(
                        GsonUtils.getJsonFile(assets, "device/wm40/WM40_MC485232.json"),
                        GsonUtils.getJsonFile(assets, "device/wm40/WM40_MOO2.json"),
                        GsonUtils.getJsonFile(assets, "device/wm40/WM40_MFI6O6.json"),
                        GsonUtils.getJsonFile(assets, "device/wm40/WM40_MCETH.json"),
                        GsonUtils.getJsonFile(assets, "device/wm40/WM40_MCBACMS.json"),
                        GsonUtils.getJsonFile(assets, "device/wm40/WM40_MOA2.json"),
                        GsonUtils.getJsonFile(assets, "device/wm40/WM40_MATP.json"),
                        GsonUtils.getJsonFile(assets, "device/wm40/WM40_MCBACIP.json"),
                        GsonUtils.getJsonFile(assets, "device/wm40/WM40_MCETHIP.json"),
                        GsonUtils.getJsonFile(assets, "device/wm40/WM40_MCPB.json")
                );
            case "WM50":
                return Lists.newArrayList(
                        GsonUtils.getJsonFile(assets, "device/wm50/WM50_MC485232.json"),
                        GsonUtils.getJsonFile(assets, "device/wm50/WM50_MFI6O6.json"),
                        GsonUtils.getJsonFile(assets, "device/wm50/WM50_MCETH.json"),
                        GsonUtils.getJsonFile(assets, "device/wm50/WM50_MATP.json")
                );
            default:
                throw new InvalidParameterException("Device name " + deviceName + " not supported.");
        }
    }

    /**
     * Builds a dashboard in code with the caller's full-scale object and eighteen widget choices
     * keyed by name. The choices go into a HashMap, so iterating over them does not follow the
     * insertion order here. Each entry is a new object from its helper, so changing one
     * dashboard's choices does not touch another's.
     */
    public static Dashboard fixedDeviceJsonDashboard(FullScale fullScale) {
        Dashboard dashboard = new Dashboard();
        dashboard.setFullScale(fullScale);
        Widget widget = new Widget();
        Map<String, WidgetChoice> widgetChoices = new HashMap<>();
        // The "device.info" entry is a bare WidgetChoice with no labels, title, full scale or unit
        // set.
        widgetChoices.put("device.info", new WidgetChoice());
        widgetChoices.put("V L-N", getVLNChoice());
        widgetChoices.put("V L-L", getVLLChoice());
        widgetChoices.put("V L-L sys", getVLLSYSChoice());
        widgetChoices.put("V L-N sys", getVLNSYSChoice());
        widgetChoices.put("A L", getALChoice());
        widgetChoices.put("A N", getANChoice());
        widgetChoices.put("W L", getWLChoice());
        widgetChoices.put("W sys", getWSYSChoice());
        widgetChoices.put("TCD A L", getTCDALChoice());
        widgetChoices.put("TCD THD A L", getTCDTHDALChoice());
        widgetChoices.put("tcd.active.power", getTCDActivePowerChoice());
        widgetChoices.put("tcd.reactive.power", getTCDReactivePowerChoice());
        widgetChoices.put("tcd.apparent.power", getTCDApparentPowerChoice());
        widgetChoices.put("tcd.power.factor", getTCDPowerFactorChoice());
        widgetChoices.put("tcd.energy", getTCDEnergyChoice());
        widgetChoices.put("tcd.voltage.l-n", getTCDVLLSYSChoice());
        widgetChoices.put("tcd.THDvoltage.l-n", getTCDTHDVLLSYSChoice());
        widget.setWidgetChoices(widgetChoices);
        dashboard.setWidget(widget);
        return dashboard;
    }

    /**
     * Each get*Choice helper returns a new WidgetChoice with labels, a title key, a full-scale
     * name and a unit. The full-scale name is the toString of a constant in
     * model.dashboard.FullScale, written fully qualified because the simple name FullScale already
     * refers to the imported mapping.wm class.
     */
    private static WidgetChoice getVLNChoice() {
        WidgetChoice widgetChoice = new WidgetChoice();
        widgetChoice.setLabels(Lists.newArrayList("V L1", "V L2", "V L3"));
        widgetChoice.setTitle("line.neutral.voltage");
        widgetChoice.setFullScale(us.cyvinia.ucsmobile.model.dashboard.FullScale.VLN.toString());
        widgetChoice.setUnit("V");
        return widgetChoice;
    }

    private static WidgetChoice getVLLChoice() {
        WidgetChoice widgetChoice = new WidgetChoice();
        widgetChoice.setLabels(Lists.newArrayList("V L1-2", "V L2-3", "V L3-1"));
        widgetChoice.setTitle("line.line.voltage");
        widgetChoice.setFullScale(us.cyvinia.ucsmobile.model.dashboard.FullScale.VLL.toString());
        widgetChoice.setUnit("V");
        return widgetChoice;
    }

    /**
     * Same title string as getVLNSYSChoice; the two differ only in their label and their
     * full-scale constant, VLL here and VLN there.
     */
    private static WidgetChoice getVLLSYSChoice() {
        WidgetChoice widgetChoice = new WidgetChoice();
        widgetChoice.setLabels(Lists.newArrayList("V L-L sys"));
        widgetChoice.setTitle("single.line.voltage");
        widgetChoice.setFullScale(us.cyvinia.ucsmobile.model.dashboard.FullScale.VLL.toString());
        widgetChoice.setUnit("V");
        return widgetChoice;
    }

    private static WidgetChoice getVLNSYSChoice() {
        WidgetChoice widgetChoice = new WidgetChoice();
        widgetChoice.setLabels(Lists.newArrayList("V L-N sys"));
        widgetChoice.setTitle("single.line.voltage");
        widgetChoice.setFullScale(us.cyvinia.ucsmobile.model.dashboard.FullScale.VLN.toString());
        widgetChoice.setUnit("V");
        return widgetChoice;
    }

    /**
     * Same labels, full scale and unit as getTCDALChoice; only the title key tells them apart.
     */
    private static WidgetChoice getALChoice() {
        WidgetChoice widgetChoice = new WidgetChoice();
        widgetChoice.setLabels(Lists.newArrayList("A L1", "A L2", "A L3"));
        widgetChoice.setTitle("multi.phase.current");
        widgetChoice.setFullScale(us.cyvinia.ucsmobile.model.dashboard.FullScale.AL.toString());
        widgetChoice.setUnit("A");
        return widgetChoice;
    }

    private static WidgetChoice getTCDALChoice() {
        WidgetChoice widgetChoice = new WidgetChoice();
        widgetChoice.setLabels(Lists.newArrayList("A L1", "A L2", "A L3"));
        widgetChoice.setTitle("tcd.phase.current");
        widgetChoice.setFullScale(us.cyvinia.ucsmobile.model.dashboard.FullScale.AL.toString());
        widgetChoice.setUnit("A");
        return widgetChoice;
    }

    /**
     * Uses the AL current full scale but reports in percent.
     */
    private static WidgetChoice getTCDTHDALChoice() {
        WidgetChoice widgetChoice = new WidgetChoice();
        widgetChoice.setLabels(Lists.newArrayList("THD A L1", "THD A L2", "THD A L3"));
        widgetChoice.setTitle("tcd.phase.THDcurrent");
        widgetChoice.setFullScale(us.cyvinia.ucsmobile.model.dashboard.FullScale.AL.toString());
        widgetChoice.setUnit("%");
        return widgetChoice;
    }

    /**
     * A single neutral-current label, using the same AL full scale as the per-phase current
     * choices.
     */
    private static WidgetChoice getANChoice() {
        WidgetChoice widgetChoice = new WidgetChoice();
        widgetChoice.setLabels(Lists.newArrayList("A N"));
        widgetChoice.setTitle("single.phase.current");
        widgetChoice.setFullScale(us.cyvinia.ucsmobile.model.dashboard.FullScale.AL.toString());
        widgetChoice.setUnit("A");
        return widgetChoice;
    }

    /**
     * Per-phase power in kW with the WL full scale. The four TCD power helpers below reuse these
     * labels and this full scale and change only the title and unit.
     */
    private static WidgetChoice getWLChoice() {
        WidgetChoice widgetChoice = new WidgetChoice();
        widgetChoice.setLabels(Lists.newArrayList("W L1", "W L2", "W L3"));
        widgetChoice.setTitle("multi.phase.power");
        widgetChoice.setFullScale(us.cyvinia.ucsmobile.model.dashboard.FullScale.WL.toString());
        widgetChoice.setUnit("kW");
        return widgetChoice;
    }

    private static WidgetChoice getTCDActivePowerChoice() {
        WidgetChoice widgetChoice = new WidgetChoice();
        widgetChoice.setLabels(Lists.newArrayList("W L1", "W L2", "W L3"));
        widgetChoice.setTitle("tcd.phase.activePower");
        widgetChoice.setFullScale(us.cyvinia.ucsmobile.model.dashboard.FullScale.WL.toString());
        widgetChoice.setUnit("kW");
        return widgetChoice;
    }

    /**
     * Same labels and full scale as active power, with kvar as the unit.
     */
    private static WidgetChoice getTCDReactivePowerChoice() {
        WidgetChoice widgetChoice = new WidgetChoice();
        widgetChoice.setLabels(Lists.newArrayList("W L1", "W L2", "W L3"));
        widgetChoice.setTitle("tcd.phase.reactivePower");
        widgetChoice.setFullScale(us.cyvinia.ucsmobile.model.dashboard.FullScale.WL.toString());
        widgetChoice.setUnit("kvar");
        return widgetChoice;
    }

    /**
     * Same labels and full scale as active power, with kVA as the unit.
     */
    private static WidgetChoice getTCDApparentPowerChoice() {
        WidgetChoice widgetChoice = new WidgetChoice();
        widgetChoice.setLabels(Lists.newArrayList("W L1", "W L2", "W L3"));
        widgetChoice.setTitle("tcd.phase.apparentPower");
        widgetChoice.setFullScale(us.cyvinia.ucsmobile.model.dashboard.FullScale.WL.toString());
        widgetChoice.setUnit("kVA");
        return widgetChoice;
    }

    /**
     * The unit is set to an empty string, so no unit text is attached to the power-factor
     * readings.
     */
    private static WidgetChoice getTCDPowerFactorChoice() {
        WidgetChoice widgetChoice = new WidgetChoice();
        widgetChoice.setLabels(Lists.newArrayList("W L1", "W L2", "W L3"));
        widgetChoice.setTitle("tcd.phase.powerFactor");
        widgetChoice.setFullScale(us.cyvinia.ucsmobile.model.dashboard.FullScale.WL.toString());
        widgetChoice.setUnit("");
        return widgetChoice;
    }

    private static WidgetChoice getTCDVLLSYSChoice() {
        WidgetChoice widgetChoice = new WidgetChoice();
        widgetChoice.setLabels(Lists.newArrayList("V L-N sys"));
        widgetChoice.setTitle("tcd.phase.voltage");
        widgetChoice.setFullScale(us.cyvinia.ucsmobile.model.dashboard.FullScale.VLL.toString());
        widgetChoice.setUnit("V");
        return widgetChoice;
    }

    private static WidgetChoice getTCDTHDVLLSYSChoice() {
        WidgetChoice widgetChoice = new WidgetChoice();
        widgetChoice.setLabels(Lists.newArrayList("THD V L-N sys"));
        widgetChoice.setTitle("tcd.phase.THDvoltage");
        widgetChoice.setFullScale(us.cyvinia.ucsmobile.model.dashboard.FullScale.VLL.toString());
        widgetChoice.setUnit("%");
        return widgetChoice;
    }

    /**
     * No full scale is set, so that field keeps whatever a new WidgetChoice holds by default.
     */
    private static WidgetChoice getTCDEnergyChoice() {
        WidgetChoice widgetChoice = new WidgetChoice();
        widgetChoice.setLabels(Lists.newArrayList("THD V L-N sys"));
        widgetChoice.setTitle("tcd.phase.energy");
        widgetChoice.setUnit("kWh");
        return widgetChoice;
    }

    /**
     * System power uses the WL3 full-scale constant, while the per-phase power choices use WL.
     */
    private static WidgetChoice getWSYSChoice() {
        WidgetChoice widgetChoice = new WidgetChoice();
        widgetChoice.setLabels(Lists.newArrayList("W sys"));
        widgetChoice.setTitle("single.phase.power");
        widgetChoice.setFullScale(us.cyvinia.ucsmobile.model.dashboard.FullScale.WL3.toString());
        widgetChoice.setUnit("kW");
        return widgetChoice;
    }

}

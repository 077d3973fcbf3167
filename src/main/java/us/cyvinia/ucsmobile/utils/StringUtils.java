/*
 * Static helpers that turn configuration keys into Android string-resource names and localized
 * text, strip module-name prefixes from keys, group register keys into nearby read areas, and
 * format or parse locale-aware numbers. Localization runs from
 * getLocalizedStringFromKeyHandlingAlarmLocalizationsAndProfibusLocalizations into
 * getLocalizedStringFromKey, which normalizes each key with getKeyStringFromJsonKey before
 * resolving it by name through Resources.getIdentifier. Scaled number parsing and formatting both
 * take their pattern from getDecimalFormatString. The class holds no state, and every method is
 * static.
 */
package us.cyvinia.ucsmobile.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.jaredrummler.android.device.DeviceName;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadOnlyVar;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public class StringUtils {

    /**
     * Collapses indexed alarm and channel-alarm keys onto a shared base key, so any key containing
     * 'conf.setPoint1' resolves to the same text whatever surrounds it. Checks run in order and
     * the first match wins; 'conf.channelAlarm.setPoint1' does not contain 'conf.setPoint1', so it
     * reaches its own branch. Profibus profile keys map to one of four short keys, and a profile
     * key matching none of them falls through to a plain lookup of the whole key.
     */
    public static String getLocalizedStringFromKeyHandlingAlarmLocalizationsAndProfibusLocalizations(Context c, String key) {
        if(key.contains("conf.alarmType")){
            return getLocalizedStringFromKey(c, "conf.alarmType");
        } else if(key.contains("conf.delayActivation")){
            return getLocalizedStringFromKey(c, "conf.delayActivation");
        } else if(key.contains("conf.enabled")){
            return getLocalizedStringFromKey(c, "conf.enabled");
        } else if(key.contains("conf.latchFunction")){
            return getLocalizedStringFromKey(c, "conf.latchFunction");
        } else if(key.contains("conf.physicalOutputLogic")){
            return getLocalizedStringFromKey(c, "conf.physicalOutputLogic");
        } else if(key.contains("conf.physicalOutputLinkedTo")){
            return getLocalizedStringFromKey(c, "conf.physicalOutputLinkedTo");
        } else if(key.contains("conf.setPoint1")){
            return getLocalizedStringFromKey(c, "conf.setPoint1");
        } else if(key.contains("conf.setPoint2")){
            return getLocalizedStringFromKey(c, "conf.setPoint2");
        } else if(key.contains("conf.startCondition")){
            return getLocalizedStringFromKey(c, "conf.startCondition");
        } else if(key.contains("conf.variableType")){
            return getLocalizedStringFromKey(c, "conf.variableType");
        } else if(key.contains("conf.channelAlarm.setPoint1")){
            return getLocalizedStringFromKey(c, "conf.channelAlarm.setPoint1");
        } else if(key.contains("conf.channelAlarm.setPoint2")){
            return getLocalizedStringFromKey(c, "conf.channelAlarm.setPoint2");
        } else if(key.contains("conf.channelAlarm.enabled")){
            return getLocalizedStringFromKey(c, "conf.channelAlarm.enabled");
        } else if(key.contains("conf.profibus.profile")){
            if(key.contains("endianness")){
                return getLocalizedStringFromKey(c, "endianness");
            }else if(key.contains("electrical")){
                return getLocalizedStringFromKey(c, "electrical");
            }else if(key.contains("totalizer")) {
                return getLocalizedStringFromKey(c, "totalizer");
            }else if(key.contains("status")) {
                return getLocalizedStringFromKey(c, "status");
            }
        }
        return getLocalizedStringFromKey(c, key);
    }

    /**
     * Resolves a key to a string resource by name in the app's package, after
     * getKeyStringFromJsonKey normalizes it. A key of the form 'name#arg' looks up 'name' and adds
     * 'arg' to the text. A key of the form 'nameXduplicateY', with '__duplicate' as the marker,
     * looks up only the part before the marker. A name with no matching resource gives back the
     * key itself.
     */
    public static String getLocalizedStringFromKey(Context c, String key) {
        try{
            // Keys starting with a digit are treated as literal text. An empty or null key throws
            // here, and the outer catch turns that into a logged empty string.
            if(Character.isDigit(key.charAt(0))){
                return key;
            } else {
                if(key.contains("#")){
                    // Only the first two '#' parts are used, so 'a#b#c' uses 'b' and drops 'c'.
                    // For a key ending in '#', split drops the empty tail, get(1) throws, and the
                    // catch returns the key.
                    List<String> keySplit = Lists.newArrayList(key.split("#"));
                    try{
                        int resId = c.getResources().getIdentifier(getKeyStringFromJsonKey(keySplit.get(0)), "string", c.getPackageName());
                        // getIdentifier returns 0 when no resource of that name exists, and the
                        // code then returns the key unchanged.
                        if (resId > 0) {
                            String resource = c.getString(resId);
                            // A resource such as 'Alarm %s' gets the argument inserted in place,
                            // and a resource 'Alarm' without a placeholder gets ' 3' appended, so
                            // both give 'Alarm 3' for argument 3.
                            if(resource.contains("%")){
                                return String.format(resource, keySplit.get(1));
                            } else {
                                return resource.concat(" ").concat(keySplit.get(1));
                            }
                        }
                    }catch (Exception ex){
                       return key;
                    }
                    return key;
                } else if(key.contains("__duplicate")){
                    // Only the text before '__duplicate' names the resource, so every duplicated
                    // entry shares the label of its base key.
                    List<String> keySplit = Lists.newArrayList(key.split("__duplicate"));
                    try{
                        int resId = c.getResources().getIdentifier(getKeyStringFromJsonKey(keySplit.get(0)), "string", c.getPackageName());
                        if (resId > 0) {
                            String str = c.getString(resId);
                            return str;
                        }
                    }catch (Exception ex){
                        return key;
                    }
                    return key;
                }
                try{
                    int resId = c.getResources().getIdentifier(getKeyStringFromJsonKey(key), "string", c.getPackageName());
                    if (resId > 0) {
                        String str = c.getString(resId);
                        return str;
                    }
                }catch (Exception ex){
                    // Unlike the two branches above, an exception in this plain lookup gives an
                    // empty string rather than the key.
                    return "";
                }
            }
            return key;
        }catch (Exception ex){
            Log.d("RESOURCE_MISSING", key + ex.getMessage());
            return "";
        }
    }


    /**
     * Positions up to 4 give A plus the position. Higher positions give B counted from 1, so 5
     * gives B1 and 8 gives B4. A negative position such as -1 gives 'A-1'.
     */
    public static String getTcdLabelFromPosition(int position){
        if(position < 5){
            return "A" + position;
        }
        return "B" + (position - 4);
    }

    /****************************************************************
     *           HANDLING JSON KEYS FOR USING INSIDE APP            *
     ****************************************************************/

    public static String fixStringJSONKey(String str) {
        // Returns the text between the first marker and any second one, so
        // 'xDoNotModifyKey_conf.ip' gives 'conf.ip'. A key ending in the marker leaves split with
        // one element, and index [1] throws.
        if (str.contains("DoNotModifyKey_")) {
            return str.split("DoNotModifyKey_")[1];
        }
        return str;
    }

    /**
     * Where one module name contains another, the longer name is tested first (MCETHIPM, then
     * MCETHIP, then MCETH). Otherwise contains on the shorter name would match, and the extra
     * letters would stay in the result. The key text after the module name is returned, and only
     * the MFI6R4 branch also cuts a '#' suffix. A key with no known module name comes back
     * unchanged.
     */
    public static String removeModuleNameFromKeyStringAndEndingNumber(String str){
        if (str.contains("DoNotModifyKey_")) {
            return str.split("DoNotModifyKey_")[1];
        }
        else if(str.contains("MOR2")){
            return str.split("MOR2")[1];
        }
        else if(str.contains("MOO2")){
            return str.split("MOO2")[1];
        }
        else if(str.contains("MFI606")){
            return str.split("MFI606")[1];
        }
        else if(str.contains("MFI6R4")){
            return str.split("MFI6R4")[1].split("#")[0];
        }
        else if(str.contains("MCETHIPM")){
            return str.split("MCETHIPM")[1];
        }
        else if(str.contains("MCETHIP")){
            return str.split("MCETHIP")[1];
        }
        else if(str.contains("MCETHM")){
            return str.split("MCETHM")[1];
        }
        else if(str.contains("MCETH")){
            return str.split("MCETH")[1];
        }
        else if(str.contains("MCBACMSM")){
            return str.split("MCBACMSM")[1];
        }
        else if(str.contains("MCBACMS")){
            return str.split("MCBACMS")[1];
        }
        else if(str.contains("MC485232M")){
            return str.split("MC485232M")[1];
        }
        else if(str.contains("MC485232")){
            return str.split("MC485232")[1];
        }
        else if(str.contains("MOA2")){
            return str.split("MOA2")[1];
        }
        else if(str.contains("MOV2")){
            return str.split("MOV2")[1];
        }
        else if(str.contains("MATPN")){
            return str.split("MATPN")[1];
        }
        else if(str.contains("MATP")){
            return str.split("MATP")[1];
        }
        else if(str.contains("MCBACIPM")){
            return str.split("MCBACIPM")[1];
        }
        else if(str.contains("MCBACIP")){
            return str.split("MCBACIP")[1];
        }
        else if(str.contains("MCPBM")){
            return str.split("MCPBM")[1];
        }
        else if(str.contains("MCPB")){
            return str.split("MCPB")[1];
        }
        return str;
    }

    /**
     * Builds the key for one letter part of a multinumber value. A key containing '.BBMD' has each
     * such segment replaced in place, so 'x.BBMD' with C gives 'x.multinumber.BBMD.C'. Any other
     * key gets '.multinumber.C' appended.
     */
    public static String getMultiNumberKeyHandlingBBMD(String jsonKey, MultiNumberLetter letter) {
        if (jsonKey.contains(".BBMD")) {
            switch (letter) {
                case A:
                    return jsonKey.replace(".BBMD", ".multinumber.BBMD.A");
                case B:
                    return jsonKey.replace(".BBMD", ".multinumber.BBMD.B");
                case C:
                    return jsonKey.replace(".BBMD", ".multinumber.BBMD.C");
                case D:
                    return jsonKey.replace(".BBMD", ".multinumber.BBMD.D");
            }
        } else {
            switch (letter) {
                case A:
                    return jsonKey.concat(".multinumber.A");
                case B:
                    return jsonKey.concat(".multinumber.B");
                case C:
                    return jsonKey.concat(".multinumber.C");
                case D:
                    return jsonKey.concat(".multinumber.D");
            }
        }
        // Reached when the letter is none of A-D; a null letter makes the switch itself throw
        // NullPointerException first.
        throw new IllegalStateException();
    }

    /**
     * Whitespace and '-' become '.', and '/' becomes '_'. When the key has '(', both parentheses
     * also become '.', and one '..' to '.' pass collapses the doubles this creates. For example,
     * 'Power (kW)' gives 'Power.kW.'.
     */
    public static String getKeyStringFromJsonKey(String jsonKey) {
        if (jsonKey.contains("(")) {
            return jsonKey.replaceAll("\\s", ".").replaceAll("-", ".").replaceAll("/", "_").replaceAll("\\(", ".").replaceAll("\\)", ".").replaceAll("\\.\\.", ".");
        }
        return jsonKey.replaceAll("\\s", ".").replaceAll("-", ".").replaceAll("/", "_");
    }

    /**
     * Walks the keys in the order of the map from CollectionUtils.getFilteredAndOrderedMap and
     * cuts them into areas. An entry joins the open area while its address is below the area end
     * plus 55. Otherwise it starts a new area that ends at its own address plus length. For
     * example, addresses 10 (length 2), 40 and 80 give [[k10, k40], [k80]], because 40 < 67 and 80
     * >= 67.
     */
    public static List<List<String>> getSplittedContinuosKeyLists(DeviceJson deviceJson, List<String> keyToSplitList) {
        TreeMap<String, ReadOnlyVar> mapToSplit = CollectionUtils.getFilteredAndOrderedMap(deviceJson, keyToSplitList);
        // An empty filtered map makes lastEntry() return null, and this line throws
        // NullPointerException.
        int lastValueAddress = mapToSplit.lastEntry().getValue().getAddress();
        List<String> keyWithInArea = Lists.newArrayList();
        List<List<String>> resultList = new ArrayList<>();
        int areaEndAddress = 0;
        for (Map.Entry<String, ReadOnlyVar> entry : mapToSplit.entrySet()) {
            ReadOnlyVar var = entry.getValue();
            // Zero means no area is open yet. A first entry at address 0 with length 0 leaves it
            // at zero, so the next entry also takes this branch.
            if (areaEndAddress == 0) {
                keyWithInArea.add(entry.getKey());
                areaEndAddress = var.getAddress() + var.getLength();
            } else {
                // Keys closer than 55 cells to the current area end are requested together
                if (var.getAddress() < areaEndAddress + 55) {
                    // A joining key does not move areaEndAddress, so the 55-cell window is always
                    // measured from the end of the area's first key.
                    keyWithInArea.add(entry.getKey());
                } else {
                    resultList.add(keyWithInArea);
                    keyWithInArea = Lists.newArrayList();
                    keyWithInArea.add(entry.getKey());
                    areaEndAddress = var.getAddress() + var.getLength();
                }
            }
            // The open area is flushed when the entry at the last address is reached. The contains
            // check keeps it from being added twice when several entries share that address.
            if (lastValueAddress == var.getAddress() && !resultList.contains(keyWithInArea)) {
                resultList.add(keyWithInArea);
            }
        }
        return resultList;
    }

    /****************************************************************
     *                STATIC STRING MANIPULATION                    *
     ****************************************************************/
    public static String splitWithSeparator(String str, char sep) {
        // Puts the separator, padded with spaces, between the first character and the rest, so
        // 'A1' with '-' gives 'A - 1'. An empty string makes charAt throw.
        return Character.toString(str.charAt(0)) + " " + sep + " " + str.substring(1);
    }

    public static String getStringFromFloat(float value) {
        // Always two decimals, using the default locale's symbols, so 3.14159 gives '3.14'.
        DecimalFormat formatter = new DecimalFormat("0.00");
        return formatter.format(value);
    }

    public static String getFloatDecimalString(int factorScale) {
        // Builds a String.format pattern whose decimal count is the digit count of factorScale
        // minus one. So 100 gives '%1$.2f' and 1 gives '%1$.0f', while zero or negative scales
        // fall back to two decimals.
        return "%1$." + (factorScale > 0 ? String.valueOf(factorScale).length() - 1 : 2) + "f";
    }

    public static String getPercentageFromFloat(float floatValue) {
        // Treats the value as a fraction and rounds to a whole percent, so 0.256 gives '26%'.
        return String.format("%1$s%%", Math.round(floatValue * 100));
    }

    public static Float getFloatFromStringScaledFactor(Context c, String text, int factorScale) {
        try {
            // Uses the app locale's separators. DecimalFormat.parse reads a leading number and
            // ignores trailing text. It throws only when nothing at the start parses, and that
            // case is rethrown as IllegalArgumentException.
            DecimalFormat format = new DecimalFormat(getDecimalFormatString(factorScale), DecimalFormatSymbols.getInstance(LocaleUtils.getCurrentLocale(c)));
            return format.parse(text).floatValue();
        } catch (ParseException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Source must be a float");
        }
    }

    public static String getStringFromFloatScaledFactor(Context c, float value, int factorScale) {
        // A scale of 1 formats whole numbers only. Other scales allow the optional decimals from
        // getDecimalFormatString, so scale 100 ('0.###') formats 12.5 as '12.5' and 12.0 as '12'.
        return new DecimalFormat(factorScale == 1 ? "0" : getDecimalFormatString(factorScale), DecimalFormatSymbols.getInstance(LocaleUtils.getCurrentLocale(c))).format(value);
    }

    public static Float getFloatFromString(Context c, String text) {
        try {
            // The pattern allows up to four decimals when formatting but does not limit how many
            // digits parse reads.
            DecimalFormat format = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(LocaleUtils.getCurrentLocale(c)));
            return format.parse(text).floatValue();
        } catch (ParseException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Source must be a float");
        }
    }

    /**
     * Starts from '0.#' and adds one '#' per digit of factorScale beyond the first. So 1 gives
     * '0.#', 10 gives '0.##' and 100 gives '0.###'. The minus sign of a negative scale counts as a
     * digit.
     */
    private static String getDecimalFormatString(int factorScale){
        String formatString = "0.#";
        for(int i = 1; i <= String.valueOf(factorScale).length() - 1; i++){
            formatString += "#";
        }
        return formatString;
    }

    public static String addDotsToString(String str){
        // Appends a colon, so 'Name' gives 'Name:'.
        return str.concat(":");
    }

    public static String getComposedMailText(Context c){
        String appVersion = "1.10.3";
        String androidVersion = Build.VERSION.RELEASE;
        String deviceModel = DeviceName.getDeviceName();
        // Fills the support email template with the app version, then the device model, then the
        // Android release.
        return String.format(c.getString(R.string.support_email_text), appVersion, deviceModel, androidVersion);
    }

    public static String removeHWTestFromModule(String module){
        // Returns the part between the first and second '_', so 'HW_MOR2_x' gives 'MOR2'. A name
        // without '_' makes index [1] throw.
        return module.split("_")[1];
    }

    public static int getAlarmNumber(String alarmKey) {
        // Parses everything after the first 12 characters as a zero-based index and returns it
        // one-based. A non-numeric tail throws NumberFormatException.
        String number = alarmKey.substring(12);
        int numberInt = Integer.valueOf(number);
        return numberInt + 1;
    }

    public static int getChannelSharedAlarmNumber(String alarmKey) {
        // Same as getAlarmNumber but with a 20-character prefix.
        String number = alarmKey.substring(20);
        int numberInt = Integer.valueOf(number);
        return (numberInt + 1);
    }

    public static int getLoadSharedAlarmNumber(String alarmKey) {
        // Same as getAlarmNumber but with a 17-character prefix.
        String number = alarmKey.substring(17);
        int numberInt = Integer.valueOf(number);
        return (numberInt + 1);
    }

    public static String getProfileNumber(String key){
        // Strips the module name and keeps the text from index 21 on. A shorter remainder makes
        // substring throw.
        return StringUtils.removeModuleNameFromKeyStringAndEndingNumber(key).substring(21);
    }

    public static String getLocalizedChannelStringFixedWithWhiteSpace(Context context, int i){
        String channelStringFromId = String.format(context.getString(R.string.label_channel_name), i);
        String fixedChannel;
        // Numbers up to 9, including zero and negatives, get two trailing spaces, which brings
        // their labels closer in length to two-digit ones.
        if(i <= 9){
            fixedChannel = channelStringFromId + "  ";
        }else{
            fixedChannel = channelStringFromId;
        }
        return fixedChannel;
    }

    public static String hexAddressFromTcdKey(String tcdKey, LinkedHashMap<String, ReadWriteVar> hashMap) {
        // A key missing from the map gives null, and the next line throws NullPointerException.
        ReadWriteVar val = hashMap.get(tcdKey);
        return ByteUtils.getHexStringFromInt(val.getAddress());
    }

    public static int getBeforeDecimalNumber(String var) {
        // Counts the characters before the first '.', so '12.34' gives 2. A string with no dot, or
        // one starting with a dot, gives its whole length.
        if(var.indexOf(".") > 0){
            return var.substring(0, var.indexOf(".")).length();
        }
        return var.length();
    }

    public static int getAfterDecimalNumber(String var) {
        // The substring runs from the dot to just before the last character, so '12.34' measures
        // '.3' and gives 2. A string with no dot, or a leading dot, gives the whole length.
        if(var.indexOf(".") > 0){
            return var.substring(var.indexOf("."), var.length() - 1).length();
        }
        return var.length();
    }

    /**
     * Removes leading zeros from a string, keeping a single zero if nothing else is left, e.g. 09 results in 9
     */
    public static String removeLeadingZeros(String string){
        return string == null ? null : string.replaceFirst("^0+(?!$)" , "");
    }

    public static String getSettingListIcon(String key) {
        // Module and slot keys share one icon. Other keys map to a drawable name, so 'conf.ip'
        // gives 'ic_conf_ip_grey_24dp'.
        if(!key.startsWith("conf.module.") && !key.startsWith("slot")){
            return "ic_" + key.toLowerCase().replace(".","_") + "_grey_24dp";
        }
        return "ic_conf_module_grey_24dp";

    }

    public static String concatenateIpSection(String ip1, String ip2, String ip3, String ip4) {
        // Joins the four parts with dots, and Guava's Joiner throws NullPointerException if any
        // part is null.
        return Joiner.on(".").join(Lists.newArrayList(ip1, ip2, ip3, ip4));
    }

    public static boolean isModuleKey(String str){
        // Tests only the start of the key, unlike the contains checks elsewhere. Longer names such
        // as MCETHIPM or MCPBM begin with a listed shorter name, so they match too.
        return str.startsWith("MOR2") || str.startsWith("MOO2") || str.startsWith("MFI606") || str.startsWith("MFI6R4") || str.startsWith("MC485232") || str.startsWith("MCETH") || str.startsWith("MCETHIP")
                || str.startsWith("MCBACMS") || str.startsWith("MOA2") || str.startsWith("MOV2") || str.startsWith("MATP") || str.startsWith("MCBACIP") || str.startsWith("MCPB");
    }

    /**
     * Returns as many leading characters as the matched module name has, with branches in the same
     * longest-first order as removeModuleNameFromKeyStringAndEndingNumber. The result equals the
     * module name only when the key begins with it.
     */
    public static String getModuleNameFromStringKey(String str){
        if (str.contains("MOR2")) {
            return str.substring(0, 4);
        }
        else if(str.contains("MOO2")) {
            return str.substring(0, 4);
        }
        else if(str.contains("MFI606")) {
            return str.substring(0, 6);
        }
        else if(str.contains("MFI6R4")) {
            return str.substring(0, 6);
        }
        else if(str.contains("MCETHIPM")) {
            return str.substring(0, 8);
        }
        else if(str.contains("MCETHIP")) {
            return str.substring(0, 7);
        }
        else if(str.contains("MCETHM")) {
            return str.substring(0, 6);
        }
        else if(str.contains("MCETH")) {
            return str.substring(0, 5);
        }
        else if(str.contains("MCBACMSM")) {
            return str.substring(0, 8);
        }
        else if(str.contains("MCBACMS")) {
            return str.substring(0, 7);
        }
        else if(str.contains("MC485232M")) {
            return str.substring(0, 9);
        }
        else if(str.contains("MC485232")) {
            return str.substring(0, 8);
        }
        else if(str.contains("MOA2")) {
            return str.substring(0, 4);
        }
        else if(str.contains("MOV2")) {
            return str.substring(0, 4);
        }
        else if(str.contains("MATPN")) {
            return str.substring(0, 5);
        }
        else if(str.contains("MATP")) {
            return str.substring(0, 4);
        }
        else if(str.contains("MCBACIPM")) {
            return str.substring(0, 8);
        }
        else if(str.contains("MCBACIP")) {
            return str.substring(0, 7);
        }
        else if(str.contains("MCPBM")) {
            return str.substring(0, 5);
        }
        else if(str.contains("MCPB")) {
            return str.substring(0, 4);
        }
        return str;
    }

    public static String getUpdatedIpAddress(String key, List<ModBusValue> values){
        Optional<ModBusValue> optionalA = Iterables.tryFind(values, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue input) {
                return input.getKey().contains(".multinumber.A");
            }
        });

        Optional<ModBusValue> optionalB = Iterables.tryFind(values, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue input) {
                return input.getKey().contains(".multinumber.B");
            }
        });

        Optional<ModBusValue> optionalC = Iterables.tryFind(values, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue input) {
                return input.getKey().contains(".multinumber.C");
            }
        });

        Optional<ModBusValue> optionalD = Iterables.tryFind(values, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue input) {
                return input.getKey().contains(".multinumber.D");
            }
        });

        if(optionalA.isPresent()){
            key = key.replaceFirst("(\\d*)\\.", optionalA.get().getValue(Short.class).toString() + ".");
        }
        if(optionalB.isPresent()){
            // The lookahead rejects any part still followed by two more dots, so the first match
            // is the second of four parts.
            key = key.replaceFirst("(\\d*\\.)(?!\\d*\\.\\d*\\.)", optionalB.get().getValue(Short.class).toString() + ".");
        }
        if(optionalC.isPresent()){
            // The lookahead rejects any part followed by another dot-terminated number, so the
            // first match is the third part.
            key = key.replaceFirst("(\\d*\\.)(?!\\d*\\.)", optionalC.get().getValue(Short.class).toString() + ".");
        }
        if(optionalD.isPresent()){
            // The \d* can match empty, but every position still followed by a dot is rejected, so
            // the first match is the final part. That part has no trailing dot to add back.
            key = key.replaceFirst("(\\d*)(?!\\d*\\.)", optionalD.get().getValue(Short.class).toString());
        }

        return key;
    }

    public static String emptyString() {
        return "";
    }

    /**
     * Maps a topology index (0-7) to its letter, or an empty string for any other index.
     */
    public static String getTopologyLetter(int current) {
        switch (current) {
            case 0:
                return "A";
            case 1:
                return "B";
            case 2:
                return "C";
            case 3:
                return "D";
            case 4:
                return "E";
            case 5:
                return "F";
            case 6:
                return "G";
            case 7:
                return "H";
            default:
                return "";
        }
    }
}

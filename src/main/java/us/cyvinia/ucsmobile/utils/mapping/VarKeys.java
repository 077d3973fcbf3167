/*
 * Defines the names the rest of the program can use for device models, measured readings, hardware
 * modules and dotted configuration keys, as compile-time string constants plus one nested enum.
 * The class has no methods and no mutable state, and every field is public, static and final. Many
 * keys come in families that share a start. Several prefix constants end in '#', '.', '_' or a
 * bare word, so that appending an index or a module name rebuilds one member of the family. The
 * Java compiler copies the value of each compile-time String constant into every class that reads
 * it, so changing a value means rebuilding those classes too.
 */
package us.cyvinia.ucsmobile.utils.mapping;

/**
 *
 * Variable keys.
 *
 */
public class VarKeys {

    /**
     * Nine model tags, with UNKNOWN declared last, so values() lists it last and its ordinal is 8;
     * adding a model in front of it shifts that ordinal. Every tag except UNKNOWN equals one
     * device-name string below with the space removed: "WM 15" becomes WM15 and "ET 340" becomes
     * ET340. UNKNOWN has no matching string. A nested enum is always static, so the modifier
     * changes nothing, and the semicolon after the closing brace is an empty class-body
     * declaration.
     */
    public static enum DEVICE_TYPE{ WM15, WM20, WM30, WM40, WM50, ET112, ET330, ET340, UNKNOWN };

    /**
     * A key formed as NO_MODIFY_KEY + "x" is "DoNotModifyKey_x". startsWith(NO_MODIFY_KEY) is true
     * for that key and false for the plain "x", and the underscore keeps the appended name
     * separate from the prefix text.
     */
    public static final String NO_MODIFY_KEY = "DoNotModifyKey_";
    public static final String ENDIANNESS = "endianness";

    //Device names
    public static final String WM_15 = "WM 15";
    /**
     * All eight variants begin with the text of WM_15, so startsWith(WM_15) is true for each of
     * them while equals(WM_15) is true for none; choose the comparison according to whether the
     * variant matters. The digits in the constant names do not appear in the values.
     */
    public static final String WM_15_1680 = "WM 15 AV5 3X OSX";
    public static final String WM_15_1681 = "WM 15 AV5 3X OSPFB";
    public static final String WM_15_1682 = "WM 15 AV5 3X OXX";
    public static final String WM_15_1683 = "WM 15 AV5 3X OXPFB";
    public static final String WM_15_1684 = "WM 15 AV5 3H OSX";
    /**
     * The CN and KR entries are earlier variants with one more token after a space. "WM 15 AV5 3X
     * OSX CN".startsWith(WM_15_1680) is therefore true, and WM_15_1684 is likewise the start of
     * WM_15_1686, so a prefix test against a shorter variant also matches the longer ones.
     */
    public static final String WM_15_1685 = "WM 15 AV5 3X OSX CN";
    public static final String WM_15_1686 = "WM 15 AV5 3H OSX CN";
    public static final String WM_15_1687 = "WM 15 AV5 3X OSX KR";
    public static final String WM_20 = "WM 20";
    public static final String WM_30 = "WM 30";
    public static final String WM_40 = "WM 40";
    public static final String WM_50 = "WM 50";
    /**
     * ET_112 is the start of both ET_112_120 and ET_112_121, and ET_330 is the start of ET_330_335
     * and ET_330_336. A startsWith check on the bare label groups the variants together, while
     * equals tells them apart.
     */
    public static final String ET_112 = "ET 112";
    public static final String ET_112_120 = "ET 112 AV0";
    public static final String ET_112_121 = "ET 112 AV1";
    public static final String ET_330 = "ET 330";
    public static final String ET_330_335 = "ET 330 AV5";
    public static final String ET_330_336 = "ET 330 AV6";
    /**
     * Holds only the bare label "ET 340", with no variant suffix, and it is the only value in the
     * class that starts with "ET 340".
     */
    public static final String ET_340_345 = "ET 340";

    //Common WM/ET keys
    public static final String MODULES = "modules";
    /**
     * SLOT_1 to SLOT_3 equal SLOT followed by a digit, so SLOT + 2 yields a string equal to
     * SLOT_2; there is no slot0 constant. These common keys use lower camel case, while the
     * reading labels further down use spaces and capitals. String.equals is sensitive to case and
     * spaces, so each key matches only when spelled exactly as here.
     */
    public static final String SLOT = "slot";
    public static final String SLOT_1 = "slot1";
    public static final String SLOT_2 = "slot2";
    public static final String SLOT_3 = "slot3";
    public static final String STATUS = "status";
    public static final String SYSTEM_VALUES = "systemValues";
    public static final String ELECTRICAL = "electrical";
    public static final String TOTALIZER = "totalizer";
    /**
     * "conf." + TCD + ".schema" equals the value of CONF_TCD_SCHEMA, and the same "tcd" segment
     * sits in every "conf.tcd." key below.
     */
    public static final String TCD = "tcd";
    /**
     * Unlike the camel-case keys around it, this value contains a space, and HW_MEMORY below is
     * upper case with an underscore; each matches only its exact text.
     */
    public static final String HOURS_COUNTER = "Hours counter";
    /**
     * "conf.display." + HOME_PAGE_TYPE gives the value of CONF_DISPLAY_HOMEPAGETYPE, so this word
     * is the last segment of that display key.
     */
    public static final String HOME_PAGE_TYPE = "homePageType";
    public static final String HW_MEMORY = "HW_MEMORY";
    /**
     * These two are dotted lower-case paths that do not start with "conf.", so a prefix test on
     * "conf." skips them. "var.phasesequence" also starts with "var", the same three letters that
     * begin the reactive-power labels.
     */
    public static final String VAR_PHASESEQUENCE = "var.phasesequence";
    public static final String WROTEREGISTER_QUANTITY = "wroteregister.quantity";

    /**
     * From here on, the reading labels follow one pattern: a base label, then the same text after
     * "Min ", "Max ", "DMD " and "DMD Max ". For example, "DMD Max " + HZ is "DMD Max Hz", equal
     * to DMD_MAX_HZ. A label can be rebuilt from its base only where the pattern holds; the
     * exceptions are noted where they occur.
     */
    public static final String HZ = "Hz"; //instanteneus
    public static final String MIN_HZ = "Min Hz";
    public static final String MAX_HZ = "Max Hz";
    public static final String DMD_HZ = "DMD Hz";
    public static final String DMD_MAX_HZ = "DMD Max Hz";

    /**
     * For line-to-neutral voltages, the base label and the Min label have no "-N" ("V L1", "Min V
     * L1"), but the Max, DMD and DMD Max labels add it, as in "Max V L1-N". So "Min " + V_L1
     * equals MIN_V_L1, while "Max " + V_L1 gives "Max V L1", which equals no constant here.
     */
    public static final String V_L1 = "V L1";
    public static final String V_L2 = "V L2";
    public static final String V_L3 = "V L3";
    public static final String MIN_V_L1 = "Min V L1";
    public static final String MIN_V_L2 = "Min V L2";
    public static final String MIN_V_L3 = "Min V L3";
    public static final String MAX_V_L1_N = "Max V L1-N";
    public static final String MAX_V_L2_N = "Max V L2-N";
    public static final String MAX_V_L3_N = "Max V L3-N";
    public static final String DMD_V_L1_N = "DMD V L1-N";
    public static final String DMD_V_L2_N = "DMD V L2-N";
    public static final String DMD_V_L3_N = "DMD V L3-N";
    public static final String DMD_MAX_V_L1_N = "DMD Max V L1-N";
    public static final String DMD_MAX_V_L2_N = "DMD Max V L2-N";
    public static final String DMD_MAX_V_L3_N = "DMD Max V L3-N";
    /**
     * Prefix for the per-phase voltage labels: V_L + "1" equals V_L1 and V_L + "2-3" equals
     * V_L2_3. startsWith(V_L) is also true for "V L-L sys" and "V L sys", not just for the phase
     * labels.
     */
    public static final String V_L = "V L";

    /**
     * The line-to-line labels follow the plain pattern in every form; for example, "Max " + V_L3_1
     * equals MAX_V_L3_1. The pairs run 1-2, 2-3 and 3-1. V_L1 ("V L1") is the start of V_L1_2 ("V
     * L1-2"), so only equals separates a phase label from a line-to-line label.
     */
    public static final String V_L1_2 = "V L1-2";
    public static final String V_L2_3 = "V L2-3";
    public static final String V_L3_1 = "V L3-1";
    public static final String MIN_V_L1_2 = "Min V L1-2";
    public static final String MIN_V_L2_3 = "Min V L2-3";
    public static final String MIN_V_L3_1 = "Min V L3-1";
    public static final String MAX_V_L1_2 = "Max V L1-2";
    public static final String MAX_V_L2_3 = "Max V L2-3";
    public static final String MAX_V_L3_1 = "Max V L3-1";
    public static final String DMD_V_L1_2 = "DMD V L1-2";
    public static final String DMD_V_L2_3 = "DMD V L2-3";
    public static final String DMD_V_L3_1 = "DMD V L3-1";
    public static final String DMD_MAX_V_L1_2 = "DMD Max V L1-2";
    public static final String DMD_MAX_V_L2_3 = "DMD Max V L2-3";
    public static final String DMD_MAX_V_L3_1 = "DMD Max V L3-1";
    /**
     * The system line-to-line labels follow the plain pattern, e.g. "DMD " + V_L_L_SYS equals
     * DMD_V_L_L_SYS.
     */
    public static final String V_L_L_SYS = "V L-L sys";
    public static final String MIN_V_L_L_SYS = "Min V L-L sys";
    public static final String MAX_V_L_L_SYS = "Max V L-L sys";
    public static final String DMD_V_L_L_SYS = "DMD V L-L sys";
    public static final String DMD_MAX_V_L_L_SYS = "DMD Max V L-L sys";

    /**
     * For the system line-to-neutral labels, Min, Max and DMD Max follow the pattern from V_L_SYS,
     * but the DMD label contains "L-N". "DMD " + V_L_SYS gives "DMD V L sys", which is not the
     * value "DMD V L-N sys" held by DMD_V_L_N_SYS.
     */
    public static final String V_L_SYS = "V L sys";
    public static final String MIN_V_L_SYS = "Min V L sys";
    public static final String MAX_V_L_SYS = "Max V L sys";
    public static final String DMD_V_L_N_SYS = "DMD V L-N sys";
    public static final String DMD_MAX_V_L_SYS = "DMD Max V L sys";

    /**
     * The current labels add the neutral line N to the three phases, and all four prefixed forms
     * follow the plain pattern, e.g. "Min " + A_N equals MIN_A_N. Here the Max labels are declared
     * before the Min labels, unlike in the voltage block; declaration order has no effect on
     * matching.
     */
    public static final String A_L1 = "A L1";
    public static final String A_L2 = "A L2";
    public static final String A_L3 = "A L3";
    public static final String A_N = "A N";
    public static final String MAX_A_L1 = "Max A L1";
    public static final String MAX_A_L2 = "Max A L2";
    public static final String MAX_A_L3 = "Max A L3";
    public static final String MAX_A_N = "Max A N";
    public static final String MIN_A_L1 = "Min A L1";
    public static final String MIN_A_L2 = "Min A L2";
    public static final String MIN_A_L3 = "Min A L3";
    public static final String MIN_A_N = "Min A N";
    public static final String DMD_A_L1 = "DMD A L1";
    public static final String DMD_A_L2 = "DMD A L2";
    public static final String DMD_A_L3 = "DMD A L3";
    public static final String DMD_A_N = "DMD A N";
    public static final String DMD_MAX_A_L1 = "DMD Max A L1";
    public static final String DMD_MAX_A_L2 = "DMD Max A L2";
    public static final String DMD_MAX_A_L3 = "DMD Max A L3";
    public static final String DMD_MAX_A_N = "DMD Max A N";
    /**
     * Prefix for the per-phase current labels: A_L + "1" equals A_L1. It is not a prefix of A_N
     * ("A N") or A_SYS ("A sys"), because their third character is not "L".
     */
    public static final String A_L = "A L";

    /**
     * The system current labels follow the plain pattern, e.g. "DMD Max " + A_SYS equals
     * DMD_MAX_A_SYS.
     */
    public static final String A_SYS = "A sys";
    public static final String MIN_A_SYS = "Min A sys";
    public static final String MAX_A_SYS = "Max A sys";
    public static final String DMD_A_SYS = "DMD A sys";
    public static final String DMD_MAX_A_SYS = "DMD Max A sys";

    /**
     * The per-phase active-power labels follow the plain pattern for all four prefixes, e.g. "DMD
     * " + W_L2 equals DMD_W_L2.
     */
    public static final String W_L1 = "W L1";
    public static final String W_L2 = "W L2";
    public static final String W_L3 = "W L3";
    public static final String MAX_W_L1 = "Max W L1";
    public static final String MAX_W_L2 = "Max W L2";
    public static final String MAX_W_L3 = "Max W L3";
    public static final String MIN_W_L1 = "Min W L1";
    public static final String MIN_W_L2 = "Min W L2";
    public static final String MIN_W_L3 = "Min W L3";
    public static final String DMD_W_L1 = "DMD W L1";
    public static final String DMD_W_L2 = "DMD W L2";
    public static final String DMD_W_L3 = "DMD W L3";
    public static final String DMD_MAX_W_L1 = "DMD Max W L1";
    public static final String DMD_MAX_W_L2 = "DMD Max W L2";
    public static final String DMD_MAX_W_L3 = "DMD Max W L3";

    /**
     * The system active-power labels follow the plain pattern; here the Max label precedes the Min
     * label, e.g. "Min " + W_SYS equals MIN_W_SYS.
     */
    public static final String W_SYS = "W sys";
    public static final String MAX_W_SYS = "Max W sys";
    public static final String MIN_W_SYS = "Min W sys";
    public static final String DMD_W_SYS = "DMD W sys";
    public static final String DMD_MAX_W_SYS = "DMD Max W sys";

    /**
     * Prefix for the per-phase active-power labels, declared after the system block: W_L + "3"
     * equals W_L3. startsWith(W_L) is false for "W sys".
     */
    public static final String W_L = "W L";

    /**
     * The apparent-power labels begin with "VA", so "VA L1".startsWith(V_L) is false: the second
     * character is 'A', not a space. A prefix test on V_L therefore never picks up these labels.
     * The plain pattern holds, e.g. "Max " + VA_L1 equals MAX_VA_L1.
     */
    public static final String VA_L1 = "VA L1";
    public static final String VA_L2 = "VA L2";
    public static final String VA_L3 = "VA L3";
    public static final String MAX_VA_L1 = "Max VA L1";
    public static final String MAX_VA_L2 = "Max VA L2";
    public static final String MAX_VA_L3 = "Max VA L3";
    public static final String MIN_VA_L1 = "Min VA L1";
    public static final String MIN_VA_L2 = "Min VA L2";
    public static final String MIN_VA_L3 = "Min VA L3";
    public static final String DMD_VA_L1 = "DMD VA L1";
    public static final String DMD_VA_L2 = "DMD VA L2";
    public static final String DMD_VA_L3 = "DMD VA L3";
    public static final String DMD_MAX_VA_L1 = "DMD Max VA L1";
    public static final String DMD_MAX_VA_L2 = "DMD Max VA L2";
    public static final String DMD_MAX_VA_L3 = "DMD Max VA L3";

    /**
     * The system apparent-power labels follow the plain pattern, e.g. "DMD " + VA_SYS equals
     * DMD_VA_SYS.
     */
    public static final String VA_SYS = "VA sys";
    public static final String MAX_VA_SYS = "Max VA sys";
    public static final String MIN_VA_SYS = "Min VA sys";
    public static final String DMD_VA_SYS = "DMD VA sys";
    public static final String DMD_MAX_VA_SYS = "DMD Max VA sys";

    /**
     * The reactive-power labels spell the unit in lower case as "var", while the constant names
     * use VAR. String.equals is case-sensitive, so "VAR L1" would not match VAR_L1. The plain
     * pattern holds, e.g. "Max " + VAR_L1 equals MAX_VAR_L1.
     */
    public static final String VAR_L1 = "var L1";
    public static final String VAR_L2 = "var L2";
    public static final String VAR_L3 = "var L3";
    public static final String MAX_VAR_L1 = "Max var L1";
    public static final String MAX_VAR_L2 = "Max var L2";
    public static final String MAX_VAR_L3 = "Max var L3";
    public static final String MIN_VAR_L1 = "Min var L1";
    public static final String MIN_VAR_L2 = "Min var L2";
    public static final String MIN_VAR_L3 = "Min var L3";
    public static final String DMD_VAR_L1 = "DMD var L1";
    public static final String DMD_VAR_L2 = "DMD var L2";
    public static final String DMD_VAR_L3 = "DMD var L3";
    public static final String DMD_MAX_VAR_L1 = "DMD Max var L1";
    public static final String DMD_MAX_VAR_L2 = "DMD Max var L2";
    public static final String DMD_MAX_VAR_L3 = "DMD Max var L3";

    /**
     * The system reactive-power labels follow the plain pattern, e.g. "DMD Max " + VAR_SYS equals
     * DMD_MAX_VAR_SYS.
     */
    public static final String VAR_SYS = "var sys";
    public static final String MAX_VAR_SYS = "Max var sys";
    public static final String MIN_VAR_SYS = "Min var sys";
    public static final String DMD_VAR_SYS = "DMD var sys";
    public static final String DMD_MAX_VAR_SYS = "DMD Max var sys";

    /**
     * The power-factor labels follow the plain pattern, with Min declared before Max, e.g. "Min "
     * + PF_L3 equals MIN_PF_L3.
     */
    public static final String PF_L1 = "PF L1";
    public static final String PF_L2 = "PF L2";
    public static final String PF_L3 = "PF L3";
    public static final String MIN_PF_L1 = "Min PF L1";
    public static final String MIN_PF_L2 = "Min PF L2";
    public static final String MIN_PF_L3 = "Min PF L3";
    public static final String MAX_PF_L1 = "Max PF L1";
    public static final String MAX_PF_L2 = "Max PF L2";
    public static final String MAX_PF_L3 = "Max PF L3";
    public static final String DMD_PF_L1 = "DMD PF L1";
    public static final String DMD_PF_L2 = "DMD PF L2";
    public static final String DMD_PF_L3 = "DMD PF L3";
    public static final String DMD_MAX_PF_L1 = "DMD Max PF L1";
    public static final String DMD_MAX_PF_L2 = "DMD Max PF L2";
    public static final String DMD_MAX_PF_L3 = "DMD Max PF L3";

    /**
     * The system power-factor labels follow the plain pattern, e.g. "DMD " + PF_SYS equals
     * DMD_PF_SYS.
     */
    public static final String PF_SYS = "PF sys";
    public static final String MIN_PF_SYS = "Min PF sys";
    public static final String MAX_PF_SYS = "Max PF sys";
    public static final String DMD_PF_SYS = "DMD PF sys";
    public static final String DMD_MAX_PF_SYS = "DMD Max PF sys";

    /**
     * The asymmetry labels keep their L-N or L-L tag in every prefixed form, so both groups follow
     * the plain pattern, e.g. "DMD Max " + ASYMMETRY_L_L equals DMD_MAX_ASYMMETRY_L_L.
     * ASYMMETRY_L_N and ASYMMETRY_L_L differ only in the last character.
     */
    public static final String ASYMMETRY_L_N = "Asymmetry L-N";
    public static final String MIN_ASYMMETRY_L_N = "Min Asymmetry L-N";
    public static final String MAX_ASYMMETRY_L_N = "Max Asymmetry L-N";
    public static final String DMD_ASYMMETRY_L_N = "DMD Asymmetry L-N";
    public static final String DMD_MAX_ASYMMETRY_L_N = "DMD Max Asymmetry L-N";

    public static final String ASYMMETRY_L_L = "Asymmetry L-L";
    public static final String MIN_ASYMMETRY_L_L = "Min Asymmetry L-L";
    public static final String MAX_ASYMMETRY_L_L = "Max Asymmetry L-L";
    public static final String DMD_ASYMMETRY_L_L = "DMD Asymmetry L-L";
    public static final String DMD_MAX_ASYMMETRY_L_L = "DMD Max Asymmetry L-L";

    /**
     * The energy counters have no Min, Max or DMD forms. Instead, each has a TOT and a PARTIAL
     * variant, with the sign in parentheses.
     */
    public static final String KWH_PLUS_TOT = "kWh(+) TOT";
    public static final String KWH_PLUS_PARTIAL = "kWh(+) PARTIAL";
    public static final String KWH_MINUS_TOT = "kWh(-) TOT";
    public static final String KWH_MINUS_PARTIAL ="kWh(-) PARTIAL";
    /**
     * KWH is the start of all four kWh labels, so startsWith(KWH) selects them. It does not match
     * the kvarh labels, whose second character is 'v' rather than 'W'.
     */
    public static final String KWH = "kWh";

    public static final String KVARH_PLUS_TOT = "kvarh(+) TOT";
    public static final String KVARH_PLUS_PARTIAL = "kvarh(+) PARTIAL";
    public static final String KVARH_MINUS_TOT = "kvarh(-) TOT";
    public static final String KVARH_MINUS_PARTIAL ="kvarh(-) PARTIAL";

    /**
     * The K-Factor labels follow the plain pattern for Min, Max, DMD and DMD Max, e.g. "Min " +
     * K_FACTOR_L2 equals MIN_K_FACTOR_L2.
     */
    public static final String K_FACTOR_L1 = "K-Factor L1";
    public static final String K_FACTOR_L2 = "K-Factor L2";
    public static final String K_FACTOR_L3 = "K-Factor L3";
    public static final String MIN_K_FACTOR_L1 = "Min K-Factor L1";
    public static final String MIN_K_FACTOR_L2 = "Min K-Factor L2";
    public static final String MIN_K_FACTOR_L3 = "Min K-Factor L3";
    public static final String MAX_K_FACTOR_L1 = "Max K-Factor L1";
    public static final String MAX_K_FACTOR_L2 = "Max K-Factor L2";
    public static final String MAX_K_FACTOR_L3 = "Max K-Factor L3";
    public static final String DMD_K_FACTOR_L1 = "DMD K-Factor L1";
    public static final String DMD_K_FACTOR_L2 = "DMD K-Factor L2";
    public static final String DMD_K_FACTOR_L3 = "DMD K-Factor L3";
    public static final String DMD_MAX_K_FACTOR_L1 = "DMD Max K-Factor L1";
    public static final String DMD_MAX_K_FACTOR_L2 = "DMD Max K-Factor L2";
    public static final String DMD_MAX_K_FACTOR_L3 = "DMD Max K-Factor L3";

    /**
     * The odd-harmonic THD labels have nine bases: three line-to-neutral voltages, three
     * line-to-line voltages and three currents. On the line-to-neutral voltages, the base and Min
     * forms carry "-N" but the Max, DMD and DMD Max forms do not, so MAX_THD_ODD_VL1 is "Max THD
     * odd VL1" and "Max " + THD_ODD_VL1_N equals no constant. The line-to-line and current labels
     * follow the plain pattern.
     */
    public static final String THD_ODD_VL1_N = "THD odd VL1-N";
    public static final String THD_ODD_VL2_N = "THD odd VL2-N";
    public static final String THD_ODD_VL3_N = "THD odd VL3-N";
    public static final String THD_ODD_VL1_2 = "THD odd VL1-2";
    public static final String THD_ODD_VL2_3 = "THD odd VL2-3";
    public static final String THD_ODD_VL3_1 = "THD odd VL3-1";
    public static final String THD_ODD_AL1 = "THD odd AL1";
    public static final String THD_ODD_AL2 = "THD odd AL2";
    public static final String THD_ODD_AL3 = "THD odd AL3";
    public static final String MIN_THD_ODD_VL1_N = "Min THD odd VL1-N";
    public static final String MIN_THD_ODD_VL2_N = "Min THD odd VL2-N";
    public static final String MIN_THD_ODD_VL3_N = "Min THD odd VL3-N";
    public static final String MIN_THD_ODD_VL1_2 = "Min THD odd VL1-2";
    public static final String MIN_THD_ODD_VL2_3 = "Min THD odd VL2-3";
    public static final String MIN_THD_ODD_VL3_1 = "Min THD odd VL3-1";
    public static final String MIN_THD_ODD_AL1 = "Min THD odd AL1";
    public static final String MIN_THD_ODD_AL2 = "Min THD odd AL2";
    public static final String MIN_THD_ODD_AL3 = "Min THD odd AL3";
    public static final String MAX_THD_ODD_VL1 = "Max THD odd VL1";
    public static final String MAX_THD_ODD_VL2 = "Max THD odd VL2";
    public static final String MAX_THD_ODD_VL3 = "Max THD odd VL3";
    public static final String MAX_THD_ODD_VL1_2 = "Max THD odd VL1-2";
    public static final String MAX_THD_ODD_VL2_3 = "Max THD odd VL2-3";
    public static final String MAX_THD_ODD_VL3_1 = "Max THD odd VL3-1";
    public static final String MAX_THD_ODD_AL1 = "Max THD odd AL1";
    public static final String MAX_THD_ODD_AL2 = "Max THD odd AL2";
    public static final String MAX_THD_ODD_AL3 = "Max THD odd AL3";
    public static final String DMD_THD_ODD_VL1 = "DMD THD odd VL1";
    public static final String DMD_THD_ODD_VL2 = "DMD THD odd VL2";
    public static final String DMD_THD_ODD_VL3 = "DMD THD odd VL3";
    public static final String DMD_THD_ODD_VL1_2 = "DMD THD odd VL1-2";
    public static final String DMD_THD_ODD_VL2_3 = "DMD THD odd VL2-3";
    public static final String DMD_THD_ODD_VL3_1 = "DMD THD odd VL3-1";
    public static final String DMD_THD_ODD_AL1 = "DMD THD odd AL1";
    public static final String DMD_THD_ODD_AL2 = "DMD THD odd AL2";
    public static final String DMD_THD_ODD_AL3 = "DMD THD odd AL3";
    public static final String DMD_MAX_THD_ODD_VL1 = "DMD Max THD odd VL1";
    public static final String DMD_MAX_THD_ODD_VL2 = "DMD Max THD odd VL2";
    public static final String DMD_MAX_THD_ODD_VL3 = "DMD Max THD odd VL3";
    public static final String DMD_MAX_THD_ODD_VL1_2 = "DMD Max THD odd VL1-2";
    public static final String DMD_MAX_THD_ODD_VL2_3 = "DMD Max THD odd VL2-3";
    public static final String DMD_MAX_THD_ODD_VL3_1 = "DMD Max THD odd VL3-1";
    public static final String DMD_MAX_THD_ODD_AL1 = "DMD Max THD odd AL1";
    public static final String DMD_MAX_THD_ODD_AL2 = "DMD Max THD odd AL2";
    public static final String DMD_MAX_THD_ODD_AL3 = "DMD Max THD odd AL3";

    /**
     * The even-harmonic labels keep "-N" in every form, e.g. "Max " + THD_EVEN_VL1_N equals
     * MAX_THD_EVEN_VL1_N. This block follows the plain pattern throughout, unlike the odd block
     * above.
     */
    public static final String THD_EVEN_VL1_N = "THD even VL1-N";
    public static final String THD_EVEN_VL2_N = "THD even VL2-N";
    public static final String THD_EVEN_VL3_N = "THD even VL3-N";
    public static final String THD_EVEN_VL1_2 = "THD even VL1-2";
    public static final String THD_EVEN_VL2_3 = "THD even VL2-3";
    public static final String THD_EVEN_VL3_1 = "THD even VL3-1";
    public static final String THD_EVEN_AL1 = "THD even AL1";
    public static final String THD_EVEN_AL2 = "THD even AL2";
    public static final String THD_EVEN_AL3 = "THD even AL3";
    public static final String MIN_THD_EVEN_VL1_N = "Min THD even VL1-N";
    public static final String MIN_THD_EVEN_VL2_N = "Min THD even VL2-N";
    public static final String MIN_THD_EVEN_VL3_N = "Min THD even VL3-N";
    public static final String MIN_THD_EVEN_VL1_2 = "Min THD even VL1-2";
    public static final String MIN_THD_EVEN_VL2_3 = "Min THD even VL2-3";
    public static final String MIN_THD_EVEN_VL3_1 = "Min THD even VL3-1";
    public static final String MIN_THD_EVEN_AL1 = "Min THD even AL1";
    public static final String MIN_THD_EVEN_AL2 = "Min THD even AL2";
    public static final String MIN_THD_EVEN_AL3 = "Min THD even AL3";
    public static final String MAX_THD_EVEN_VL1_N = "Max THD even VL1-N";
    public static final String MAX_THD_EVEN_VL2_N = "Max THD even VL2-N";
    public static final String MAX_THD_EVEN_VL3_N = "Max THD even VL3-N";
    public static final String MAX_THD_EVEN_VL1_2 = "Max THD even VL1-2";
    public static final String MAX_THD_EVEN_VL2_3 = "Max THD even VL2-3";
    public static final String MAX_THD_EVEN_VL3_1 = "Max THD even VL3-1";
    public static final String MAX_THD_EVEN_AL1 = "Max THD even AL1";
    public static final String MAX_THD_EVEN_AL2 = "Max THD even AL2";
    public static final String MAX_THD_EVEN_AL3 = "Max THD even AL3";
    public static final String DMD_THD_EVEN_VL1_N = "DMD THD even VL1-N";
    public static final String DMD_THD_EVEN_VL2_N = "DMD THD even VL2-N";
    public static final String DMD_THD_EVEN_VL3_N = "DMD THD even VL3-N";
    public static final String DMD_THD_EVEN_VL1_2 = "DMD THD even VL1-2";
    public static final String DMD_THD_EVEN_VL2_3 = "DMD THD even VL2-3";
    public static final String DMD_THD_EVEN_VL3_1 = "DMD THD even VL3-1";
    public static final String DMD_THD_EVEN_AL1 = "DMD THD even AL1";
    public static final String DMD_THD_EVEN_AL2 = "DMD THD even AL2";
    public static final String DMD_THD_EVEN_AL3 = "DMD THD even AL3";
    public static final String DMD_MAX_THD_EVEN_VL1_N = "DMD Max THD even VL1-N";
    public static final String DMD_MAX_THD_EVEN_VL2_N = "DMD Max THD even VL2-N";
    public static final String DMD_MAX_THD_EVEN_VL3_N = "DMD Max THD even VL3-N";
    public static final String DMD_MAX_THD_EVEN_VL1_2 = "DMD Max THD even VL1-2";
    public static final String DMD_MAX_THD_EVEN_VL2_3 = "DMD Max THD even VL2-3";
    public static final String DMD_MAX_THD_EVEN_VL3_1 = "DMD Max THD even VL3-1";
    public static final String DMD_MAX_THD_EVEN_AL1 = "DMD Max THD even AL1";
    public static final String DMD_MAX_THD_EVEN_AL2 = "DMD Max THD even AL2";
    public static final String DMD_MAX_THD_EVEN_AL3 = "DMD Max THD even AL3";

    /**
     * For total THD on line-to-neutral voltage, the base, Min, Max and DMD labels use "VL1" with
     * no suffix, while the DMD Max labels add "-N". DMD_MAX_THD_TOT_VL1_N is "DMD Max THD tot
     * VL1-N", so "DMD Max " + THD_TOT_VL1 matches no constant.
     */
    public static final String THD_TOT_VL1 = "THD tot VL1";
    public static final String THD_TOT_VL2 = "THD tot VL2";
    public static final String THD_TOT_VL3 = "THD tot VL3";
    public static final String MIN_THD_TOT_VL1 = "Min THD tot VL1";
    public static final String MIN_THD_TOT_VL2 = "Min THD tot VL2";
    public static final String MIN_THD_TOT_VL3 = "Min THD tot VL3";
    public static final String MAX_THD_TOT_VL1 = "Max THD tot VL1";
    public static final String MAX_THD_TOT_VL2 = "Max THD tot VL2";
    public static final String MAX_THD_TOT_VL3 = "Max THD tot VL3";
    public static final String DMD_THD_TOT_VL1 = "DMD THD tot VL1";
    public static final String DMD_THD_TOT_VL2 = "DMD THD tot VL2";
    public static final String DMD_THD_TOT_VL3 = "DMD THD tot VL3";
    public static final String DMD_MAX_THD_TOT_VL1_N = "DMD Max THD tot VL1-N";
    public static final String DMD_MAX_THD_TOT_VL2_N = "DMD Max THD tot VL2-N";
    public static final String DMD_MAX_THD_TOT_VL3_N = "DMD Max THD tot VL3-N";

    /**
     * The total-THD line-to-line labels follow the plain pattern. THD_TOT_VL1 ("THD tot VL1") is
     * the start of THD_TOT_VL1_2 ("THD tot VL1-2"), so startsWith(THD_TOT_VL1) also matches the
     * line-to-line label, and only equals tells them apart.
     */
    public static final String THD_TOT_VL1_2 = "THD tot VL1-2";
    public static final String THD_TOT_VL2_3 = "THD tot VL2-3";
    public static final String THD_TOT_VL3_1 = "THD tot VL3-1";
    public static final String MIN_THD_TOT_VL1_2 = "Min THD tot VL1-2";
    public static final String MIN_THD_TOT_VL2_3 = "Min THD tot VL2-3";
    public static final String MIN_THD_TOT_VL3_1 = "Min THD tot VL3-1";
    public static final String MAX_THD_TOT_VL1_2 = "Max THD tot VL1-2";
    public static final String MAX_THD_TOT_VL2_3 = "Max THD tot VL2-3";
    public static final String MAX_THD_TOT_VL3_1 = "Max THD tot VL3-1";
    public static final String DMD_THD_TOT_VL1_2 = "DMD THD tot VL1-2";
    public static final String DMD_THD_TOT_VL2_3 = "DMD THD tot VL2-3";
    public static final String DMD_THD_TOT_VL3_1 = "DMD THD tot VL3-1";
    public static final String DMD_MAX_THD_TOT_VL1_2 = "DMD Max THD tot VL1-2";
    public static final String DMD_MAX_THD_TOT_VL2_3 = "DMD Max THD tot VL2-3";
    public static final String DMD_MAX_THD_TOT_VL3_1 = "DMD Max THD tot VL3-1";

    /**
     * The total-THD current labels follow the plain pattern, e.g. "DMD " + THD_TOT_AL2 equals
     * DMD_THD_TOT_AL2.
     */
    public static final String THD_TOT_AL1 = "THD tot AL1";
    public static final String THD_TOT_AL2 = "THD tot AL2";
    public static final String THD_TOT_AL3 = "THD tot AL3";
    public static final String MIN_THD_TOT_AL1 = "Min THD tot AL1";
    public static final String MIN_THD_TOT_AL2 = "Min THD tot AL2";
    public static final String MIN_THD_TOT_AL3 = "Min THD tot AL3";
    public static final String MAX_THD_TOT_AL1 = "Max THD tot AL1";
    public static final String MAX_THD_TOT_AL2 = "Max THD tot AL2";
    public static final String MAX_THD_TOT_AL3 = "Max THD tot AL3";
    public static final String DMD_THD_TOT_AL1 = "DMD THD tot AL1";
    public static final String DMD_THD_TOT_AL2 = "DMD THD tot AL2";
    public static final String DMD_THD_TOT_AL3 = "DMD THD tot AL3";
    public static final String DMD_MAX_THD_TOT_AL1 = "DMD Max THD tot AL1";
    public static final String DMD_MAX_THD_TOT_AL2 = "DMD Max THD tot AL2";
    public static final String DMD_MAX_THD_TOT_AL3 = "DMD Max THD tot AL3";

    /**
     * The TDD labels mirror the THD current block, with "TDD" in place of "THD", and follow the
     * plain pattern, e.g. "Max " + TDD_TOT_AL3 equals MAX_TDD_TOT_AL3. Only the three currents
     * have TDD labels here.
     */
    public static final String TDD_TOT_AL1 = "TDD tot AL1";
    public static final String TDD_TOT_AL2 = "TDD tot AL2";
    public static final String TDD_TOT_AL3 = "TDD tot AL3";
    public static final String MIN_TDD_TOT_AL1 = "Min TDD tot AL1";
    public static final String MIN_TDD_TOT_AL2 = "Min TDD tot AL2";
    public static final String MIN_TDD_TOT_AL3 = "Min TDD tot AL3";
    public static final String MAX_TDD_TOT_AL1 = "Max TDD tot AL1";
    public static final String MAX_TDD_TOT_AL2 = "Max TDD tot AL2";
    public static final String MAX_TDD_TOT_AL3 = "Max TDD tot AL3";
    public static final String DMD_TDD_TOT_AL1 = "DMD TDD tot AL1";
    public static final String DMD_TDD_TOT_AL2 = "DMD TDD tot AL2";
    public static final String DMD_TDD_TOT_AL3 = "DMD TDD tot AL3";
    public static final String DMD_MAX_TDD_TOT_AL1 = "DMD Max TDD tot AL1";
    public static final String DMD_MAX_TDD_TOT_AL2 = "DMD Max TDD tot AL2";
    public static final String DMD_MAX_TDD_TOT_AL3 = "DMD Max TDD tot AL3";

    /**
     * These two use snake case, while CHANNEL_ALARM and LOAD_ALARM below use camel case.
     * CHANNEL_ALARM_NUMBER is ALARM_NUMBER with "channel_" in front, so
     * "channel_alarm_number".endsWith(ALARM_NUMBER) is true.
     */
    public static final String ALARM_NUMBER = "alarm_number";
    public static final String CHANNEL_ALARM_NUMBER = "channel_alarm_number";

    /**
     * These words are the middle segment of the alarm keys further down: "conf." + CHANNEL_ALARM +
     * ".setPoint1" equals CONF_CHANNEL_ALARM_SETPOINT_1, and "conf." + LOAD_ALARM + ".enabled"
     * equals CONF_LOAD_ALARM_ENABLED.
     */
    public static final String CHANNEL_ALARM = "channelAlarm";
    public static final String LOAD_ALARM = "loadAlarm";

    //Module names
    public static final String MATP = "MATP";
    /**
     * There are twenty module names, counting MATP just above, and each value is spelled like its
     * constant name. Several are prefixes of others: MATP of MATPN; MCETH of MCETHIP, MCETHIPM and
     * MCETHM; MCBACIP of MCBACIPM; MCBACMS of MCBACMSM; MCPB of MCPBM; and MC485232 of MC485232M.
     * A startsWith test on a module name can therefore pick up a second module, and equals is
     * needed to separate them.
     */
    public static final String MATPN = "MATPN";
    public static final String MC485232 = "MC485232";
    public static final String MC485232M = "MC485232M";
    public static final String MCBACIP = "MCBACIP";
    public static final String MCBACIPM = "MCBACIPM";
    public static final String MCBACMS = "MCBACMS";
    public static final String MCBACMSM = "MCBACMSM";
    public static final String MCETH = "MCETH";
    public static final String MCETHIP = "MCETHIP";
    public static final String MCETHIPM = "MCETHIPM";
    public static final String MCETHM = "MCETHM";
    public static final String MCPB = "MCPB";
    public static final String MCPBM = "MCPBM";
    public static final String MFI606 = "MFI606";
    public static final String MFI6R4 = "MFI6R4";
    public static final String MOA2 = "MOA2";
    public static final String MOO2 = "MOO2";
    public static final String MOR2 = "MOR2";
    public static final String MOV2 = "MOV2";

    //conf keys
    public static final String CONF_TCD_SCHEMA = "conf.tcd.schema";
    /**
     * Eight topology positions, indexed 0 to 7. Each equals CONF_TOPOLOGY_POSITION plus its index,
     * e.g. CONF_TOPOLOGY_POSITION + 5 is "conf.topology.position#5", the value of
     * CONF_TOPOLOGY_POSITION_5. Index 8 would build a key that no constant here names.
     */
    public static final String CONF_TOPOLOGY_POSITION_0 = "conf.topology.position#0";
    public static final String CONF_TOPOLOGY_POSITION_1 = "conf.topology.position#1";
    public static final String CONF_TOPOLOGY_POSITION_2 = "conf.topology.position#2";
    public static final String CONF_TOPOLOGY_POSITION_3 = "conf.topology.position#3";
    public static final String CONF_TOPOLOGY_POSITION_4 = "conf.topology.position#4";
    public static final String CONF_TOPOLOGY_POSITION_5 = "conf.topology.position#5";
    public static final String CONF_TOPOLOGY_POSITION_6 = "conf.topology.position#6";
    public static final String CONF_TOPOLOGY_POSITION_7 = "conf.topology.position#7";
    /**
     * The bare prefix ends in '#', the separator placed before numeric indices throughout this
     * class. Appending an int with + converts it by String.valueOf with no padding, so position 3
     * gives "#3", not "#03".
     */
    public static final String CONF_TOPOLOGY_POSITION = "conf.topology.position#";
    /**
     * The per-position daisy-chain keys come in four families: serial number, warning,
     * previous-position warning and state. Each family has indices 0 to 7, followed by a bare
     * prefix ending in '#'. All four live under "conf.tcd.", so every one of them begins with
     * SETTING_LIST_TCD.
     */
    public static final String TCD_SERIAL_0 = "conf.tcd.connectedState.serialNumber.daisychain#0";
    public static final String TCD_SERIAL_1 = "conf.tcd.connectedState.serialNumber.daisychain#1";
    public static final String TCD_SERIAL_2 = "conf.tcd.connectedState.serialNumber.daisychain#2";
    public static final String TCD_SERIAL_3 = "conf.tcd.connectedState.serialNumber.daisychain#3";
    public static final String TCD_SERIAL_4 = "conf.tcd.connectedState.serialNumber.daisychain#4";
    public static final String TCD_SERIAL_5 = "conf.tcd.connectedState.serialNumber.daisychain#5";
    public static final String TCD_SERIAL_6 = "conf.tcd.connectedState.serialNumber.daisychain#6";
    public static final String TCD_SERIAL_7 = "conf.tcd.connectedState.serialNumber.daisychain#7";
    public static final String TCD_SERIAL = "conf.tcd.connectedState.serialNumber.daisychain#";
    public static final String TCD_WARNING_0 = "conf.tcd.connectedState.warning.daisychain#0";
    public static final String TCD_WARNING_1 = "conf.tcd.connectedState.warning.daisychain#1";
    public static final String TCD_WARNING_2 = "conf.tcd.connectedState.warning.daisychain#2";
    public static final String TCD_WARNING_3 = "conf.tcd.connectedState.warning.daisychain#3";
    public static final String TCD_WARNING_4 = "conf.tcd.connectedState.warning.daisychain#4";
    public static final String TCD_WARNING_5 = "conf.tcd.connectedState.warning.daisychain#5";
    public static final String TCD_WARNING_6 = "conf.tcd.connectedState.warning.daisychain#6";
    public static final String TCD_WARNING_7 = "conf.tcd.connectedState.warning.daisychain#7";
    /**
     * TCD_WARNING is not a prefix of TCD_WARNING_PREVIOUS_POS. After "warning.", the first
     * continues with "daisychain#" and the second with "previousPosition", so
     * startsWith(TCD_WARNING) selects only the plain warning keys.
     */
    public static final String TCD_WARNING = "conf.tcd.connectedState.warning.daisychain#";
    public static final String TCD_WARNING_PREVIOUS_POS_0 = "conf.tcd.connectedState.warning.previousPosition.daisychain#0";
    public static final String TCD_WARNING_PREVIOUS_POS_1 = "conf.tcd.connectedState.warning.previousPosition.daisychain#1";
    public static final String TCD_WARNING_PREVIOUS_POS_2 = "conf.tcd.connectedState.warning.previousPosition.daisychain#2";
    public static final String TCD_WARNING_PREVIOUS_POS_3 = "conf.tcd.connectedState.warning.previousPosition.daisychain#3";
    public static final String TCD_WARNING_PREVIOUS_POS_4 = "conf.tcd.connectedState.warning.previousPosition.daisychain#4";
    public static final String TCD_WARNING_PREVIOUS_POS_5 = "conf.tcd.connectedState.warning.previousPosition.daisychain#5";
    public static final String TCD_WARNING_PREVIOUS_POS_6 = "conf.tcd.connectedState.warning.previousPosition.daisychain#6";
    public static final String TCD_WARNING_PREVIOUS_POS_7 = "conf.tcd.connectedState.warning.previousPosition.daisychain#7";
    public static final String TCD_WARNING_PREVIOUS_POS = "conf.tcd.connectedState.warning.previousPosition.daisychain#";
    /**
     * The state keys sit under "conf.tcd.state." rather than "conf.tcd.connectedState.", so a
     * prefix test on the connected-state path excludes them.
     */
    public static final String TCD_STATE_0 = "conf.tcd.state.daisychain#0";
    public static final String TCD_STATE_1 = "conf.tcd.state.daisychain#1";
    public static final String TCD_STATE_2 = "conf.tcd.state.daisychain#2";
    public static final String TCD_STATE_3 = "conf.tcd.state.daisychain#3";
    public static final String TCD_STATE_4 = "conf.tcd.state.daisychain#4";
    public static final String TCD_STATE_5 = "conf.tcd.state.daisychain#5";
    public static final String TCD_STATE_6 = "conf.tcd.state.daisychain#6";
    public static final String TCD_STATE_7 = "conf.tcd.state.daisychain#7";
    public static final String TCD_STATE = "conf.tcd.state.daisychain#";
    /**
     * The layout position and rotation keys take an index after '#', like the topology keys. No
     * numbered constants are declared for them, so each key is built from the prefix.
     */
    public static final String CONF_LAYOUT_POSITION = "conf.layout.position#";
    public static final String CONF_LAYOUT_ROTATION = "conf.layout.rotation#";
    /**
     * This key and the INPUT_* keys near the end all share "conf.checkwiring.".
     */
    public static final String CHECK_WIRING_STATE = "conf.checkwiring.state";
    public static final String CONF_DIGITAL_OUTPUT = "conf.digital.output.status";
    public static final String CONF_TCD_EASY_CONNECTION = "conf.tcd.easyconnection";
    public static final String CONF_DISPLAY_PAGE_PICKER = "conf.display.page.picker";
    public static final String CONF_TCD_ADDITIONAL_SETTINGS = "conf.tcd.additionalSettings";
    /**
     * MULTINUMBER starts and ends with a dot, and each lettered key equals MULTINUMBER plus a
     * tail: MULTINUMBER + "B" is CONF_MULTINUMBER_B, and MULTINUMBER + "BBMD.B" is
     * CONF_MULTINUMBER_BBMD_B. None of the nine values starts with "conf.". CONF_MULTINUMBER_B
     * (".multinumber.B") is also the start of all four BBMD keys, so only equals separates it from
     * them.
     */
    public static final String MULTINUMBER = ".multinumber.";
    public static final String CONF_MULTINUMBER_A = ".multinumber.A";
    public static final String CONF_MULTINUMBER_B = ".multinumber.B";
    public static final String CONF_MULTINUMBER_C = ".multinumber.C";
    public static final String CONF_MULTINUMBER_D = ".multinumber.D";
    public static final String CONF_MULTINUMBER_BBMD_A = ".multinumber.BBMD.A";
    public static final String CONF_MULTINUMBER_BBMD_B = ".multinumber.BBMD.B";
    public static final String CONF_MULTINUMBER_BBMD_C = ".multinumber.BBMD.C";
    public static final String CONF_MULTINUMBER_BBMD_D = ".multinumber.BBMD.D";
    /**
     * The module list keys come in two parallel sets that differ by a "2" after "module" or
     * "modules"; each key matches only its exact text.
     */
    public static final String CONF_MODULE_LIST = "conf.module.list";
    /**
     * Each sub-labeled module key equals CONF_MODULE_SUB_LABELED_HW plus a module name, e.g.
     * CONF_MODULE_SUB_LABELED_HW + MATPN gives CONF_MODULE_SUB_LABELED_HW_MATPN. Eight modules use
     * this form, and the other twelve named modules use the CONF_MODULE_HW form below; no module
     * name appears in both. The MATP key is a prefix of the MATPN key, so only equals separates
     * them.
     */
    public static final String CONF_MODULE_SUB_LABELED_HW_MATPN = "conf.module.subLabeled.HW_MATPN";
    public static final String CONF_MODULE_SUB_LABELED_HW_MCBACIPM = "conf.module.subLabeled.HW_MCBACIPM";
    public static final String CONF_MODULE_SUB_LABELED_HW_MATP = "conf.module.subLabeled.HW_MATP";
    public static final String CONF_MODULE_SUB_LABELED_HW_MCBACMSM = "conf.module.subLabeled.HW_MCBACMSM";
    public static final String CONF_MODULE_SUB_LABELED_HW_MOV2 = "conf.module.subLabeled.HW_MOV2";
    public static final String CONF_MODULE_SUB_LABELED_HW_MCBACIP = "conf.module.subLabeled.HW_MCBACIP";
    public static final String CONF_MODULE_SUB_LABELED_HW_MCBACMS = "conf.module.subLabeled.HW_MCBACMS";
    public static final String CONF_MODULE_SUB_LABELED_HW_MOA2 = "conf.module.subLabeled.HW_MOA2";
    /**
     * CONF_MODULE_SUB_LABELED_HW is CONF_MODULE_SUB_LABELED + "HW_". Both start with CONF_MODULE,
     * so startsWith(CONF_MODULE) is true for every sub-labeled key as well. To tell the two forms
     * apart, test CONF_MODULE_SUB_LABELED or CONF_MODULE_HW rather than CONF_MODULE alone.
     */
    public static final String CONF_MODULE_SUB_LABELED_HW = "conf.module.subLabeled.HW_";
    public static final String CONF_MODULE_SUB_LABELED = "conf.module.subLabeled.";
    /**
     * Each plain module key equals CONF_MODULE_HW plus a name, e.g. CONF_MODULE_HW + MCPBM gives
     * CONF_MODULE_HW_MCPBM. MABC has a key here but no module-name constant above. The MCETH key
     * is the start of the MCETHIP, MCETHIPM and MCETHM keys, and the MCPB and MC485232 keys are
     * the start of their M-suffixed keys.
     */
    public static final String CONF_MODULE_HW_MCPBM = "conf.module.HW_MCPBM";
    public static final String CONF_MODULE_HW_MCETHIPM = "conf.module.HW_MCETHIPM";
    public static final String CONF_MODULE_HW_MCETHIP = "conf.module.HW_MCETHIP";
    public static final String CONF_MODULE_HW_MCPB = "conf.module.HW_MCPB";
    public static final String CONF_MODULE_HW_MOR2 = "conf.module.HW_MOR2";
    public static final String CONF_MODULE_HW_MOO2 = "conf.module.HW_MOO2";
    /**
     * The character after "MFI6" in this value is the letter O, whereas MFI606 uses the digit
     * zero. CONF_MODULE_HW + MFI606 therefore yields "conf.module.HW_MFI606", which does not equal
     * this constant, so a key for that module must use this constant's exact text to match.
     */
    public static final String CONF_MODULE_HW_MFI606 = "conf.module.HW_MFI6O6";
    public static final String CONF_MODULE_HW_MCETH = "conf.module.HW_MCETH";
    public static final String CONF_MODULE_HW_MC485232 = "conf.module.HW_MC485232";
    public static final String CONF_MODULE_HW_MFI6R4 = "conf.module.HW_MFI6R4";
    public static final String CONF_MODULE_HW_MC485232M = "conf.module.HW_MC485232M";
    public static final String CONF_MODULE_HW_MCETHM = "conf.module.HW_MCETHM";
    public static final String CONF_MODULE_HW_MABC = "conf.module.HW_MABC";
    public static final String CONF_MODULE_HW = "conf.module.HW_";
    /**
     * CONF_MODULE ends with a dot, so it is not a prefix of CONF_MODULES ("conf.modules") or
     * CONF_MODULE2_LIST ("conf.module2.list"). SETTING_LIST_MODULE has no trailing dot and is a
     * prefix of all three.
     */
    public static final String CONF_MODULE = "conf.module.";
    public static final String CONF_VIRTUALALARM = "conf.virtualAlarm";
    public static final String CONF_ALARMTYPE = "conf.alarmType";
    public static final String CONF_MODULES = "conf.modules";
    public static final String CONF_MODULE2_LIST = "conf.module2.list";
    public static final String CONF_MODULES2 = "conf.modules2";
    /**
     * The group keys for the first, second and third load and the enabled flag each take an index
     * after '#', e.g. CONF_GROUP_ENABLED + 2 is "conf.group.phase.enabled#2". All four share
     * "conf.group.phase.". CONF_TCD_GROUP lies on the separate "conf.tcd." path and is not a
     * prefix of them.
     */
    public static final String CONF_GROUP_FIRST_CHANNEL = "conf.group.phase.firstload#";
    public static final String CONF_GROUP_SECOND_CHANNEL = "conf.group.phase.secondload#";
    public static final String CONF_GROUP_THIRD_CHANNEL = "conf.group.phase.thirdload#";
    public static final String CONF_GROUP_ENABLED = "conf.group.phase.enabled#";
    /**
     * The channel set points and enabled flag use "conf.channelAlarm.", while the channel alarm
     * type and virtual-alarm flag use "conf.channel.". A prefix test on one path misses the other,
     * and the load keys further down split the same way between "conf.loadAlarm." and
     * "conf.load.".
     */
    public static final String CONF_CHANNEL_ALARM_SETPOINT_1 = "conf.channelAlarm.setPoint1";
    public static final String CONF_CHANNEL_ALARM_SETPOINT_2 = "conf.channelAlarm.setPoint2";
    public static final String CONF_CHANNEL_ALARM_ENABLED = "conf.channelAlarm.enabled";
    public static final String CONF_CHANNEL_ALARMTYPE = "conf.channel.alarmType";
    public static final String CONF_CHANNEL_VIRTUALALARM = "conf.channel.virtualAlarm";
    /**
     * The general set-point and enabled keys sit directly under "conf.", so
     * "conf.channelAlarm.setPoint1" neither equals nor starts with CONF_SETPOINT1, although it
     * does end with the same "setPoint1".
     */
    public static final String CONF_SETPOINT1 = "conf.setPoint1";
    public static final String CONF_SETPOINT2 = "conf.setPoint2";
    public static final String CONF_ENABLED = "conf.enabled";
    public static final String CONF_ALARM_STATUS = "conf.alarm.status";
    /**
     * The base-block alarm status uses "conf.alarmStatus." with a 1.16 range at the end. That path
     * differs from CONF_ALARM_STATUS ("conf.alarm.status") and from the TCD status blocks at the
     * end of the class.
     */
    public static final String BASE_BLOCK_ALARM_STATUS_1_16 = "conf.alarmStatus.1.16";
    public static final String CONF_LOAD_ALARM_SETPOINT_1 = "conf.loadAlarm.setPoint1";
    public static final String CONF_LOAD_ALARM_SETPOINT_2 = "conf.loadAlarm.setPoint2";
    public static final String CONF_LOAD_ALARM_ENABLED = "conf.loadAlarm.enabled";
    public static final String CONF_LOAD_ALARMTYPE = "conf.load.alarmType";
    public static final String CONF_LOAD_VIRTUALALARM = "conf.load.virtualAlarm";
    /**
     * This prefix ends in a dot rather than '#'. An index appended here reads "daisychain.3",
     * while the serial-number keys above read "daisychain#3", so the two forms never compare
     * equal.
     */
    public static final String CONF_TCD_RESET = "conf.reset.tcd.serialNumber.daisychain.";
    /**
     * The channel order and load phase keys take an index after '#'; no numbered constants exist
     * for them.
     */
    public static final String CONF_CHANNEL_ORDER = "conf.channel.order#";
    public static final String CONF_CHANNEL_LOAD_PHASE = "conf.channel.load.phase#";
    /**
     * These output and alarm behaviour settings are plain keys directly under "conf.".
     * CONF_VARIABLETYPE differs from the two sub-labeled variable-type keys further down, which
     * carry extra path segments.
     */
    public static final String CONF_VARIABLETYPE = "conf.variableType";
    public static final String CONF_LATCHFUNCTION = "conf.latchFunction";
    public static final String CONF_DELAYACTIVATION = "conf.delayActivation";
    public static final String CONF_STARTCONDITION = "conf.startCondition";
    public static final String CONF_PHYSICALOUTPUTLOGIC = "conf.physicalOutputLogic";
    public static final String CONF_PHYSICALOUTPUTLINKEDTO = "conf.physicalOutputLinkedTo";

    public static final String CONF_DIGITAL_CHANNEL_TIME_FOR_PULSE = "conf.digital.channel.timeForPulse";
    /**
     * This path repeats "digital" ("conf.digital.channel.digital.pulse.weight"), so it shares only
     * "conf.digital." with CONF_DIGITAL_CHANNEL_TIME_FOR_PULSE and must be used exactly as
     * spelled.
     */
    public static final String CONF_CHANNEL_PULSE_WEIGHT = "conf.digital.channel.digital.pulse.weight";
    /**
     * Equals MFI606 + "conf.digital.pulse.weight": the module name is joined to the path with no
     * separator, so unlike the keys around it, this one does not start with "conf.".
     */
    public static final String CONF_MFI606_PULSE_WEIGHT = "MFI606conf.digital.pulse.weight";

    public static final String CONF_TCD_GROUP = "conf.tcd.group.phase";

    /**
     * Seven per-channel instantaneous readings, each a prefix ending in '#' for the channel index,
     * e.g. CONF_TCD_CHANNEL_INSTANTANEOUS_CURRENT + 4 is
     * "conf.tcd.connectedState.instantaneous.current#4". The current prefix is not a prefix of the
     * THD-current one, because its last segment is "current#" against "THDCurrent#".
     */
    public static final String CONF_TCD_CHANNEL_INSTANTANEOUS_ACTIVE_ENERGY = "conf.tcd.connectedState.instantaneous.activeEnergy#";

    public static final String CONF_TCD_CHANNEL_INSTANTANEOUS_APPARENT_POWER = "conf.tcd.connectedState.instantaneous.apparentPower#";

    public static final String CONF_TCD_CHANNEL_INSTANTANEOUS_ACTIVE_POWER = "conf.tcd.connectedState.instantaneous.activePower#";

    public static final String CONF_TCD_CHANNEL_INSTANTANEOUS_REACTIVE_POWER = "conf.tcd.connectedState.instantaneous.reactivePower#";

    public static final String CONF_TCD_CHANNEL_INSTANTANEOUS_POWER_FACTOR = "conf.tcd.connectedState.instantaneous.powerFactor#";

    public static final String CONF_TCD_CHANNEL_INSTANTANEOUS_CURRENT = "conf.tcd.connectedState.instantaneous.current#";

    public static final String CONF_TCD_CHANNEL_INSTANTANEOUS_THD_CURRENT = "conf.tcd.connectedState.instantaneous.THDCurrent#";

    /**
     * CONF_TCD_CHANNEL_LOAD is the start of CONF_TCD_CHANNEL_LOAD_PATTERN, which adds ".pattern",
     * so only equals tells them apart.
     */
    public static final String CONF_TCD_CHANNEL_LOAD = "conf.tcd.voltage.channel.load";
    public static final String CONF_TCD_CHANNEL_LOAD_PATTERN = "conf.tcd.voltage.channel.load.pattern";

    /**
     * Four identifiers share "conf.codes." and differ only in the last segment; none of them is a
     * prefix of another.
     */
    public static final String CONF_CODES_ID = "conf.codes.id";
    public static final String CONF_CODES_REVISION = "conf.codes.revision";
    public static final String CONF_CODES_SERIAL = "conf.codes.serial";
    public static final String CONF_CODES_VERSION = "conf.codes.version";

    public static final String CONF_DISPLAY_APPLICATION = "conf.display.application";
    public static final String CONF_DISPLAY_HOMEPAGE = "conf.display.homePage";
    public static final String CONF_DISPLAY_HOMEPAGELINE2_1 = "conf.display.homePageLine2.1";
    public static final String CONF_DISPLAY_HOMEPAGELINE2_2 = "conf.display.homePageLine2.2";
    public static final String CONF_DISPLAY_HOMEPAGELINE2_3 = "conf.display.homePageLine2.3";
    public static final String CONF_DISPLAY_HOMEPAGELINE2_4 = "conf.display.homePageLine2.4";
    public static final String CONF_DISPLAY_HOMEPAGELINE3_1 = "conf.display.homePageLine3.1";
    public static final String CONF_DISPLAY_HOMEPAGELINE3_2 = "conf.display.homePageLine3.2";
    public static final String CONF_DISPLAY_HOMEPAGELINE4_1 = "conf.display.homePageLine4.1";
    public static final String CONF_DISPLAY_HOMEPAGELINE4_2 = "conf.display.homePageLine4.2";
    public static final String CONF_DISPLAY_HOMEPAGELINE5_1 = "conf.display.homePageLine5.1";
    public static final String CONF_DISPLAY_HOMEPAGELINE5_2 = "conf.display.homePageLine5.2";
    public static final String CONF_DISPLAY_HOMEPAGETYPE = "conf.display.homePageType";
    /**
     * The bar-graph switch and its two reference settings share "conf.display." but have separate
     * last segments, so no one of them is a prefix of another.
     */
    public static final String CONF_DISPLAY_LCDBARGRAPH = "conf.display.lcdBarGraph";
    public static final String CONF_DISPLAY_HIGHVREFERENCEFORBARGRAPH = "conf.display.highVReferenceForBarGraph";
    public static final String CONF_DISPLAY_HIGHAREFERENCEFORBARGRAPH = "conf.display.highAReferenceForBarGraph";
    /**
     * Both values sit under "conf.display.", even though the constant names lack CONF_DISPLAY; the
     * screen-saver key's value uses "idleTime".
     */
    public static final String PAGE_FILTER_ENABLING = "conf.display.pageFilter.enabling";
    public static final String PAGE_SCREEN_SAVER_ENABLING = "conf.display.idleTime.enabling";
    public static final String CONF_DISPLAY_BACKLIGHT_MODE = "conf.display.backlight.mode";
    public static final String CONF_DISPLAY_BACKLIGHT_COLOR = "conf.display.backlight.color";
    public static final String CONF_TARIFF_MANAGEMENT_MODE = "conf.tariff.management.mode";

    public static final String CONF_RATIO_CURRENT = "conf.ratio.current";
    public static final String CONF_RATIO_VOLTAGE = "conf.ratio.voltage";
    public static final String CONF_ELECTRICALSYS = "conf.electricalsys";
    /**
     * The demand settings, including the TDD current setting, share "conf.dmd.". They are separate
     * from the DMD reading labels above, which use "DMD " with a space and capitals.
     */
    public static final String CONF_DMD_CALCULATION = "conf.dmd.calculation";
    public static final String CONF_DMD_TIMEINTERVAL = "conf.dmd.timeinterval";
    public static final String CONF_DMD_SYNCHRONIZATION = "conf.dmd.synchronization";
    public static final String CONF_DMD_MAXDMDLOADCURRENTFORTDD = "conf.dmd.maxDmDLoadCurrentForTDD";
    /**
     * The "other" settings share "conf.other."; CONF_OTHER_FACTORK and
     * CONF_OTHER_EXPCONSTFORKFACTOR are different keys, and neither is a prefix of the other.
     */
    public static final String CONF_OTHER_RUN_HOUR = "conf.other.runHour";
    public static final String CONF_OTHER_FILTERCOEFFICIENT = "conf.other.filterCoefficient";
    public static final String CONF_OTHER_FILTERSPANPARAM = "conf.other.filterSpanParam";
    public static final String CONF_OTHER_FACTORK = "conf.other.factorK";
    public static final String CONF_OTHER_EXPCONSTFORKFACTOR = "conf.other.expConstForKFactor";
    public static final String CONF_OTHER_NOMINALINSTALLEDPOWER = "conf.other.nominalInstalledPower";
    public static final String CONF_OTHER_EDDYFORKFACTOR = "conf.other.eddyForKFactor";
    /**
     * These two sit under "conf.subLabeled.", not under "conf.module.subLabeled.", so they do not
     * begin with CONF_MODULE_SUB_LABELED.
     */
    public static final String CONF_SHARED_LOAD_VARIABLE_TYPE = "conf.subLabeled.load.variableType";
    public static final String CONF_SHARED_DATABASE_CHANNEL_VARIABLE_TYPE = "conf.subLabeled.channelDatabase.variableType";
    /**
     * SETTING_LIST_SHARED_ALARM below has the same value, so the two constants compare equal with
     * String.equals and act as the same map key.
     */
    public static final String CONF_SHARED_ALARM_SETTINGS = "conf.shared.alarmSettings";
    public static final String CONF_DISPLAY_KEYPAD_ACTIVE = "conf.display.keypad.active";
    /**
     * CONF_DB_EVENTS_TYPE is the start of all nine other event-type keys, e.g.
     * "conf.db.events.type.min", so an exact comparison is needed to pick out the bare key. The
     * digital input and output keys also share "conf.db.events.type.digital.".
     */
    public static final String CONF_DB_EVENTS_TYPE_MIN = "conf.db.events.type.min";
    public static final String CONF_DB_EVENTS_TYPE_MAX = "conf.db.events.type.max";
    public static final String CONF_DB_EVENTS_TYPE_ALARM = "conf.db.events.type.alarm";
    public static final String CONF_DB_EVENTS_TYPE_DIGITAL_INPUT = "conf.db.events.type.digital.input";
    public static final String CONF_DB_EVENTS_TYPE_DIGITAL_OUTPUT = "conf.db.events.type.digital.output";
    public static final String CONF_DB_EVENTS_TYPE_RESET_MAX_MIN_DMD = "conf.db.events.type.reset.max.min.dmd";
    public static final String CONF_DB_EVENTS_TYPE_RESET_DB = "conf.db.events.type.reset.db";
    public static final String CONF_DB_EVENTS_TYPE_RESET_COUNTERS = "conf.db.events.type.reset.counters";
    public static final String CONF_DB_EVENTS_TYPE = "conf.db.events.type";
    public static final String CONF_DB_EVENTS_TYPE_DMD_MAX = "conf.db.events.type.dmd.max";
    public static final String CONF_DB_TIMEINTERVAL = "conf.db.timeInterval";
    /**
     * CONF_DB_SYSTEM_SETUP is the start of the three keys after it. "conf.db.system.setup.enabled"
     * is not a prefix of "conf.db.system.setup.eventEnabled", because the segments diverge at
     * their first letter.
     */
    public static final String CONF_DB_SYSTEM_SETUP = "conf.db.system.setup";
    public static final String CONF_DB_SYSTEM_SETUP_LOADPROFILINGENABLED = "conf.db.system.setup.loadProfilingEnabled";
    public static final String CONF_DB_SYSTEM_SETUP_ENABLED = "conf.db.system.setup.enabled";
    public static final String CONF_DB_SYSTEM_SETUP_EVENTENABLED = "conf.db.system.setup.eventEnabled";
    public static final String CONF_DB_CALCULATION_ENABLING = "conf.db.calculation.enabling";
    /**
     * Twenty DMD variable keys, numbered 1 to 20, with no separator before the number and no
     * prefix constant: "conf.db.dmd.var" + 1 gives CONF_DB_DMD_VAR1. Because there is no
     * separator, CONF_DB_DMD_VAR1 is a prefix of var10 through var19 and CONF_DB_DMD_VAR2 of
     * var20, so only equals separates them.
     */
    public static final String CONF_DB_DMD_VAR1 = "conf.db.dmd.var1";
    public static final String CONF_DB_DMD_VAR2 = "conf.db.dmd.var2";
    public static final String CONF_DB_DMD_VAR3 = "conf.db.dmd.var3";
    public static final String CONF_DB_DMD_VAR4 = "conf.db.dmd.var4";
    public static final String CONF_DB_DMD_VAR5 = "conf.db.dmd.var5";
    public static final String CONF_DB_DMD_VAR6 = "conf.db.dmd.var6";
    public static final String CONF_DB_DMD_VAR7 = "conf.db.dmd.var7";
    public static final String CONF_DB_DMD_VAR8 = "conf.db.dmd.var8";
    public static final String CONF_DB_DMD_VAR9 = "conf.db.dmd.var9";
    public static final String CONF_DB_DMD_VAR10 = "conf.db.dmd.var10";
    public static final String CONF_DB_DMD_VAR11 = "conf.db.dmd.var11";
    public static final String CONF_DB_DMD_VAR12 = "conf.db.dmd.var12";
    public static final String CONF_DB_DMD_VAR13 = "conf.db.dmd.var13";
    public static final String CONF_DB_DMD_VAR14 = "conf.db.dmd.var14";
    public static final String CONF_DB_DMD_VAR15 = "conf.db.dmd.var15";
    public static final String CONF_DB_DMD_VAR16 = "conf.db.dmd.var16";
    public static final String CONF_DB_DMD_VAR17 = "conf.db.dmd.var17";
    public static final String CONF_DB_DMD_VAR18 = "conf.db.dmd.var18";
    public static final String CONF_DB_DMD_VAR19 = "conf.db.dmd.var19";
    public static final String CONF_DB_DMD_VAR20 = "conf.db.dmd.var20";
    /**
     * The min, max and dmd calculation keys share "conf.db.calculation." with
     * CONF_DB_CALCULATION_ENABLING above.
     */
    public static final String CONF_DB_CALCULATION_MIN = "conf.db.calculation.min";
    public static final String CONF_DB_CALCULATION_MAX = "conf.db.calculation.max";
    public static final String CONF_DB_CALCULATION_DMD = "conf.db.calculation.dmd";
    /**
     * CONF_DATETIME_DATE is the start of the month and day keys, and CONF_DATETIME_TIME is the
     * start of the seconds and minutes keys. "conf.datetime.date" is not a prefix of the
     * "conf.datetime.daylightsaving." keys, because the two paths diverge at the third letter of
     * that segment.
     */
    public static final String CONF_DATETIME_DATE = "conf.datetime.date";
    public static final String CONF_DATETIME_TIME_SECONDS = "conf.datetime.time.seconds";
    public static final String CONF_DATETIME_TIME_MINUTES = "conf.datetime.time.minutes";
    public static final String CONF_DATETIME_TIME = "conf.datetime.time";
    public static final String CONF_DATETIME_FORMAT = "conf.datetime.format";
    public static final String CONF_DATETIME_DATE_MONTH = "conf.datetime.date.month";
    public static final String CONF_DATETIME_DATE_DAY = "conf.datetime.date.day";
    /**
     * The two daylight-saving timestamp keys take an index after '#'. The increase and decrease
     * rules each have hour, month and sunday keys, under "increaseHour." and "decreaseHour."
     * respectively.
     */
    public static final String CONF_DATETIME_DAYLIGHTSAVING_WINTER_TIMESTAMP = "conf.datetime.daylightsaving.winter.timestamp#";
    public static final String CONF_DATETIME_DAYLIGHTSAVING_SUMMER_TIMESTAMP = "conf.datetime.daylightsaving.summer.timestamp#";
    public static final String CONF_DATETIME_DAYLIGHTSAVING_INCREASEHOUR_HOUR = "conf.datetime.daylightsaving.increaseHour.hour";
    public static final String CONF_DATETIME_DAYLIGHTSAVING_INCREASEHOUR_MONTH = "conf.datetime.daylightsaving.increaseHour.month";
    public static final String CONF_DATETIME_DAYLIGHTSAVING_INCREASEHOUR_SUNDAY = "conf.datetime.daylightsaving.increaseHour.sunday";
    public static final String CONF_DATETIME_DAYLIGHTSAVING_DECREASEHOUR_HOUR = "conf.datetime.daylightsaving.decreaseHour.hour";
    public static final String CONF_DATETIME_DAYLIGHTSAVING_DECREASEHOUR_MONTH = "conf.datetime.daylightsaving.decreaseHour.month";
    public static final String CONF_DATETIME_DAYLIGHTSAVING_DECREASEHOUR_SUNDAY = "conf.datetime.daylightsaving.decreaseHour.sunday";
    public static final String CONF_DATETIME_DAYLIGHTSAVING_ENABLE = "conf.datetime.daylightsaving.enable";
    public static final String CONF_DATETIME_DAYLIGHTSAVING_TIMEZONE = "conf.datetime.daylightsaving.timezone";
    public static final String CONF_SECURITY_PASSWORD = "conf.security.password";
    public static final String CONF_OPTICAL_PORT_ADDR = "conf.optical.port.addr";
    public static final String CONF_OPTICAL_PORT_BAUD = "conf.optical.port.baud";
    public static final String CONF_OPTICAL_PORT_PARITY = "conf.optical.port.parity";
    /**
     * The fieldbus address and profile share "conf.profibus.", and the optical-port address, baud
     * and parity keys above share "conf.optical.port.".
     */
    public static final String CONF_PROFIBUS_ADDR = "conf.profibus.addr";
    public static final String CONF_PROFIBUS_PROFILE = "conf.profibus.profile";
    /**
     * The sub-labeled keys insert "subLabeled." after "conf.". CONF_SUBLABELED_DISPLAY is
     * therefore not a prefix of any "conf.display." key, and CONF_SUBLABELED_OPTICAL_PORT is not a
     * prefix of any "conf.optical.port." key.
     */
    public static final String CONF_SUBLABELED_OPTICAL_PORT = "conf.subLabeled.optical.port";
    public static final String CONF_SUBLABELED_DISPLAY = "conf.subLabeled.display";
    public static final String CONF_SUBLABELED_DATETIME = "conf.subLabeled.datetime";
    /**
     * These keys use "loadingProfile", which differs from the "loadProfilingEnabled" segment in
     * the db setup key; the two spellings do not match each other.
     */
    public static final String CONF_LOADINGPROFILE_TIMEINTERVAL = "conf.loadingProfile.timeInterval";
    public static final String CONF_LOADINGPROFILE_VARIABLESELECTION = "conf.loadingProfile.variableSelection";

    /**
     * CUSTOM_STRUCTURE is the start of the five keys after it, and all six sit outside "conf.".
     * The numbered structures 0 and 1 use a dot before the index rather than '#'.
     */
    public static final String CUSTOM_STRUCTURE = "custom.structure";
    public static final String CUSTOM_STRUCTURE_0 = "custom.structure.0";
    public static final String CUSTOM_STRUCTURE_1 = "custom.structure.1";
    public static final String CUSTOM_STRUCTURE_CHANNEL = "custom.structure.channel";
    public static final String CUSTOM_STRUCTURE_INPUT = "custom.structure.input";
    public static final String CUSTOM_STRUCTURE_GROUP = "custom.structure.group";

    /**
     * Each of the three inputs has voltage, current and current-direction keys. INPUT_n_CURRENT is
     * the start of INPUT_n_CURRENT_DIRECTION, so a prefix test on a current key also matches its
     * direction key. All nine share "conf.checkwiring." with CHECK_WIRING_STATE.
     */
    public static final String INPUT_1_VOLTAGE = "conf.checkwiring.input1.voltage";
    public static final String INPUT_1_CURRENT = "conf.checkwiring.input1.current";
    public static final String INPUT_1_CURRENT_DIRECTION = "conf.checkwiring.input1.current.direction";
    public static final String INPUT_2_VOLTAGE = "conf.checkwiring.input2.voltage";
    public static final String INPUT_2_CURRENT = "conf.checkwiring.input2.current";
    public static final String INPUT_2_CURRENT_DIRECTION = "conf.checkwiring.input2.current.direction";
    public static final String INPUT_3_VOLTAGE = "conf.checkwiring.input3.voltage";
    public static final String INPUT_3_CURRENT = "conf.checkwiring.input3.current";
    public static final String INPUT_3_CURRENT_DIRECTION = "conf.checkwiring.input3.current.direction";

    // Setting list identifiers
    public static final String SETTING_LIST_MODULE = "conf.module";
    /**
     * The setting-list identifiers are the shortest common starts of families above.
     * SETTING_LIST_TARIFF is the start of CONF_TARIFF_MANAGEMENT_MODE, and SETTING_LIST_TCD is the
     * start of every "conf.tcd." key, including the daisy-chain keys. SETTING_LIST_MODULE,
     * declared just above, has no trailing dot and so also begins "conf.modules" and
     * "conf.module2.list".
     */
    public static final String SETTING_LIST_TARIFF = "conf.tariff";
    public static final String SETTING_LIST_TCD = "conf.tcd";
    /**
     * Same text as CONF_SHARED_ALARM_SETTINGS; if one of the two values is edited and not the
     * other, they stop comparing equal.
     */
    public static final String SETTING_LIST_SHARED_ALARM = "conf.shared.alarmSettings";

    /**
     * The channel alarm-status keys split channels into blocks of 16. The last two dotted segments
     * give the first and last channel of each block, and six blocks cover channels 1 to 96. The
     * block for channel c is (c - 1) / 16 with integer division, so channel 40 gives 39 / 16 = 2,
     * the third key, "33.48".
     */
    public static final String TCD_CHANNEL_ALARM_STATUS_1_16 = "conf.channel.alarmStatus.single.load.1.16";
    public static final String TCD_CHANNEL_ALARM_STATUS_17_32 = "conf.channel.alarmStatus.single.load.17.32";
    public static final String TCD_CHANNEL_ALARM_STATUS_33_48 = "conf.channel.alarmStatus.single.load.33.48";
    public static final String TCD_CHANNEL_ALARM_STATUS_49_64 = "conf.channel.alarmStatus.single.load.49.64";
    public static final String TCD_CHANNEL_ALARM_STATUS_65_80 = "conf.channel.alarmStatus.single.load.65.80";
    public static final String TCD_CHANNEL_ALARM_STATUS_81_96 = "conf.channel.alarmStatus.single.load.81.96";
    /**
     * The load alarm-status keys use the same 16-wide blocks but stop at 48, in three blocks; load
     * 17 gives (17 - 1) / 16 = 1, the "17.32" key. Their path "conf.load.alarmStatus.group."
     * shares no prefix beyond "conf." with the channel path
     * "conf.channel.alarmStatus.single.load.", so a prefix test on one never matches the other.
     */
    public static final String TCD_LOAD_ALARM_STATUS_1_16 = "conf.load.alarmStatus.group.1.16";
    public static final String TCD_LOAD_ALARM_STATUS_17_32 = "conf.load.alarmStatus.group.17.32";
    public static final String TCD_LOAD_ALARM_STATUS_33_48 = "conf.load.alarmStatus.group.33.48";
}

/*
 * Holds only string constants naming groups, with no methods or state, so everything about them
 * lies in their exact text. Two spellings coexist: dotted lowercase keys such as "tcd.energy" and
 * space-separated labels such as "TCD A L" or "W sys", so any match against them must reproduce
 * case, spaces and punctuation exactly.
 */
package us.cyvinia.ucsmobile.utils.mapping;

public class GroupKeys {
	public static final String DEVICE_INFO = "device.info"; 
	
	public static final String MODULE_INFO = "module.info";
	
	public static final String TCD_V_L_N = "tcd.voltage.l-n";
	/**
	 * Unlike its dotted neighbours, this value and TCD_THD_A_L are space-separated labels, so they
	 * do not follow the "tcd." prefix pattern.
	 */
	public static final String TCD_A_L = "TCD A L";
	public static final String TCD_THD_V_L_N = "tcd.THDvoltage.l-n";
	public static final String TCD_THD_A_L = "TCD THD A L";
	public static final String TCD_ACTIVE_POWER = "tcd.active.power";
	public static final String TCD_REACTIVE_POWER = "tcd.reactive.power";
	public static final String TCD_APPARENT_POWER = "tcd.apparent.power";
	public static final String TCD_POWER_FACTOR = "tcd.power.factor";
	
	public static final String TCD_ENERGY = "tcd.energy";
	
	public static final String TCD_GROUPED_INFO = "tcd.grouped.info";
	
	public static final String DIGITAL_OUTPUT =  "status.digital.output";
	
	/**
	 * Also a spaced label, although the constant sits among dotted keys.
	 */
	public static final String TOTAL_ENERGY =  "Total Energy";
	
	public static final String CHECK_WIRING_INFO = "checkwiring.info";
	
	/**
	 * Eight keys differing only by the index after '#', 0 to 7; a further index needs a new
	 * constant, since nothing here builds them from a number.
	 */
	public static final String TCD_INFO_0 = "tcd.info#0";
	public static final String TCD_INFO_1 = "tcd.info#1";
	public static final String TCD_INFO_2 = "tcd.info#2";
	public static final String TCD_INFO_3 = "tcd.info#3";
	public static final String TCD_INFO_4 = "tcd.info#4";
	public static final String TCD_INFO_5 = "tcd.info#5";
	public static final String TCD_INFO_6 = "tcd.info#6";
	public static final String TCD_INFO_7 = "tcd.info#7";
	
	public static final String TCD_LOAD_ALARM_0 = "tcd.loadAlarms#0";
	public static final String TCD_LOAD_ALARM_1 = "tcd.loadAlarms#1";
	
	/**
	 * Carries no '#' index, unlike the load and channel alarm keys around it.
	 */
	public static final String BASE_ALARM = "tcd.baseAlarms";
	
	public static final String TCD_CHANNEL_ALARM_0 = "tcd.channelAlarms#0";
	public static final String TCD_CHANNEL_ALARM_1 = "tcd.channelAlarms#1";
	public static final String TCD_CHANNEL_ALARM_2 = "tcd.channelAlarms#2";
	public static final String TCD_CHANNEL_ALARM_3 = "tcd.channelAlarms#3";
	public static final String TCD_CHANNEL_ALARM_4 = "tcd.channelAlarms#4";
	public static final String TCD_CHANNEL_ALARM_5 = "tcd.channelAlarms#5";
	public static final String TCD_CHANNEL_ALARM_6 = "tcd.channelAlarms#6";
	public static final String TCD_CHANNEL_ALARM_7 = "tcd.channelAlarms#7";
	
	/**
	 * Its value names an alarm output even though the constant is just STATUS.
	 */
	public static final String STATUS =  "status.alarm.output";
	public static final String V_L_N =  "V L-N";
	public static final String V_L_L =  "V L-L";
	public static final String A_N =  "A N";
	public static final String A_L =  "A L";
	public static final String VAR_L =  "VAR L";
	public static final String W_L =  "W L";
	public static final String W_SYS = "W sys";
	public static final String V_L_L_SYS = "V L-L sys";
	public static final String V_L_N_SYS = "V L-N sys";
	
	public static final String ENABLE_KEYPAD = "enable.keypad";
}

/*
 * Pairs a card header with the variables, keys and current values shown under it. Only the value
 * list can be replaced after construction. The other lists are stored as given and returned as the
 * same objects, so changes made through a getter affect the group.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit;

import java.util.List;

import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public class WriteVariableGroup {

  private final String cardHeader;
  private final List<ReadWriteVar> writeVarList;
  private final List<String> keys;
  private List<ModBusValue> valueList;

  public WriteVariableGroup(String cardHeader, List<ReadWriteVar> writeVarList, List<String> keys, List<ModBusValue> values) {
    this.cardHeader = cardHeader;
    this.writeVarList = writeVarList;
    this.keys = keys;
    this.valueList = values;
  }

  public String getCardHeader() {
    return cardHeader;
  }

  public List<ReadWriteVar> getWriteVarList() {
    return writeVarList;
  }

  public List<String> getKeys() {
    return keys;
  }

  public List<ModBusValue> getValueList() {
    return valueList;
  }

  /**
   * Replaces only the values; header, variables and keys stay as built.
   */
  public void setValueList(List<ModBusValue> valueList) {
    this.valueList = valueList;
  }
}

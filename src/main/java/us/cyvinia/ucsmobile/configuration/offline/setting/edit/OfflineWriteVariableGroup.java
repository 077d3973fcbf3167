/*
 * Holds one card of the offline settings editor: a header key, the write variables shown on that
 * card, their keys and their current values. Only the value list can be replaced after
 * construction. The group adapter uses that to load new values into a card without rebuilding the
 * other parts.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.edit;

import java.util.List;

import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public class OfflineWriteVariableGroup {
  private final String cardHeader;
  private final List<ReadWriteVar> writeVarList;
  private final List<String> keys;
  private List<ModBusValue> valueList;

  public OfflineWriteVariableGroup(String cardHeader, List<ReadWriteVar> writeVarList, List<String> keys, List<ModBusValue> valueList) {
    this.cardHeader = cardHeader;
    this.writeVarList = writeVarList;
    this.keys = keys;
    this.valueList = valueList;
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

  public void setValueList(List<ModBusValue> valueList) {
    this.valueList = valueList;
  }
}

/*
 * Copies the extras of the intent that opened the chart screen into the activity's fields. The TCD
 * snapshot and the connection type go through their serializers. The variable type is required and
 * is read as a Serializable, so a missing key stops binding with an exception.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.tcd;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable.VariableType;
import us.cyvinia.ucsmobile.pocketknife.serializer.ConnectionTypeSerializer;
import us.cyvinia.ucsmobile.pocketknife.serializer.TcdOnlineSerializer;

public class TcdChartDataActivity$$IntentAdapter<T extends TcdChartDataActivity> implements IntentBinding<T> {
  @Override public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    target.tcdOnline = new TcdOnlineSerializer().get(intent, target.tcdOnline, "EXTRA_TCD_ONLINE");
    target.connectionType = new ConnectionTypeSerializer().get(intent, target.connectionType, "EXTRA_CONNECTION_TYPE");
    // The key is checked first because getSerializableExtra gives null for an absent key, and a
    // null variableType would only fail later at the activity's switch.
    boolean hasVariableType = intent.hasExtra("EXTRA_VARIABLE_TYPE");
    if (!hasVariableType) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_VARIABLE_TYPE' was not found for 'variableType'.If this is not required add '@NotRequired' annotation.");
    }
    target.variableType = (VariableType) intent.getSerializableExtra("EXTRA_VARIABLE_TYPE");
  }
}

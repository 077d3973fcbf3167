/*
 * Loads the device JSON of each listed model id through DeviceJsonUtils and checks that its
 * dashboard has a full scale. It then gathers the read-only, read-only system and every read-write
 * group's variable keys into one list and hands that list to
 * CollectionUtils.getFilteredAndOrderedMap.
 */
package us.cyvinia.ucsmobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DeviceJsonUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

/** The device JSON of every model id that DeviceJsonUtils names loads, each variable key once. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJsonTest {

  @Test public void everyModelIdLoadsWithEachVariableKeyOnce() {
    short[] ids = {98, 65, 165, 66, 99, 120, 121, 335, 336, 345, 1680, 1681, 1682, 1683, 1684, 1685, 1686, 1687};
    for (short id : ids) {
      DeviceJson json = DeviceJsonUtils.retrieveJsonFile(RuntimeEnvironment.getApplication(), id, true);
      assertNotNull(json.getDashboard().getFullScale());
      // The list keeps duplicates on purpose, so a key found in two maps reaches the filter twice.
      List<String> keys = new ArrayList<>(json.getVariable().getReadOnlyVariables().keySet());
      keys.addAll(json.getVariable().getReadOnlySystemVariables().keySet());
      for (Map<String, ReadWriteVar> group : json.getVariable().getReadWriteVariables().values()) {
        keys.addAll(group.keySet());
      }
      // Throws when a key stands twice across the variable maps.
      assertFalse(CollectionUtils.getFilteredAndOrderedMap(json, keys).isEmpty());
    }
  }
}

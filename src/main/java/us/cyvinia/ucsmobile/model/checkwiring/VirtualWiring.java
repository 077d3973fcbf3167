/*
 * Turns two wiring snapshots into legend entries for drawing, one list for the current wiring and
 * one for the proposed fix. Each array is read as nine slots: 0-2 voltage, 3-5 current and 6-8
 * current direction. In the phase slots the values 1..3 name a phase, and in the direction slots 1
 * means inverted. For each slot the method picks an L1..L3 label by finding where that phase sits
 * in its group, then colours the entry by comparing current, fix and expected values.
 * nextFixIndexes must be at least as long as currentSituationIndexes, and more than nine slots
 * would overrun the fixed tables.
 */
package us.cyvinia.ucsmobile.model.checkwiring;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VirtualWiring {

    public static VirtualWiringResolution getVirtualWiringLegend(int[] currentSituationIndexes, int[] nextFixIndexes) {

        // Expected wiring: slots 0-5 should hold phases 1,2,3 in order, and direction slots
        // default to 0.
        int[] powerWiringStatus = new int[9];
        powerWiringStatus[0] = 1;
        powerWiringStatus[1] = 2;
        powerWiringStatus[2] = 3;
        powerWiringStatus[3] = 1;
        powerWiringStatus[4] = 2;
        powerWiringStatus[5] = 3;

        List<VirtualWiringLegendItem> currentSituation = new ArrayList<>();
        List<VirtualWiringLegendItem> nextFixSituation = new ArrayList<>();

        String[] labels = new String[9];
        labels[0] = "L1";
        labels[1] = "L2";
        labels[2] = "L3";
        labels[3] = "L1";
        labels[4] = "L2";
        labels[5] = "L3";
        labels[6] = "";
        labels[7] = "";
        labels[8] = "";

        for (int i = 0; i < currentSituationIndexes.length; i++) {

            int currentPos = currentSituationIndexes[i];

            VirtualWiringLegendItem item1 = new VirtualWiringLegendItem();

            VirtualWiringLegendItem item2 = new VirtualWiringLegendItem();

            if (i < 3) {
                item1.type = VirtualWiringLegendItem.VirtualWiringLegendItemType.voltage;
            } else if (i < 6) {
                item1.type = VirtualWiringLegendItem.VirtualWiringLegendItemType.current;
            } else {
                item1.type = VirtualWiringLegendItem.VirtualWiringLegendItemType.currentDirection;
            }

            item2.type = item1.type;

            //Per i valori 6, 7 e 8 soccorre un riquadro diverso

            if (i >= 6) {
                item1.isInverted = (currentPos == 1);
                item2.isInverted = (nextFixIndexes[i] == 1);

            } else {
                // With fewer than six input slots, copyOfRange pads the group with zeros.
                int groupStart = (i < 3) ? 0 : 3;
                int groupEnd = (i < 3) ? 3 : 6;

                int modPos = (i < 3) ? i : i - 3; //in modo da poter traslare l'indice portandomi su uno tra 0 e 2 (potenza tutti da 0 a 2 per default

                int[] currentSituationArray = Arrays.copyOfRange(currentSituationIndexes, groupStart, groupEnd);
                int[] nextSituationArray = Arrays.copyOfRange(nextFixIndexes, groupStart, groupEnd);

                // The values are boxed so that Arrays.asList gives a List<Integer> whose indexOf
                // matches by value. Asking asList for an int[] would give a one-element list
                // holding the array.
                Integer[] currentArrayIndex = new Integer[currentSituationArray.length];
                int j = 0;
                Integer[] nextArrayIndex = new Integer[nextSituationArray.length];
                int k = 0;
                for (int z:currentSituationArray) {
                    currentArrayIndex[j++] = z;
                }
                for (int y:nextSituationArray) {
                    nextArrayIndex[k++] = y;
                }

                // Finds which position in the group holds this slot's phase. For example, a
                // current group [2,3,1] at slot 3 (modPos 0) finds phase 1 at index 2, so the
                // label is L3.
                int realPos = Arrays.asList(currentArrayIndex).indexOf(modPos + 1);

                //correction
                item1.label = realPos >= 0 ? labels[realPos] : null;

                // Only a missing phase leaves the label null, and the slot's own default label is
                // used instead.
                if (item1.label == null) {
                    item1.label = labels[i];
                }

                int realPos1 = Arrays.asList(nextArrayIndex).indexOf(modPos + 1);

                //correction
                item2.label = realPos1 >= 0 ? labels[realPos1] : null;

                if (item2.label == null) {
                    item2.label = labels[i];
                }

            }

            //disegna colore
            //following accettato come condizione default, oppure come clausola ripetuta in un elseif, l'importante è che faccia parte di una OR, e non di una AND
            if (!((currentPos == nextFixIndexes[i] || (nextFixIndexes[i] == 0 && currentPos == powerWiringStatus[i])) && ((currentPos == powerWiringStatus[i]) || ( currentPos == 0)))) {
                item1.colorType = VirtualWiringLegendItem.VirtualWiringLegendItemColorType.red;

                // Red becomes blue when the fix keeps a non-zero value that differs from the
                // expected one. For example, current 2 and fix 2 at slot 0, or current 1 and fix 1
                // on a direction slot.
                if ((currentPos == nextFixIndexes[i] && !(currentPos == powerWiringStatus[i])) && !( currentPos == 0)) {
                    item1.colorType = VirtualWiringLegendItem.VirtualWiringLegendItemColorType.blue;
                }

            } else {
                item1.colorType = VirtualWiringLegendItem.VirtualWiringLegendItemColorType.black;
            }

            //disegna colore
            //following accettato come condizione default, oppure come clausola ripetuta in un elseif, l'importante è che faccia parte di una OR, e non di una AND
            if (!((currentPos == nextFixIndexes[i] || (nextFixIndexes[i] == 0 && currentPos == powerWiringStatus[i])) && ((currentPos == powerWiringStatus[i ]) || ( currentPos == 0)))) {
                // The fix-side entry has only two colours: blue wherever the current entry isn't
                // black.
                item2.colorType = VirtualWiringLegendItem.VirtualWiringLegendItemColorType.blue;
            } else {
                item2.colorType = VirtualWiringLegendItem.VirtualWiringLegendItemColorType.black;
            }

            currentSituation.add(item1);
            nextFixSituation.add(item2);


        }

        return new VirtualWiringResolution(currentSituation, nextFixSituation);

    }

}

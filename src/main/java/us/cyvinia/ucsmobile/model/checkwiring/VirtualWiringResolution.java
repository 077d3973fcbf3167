/*
 * Index-aligned pair of legend lists: entry i of each describes the same slot, once as currently
 * wired and once after the proposed fix.
 */
package us.cyvinia.ucsmobile.model.checkwiring;

import java.util.List;

public class VirtualWiringResolution
{
    public List<VirtualWiringLegendItem> currentSituation;
    public List<VirtualWiringLegendItem> nextFixSituation;

    public VirtualWiringResolution(List<VirtualWiringLegendItem> currentSituation, List<VirtualWiringLegendItem> nextFixSituation)
    {
        this.currentSituation = currentSituation;
        this.nextFixSituation = nextFixSituation;

    }
}

/*
 * Per-AV full-scale numbers; Gson keeps the -1 initial values for absent keys, while VLL falls
 * back to 0.
 */
package us.cyvinia.ucsmobile.utils.mapping.wm;

import com.google.gson.annotations.SerializedName;

public class FullScaleAv {
    @SerializedName("VLL")
    public int VLL;
    @SerializedName("VLN")
    public int VLN = -1;
    @SerializedName("AL")
    public int AL = -1;
    @SerializedName("PF")
    public int PF = -1;
    @SerializedName("HZ")
    public int HZ = -1;

}

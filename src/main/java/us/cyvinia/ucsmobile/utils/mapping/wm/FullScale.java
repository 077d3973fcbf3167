/*
 * Gson target for the full-scale table: each of the ten public fields AV0 to AV9 binds to the JSON
 * key with the same name. A key absent from the JSON leaves its field null.
 */
package us.cyvinia.ucsmobile.utils.mapping.wm;

import com.google.gson.annotations.SerializedName;

public class FullScale {
    @SerializedName("AV0")
    public FullScaleAv AV0;
    @SerializedName("AV1")
    public FullScaleAv AV1;
    @SerializedName("AV2")
    public FullScaleAv AV2;
    @SerializedName("AV3")
    public FullScaleAv AV3;
    @SerializedName("AV4")
    public FullScaleAv AV4;
    @SerializedName("AV5")
    public FullScaleAv AV5;
    @SerializedName("AV6")
    public FullScaleAv AV6;
    @SerializedName("AV7")
    public FullScaleAv AV7;
    @SerializedName("AV8")
    public FullScaleAv AV8;
    @SerializedName("AV9")
    public FullScaleAv AV9;
}

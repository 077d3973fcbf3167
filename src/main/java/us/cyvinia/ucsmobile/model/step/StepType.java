/*
 * Kinds of step; Gson reads and writes them as "0", "1" and "2".
 */
package us.cyvinia.ucsmobile.model.step;

import com.google.gson.annotations.SerializedName;

public enum StepType {
    @SerializedName("0")
    SIMPLE_STEP,
    @SerializedName("1")
    COMPLEX_STEP,
    @SerializedName("2")
    CHECK_WIRING_STEP
}

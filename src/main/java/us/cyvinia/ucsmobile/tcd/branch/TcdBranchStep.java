package us.cyvinia.ucsmobile.tcd.branch;

/**
 * us.cyvinia.ucsmobile.tcd.branch<br>
 * Possible steps of TCD branches configuration.
 */
public enum  TcdBranchStep {
    /**
     * The constant order sets ordinal() from 0 to 3, so reordering the constants changes those
     * values.
     */
    BRANCH_A,
    BRANCH_B,
    TOPOLOGY,
    COMPLETED
}

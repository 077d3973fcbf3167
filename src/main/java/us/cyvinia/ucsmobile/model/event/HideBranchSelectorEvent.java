package us.cyvinia.ucsmobile.model.event;

/**
 * Carries no data. Handlers react to the type alone.
 */
public class HideBranchSelectorEvent {
}

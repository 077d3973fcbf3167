/*
 * Empty marker class with no fields, so its type alone carries the meaning.
 */
package us.cyvinia.ucsmobile.model.event;

public class ShowBranchSelectorEvent {
}

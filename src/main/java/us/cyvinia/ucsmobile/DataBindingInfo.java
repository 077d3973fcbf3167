/*
 * Declares an empty public class with no fields or methods.
 */
package us.cyvinia.ucsmobile;

public class DataBindingInfo {
}

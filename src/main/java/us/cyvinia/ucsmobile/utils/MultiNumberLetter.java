/*
 * Declares the four constants A, B, C and D, with ordinals 0 to 3.
 */
package us.cyvinia.ucsmobile.utils;

public enum MultiNumberLetter {
    A, B, C, D
}

/*
 * Immutable value holder for one landing-screen entry: text, two drawable resource ids, a color
 * int and its LandingItemType, all set in the constructor and only read afterward.
 */
package us.cyvinia.ucsmobile.model;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

/**
 * Model Object representing an item of the landing screen
 */
public class LandingItem {

  private String heading;
  /**
   * Drawable resource id, as the constructor marks it, not image data.
   */
  private int headingThumbnail;
  private int bodyThumbnail;
  private String bottomText;
  /**
   * Packed ARGB color value, not a color resource id.
   */
  private int color;
  private LandingItemType type;

  public LandingItem(String heading, @DrawableRes int headingThumbnail,
      @DrawableRes int bodyThumbnail, String bottomText, @ColorInt int color,
      LandingItemType type) {
    this.heading = heading;
    this.headingThumbnail = headingThumbnail;
    this.bodyThumbnail = bodyThumbnail;
    this.bottomText = bottomText;
    this.color = color;
    this.type = type;
  }

  public String getHeading() {
    return heading;
  }

  public int getHeadingThumbnail() {
    return headingThumbnail;
  }

  public int getBodyThumbnail() {
    return bodyThumbnail;
  }

  public String getBottomText() {
    return bottomText;
  }

  public int getColor() {
    return color;
  }

  public LandingItemType getType() {
    return type;
  }
}

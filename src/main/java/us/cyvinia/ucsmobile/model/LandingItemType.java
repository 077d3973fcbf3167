package us.cyvinia.ucsmobile.model;

/**
 * Model enum representing the three kind of {@link LandingItem}
 */
public enum LandingItemType {
  INSTALLATION, ONLINE_CONFIGURATION, OFFLINE_CONFIGURATION
}

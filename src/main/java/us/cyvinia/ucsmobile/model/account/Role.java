/*
 * Maps each role to a fixed integer and back. valueOf(int) scans every constant and throws
 * IllegalArgumentException for a number with no role, such as 4.
 */
package us.cyvinia.ucsmobile.model.account;

/**
 * Company roles, numbered in the order of R.array.role_names.
 */
public enum Role {
  INSTALLER(0),
  SYSTEM_INTEGRATOR(1),
  ENERGY_MANAGER(2),
  OTHER(3);

  private final int value;

  Role(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static Role valueOf(int value) {
    for (Role role : values()) {
      if (role.value == value) {
        return role;
      }
    }
    throw new IllegalArgumentException("No role " + value);
  }
}

/*
 * Dashboard card of type KEYPAD_ACTIVE whose only state is one keypad flag, false until
 * setKeypadActive is called.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import java.util.List;

public class KeypadActiveCard extends DashboardCard {
    private boolean keypadActive;

    public KeypadActiveCard(String title, List<String> variables) {
        super(title, CardType.KEYPAD_ACTIVE, variables);
    }

    public boolean isKeypadActive() {
        return keypadActive;
    }

    public void setKeypadActive(boolean keypadActive) {
        this.keypadActive = keypadActive;
    }
}

// Stand-in for com.dd CircularProgressButton (not served by any registry), written from its
// callers: LoginActivity and RegistrationActivity (and their _ViewBinding classes).
package com.dd;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button with progress states: 0 idle, 1..99 in progress, 100 complete, -1 error. Each state
 * shows its text on the button: the idle text is the button's own text from the layout, the others
 * are plain words. Reaching 100 calls the completed listener, posted so it runs after the current
 * click handling.
 */
public class CircularProgressButton extends AppCompatButton {

    public interface CompletedAnimationEndListener {
        void onCompletedAnimationEnded();
    }

    private final CharSequence idleText;
    private final CharSequence progressText = "\u2026";
    private final CharSequence completeText = "Done";
    private final CharSequence errorText = "Error";
    private int progress;
    private boolean indeterminateProgressMode;
    private CompletedAnimationEndListener completedListener;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        idleText = getText();
    }

    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        this.indeterminateProgressMode = indeterminateProgressMode;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (progress == 0) {
            setText(idleText);
        } else if (progress < 0) {
            setText(errorText);
        } else if (progress >= 100) {
            setText(completeText);
            final CompletedAnimationEndListener listener = completedListener;
            if (listener != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCompletedAnimationEnded();
                    }
                });
            }
        } else {
            setText(indeterminateProgressMode ? progressText : progress + "%");
        }
    }

    public void setOnCompletedAnimationEndListener(CompletedAnimationEndListener listener) {
        this.completedListener = listener;
    }
}

/*
 * One-method hook that callers invoke to ask for haptic feedback.
 */
package net.priralia.android.ui;

public interface HapticFeedbackPerformer
{
    void performHapticFeedback();
}

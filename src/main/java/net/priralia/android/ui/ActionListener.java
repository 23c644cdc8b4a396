/*
 * Callback that a Button calls, once per listener, after a completed press.
 */
package net.priralia.android.ui;

public interface ActionListener
{
    void actionPerformed(ActionEvent event);
}

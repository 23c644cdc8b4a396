package net.priralia.android.ui;

import java.util.EventObject;

/**
 * Sent to action listeners when a button is pressed; the source is the button.
 */
public class ActionEvent extends EventObject
{
    public ActionEvent(Object source)
    {
        super(source);
    }
}

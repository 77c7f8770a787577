/*
 * A Spinner that also reports a selection when the chosen position equals the current one: after
 * the normal setSelection it calls the item-selected listener itself.
 */
package com.galsavik.nic.lakship;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

@SuppressLint("AppCompatCustomView")
public class CustomSpinner extends Spinner
{

    public CustomSpinner(Context context)
    {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSelection(int position)
    {
        // Compared before super.setSelection, because that call moves the current position and
        // would make every call look like a reselection.
        boolean sameSelected = (position == this.getSelectedItemPosition());
        super.setSelection(position);
        // Spinner skips the callback for an unchanged position, so it is sent here, to the
        // listener if there is one.
        if (sameSelected && this.getOnItemSelectedListener() != null)
        {
            // setSelection and force a reselection
            this.getOnItemSelectedListener().onItemSelected(
                    this, this.getSelectedView(), position, this.getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position, boolean animate)
    {
        // Same rule for the animated variant. When the position changes, the call is left to
        // Spinner's own callback, so the listener gets one call either way.
        boolean sameSelected = (position == this.getSelectedItemPosition());
        super.setSelection(position, animate);
        if (sameSelected && this.getOnItemSelectedListener() != null)
        {
            // setSelection and force a reselection
            this.getOnItemSelectedListener().onItemSelected(
                    this, this.getSelectedView(), position, this.getSelectedItemId());
        }
    }

}

/*
 * Forwards a chip's checked-state change first to its checkable group and then to a second
 * listener held on the chip.
 */
package chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import checkable.CheckableGroup;
import checkable.GroupCheckedListener;

public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener
{
    public final Chip chip;

    public ChipCheckListener(Chip chip)
    {
        this.chip = chip;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // When const__3 is set, it is cast to GroupCheckedListener. The group is asked to check or
        // uncheck the chip, and it notifies its listeners only when that call returns true.
        if(chip.const__3 != null)
        {
            GroupCheckedListener groupListener = (GroupCheckedListener) chip.const__3;
            if(isChecked)
            {
                if(groupListener.group.check(chip))
                {
                    groupListener.group.notifyCheckedChanged();
                }
            }
            else
            {
                CheckableGroup group = groupListener.group;
                if(group.uncheck(chip, group.selectionRequired))
                {
                    groupListener.group.notifyCheckedChanged();
                }
            }
        }
        // class__4 runs after the group update, for both checked and unchecked changes, with the
        // original arguments.
        if(chip.class__4 != null)
        {
            chip.class__4.onCheckedChanged(buttonView, isChecked);
        }
    }
}

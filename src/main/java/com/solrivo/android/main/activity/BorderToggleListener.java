/*
 * Listens to a checkable control and swaps the owning DemoActivity's agreeButton background
 * between two drawables: the enabled-style one while checked and the disabled-style one while
 * unchecked. It only changes how the button looks and never touches its enabled state.
 */
package com.solrivo.android.main.activity;

import android.widget.CompoundButton;

import com.bithy.android.lwpflower.R;

public final class BorderToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final DemoActivity owner;

    public BorderToggleListener(DemoActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if(checked) {
            this.owner.agreeButton.setBackground(this.owner.getResources().getDrawable(R.drawable.round_button_background_boarder_enable_welcome_screen));
        } else {
            this.owner.agreeButton.setBackground(this.owner.getResources().getDrawable(R.drawable.round_button_background_boarder_enable_welcome_screen_disable));
        }

    }
}

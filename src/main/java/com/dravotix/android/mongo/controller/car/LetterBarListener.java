/*
 * Reacts to touches on the side letter bar of the car model screen. While a finger is on a letter,
 * the textDialog view shows that letter and the list jumps to its section. Lifting the finger
 * hides the view again.
 */
package com.dravotix.android.mongo.controller.car;

import android.view.View;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.peccancy.SideBar;

class LetterBarListener implements SideBar.OnLetterTouchListener {
    final SelectCarModelActivity activity;

    LetterBarListener(SelectCarModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterTouch(String letter, int position) {
        onLetterTouchBody(letter, position);
    }

    // Shows the touched letter and scrolls the list to its section
    private void onLetterTouchBody(String letter, int position) {
        TextView textDialog = (TextView) activity.findViewById(R.id.textDialog);
        textDialog.setVisibility(View.VISIBLE);
        textDialog.setText(letter);
        // Only the first character of the letter is used as the section key.
        int index = SelectCarModelActivity.getSectionAdapter(activity).getPositionForSection(letter.charAt(0));
        // An index of -1 means no section matches, so the list keeps its current position.
        if (index != -1) {
            SelectCarModelActivity.getListView(activity).setSelection(index);
        }
    }

    @Override
    public void onActionUp() {
        onActionUpBody();
    }

    private void onActionUpBody() {
        activity.findViewById(R.id.textDialog).setVisibility(View.GONE);
    }

    @Override
    public void onLetterClick(String letter, int position) {
        onLetterClickBody(letter, position);
    }

    /**
     * Clicks on a letter do nothing; only touching moves the list.
     */
    private void onLetterClickBody(String letter, int position) {
    }

}

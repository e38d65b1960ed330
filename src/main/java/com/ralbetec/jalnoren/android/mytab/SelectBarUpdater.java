package com.ralbetec.jalnoren.android.mytab;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Brings the manage bar of a list page in line with its selection: the delete button turns red
 * once something is selected, and the select button offers "unselect all" once everything is.
 */
public class SelectBarUpdater {

    public static void update(Context context, int selectedCount, int totalCount, TextView deleteButton,
                              TextView selectButton) {
        deleteButton.setBackground(ContextCompat.getDrawable(context, selectedCount == 0
                ? R.drawable.record_video_delete_selector_gray : R.drawable.record_video_delete_selector_red));
        selectButton.setText(selectedCount > 0 && selectedCount == totalCount
                ? R.string.my_tab_record_unselect_all : R.string.my_tab_record_select_all);
    }
}

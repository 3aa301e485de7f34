package com.dramevik.dramevik.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dramevik.dramevik.R;

import java.util.List;

/**
 * A spinner row for each filter item; the row shows the item's name (its toString()).
 */
public class CustomSpinnerAdapter extends ArrayAdapter<Object> {

    @SuppressWarnings("unchecked")
    public CustomSpinnerAdapter(Context context, int layout, List<?> items) {
        super(context, layout, R.id.spinner_text, (List<Object>) items);
    }
}

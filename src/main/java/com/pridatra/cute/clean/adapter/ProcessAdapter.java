/*
 * Binds a list of ProcessInfo to grid cells inflated from process_item, one cell per entry. The
 * grid asks getCount for the number of cells and calls getView for each position to fill a cell
 * with the app's icon and name.
 */
package com.pridatra.cute.clean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.clear.rubbish.ola.R;
import com.pridatra.cute.clean.bean.ProcessInfo;

import java.util.List;

/**
 * Grid cells of the running-apps dialog: icon and label per app.
 */
public class ProcessAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is held by reference, so edits to it show only after the grid is told that the data
     * changed.
     */
    private final List<ProcessInfo> processList;

    public ProcessAdapter(Context context, List<ProcessInfo> processList) {
        this.context = context;
        this.processList = processList;
    }

    @Override
    public int getCount() {
        return processList.size();
    }

    @Override
    public Object getItem(int position) {
        return processList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled cell is reused when the grid offers one; otherwise one is inflated with the
        // parent's layout params but not attached to it.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.process_item, parent, false);
        }
        // Icon and name are set on every call, so a recycled cell never keeps the previous app's
        // values.
        ProcessInfo info = processList.get(position);
        ((ImageView) view.findViewById(R.id.process_icon)).setImageDrawable(info.icon);
        ((TextView) view.findViewById(R.id.process_name)).setText(info.appName);
        return view;
    }
}

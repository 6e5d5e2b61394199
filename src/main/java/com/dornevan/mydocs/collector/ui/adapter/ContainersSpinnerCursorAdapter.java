/*
 * Feeds a spinner with containers read from a cursor, one item per row, and shows each container's
 * code and description in both the closed view and the drop-down. The parent is built with the
 * column name "containerId". Each row is turned into a DocContainer by DocContainerHelper only
 * when asked for. getView and getDropDownView reuse a tagged view or inflate a new one, then fill
 * it through getItem, so a subclass that overrides getItem changes what both views show.
 */
package com.dornevan.mydocs.collector.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.helper.DocContainerHelper;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;

public class ContainersSpinnerCursorAdapter extends SpinnerCursorAdapter {

    private LayoutInflater mLayoutInflater;

    public ContainersSpinnerCursorAdapter(Context context, Cursor cursor) {
        super("containerId");

        swapCursor(cursor);
        mLayoutInflater = LayoutInflater.from(context);
    }

    // region CursorAdapter methods

    @Override
    public DocContainer getItem(int position) {
        final Cursor cursor = getCursor();
        // Returns null when there is no cursor, when it is closed, or when moveToPosition fails
        // for an out-of-range position. The bind methods then leave the view's text unchanged.
        return  cursor != null && !cursor.isClosed() && cursor.moveToPosition(position) ? DocContainerHelper.getCurrentFromCursor(cursor) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view without a tag was not made here, so a fresh one is inflated to keep the cast
        // below valid.
        if (convertView == null || convertView.getTag() == null) {
            convertView = newView(position, parent);
        }

        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        bindView(position, viewHolder);

        return convertView;
    }

    @NonNull
    public View newView(int position, ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_spinner_container, parent, false);
        // The holder is stored as the tag so getView can reuse the view without finding its
        // children again.
        view.setTag(new ViewHolder(view, position));
        return view;
    }

    public void bindView(int position, ViewHolder viewHolder) {
        final DocContainer container = getItem(position);
        if (container != null) {
            viewHolder.titleTextView.setText(container.getCode());
            viewHolder.subTitleTextView.setText(container.getDescription());
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Same reuse rule as getView, but with the drop-down layout and its own holder type.
        if (convertView == null || convertView.getTag() == null) {
            convertView = newDropDownView(position, parent);
        }

        final ViewHolderDropDownView viewHolder = (ViewHolderDropDownView) convertView.getTag();
        bindDropDownView(position, viewHolder);

        return convertView;
    }

    @NonNull
    public View newDropDownView(int position, ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_spinner_container_dropdown, parent, false);
        view.setTag(new ViewHolderDropDownView(view));
        return view;
    }

    public void bindDropDownView(int position, ViewHolderDropDownView viewHolder) {
        final DocContainer container = getItem(position);
        if (container != null) {
            viewHolder.titleTextView.setText(container.getCode());
            viewHolder.subTitleTextView.setText(container.getDescription());
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    // endregion

    // region Class Helpers

    protected class ViewHolder {

        protected final View mainView;
        protected final TextView titleTextView;
        protected final TextView subTitleTextView;

        public ViewHolder(View view, final int position) {

            mainView = view;

            titleTextView       = view.findViewById(R.id.item_spinner_container_title);
            subTitleTextView    = view.findViewById(R.id.item_spinner_container_subtitle);
        }
    }

    protected class ViewHolderDropDownView {

        protected final View mainView;
        protected final TextView titleTextView;
        protected final TextView subTitleTextView;

        public ViewHolderDropDownView(View view) {

            mainView = view;

            titleTextView       = view.findViewById(R.id.item_spinner_dropdown_container_title);
            subTitleTextView    = view.findViewById(R.id.item_spinner_dropdown_container_subtitle);
        }
    }

    // endregion

}

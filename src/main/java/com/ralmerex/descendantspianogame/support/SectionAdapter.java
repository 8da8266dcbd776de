package com.ralmerex.descendantspianogame.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that shows its sections one after another. Each section has its own
 * layout, and the view type of a row is the index of its section.
 */
public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.ViewHolder> {

    private final List<SectionList<?, ?>> sections = new ArrayList<>();

    /**
     * Appends the section after the existing ones and refreshes the list.
     */
    public void addSection(SectionList<?, ?> section) {
        sections.add(section);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (SectionList<?, ?> section : sections) count += section.getItems().size();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < sections.size(); i++) {
            int size = sections.get(i).getItems().size();
            if (position < size) return i;
            position -= size;
        }
        throw new IndexOutOfBoundsException("No section holds position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                sections.get(viewType).layout, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final ViewHolder holder, int position) {
        int sectionIndex = 0;
        int index = position;
        while (index >= sections.get(sectionIndex).getItems().size()) {
            index -= sections.get(sectionIndex).getItems().size();
            sectionIndex++;
        }
        final SectionList<Object, ViewDataBinding> section =
                (SectionList<Object, ViewDataBinding>) sections.get(sectionIndex);
        final Object item = section.getItems().get(index);
        final int id = index;

        section.onBindItem(holder.binding, item, id);
        for (int viewId : section.clickableViews) {
            holder.binding.getRoot().findViewById(viewId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    section.onClick(v, holder.binding, item, id);
                }
            });
        }
    }

    /**
     * Keeps the binding of one row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        final ViewDataBinding binding;

        ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * A run of items shown with one layout. The id passed to the callbacks is the item's index in
     * this section.
     */
    public abstract static class SectionList<T, B extends ViewDataBinding> {

        private final int layout;
        private final List<T> items;
        private int[] clickableViews = new int[0];

        public SectionList(int layout, List<T> items) {
            this.layout = layout;
            this.items = items;
        }

        protected abstract void onBindItem(B binding, T item, int id);

        /**
         * Called when one of the views given to setClickableViews is clicked.
         */
        protected void onClick(View view, B binding, T item, int id) {
        }

        /**
         * Ids of the views in the item layout that get a click listener.
         */
        public SectionList<T, B> setClickableViews(int... ids) {
            clickableViews = ids;
            return this;
        }

        public List<T> getItems() {
            return items;
        }
    }
}

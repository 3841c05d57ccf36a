/*
 * A RecyclerView adapter that shows each string of its label list as a plain TextView row, in list
 * order. setLabels replaces the contents in place and redraws the whole list.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A post's labels, one text each. */
public class LabelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list passed in is kept, not copied, and setLabels clears and refills it, so it must be
     * mutable and the caller's list changes with it.
     */
    public final List<String> labels;

    public LabelsAdapter(List<String> labels) {
        this.labels = labels;
    }

    /** Shows these labels in place of the ones before; null shows none. */
    public void setLabels(List<String> labels) {
        this.labels.clear();
        if (labels != null) {
            this.labels.addAll(labels);
        }
        // This is a full refresh without item animations; going from three labels to two rebinds
        // every row that remains.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass is needed; each row is a bare
        // TextView with no layout params or styling.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(labels.get(position));
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }
}

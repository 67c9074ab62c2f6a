/*
 * Lists the given option strings as tappable text rows. A tap copies the chosen string into
 * ImageEditActivity.optionLabel and dismisses ImageEditActivity.optionDialog. Both are static
 * fields, so they must be set before any row is tapped.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valberen.gallery2020.Activitys.ImageEditActivity;
import com.valberen.gallery2020.R;

public class TextOptionAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference. The row count and the labels both come from it, so positions run from 0
     * to options.length - 1.
     */
    String[] options;
    Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OptionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TextOptionAdapter(ImageEditActivity context, String[] options) {
        activity = context;
        this.options = options;
    }

    @NonNull
    public OptionViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the activity rather than the parent's context.
        View view = LayoutInflater.from(activity).inflate(R.layout.text_option_item, parent, false);
        return new OptionViewHolder(view);
    }

    public void bindHolder(@NonNull OptionViewHolder holder, int position) {
        holder.labelView.setText(options[position]);
        // position is effectively final here, so the listener reports the index this row was last
        // bound to. The listener is replaced on each bind.
        holder.labelView.setOnClickListener( new  View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                ImageEditActivity.optionLabel.setText(options[position]);
               ImageEditActivity.optionDialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.length;
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;

        public OptionViewHolder(View v) {
            super(v);
            labelView = v.findViewById(R.id.text_item);
        }
    }
}

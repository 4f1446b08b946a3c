/*
 * Shows one button row per AdItem, each with an icon, a tinted background and a title. Clicking a
 * row passes that item's ad type and position id to the listener given at construction, letting
 * the screen decide which ad to open.
 */
package uni.UNI9A6104F.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uni.UNI9A6104F.R;
import uni.UNI9A6104F.data.AdItem;
import uni.UNI9A6104F.data.AdType;

public class MainButtonAdapter extends RecyclerView.Adapter<MainButtonAdapter.MainBtnViewHolder> {
    /**
     * The list is stored as given, not copied.
     */
    private final List<AdItem> data;
    private final MainButtonOnClickListener onClickListener;

    public MainButtonAdapter(List<AdItem> data, MainButtonOnClickListener onClickListener) {
        this.data = data;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public MainBtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainBtnViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_main_button, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MainBtnViewHolder holder, int position) {
        holder.bind(this.data.get(position), this.onClickListener);
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    /**
     * Receives the clicked item's ad type and position id.
     */
    public interface MainButtonOnClickListener {
        void onClick(AdType adType, String posId);
    }

    static class MainBtnViewHolder extends RecyclerView.ViewHolder {
        /**
         * Refers to the same view as the inherited itemView field.
         */
        private final View itemView;
        private final ImageView icon;
        private final TextView title;

        public MainBtnViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.icon = itemView.findViewById(R.id.icon);
            this.title = itemView.findViewById(R.id.title);
        }

        public void bind(AdItem item, MainButtonOnClickListener onClickListener) {
            // The background is mutated before tinting so this row's colour does not change other
            // views sharing the same drawable; it must be a GradientDrawable, and bgColor must be
            // a string Color.parseColor accepts, such as "#FF8800", or the bind throws.
            this.icon.setImageResource(item.imgResId);
            ((GradientDrawable) this.itemView.getBackground().mutate()).setColor(Color.parseColor(item.bgColor));
            this.title.setText(item.title);
            // The listener is replaced on every bind, so a recycled row reports its current item
            // rather than an earlier one.
            this.itemView.setOnClickListener(view -> onClickListener.onClick(item.adType, item.posId));
        }
    }
}

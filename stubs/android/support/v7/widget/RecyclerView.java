// Stand-in for com.android.support:recyclerview-v7 (not served by the registry): only the types and members
// material-dialogs 0.9.6.0 refers to, so its classes load. The app shows no list dialogs; this lays out nothing.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The listener is dropped and never called, whereas the library's RecyclerView keeps it and
     * calls onScrolled as the list scrolls.
     */
    public void addOnScrollListener(OnScrollListener listener) {
    }

    /**
     * Children are never positioned here; the library lays them out through the LayoutManager.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
        }

        public final void notifyItemChanged(int position) {
        }

        public final void notifyItemInserted(int position) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        public boolean canScrollVertically() {
            return false;
        }

        public void scrollToPosition(int position) {
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}

/*
 * Supplies document page models to a drag-and-drop list, showing each page's image thumbnail with
 * a zero-padded page number. A long press on any page toggles a selection mode shared by all rows,
 * which reveals check boxes and drag handles; tapping a check box flips that page's isSelected
 * flag. Plain taps go to presenter.onItemClick and long presses to the OnLongClickItem callback,
 * both with the holder's current adapter position. Every state change rebinds all rows through
 * notifyDataSetChanged.
 */
package com.solrivio.hapscanscanner.document;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeAdapter;
import com.garnemex.R;
import com.garnemex.hungdh.OnLongClickItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DocumentAdapter extends DragDropSwipeAdapter<DocumentModel, DocumentAdapter.DocViewHolder> {
    private Context context;
    private List<DocumentModel> lstDocument;
    private DocumentContract.IDocumentPresenter presenter;
    /**
     * Must be set through setOnLongClickItem before any row is long-pressed, because the
     * long-press handler calls it without a null check.
     */
    private OnLongClickItem onLongClickItem;
    /**
     * Selection-mode flag for all rows, read on every bind; the long-press handler toggles it, and
     * outside code may read or set it because it is public.
     */
    public Boolean isLongPressed = false;

    public void setOnLongClickItem(OnLongClickItem onLongClickItem) {
        this.onLongClickItem = onLongClickItem;
    }

    public DocumentAdapter(Context context, DocumentContract.IDocumentPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        lstDocument = new ArrayList<>();
    }

    @Override
    protected DocViewHolder getViewHolder(@NotNull View itemView) {
        return new DocViewHolder(itemView);
    }

    @Nullable
    @Override
    protected View getViewToTouchToStartDraggingItem(DocumentModel item, @NotNull DocViewHolder viewHolder, int position) {
        // The library starts a drag only when this view is touched; the handle is GONE outside
        // selection mode, so pages can be reordered only in that mode.
        return viewHolder.dragView;
    }

    @Override
    protected void onIsDragging(@Nullable DocumentModel item, @NotNull DocViewHolder viewHolder, int position, int bindViewHolderCallsCounter, @Nullable Canvas canvas, @Nullable Canvas c, boolean sourceIsViewHolder) {
        super.onIsDragging(item, viewHolder, position, bindViewHolderCallsCounter, canvas, c, sourceIsViewHolder);
    }

    @Override
    protected void onIsSwiping(@Nullable DocumentModel item, @NotNull DocViewHolder viewHolder, int position, int bindViewHolderCallsCounter, @Nullable Canvas canvas, @Nullable Canvas c, boolean sourceIsViewHolder) {
        super.onIsSwiping(item, viewHolder, position, bindViewHolderCallsCounter, canvas, c, sourceIsViewHolder);
    }

    @Override
    protected void onBindViewHolder(DocumentModel item, @NotNull DocViewHolder viewHolder, int position) {
        // Converts the zero-based position to a page number and pads it to two digits, for example
        // position 0 shows "01" and position 9 shows "10".
        int pos = position + 1;
        if (pos < 10) {
            viewHolder.tvPage.setText("0" + (pos));
        } else {
            viewHolder.tvPage.setText(pos + "");
        }

        // Loads the thumbnail from the file at the model's path into the recycled ImageView,
        // replacing any image from the row's earlier item. The file's modification time keys the
        // cache, so a page rewritten in place is read again.
        File file = new File(item.getPath());
        Glide.with(this.context).load(file).signature(new ObjectKey(file.lastModified())).into(viewHolder.imgThumb);

        // In selection mode both the check box and the drag handle are shown, and the icon
        // reflects the item's current isSelected value.
        if (isLongPressed) {
            viewHolder.imageCheckBox.setVisibility(View.VISIBLE);
            viewHolder.dragView.setVisibility(View.VISIBLE);
            if (item.isSelected) {
                viewHolder.imageCheckBox.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checked_blue_24));
            } else {
                viewHolder.imageCheckBox.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_uncheck_border_white_24));
            }

        } else {
            viewHolder.imageCheckBox.setVisibility(View.GONE);
            viewHolder.dragView.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind because a recycled holder now shows a different
        // item, and the closure must capture this one.
        viewHolder.imageCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.isSelected = !item.isSelected;
                // Rebinds every row, not only this one, so the whole list redraws for a single
                // check-box change.
                notifyDataSetChanged();
            }
        });
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so moves made after binding are reflected;
                // RecyclerView returns NO_POSITION (-1) while the row is being removed or re-laid
                // out.
                presenter.onItemClick(viewHolder.getAdapterPosition());
            }
        });
        viewHolder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The callback runs before the mode flips, and leaving the mode does not reset any
                // isSelected flags.
                onLongClickItem.longClickItem(viewHolder.getAdapterPosition());
                isLongPressed = !isLongPressed;
                notifyDataSetChanged();
                // Returning true consumes the long press so the container's plain click does not
                // also fire.
                return true;
            }
        });

    }

    @Override
    protected boolean canBeDragged(DocumentModel item, @NotNull DocViewHolder viewHolder, int position) {
        return true;
    }

    @Override
    protected void onDragFinished(DocumentModel item, @NotNull DocViewHolder viewHolder) {

    }

    @Override
    protected void onDragStarted(DocumentModel item, @NotNull DocViewHolder viewHolder) {

    }


    /**
     * Its view fields are filled by ButterKnife.bind in the constructor, so they are ready as soon
     * as getViewHolder returns.
     */
    public static class DocViewHolder extends ViewHolder {
        @BindView(R.id.imgThumb)
        ImageView imgThumb;
        @BindView(R.id.tvPage)
        TextView tvPage;
        @BindView(R.id.container)
        FrameLayout container;
        @BindView(R.id.mainContainer)
        FrameLayout mainContainer;
        @BindView(R.id.imageCheckBox)
        AppCompatImageView imageCheckBox;
        @BindView(R.id.dragView)
        View dragView;

        public DocViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}

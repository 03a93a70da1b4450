/*
 * Shows scan results in a RecyclerView as one flat list in which Integer group headers and the
 * PhotoItem rows after them are mixed, with the view type chosen per item by an instanceof check.
 * Photo rows show a Glide thumbnail, the file name and the formatted size, plus a checkbox that
 * writes into the item's selected flag and then calls the ScanCallback. Tapping a photo row
 * records its current adapter position and starts DetailA for a result, passing the item and the
 * mode. The list is held by reference and is only refreshed wholesale through updateItems.
 */
package adapter;

import app.duplicates.FileUtils;
import app.duplicates.PhotoItem;
import app.duplicates.ScanCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privelio.remover.IdRes;
import com.privelio.remover.LayoutRes;
import com.privelio.remover.Placeholders;
import com.privelio.remover.aaphoto.views.DetailA;

import java.util.ArrayList;

/**
 * Rows of the results list. An Integer item is a group header showing its number; the PhotoItems
 * after it belong to that group. Ticking a photo changes its selection and tells the callback.
 */
public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any item that is not a PhotoItem gets TYPE_GROUP, so the header layout is used for the
     * Integer group numbers.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_PHOTO = 1;

    private final Context context;
    private final ScanCallback callback;
    /**
     * Kept by reference, not copied: the caller's list and this adapter's rows are the same
     * object, but changes made to it directly are only drawn once rows are rebound.
     */
    private ArrayList items;
    /**
     * Sent to DetailA as "stype": 1 for duplicates, 2 for similar photos.
     */
    private int mode = 1;
    /**
     * Written only by the row click listener and never reset here, so it keeps the last tapped
     * position until the next tap.
     */
    private int clickedPosition = -1;

    public FileAdapter(Context context, ArrayList items, ScanCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    /**
     * Only the "stype" extra of later taps changes; rows already on screen need no rebinding
     * because the click listener reads the field when it fires.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * notifyDataSetChanged rebinds every row, because no finer change events are sent.
     */
    public void updateItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The position of the photo row last tapped, or -1 before any tap.
     */
    public int getClickedPosition() {
        return clickedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // Called once per position by RecyclerView before it picks or creates a holder, so
        // onCreateViewHolder and onBindViewHolder both rely on this split.
        return items.get(position) instanceof PhotoItem ? TYPE_PHOTO : TYPE_GROUP;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_PHOTO) {
            // The item_photo layout must hold the four ids PhotoHolder looks up.
            return new PhotoHolder(inflater.inflate(LayoutRes.item_photo, parent, false));
        }
        // ViewHolder is abstract, so an empty anonymous subclass is made; the item_group root must
        // itself be a TextView, because onBindViewHolder casts itemView to one.
        return new RecyclerView.ViewHolder(inflater.inflate(LayoutRes.item_group, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header rows show "Group " plus the Integer through string concatenation, so the item 2
        // reads "Group 2".
        if (!(holder instanceof PhotoHolder)) {
            ((TextView) holder.itemView).setText("Group " + items.get(position));
            return;
        }
        final PhotoItem item = (PhotoItem) items.get(position);
        PhotoHolder photoHolder = (PhotoHolder) holder;
        // Glide loads the file path into the thumbnail and shows thumb_holder both while loading
        // and if decoding fails.
        Glide.with(context)
            .load(item.getFile().getPath())
            .apply(new RequestOptions().placeholder(Placeholders.thumb_holder).error(Placeholders.thumb_holder))
            .into(photoHolder.thumb);
        photoHolder.name.setText(item.getFile().getName());
        // File.length() gives the size in bytes (0 for a missing file), and FileUtils.formatSize
        // turns it into the shown text.
        photoHolder.size.setText(FileUtils.formatSize(item.getFile().length()));
        // The listener is cleared first, so setting the recycled box's state doesn't count as a tick.
        photoHolder.check.setOnCheckedChangeListener(null);
        photoHolder.check.setChecked(item.isSelected());
        // A new listener is made on every bind so that it captures this row's item rather than the
        // item the recycled holder showed before.
        photoHolder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                item.setSelected(checked);
                // The callback runs after the flag is written, so anything it recounts already
                // sees the new selection.
                callback.onReady();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row was bound, because
                // rows may have moved since; RecyclerView gives NO_POSITION (-1) for a row that is
                // being removed.
                clickedPosition = holder.getAdapterPosition();
                Intent intent = new Intent(context, DetailA.class);
                intent.putExtra("ikey", item);
                intent.putExtra("stype", mode);
                ((Activity) context).startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Looks up the four child views once per holder, so that binding a recycled row does no view
     * searches.
     */
    private static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final TextView size;
        final CheckBox check;

        PhotoHolder(View view) {
            super(view);
            thumb = view.findViewById(IdRes.photoThumb);
            name = view.findViewById(IdRes.photoName);
            size = view.findViewById(IdRes.photoSize);
            check = view.findViewById(IdRes.photoCheck);
        }
    }
}

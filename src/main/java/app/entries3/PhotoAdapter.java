/*
 * A RecyclerView adapter that shows an entry's attachments as image or PDF cells, each with a
 * delete button. For images, remote paths starting with http load a thumbnail through Glide, and
 * local ones are decoded at a reduced size from their Uri. PDFs from either source go to
 * PdfImageLoader. Cell size depends on spanCount: a grid gets square cells, and a single column
 * gets full-width rows. The delete button and the cell itself both report clicks through
 * PhotoClickListener.
 */
package app.entries3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.dialogs.AttachmentPickHandler;

import app.dispatch.StringUtils;

import app.pdf.PdfImageLoader;

import com.bumptech.glide.Glide;
import com.garlalio.android.expensoor.R;

import imaging.ImageUtils;

import java.io.IOException;
import java.util.List;

import logging.AppLog;

import recycler.RecyclerAdapterBase;
import recycler.ViewHolderBase;

import ui.Attachment;
import ui.AttachmentType;

public final class PhotoAdapter extends RecyclerAdapterBase<ViewHolderBase> {
    /**
     * Kept by reference as passed in, so getItemCount reflects whatever the caller later does to
     * this list.
     */
    public final List photos;
    /**
     * Receives the position of a tapped cell. It must be set before any cell is clicked, because
     * the click path calls it without a null check.
     */
    public PositionCallback removeCallback;
    /**
     * When null, the delete button is hidden and delete clicks are ignored, which leaves the cells
     * view-only.
     */
    public AttachmentPickHandler owner;
    public final Context context;
    /**
     * The number of columns. Values above 1 give square cells, and anything else gives one
     * full-width row per attachment.
     */
    public final int spanCount;
    @Override
    public final int getItemCount() {
        return photos.size();
    }
    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int i) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        ImageView imageView = viewHolder.deleteButton;
        ImageView imageView2 = viewHolder.image;
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so a hidden button still keeps its space in
        // the layout.
        imageView.setVisibility(owner == null ? 4 : 0);
        Attachment attachment = (Attachment) photos.get(i);
        // Remote and local PDFs both go to showPdfPreview, and only images are handled differently
        // by source.
        if (attachment.localPath.startsWith("http")) {
            if (attachment.fileType == AttachmentType.PDF) {
                showPdfPreview(viewHolder, attachment);
            } else {
                // Remote images load the stored path with thumb.jpg appended, so a path ending in
                // /abc/ loads /abc/thumb.jpg.
                Glide.with(context).load(attachment.localPath + "thumb.jpg").into(imageView2);
            }
        } else if (attachment.fileType == AttachmentType.PDF) {
            showPdfPreview(viewHolder, attachment);
        } else {
            Uri path = Uri.parse(attachment.localPath);
            try {
                // Decoded with a 640 by 640 target. The first element of the returned pair is the
                // bitmap shown.
                Bitmap scaled = (Bitmap) ImageUtils.decodeScaled(context, path, 640, 640).first;
                imageView2.setImageBitmap(scaled);
                imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } catch (IOException e) {
                // An unreadable file clears the image, so a recycled cell does not keep showing
                // the previous photo.
                imageView2.setImageDrawable(null);
                e.printStackTrace();
            } catch (SecurityException s) {
                // A SecurityException is only logged, and the image view is left unchanged.
                Object[] args = new Object[0];
                AppLog.logger.error(s, "Could not show image due to security issues.", args);
            }
        }
        // New listeners are made on every bind with this holder. They read the position when
        // clicked, not the bound index i.
        viewHolder.deleteButton.setOnClickListener(
                new PhotoClickListener(this, viewHolder, 0)
        );
        viewHolder.itemView.setOnClickListener(
                new PhotoClickListener(this, viewHolder, 1)
        );
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = StringUtils.inflate(
                viewGroup,
                R.layout.fragment_entry_photo_item,
                viewGroup,
                false
        );
        PhotoViewHolder viewHolder = new PhotoViewHolder(inflate);
        viewHolder.image = (ImageView) inflate.findViewById(R.id.ivImage);
        viewHolder.deleteButton = (ImageButton) inflate.findViewById(R.id.btnDeleteImage);
        // Grid cells are square at screen width divided by spanCount. For example, 1080 pixels
        // with spanCount 3 gives 360 by 360.
        if (spanCount > 1) {
            int width = (
                    inflate.getContext().getResources().getDisplayMetrics().widthPixels
                            / spanCount
            );
            viewHolder.image.getLayoutParams().width = width;
            viewHolder.image.getLayoutParams().height = width;
        } else {
            // A single column uses the full screen width, with the height taken from the
            // entry_image_list_item_height dimension.
            viewHolder.image.getLayoutParams().width = (
                    inflate.getContext().getResources().getDisplayMetrics().widthPixels
            );
            viewHolder.image.getLayoutParams().height = (
                    inflate.getResources().getDimensionPixelSize(
                            R.dimen.entry_image_list_item_height
                    )
            );
        }
        return viewHolder;
    }

    public PhotoAdapter(Context context, List photos, int i) {
        this.context = context;
        this.photos = photos;
        this.spanCount = i;
    }
    /**
     * Logs the download URL and hands it to PdfImageLoader, which renders it into the holder's
     * image. The local path is not used here.
     */
    public final void showPdfPreview(final PhotoViewHolder holder, final Attachment attachment) {
        String message = "[app] showPdfPreview path:" + attachment.getDownloadUrl();
        Object[] args = new Object[0];
        AppLog.logger.debug(message, args);
        PdfRenderer pdfRenderer = PdfImageLoader.currentRenderer;
        PdfImageLoader.loadImage(context, attachment.getDownloadUrl(), holder.image);
    }
}

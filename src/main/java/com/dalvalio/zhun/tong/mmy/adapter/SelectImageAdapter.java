/*
 * Shows a grid of images from local files and lets the user toggle up to three of them. A click
 * flips the ImageInfo's selected flag, adds it to or removes it from selectedImages, restyles the
 * cell and tells the listener. Once three are chosen, clicking an unselected image only reports
 * onLimitReached. Binding reloads the thumbnail with Glide and restyles the cell from the stored
 * flag, so the selection outlives view recycling.
 */
package com.dalvalio.zhun.tong.mmy.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.mmy.bean.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.ImageViewHolder>{
    public List<ImageInfo> images = null;
    public OnImageSelectListener listener=null;
    public SelectImageAdapter(){
        images=new ArrayList<>();
    }
    /**
     * Taken from the first parent in onCreateViewHolder and used by Glide in onBindViewHolder, so
     * binding relies on a holder having been created first.
     */
    private Context context=null;
    /**
     * Running list of selected images, kept in step with clicks; getSelectedImages(true) rebuilds
     * it from the flags.
     */
    ArrayList<ImageInfo> selectedImages=new ArrayList<>();

    protected class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public ImageViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            thumbnail=(ImageView)itemView.findViewById(R.id.image_grid_item);
            badge=itemView.findViewById(R.id.image_grid_item_select_badge);
            frame=itemView.findViewById(R.id.image_grid_item_frame);
        }

        @Override
        public void onClick(View v) {
            try {
                // If the holder has no adapter position, this gives -1, get on the ArrayList set
                // up in the constructor throws, and the catch below ends the click with no change.
                int pos=getAdapterPosition();
                ImageInfo imageInfo = images.get(pos);
                boolean isSelected = imageInfo.getSelected();

                // The cap check runs before any change, so a fourth pick leaves both the flag and
                // the list untouched.
                if (!isSelected && selectedImages.size() >= 3) {// 已经选满
                    if (listener != null) {
                        listener.onLimitReached();
                    }
                    return;
                }

                if (isSelected) {
                    selectedImages.remove(imageInfo);
                } else {
                    selectedImages.add(imageInfo);
                }
                imageInfo.setSelected(!isSelected);
                updateSelectionState(this, !isSelected);
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }catch (Exception ex){
            }
        }

        public ImageView thumbnail;
        public View badge;
        public View frame;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(context==null) {
            context = parent.getContext();
        }
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.select_image_item,parent,false);

        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int pos) {
        if(images!=null) {
            ImageInfo imageInfo = images.get(pos);
            Glide.with(context).load(Uri.fromFile(new File(imageInfo.getPath()))).centerCrop().into(holder.thumbnail);
            updateSelectionState(holder, imageInfo.getSelected());
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * With isUpdate false, returns the list as clicks left it; with true, first rebuilds it in
     * grid order from every image's selected flag. The same list object comes back each time, so a
     * caller holding it sees later changes.
     */
    public ArrayList<ImageInfo> getSelectedImages(boolean isUpdate){
        if(isUpdate) {
            selectedImages.clear();
            for (ImageInfo info : images) {
                if (info.getSelected()) {
                    selectedImages.add(info);
                }
            }
        }
        return selectedImages;
    }

    private void updateSelectionState(SelectImageAdapter.ImageViewHolder holder, boolean isSelected){
        if(holder==null)
            return;

        holder.frame.setBackgroundResource(isSelected? R.drawable.circle_yellow:R.drawable.circle_gray);
        holder.badge.setVisibility(isSelected?View.VISIBLE: View.INVISIBLE);
    }
}

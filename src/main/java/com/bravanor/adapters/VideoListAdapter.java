/*
 * Lists Video entries, each row showing a title and, when one is set, a thumbnail loaded through
 * ImageLoader. The list widget calls getCount and getView. getListVideos gives callers the current
 * backing list. updateList only replaces the list when the new one has items, but it always
 * requests a redraw.
 */
package com.bravanor.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravanor.R;
import com.bravanor.lazylist.ImageLoader;
import com.bravanor.model.Video;
import com.bravanor.utils.Utils;

import java.util.List;

public class VideoListAdapter extends BaseAdapter{

    private List<Video> listVideos;

    /**
     * A null or empty update keeps the previous videos on screen. notifyDataSetChanged still runs
     * in every case.
     */
    public void updateList(List<Video> updatedList)
    {
        if(updatedList!=null && !updatedList.isEmpty()) {
            this.listVideos = updatedList;
        }
        this.notifyDataSetChanged();
    }

    private LayoutInflater mInflater;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * The context must be an Activity, because getView casts it when it asks ImageLoader for
     * thumbnails.
     */
    public VideoListAdapter(Context context, List<Video> listVideos )
    {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.imageLoader = new ImageLoader(context);
        this.listVideos = listVideos;
    }

   public  List<Video> getListVideos() {
        return listVideos;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return (listVideos== null) ? 0 : listVideos.size();
    }

    @Override
    public Object getItem(int position) {
        return listVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView title;
        ImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated on every call, and the recycled view argument is overwritten.
        convertView = mInflater.inflate(R.layout.list_item_video,null);

        holder = new ViewHolder();
        holder.title = (TextView) convertView.findViewById(R.id.list_video_title);
        holder.imageView = (ImageView) convertView.findViewById(R.id.imageViewVideo);

        convertView.setTag(holder);
        if(listVideos.size() >= position) {
            // The title is passed through Utils.setTextMaybeHtml rather than set directly.
            Utils.setTextMaybeHtml(holder.title, listVideos.get(position).getTitle());
            // Rows whose video has no thumbnail skip the image load, so the image view keeps
            // whatever the layout sets.
            if(listVideos.get(position).getThumbnail()!=null)
                imageLoader.displayImage(listVideos.get(position).getThumbnail(),holder.imageView,(Activity)context);
        }
        return convertView;
    }
}

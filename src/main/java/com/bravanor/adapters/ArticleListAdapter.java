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
import com.bravanor.model.Article;
import com.bravanor.utils.Utils;

import java.util.List;

/**
 * Article rows: thumbnail, title and date.
 */
public class ArticleListAdapter extends BaseAdapter {

    private List<Article> list;
    private LayoutInflater mInflater;
    private Context context;
    private ImageLoader imageLoader;

    public ArticleListAdapter(Context context, List<Article> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.imageLoader = new ImageLoader(context);
        this.context = context;
    }

    public void updateList(List<Article> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = mInflater.inflate(R.layout.list_item_article, null);
        Article item = list.get(position);
        Utils.setTextMaybeHtml((TextView) view.findViewById(R.id.list_article_title), item.getTitle());
        ((TextView) view.findViewById(R.id.list_article_date)).setText(item.displayDate());
        if (item.getVignette() != null)
            imageLoader.displayImage(item.getVignette(), (ImageView) view.findViewById(R.id.imageViewArticle), (Activity) context);
        return view;
    }
}

/*
 * Fills an article row from an Article through RowAdapter's bind. The title may carry HTML, and
 * the thumbnail comes from RowAdapter's image loader.
 */
package com.bravanor.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravanor.R;
import com.bravanor.model.Article;
import com.bravanor.utils.Utils;

import java.util.List;

/**
 * Article rows: thumbnail, title and date.
 */
public class ArticleListAdapter extends RowAdapter<Article> {

    public ArticleListAdapter(Context context, List<Article> list) {
        super(context, list, R.layout.list_item_article);
    }

    @Override
    protected void bind(View view, Article item) {
        Utils.setTextMaybeHtml((TextView) view.findViewById(R.id.list_article_title), item.getTitle());
        ((TextView) view.findViewById(R.id.list_article_date)).setText(item.displayDate());
        // Rows without a thumbnail URL skip the loader. The context is cast to Activity because
        // the loader posts the bitmap back on that activity's UI thread.
        if (item.getVignette() != null)
            imageLoader.displayImage(item.getVignette(), (ImageView) view.findViewById(R.id.imageViewArticle), (Activity) context);
    }
}

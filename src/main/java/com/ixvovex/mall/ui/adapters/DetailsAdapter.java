/*
 * Binds product description rows. Each row holds both a picture view and a text view, and the
 * item's type decides which one is shown. Picture rows are sized from the screen width and the
 * item's stored dimensions, so the row height is known before the image arrives.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ProductContent;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.ImageUtil;

import java.util.List;

/**
 * Rows of a product's description: a full-width picture ("img") or a paragraph ("text").
 * The row layout holds ImageView @id/img and TextView @id/content.
 */
public class DetailsAdapter extends ArrayAdapter<ProductContent> {
    private LayoutInflater inflater;
    private int resource;

    public DetailsAdapter(Context context, int resource, List<ProductContent> objects) {
        super(context, resource, objects);
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        TextView text = (TextView) convertView.findViewById(R.id.content);
        ProductContent content = getItem(position);
        // Any type other than "img", including null, is shown as text.
        if ("img".equals(content.getType())) {
            // Both branches set both visibilities because a recycled row may come from the other
            // kind.
            img.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
            ViewGroup.LayoutParams p = img.getLayoutParams();
            int width = AppConfig.screen_width;
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The height keeps the picture's aspect ratio at full screen width. A 750×1000 image
            // on a 1080-pixel screen gets 1080 / 750 × 1000 = 1440. When the screen width or
            // either stored dimension is zero or less, the row wraps its content instead.
            p.height = width > 0 && content.getImgWidth() > 0 && content.getImgHeight() > 0
                    ? (int) ((double) width / content.getImgWidth() * content.getImgHeight())
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            img.setLayoutParams(p);
            // An empty URL skips the loader call.
            if (!TextUtils.isEmpty(content.getContent())) {
                ImageLoader.getInstance().displayImage(content.getContent(), img, ImageUtil.getOptions());
            }
        } else {
            img.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            text.setText(content.getContent());
        }
        return convertView;
    }
}

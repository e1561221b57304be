/*
 * Adapts one page of emotion entries to a grid of square icons, each a seventh of the screen wide.
 * For every position, getView inflates a row, resolves the entry's png name to a drawable id at
 * runtime and sets the shared square layout params. It also stores the entry as the image's tag,
 * which the click handler later passes to the listener set through setListener.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.EmotionKeyVal;
import com.ixvovex.mall.listener.OnClickObjectListener;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.LogUtils;

import java.util.ArrayList;

public class EmotionGridAdapter extends ArrayAdapter<EmotionKeyVal> {
    private AbsListView.LayoutParams params;
    private LayoutInflater inflater;
    private Context context;
    private OnClickObjectListener listener;
    private int resource;





    static class Holder{
        @InjectView(R.id.img)
        ImageView img;
        Holder(View view){
            ButterKnife.inject(this,view);
        }
    }

    public EmotionGridAdapter(Context context, int resource, ArrayList<EmotionKeyVal> list) {
        super(context, resource , list);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.resource = resource;
        // seven emotion icons per row
        int width = (int) (AppConfig.screen_width / 7.0);
        // Example: a 1080-pixel screen gives (int)(1080 / 7.0) = 154, so every cell is 154 by 154
        // pixels.
        params = new AbsListView.LayoutParams(width,width);
        LogUtils.i("EmotionGridAdapter 33 count == "+list.size());
    }

    public void setListener(OnClickObjectListener listener){
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused, so each cell gets
        // its own holder and click handler.
        View view = inflater.inflate(resource,null);
        Holder holder = new Holder(view);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after the cells are
                // built still receives clicks. With no listener set, a click does nothing.
                if(listener!=null){
                    listener.onItemClickListener(v.getTag());
                }
            }
        });
        view.setTag(holder);
        EmotionKeyVal keyVal = getItem(position);
        // getIdentifier looks the name up among the app package's drawables and returns 0 when no
        // drawable by that name exists.
        int imageId =  context.getResources().getIdentifier(keyVal.png, "drawable",
                 context.getPackageName());
        holder.img.setImageResource(imageId);
        if (params != null) {
            view.setLayoutParams(params);
        }
        holder.img.setTag(keyVal);
        return view;
    }



}

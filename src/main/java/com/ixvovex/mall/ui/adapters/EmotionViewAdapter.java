/*
 * Splits the app's emotion set into pager pages of at most 20 entries, closes each page with a
 * delete key, and shows each page as a grid. The constructor builds every page list up front into
 * a map keyed by page index. instantiateItem then inflates a grid layout for the requested page,
 * gives it an EmotionGridAdapter carrying the current click listener and adds it to the pager.
 * destroyItem removes that same view.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.EmotionKeyVal;
import com.ixvovex.mall.easemob.widget.ExpandGridView;
import com.ixvovex.mall.listener.OnClickObjectListener;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EmotionViewAdapter extends PagerAdapter {

    /**
     * Maps a page index to that page's entries. It is filled once in the constructor and not
     * changed afterwards.
     */
    private Map<Integer, ArrayList<EmotionKeyVal>> map = new HashMap<Integer, ArrayList<EmotionKeyVal>>();
    private int count = 0;
    private LayoutInflater inflater;
    private Context context;
    private OnClickObjectListener listener;



    public EmotionViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // 20 emotions per page, plus a delete key at the end of each page
        int page = AppConfig.EM_MAP.size() / 20;
        if (AppConfig.EM_MAP.size() % 20 != 0) {
            // Example: 45 emotions give 45 / 20 = 2 full pages and a remainder of 5, so count is
            // 3. With 0 emotions count is 0 and no page is built.
            count = page + 1;
        } else {
            count = page ;
        }
        for (int i = 0; i < count; i++) {
            ArrayList<EmotionKeyVal> list = new ArrayList<EmotionKeyVal>();
            int endIndex;
            // The last page stops at the set's size: for 45 emotions, page 2 takes indices 40 to
            // 44. Entries are read by index from emotionUtilArrayList, so that list must hold at
            // least EM_MAP.size() items.
            if ((i + 1) * 20 > AppConfig.EM_MAP.size()) {
                endIndex = AppConfig.EM_MAP.size();
            } else {
                endIndex = (i + 1) * 20;
            }
            for (int j = i * 20; j < endIndex; j++) {
                list.add(AppConfig.emotionUtilArrayList.get(j));
                if (j == endIndex-1) {
                    EmotionKeyVal deleteKey = new EmotionKeyVal();
                    // The delete key's chs holds its page index as text, for example "2" on the
                    // third page. Its png names the delete drawable.
                    deleteKey.chs = String .valueOf(i);
                    deleteKey.png = "selector_delete_expression";
                    list.add(deleteKey);
                }
            }
            map.put(i,list);
        }
        LogUtils.i("EmotionViewAdapter 60 count == "+count);
    }


    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == o;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }


    public void setListener(OnClickObjectListener listener){
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.expression_gridview, null);
        ExpandGridView gridView = (ExpandGridView) view.findViewById(R.id.gridview);
        EmotionGridAdapter adapter = new EmotionGridAdapter(context, R.layout.img_item_ma, map.get(position));
        // The listener is copied into each page's grid adapter when the page is built. A later
        // setListener reaches only pages instantiated after it.
        adapter.setListener(listener);
        gridView.setAdapter(adapter);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }
}

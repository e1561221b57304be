/*
 * Builds and renders emotion icons inside text. createEmotionLayout fills a TableLayout with
 * clickable icons; each click calls insertEmotion, which inserts an image span into an EditText.
 * showEmotion splits a string around bracketed keys and appends plain text and image spans to a
 * TextView. Both rendering paths get their drawables from getSetEmotionCache, which resolves a key
 * through AppConfig.EM_MAP, so they depend on AppConfig's emotion load having finished.
 */
package com.ixvovex.mall.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.HashMap;

/**
 * 表情图标处理工具
 * 
 * 
 */
public class EmotionUtil {

    /**
     * Created on the first lookup and keyed by emotion id. One cached Drawable is shared by every
     * span that shows it.
     */
    private static HashMap<String, Drawable> emotionCache;

    public static void createEmotionLayout(TableLayout tl,final EditText et) {
        TableRow row = null;
        final Context ctx = tl.getContext();
        final Resources res = ctx.getResources();
        View.OnClickListener listener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                insertEmotion(ctx, et, String.valueOf(v.getTag()));
            }
        };
        
        int size = SizeUtil.dp2px(32);
        int topMargin = SizeUtil.dp2px(10);
        int bottomMargin = SizeUtil.dp2px(10);
        int i = 0;
        int resId;
        // 每行 7 个表情
        while (i < 93) {
            if (i % 7 == 0) {
                row = new TableRow(tl.getContext());
                tl.addView(row);
            }
            ImageView iv = new ImageView(ctx);
            row.addView(iv);
            // Drawables bq1 to bq93 are looked up by name; the tag set below carries the same
            // 1-based number.
            resId = res.getIdentifier("bq"+(i+1), "drawable", ctx.getPackageName());
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iv.setImageResource(resId);
            // The cast holds because adding the view to the TableRow above gave it TableRow layout
            // params.
            TableRow.LayoutParams params = (TableRow.LayoutParams) iv.getLayoutParams();
            params.width = size;
            params.height = size;
            params.topMargin = topMargin;
            params.bottomMargin = bottomMargin;
            iv.setLayoutParams(params);

            iv.setOnClickListener(listener);
            iv.setTag(i+1);

            i++;
        }
    }

    public static void insertEmotion(Context ctx,EditText et,String id) {
        Editable eb = et.getEditableText();
        int pos = et.getSelectionStart();
        // The id becomes the span's text, so the EditText's plain string keeps the key while the
        // span draws the image.
        SpannableString ss = new SpannableString(id);

        Drawable drawable = null;
        try {
        	drawable = getSetEmotionCache(ctx, id);
		} catch (Exception e) {
			// If the drawable cannot be built, nothing is inserted.
			return;
		}
        ss.setSpan(new ImageSpan(drawable), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bounds start 2 dp in and extend 15 dp past the intrinsic size; this changes the shared
        // cached drawable for every span that uses it.
        drawable.setBounds(SizeUtil.dp2px(2), SizeUtil.dp2px(2), drawable.getIntrinsicWidth() + SizeUtil.dp2px(15), drawable.getIntrinsicHeight() + SizeUtil.dp2px(15));

        eb.insert(pos, ss);
    }

    public static void showEmotion(Context ctx,TextView tv,String value) {
        if(!TextUtils.isEmpty(value)){
        	LogUtils.i("EmotionUtil 118 value === "+value);
            // Example: "hi[smile]ok" becomes "hi/[smile]/ok" and splits into "hi", "[smile]" and
            // "ok". The first piece replaces the view's text and the rest are appended in order.
            String[] sarr = value.replace("[", "/[").replace("]", "]/").split("/");
            tv.setText(sarr[0]);
            int len;
            for(int i=1;i<sarr.length;i++){
                // A piece holding "[" is looked up whole, brackets included, as the EM_MAP key; if
                // that fails, it is appended as plain text.
                if(sarr[i].contains("[")){
                    String strName=sarr[i];
                    Drawable drawable=null;
					try {
						drawable= getSetEmotionCache(ctx, strName);
					} catch (Exception e) {
						LogUtils.e("EmotionUtil 128 e == "+e);
						tv.append(sarr[i]);
						continue;
					}
                    
                    ImageSpan imgSpan = new ImageSpan(drawable);
                    SpannableString spanString = new SpannableString(strName);  
                    spanString.setSpan(imgSpan, 0, spanString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
                    
                    tv.append(spanString);
                    len=strName.length();
                    String str = sarr[i].substring(len, sarr[i].length());
                    if(str.contains("]")){
                    	str = str.replace("]", "").trim();
                    }
                    if(str.contains("[")){
                    	str = str.replace("[", "").trim();
                    }
                    tv.append(str);
                }else{
                    tv.append(sarr[i]);
                }
            }
        }
    }

    public static Drawable getSetEmotionCache(Context ctx, String id) {
        if(emotionCache == null){
            emotionCache = new HashMap<String, Drawable>();
        }
        LogUtils.i("EmotionUtil 215 id  ============= "+AppConfig.EM_MAP.get(id));		
		Drawable drawable;
		if (emotionCache.containsKey(id)) {
			drawable = emotionCache.get(id);
		} else {
			// EM_MAP turns the id into a drawable name, which is then resolved to a resource id by
			// name.
			int resId = ctx.getResources().getIdentifier(AppConfig.EM_MAP.get(id), "drawable", ctx.getPackageName());
			// The bitmap is scaled to emotion_size dp, 15 by default, in both width and height.
			int size = SizeUtil.dp2px(AppConfig.emotion_size);
			Bitmap bmp = BitmapFactory.decodeResource(ctx.getResources(), resId);
			drawable = new BitmapDrawable(ctx.getResources(), ImageUtil.scaleImage2Width(bmp, size, size));
			drawable.setBounds(SizeUtil.dp2px(2), SizeUtil.dp2px(2), drawable.getIntrinsicWidth() + SizeUtil.dp2px(15), drawable.getIntrinsicHeight() + SizeUtil.dp2px(15));
			emotionCache.put(id, drawable);
		}
        return drawable;
    }
}

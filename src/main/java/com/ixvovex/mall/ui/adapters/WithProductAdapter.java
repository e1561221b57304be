/*
 * Shows a list of WithProductBean items as product cells, each a 100dp square picture above a
 * title of the same width and a price line. Taps go to one WithOnItemClickListener. getView reuses
 * a recycled cell's Holder when one is offered, then rebinds the text, sizes and image. It stores
 * the bean as the image view's tag, which the click handler reads back to report the product now
 * shown.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.WithProductBean;
import com.ixvovex.mall.utils.SizeUtil;

import java.util.List;

public class WithProductAdapter extends ArrayAdapter<WithProductBean> {
    private LayoutInflater inflater;

    private int resource;

    /**
     * A scratch reference that points first at the image's layout params and then at the title's;
     * no value carries over between calls.
     */
    private ViewGroup.LayoutParams params;
    
    private WithOnItemClickListener listener;

    public WithProductAdapter(Context context, int resource, List<WithProductBean> objects) {
        super(context, resource, objects);
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
    }

    public View getView(int position, View _convertView, ViewGroup parent) {
    	Holder holder;
        View convertView;
        if (_convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	if(listener != null){
                		Holder holder = (Holder)v.getTag();
                		listener.OnWithItemClickListener((WithProductBean) holder.img.getTag());
                	}
                }
            });
        } else {
            convertView = _convertView;
            holder = (Holder) convertView.getTag();
        }
        WithProductBean withProductBean = getItem(position);
        params = holder.img.getLayoutParams();
        
        // The price sits between the currency sign and the unit suffix, so a price of 25 shows as
        // ¥25元.
        holder.price.setText("¥" + withProductBean.getPrice() + "元");
        holder.title.setText(withProductBean.getTitle());
       
        // The height copies the width, which gives a square of 100dp converted to pixels by
        // SizeUtil.dp2px.
        params.width = SizeUtil.dp2px(100);
        params.height = params.width;
        
        holder.img.setLayoutParams(params);
        ImageLoader.getInstance().displayImage(withProductBean.getPicUrl(), holder.img);
        
        params = holder.title.getLayoutParams();
        params.width = SizeUtil.dp2px(100);
        holder.title.setLayoutParams(params);
        holder.img.setTag(withProductBean);
        return  convertView;
    }
    
   public void setListener(WithOnItemClickListener listener){
    	this.listener = listener;
    }
   public interface WithOnItemClickListener{
   	public void OnWithItemClickListener(WithProductBean product);
   }

   /**
    * Inner Holder whose three views are filled by ButterKnife.inject; it is kept as the cell's
    * tag, and the click handler reads the bean from it.
    */
   class Holder{
    	@InjectView(R.id.product_shoping_image)
        ImageView img;
        @InjectView(R.id.product_shoping_title)
        TextView title;
        @InjectView(R.id.product_shoping_price)
        TextView price;
    	Holder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}

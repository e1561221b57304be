/*
 * Shows one product's details, lets the user favorite it, and opens a quantity, size and color
 * picker that leads to payment. onCreate binds the views and calls initView, which reads the
 * product id, starts the detail request on a thread pool and sets up three tabs whose fragments
 * are added the first time they are shown. Background requests hand their results to the
 * main-thread handler by message code: 1 fills the screen through setDetailsList, while 45 and 46
 * flip the favorite state. The buy button and the favorite toggle do nothing until the details
 * arrive, and buying first requires a logged-in user, which onResume re-reads.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Head;
import com.ixvovex.mall.bean.ProductBean;
import com.ixvovex.mall.bean.ProductDetailBean;
import com.ixvovex.mall.bean.ProductSizeColor;
import com.ixvovex.mall.bean.ResponseData;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.WithProductBean;
import com.ixvovex.mall.ui.adapters.WithProductAdapter;
import com.ixvovex.mall.ui.fragments.DetailsShopFragment;
import com.ixvovex.mall.ui.fragments.ImageFragment;
import com.ixvovex.mall.ui.fragments.ShopCommentFragment;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.SizeUtil;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.MyHorizontalScrollView;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommodityDetailsActivity extends SwipeBackActivity implements View.OnClickListener, WithProductAdapter.WithOnItemClickListener{

            @InjectView(R.id.navigationbar_title) TextView title;
            @InjectView(R.id.navigationbar_left) LinearLayout back;
            @InjectView(R.id.navigation_bar) RelativeLayout navigation_bar;
            @InjectView(R.id.navigationbar_right) LinearLayout right;
            @InjectView(R.id.navigationbar_right_image) ImageView rightImg;
            @InjectView(R.id.navigationbar_right_text) TextView rightText;

            @InjectView(R.id.product_image) ImageView productImage;
            @InjectView(R.id.title) TextView productTitle;
            @InjectView(R.id.price) TextView price;
            @InjectView(R.id.marketPrice) TextView oldPrice;
            @InjectView(R.id.discount) TextView discount;
            @InjectView(R.id.sales) TextView sales;
            @InjectView(R.id.rating_bar_indicator) RatingBar ratingBar;
            @InjectView(R.id.details) LinearLayout details;
            @InjectView(R.id.comment) LinearLayout comment;
            @InjectView(R.id.privacy) LinearLayout privacy;
            @InjectView(R.id.shop_list_view) MyHorizontalScrollView myHorizontalScrollView;
            @InjectView(R.id.product_buy) Button productBuy;
            @InjectView(R.id.quality_assurance) ImageView qualityAssurance;
            @InjectView(R.id.navigationbar_middle) LinearLayout middle;
            @InjectView(R.id.navigationbar_middle_image) ImageView middleImg;
            @InjectView(R.id.xggm_layout) LinearLayout xggm_layout;

            /**
             * Set when message 1 arrives; stays null until then, and showPop reads its size and
             * color lists.
             */
            private ProductDetailBean productDetailBean;
            private List<WithProductBean> withProduct = new ArrayList<WithProductBean>();
            private Intent intent;
            private FragmentManager fm;
            private ExecutorService executorService;
            private YuyuService yuyuService;
            /**
             * Tab headers in the same order as arrayListFragment, so index i of one pairs with
             * index i of the other.
             */
            private ArrayList<LinearLayout> nav_items_ = new ArrayList<LinearLayout>(); 
            private ArrayList<Fragment> arrayListFragment = new ArrayList<Fragment>();
            private DetailsShopFragment detailsFragment;
            private ShopCommentFragment commentFragment;
            private ViewGroup.LayoutParams params;
            private WithProductAdapter productAdapter;
            private int productId;
            private PopupWindow pop;
            private LayoutInflater inflater;
            private TextView shopNumber;
            /**
             * Quantity chosen in the popup, kept between 1 and 10 by the minus and plus buttons
             * and reset to 1 each time the popup opens.
             */
            private int number = 1;
            private TextView commodityPrice;
            /**
             * Fragment index to whether it has been added to the FragmentManager yet;
             * showImageFragment adds each fragment only once.
             */
            private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
            /**
             * Shared slot that each background runnable overwrites with a fresh
             * handler.obtainMessage() before sending.
             */
            private Message message = new Message();
            private TagAdapter colorTagAdapter;
            /**
             * The color and size chosen in the popup; both are reset to null on every showPop, so
             * a product without that list sends no extra for it.
             */
            private ProductSizeColor colorObj;
            private TagAdapter sizeTagAdapter;
            private ProductSizeColor sizeColorObj;
            public ProductBean productBean;
            private ResponseData userInfo;
            /**
             * Created in a field initializer on the main thread with the no-arg constructor, so it
             * is bound to the main looper and handleMessage can touch views.
             */
            private Handler handler = new Handler(){
                  public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                    case 1:
                        ResponseInfo respons = (ResponseInfo) msg.obj;
                        // A 400 code means the product cannot be shown: the message is toasted and
                        // the screen is closed before any field is read from data.
                        if (respons.code == 400) {

                            ToastContent(respons.msg);
                            AppManager.getAppManager().finishActivity(CommodityDetailsActivity.this);
                            return;
                        }

                        productDetailBean = (ProductDetailBean)respons.data;
                        // productBean must be set before setDetailsList, which reads most values
                        // from this field rather than from its parameter.
                        productBean = productDetailBean.getProduct();
                        setDetailsList(productDetailBean);
                        break;
                    case 45:
                        Head head =(Head) msg.obj;
                        // An empty status leaves the favorite state unchanged.
                        if(TextUtils.isEmpty(head.getStatus()))return;

                        // The new state is the inverse of the current one, whichever request
                        // produced the reply; a true flag becomes false with the normal icon, and
                        // a false flag becomes true with the pushed icon.
                        if(head.getStatus().equals("success")){
                            if(productBean.isFavoriteItem()){
                                ToastContent("取消收藏");
                                productBean.setIsFavoriteItem(false);
                                middleImg.setImageResource(R.drawable.yuyu_fl_bottom_collect_normal);
                            }
                            else{
                                ToastContent("收藏成功");
                                productBean.setIsFavoriteItem(true);
                                middleImg.setImageResource(R.drawable.yuyu_fl_bottom_collect_push);
                            }
                        }
                        break;
                    // Same toggle as case 45; the two codes differ only in which request sent
                    // them.
                    case 46:
                        Head headInfo =(Head) msg.obj;
                        if(TextUtils.isEmpty(headInfo.getStatus()))return;

                        if(headInfo.getStatus().equals("success")){
                            if(productBean.isFavoriteItem()){
                                ToastContent("取消收藏");
                                productBean.setIsFavoriteItem(false);
                                middleImg.setImageResource(R.drawable.yuyu_fl_bottom_collect_normal);
                            }
                            else{
                                ToastContent("收藏成功");
                                productBean.setIsFavoriteItem(true);
                                middleImg.setImageResource(R.drawable.yuyu_fl_bottom_collect_push);
                            }
                        }
                    break;
                    default:
                        break;
                    }

                }
            };

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The layout must be set before ButterKnife.inject, and injection must finish
                // before initView, which uses the bound fields.
                setContentView(R.layout.product_detail);
                setActivity(this);
                ButterKnife.inject(this);
                initView();
            }

            private void initView() {
                intent = getIntent();
                // Falls back to product id 1 when the starting intent carries no product_id.
                productId = intent.getIntExtra("product_id", 1);
                LogUtils.i("CommodityDetailsActivity 131 == "+productId);
                fm = getSupportFragmentManager();     

                middle.setVisibility(View.VISIBLE);
                middle.setOnClickListener(this);
                // The favorite icon in the middle of the bar is forced to a 25dp square; its image
                // is replaced once the favorite state is known.
                params = middleImg.getLayoutParams();
                params.width = SizeUtil.dp2px(25.0F);
                params.height = params.width;
                middleImg.setLayoutParams(params);
                middleImg.setImageResource(R.drawable.yuyu_fx_title_fx_collect);

                title.setVisibility(View.GONE);//隐藏标签名

                back.setOnClickListener(this);
                navigation_bar.setBackgroundResource(R.color.btn_color);

                // The cart button is invisible but still takes space, so the title area keeps its
                // layout.
                right.setVisibility(View.INVISIBLE);
                right.setOnClickListener(this);
                rightImg.setBackgroundResource(R.drawable.selector_shop_cart_img);
                params = rightImg.getLayoutParams();
                params.width = SizeUtil.dp2px(25.0F);
                params.height = params.width;
                rightImg.setLayoutParams(params);
                rightText.setVisibility(View.GONE);
                //设置质量保证图片的大小
                params = qualityAssurance.getLayoutParams();
                params.width = AppConfig.screen_width;
                // Keeps the image's 800:140 proportion at full screen width; for a 1080-pixel
                // screen the height is 1080/800*140 = 189.
                params.height =  (int) (AppConfig.screen_width/800.00*140);
                qualityAssurance.setLayoutParams(params);
                qualityAssurance.setImageResource(R.drawable.quality_assurance_image);


                nav_items_.add(details);
                nav_items_.add(comment);
                nav_items_.add(privacy);   

                executorService = Executors.newCachedThreadPool();
                yuyuService = YuyuService.getInstance(this);

                // The request runs on the pool, and its reply is handled on the main thread only
                // after initView returns, so the fragments created below exist by the time
                // setDetailsList runs.
                getDetailsList(productId);

                detailsFragment = new DetailsShopFragment();
                arrayListFragment.add(detailsFragment);

                commentFragment = new ShopCommentFragment();
                arrayListFragment.add(commentFragment);

                // The third tab has no field of its own and is reached only through
                // arrayListFragment index 2.
                arrayListFragment.add(new ImageFragment());

                // Every fragment starts as not yet added.
                for (int u = 0; u < arrayListFragment.size(); u++) {
                    map.put(u, false);
                } 

                for(int i=0;i<nav_items_.size();i++){
                    // Tab 0 starts selected, matching showImageFragment(0) below; each tab gets a
                    // listener carrying its own index.
                    nav_items_.get(0).setSelected(true);
                    nav_items_.get(i).setOnClickListener(new NavItemClickListener(i));   
                }
                showImageFragment(0); 
            }

            @Override
            protected void onResume() {
                super.onResume();
                // Refreshed on every resume, so returning from LoginActivity lets the buy check
                // see the new login.
                userInfo = AppConfig.userInfo.getUserInfo();
            }

            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.navigationbar_left:
                    AppManager.getAppManager().finishActivity(this);
                    break;
                case R.id.navigationbar_middle:
                    // Taps before the details arrive are ignored because productBean is still
                    // null.
                    if(productBean != null){
                        if(productBean.isFavoriteItem()){
                            deleteCollection();
                        }else{
                            collection();
                        }
                    }

               	 break;
                case R.id.product_buy:
                	// Buying needs both a user record and a non-empty session id; otherwise the
                	// login screen opens instead of the popup.
                	if(userInfo==null|| TextUtils.isEmpty(AppConfig.sessionId)){
    					login();
    					return;
    				}
                	showPop();
                    break;

                default:
                    break;
                }
            }

            private void login() {
				intent =new Intent(this, LoginActivity.class);
				startActivity(intent);
			}

			/**
			 * Builds a fresh popup view on every call, so selections, quantity and price never
			 * carry over from an earlier opening.
			 */
			private void showPop() {

                inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.commodity_shop_item_pop, null);

                View add = view.findViewById(R.id.plus);
                View subtract = view.findViewById(R.id.subtract);
                View confirm = view.findViewById(R.id.confirm);
                shopNumber = (TextView)view.findViewById(R.id.shop_number);
                commodityPrice = (TextView)view.findViewById(R.id.commodity_price);
                LinearLayout colorLl = (LinearLayout)view.findViewById(R.id.color_ll);
                LinearLayout sizeLl  = (LinearLayout)view.findViewById(R.id.size_ll);
                TagFlowLayout sizeGrid = (TagFlowLayout)view.findViewById(R.id.size_grid);
                TagFlowLayout colorGrid = (TagFlowLayout)view.findViewById(R.id.color_grid);

                // Both option rows start hidden and appear only when the product has entries for
                // them.
                colorLl.setVisibility(View.GONE);
                sizeLl.setVisibility(View.GONE);

                colorObj = sizeColorObj= null;
                // The getProductSize list fills size_grid and sets sizeColorObj, which is sent as
                // "sizeColorObj"/"sizeId".
                final List<ProductSizeColor> sizeColors = productDetailBean.getProductSize();
                if (sizeColors!=null && sizeColors.isEmpty()==false){
                	sizeLl.setVisibility(View.VISIBLE);
                	sizeGrid.setAdapter(sizeTagAdapter = new TagAdapter<ProductSizeColor>(sizeColors){
					
						@Override
						public View getView(FlowLayout parent, int position, ProductSizeColor sizeColor) {
							View view = inflater.inflate(R.layout.pay_txt, parent, false);
							TextView txt = (TextView)view.findViewById(R.id.txt);
							txt.setText(sizeColor.getValue());
							return view;
						}});
                	// Position 0 is preselected and stored at once, so confirming without touching
                	// the grid sends the first size.
                	sizeTagAdapter.setSelectedList(0);//默认选中第一个
                	sizeColorObj = sizeColors.get(0);                 	
                	sizeGrid.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
						
						@Override
						public void onSelected(Set<Integer> selectPosSet) {
							Object[] select = selectPosSet.toArray();
							if(select.length!=0){
								// Only the first position of the set is used, so the grid is
								// treated as a single choice.
								int index = (Integer) select[0];
								sizeColorObj  = sizeColors.get(index);
							} else {
								// Clearing the selection marks position 0 as selected again, and
								// sizeColorObj follows it.
								sizeTagAdapter.setSelectedList(0);
								sizeColorObj = sizeColors.get(0);
							}
						}
					});
                }
                // The getProductColor list fills color_grid and sets colorObj, which is sent as
                // "colorObj"/"colorId".
                final List<ProductSizeColor> colorList = productDetailBean.getProductColor();
                // Same handling as the size grid: first color preselected, and an emptied
                // selection falls back to position 0.
                if (colorList!=null && colorList.isEmpty()==false){
	                colorLl.setVisibility(View.VISIBLE);
	                colorGrid.setAdapter(colorTagAdapter = new TagAdapter<ProductSizeColor>(colorList){
	    			
	    			@Override
	    			public View getView(FlowLayout parent, int position, ProductSizeColor sizeColor) {
	    				View view = inflater.inflate(R.layout.pay_txt, parent, false);
	    				TextView txt = (TextView)view.findViewById(R.id.txt);
	    				txt.setText(sizeColor.getValue());
	    				return view;
	    			}});
	                colorTagAdapter.setSelectedList(0);//默认选中第一个
	                colorObj = colorList.get(0);
	                colorGrid.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
						
						@Override
						public void onSelected(Set<Integer> selectPosSet) {
							Object[] select = selectPosSet.toArray();
							if(select.length!=0){
								int index = (Integer) select[0];
								colorObj = colorList.get(index);
							} else {
								colorTagAdapter.setSelectedList(0);
								colorObj = colorList.get(0);
							}
						}
					});
                }

                subtract.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Decrements stop at 1, so the quantity never drops to zero.
                        if(number>1){
                            --number;
                            setCommodityPrice(number);
                        }
                    }
                });

                // Resets the quantity and shows the single-item total as soon as the popup opens.
                number = 1;
                setCommodityPrice(number);

                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Increments stop at 10.
                        if(number<10){
                            ++number;
                            setCommodityPrice(number);
                        }
                    }
                });
                //跳转到支付页面
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is closed before the payment screen opens, so returning here
                        // shows the detail page without it.
                        if(pop!=null && pop.isShowing()){
                            pop.dismiss();
                        }
                        intent = new Intent(CommodityDetailsActivity.this, SelectPaymentActivity.class);
                        intent.putExtra("bundle", productBean);
                        intent.putExtra("count", number);//保存数量
                    	// The boolean flags tell the payment screen which of the color and size
                    	// objects are present.
                    	if (colorObj!=null) {
                    		intent.putExtra("colorId", true);
	                    	intent.putExtra("colorObj", colorObj);
                    	}
                    	if (sizeColorObj!=null) {
	                    	intent.putExtra("sizeColorObj", sizeColorObj);
	                    	intent.putExtra("sizeId", true);
                    	}
                        startActivity(intent); 

                    }
                });        
                // Full-screen and focusable; the background drawable lets outside touches and the
                // back key dismiss it, and it is anchored below the navigation bar.
                pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                pop.setTouchable(true);
                pop.setFocusable(true);
                pop.setOutsideTouchable(true);
                pop.setBackgroundDrawable(new BitmapDrawable());
                pop.showAsDropDown(findViewById(R.id.navigation_bar));
            }

            /**
             * Updates both the count text and the total, computed as number times the product
             * price with two decimals; for price 12.5 and number 3 the text is 总价:￥37.50.
             */
            private void setCommodityPrice(int number) {
                shopNumber.setText(number+"");  
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder("总价:￥"+String.format("%.2f", number*productBean.getPrice()));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.black_80));  
                // The span covers the first three characters, the label 总价:, and leaves the
                // currency sign and amount in the text's default color.
                stringBuilder.setSpan(colorSpan, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);  
                commodityPrice.setText(stringBuilder); 

            }

            @Override
            public void OnWithItemClickListener(WithProductBean withProductBean) {
                // A related product opens a new instance of this same activity with that product's
                // id, stacked over the current one.
                intent = new Intent(CommodityDetailsActivity.this, CommodityDetailsActivity.class);
                intent.putExtra("product_id", withProductBean.getId());
                startActivity(intent);

            }

            private class NavItemClickListener implements View.OnClickListener
            {
                private int index = 0;
                public NavItemClickListener(int i)
                {
                    index = i;
                }
                public void onClick(View v)
                {
                    // Marks only the tapped tab as selected, then shows its fragment.
                    LogUtils.i("MainActivity 144 index = "+index);
                    for (int i = 0;i < nav_items_.size();i++){
                        if(i == index){
                            nav_items_.get(i).setSelected(true);
                        }else{
                            nav_items_.get(i).setSelected(false); 
                        }
                    }
                    showImageFragment(index);
                }
            }

            /**
             * The argument is a fragment index; the fragment at that index is added on first use
             * and then shown, while every other one is hidden, each step in its own transaction.
             */
            public void  showImageFragment(int fragment) {
                for (int i = 0; i<arrayListFragment.size(); i++) {
                    if(i==fragment) {
                        if (map.get(i)  == false) {
                            fm.beginTransaction().add(R.id.content_fragment, arrayListFragment.get(i)) .commit();
                            map.put(i, true);
                        }
                        fm.beginTransaction().show(arrayListFragment.get(i)).commit();
                    }else {
                        fm.beginTransaction().hide(arrayListFragment.get(i)).commit();
                    }
                }
            }  

            /*
             * 获取详情
             */
            private void getDetailsList(final int productId) {
                // getItem runs off the main thread, and its reply goes back to the handler as
                // message 1.
                executorService.execute(new Runnable() {
            
                    @Override
                    public void run() {

                        ResponseInfo info = yuyuService.getItem(productId);
                        message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = info;
                        handler.sendMessage(message);
                    }
                });
            }

            /*
             *加载商品详情
             */
            private void setDetailsList(ProductDetailBean productDetailBean){
                // The buy listener is attached only here, so the button does nothing until the
                // details have loaded.
                productBuy.setOnClickListener(this);
                    // The main image is loaded only when the product lists image sizes; it is then
                    // shown as a square the width of the screen, cropped to fill.
                    if(productBean.getImageSizes().size()>0){
                        params = productImage.getLayoutParams();
                        params.width = AppConfig.screen_width;
                        params.height = params.width;
                        productImage.setLayoutParams(params);
                        productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                         ImageLoader.getInstance().displayImage(productBean.getPicUrl(), productImage, ImageUtil.getOptions(R.drawable.ic_yuyu));

                    }
                    LogUtils.i("494 tur ==== "+productBean.isFavoriteItem());
                    // The icon reflects the server's favorite flag, which the handler then toggles
                    // after each successful request.
                    if(productBean.isFavoriteItem()){
                        middleImg.setImageResource(R.drawable.yuyu_fl_bottom_collect_push);
                    }else{
                        middleImg.setImageResource(R.drawable.yuyu_fl_bottom_collect_normal);
                    }
                    productTitle.setText(productBean.getTitle());//标题
                    SpannableStringBuilder builder = new SpannableStringBuilder("销量"+productBean.getSales()+"件"); 
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.btn_color));
                    int length = builder.length();
                    // The span starts at index 2, after the two-character 销量 label, so the count
                    // and 件 are colored; for 35 sales the text is 销量35件 and the span covers
                    // indexes 2 to 5.
                    builder.setSpan(span, 2, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    sales.setText(builder);//销量
                    oldPrice.setText("¥"+productBean.getMarketPrice());//原价
                    // The market price is drawn struck through to set it apart from the current
                    // price.
                    oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    price.setText("¥"+String.format("%.2f", productBean.getPrice()));//现价
                    withProduct = productDetailBean.getWithProductBean();

                    // The related-products section stays hidden unless the list has entries.
                    xggm_layout.setVisibility(View.GONE);
                    if(withProduct.size()>0){
                        xggm_layout.setVisibility(View.VISIBLE);
                        productAdapter = new WithProductAdapter(this,R.layout.product_detail_shooping_item, withProduct);
                        productAdapter.setListener(this);
                        myHorizontalScrollView.setAdapter(productAdapter);
                    }   
                    ratingBar.setRating(productBean.getRecommendLevel());
                    // The discount value is multiplied by ten for display; 0.85 becomes 8.50折.
                    discount.setText(String.format("%.2f", productBean.getDiscount()*10.0) + "折");

                    
                    // The fragments were created in initView before this reply could arrive, and
                    // are asked to refresh now that the details are loaded.
                    if (detailsFragment!=null) {
                    	detailsFragment.initView();
                    }
                    if (commentFragment!=null) {
                    	commentFragment.initView();
                    }
            }

            /*
            * 收藏接口
            */
            private void collection() {
                executorService.execute(new Runnable() {
        
                    @Override
                    public void run() {

                        // Sends the add-favorite request for the current product off the main
                        // thread and returns its header to the handler as message 45.
                        Head info = YuyuService.insertFavoriteItem(productId);
                        message = handler.obtainMessage();
                        message.obj = info;
                        message.what = 45;
                        handler.sendMessage(message);
                    }
                });
            } 
            /*
            * 取消收藏接口
            */
            private void deleteCollection() {
                executorService.execute(new Runnable() {
        
                    @Override
                    public void run() {

                        // Sends the remove-favorite request off the main thread and returns its
                        // header as message 46, which the handler treats the same way as 45.
                        Head info = YuyuService.deleteFavoriteItem(productId);
                        message = handler.obtainMessage();
                        message.obj = info;
                        message.what = 46;
                        handler.sendMessage(message);
                    }
                });
            }      

        }

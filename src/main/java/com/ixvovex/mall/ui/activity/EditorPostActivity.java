/*
 * Screen for writing and sending a forum post. The user picks a post type from a popup tag list,
 * writes text with optional emoticons, attaches images, links products, and chooses whether to
 * show the city and post anonymously. onCreate binds the views, starts the location lookup and
 * calls initView, which reads the intent extras, creates a cached thread pool and fetches the post
 * types on it. Network work runs on that pool and hands its results to the main thread through
 * handler, as message 10 for the type list and 111 for the post result. The chosen type is kept as
 * index into postType, with 555 meaning none chosen. Linked products are shared with other screens
 * through AppConfig.arrayList.
 */
package com.ixvovex.mall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.EmotionKeyVal;
import com.ixvovex.mall.bean.FileInfo;
import com.ixvovex.mall.bean.FreeFetchItem;
import com.ixvovex.mall.bean.PostType;
import com.ixvovex.mall.bean.ProductBean;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.TopicContent;
import com.ixvovex.mall.listener.OnClickObjectListener;
import com.ixvovex.mall.ui.adapters.CommentGridAdapter;
import com.ixvovex.mall.ui.adapters.EmotionViewAdapter;
import com.ixvovex.mall.ui.adapters.RelevancyListAdapter;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.CommonUtil;
import com.ixvovex.mall.utils.EmotionUtil;
import com.ixvovex.mall.utils.Location;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.SizeUtil;
import com.ixvovex.mall.utils.YuyuForumService;
import com.ixvovex.mall.views.MyHorizontalScrollView;
import com.ixvovex.mall.views.MyListView;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;
import com.zanlabs.widget.infiniteviewpager.indicator.LinePageIndicator;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EditorPostActivity extends SwipeBackActivity implements View.OnClickListener,
                                                                     CommentGridAdapter.ImageItemClick {
  @InjectView(R.id.navigation_bar) RelativeLayout bar;

  @InjectView(R.id.navigationbar_title) TextView title;

  @InjectView(R.id.navigationbar_left) LinearLayout back;
  @InjectView(R.id.navigationbar_right_text) TextView titleRight;

  @InjectView(R.id.navigationbar_right) LinearLayout right;

  @InjectView(R.id.type) TextView type;

  @InjectView(R.id.select_down) ImageView selectDown;

  @InjectView(R.id.content) EditText commentEdit;

  @InjectView(R.id.location_select) CheckBox locationSelect;
  /**
   * Its checked state is sent with the post as the anonymous flag, 1 or 0.
   */
  @InjectView(R.id.select_house) CheckBox anonymous;

  @InjectView(R.id.key_board) TextView keyBoard;

  @InjectView(R.id.relevancy) TextView relevancy;

  @InjectView(R.id.list_view) MyListView listView;

  @InjectView(R.id.horizontal_scroll_view) MyHorizontalScrollView imageScrollView;

  @InjectView(R.id.ll_face_container) RelativeLayout llFaceContainer;

  @InjectView(R.id.v_pager) ViewPager viewPager;

  @InjectView(R.id.indicator) LinePageIndicator linePageIndicator;

  @InjectView(R.id.scroll_view) ScrollView scrollView;

  @InjectView(R.id.top_head) LinearLayout topHead;

  /**
   * Result code the image screens may return; it is handled the same way as RESULT_OK.
   */
  public static final int COMPLETE = 10;

  /**
   * Request code for the product-linking screen, whose result is taken only when it returns result
   * code 55.
   */
  public static final int RELEVANCY = 15;

  private Intent intent;

  /**
   * Shared by addImg and preview, so results from both the picker and the viewer go through the
   * same branch.
   */
  private static final int REQUEST_IMAGE = 2;

  private CommentGridAdapter commentGridAdapter;

  // 接收传入数据
  private boolean isAdd;

  private TagAdapter tagAdapter;

  /**
   * Local paths of the attached images. The whole list is replaced by the one the image screens
   * return, and the worker thread reads it when posting.
   */
  private ArrayList<String> commentImgPath = new ArrayList<>();

  private EmotionViewAdapter viewAdapter;

  private ViewGroup.LayoutParams params;

  /**
   * Emoticon panel handler. The delete key removes a whole emoticon code when the text from the
   * last '[' before the cursor is a key of AppConfig.EM_MAP, and otherwise removes one character.
   * Every other key inserts its chs text at the cursor through EmotionUtil.
   */
  private OnClickObjectListener objListener = new OnClickObjectListener() {
    @Override public void onItemClickListener(Object object) {
      EmotionKeyVal emotionKeyVal = (EmotionKeyVal) object;
      if (emotionKeyVal.png.equals("selector_delete_expression")) {
        if (!TextUtils.isEmpty(commentEdit.getText())) {
          int selectionStart = commentEdit.getSelectionStart();
          // With the cursor at 0 there is nothing before it, so the delete key does nothing.
          if (selectionStart > 0) {
            String body = commentEdit.getText().toString().substring(0, selectionStart);
            // Only text before the cursor is searched. For 'hi[smile]' with the cursor at 9, '['
            // is found at 2. If '[smile]' is a key of EM_MAP, characters 2 to 9 go in one step; if
            // not, only the ']' at 8 is removed.
            int tempSelectStartTemp = body.lastIndexOf("[");
            if (tempSelectStartTemp != -1) {
              CharSequence tempChars = commentEdit.getText().toString().substring(tempSelectStartTemp, selectionStart);
              if (AppConfig.EM_MAP.containsKey(tempChars.toString())) {
                commentEdit.getEditableText().delete(tempSelectStartTemp, selectionStart);
              } else {
                commentEdit.getEditableText().delete(selectionStart - 1, selectionStart);
              }
            } else {
              commentEdit.getEditableText().delete(selectionStart - 1, selectionStart);
            }
          }
        }
      } else {
        EmotionUtil.insertEmotion(EditorPostActivity.this, commentEdit, emotionKeyVal.chs);
      }
    }
  };

  /**
   * Products linked to the post; their ids are sent with it. The adapter holds this same list. It
   * is set from a FreeFetchItem in add mode, or replaced by AppConfig.arrayList after the linking
   * screen returns.
   */
  private List<ProductBean> productBeanArrayList = new ArrayList<>();

  private RelevancyListAdapter relevancyListAdapter;

  /**
   * ButterKnife.inject must follow setContentView and come before hideKeyboard and initView,
   * because both of those use the bound views.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setActivity(this);
    setContentView(R.layout.activity_editor_post);
    ButterKnife.inject(this);
    Location.startGetLocation();
    hideKeyboard();
    initView();
  }

  /**
   * Hides the soft keyboard but keeps focus in commentEdit, so emoticons from the panel are still
   * inserted at its cursor.
   */
  private void hideKeyboard() {
    CommonUtil.hideInputMethod(this);
    commentEdit.requestFocus();
  }

  private void initView() {
    intent = getIntent();
    try {
      // typeStr stays null when the extra is absent; the type-list handler then shows the
      // placeholder and sets index to 555.
      typeStr = intent.getStringExtra("type");
    } catch (Exception e) {
      e.printStackTrace();
    }
    isAdd = intent.getBooleanExtra("isAdd", false);

    // Add mode forces the unselected placeholder (index 555). A FreeFetchItem passed with the
    // intent becomes the only linked product. It is also stored in AppConfig.arrayList, and its id
    // is kept in freeFetchItemId for the post.
    if (isAdd) {
      // 选择课堂
      type.setText("选择课堂");
      type.setTextColor(getResources().getColor(R.color.black_80));
      index = 555;
      commentEdit.setHint("1.开箱晒图\n2.玩法小故事\n3.使用感受");
      FreeFetchItem freeFetchItem = (FreeFetchItem) intent.getSerializableExtra("freeFetchItem");
      if (freeFetchItem != null) {
        ProductBean productBean = new ProductBean();
        productBean.setCreated(freeFetchItem.getCreated());
        productBean.setPicOrderUrl(freeFetchItem.getPicUrl());
        productBean.setId(freeFetchItem.getItemId());
        productBean.setTitle(freeFetchItem.getItem().getTitle());
        productBeanArrayList.add(productBean);
        AppConfig.arrayList = productBeanArrayList;

        freeFetchItemId = freeFetchItem.getId();
      }
    }

    // The pool has to exist before getType submits to it; uploadEditorPost reuses the same pool
    // later.
    executorService = Executors.newCachedThreadPool();

    getType();

    title.setText("发帖");

    bar.setBackgroundResource(R.color.btn_color);
    back.setOnClickListener(this);
    titleRight.setText("发送");
    right.setVisibility(View.VISIBLE);
    right.setOnClickListener(this);

    // The box starts out labelled with the city. Unchecking it shows the prompt text, and then an
    // empty string is sent in place of the city.
    locationSelect.setText(AppConfig.city);

    // 地址选择
    locationSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          locationSelect.setText(AppConfig.city);
        } else {
          locationSelect.setText("显示位置");
        }
      }
    });

    // A touch anywhere in the scroll view hides both the keyboard and the emoticon panel.
    // Returning false lets the scroll view still scroll.
    scrollView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard();
        llFaceContainer.setVisibility(View.GONE);
        return false;
      }
    });

    commentEdit.setOnClickListener(this);

    keyBoard.setOnClickListener(this);

    // Toggles the type popup, using selectDown's selected state as the open flag. When the popup
    // is closed any other way, the dismiss listener in showPop resets that flag.
    topHead.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        boolean isChecked = selectDown.isSelected();
        selectDown.setSelected(!isChecked);
        hideKeyboard();
        if (!isChecked) {
          showPop(selectDown);
        } else if (pop != null && pop.isShowing()) {
          pop.dismiss();
        }
      }
    });

    relevancy.setOnClickListener(this);

    relevancyListAdapter = new RelevancyListAdapter(this, R.layout.recommend_item, productBeanArrayList);
    listView.setAdapter(relevancyListAdapter);

    initEmotion();
  }

  /**
   * Single click handler for the text box, the product-link button, the emoticon toggle and both
   * title-bar buttons, dispatched by view id.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.content:
        llFaceContainer.setVisibility(View.GONE);
        break;
      case R.id.relevancy:
        intent = new Intent(this, RelevancyActivity.class);
        startActivityForResult(intent, RELEVANCY);
        break;
      case R.id.key_board:
        llFaceContainer.setVisibility(View.VISIBLE);
        hideKeyboard();
        break;
      case R.id.navigationbar_left:
        AppManager.getAppManager().finishActivity(this);
        break;
      case R.id.navigationbar_right:
        hideKeyboard();
        llFaceContainer.setVisibility(View.GONE);
        // Sending needs non-empty trimmed text, so with only whitespace the tap does nothing.
        String contentUpload = commentEdit.getText().toString().trim();
        LogUtils.i("EditorPostActivity contentUpload == " + contentUpload);
        if (!TextUtils.isEmpty(contentUpload)) {
          // Either the 555 index or the placeholder text counts as no type chosen.
          if (index == 555 || type.getText().equals("选择课堂")) {
            ToastContent("请选择课堂");
          }else {
            showProgress("正在发送...");
            // The send button stays disabled until handler reports a failure, so one tap leads to
            // one post.
            right.setEnabled(false);
            uploadEditorPost(contentUpload);
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Sizes the emoticon panel to the screen width and a height of three rows of width/7 plus 42dp.
   * For example, a 1080px screen gives 1080/7*3 ≈ 462.86, plus 42dp in pixels, truncated to an
   * int. It then wires the emoticon pager and the image strip.
   */
  private void initEmotion() {
    params = llFaceContainer.getLayoutParams();
    params.width = AppConfig.screen_width;// 屏幕宽度
    // 键盘默认高度
    params.height = (int) ((params.width / 7.0 * 3) + SizeUtil.dp2px(42.0F));
    llFaceContainer.setLayoutParams(params);

    viewAdapter = new EmotionViewAdapter(this);
    viewAdapter.setListener(objListener);
    viewPager.setAdapter(viewAdapter);
    linePageIndicator.setViewPager(viewPager);

    commentGridAdapter = new CommentGridAdapter(this, commentImgPath, this);
    // Each thumbnail is a quarter of the screen width, for example 270px on a 1080px screen.
    int columnWidth = (int) (AppConfig.screen_width / 4.0);
    commentGridAdapter.setItemSize(columnWidth);
    imageScrollView.setPadding(true);
    imageScrollView.setAdapter(commentGridAdapter);
  }

  /**
   * Sends the current paths to the picker. The select_result list it returns replaces
   * commentImgPath in onActivityResult.
   */
  @Override public void addImg() {
    intent = new Intent(EditorPostActivity.this, MultiImageSelectorActivity.class);
    intent.putExtra("selectMode", 1);
    intent.putStringArrayListExtra("allImg", commentImgPath);
    startActivityForResult(intent, REQUEST_IMAGE);
  }

  /**
   * Opens the image viewer with deletion turned on. The position is sent one higher than the
   * adapter's position, and any result comes back under REQUEST_IMAGE.
   */
  @Override public void preview(int position) {
    intent = new Intent(EditorPostActivity.this, ShowSelectImageViewPagerActivity.class);
    intent.putExtra("delete", true);
    intent.putExtra("position", position + 1);
    intent.putStringArrayListExtra("allImage", commentImgPath);
    startActivityForResult(intent, REQUEST_IMAGE);
  }

  /**
   * The argument is a String, so remove(Object) drops the first matching path rather than an
   * index. The adapter is then set again so the strip is rebuilt.
   */
  @Override public void delete(String position) {
    commentImgPath.remove(position);
    commentGridAdapter.notifyDataSetChanged();
    imageScrollView.setPadding(true);
    imageScrollView.setAdapter(commentGridAdapter);
  }

  /**
   * For images, RESULT_OK and COMPLETE both replace commentImgPath with the returned list and push
   * it to the adapter; any other result keeps the current images. For the linking screen only
   * result code 55 counts, and a null AppConfig.arrayList leaves the current products in place.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_IMAGE) {
      if (resultCode == Activity.RESULT_OK) {
        commentImgPath = data.getStringArrayListExtra("select_result");
        commentGridAdapter.setDefalut(commentImgPath);
        imageScrollView.setAdapter(commentGridAdapter);
      } else if (resultCode == COMPLETE) {
        commentImgPath = data.getStringArrayListExtra("select_result");
        commentGridAdapter.setDefalut(commentImgPath);
        imageScrollView.setAdapter(commentGridAdapter);
      }
    } else if (requestCode == RELEVANCY && resultCode == 55) {
      productBeanArrayList = AppConfig.arrayList;
      if (productBeanArrayList != null) {
        relevancyListAdapter = new RelevancyListAdapter(this, R.layout.recommend_item, productBeanArrayList);
        listView.setAdapter(relevancyListAdapter);
      }
    }
  }

  /**
   * Clears the image list and sets the shared AppConfig.arrayList to null, so a later reader finds
   * no products left over from this post.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (commentImgPath != null) {
      commentImgPath.clear();
    }
    AppConfig.arrayList = null;
  }

  private ExecutorService executorService;

  /**
   * Runs the type-list request on the pool and posts the ResponseInfo as message 10; the handler
   * makes all the view changes.
   */
  private void getType() {
    executorService.execute(new Runnable() {
      @Override public void run() {
        ResponseInfo info = YuyuForumService.getEditorPostType();

        Message message = handler.obtainMessage();
        message.obj = info;
        message.what = 10;
        handler.sendMessage(message);
      }
    });
  }

  private List<PostType> postType = new ArrayList<>();

  /**
   * Created as a field on the main thread with the no-argument Handler constructor, so it runs on
   * that thread's looper and its cases may touch views.
   */
  private Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      ResponseInfo typesInfo;
      switch (msg.what) {
        case 10:
          typesInfo = (ResponseInfo) msg.obj;
          // On a non-200 code postType stays empty, so the type popup shows no tags.
          if (typesInfo.code != 200) {
            ToastContent(typesInfo.msg);
            return;
          }
          postType = (List) typesInfo.data;
          // When typeStr matches no type's getType, index is left unchanged: 0 normally, or 555 in
          // add mode. For example, if typeStr equals the type of entry 2, index becomes 2 and that
          // entry's name is shown in btn_color.
          if (postType != null && postType.size() != 0) {
            typeName = postType.get(0).getName();
            if (TextUtils.isEmpty(typeStr)) {
              // 选择课堂
              type.setText("选择课堂");
              type.setTextColor(getResources().getColor(R.color.black_80));
              index = 555;
            } else {
              for (int i = 0; i < postType.size(); i++) {
                String t = postType.get(i).getType();
                if (typeStr.equals(t)) {

                  index = postType.indexOf(postType.get(i));
                  typeName = postType.get(i).getName();
                  type.setText(typeName);
                  type.setTextColor(getResources().getColor(R.color.btn_color));
                  break;
                }
              }
            }
          }
          break;
        // This is the result of uploadEditorPost. The progress dialog is dismissed whatever the
        // code is, and a failed post can be sent again.
        case 111:
          hideProgress();
          ResponseInfo info = (ResponseInfo) msg.obj;
          if (info.code != 200) {
            ToastContent(info.msg);
            right.setEnabled(true);
            return;
          }

          // On success the data is read as a Map and its text entry is fetched. The images are
          // then cleared and the screen closes.
          Map data = (Map) info.data;
          String s = (String) data.get("text");
          ToastContent("发布成功");
          commentImgPath.clear();
          AppManager.getAppManager().finishActivity(EditorPostActivity.this);
          break;
        default:
          break;
      }
    }
  };

  private PopupWindow pop;

  private LayoutInflater inflater;

  private String typeName;

  private int index = 0;

  private String typeStr;

  /**
   * Builds a new popup from postType each time it opens. The tag list allows one selection and
   * preselects index unless that is 555. Tapping the background closes the popup, and a tapped tag
   * passes its PostType tag to listener.
   */
  private void showPop(View v) {
    inflater = getLayoutInflater();
    View view = inflater.inflate(R.layout.tag_flow_layout, null);

    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (pop.isShowing()) {
          pop.dismiss();
        }
      }
    });

    final TagFlowLayout tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.tag_flow_layout);
    tagFlowLayout.setMaxSelectCount(1);
    tagAdapter = new TagAdapter<PostType>(postType) {
      @Override public View getView(FlowLayout parent, int position, PostType postType) {
        // Each tag view carries its PostType as its tag, which the click handler passes to
        // listener.
        View view = inflater.inflate(R.layout.editor_type_item, tagFlowLayout, false);

        view.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (listener != null) {
              listener.onItemClickListener(v.getTag());
            }
          }
        });

        TextView txt = (TextView) view.findViewById(R.id.txt);
        txt.setText(postType.getName());
        view.setTag(postType);
        return view;
      }
    };
    tagFlowLayout.setAdapter(tagAdapter);

    if (index != 555 ) {
      tagAdapter.setSelectedList(index);
    }

    // A full-screen focusable popup. The background drawable together with outside-touchable lets
    // a touch outside its content close it.
    pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    pop.setTouchable(true);
    pop.setFocusable(true);
    pop.setOutsideTouchable(true);
    pop.setBackgroundDrawable(new BitmapDrawable());
    pop.showAsDropDown(v);

    // Resets the arrow whenever the popup closes, which keeps topHead's toggle in step with the
    // popup.
    pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override public void onDismiss() {
        selectDown.setSelected(false);
      }
    });
  }

  /**
   * Closes the popup, shows the chosen type's name in the highlight colour and stores its position
   * in postType as index, which uploadEditorPost sends.
   */
  private OnClickObjectListener listener = new OnClickObjectListener() {
    @Override public void onItemClickListener(Object object) {

      if (pop != null && pop.isShowing()) {
        pop.dismiss();
      }

      PostType post = (PostType) object;
      typeName = post.getName();
      type.setText(typeName);
      type.setTextColor(getResources().getColor(R.color.btn_color));

      index = postType.indexOf(post);
    }
  };

  /**
   * Stays 0 unless add mode received a FreeFetchItem; it is sent with every post.
   */
  private int freeFetchItemId = 0;

  /**
   * Runs on the pool. It builds the contents list with the text first, collects the product ids,
   * uploads each image in order, then sends the post and returns the result as message 111. It
   * reads postType at index, so a type must already be chosen.
   */
  private void uploadEditorPost(final      String uploadContent ) {
    executorService.execute(new Runnable() {
      @Override public void run() {
        Map<String, List<TopicContent>> map = new HashMap<>();

        List<TopicContent> list = new ArrayList<>();
        TopicContent topicContent = new TopicContent();
        topicContent.setContent(uploadContent);
        topicContent.setType("text");
        list.add(topicContent);
        map.put("contents", list);

        Message message = handler.obtainMessage();
        message.what = 111;

        // Two linked products with ids 7 and 9 give {7, 9}; with no products the array is empty.
        int[] productIds = new int[productBeanArrayList.size()];
        for (int u = 0; u < productIds.length; u++) {
          productIds[u] = productBeanArrayList.get(u).getId();
        }

        if (commentImgPath.size() == 0) {
          // anonymous is sent as 1 or 0. The city is sent only when the location box is checked,
          // otherwise an empty string.
          ResponseInfo info = YuyuForumService.EditorPost(postType.get(index).getId(),
                                                          anonymous.isChecked() ? 1 : 0,
                                                          locationSelect.isChecked() ? AppConfig.city : "",
                                                          map, productIds, freeFetchItemId);
          message.obj = info;
        } else {

          // An image whose upload does not return 200, or returns no FileInfo, is left out, and
          // the post goes out with the rest.
          for (int i = 0; i < commentImgPath.size(); i++) {
            ResponseInfo info = YuyuForumService.uploadFile(commentImgPath.get(i));

            if (info.code == 200) {
              FileInfo fileInfo = (FileInfo) info.data;

              if (fileInfo != null) {
                TopicContent tmpTopicContent = new TopicContent();
                tmpTopicContent.setContent(fileInfo.getUrl());
                tmpTopicContent.setType("img");
                //获取图片的高宽
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + commentImgPath.get(i));
                if (bitmap != null) {
                  tmpTopicContent.setImgHeight(bitmap.getHeight());
                  tmpTopicContent.setImgWidth(bitmap.getWidth());
                }

                // The list is already stored in map under contents, so adding to it here also
                // changes what is posted.
                list.add(tmpTopicContent);
              }
            }
          }

          // Same call as in the text-only branch, but now contents holds the text followed by one
          // img entry for each uploaded image, in the order they were picked.
          ResponseInfo info = YuyuForumService.EditorPost(postType.get(index).getId(),
                                                          anonymous.isChecked() ? 1 : 0,
                                                          locationSelect.isChecked() ? AppConfig.city : "",
                                                          map, productIds, freeFetchItemId);
          message.obj = info;
        }

        // The result goes back as message 111 whichever branch ran.
        handler.sendMessage(message);
      }
    });
  }

}

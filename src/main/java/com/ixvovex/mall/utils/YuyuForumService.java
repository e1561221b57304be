/*
 * Wraps the forum, user, message and upload HTTP endpoints in blocking calls that each return a
 * ResponseInfo. Each method puts its arguments into a map, serializes it with fastjson, posts it
 * through HttpUtils.httpPost with a session id, and maps the reply text onto code, msg, data and
 * sometimes total. The session id comes from one of three places: the stored login read through
 * context (instance methods), the static AppConfig.sessionId (static methods), or an empty string
 * for public lists. Replies come in two shapes. The flat shape has an optional top-level
 * "error"/"msg" and the payload beside them. The wrapped shape has a "clientMessage" block with
 * code and msgContent, and the payload under "data".
 */
package com.ixvovex.mall.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvovex.mall.bean.Channel;
import com.ixvovex.mall.bean.FCommentContent;
import com.ixvovex.mall.bean.FavForumComment;
import com.ixvovex.mall.bean.FileInfo;
import com.ixvovex.mall.bean.ForumComment;
import com.ixvovex.mall.bean.ForumRecommend;
import com.ixvovex.mall.bean.ForumReply;
import com.ixvovex.mall.bean.Head;
import com.ixvovex.mall.bean.Page;
import com.ixvovex.mall.bean.PostType;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.SystemMessage;
import com.ixvovex.mall.bean.Topic;
import com.ixvovex.mall.bean.TopicContent;
import com.ixvovex.mall.bean.Topics;
import com.ixvovex.mall.bean.UserLable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YuyuForumService {
	/**
	 * Only instance methods read this, to build a LoginSaveInfo for the session id; static methods
	 * cannot reach it, which is why they use AppConfig.sessionId instead.
	 */
	private Context context;
	/**
	 * Cached instance handed out by getInstence; once set it is never cleared or replaced.
	 */
	private static YuyuForumService forumService;

	/**
	 * Public, so callers may also build separate instances; those do not touch the cached one.
	 */
	public YuyuForumService(Context context) {
		this.context = context;
	}

	public static YuyuForumService getInstence(Context context) {
		// Lazy creation keeps the context from the first call only; later calls return that same
		// instance and ignore their argument.
		if (forumService == null) {
			forumService = new YuyuForumService(context);
		}
		return forumService;
	}

	// 话题发帖
	/**
	 * @param channelId
	 *            Int 话题频道ID
	 * @param title
	 *            String 标题
	 * @param mapTopic
	 *            主贴内容(fastjson根据输入对象自动组装)
	 * @return ResponseInfo
	 */
	public ResponseInfo postTopic(int channelId, String title,
			Map<String, List<TopicContent>> mapTopic) {
		// Body is {channelId, title, content}, where content is the caller's map serialized as
		// nested JSON objects and arrays of TopicContent.
		String uri = "/forum/topic/post";

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("channelId", channelId);
		map.put("title", title);
		map.put("content", mapTopic);

		String strJson = JSON.toJSONString(map);
		// A fresh LoginSaveInfo is built on each call; getUserInfo() is dereferenced without a
		// null check, so a missing stored user throws NullPointerException before any request is
		// sent.
		LoginSaveInfo loginSaveInfo = new LoginSaveInfo(context);
		String sessionId = loginSaveInfo.getUserInfo().getSessionId();

		String jsonResult = HttpUtils.httpPost(uri, strJson, sessionId);
		ResponseInfo responseInfo = new ResponseInfo();

		// A null or empty reply skips every branch, so the ResponseInfo comes back exactly as
		// constructed, with no code assigned.
		if (jsonResult != null && jsonResult.length() > 0) {
			LogUtils.i("postTopic: ",jsonResult);

			// The literal text "requestError" is treated as a failed request and compared before
			// any JSON parsing, giving code 400 and "请求失败".
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				// Each JSON.parseObject call parses the whole reply text again. A non-empty
				// "error" string becomes the numeric code; for example, "1005" gives code 1005. A
				// non-numeric value makes Integer.valueOf throw NumberFormatException out of the
				// method.
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {

					// With no error, the whole body is read as the new Topic. Only an id above 0
					// counts as success, so a body like {"id":0} returns 400 with no msg and no
					// data.
					Topic topic = JSON.parseObject(jsonResult, Topic.class);

					int id = topic.getId();
					if (id > 0) {
						responseInfo.code = 200;
						responseInfo.data = topic;
					} else {
						responseInfo.code = 400;
					}
				}

			}
		}
		return responseInfo;
	}

	// 获得话题列表
	/**
	 * @param channelId
	 *            话题列表的频道ID
	 * @param hhot
	 *            为 true 时只请求热点贴
	 * @param sticky
	 *            为 true 时只请求置顶贴
	 * @param order
	 *            排序字段
	 * @param desc
	 *            为 true 时按 order 倒序
	 * @param pageNo
	 *            页索引
	 * @param pageSize
	 *            每页条数
	 * @return ResponseInfo List<Topic>
	 */
	public ResponseInfo getTopicList(int channelId, boolean hhot,
			boolean sticky, String order, boolean desc, int pageNo, int pageSize) {
		String uri = "/forum/topic/list";

		// hhot and sticky are added only when true. A false flag is therefore never sent; the key
		// is simply absent from the body.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("channelId", channelId);
		if (hhot)
			map.put("hhot", hhot);
		if (sticky)
			map.put("sticky", sticky);

		// The order map is always built, but it is attached below only when desc is true, so an
		// ascending sort is never sent. For example, channelId 5, hhot true, sticky false, order
		// "x", desc false yields a body holding only channelId, hhot and page.
		Map<String, Object> mapOrder = new HashMap<String, Object>();
		mapOrder.put("order", order);
		mapOrder.put("desc", desc);

		Page page = new Page();
		page.setPageNo(pageNo);
		page.setPageSize(pageSize);
		map.put("page", page);

		if (desc) {
			map.put("order", mapOrder);
		}

		String strJson = JSON.toJSONString(map);

		LogUtils.i("YuyuForumService 128 strJson === " + strJson);

		// The topic list is requested with an empty session id.
		String jsonResult = HttpUtils.httpPost(uri, strJson, "");
		ResponseInfo responseInfo = new ResponseInfo();

		LogUtils.i("YuyuForumService 124 jsonResult == " + jsonResult);

		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {

					// The success reply is flat: "topics" holds the array and "total" the overall
					// count. If "total" is missing, getString returns null and
					// Integer.valueOf(null) throws NumberFormatException.
					String topics = JSON.parseObject(jsonResult).getString(
							"topics");
					List<Topic> topicLst = JSON
							.parseArray(topics, Topic.class);

					String total = JSON.parseObject(jsonResult).getString(
							"total");

					// Code 200 here means only that no "error" field was present; an empty topics
					// array still counts as success.
					responseInfo.code = 200;
					responseInfo.data = topicLst;
					responseInfo.total = Integer.valueOf(total);
				}
			}
		}
		return responseInfo;
	}

	// 获得话题信息
	/**
	 * @param channelId
	 *            Int 话题的 channelId
	 * @param id
	 *            Int 话题的 id
	 * @return ResponseInfo
	 */
	public ResponseInfo getTopicDetail(int channelId, int id, int commentPageNo,
			int commentPageSize, int replyPageNo, int replyPageSize) {
		// Comment paging goes out as a plain map under "commentPage", and reply paging as a Page
		// object under "replyPage".
		String uri = "/forum/topic/query/whole";

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("channelId", channelId);
		map.put("id", id);
		Map<String, Object> commentPage = new HashMap<String, Object>();
		commentPage.put("pageNo", commentPageNo);
		commentPage.put("pageSize", commentPageSize);

		Page page = new Page();
		page.setPageNo(replyPageNo);
		page.setPageSize(replyPageSize);
		map.put("commentPage", commentPage);

		map.put("replyPage", page);

		String strJson = JSON.toJSONString(map);
		LoginSaveInfo loginSaveInfo = new LoginSaveInfo(context);
		String sessionId = loginSaveInfo.getUserInfo().getSessionId();

		String jsonResult = HttpUtils.httpPost(uri, strJson, sessionId);
		ResponseInfo responseInfo = new ResponseInfo();

		// Any non-empty reply other than "requestError" becomes code 200 without its body being
		// read. Data, msg and total therefore stay as constructed, and server "error" fields are
		// never inspected.
		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				responseInfo.code = 200;
			}
		}
		return responseInfo;
	}

	// 获得话题信息
	/**
	 * @param channelId
	 *            Int 话题的 channelId
	 * @param id
	 *            Int 话题的 id
	 * @return ResponseInfo
	 */
	public ResponseInfo getTopicQueryComplex(int channelId, int id) {
		String uri = "/forum/topic/query/complex";

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("channelId", channelId);
		map.put("id", id);

		String strJson = JSON.toJSONString(map);

		// The session lets the server tell whether this user favourited the topic. Success data is
		// the whole body parsed as a single Topic.
		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);
		ResponseInfo responseInfo = new ResponseInfo();

		if (jsonResult != null && jsonResult.length() > 0) {

			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					Topic topic = JSON.parseObject(jsonResult, Topic.class);

					responseInfo.code = 200;
					responseInfo.data = topic;
				}
			}
		}
		return responseInfo;
	}

	// 发评论（主贴）
	/**
	 * @param channelId
	 *            Int 评论所属话题的 channelId
	 * @param toUserId
	 *            LongInt 被评论话题的用户 Id
	 * @param topicId
	 *            Int 评论所属话题的主贴 ID
	 * @param mapTopic
	 *            评论内容(fastjson 根据输入对象自动组装)
	 * @return ResponseInfo
	 */
	public static ResponseInfo postComment(int channelId, long toUserId,
			int topicId, Map<String, List<TopicContent>> mapTopic) {
		// Static, so the session is AppConfig.sessionId rather than the stored login. toUserId is
		// serialized as a long, and content as nested JSON from the caller's map.
		String uri = "/forum/comment/post";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("channelId", channelId);
		map.put("toUserId", toUserId);
		map.put("topicId", topicId);
		map.put("content", mapTopic);
		String strJson = JSON.toJSONString(map);
		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);
		ResponseInfo responseInfo = new ResponseInfo();

		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					// Success is read as a ForumComment, and only an id above 0 yields 200;
					// otherwise the result is 400 with no msg.
					ForumComment forumComment = JSON.parseObject(jsonResult,
							ForumComment.class);

					int id = forumComment.getId();
					if (id > 0) {
						responseInfo.code = 200;
						responseInfo.data = forumComment;
					} else {
						responseInfo.code = 400;
					}
				}

			}
		}
		return responseInfo;
	}

	// 发回复
	/**
	 * @param channelId
	 *            Int 评论所属话题的 channelId
	 * @param toUserId
	 *            LongInt 被回复的用户 Id
	 * @param topicId
	 *            Int 评论所属话题的主贴 ID
	 * @param toReplyId
	 *            Int 被回复的 ID
	 * @param mapTopic
	 *            回复内容(fastjson 根据输入对象自动组装)
	 * @param isAnonymous
	 *            Int 1 为匿名，只有为 1 时才提交
	 * @return ResponseInfo
	 */
	public static ResponseInfo postComment(int channelId, long toUserId,
			int topicId, int toReplyId,
			Map<String, List<TopicContent>> mapTopic, int isAnonymous) {
		// Shares its name with the four-argument comment call, but this six-argument form posts to
		// the reply endpoint and adds toReplyId.
		String uri = "/forum/reply/post";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("channelId", channelId);
		map.put("toUserId", toUserId);
		map.put("topicId", topicId);
		map.put("toReplyId", toReplyId);
		map.put("content", mapTopic);
		// isAnonymous is sent only when it equals exactly 1. Any other value, such as 0, 2 or -1,
		// leaves the key out entirely.
		if (isAnonymous == 1)
			map.put("isAnonymous", isAnonymous);
		String strJson = JSON.toJSONString(map);
		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);
		ResponseInfo responseInfo = new ResponseInfo();

		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					// The reply body is mapped to FCommentContent, not ForumReply. As with
					// comments, only a positive id counts as success.
					FCommentContent reply = JSON.parseObject(jsonResult,
							FCommentContent.class);

					int id = reply.getId();
					if (id > 0) {
						responseInfo.code = 200;
						responseInfo.data = reply;
					} else {
						responseInfo.code = 400;
					}
				}

			}
		}
		return responseInfo;
	}

	// 获得评论／回复列表
	/**
	 * @param replyPageNo
	 *            Int 回复返回的页码
	 * @param replyPageSize
	 *            Int 每次取多少条回复内容
	 * @param userId
	 *            LongInt 可选，为 0 时不提交
	 * @param topicId
	 *            Int 评论主贴的 Id
	 * @param channelId
	 *            Int 评论主贴的频道 Id
	 * @param pageSize
	 *            Int 每页大小
	 * @param pageNo
	 *            Int 当前页索引
	 * @return
	 */
	public ResponseInfo getCommentList(int replyPageNo, int replyPageSize,
			long userId, int topicId, int channelId, int pageSize, int pageNo) {
		// All fields sit flat at the top level rather than in a page object. userId is dropped
		// when 0; for example, userId 0 sends only the six remaining keys.
		String uri = "/forum/comment/list";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("replyPageNo", replyPageNo);
		map.put("replyPageSize", replyPageSize);
		map.put("topicId", topicId);
		if (userId != 0)
			map.put("userId", userId);
		map.put("channelId", channelId);
		map.put("pageSize", pageSize);
		map.put("pageNo", pageNo);
		String strJson = JSON.toJSONString(map);

		// 在有些需要sessionId时需要修改这一行
		String sessionId = "";
		// An empty session id is posted, so the server sees no logged-in user for this list.
		String jsonResult = HttpUtils.httpPost(uri, strJson, sessionId);

		ResponseInfo responseInfo = new ResponseInfo();

		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					// The comments arrive under "replies" and are typed as ForumComment, with the
					// count under "total". A missing total throws NumberFormatException, as in
					// getTopicList.
					String replies = JSON.parseObject(jsonResult).getString(
							"replies");
					List<ForumComment> forumComment = JSON.parseArray(replies,
							ForumComment.class);

					String total = JSON.parseObject(jsonResult).getString(
							"total");

					responseInfo.code = 200;
					responseInfo.data = forumComment;
					responseInfo.total = Integer.valueOf(total);
				}
			}
		}
		return responseInfo;
	}

	// 删除评论
	/**
	 * @param channelId
	 *            Int 话题的 channelId
	 * @param topicId
	 *            Int 话题的 id
	 * @param id
	 *            Int 要删除评论 ID
	 * @return ResponseInfo
	 */
	public ResponseInfo deleteComment(int channelId, int topicId, int id) {
		// Needs a stored login for the session id. Sends channelId, topicId and the id of the
		// comment to remove.
		String uri = "/forum/comment/delete";

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("channelId", channelId);
		map.put("topicId", topicId);
		map.put("id", id);

		String strJson = JSON.toJSONString(map);

		LoginSaveInfo loginSaveInfo = new LoginSaveInfo(context);
		String sessionId = loginSaveInfo.getUserInfo().getSessionId();
		String jsonResult = HttpUtils.httpPost(uri, strJson, sessionId);

		ResponseInfo responseInfo = new ResponseInfo();
		// The Head is created up front but filled and returned only on success, where it carries
		// the reply's "status" string as data.
		Head head = new Head();
		if (jsonResult != null && jsonResult.length() > 0) {

			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					String status = JSON.parseObject(jsonResult).getString(
							"status");
					head.setStatus(status);
					responseInfo.code = 200;
					responseInfo.data = head;
				}
			}
		}
		return responseInfo;
	}

	// 获评论回复列表
	/**
	 * @param topicId
	 *            Int 回复评论所属话题的主贴 ID
	 * @param channelId
	 *            Int 回复评论所属话题的 channelId
	 * @param toCommentId
	 *            Int 被回复的评论 ID
	 * @param pageSize
	 *            Int 每页大小
	 * @param pageNo
	 *            Int 当前页索引
	 * @return
	 */
	public ResponseInfo getReplyList(int topicId, int channelId,
			int toCommentId, int pageSize, int pageNo) {
		// Paging is flat. The list under "replies" is typed as ForumReply here, while
		// getCommentList types the same key as ForumComment.
		String uri = "/forum/reply/list";

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("toCommentId", toCommentId);
		map.put("topicId", topicId);
		map.put("channelId", channelId);
		map.put("pageSize", pageSize);
		map.put("pageNo", pageNo);
		String strJson = JSON.toJSONString(map);

		// 在有些需要sessionId时需要修改这一行
		String sessionId = "";
		String jsonResult = HttpUtils.httpPost(uri, strJson, sessionId);
		
		ResponseInfo responseInfo = new ResponseInfo();
		
		if (jsonResult != null && jsonResult.length() > 0) {

			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					String replies = JSON.parseObject(jsonResult)
							.getString("replies");
					List<ForumReply> forumReply = JSON.parseArray(replies,
							ForumReply.class);

					String total = JSON.parseObject(jsonResult).getString(
							"total");

					responseInfo.code = 200;
					responseInfo.data = forumReply;
					responseInfo.total = Integer.valueOf(total);
				}
			}
		}
		return responseInfo;
	}

	// 收藏话题
	/**
	 * @param channelId
	 *            话题频道Id
	 * @param topicId
	 *            话题Id
	 * @return
	 */
	public static ResponseInfo favoriteTopic(int channelId, int topicId) {
		// Adding and removing a favourite send the same {channelId, topicId} body and read the
		// same "status" into a Head; only the endpoint differs.
		String uri = "/user/topic/favorite/insert";

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("channelId", channelId);
		map.put("topicId", topicId);

		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);
		ResponseInfo responseInfo = new ResponseInfo();
		Head head = new Head();
		if (jsonResult != null && jsonResult.length() > 0) {

			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					String status = JSON.parseObject(jsonResult).getString(
							"status");
					head.setStatus(status);
					responseInfo.code = 200;
					responseInfo.data = head;
				}
			}
		}
		return responseInfo;
	}

	// 删除收藏话题
	/**
	 * @param channelId
	 *            话题频道Id
	 * @param topicId
	 *            话题Id
	 * @return
	 */
	public static ResponseInfo deleteFavoriteTopic(int channelId, int topicId) {
		// Mirrors favoriteTopic except for the delete endpoint, so the same "status" handling
		// applies.
		String uri = "/user/topic/favorite/delete";

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("channelId", channelId);
		map.put("topicId", topicId);

		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);
		ResponseInfo responseInfo = new ResponseInfo();
		Head head = new Head();
		if (jsonResult != null && jsonResult.length() > 0) {

			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					String status = JSON.parseObject(jsonResult).getString(
							"status");
					head.setStatus(status);
					responseInfo.code = 200;
					responseInfo.data = head;
				}
			}
		}
		return responseInfo;
	}

	// 删除话题
	/**
	 * @param channelId
	 *            Int 话题的 channelId
	 * @param id
	 *            Int 要删除话题 ID
	 * @return ResponseInfo
	 */
	public ResponseInfo deleteTopic(int channelId, int id) {
		// Uses the stored login's session id, like deleteComment, and returns the reply's "status"
		// wrapped in a Head.
		String uri = "/forum/topic/delete";

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("channelId", channelId);
		map.put("id", id);

		String strJson = JSON.toJSONString(map);
		LoginSaveInfo loginSaveInfo = new LoginSaveInfo(context);
		String sessionId = loginSaveInfo.getUserInfo().getSessionId();
		String jsonResult = HttpUtils.httpPost(uri, strJson, sessionId);
		ResponseInfo responseInfo = new ResponseInfo();
		Head head = new Head();
		if (jsonResult != null && jsonResult.length() > 0) {

			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					String status = JSON.parseObject(jsonResult).getString(
							"status");
					head.setStatus(status);
					responseInfo.code = 200;
					responseInfo.data = head;
				}
			}
		}
		return responseInfo;
	}

	// 赞话题
	/**
	 * @param channelId
	 *            频道ID
	 * @param id
	 *            主贴ID
	 * @param praise
	 *            true 赞，false 取消赞
	 * @return
	 */
	public ResponseInfo goodTopic(int channelId, int id, boolean praise) {
		// praise is always sent as a JSON boolean, so un-praising goes through the same endpoint
		// with false.
		String uri = "/forum/topic/good";

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("channelId", channelId);
		map.put("id", id);
		map.put("praise", praise);
		String strJson = JSON.toJSONString(map);
		LoginSaveInfo saveInfo = new LoginSaveInfo(context);
		String sessionId = saveInfo.getUserInfo().getSessionId();
		String jsonResult = HttpUtils.httpPost(uri, strJson, sessionId);
		ResponseInfo responseInfo = new ResponseInfo();
		Head head = new Head();
		if (jsonResult != null && jsonResult.length() > 0) {

			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					String status = JSON.parseObject(jsonResult).getString(
							"status");
					head.setStatus(status);
					responseInfo.code = 200;
					responseInfo.data = head;
				}
			}
		}
		return responseInfo;
	}

	// 赞评论
	/**
	 * @param channelId
	 *            频道ID
	 * @param topicId
	 *            主贴ID
	 * @param id
	 *            回帖ID
	 * @param praise
	 *            true赞，false取消赞
	 * @return
	 */
	public ResponseInfo goodComment(int channelId, int topicId, int id,
			boolean praise) {
		// Like goodTopic, but it also sends topicId so the comment id is looked up within its
		// topic.
		String uri = "/forum/comment/good";

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("channelId", channelId);
		map.put("topicId", topicId);
		map.put("id", id);
		map.put("praise", praise);
		String strJson = JSON.toJSONString(map);
		LoginSaveInfo saveInfo = new LoginSaveInfo(context);
		String sessionId = saveInfo.getUserInfo().getSessionId();
		String jsonResult = HttpUtils.httpPost(uri, strJson, sessionId);

		ResponseInfo responseInfo = new ResponseInfo();
		Head head = new Head();
		if (jsonResult != null && jsonResult.length() > 0) {

			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					String status = JSON.parseObject(jsonResult).getString(
							"status");
					head.setStatus(status);
					responseInfo.code = 200;
					responseInfo.data = head;
				}
			}
		}
		return responseInfo;
	}

	// 获得用户发贴列表
	/**
	 * @param pageNo
	 *            页索引
	 * @param pageSize
	 *            每页条数
	 * @return ResponseInfo List<Topic>
	 */
	public static ResponseInfo getUserTopicList(int pageNo, int pageSize) {
		// The body holds only a Page object; the only user context sent is AppConfig.sessionId.
		String uri = "/user/topics";

		Map<String, Object> map = new HashMap<String, Object>();

		Page page = new Page();
		page.setPageNo(pageNo);
		page.setPageSize(pageSize);
		map.put("page", page);

		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);
		ResponseInfo responseInfo = new ResponseInfo();

		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					String topics = JSON.parseObject(jsonResult).getString(
							"topics");
					List<Topic> topicLst = JSON
							.parseArray(topics, Topic.class);

					String total = JSON.parseObject(jsonResult).getString(
							"total");

					responseInfo.code = 200;
					responseInfo.data = topicLst;
					responseInfo.total = Integer.valueOf(total);
				}
			}
		}
		return responseInfo;
	}

	// 获得用户收藏话题列表
	/**
	 * @return ResponseInfo
	 */
	public static ResponseInfo getFavoriteTopics(int pageNo, int pageSize) {
		String uri = "/user/topic/favorite";

		Map<String, Object> map = new HashMap<String, Object>();
		Page page = new Page();
		page.setPageNo(pageNo);
		page.setPageSize(pageSize);
		map.put("page", page);

		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);
		ResponseInfo responseInfo = new ResponseInfo();

		if (jsonResult != null && jsonResult.length() > 0) {

			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					String topics = JSON.parseObject(jsonResult).getString(
							"topics");
					// Favourites are typed as Topics, a different bean from the Topic used by the
					// other topic lists, although they come from the same "topics" key.
					List<Topics> topicLst = JSON.parseArray(topics,
							Topics.class);

					String total = JSON.parseObject(jsonResult).getString(
							"total");

					responseInfo.code = 200;
					responseInfo.data = topicLst;
					responseInfo.total = Integer.valueOf(total);
				}
			}
		}
		return responseInfo;
	}

	// 查看评论和回复
	/**
	 * @return ResponseInfo
	 */
	public static ResponseInfo getTopicsComments(int replyType, int pageNo,
			int pageSize) {
		String uri = "/replymessage/newList";

		Map<String, Object> map = new HashMap<String, Object>();
		// replyType is passed through unchecked beside a Page object. The reply lists its entries
		// under "replyMessages", parsed as FavForumComment.
		map.put("replyType", replyType);
		Page page = new Page();
		page.setPageNo(pageNo);
		page.setPageSize(pageSize);
		map.put("page", page);

		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);
		ResponseInfo responseInfo = new ResponseInfo();

		if (jsonResult != null && jsonResult.length() > 0) {

			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					String replyMessages = JSON.parseObject(jsonResult)
							.getString("replyMessages");
					List<FavForumComment> favForumCommentLst = JSON
							.parseArray(replyMessages, FavForumComment.class);

					String total = JSON.parseObject(jsonResult).getString(
							"total");

					responseInfo.code = 200;
					responseInfo.data = favForumCommentLst;
					responseInfo.total = Integer.valueOf(total);
				}
			}
		}
		return responseInfo;
	}

	// 获得系统提醒列表
	/**
	 * @return ResponseInfo
	 */
	public static ResponseInfo getSystemMessages(int pageNo, int pageSize) {
		String uri = "/system/message/list";

		// Paging is sent as a flat {pageNo, pageSize} body with no page wrapper.
		Map<String, Object> mapPage = new HashMap<String, Object>();
		mapPage.put("pageNo", pageNo);
		mapPage.put("pageSize", pageSize);

		String strJson = JSON.toJSONString(mapPage);
		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);

		ResponseInfo responseInfo = new ResponseInfo();

		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					String systemMessageTmp = JSON.parseObject(jsonResult)
							.getString("systemMessages");

					List<SystemMessage> systemMessageLst = JSON.parseArray(
							systemMessageTmp, SystemMessage.class);

					// getIntValue yields 0 when "total" is missing, so unlike the Integer.valueOf
					// reads elsewhere this count never throws on an absent field.
					int total = JSON.parseObject(jsonResult).getIntValue(
							"total");

					responseInfo.code = 200;
					responseInfo.data = systemMessageLst;
					responseInfo.total = total;
				}
			}
		}
		return responseInfo;
	}

	// 获得推荐话题频道列表
	/**
	 * @param pageNo
	 *            页索引
	 * @param pageSize
	 *            每页条数
	 * @return ResponseInfo List<ForumRecommend>
	 */
	public ResponseInfo getRecommends(int pageNo, int pageSize) {
		// Flat paging and an empty session id. Recommended channels come under
		// "forumRecommendList", with the count under "total".
		String uri = "/forum/recommend/list";

		Map<String, Object> mapPage = new HashMap<String, Object>();
		mapPage.put("pageNo", pageNo);
		mapPage.put("pageSize", pageSize);

		String strJson = JSON.toJSONString(mapPage);
		String sessionId = "";
		String jsonResult = HttpUtils.httpPost(uri, strJson, sessionId);

		ResponseInfo responseInfo = new ResponseInfo();

		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					String forumRecommendList = JSON.parseObject(jsonResult)
							.getString("forumRecommendList");

					List<ForumRecommend> forumRecommends = JSON.parseArray(
							forumRecommendList, ForumRecommend.class);
					String total = JSON.parseObject(jsonResult).getString(
							"total");

					responseInfo.code = 200;
					responseInfo.data = forumRecommends;
					responseInfo.total = Integer.valueOf(total);
				}
			}
		}
		return responseInfo;
	}

	// 获取频道列表
	/**
	 * @return ResponseInfo
	 */
	public ResponseInfo getChannels() {
		String uri = "/forum/channel/list";

		// Posts an empty body with an empty session id.
		String strJson = "";
		String jsonResult = HttpUtils.httpPost(uri, strJson, "");

		ResponseInfo responseInfo = new ResponseInfo();
		if (jsonResult != null && jsonResult.length() > 0) {
			LogUtils.e("getChannels::", jsonResult);
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {

				if (jsonResult.startsWith("{")) {
				}
				// There is no "error"/"msg" branch here. Any non-empty reply other than
				// "requestError" goes straight to parseArray as a top-level array of Channel, and
				// the code is 200 whenever that call returns.
				List<Channel> channels = JSON.parseArray(
						jsonResult, Channel.class);

				responseInfo.code = 200;

				responseInfo.data = channels;
			}
		}
		return responseInfo;
	}

	// 获取用户话题列表
	/**
	 * @param userId
	 *            userId
	 * @param pageNo
	 *            页索引
	 * @param pageSize
	 *            每页条数
	 * @return ResponseInfo List<Topic>
	 */
	public ResponseInfo getTopicsById(int userId, int pageNo, int pageSize) {
		// userId is sent as an int, beside a nested page map. The session comes from the stored
		// login, so a missing user info throws as in postTopic.
		String uri = "/user/viewTopic";

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userId);

		Map<String, Object> mapPage = new HashMap<String, Object>();
		mapPage.put("pageNo", pageNo);
		mapPage.put("pageSize", pageSize);

		map.put("page", mapPage);

		String strJson = JSON.toJSONString(map);
		LoginSaveInfo loginSaveInfo = new LoginSaveInfo(context);
		String sessionId = loginSaveInfo.getUserInfo().getSessionId();

		String jsonResult = HttpUtils.httpPost(uri, strJson, sessionId);
		ResponseInfo responseInfo = new ResponseInfo();

		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					String topics = JSON.parseObject(jsonResult).getString(
							"topics");
					List<Topic> topic = JSON.parseArray(topics, Topic.class);

					String total = JSON.parseObject(jsonResult).getString(
							"total");

					responseInfo.code = 200;
					responseInfo.data = topic;
					responseInfo.total = Integer.valueOf(total);
				}
			}
		}
		return responseInfo;
	}

	/**
	 * 根据指定的文件目录上传文件
	 * 
	 * @param path
	 * @return
	 */
	public static ResponseInfo uploadFile(String path) {
		// Unlike the JSON calls, this builds the full URL from HttpUtils.getServer() plus the path
		// and hands the local file path to UploadUtil with an empty session id.
		String uri = "/f/upload";
		new File(path);
		String requestURL = HttpUtils.getServer() + uri;
		String sessionId = "";
		String jsonResult = UploadUtil.uploadFile(requestURL, path, sessionId);
		ResponseInfo responseInfo = new ResponseInfo();

		if (jsonResult != null && jsonResult.length() > 0) {
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					// On success the whole body is read as a FileInfo. No id or field check is
					// made, so any error-free reply counts as 200.
					FileInfo fileInfo = JSON.parseObject(jsonResult,
							FileInfo.class);
					responseInfo.code = 200;
					responseInfo.data = fileInfo;
				}
			}
		}
		return responseInfo;
	}

	/**
	 * 查询所有推荐话题
	 * 
	 * @param pageNo
	 *            页索引
	 * @param pageSize
	 *            每页条数
	 * @return ResponseInfo List<Topic>
	 */
	public ResponseInfo getTopicRecommendTopics(int pageNo, int pageSize) {
		// The reply has the same flat shape as getTopicList, but paging is a nested map and the
		// session comes from AppConfig.sessionId.
		String uri = "/forum/topic/recommendTopics";

		Map<String, Object> map = new HashMap<String, Object>();

		Map<String, Object> mapPage = new HashMap<String, Object>();
		mapPage.put("pageNo", pageNo);
		mapPage.put("pageSize", pageSize);
		map.put("page", mapPage);

		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);
		ResponseInfo responseInfo = new ResponseInfo();

		if (jsonResult != null && jsonResult.length() > 0) {
			LogUtils.e("getTopicRecommendTopics::",jsonResult);
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				String error = JSON.parseObject(jsonResult).getString("error");
				String msg = JSON.parseObject(jsonResult).getString("msg");
				if (error != null && error.length() > 0) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;
				} else {
					String topics = JSON.parseObject(jsonResult).getString(
							"topics");
					List<Topic> topicLst = JSON
							.parseArray(topics, Topic.class);

					String total = JSON.parseObject(jsonResult).getString(
							"total");

					responseInfo.code = 200;
					responseInfo.data = topicLst;
					responseInfo.total = Integer.valueOf(total);
				}
			}
		}
		return responseInfo;
	}

	/**
	 * 查看话题趋势
	 * 
	 * @param pageNo
	 *            页索引
	 * @param pageSize
	 *            每页条数
	 * @param reqType
	 * @param topicAddress
	 *            为空时不提交
	 * @return ResponseInfo List<Topic>
	 */
	public ResponseInfo getTopicRecommendTopics(int pageNo, int pageSize,
			int reqType, String topicAddress) {
		// Shares its name with the two-argument recommended-topics call but posts to the trend
		// endpoint. topicAddress is left out when it is null or empty, while reqType is always
		// sent.
		String uri = "/forum/topic/trend";

		Map<String, Object> map = new HashMap<String, Object>();

		Map<String, Object> mapPage = new HashMap<String, Object>();
		mapPage.put("pageNo", pageNo);
		mapPage.put("pageSize", pageSize);
		map.put("page", mapPage);
		if (!TextUtils.isEmpty(topicAddress))
			map.put("topicAddress", topicAddress);

		map.put("reqType", reqType);

		String strJson = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost(uri, strJson, AppConfig.sessionId);

		LogUtils.i("YuyuForumService 1143 get_global == " + jsonResult);

		ResponseInfo responseInfo = new ResponseInfo();

		if (jsonResult != null && jsonResult.length() > 0) {
			LogUtils.e("getTopicRecommendTopics::",jsonResult);
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				// Everything after the "requestError" check sits in one catch-all block. Any
				// exception is printed, and the ResponseInfo is returned with whatever fields were
				// set before it.
				try {
					String error = JSON.parseObject(jsonResult).getString(
							"error");
					String msg = JSON.parseObject(jsonResult).getString("msg");

					// The reply may carry a top-level "error" (flat shape) or a clientMessage
					// block (wrapped shape); the top-level one is checked first and, when present,
					// ends the parse.
					if (!TextUtils.isEmpty(error)) {
						responseInfo.code = Integer.valueOf(error);
						responseInfo.msg = msg;
					} else {
						// fastjson's getJSONObject returns null for a missing key, so a reply
						// without clientMessage throws NullPointerException here, which lands in
						// the catch.
						error = JSON.parseObject(jsonResult)
								.getJSONObject("clientMessage")
								.getString("error");
						msg = JSON.parseObject(jsonResult)
								.getJSONObject("clientMessage")
								.getString("msgContent");

						// A clientMessage error sets code and msg, and unless msgContent is
						// exactly "OK" the method returns at once. For example, error "500" with
						// "fail" returns code 500 and msg "fail". Error "200" with "OK" falls
						// through, and the code is later set to 200 again.
						if (error != null && error.length() > 0) {
							responseInfo.code = Integer.valueOf(error);
							responseInfo.msg = msg;
							if (!msg.equals("OK")) {
								return responseInfo;
							}
						}
						// The payload sits under "data", which holds both the topics array and the
						// total count.
						String topics = JSON.parseObject(jsonResult)
								.getJSONObject("data").getString("topics");
						List<Topic> topicLst = JSON.parseArray(topics,
								Topic.class);

						String total = JSON.parseObject(jsonResult)
								.getJSONObject("data").getString("total");

						responseInfo.code = 200;
						responseInfo.data = topicLst;
						responseInfo.total = Integer.valueOf(total);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		return responseInfo;
	}

	/**
	 * 查询用户关注话题列表
	 */
	public ResponseInfo getAttentionTopic(int pageNo, int pageSize) {
		String uri = "/user/attentionTopic";

		Map<String, Object> map = new HashMap<String, Object>();

		Map<String, Object> mapPage = new HashMap<String, Object>();
		mapPage.put("pageNo", pageNo);
		mapPage.put("pageSize", pageSize);
		map.put("page", mapPage);

		String json = JSON.toJSONString(map);

		String jsonResult = HttpUtils.httpPost(uri, json, AppConfig.sessionId);

		ResponseInfo responseInfo = new ResponseInfo();
		if (jsonResult != null && jsonResult.length() > 0) {
			LogUtils.e("getTopicRecommendTopics::",jsonResult);
			if (jsonResult.equals("requestError")) {
				responseInfo.code = 400;
				responseInfo.msg = "请求失败";
			} else {
				// Reads clientMessage.code as an int (0 if absent) and msgContent. A missing
				// clientMessage throws NullPointerException outside any try, so it reaches the
				// caller.
				int error = JSON.parseObject(jsonResult)
						.getJSONObject("clientMessage").getIntValue("code");
				String msg = JSON.parseObject(jsonResult)
						.getJSONObject("clientMessage").getString("msgContent");

				// Only code 10002 gets special handling: with msgContent other than "OK" it is
				// returned with that code. Every other code, for example 500, continues to the
				// data parse and ends as 200.
				if (error == 10002) {
					responseInfo.code = Integer.valueOf(error);
					responseInfo.msg = msg;

					if (!msg.equals("OK")) {
						return responseInfo;
					}
				}

				// Starts as an empty list, so if reading "data" fails the result is still 200 with
				// an empty list and total left as constructed.
				List<Topic> topicLst = new ArrayList<Topic>();
				try {
					String topics = JSON.parseObject(jsonResult)
							.getJSONObject("data").getString("topics");
					topicLst = JSON.parseArray(topics, Topic.class);
					responseInfo.total = JSON.parseObject(jsonResult)
							.getJSONObject("data").getIntValue("total");
				} catch (Exception e) {
					e.printStackTrace();
				}

				responseInfo.code = 200;
				responseInfo.data = topicLst;
			}
		}
		return responseInfo;
	}

	/**
	 * 获取发帖类型
	 */
	public static ResponseInfo getEditorPostType() {

		// Posts an empty body. Success needs both clientMessage.code 200 and msgContent "OK".
		// Otherwise that code and message are returned; for example, 200 with "busy" comes back as
		// code 200, msg "busy" and no data.
		String jsonResult = HttpUtils.httpPost("/forum/channel/clist", "", AppConfig.sessionId);
		ResponseInfo responseInfo = new ResponseInfo();

		if (!TextUtils.isEmpty(jsonResult) && !jsonResult.equals("requestError")) {
			// There is no try block here, so a reply lacking clientMessage throws
			// NullPointerException to the caller.
			String msg = JSON.parseObject(jsonResult)
					.getJSONObject("clientMessage").getString("msgContent");
			int error = JSON.parseObject(jsonResult)
					.getJSONObject("clientMessage").getIntValue("code");

			if (error == 200 && msg.equals("OK")) {

				List<PostType > postTypes = JSON.parseArray(JSON.parseObject(jsonResult).getString("data"), PostType.class);

				responseInfo.code = 200;
				responseInfo.data = postTypes;
			} else {
				responseInfo.code = error;
				responseInfo.msg = msg;
			}
		} else {
			// A null, empty or failed ("requestError") reply is reported as 400 with "未知错误", unlike
			// the older calls, which leave the result as constructed.
			responseInfo.msg = "未知错误";
			responseInfo.code = 400;
		}
		return responseInfo;
	}

	/**
	 * 发贴文
	 */
	public static ResponseInfo EditorPost(int channelId, int isAnonymous,
			String topicAddress, Map<String, List<TopicContent>> mapTopic,
			int[] itemIds, int commentsCount) {
		// Optional fields are omitted when zero, empty or null. For example, channelId 3,
		// isAnonymous 0, topicAddress "", an empty itemIds and commentsCount 0 send only channelId
		// and content. A non-empty itemIds goes out as a JSON array.
		String uri = "/forum/topic/posted";

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("channelId", channelId);
		if (commentsCount != 0)
			map.put("commentsCount", commentsCount);
		if (isAnonymous != 0)
			map.put("isAnonymous", isAnonymous);
		map.put("content", mapTopic);
		if (!TextUtils.isEmpty(topicAddress))
			map.put("topicAddress", topicAddress);
		if (itemIds != null&&itemIds.length!=0)
			map.put("itemIds", itemIds);
		String json = JSON.toJSONString(map);
		String jsonResult = HttpUtils.httpPost(uri, json, AppConfig.sessionId);

		ResponseInfo responseInfo = new ResponseInfo();
		if (!TextUtils.isEmpty(jsonResult) && !jsonResult.equals("requestError")) {
			// A failing status returns the server's code and message. If reading clientMessage
			// itself throws, the exception is printed and execution falls through to read "data"
			// as if the post succeeded.
			try {
				String msg = JSON.parseObject(jsonResult)
						.getJSONObject("clientMessage")
						.getString("msgContent");
				int error = JSON.parseObject(jsonResult)
						.getJSONObject("clientMessage").getIntValue("code");
				if (!(error == 200 && msg.equals("OK"))) {
					responseInfo.code = error;
					responseInfo.msg = msg;
					return responseInfo;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// No catch covers this part: a reply without a "data" object makes the getIntValue
			// calls below throw NullPointerException to the caller.
			JSONObject data = JSON.parseObject(jsonResult).getJSONObject(
					"data");

			// Seven fields of the new topic are copied into a plain map instead of a bean.
			// getIntValue and getBooleanValue give 0 and false for absent keys, so a partial data
			// object still yields every key.
			Map<String, Object> objectMap = new HashMap<String, Object>();
			objectMap.put("channelId", data.getIntValue("channelId"));
			objectMap.put("id", data.getIntValue("id"));
			objectMap.put("favoriteTopic",
					data.getBooleanValue("favoriteTopic"));
			objectMap.put("imgNum", data.getIntValue("imgNum"));
			objectMap.put("praise", data.getBooleanValue("praise"));
			objectMap.put("stop", data.getBooleanValue("stop"));
			objectMap.put("text", data.getString("text"));

			responseInfo.code = 200;
			responseInfo.data = objectMap;
		} else {
			// A null, empty or "requestError" reply gets the same 400 and "未知错误" fallback as
			// getEditorPostType.
			responseInfo.code = 400;
			responseInfo.msg = "未知错误";
		}
		return responseInfo;
	}

	/**
	 * 获取所有关注频道
	 */
	public static ResponseInfo getAttentionTopci() {
		// Empty body, with the session from AppConfig. All parsing is inside a try, so any
		// exception becomes 400 and "未知错误".
		String uri = "/focus/list";

		String strResult = HttpUtils.httpPost(uri, "", AppConfig.sessionId);

		ResponseInfo info = new ResponseInfo();

		// There is no separate "requestError" comparison; that text goes to parseObject like any
		// other reply, and the catch below decides the outcome if parsing throws.
		if (!TextUtils.isEmpty(strResult)) {
			try {
				JSONObject obj = JSON.parseObject(strResult).getJSONObject(
						"clientMessage");

				// Success is judged on code 200 alone, with no msgContent check. The failure
				// message is read from the "msgCount" key of clientMessage.
				int code = obj.getIntValue("code");
				String msg = obj.getString("msgCount");
				if (code == 200) {
					String object = JSON.parseObject(strResult).getString(
							"data");
					List<Channel> channels = JSON.parseArray(object,
							Channel.class);

					info.code = code;
					info.data = channels;
				} else {
					info.code = code;
					info.msg = msg;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Fields are assigned only after all parsing finishes, so on any exception the
				// result is exactly 400 with "未知错误" and no data.
				info.code = 400;
				info.msg = "未知错误";
			}
		} else {
			info.code = 400;
			info.msg = "未知错误";
		}
		return info;
	}
	
	/**
	 * 获取sex对应的标签
	 * @return
	 */
public static ResponseInfo getPersonalLable(int sex) {
		
	// Sends {sex} and reads the labels from "data" as UserLable. It has the same shape as
	// getAttentionTopci but no try, so a reply missing clientMessage throws NullPointerException
	// to the caller.
	String uri="/lable/list";
	
	Map<String,Object> map=new HashMap<String,Object>();
	map.put("sex", sex);

	String json=JSON.toJSONString(map);
	
	String strResult=HttpUtils.httpPost(uri,json,AppConfig.sessionId);

	ResponseInfo info=new ResponseInfo();
	
	if(!TextUtils.isEmpty(strResult) && !strResult.equals("requestError")){
		JSONObject obj=JSON.parseObject(strResult).getJSONObject("clientMessage");
		
		int code=obj.getIntValue("code");
		String msg=obj.getString("msgCount");
		// As in getAttentionTopci, code 200 alone marks success, and the failure message comes
		// from "msgCount".
		if(code==200){
			String object=JSON.parseObject(strResult).getString("data");
			List<UserLable> labels=JSON.parseArray(object, UserLable.class);
			
			info.code=code;
			info.data=labels;
		}else{
			info.code=code;
			info.msg=msg;
		}
	}else{
		info.code=400;
		info.msg="未知错误";
	}
	
	return info;
}
}

/*
 * Collects the relative request paths for the community features as string constants: posts,
 * search, comments, follows, favorites, likes, uploads and deletion. Interface fields are
 * implicitly public static final, so callers read them without an instance. Each value begins with
 * a slash and names no host.
 */
package com.yc.fit.netModule.cfg;

/**
 * FileDesciption: 社区版块
 */
public interface CommunityCfg {

    String getRecommendList = "/common/tuijianCard";//推荐内容

    String getDynamicsList = "/card/cardList";//全部内容

    String getSearchWords = "/common/searchWord";//搜索关键字

    String getSearchList = "/common/searchCard";//搜索结果

    String getFollowList = "/card/followCard";//关注用户的内容

    String getMineCommentList = "/comment/receivedComment";//我收到的评论

    String getCommentList = "/common/cardComment";

    String comment = "/comment/addComment";//评论

    String replayComment = "/comment/Replaycomment";//评论回复

    String releaseDynamics = "/card/addCard";//发布

    String updateFile = "/system/picUpload";//图片上传

    String concern = "/card/followUser";//关注

    String collection = "/card/collectCard";//收藏或取消收藏

    String getConcernList = "/user/myFollow";//我的关注

    String getCollectionList = "/card/mycollectCard";//我的收藏

    String getPraiseList = "/card/receivedPraise";//收到的赞

    String getDynamicsDetail = "/common/cardDetail";//动态详情

    String praise = "/card/praiseCard";//点赞

    String deleteDynamics = "/card/deleteCard";//删除动态



}

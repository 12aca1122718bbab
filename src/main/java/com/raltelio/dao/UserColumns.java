package com.raltelio.dao;

import com.ixbenex.factories.DaoConatants;

/**
 * Each value must match a column of the user table in RaltelioDatabaseCallback.createTables. The id,
 * flags and remark columns are used by their literal names instead.
 */
public interface UserColumns extends DaoConatants.BaseColumns {

    public static final String USER_id = "userid";// 用户编号
    public static final String USER_nickname = "nickname";
    public static final String USER_sex = "sex";
    public static final String USER_birthday = "birthday";
    public static final String USER_avatar = "avatar";
    public static final String USER_headimgs = "headimgs";// 头图列表
    public static final String USER_address = "address";// 地址
    public static final String USER_signature = "signature";// 个性签名
    public static final String USER_interest = "interest";// 兴趣爱好
    public static final String USER_collegeid = "collegeid";// 院系id
    public static final String USER_collegename = "collegename";// 院系名称
    public static final String USER_schoolid = "schoolid";// 学校id
    public static final String USER_schoolname = "schoolname";// 学校名称
    public static final String USER_education = "education";// 学历
    public static final String USER_followers = "followers";// 关注数
    public static final String USER_enrollment = "enrollment";// 入学年份
    public static final String USER_createtime = "createtime";// 注册时间
    public static final String USER_affectivestate = "affectivestate";// 情感状态
    public static final String USER_isfollow = "isfollow";// 关注状态
    public static final String USER_isblack = "isblack";// 是否是黑名单状态
    /**
     * Stored as INTEGER with default 0. saveUser sets it to 1.
     */
    public static final String USER_IS_MYSELF = "is_myself";//是否是登录用户


}

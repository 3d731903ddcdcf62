/*
 * Holds app-wide constants: permission request codes, preference keys, server base addresses,
 * relative API paths grouped by feature, a header name and result codes. All of them are static
 * fields that other classes read directly, and nothing here runs any logic.
 */
package com.brileto.jc;

/**
 * 存放常量
 */
public class Constants {

    /**
     * sdk code
     */

    public static final int REQUEST_OK_CODE = 0; // ok



    // 权限 ---start---
    public static final int REQUEST_CODE_CARAME = 300;//摄像头
    /**
     * Request codes are 100 apart, from 300 to 700, so each permission result can be matched to
     * the request that asked for it.
     */
    public static final int REQUEST_CODE_LOACTION = 400;//地理定位
    public static final int REQUEST_CODE_PHONE = 500;//打电话
    public static final int REQUEST_CODE_STORAGE = 600;//文件读取、存储
    public static final int REQUEST_CODE_AUDIO = 700;//音频录制
    // ---end---


    /**
     * sp flag
     */
    public static final String AUTH_INFO = "com.brileto.jc" + ".auth_info";
    /**
     * Preference keys share the package-name prefix, which keeps them apart from unprefixed keys.
     */
    public static final String STUDENT_INFO = "com.brileto.jc" + ".user_info";
    public static final String LOGIN_SCOPE = "com.brileto.jc" + ".login_scope";

    /**
     * api
     */
    public static final String API_SERVER_URL = "http://api-server.example";

    /**
     * 图床
     */
    public static final String IMAGE_SERVER_RUL = "http://image-server.example";



    /** 查询流程方式1 */
    public static final String URL_1_COURSE_LIST = "/WebAPI/course/courseList"; //搜索结果
    /**
     * Endpoint paths begin with /WebAPI and carry no host. Course features sit under
     * /WebAPI/course.
     */
    public static final String URL_GET_HOME_DATA = "/WebAPI/course/homeInfo"; // 首页数据
    public static final String URL_INFORMATION_LIST = "/WebAPI/course/articleList"; // 资讯列表
    public static final String URL_INFORMATION_INFO = "/WebAPI/course/articleDetail"; // 资讯详细
    /**
     * Same path as URL_1_COURSE_LIST and URL_COLLECTION_LIST, so all three name one endpoint, yet
     * changing one value leaves the other two unchanged.
     */
    public static final String URL_GET_CURRICULUM = "/WebAPI/course/courseList"; // 课程 起步，名师
    public static final String URL_CURRICULUM_JOIN = "/WebAPI/course/courseJoin"; //课程参与
    public static final String URL_CURRICULUM_INFO = "/WebAPI/course/courseDetail"; //线上课程详细信息
    public static final String URL_CURRICULUM_INFO2 = "/WebAPI/course/offlineCourseDetail"; //线下课程的详细信息
    public static final String URL_CURRICULUM_ECHAPTER_INFO = "/WebAPI/course/courseChapterDetail"; //线上课程小节内容
    /**
     * Joining an offline course has its own endpoint, separate from URL_CURRICULUM_JOIN.
     */
    public static final String URL_JOIN_COURSE = "/WebAPI/course/offlineCourseJoin";//课程 参与人，返回申请码

    public static final String URL_CURRICULUM_WORK = "/WebAPI/course/courseWork"; //课程作业
    public static final String URL_CURRICULUM_WORK_DETAILS = "/WebAPI/course/workDetail"; //课程作业详细信息
    public static final String URL_CURRICULUM_WORK_SUBMIT = "/WebAPI/course/workSubmit"; //课程作业提交
    /**
     * Time sync is grouped with the coursework endpoints under /WebAPI/course.
     */
    public static final String URL_CURRICULUM_TIMESYNC = "/WebAPI/course/timeSync"; // 时间同步
    public static final String URL_CURRICULUM_COLLECT = "/WebAPI/course/courseCollect"; //课程收藏

    //筛选
    public static final String URL_GET_CATEGORY = "/WebAPI/course/getClass"; //类别
    public static final String URL_GET_GATEGORY = "/WebAPI/course/getChildClass"; //子类
    /**
     * Same path as URL_GET_CURRICULUM.
     */
    public static final String URL_COLLECTION_LIST = "/WebAPI/course/courseList"; //搜索结果


    //线下 ，自我评价
    public static final String URL_SELF_APPRAISE_COURSE = "/WebAPI/course/offlineCourseOwnEval"; // 自我评价提交
    //学生作品
    public static final String URL_STUDENT_WORK_KICE = "/WebAPI/course/productLike"; // 作品点赞
    /**
     * Publishing, listing, deleting, counting and viewing student works all use product endpoints
     * under /WebAPI/course.
     */
    public static final String URL_PUBLISH_OPUS = "/WebAPI/course/publishProduct";// 发布作品
    public static final String URL_GET_STUDENT_OPUS_LIST = "/WebAPI/course/myProduct"; // 获取用户作品列表
    public static final String URL_DELETE_STUDENT_OPUS = "/WebAPI/course/delProduct"; //删除作品
    public static final String URL_GET_STUDENT_OPUS_STATISTIC = "/WebAPI/course/productTotal"; // 作品统计（作品数，点赞）
    public static final String URL_OPUS_DETAILS = "/WebAPI/course/productInfo"; // 作品详情
    public static final String URL_GET_STUDENT_WORK_DATA = "/WebAPI/course/studentProduct";//学生作业数据


    //账号验证

    public static final String URL_LOGIN_BY_ACCOUNT = "/WebAPI/login/login"; //登录通过账号

     /**
      * Registration uses register2, which sits beside the login endpoints under /WebAPI/login.
      */
     public static final String URL_REGISTER = "/WebAPI/login/register2"; //注册


    public static final String URL_LOGIN_BYPHONE = "/WebAPI/login/phoneLogin"; //登录数据
    public static final String URL_GET_VERIFICATION_CODE = "/WebAPI/login/SendCodeByPhone"; //发送验证码

    /**
     * Sending a code (SendCodeByPhone) and checking it are two separate endpoints.
     */
    public static final String URL_CHECK_VERIFICATION_CODE = "/WebAPI/login/verificationCode"; //验证码验证
    /**
     * Two separate password endpoints exist: setpassword under /WebAPI/login and updatePassWord
     * under /WebAPI/user.
     */
    public static final String URL_FORGET_CHANGE_PASSWORD = "/WebAPI/login/setpassword"; //修改密码
    public static final String URL_UPDTATE_PASSWORD = "/WebAPI/user/updatePassWord"; //修改原来密码

    //我的证书
    public static final String URL_MY_CERTIFICATE = "/WebAPI/user/myCertificates"; //我的证书

    //课程包
    public static final String URL_CLASSIC_EXAMPLE = "/WebAPI/courseV2/fineCaseList"; //获取经典案例
    /**
     * Course-package endpoints use the /WebAPI/courseV2 prefix instead of /WebAPI/course.
     */
    public static final String URL_FINE_CASE_DETAIL = "/WebAPI/courseV2/fineCaseDetail"; //经典案例详情
    public static final String URL_HOT_KEYWORD = "/WebAPI/courseV2/hotKeywrod"; //热门搜索
    public static final String URL_RECOMMECD_COURSE = "/WebAPI/courseV2/getRecommendCourse"; //推荐课程
    public static final String URL_MY_COURSENUM = "/WebAPI/courseV2/getMyCourseNum"; //我的课程数量
    /**
     * Same path as URL_RECOMMECD_COURSE, so both name one endpoint.
     */
    public static final String URL_CLASSIC_COURSE = "/WebAPI/courseV2/getRecommendCourse"; //精品课程
    public static final String URL_HTEME_COURSE = "/WebAPI/courseV2/themeCourse"; //专题详细
    /**
     * My course list stays under /WebAPI/course, although its neighbours use courseV2.
     */
    public static final String URL_MY_COURSE_LIST = "/WebAPI/course/myCourseList"; //我的课程
    public static final String URL_HTEME_LIST = "/WebAPI/courseV2/themeList"; //专题列表
    /**
     * One endpoint serves the rankings for required, elective and flipped courses.
     */
    public static final String URL_RANK_LIST = "/WebAPI/courseV2/courseRankList"; //课程排名 必修、选修、翻转


    //积分
    public static final String URL_INTEGRAL_DETAILS = "/WebAPI/user/integralList"; // 积分明细


    //计划
    public static final String URL_GET_STUDY_INFO = "/WebAPI/course/studyData"; //学情数据
    /**
     * Study data, plan info, plan making and plan retrieval are four separate endpoints under
     * /WebAPI/course.
     */
    public static final String URL_STUDY_PLAN_INFO = "/WebAPI/course/studyPlan"; //计划信息
    public static final String URL_STUDY_PLAN_MADE = "/WebAPI/course/studyPlanMade"; //制定计划
    public static final String URL_GET_STUDY_PLAN = "/WebAPI/course/getPlanInfo"; //学习规划



    //筛选
    public static final String URL_GET_SCHOOL_DATA = "/WebAPI/user/schoolSource"; //学校数据
    public static final String URL_GET_CLASSES_DATA = "/WebAPI/user/classSource"; //班级数据
    public static final String URL_GET_GRADE_DATA = "/WebAPI/user/gradeSource"; //年级数据
    public static final String URL_GET_JOIN_TEAM = "/WebAPI/course/teamSource"; //获取参训工种
    /**
     * Term source endpoint. Like teamSource it is under /WebAPI/course, while the school, class
     * and grade sources sit under /WebAPI/user.
     */
    public static final String URL_GET_JOIN_TIME = "/WebAPI/course/termSource";


    //个人资料
    public static final String URL_UPDATE_STUDENT_INFO = "/WebAPI/user/updateStudent"; //更新个人资料
    public static final String URL_GET_STUDENT_INFO = "/WebAPI/user/studentInfo"; //获取个人资料
    /**
     * Signing in and reading sign-in data are separate endpoints under /WebAPI/user.
     */
    public static final String URL_DO_SIGNED = "/WebAPI/user/studentSign"; //签到
    public static final String URL_USER_SIGNED_INFO = "/WebAPI/user/signInfo"; //签到数据
    public static final String URL_MESSAGE_LIST = "/WebAPI/user/msgList"; //消息列表
    /**
     * Marking a message read is a separate call from fetching the message list.
     */
    public static final String URL_MESSAGE_READ = "/WebAPI/user/msgRead"; //消息已读


    public static final String WX_APP_ID = "";


    //头
    public static final String TOKEN_PARAMS_FLAG = "Authorization";
    /**
     * 基路径
     */
    public static final String BASE_PATH = "";


    /**
     * These are not final, so unlike the other constants they are not compile-time values and
     * cannot serve as switch case labels.
     */
    public static int EMOTICON_CLICK_TEXT = 1;
    public static int EMOTICON_CLICK_BIGIMAGE = 2;
    /*****************************状态码************************/
    public static final int PAGE_DATA_EMPTY = -800;





    /*******************************全局****************************/
    public static final int AUTH_FIALURE_CODE = -8;
}

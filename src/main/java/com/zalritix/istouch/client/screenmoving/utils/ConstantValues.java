/*
 * Holds, as static fields, the server endpoints, intent action names, extra and preference keys
 * and media prefixes that the client's screens share. Most endpoint strings are prefixes: the
 * caller appends an id, keyword or query. The non-final fields can be reassigned at runtime. The
 * singleton's getters join EUROPEANCUP_HOST with a path and query at call time, so a changed host
 * takes effect on the next call. Fields built by concatenation during class initialisation, such
 * as TEMPLATE_ID, FIRSTMENU, registerUrl and bootUrl, keep the values their parts had at that
 * moment.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import com.zalritix.istouch.client.screenmoving.entity.EuropeanCupNavBarData;

public class ConstantValues {

	/**
	 * The panel user id service (ConntionSetActivity.doPost), non-final. The system property
	 * panel.host (e.g. http://127.0.0.1:8091) points it at another server.
	 */
	public static String OBTAIN_UUID = System.getProperty("panel.host", "http://192.168.1.116") + "/box_api/panel/panelUser.php";
	/**
	 * These endpoints use a fixed literal host, unlike OBTAIN_UUID above, so the panel.host
	 * property does not redirect them. BATCH_WATCHED and WATCHED end in '?' so the caller can
	 * append its query string directly.
	 */
	public static final String SCORE_RECORD = "http://192.168.1.116/box_api/cntv-api/statistics.php";
	public static final String BATCH_COLLECTION = "http://192.168.1.116/box_api/cntv-api/setcollection.php";
	public static final String BATCH_WATCHED = "http://192.168.1.116/box_api/cntv-api/setSeen.php?";
	public static final String WATCHED = "http://192.168.1.116/box_api/cntv-api/select.php?";
	public static final String COLLECTION = "http://sns.is.vendor.example/box_api/cntv-api/getcollection.php?";
	/**
	 * SET_COLLECTION, SELECT_COLLECTION and SET_WATCHED hold the same endpoint, so only the
	 * request content can tell the three operations apart.
	 */
	public static final String SET_COLLECTION = "http://192.168.1.116/box_api/SW_sns_setObject.php";
	public static final String SELECT_COLLECTION = "http://192.168.1.116/box_api/SW_sns_setObject.php";
	public static final String SET_WATCHED = "http://192.168.1.116/box_api/SW_sns_setObject.php";
	public static final String JX_ICON_LOGO_ONE = "jx_icon/load_logo_one.png";
	public static final String JX_ICON_LOGO_TWO = "jx_icon/load_logo_two.png";
	public static final String JX_ICON_LOGO_TOP = "jx_icon/top_logo.png";

	/**
	 * These three end in '=' so the caller appends the series id or keyword directly. This class
	 * adds no encoding to that value.
	 */
	public static final String TODETAILS_URL = "http://epg.is.vendor.example:8080/yst-epg/web/program!getMovieDetailList.action?programSeriesId=";
	public static final String TODETAILSAPI = "http://epg.is.vendor.example:8080/yst-epg/web/program!getMovieDetailByDefinition.action?programSeriesId=";
	public static final String DETAILSAPI = "http://search.is.vendor.example:8080/yst-search/program!getSearchProgramSerialListByKeywordXML.action?keyword=";
	// RECOMMEND
	public static String RECOMMENDPAG = "http://images.is.vendor.example:8080/images/zalritix/images/phone_application/recommendlist.xml";
	/** 推荐菜单 **/
	public static final String RECOMMENDMENUPAGE = "http://search.is.vendor.example:8080/yst-search/program!getRetrievalKeywordsXML.action";
	/** 菜单数据 **/
	public static final String MENUDATA = "http://search.is.vendor.example:8080/yst-search/program!getRetrievalProgramSerialListByKeywordXML.action?type=";
	/** 节目海报 **/
	public static final String MOVIEPOSTERPAGE = "http://epg.is.vendor.example:8080/yst-epg/web/program!getMovieList.action?catgId=";
	/**
	 * Ends in '=' like the detail endpoints above; the caller appends the programme series id.
	 */
	public static final String TOMICROVIDEOAPI = "http://epg.is.vendor.example:8080/yst-epg/web/program!getMicVideosList.action?programSeriesId=";

	// VideoInfo用来更新数据
	public static final String ISNETWORKVIDEO = "isNetWorkVideo";
	public static final String VIDEOINFOLIST = "VideoInfoList";
	/**
	 * registerUrl and bootUrl are non-final and can be replaced at runtime. The system property
	 * bims.host (e.g. http://127.0.0.1:8084) points both at another device-management server.
	 */
	public static String BIMS_HOST = System.getProperty("bims.host", "http://bimsmobile.is.vendor.example:8084");
	/**
	 * Built once during class initialisation from BIMS_HOST as it stood then. Reassigning
	 * BIMS_HOST later leaves registerUrl and bootUrl unchanged, so they have to be reassigned
	 * themselves.
	 */
	public static String registerUrl = BIMS_HOST + "/yst-bims-mobile-api/mobile/register.json";
	public static String bootUrl = BIMS_HOST + "/yst-bims-mobile-api/mobile/boot.json";
	
	public static final String VOD_MEDIA_URL = "http://phone.media.vendor.example";
	/**
	 * VERSION, CHANNELID and EPG_ID are non-final and can be replaced at runtime. EPG_ID also has
	 * a getter and a setter below.
	 */
	public static String VERSION = "2.1.160609";
	public static String CHANNELID = "JXMBH";
	public static String EPG_ID = "51000004";
	public static final String BASE_URL = "http://phoneepg.is.vendor.example:8080";

	/**
	 * Captures EPG_ID during class initialisation, and FIRSTMENU and SECONDMENUDATA are built from
	 * it at the same time. After setEPG_ID("X"), this field and both menu URLs still carry the old
	 * id, while getTEMPLATE_ID() returns "&templateId=X".
	 */
	public static String TEMPLATE_ID = "&templateId=" + EPG_ID;

	/** 一级菜单 **/
	public static final String FIRSTMENU = "http://epg.is.vendor.example:8080/yst-epg/web/program!getMenuList.action?parentCatgId=0&pageNumber=0&pageSize=100"
			+ TEMPLATE_ID;
	/** 二级菜单 **/
	public static final String SECONDMENUDATA = "http://epg.is.vendor.example:8080/yst-epg/web/program!getMenuList.action?pageNumber=0&pageSize=100"
			+ TEMPLATE_ID + "&parentCatgId=";

	public static String LIVE_EPG_ID = "99997";
	/**
	 * Alias of BASE_URL, fixed when the class is compiled.
	 */
	public static final String BASIC_LIVE_HOST = BASE_URL;
	/**
	 * SEARCH_HOST and SEARCH_URL are joined only in getSEARCH_URL, so either one can be reassigned
	 * before that call.
	 */
	public static String SEARCH_HOST = "http://search.is.vendor.example:8080";
	public static String SEARCH_URL = "/yst-search/program!getSearchProgramSerialListByKeywordXML.action?keyword=";
	/**
	 * Base for every EUROPEANCUP path below and for EPG_3_VOD_DETAIL. It carries scheme, host and
	 * port with no trailing slash, because each of those paths starts with '/'.
	 */
	public static String EUROPEANCUP_HOST = "http://epg.cmjx.vendor.example:8080";
	/**
	 * Read by getEUROPEANCUP_LIVE at call time, so reassigning it changes the next live-list URL.
	 */
	public static String EUROPEANCUP_EPGGROUPID = "83";
	public static int SHOWFLOATWINDOW = 0;
	/**
	 * Several names kept in one comma-separated string; any splitting is left to the code that
	 * reads the field.
	 */
	public static String OFFLINECHANNELS = "cctv-1,cctv-2,cctv-12";
	public static String OFFLINECOLUMNS = "";
	/**
	 * Base of the EPG server on which the native library Httpdjni builds the look-back request
	 * URLs of jni/lookback/EpgInterface; read at every call.
	 */
	public static String EPG_HOST = "http://127.0.0.1:8080";

	/**
	 * The paths ending in '?' are the ones whose getters append query parameters directly after
	 * them; the others are used bare.
	 */
	public static String EUROPEANCUP_ZT = "/zalritix-tos-epg/epg/matchtopic/getBasicTopic.json?";
	public static String EUROPEANCUP_TOP3 = "/zalritix-tos-epg/epg/matchtopic/getRankTop3List.json?";
	public static String EUROPEANCUP_TOP10 = "/zalritix-tos-epg/epg/matchtopic/getRankTop10List.json?";
	public static String EUROPEANCUP_MATCH = "/zalritix-tos-epg/epg/matchtopic/getMatch.json";
	public static String EUROPEANCUP_LIVE = "/zalritix-tos-epg/epg/matchtopic/getChannelList.json?";
	public static String EUROPEANCUP_CLOCK = "/zalritix-tos-epg/epg/common/getClock.json";
	public static String EUROPEANCUP_NAVIBAR = "/zalritix-tos-epg/epg/matchtopic/getNavbarList.json";
	public static String EPG_3_VOD_DETAIL = "/epg/web/3.0/movieDetail.json";
	public static final int LOAD = 0;
	public static final int SET = 1;
	public static final String LOOKBACK_DETAIL = "detailwindow";
	public static final String CHANNEL_WINDOW = "channel";
	public static final String BASIC_HOSTNAME = "http://epg.is.vendor.example:8080/yst-epg/web/program!";
	public static final String FILE_PRE = "file:///";
	public static final String FROM_NATIVE = "isFromNative";
	public static final String FROM_NATIVE_TO_PANEL = "fromNativeToPanel";
	public static final String FROM_NATIVE_TO_PANEL_TO_LAND = "fromNativeToPanelToLand";
	public static final String CONNECT_ERROR = "isError";
	public static final String START_INDEX = "startIndex";
	public static final String SEARCH_KEY = "key";
	public static final String IS_QUITE = "is_quite";
	public static final String DETAILS_URL = "url";
	public static final String LOOKBACK_LANDSCAPEPLAYER = "lookback_landscapeplayer";
	public static final int SEEK_UPDATE_TIME = 1000;
	public static final String IS_PUSH = "isPushed";
	public static final int RIGHT_ROTATION = 90;
	public static final int LEFT_ROTATION = 270;
	public static final String KEY_IS_FIRST_START_SECOND = "IS_FIRST_START_SECOND";
	public static final String KEY_IS_FIRST_START_LIVE = "IS_FIRST_START_LIVE";
	public static final String KEY_IS_FIRST_START_VIDEO = "IS_FIRST_START_VIDEO";
	public static final String KEY_IS_FIRST_START_KEYWINDOW = "IS_FIRST_START_KEYWINDOW";
	public static final String AUTHES_IS_FIRST = "AUTHES_IS_FIRST";
	public static final int PLAY_DELAY = 5000;

	/** 用于打开视频播放界面的Action */
	public static final String VIDEO_RELATED_LIST = "android.intent.action.VIDEO_RELATED_LIST";

	// 视频播放类型
	public static final String VIDEO_TYPE_LOOKBACK = "lookback"; // 回看
	public static final String VIDEO_TYPE_NETWORK = "network"; // 在线视频
	public static final String VIDEO_TYPE_NATIVE = "native"; // 本地视频

	// 视频播放参数
	public static final String VIDEO_TYPE = "type";
	public static final String VIDEO_CHANNEL_NAME = "video_channel_name";
	public static final String VIDEO_RECORD_POSITION = "recordPosition";
	public static final String VIDEO_NAME = "video_name";
	public static final String VIDEO_URL = "video_url";
	public static final String VIDEO_START_TIME = "startTime";
	public static final String VIDEO_URL_BOX = "video_url_box"; // 盒子的地址

	// Intent Actions
	public static final String INTENT_SHOW_CONTROL_PANEL = "android.intent.action.SHOW_CONTROL_PANEL";
	/**
	 * These action strings must match the text used on both the sending and the receiving side of
	 * an Intent.
	 */
	public static final String INTENT_PLAY_RECORD = "android.intent.action.PLAY_RECORD";
	public static final String INTENT_PLAY_ERROR = "android.intent.action.PLAY_ERROR";
	public static final String INTENT_VIDEO_PLAYER = "android.intent.action.videoplayer";
	public static final String INTENT_SHOW_CASTSCREEN_DIALOG = "android.intent.action.SHOW_CASTSCREEN_DIALOG";
	public static final String INTENT_PLAY_COMPLETION = "android.intent.action.PLAY_COMPLETION";
	public static final String INTENT_LOOK_BACK_PANEL = "android.intent.action.LOOK_BACK_CONTROL_PANEL";
	public static final String INTENT_SHOW_CONNECT_DIALOG = "android.intent.action.SHOW_CONNECT_DIALOG";
	public static final String INTENT_SHOW_LOCAL_CONTROL_PANEL = "android.intent.action.SHOW_LOCAL_CONTROL_PANEL";

	// 支持的视频播放类型
	public static final String HTTP_PRE = "http://";
	/**
	 * Both prefixes include '://', so they can be compared against the start of a media address as
	 * they are.
	 */
	public static final String RTSP_PRE = "rtsp://";

	// 手机端帮助页面
	public static final String HELP_URL_1 = "assets://help1.png";
	public static final String HELP_URL_2 = "assets://help2.png";
	public static final String HELP_URL_3 = "assets://help3.png";
	public static final String HELP_URL_4 = "assets://help4.png";

	// 激情欧洲杯的入口的数据
	public static final String E_NAVBAR_DATA = "eNavBarData";

	// 激情欧洲杯的四个入口的类型
	public static final String E_NAVBAR_DATA_TYPE = "eNavBarType";
	/**
	 * The four values that E_NAVBAR_DATA_TYPE can carry, one per entry type.
	 */
	public static final String E_NAVBAR_DATA_TYPE_TOPIC = "eNavBarType_Topic";
	public static final String E_NAVBAR_DATA_TYPE_RANKS = "eNavBarType_Ranks";
	public static final String E_NAVBAR_DATA_TYPE_SCHEDULE = "eNavBarType_Schedule";
	public static final String E_NAVBAR_DATA_TYPE_INDEX = "eNavBarType_Index";

	// 激情欧洲杯的视频播放地址
	public static final String E_VIDEO_PLAY_TYPE = "eVideoPlayType";
	public static final String E_VIDEO_PLAY_TYPE_MATCH = "eVideoPlayType_match";
	public static final String E_VIDEO_TYPE = "eVideoType";
	public static final String E_VIDEO_TYPE_LIVE = "eVideoType_live";
	public static final String E_VIDEO_TYPE_REPLAY = "eVideoType_replay";
	public static final String E_VIDEO_NAME = "eVideoName";
	public static final String E_VIDEO_URL = "eVideoUrl";
	/**
	 * Full stream addresses that are not built from any host field, so setEUROPEANCUP_HOST does
	 * not affect them.
	 */
	public static final String E_VIDEO_URL_JPTY = "http://tvindexlivephone.cmjx.vendor.example:8080/zalritix-businessmbble/live/SD-750k-576P-jtiyu/1.m3u8";
	public static final String E_VIDEO_URL_JKYY = "http://tvindexlivephone.cmjx.vendor.example:8080/zalritix-businessmbble/live/SD-750k-576P-jiankangyouyue/1.m3u8";

	/**
	 * Lazily created instance. It holds no state of its own, so every instance method reads or
	 * writes the static fields that all callers share.
	 */
	private static ConstantValues cont = null;

	private ConstantValues() {

	}

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static ConstantValues getInstance() {
		if (cont == null) {
			cont = new ConstantValues();
		}

		return cont;
	}

	public String getEUROPEANCUP_HOST() {
		return ConstantValues.EUROPEANCUP_HOST;
	}

	/**
	 * Replaces the base of all EUROPEANCUP getters and of getEPG_3_VOD_DETAIL from the next call
	 * on. Pass scheme, host and port without a trailing slash, or the joined URL gets '//' before
	 * the path.
	 */
	public void setEUROPEANCUP_HOST(String ip) {
		EUROPEANCUP_HOST = ip;
	}

	public String getEPG_ID() {
		return EPG_ID;
	}

	/**
	 * Rebuilds the fragment from the current EPG_ID on each call, so it follows setEPG_ID, unlike
	 * the TEMPLATE_ID field.
	 */
	public String getTEMPLATE_ID() {
		return "&templateId=" + EPG_ID;
	}

	/**
	 * Affects only later reads of EPG_ID, such as getEPG_ID and getTEMPLATE_ID. Strings already
	 * built from it stay as they were.
	 */
	public void setEPG_ID(String epgId) {
		EPG_ID = epgId;
	}

	public String getLIVE_EPG_ID() {
		return LIVE_EPG_ID;
	}

	public void setLIVE_EPG_ID(String liveEpgId) {
		LIVE_EPG_ID = liveEpgId;
	}

	/**
	 * Uses EUROPEANCUP_HOST as its base, not BASE_URL or EPG_HOST.
	 */
	public String getEPG_3_VOD_DETAIL() {
		return EUROPEANCUP_HOST + EPG_3_VOD_DETAIL;
	}

	/**
	 * The result ends in 'keyword=', so the caller appends the search term.
	 */
	public String getSEARCH_URL() {
		return SEARCH_HOST + SEARCH_URL;
	}

	/**
	 * Appends navbarId, navbarType and topicId right after the path's '?'. For navbarId 5, type 2
	 * and topic 9, the query becomes "navbarId=5&navbarType=2&topicId=9". A null navBarData throws
	 * NullPointerException, and a getter that returns null puts the text "null" into the query.
	 */
	public String getEUROPEANCUP_ZT(EuropeanCupNavBarData navBarData) {
		return EUROPEANCUP_HOST + EUROPEANCUP_ZT + "navbarId=" + navBarData.getNavbarId() + "&navbarType=" + navBarData.getNavbarType() + "&topicId=" + navBarData.getTopicId();
	}

	/**
	 * Same query as getEUROPEANCUP_ZT but without topicId; getEUROPEANCUP_TOP10 differs from this
	 * one only in its path.
	 */
	public String getEUROPEANCUP_TOP3(EuropeanCupNavBarData navBarData) {
		return EUROPEANCUP_HOST + EUROPEANCUP_TOP3 + "navbarId=" + navBarData.getNavbarId() + "&navbarType=" + navBarData.getNavbarType();
	}

	public String getEUROPEANCUP_TOP10(EuropeanCupNavBarData navBarData) {
		return EUROPEANCUP_HOST + EUROPEANCUP_TOP10 + "navbarId=" + navBarData.getNavbarId() + "&navbarType=" + navBarData.getNavbarType();
	}

	public String getEUROPEANCUP_MATCH() {
		return EUROPEANCUP_HOST + EUROPEANCUP_MATCH;
	}

	/**
	 * Adds epgGroupId from EUROPEANCUP_EPGGROUPID as it stands at call time.
	 */
	public String getEUROPEANCUP_LIVE(EuropeanCupNavBarData navBarData) {
		return EUROPEANCUP_HOST + EUROPEANCUP_LIVE + "navbarId=" + navBarData.getNavbarId() + "&navbarType=" + navBarData.getNavbarType() + "&epgGroupId="
				+ EUROPEANCUP_EPGGROUPID;
	}

	/**
	 * ClockInfoUtil.getServerTime requests this URL to compute the offset between the server clock
	 * and the local clock.
	 */
	public String getEUROPEANCUP_CLOCK() {
		return EUROPEANCUP_HOST + EUROPEANCUP_CLOCK;
	}

	/**
	 * Returns the host plus the bare path, with no query part.
	 */
	public String getEUROPEANCUP_NAVIBAR() {
		return EUROPEANCUP_HOST + EUROPEANCUP_NAVIBAR;
	}
}

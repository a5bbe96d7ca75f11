package com.belrebex.framework.service;

/**
 * Numeric ids for user-action events; each id must be unique, since two names with the same value
 * cannot be told apart.
 */
public class EventConstant {

	//开机进度事件
	public static final int loginbutton_click = 1;//点击登录
	/**
	 * Startup and login events use the single-digit range 1 to 8.
	 */
	public static final int passwordremember_click = 2;//记住密码
	public static final int cannotloginbutton_click = 3;//无法登陆
	public static final int codemessageagain_click = 4;//重新发送短信
	public static final int codecall_click = 5;//接收来电
	public static final int passwordset_click = 6;//设置密码
	public static final int passwordsubmitbutton_click = 7;//提交按钮
	public static final int pingbutton_click = 8;//ping
	

	// 工作面板事件
 	public static final int appbutton_click =101;//点击职场app
	/**
	 * Work-panel, chat and 随雀 events share the 101 to 144 range and continue one sequence across
	 * the section comments.
	 */
	public static final int calllogbutton_click = 102;//点击电话记录
	public static final int conversationsearch_click =103;//点击搜索
	public static final int conversationtab_click =104;//点击会话标签上的+号
	public static final int appsecurechatbutton_click =105;//点击个人安全会话
	public static final int appconversationbutton_click =106;//点击个人会话
	public static final int appcallstartbutton_click =107;//点击个人“+”
	public static final int appqrcodebutton_click =108;//点击个人扫一扫
	public static final int appubanbutton_click =109;//点击个人催办
	public static final int appschedulebutton_click =110;//点击个人日程
	public static final int appphonemsgbutton_click =111;//点击个人短信
	public static final int qrcodenoresult =112;//点击个人“+”中的扫一扫

	// 电话记录事件
	public static final int conversationcallbutton_click = 113;// 点击拨打视频
	public static final int importantmessagebutton_click = 114;// 点击查看新的未读回执消息
	public static final int messagereaddetail_click = 115;// 点击查看消息详细已读列表
	public static final int voiceselect_click = 116;// 点击开启或声音选择，点击切换播放模式按钮
	public static final int voicelisten_active = 117;// 转入听筒并自动播放

	// 会话功能
	public static final int chatbubble_longpress = 118;// 会话框长按

	public static final int chatarea_function_picture = 119;// “+”号中照片
	public static final int chatarea_function_vote = 120;// “+”号中投票
	public static final int chatarea_function_namecard = 121;// “+”号中名片
	public static final int chatarea_securechat = 122;// “+”号中安全聊天
	public static final int chatdnd_select = 123;// “+”号中免打扰
	public static final int chatdnd_selectoff = 124;// “+”号中取消免打扰
	public static final int chattop_select = 125;// “+”号中置顶

	public static final int chat_urobot_click = 126;//点击消息内的url

	// 随雀
	public static final int urobot_readall_click = 127;// 点击查看全部

	/**
	 * 128 is skipped here; reusing it elsewhere is only safe if no other code already sends it.
	 */
	public static final int urobot_details_more_click = 129;// 点击列表页的日程查看详情 
	public static final int urobot_details_more_Chat = 130;// 转入聊天界面
	public static final int urobot_details_more_Moments = 131;//朋友圈
	public static final int urobot_details_more_WeChat = 132;//微信
	public static final int urobot_details_more_Safari = 133;//浏览器
	public static final int urobot_details_more_CopyURL = 134;//复制链接

	/**
	 * 135 and 136 are skipped before this id, so the chat range is not contiguous.
	 */
	public static final int chatarea_mailsendtochat_click = 137;// 转入发送邮件界面

	public static final int conversationtab_newfriend_click = 138;// 点击新朋友
	public static final int chat_textmessage_createmail_click = 139;// 点击文本消息创建邮件
	public static final int chat_audiomessage_newschedule_click = 140;// 点击语音消息日程
	public static final int chat_textmessage_newschedule_click = 141;// 点击文本消息日程
	public static final int char_reminder_click = 142;// 点击文本消息提醒图标
	public static final int chat_schedulesendtouban_click = 143;// 点击日程发送到my催办
	public static final int chat_schedulesynctomyschedule_click = 144;// 点击同步到日程

	// 邮件事件编号
	public static final int user_defaultbutton_click = 700;
	/**
	 * The mail section starts at 700 and 701, then jumps to 801; new mail ids should avoid both
	 * blocks.
	 */
	public static final int email_click = 701;
	public static final int email_viewallcontact_click = 801;//查看通讯录
	public static final int email_callbutton_click = 802;//产生通话
	public static final int email_chatbutton_click = 803;//点击进入聊天
	public static final int email_ubanbutton_click = 804;//点击my催办
	public static final int email_contactsadding_click= 805;//添加进入通讯录
	public static final int email_attachmentfromcloud_click = 806;//选择附件
	public static final int email_bingding_applybutton_click = 807;//绑定邮箱
	public static final int email_bindingpage_applybutton_click = 808;//点击绑定的提交按钮
	public static final int email_detailpage_attachment_click = 809;//查看附件列表
	public static final int email_detailpage_chatbutton_click = 810;//点击进入聊天
	public static final int email_detailpage_callbutton_click = 811;//产生通话
	public static final int email_detailpage_ubanbutton_click = 812;//点击my催办
	public static final int email_detailpage_unreadbutton_click = 813;//消息设为未读
	public static final int email_detailpage_repliybutton_click = 814;//点击回复
	public static final int email_detailpage_repliyallbutton_click = 815;//点击回复全部
	public static final int email_detailpage_forwardbutton_click = 816;//点击转发
	public static final int email_detailpage_reorfw_click = 817;
	public static final int email_listpage_readallbutton_click = 818;//点击全部已读
	public static final int email_listpage_searchbutton_click = 819;//点击搜索邮件
	public static final int email_writebutton_click = 820;//编写邮件
	public static final int email_searchpageedit_click = 821;//搜索编辑界面
	public static final int eamil_writepage_sendbutton_click= 822;//点击发送
	public static final int email_detailpage_markstarbutton_click = 823;//点击标星邮件
	public static final int email_detailpage_newschedulebutton_click = 824;//点击邮件日程
	public static final int email_listpage_markstarbutton_click = 825;//标记列表中星标
	public static final int email_listpage_newschedulebutton_click = 826;//列表邮件日程
	/**
	 * Declaration order is not numeric order: the 163 choice is 828 while the qq choice declared
	 * after it is 827.
	 */
	public static final int email_login_choose163_click = 828;//邮箱切换登录  163邮箱登录
	public static final int email_login_chooseqq_click = 827;//qq邮箱登录 
	public static final int email_login_choose126_click = 829;//126邮箱登录
	public static final int email_login_choose139_click = 830;//139邮箱登录
	public static final int email_login_chooseoutlook_click = 831;//outlook邮箱登录
	public static final int email_login_chooseother_click = 832;//其他邮箱登录
	/**
	 * The 833 to 838 login ids pair one-to-one with the 827 to 832 choice ids for the same
	 * providers.
	 */
	public static final int email_qq_login_click = 833;//qq邮箱登录
	public static final int email_163_login_click = 834;//163邮箱登录
	public static final int email_126_login_click = 835;//126邮箱登录
	public static final int email_139_login_click = 836;//139邮箱登录
	public static final int email_outlook_login_click = 837;//outlook邮箱登录
	public static final int email_othermail_login_click = 838;//其他邮箱登录
	public static final int email_popuptosetneteasemail_click = 839;//引导设置网易邮箱弹框


	//139飞信事件编号
	public static final int email_139_click = 411;//邮箱139登录点击


	/**
	 * The 201 to 244 block is declared out of numeric order; check the whole block for a free
	 * value before adding one.
	 */
	public static final int accept_click = 215;// my催办page下面中的同意按钮被点击
	public static final int refuse_click = 216;// my催办page下面中的拒绝按钮被点击
	public static final int receive_forward_click = 217;// my催办working
														// plan
														// page中的转发按钮被点击
	public static final int importreceipt_click = 218;// my催办working plan page中的录入回执按钮被点击
	public static final int ubandelete_click = 219;// my催办working plan
													// page中的删除按钮被点击

	public static final int send_forward_click = 220;// my催办working plan page中的转发按钮被点击
	public static final int closeuban_click = 221; // my催办
	public static final int weektomonth_click = 222;// 日程列表周月切换（周日历转月日历）
	public static final int monthtoweek_click = 223;// 日程列表月周切换（月日历转周日历）
	public static final int scheduletouban_click = 224;// 日程详情page底端中的转给my催办的按钮被点击

	/**
	 * 205, 204, 202 and 201 come before 206 even though they are declared later in the file.
	 */
	public static final int alluban_click = 205;// my催办启动页中的全部的按钮被点击
	public static final int filter_click = 204;// my催办all
												// uban页面中开启或者关闭筛选器的按钮被点击
	public static final int list_newuban_click = 202;// my催办all
														// uban页面中开启+按钮被点击

	public static final int uban_click = 201;// 日程列表页面中的催办按钮被点击

	public static final int receiveuban_click = 206;// my催办working plan
													// page中的listview的列表项被点击
	public static final int ubantoschedule_click = 203;// my催办working plan page中的到日程得按钮被点击

	public static final int senduban_click = 207;// my催办send
													// uban
													// page中的listview的列表项被点击

	public static final int ubanvoice_click = 208;// My催办editing task
													// page中的录制语音的按钮被点击
	public static final int ubanremind_app_click = 209;// My催办editing
														// task
														// page中的制定提醒方式中的消息栏的多选框被点击
	public static final int ubanremind_SMS_click = 210;// My催办editing
														// task
														// page中的制定提醒方式中的短信一列的多选框被点击
	public static final int ubanremind_phone_click = 211;// My催办editing
															// task
															// page中的制定提醒方式中的电话的一列的多选框被点击
	public static final int senduban_confirm_click = 213;// my催办my催办 sending
															// uban
															// task page中的确定按钮被选中
	public static final int synchrotoreceiverschedule_click = 212;// My催办
																	// editing
																	// task
																	// page中的同步到收方日程的多选框
	public static final int synchrotomyschedule_click = 214;// my催办 editing
															// task page中的同步到my日程的多选框被点击
	public static final int newschedule_click = 225;// 日程列表页的面前的多选框，创建新日程的菜单按钮中的新建完全日程被点击

	/**
	 * Within the schedule group 228 is declared before 226 and 227, so values are not sorted by
	 * line.
	 */
	public static final int noremind_click = 228;// my日程sending a
													// schedule to
													// Receiver page中的的提醒方式中的“不提醒”选项被点击
	public static final int schedulevoice_click = 226;// my日程sending a
														// schedule to
														// Receiver
														// page中的录制语音的按钮被点击

	public static final int scheduleemoticon_click = 227;// my日程sending a
															// schedule to
															// Receiver page
															// 中的插入表情的按钮被点击
	public static final int schedule15mins_click = 229;// my日程sending a
														// schedule to
														// Receiver
														// page中的提醒方式中的提前15分钟选项被选中

	public static final int schedule30mins_click = 230;// my日程sending a
														// schedule to
														// Receiver
														// page中的提醒方式中的提前30分钟选项被选中
	public static final int schedule60mins_click = 231;// my日程sending a
														// schedule to
														// Receiver
														// page中的提醒方式中的提前60分钟选项被选中
	public static final int schedule1day_click = 232;// my日程sending a
														// schedule to
														// Receiver
														// 页面中的提醒方式中的提前1天选项被选中

	public static final int scheduleremind_app_click = 233;// my日程sending a
															// schedule to
															// Receiver
															// page中的提醒方式中的消息栏的多选框被点击
	public static final int scheduleremind_SMS_click = 234;// my日程sending a
															// schedule to
															// Receiver
															// page中的提醒方式中的短信栏的多选框被点击
	public static final int scheduleremind_phone_click = 235;// my日程sending a
																// schedule to
																// Receiver
																// page中的提醒方式中的电话栏的多选框被点击

	public static final int schedule_common_click = 236;// my日程sending a
														// schedule to
														// Receiver page中的设为常用点击

	public static final int schedule_prior_click = 237;// my日程sending a
														// schedule to
														// Receiver page中的设为重要事件点击

	public static final int newschedule_confirm_click = 238;// my日程sending a
															// schedule to
															// Receiver
															// page中的确定按钮被点击

	public static final int schedule_edit_click = 239;// my日程sending a
														// schedule to
														// Receiver
														// page中的去新建完全日程页面进行编辑按钮被点击

	public static final int schedule_chatbutton_click = 240;// 日程详情直接点击聊天

	/**
	 * 240 to 244 close the 200 block; the next free value after them is 245.
	 */
	public static final int schedule_callbutton_click = 241;// 日程详情直接点击通话

	public static final int schedule_ubanbutton_click = 242;// 日程详情直接点击到日程

	public static final int uban_blank_try_click = 243;// my催办页面无任务点击试一试

	public static final int uban_blank_howsenduban_click = 244;// my催办页面无任务点击如何向对方发起我

	// 通讯录点击
	public static final int addresslist_namecard_click = 308;// 点击个人的我的名片按钮
	/**
	 * Contact events use 301 to 348, split between this section and the later contact-list
	 * section.
	 */
	public static final int homepage_search_click = 302;
	public static final int company_click = 303;// 点击公司
	public static final int contacts_click = 301;// 点击标签的人
	public static final int department_click = 304;// 点击部门
	public static final int grouplist_click = 305;// 点击群组
	public static final int mobilephone_click = 306;// 点击手机联系人
	public static final int publicservice_click = 307;// 点击公众账号

	public static final int list_newgroup_click = 312;// 点击发起群聊页面下的+号
	public static final int group_search_click = 313;// 点击群列表页搜索栏
	public static final int mobilephone_search_click = 314;// 点击手机联系人页面中的搜索的栏目
	public static final int publicservice_search_click = 315;// 点击公众账号首页下的查找的选项
	public static final int mobilephonecall_click = 316;
	public static final int businesscall_click = 317;
	public static final int sendSMS_click = 318;// 点击发短信

	/**
	 * The 400 block is shared by app, file, name-card, preview and vote events up to 437.
	 */
	public static final int servicecall_click = 405;

	public static final int userselfpic_click = 401;// 我的个人信息点击事件
	public static final int setting_click = 402;// 设置点击事件
	public static final int myapp_click = 403;// 应用点击事件
	public static final int ucun_click = 404;// 来电点击

	public static final int newstart_click = 409;// 新启事件
	public static final int pedometer_click = 406;// 计步器事件
	public static final int vote_click = 407;// 投票事件
	public static final int namecard_click = 408;// 名片事件
	public static final int saleassistant_click = 410;// 销售助手点击事件

	/**
	 * 413 to 421 carry no label; their meaning comes only from the constant names.
	 */
	public static final int singledownload_click = 413;
	public static final int singleshare_click = 414;
	public static final int multidownload_click = 415;
	public static final int sharetocolleague_click = 416;
	public static final int sharetoconversation_click = 417;
	public static final int savetomycloud_click = 418;
	public static final int sharefiledownload_click = 419;

	public static final int companysharefilesavetomycloud_click = 420;
	public static final int companysharefiledownload_click = 421;

	public static final int namecard_list_pictureupload=422;//图片上传
	public static final int namecard_list_scan=423;//扫描名片
	public static final int namecard_list_input=424;//手动录入
	public static final int namecard_detail_number_copy=425;//号码复制
	public static final int namecard_detail_nunber_phonecall=426;//号码电话
	public static final int namecard_detail_number_singlecall=427;//单独呼叫
	public static final int namecard_detail_number_sendmessage=428;//发送消息
	public static final int namecard_detail_save=429;//保存到通信录
	public static final int namecard_detail_servecall=430;//企业呼叫
	public static final int namecard_detail_share_message=431;//消息分享
	public static final int namecard_detail_share_chat=432;//聊天会话

	public static final int Filepreview_otherappopen_click=433;//文件预览点击其他应用打开
	public static final int ucloud_Filepreview_sendmail_click=434;//U云文件预览点击邮件发送
	public static final int ucloud_filelist_sendmail_click=435;//U云文件列表点击邮件发送

	public static final int vote_creat_click=436;//创建投票点击
	public static final int vote_creatcompleted_click=437;//创建投票页面点击完成

	//来电管理页面事件编号
	public static final int servicecallselect_contactlist=611;//管理页面下点击选择联系人添加
	/**
	 * 611 to 615 sit after the call-log ids 601 to 610, where 604, 605 and 609 are skipped.
	 */
	public static final int servicecallselect_input=612;//管理页面下点击手动输入添加
	public static final int servicecallselect_phonecontact=613;//管理页面下点击手机联系人添加
	public static final int servicecallselect_namecard=614;//管理页面下点击名片添加
	public static final int servicecall_selectcompany=615;//管理页面下点击+选择公司


	//来电记录
	public static final int calllogfastcallbutton_click=601;//来电记录点击快速呼叫
	public static final int calllogdetailbutton_click=602;//点击来电记录明细页面
	public static final int calllogfastsinglecall_click=603;//点击来电记录点击快速呼叫后的点击开启通话功能
	public static final int calllogdetailconversation_click=606;//点击来电记录明细页面后的点击会话
	public static final int calllogdetailservecall_click=607;//点击来电记录明细页面后的点击企业呼叫
	public static final int calllogdetailsinglecall_click=608;//点击来电记录明细页面后的点击单独呼叫

	public static final int calllogservicecall_click=610;//点击来电记录点击成员列表t添加来电
	/**
	 * This 412 belongs to the 400 block even though it is declared among the call-log ids.
	 */
	public static final int cloudfile_selectcompany=412;


	//来电管理设置页面
	public static final int smssignaturesetting_click=504;//短信签名开启点击
	/**
	 * Settings ids run from 504 to 512; 501 and 502 are declared further down.
	 */
	public static final int ipdialsetting_click=505;//IP拨号点击
	public static final int contactlist_firstletter=506;//通讯录排序按首字母（默认）
	public static final int contactlist_defaultsort=507;//国际化排序
	public static final int contactlist_sectionfirst =508;//分区优先
	public static final int contactlist_employeefirst =509;//员工优先
	public static final int contactlist_update=510;//通讯录更新
	public static final int qrcodeshare_click=511;//二维码
	public static final int guidance_click=512;//点击使用指导


	//邮箱绑定企业
	public static final int emailbindingenterprise_click=516;
	//企信助手
	public static final int callassistant_selectoff=501;//企信助手关闭点击事件
	public static final int callassistant_select=502;//企信助手开启点击事件


	/**
	 * 326 and 327 belong to the 300 contact block though they are declared apart from it.
	 */
	public static final int cancelcommon_click=326;
	public static final int callerID_succeed=327;


	//通讯录联系人
	public static final int addcommoncontacts_click=309;//添加常用联系人
	/**
	 * Together with the 300 to 318 ids above, these fill 319 to 348; 330 is skipped.
	 */
	public static final int companycontacts_search_click=310;//通讯录点击搜索
	public static final int grouplist_chat_list=311;//通讯录开启聊天
	public static final int contactdetails_addfriend_click=331;//点击加入通讯录
	
	public static final int contactdetails_call_click=323;//点击呼叫
	public static final int contactdetails_chat_click=322;//点击创建会话
	public static final int contactdetails_more_addfriend_click=332;//点击更多操作添加好友
	public static final int contactdetails_more_unfriend_click=333;//点击更多中取消好友关系
	public static final int contactdetails_more_click=319;//点击更多
	public static final int contactdetails_myQRcode_click=334;//点击我的二微码
	public static final int contactdetails_newuban_click=324;//点击发起催办
	public static final int contactdetails_vnumber_mobilephonecall_click=328;//点击拨打实名号码
	public static final int contactdetails_vunmber_call_click=329;//点击拨打虚拟号
	
	public static final int contactstab_myfriend_click=335;//点击通讯录标签添加好友
	public static final int myfriend_addfriend_click=337;//添加好友
	public static final int myfriend_newfriend_click=336;//新朋友
	public static final int addfriend_Qrcode_click=343;//添加朋友通过二维码
	public static final int addfriend_addphonecontact_click=344;//添加朋友通过手机联系人
	public static final int addfriend_internetsearch_click=345;//添加朋友通过外网查找
	public static final int addfriend_search_click=342;//添加朋友入口搜索联系人
	public static final int savetophone_click=321;//点击保存到手机
	public static final int sendcard_click=320;//点击发送名片
	public static final int addphonecontact_add_click=347;//点击手机联系人添加
	public static final int addphonecontact_matchphone_click=346;//点击手机联系人匹配手机联系人
	public static final int addphonecontact_search_click=348;//点击手机联系人搜索联系人
	public static final int newfriend_accept_click=340;//点击新朋友确认添加
	public static final int newfriend_addfriend_click=339;//新的朋友点击添加好友
	public static final int newfriend_addphonecontact_click=338;//新的朋友添加手机通讯录好友
	public static final int newfriend_delete_click=341;//拒绝好友,删除新的朋友
	
	
	/**
	 * 325 is declared last but lies inside the 319 to 348 contact range.
	 */
	public static final int setcommon_click =325 ;//点击设置常用联系人

}

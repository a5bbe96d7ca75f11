/*
 * Helpers for the mail module that do four jobs: look up a domain's incoming and outgoing server
 * settings in an XML resource, map folder names and provider domains to type codes, icons and
 * labels, classify send failures by exception message, and build reply quotes. Quoting runs
 * through buildPlainQuote or buildHtmlQuote, which use formatSentDate, fillPersonalNames and
 * formatAddresses to render the header. The HTML path first splits the original text with
 * parseHtmlBody into a BodyInfo whose offsets mark the quoted content. Many methods read resources
 * through BaseApplication.getInstance(), so the application singleton must exist before they run.
 */
package com.belrebex.mail.provider2;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.widget.TextView;

import com.belnevio.freeza.BaseApplication;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.activity.detail.MailWriteActivity.QuoteStyle;
import com.belrebex.mail.compose.BodyInfo;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.share.MailEncoder;
import com.belrebex.mail.util.HtmlConverter;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.uban.R;

import java.io.Serializable;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

public class MailUtils {
    public static final int PROVIDER_QQ = 1;
    public static final int PROVIDER_163 = 3;
    public static final int PROVIDER_126 = 4;
    public static final int PROVIDER_OUTLOOK = 5;
    public static final int PROVIDER_139 = 6;

    /**
     * Folder type codes returned by getFolderType and turned into icons by getFolderIconResId; -1
     * there means the name was not recognised.
     */
    public static final int FOLDER_INBOX = 1;
    public static final int FOLDER_SENT = 2;
    public static final int FOLDER_DELETED = 3;
    public static final int FOLDER_JUNK = 4;
    public static final int FOLDER_DRAFTS = 5;
    public static final int FOLDER_OUTBOX = 6;
    public static final int FOLDER_FLAGGED = 7;

    /**
     * 认证出错（包括鉴权失败等）
     */
    public static final int ERROR_AUTH = 1;
    /**
     * 网络出错
     */
    public static final int ERROR_NET = 2;
    /**
     * IO出错
     */
    public static final int ERROR_IO = 3;

    /**
     * Returned by getSendErrorType for the "login is not safe" SELECT response; getSendErrorFlag
     * has no case for it and yields null.
     */
    public static final int ERROR_INSECURE_LOGIN = 4;

    /**
     * Pulls through R.xml.providers: a provider element whose domain equals the argument ignoring
     * case creates a ProviderSettings, the incoming and outgoing elements after it fill URIs and
     * username templates, and the next provider end tag returns it. Returns null when nothing
     * matches or when anything throws, including a bad URI or a null domain, because every
     * exception is logged and swallowed.
     */
    public static ProviderSettings findProvider(Context context, String domain) {
        try {
            Resources resources = context.getResources();
            XmlResourceParser xml = resources.getXml(R.xml.providers);
            ProviderSettings unit = null;

            // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
            while (true) {
                int next = xml.next();
                if (next == 1) {
                    break;
                }

                // A provider with another domain leaves unit null, so that provider's incoming and
                // outgoing children are skipped by the unit != null checks below.
                if (next == 2 && "provider".equals(xml.getName())) {
                    if (domain.equalsIgnoreCase(getXmlAttribute(context, xml, "domain"))) {
                        unit = new ProviderSettings();
                        unit.id = getXmlAttribute(context, xml, "id");
                        unit.label = getXmlAttribute(context, xml, "label");
                        unit.domain = getXmlAttribute(context, xml, "domain");
                    }
                } else if (next == 2 && "incoming".equals(xml.getName()) && unit != null) {
                    unit.incomingUri = new URI(getXmlAttribute(context, xml, "uri"));
                    unit.incomingUsernameTemplate = getXmlAttribute(context, xml, "username");
                } else if (next == 2 && "outgoing".equals(xml.getName()) && unit != null) {
                    unit.outgoingUri = new URI(getXmlAttribute(context, xml, "uri"));
                    unit.outgoingUsernameTemplate = getXmlAttribute(context, xml, "username");
                } else if (next == 3 && "provider".equals(xml.getName()) && unit != null) {
                    return unit;
                }
            }
        } catch (Exception e) {
            com.lidroid.xutils.util.LogUtils.e("Error while trying to load provider settings." + e);
        }
        return null;
    }

    /**
     * A value written as a resource reference yields its resource id, which is resolved through
     * the context; otherwise the raw text is returned, or null if the attribute is absent.
     */
    public static String getXmlAttribute(Context context, XmlResourceParser xml, String name) {
        int resId = xml.getAttributeResourceValue(null, name, 0);
        return (resId == 0) ? xml.getAttributeValue(null, name) : context.getString(resId);
    }

    public static String[] splitEmailAddress(String email) {
        String[] result = new String[2];
        String[] tokens = email.split("@");
        result[0] = (tokens.length > 0) ? tokens[0] : "";
        result[1] = (tokens.length > 1) ? tokens[1] : "";
        return result;
    }

    /**
     * Server settings for one domain, filled only by findProvider; the fixed serialVersionUID
     * keeps its serialized form stable.
     */
    public static class ProviderSettings implements Serializable {
        private static final long serialVersionUID = 8511656164616538989L;
        public String id;
        public String label;
        public String domain;
        public String incomingUsernameTemplate;
        public String outgoingUsernameTemplate;
        public URI incomingUri;
        public URI outgoingUri;
        public String extraSetting;

        public String resolveIncomingUsername(String email) {
            String user = MailEncoder.urlEncode(splitEmailAddress(email)[0]);
            return incomingUsernameTemplate.replaceAll("\\$email", email)
                    .replaceAll("\\$user", user)
                    .replaceAll("\\$domain", this.domain);
        }

        /**
         * Same expansion as resolveIncomingUsername, applied to the outgoing template.
         */
        public String resolveOutgoingUsername(String email) {
            String user = MailEncoder.urlEncode(splitEmailAddress(email)[0]);
            return outgoingUsernameTemplate.replaceAll("\\$email", email)
                    .replaceAll("\\$user", user)
                    .replaceAll("\\$domain", this.domain);
        }
    }

    /**
     * Checks the account's special folders in the order spam, archive, sent, trash, drafts,
     * outbox, inbox, and the first hit wins. Only the inbox test ignores case. The first five wrap
     * the real name in a format string. Outbox and inbox get fixed labels. Any other name comes
     * back unchanged.
     */
    public static String getLocalizedFolderName(Account account, String folderName) {
        Resources resources = BaseApplication.getInstance().getResources();

        String folder = "";
        if (folderName.equals(account.getSpamFolderName())) {
            folder = String.format(resources.getString(R.string.special_mailbox_name_spam_fmt), folderName);
        } else if (folderName.equals(account.getArchiveFolderName())) {
            folder = String.format(resources.getString(R.string.special_mailbox_name_archive_fmt), folderName);
        } else if (folderName.equals(account.getSentFolderName())) {
            folder = String.format(resources.getString(R.string.special_mailbox_name_sent_fmt), folderName);
        } else if (folderName.equals(account.getTrashFolderName())) {
            folder = String.format(resources.getString(R.string.special_mailbox_name_trash_fmt), folderName);
        } else if (folderName.equals(account.getDraftsFolderName())) {
            folder = String.format(resources.getString(R.string.special_mailbox_name_drafts_fmt), folderName);
        } else if (folderName.equals(account.getOutboxFolderName())) {
            folder = resources.getString(R.string.special_mailbox_name_outbox);
        } else if (folderName.equalsIgnoreCase(account.getInboxFolderName())) {
            folder = resources.getString(R.string.special_mailbox_name_inbox);
        } else {
            folder = folderName;
        }


        return folder;
    }

    /**
     * 邮箱类别
     */
    public static int getMailProviderType(String domain) {
        // -1 stays when no branch matches, which getMailProviderIcon turns into the default icon.
        int type = -1;

        Resources resources = BaseApplication.getInstance().getResources();
        // Each branch accepts either the exact domain from a string resource or any domain
        // containing a fixed substring, tested in order. A subdomain such as "vip.163.com"
        // therefore gives PROVIDER_163. A null domain throws.
        if (resources.getString(R.string.mail_outlook).equals(domain) || domain.contains("live.com")) {
            type = PROVIDER_OUTLOOK;
        } else if (resources.getString(R.string.mail_qq).equals(domain) || domain.contains("qq.com")) {
            type = PROVIDER_QQ;
        } else if (resources.getString(R.string.mail_163).equals(domain) || domain.contains("163.com")) {
            type = PROVIDER_163;
        } else if (resources.getString(R.string.mail_126).equals(domain) || domain.contains("126.com")) {
            type = PROVIDER_126;
        } else if (resources.getString(R.string.mail_139).equals(domain) || domain.contains("139.com")) {
            type = PROVIDER_139;
        }

        return type;
    }

    /**
     * 邮箱类别图标
     */
    public static int getMailProviderIcon(String domain) {
        // Unknown types, including -1, fall to the default login icon.
        int mIconResId;
        int type = getMailProviderType(domain);
        switch (type) {
            case PROVIDER_OUTLOOK:
                mIconResId = R.drawable.mail_ic_set_outlook;
                break;
            case PROVIDER_QQ:
                mIconResId = R.drawable.mail_ic_login_qq;
                break;
            case PROVIDER_163:
                mIconResId = R.drawable.mail_ic_login_wangyi;
                break;
            case PROVIDER_126:
                mIconResId = R.drawable.mail_ic_login_wangyis;
                break;
            case PROVIDER_139:
                mIconResId = R.drawable.mail_ic_set_cmcc;
                break;
            default:
                mIconResId = R.drawable.mail_ic_login_default;
        }

        return mIconResId;
    }

    /**
     * 邮箱默认名称
     */
    public static void setFolderText(TextView name, String folderName) {

        // Lowercasing first makes every comparison below case-insensitive; "Outbox".toLowerCase()
        // is simply "outbox".
        folderName = folderName.toLowerCase();
        if (folderName.equals("inbox")) {
            name.setText(R.string.mail_inbox);
        } else if (folderName.equals("sent messages")
                || folderName.equals("sent")) {
            name.setText(R.string.mail_send_msg);
        } else if (folderName.equals("deleted")
                || folderName.equals("deleted messages")) {
            name.setText(R.string.mail_deleted);
        } else if (folderName.equals("junk")) {
            name.setText(R.string.mail_junk);
        } else if (folderName.equals("drafts")) {
            name.setText(R.string.mail_drafts);
        } else if (folderName.equals("Outbox".toLowerCase())) {
            name.setText(R.string.mail_wait_send);
        } else {
            // Other names have the orther_folder string and the "inbox/" prefix removed and are
            // shown lowercased, so "INBOX/Work" displays as "work" unless that resource string
            // also occurs in it.
            String replace = folderName.replace(BaseApplication.getInstance().getString(R.string.orther_folder), "");
            String replace2 = replace.replace("inbox/", "");
            name.setText(replace2);
        }

    }

    /**
     * Accepts both English server names and the app's own labels (the ones setFolderText displays)
     * and returns a FOLDER_* code. The flagged box is recognised only by its labels. Anything else
     * gives -1.
     */
    public static int getFolderType(String folderName) {
        int folderType = -1;

        Resources resources = BaseApplication.getInstance().getResources();

        folderName = folderName.toLowerCase();
        if (folderName.equals("inbox") || folderName.equals(resources.getString(R.string.mail_inbox))) {
            folderType = FOLDER_INBOX;
        } else if (folderName.equals("sent messages")
                || folderName.equals("sent") || folderName.equals(resources.getString(R.string.mail_send_msg))) {
            folderType = FOLDER_SENT;
        } else if (folderName.equals("deleted")
                || folderName.equals("deleted messages") || folderName.equals(resources.getString(R.string.mail_deleted))) {
            folderType = FOLDER_DELETED;
        } else if (folderName.equals("junk") || folderName.equals(resources.getString(R.string.mail_junk))) {
            folderType = FOLDER_JUNK;
        } else if (folderName.equals("drafts") || folderName.equals(resources.getString(R.string.mail_drafts))) {
            folderType = FOLDER_DRAFTS;
        } else if (folderName.equals("Outbox".toLowerCase()) || folderName.equals(resources.getString(R.string.mail_wait_send))) {
            folderType = FOLDER_OUTBOX;
        } else if (folderName.equals(resources.getString(R.string.mail_flag_box)) || folderName.equals(resources.getString(R.string.mail_all_flag))) {
            folderType = FOLDER_FLAGGED;
        }

        return folderType;
    }

    public static int getFolderIconResId(String folderName) {
        // Generic folder icon kept for -1 and any type not listed below.
        int mIconResId = R.string.icon_font_wenjian;

        int type = MailUtils.getFolderType(folderName);
        if (type == MailUtils.FOLDER_INBOX) {
            mIconResId = R.string.icon_font_fayoujian;
        } else if (type == MailUtils.FOLDER_SENT) {
            mIconResId = R.string.icon_font_wofachude;
        } else if (type == MailUtils.FOLDER_DRAFTS) {
            mIconResId = R.string.icon_font_caogaoxiang;
        } else if (type == MailUtils.FOLDER_JUNK) {
            mIconResId = R.string.icon_font_lajiyoujian;
        } else if (type == MailUtils.FOLDER_DELETED) {
            mIconResId = R.string.icon_font_yishanchu;
        } else if (type == MailUtils.FOLDER_OUTBOX) {
            mIconResId = R.string.icon_font_daifasong;
        } else if (type == MailUtils.FOLDER_FLAGGED) {
            mIconResId = R.string.icon_font_xingbiao;
        }

        return mIconResId;
    }

    /**
     * Replaces drafts, trash, archive, spam, deleted and sent names with localized defaults; inbox
     * and outbox names are left as they are.
     */
    public static void setDefaultFolderNames(Account account) {

        Resources resources = BaseApplication.getInstance().getResources();

        String mDraftsFolderName = resources.getString(R.string.special_mailbox_name_drafts);
        String mTrashFolderName = resources.getString(R.string.special_mailbox_name_trash);
        String mArchiveFolderName = resources.getString(R.string.special_mailbox_name_archive);
        String mSpamFolderName = resources.getString(R.string.special_mailbox_name_spam);
        String mDeletedFolderName = resources.getString(R.string.special_mailbox_name_deleted);
        String mSentFolderName = resources.getString(R.string.special_mailbox_name_sent);

        account.setDraftsFolderName(mDraftsFolderName);
        account.setTrashFolderName(mTrashFolderName);
        account.setArchiveFolderName(mArchiveFolderName);
        account.setSpamFolderName(mSpamFolderName);
        account.setDeletedFolderName(mDeletedFolderName);
        account.setSentFolderName(mSentFolderName);
    }

    /**
     * 邮件发送出错
     */
    public static int getSendErrorType(Throwable e) {
        // Classifies by substrings of the top-level message only (causes are not examined). The
        // tests run in the order network, authentication, IO, POP or connect network, insecure
        // login, and the first hit wins. For example, "IO Error" alone gives ERROR_IO. A null or
        // empty message, or no match, gives -1.
        int errorType = -1;

        String errorMsg = e.getMessage();
        if (TextUtils.isEmpty(errorMsg)) {
            return errorType;
        }


        if (errorMsg.contains("Unable to open connection to SMTP server")
                || errorMsg.contains("Cannot connect to host")
                || errorMsg.contains("Unable to get IMAP prefix")) {
            errorType = ERROR_NET;
        } else if (errorMsg.contains("Command: *sensitive*; response: #2# [NO")
                || errorMsg.contains("AUTH PLAIN failed")
                || errorMsg.contains("AuthenticationFailedException")) {
            errorType = ERROR_AUTH;
        } else if (errorMsg.contains("IO Error")) {
            errorType = ERROR_IO;
        } else if (errorMsg.contains("Unable to open connection to POP server")
                || errorMsg.contains("Unable to connect")) {
            errorType = ERROR_NET;
        } else if (errorMsg.contains("NO, SELECT The login is not safe! Please update your mail client")) {
            errorType = ERROR_INSECURE_LOGIN;
        }

        return errorType;
    }

    /**
     * Only authentication and network errors map to a flag; IO, insecure-login and unknown errors
     * give null, which callers must handle.
     */
    public static Flag getSendErrorFlag(Throwable e) {
        Flag flag = null;
        int errorType = getSendErrorType(e);

        switch (errorType) {
            case ERROR_AUTH:
                flag = Flag.X_SEND_FAILED_FOR_AUTH_ERROR;
                break;

            case ERROR_NET:
                flag = Flag.X_SEND_FAILED_FOR_NET_ERROR;
                break;
        }

        return flag;
    }

    /**
     * Uses only the first From address, preferring its personal name and falling back to the bare
     * address; an empty From array gives "".
     */
    public static String getSenderName(MailMessage message) {
        String sender = "";
        if (message.getFrom().length > 0) {
            sender = message.getFrom()[0].getPersonal();
            if (TextUtils.isEmpty(sender)) {
                sender = message.getFrom()[0].getAddress();
            }
        }

        return sender;
    }

    /**
     * Joins TO, then CC, then BCC with "," and no space, using each personal name or else the
     * address. TO [Ann <a@x>] plus CC [b@y] gives "Ann,b@y". If a lookup throws, addresses already
     * collected are still used.
     */
    public static String getRecipientNames(MailMessage message) {
        String recipient = "";

        List<Address> addresses = new ArrayList<Address>();
        try {
            addresses.addAll(Arrays.asList(message.getRecipients(Message.RecipientType.TO)));
            addresses.addAll(Arrays.asList(message.getRecipients(Message.RecipientType.CC)));
            addresses.addAll(Arrays.asList(message.getRecipients(Message.RecipientType.BCC)));
        } catch (MessagingException e) {
            e.printStackTrace();
        }
        int addrsize = addresses.size();
        if (addrsize > 0) {
            for (int i = 0; i < addrsize; i++) {
                String name = addresses.get(i).getPersonal();
                if (!TextUtils.isEmpty(name)) {
                    recipient = recipient + name;
                    if (addrsize - 1 > i) {
                        recipient = recipient + ",";
                    }
                } else {
                    String mail = addresses.get(i).getAddress();
                    recipient = recipient + mail;
                    if (addrsize - 1 > i) {
                        recipient = recipient + ",";
                    }
                }

            }
        }

        return recipient;
    }

    /**
     * Same TO, CC, BCC collection as getRecipientNames without formatting; a MessagingException
     * leaves the list partly filled.
     */
    public static List<Address> getAllRecipients(MailMessage message) {
        List<Address> addresses = new ArrayList<Address>();
        try {
            addresses.addAll(Arrays.asList(message.getRecipients(Message.RecipientType.TO)));
            addresses.addAll(Arrays.asList(message.getRecipients(Message.RecipientType.CC)));
            addresses.addAll(Arrays.asList(message.getRecipients(Message.RecipientType.BCC)));
        } catch (MessagingException e) {
            e.printStackTrace();
        }

        return addresses;
    }

    /**
     * Sorts the caller's list in place, newest internal date first, and returns that same list.
     */
    public static List<MailMessage> sortByDateDesc(List<MailMessage> messages) {
        Collections.sort(messages, new MessageDateComparator());
        return messages;
    }

    /**
     * Renders the sent date in a fixed year-month-day hour:minute pattern in the default time
     * zone. Any failure, including a null date, gives "", which the quote builders take as "omit
     * the date line".
     */
    private static String formatSentDate(Context mContext, Message message) {
        String dateTime = "";
        Date sentDate;
        try {
            sentDate = message.getSentDate();
            dateTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(sentDate);
        } catch (Exception e1) {
            dateTime = "";
        }

        return dateTime;
    }

    /**
     * For HEADER or PREFIX styles, puts a plain header block before the original text. The block
     * holds a separator, From, date, To, Cc and Subject lines, each ending in CRLF and left out
     * when empty, then a blank line. Other styles return the text unchanged, with null turned into
     * "". fillPersonalNames may query accounts and contacts for each header address.
     */
    public static String buildPlainQuote(Context mContext, Message originalMessage, String originalText,
                                         QuoteStyle quoteMode) throws MessagingException {

        if (originalText == null) {
            originalText = "";
        }
        String sentDate = formatSentDate(mContext, originalMessage);

        if (quoteMode == QuoteStyle.HEADER || quoteMode == QuoteStyle.PREFIX) {
            StringBuilder sb = new StringBuilder(originalText.length() + 512);

            sb.append("\r\n");
            sb.append(mContext.getString(R.string.message_compose_quote_header_separator)).append("\r\n");

            // From is written only when its addresses render to a non-empty string.
            if (originalMessage.getFrom() != null && Address.toString(originalMessage.getFrom()).length() != 0) {
                String from = formatAddresses(fillPersonalNames(originalMessage.getFrom()));
                sb.append(mContext.getString(R.string.message_compose_quote_header_from)).append(" ").append(from).append("\r\n");
            }
            if (sentDate.length() != 0) {
                sb.append(mContext.getString(R.string.message_compose_quote_header_send_date)).append(" ")
                        .append(sentDate)
                        .append("\r\n");
            }
            if (originalMessage.getRecipients(Message.RecipientType.TO) != null && originalMessage.getRecipients(Message.RecipientType.TO).length != 0) {
                String to = formatAddresses(fillPersonalNames(originalMessage.getRecipients(Message.RecipientType.TO)));
                sb.append(mContext.getString(R.string.message_compose_quote_header_to)).append(" ").append(to).append("\r\n");
            }
            if (originalMessage.getRecipients(Message.RecipientType.CC) != null && originalMessage.getRecipients(Message.RecipientType.CC).length != 0) {
                String cc = formatAddresses(fillPersonalNames(originalMessage.getRecipients(Message.RecipientType.CC)));
                sb.append(mContext.getString(R.string.message_compose_quote_header_cc)).append(" ").append(cc).append("\r\n");
            }
            if (originalMessage.getSubject() != null) {
                sb.append(mContext.getString(R.string.message_compose_quote_header_subject)).append(" ")
                        .append(originalMessage.getSubject()).append("\r\n");
            }
            sb.append("\r\n");
            sb.append(originalText);
            originalText = sb.toString();
        }

        return originalText;

    }

    /**
     * HTML counterpart of buildPlainQuote: the original text is split by parseHtmlBody and the
     * header is stored separately through setQuoteHeader instead of being inserted into the body.
     * Names and subject are HTML-escaped. The date is not escaped because it comes from the fixed
     * pattern. Other styles return the BodyInfo with no header.
     */
    public static BodyInfo buildHtmlQuote(Context mContext, Message originalMessage, String originalText,
                                                 QuoteStyle quoteMode) throws MessagingException {
        BodyInfo bodyBuilder = parseHtmlBody(originalText);
        String sentDate = formatSentDate(mContext, originalMessage);

        if (quoteMode == QuoteStyle.HEADER || quoteMode == QuoteStyle.PREFIX) {
            // Insert a quote header before the quoted text.
            StringBuilder header = new StringBuilder();

            header.append("<div style='border:2px;-moz-border-radius:5px;-webkit-border-radius:5px;border-radius:5px;background:#f0f0f0;font-size:10.0pt;font-family:\"Tahoma\",\"sans-serif\";padding:10px;line-height: 18px;'>\n");

            if (originalMessage.getFrom() != null && Address.toString(originalMessage.getFrom()).length() != 0) {
                String from = formatAddresses(fillPersonalNames(originalMessage.getFrom()));
                header.append("<b>")
                        .append(mContext.getString(R.string.message_compose_quote_header_from))
                        .append("</b> ")
                        .append(HtmlConverter.escapeHtml(from)).append("<br>\r\n");
            }
            if (sentDate.length() != 0) {
                header.append("<b>")
                        .append(mContext.getString(R.string.message_compose_quote_header_send_date))
                        .append("</b> ")
                        .append(sentDate)
                        .append("<br>\r\n");
            }
            if (originalMessage.getRecipients(Message.RecipientType.TO) != null && originalMessage.getRecipients(Message.RecipientType.TO).length != 0) {
                String to = formatAddresses(fillPersonalNames(originalMessage.getRecipients(Message.RecipientType.TO)));
                header.append("<b>").append(mContext.getString(R.string.message_compose_quote_header_to)).append("</b> ")
                        .append(HtmlConverter.escapeHtml(to)).append("<br>\r\n");
            }
            if (originalMessage.getRecipients(Message.RecipientType.CC) != null && originalMessage.getRecipients(Message.RecipientType.CC).length != 0) {
                String cc = formatAddresses(fillPersonalNames(originalMessage.getRecipients(Message.RecipientType.CC)));
                header.append("<b>").append(mContext.getString(R.string.message_compose_quote_header_cc))
                        .append("</b> ")
                        .append(HtmlConverter.escapeHtml(cc))
                        .append("<br>\r\n");
            }

            if (originalMessage.getSubject() != null) {
                header.append("<b>")
                        .append(mContext.getString(R.string.message_compose_quote_header_subject))
                        .append("</b> ")
                        .append(HtmlConverter.escapeHtml(originalMessage.getSubject()))
                        .append("<br>\r\n");
            }
            // Closes the styled block and adds a line break so the quoted content starts on its
            // own line.
            header.append("</div>\r\n");
            header.append("<br>\r\n");

            bodyBuilder.setQuoteHeader(header.toString());

        }
        return bodyBuilder;
    }

    /**
     * 把地址数组格式化为 "名称 <地址>" 的列表，以全角逗号分隔
     */
    public static String formatAddresses(Address[] addresses) {
        // An address with no personal name still gets a leading space, so [Ann <a@x>, b@y] renders
        // as "Ann <a@x>， <b@y>"; null entries are skipped.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < addresses.length; i++) {
            Address address = addresses[i];
            if (address != null) {
                String personal = address.getPersonal();
                String email = address.getAddress();
                if (personal != null) {
                    builder.append(personal);
                }
                builder.append(" <");
                if (email != null) {
                    builder.append(email);
                }
                builder.append(">");
                if (i != addresses.length - 1) {
                    builder.append("\uff0c");
                }
            }
        }
        return builder.toString();
    }

    /**
     * 为地址补全显示名称：去掉引号，名称为空或为邮箱时用本人、联系人名或邮箱前缀代替
     */
    public static Address[] fillPersonalNames(Address[] addresses) {
        if (addresses != null && addresses.length != 0) {
            for (int i = 0; i < addresses.length; i++) {
                Address address = addresses[i];
                if (address != null) {
                    String email = address.getAddress();
                    String personal = address.getPersonal();
                    if (!StringUtils.isEmpty(personal)) {
                        if (personal.startsWith("\"")) {
                            personal = personal.substring(1);
                        }
                        if (personal.endsWith("\"")) {
                            personal = personal.substring(0, personal.length() - 1);
                        }
                        String localPart;
                        if (!StringUtils.isEmpty(email)
                                && (localPart = email.contains("@") ? email.substring(0, email.lastIndexOf("@")) : email) != null
                                && localPart.equals(personal)) {
                            personal = null;
                        } else {
                            address.setPersonal(personal);
                            addresses[i] = address;
                        }
                    }
                    if (StringUtils.isEmpty(personal) || personal.contains("@")) {
                        String name;
                        if (MailManager.getInstance().getAccount(email) != null) {
                            name = AccountManager.getInstance().getName();
                        } else {
                            UserVo user = DatabaseManager.getInstance().getContactManager()
                                    .getUserByMail(email);
                            name = user != null ? user.name
                                    : !StringUtils.isEmpty(email) && email.contains("@") ? email.substring(0, email.lastIndexOf("@")) : email;
                        }
                        address.setPersonal(name);
                        addresses[i] = address;
                    }
                }
            }
        }
        return addresses;
    }

    /**
     * Parses html and creates html for inserting quoted text in reply.
     *
     * @param bodyText the html or text body to quote
     * @return a {@link com.belrebex.mail.compose.BodyInfo}
     */
    public static BodyInfo parseHtmlBody(final String bodyText) {
        // Returns an empty BodyInfo for null or "" text. Otherwise it stores a body buffer with
        // start and end offsets. Detection prefers a body opening, then an html opening, then a
        // head, and plain text is wrapped. Each pattern uses matches(), so it must match the whole
        // text, and group 1 gives the offset.
        BodyInfo bodyBuilder = new BodyInfo();
        /**
         * The following regular expressions find the top-level HTML elements: html, body, and head. This
         * was necessary because you can't simply append text to the html/body sections, since all the text you
         * want to insert may not be included in those sections if they aren't the outer-most HTML
         * elements. HTML comments should typically be ignored when attempting to find these HTML
         * elements.
         */

        // HEAD (header) HTML section
        if (bodyText != null && !bodyText.equals("")) {
            final Matcher headMatcher = MailWriteActivity.HTML_HEAD_PATTERN.matcher(bodyText);
            final boolean hasHead = headMatcher.matches();

            // HTML section
            final Matcher htmlMatcher = MailWriteActivity.HTML_OPEN_PATTERN.matcher(bodyText);
            final boolean hasHtml = htmlMatcher.matches();

            // BODY section
            final Matcher bodyMatcher = MailWriteActivity.BODY_OPEN_PATTERN.matcher(bodyText);
            final boolean hasBody = bodyMatcher.matches();
            if (hasBody) {
                // Grab the body section
                bodyBuilder.setBody(new StringBuilder(bodyText));
                bodyBuilder.setBodyStart(bodyMatcher.end(1));
            } else if (hasHtml) {
                // Found html section, but no body
                bodyBuilder.setBody(new StringBuilder(bodyText));
                bodyBuilder.setBodyStart(htmlMatcher.end(1));
            } else if (hasHead) {
                StringBuilder sb = new StringBuilder(bodyText);
                // A meta head is inserted at the end of the head pattern's group 1, and bodyStart
                // is moved past the inserted text so it still points at the same place.
                sb.insert(headMatcher.end(1), "<head><meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\"></head>");
                bodyBuilder.setBody(sb);
                bodyBuilder.setBodyStart(headMatcher.end(1) + "<head><meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\"></head>".length());
            } else {
                // Text with no recognised structure is wrapped in a doctype, an html tag and a
                // meta head, with "</html>" appended; bodyStart is the combined length of the
                // prefix, so it lands where the original text begins.
                StringBuilder sb = new StringBuilder(bodyText);
                sb.insert(0, "<head><meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\"></head>");
                sb.insert(0, "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\r\n<html>");
                sb.append("</html>");
                bodyBuilder.setBody(sb);
                bodyBuilder.setBodyStart(("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">" +
                        "\r\n<html>").length() + "<head><meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\"></head>".length());
            }

            // Run on the possibly rewritten buffer so offsets match it. End prefers the end-body
            // group start, then the body-start marker group start, then the whole buffer length,
            // which in the wrapped case includes the appended "</html>".
            final Matcher bodyMarkerMatcher = MailWriteActivity.BODY_START_PATTERN.matcher(bodyBuilder.getBody());
            boolean hasMarker = bodyMarkerMatcher.matches();
            final Matcher endBodyMatcher = MailWriteActivity.BODY_END_PATTERN.matcher(bodyBuilder.getBody());
            final boolean hasEndBody = endBodyMatcher.matches();
            if (hasEndBody) {
                bodyBuilder.setBodyEnd(endBodyMatcher.start(1));
            } else if (hasMarker) {
                bodyBuilder.setBodyEnd(bodyMarkerMatcher.start(1));
            } else {
                bodyBuilder.setBodyEnd(bodyBuilder.getBody().length());
            }
        }
        return bodyBuilder;
    }


    /**
     * 把收件人集合转成字符串显示，方便显示
     */
    public static String joinAddresses(List<Address> list) {
        // Each display name is followed by a space, so a non-empty result ends with one; a null or
        // empty list gives "".
        StringBuilder builder = new StringBuilder("");
        if (list != null && list.size() > 0) {
            for (Address addr : list) {
                builder.append(getDisplayName(addr)).append(" ");
            }
        }
        return builder.toString();
    }

    /**
     * Null gives ""; an empty personal name falls back to the address, which may itself be null.
     */
    public static String getDisplayName(Address addr) {
        if (addr == null) {
            return "";
        } else if (TextUtils.isEmpty(addr.getPersonal())) {
            return addr.getAddress();
        }
        return addr.getPersonal();

    }

    /**
     * 获取邮件的收件人集合
     */
    public static List<Address> getRecipientList(Message message) {
        // Same collection as getAllRecipients, but any Exception is caught. A null recipient array
        // makes Arrays.asList throw NullPointerException, and the addresses gathered so far are
        // returned instead of the error spreading.
        List<Address> list = new ArrayList<Address>();
        try {
            list.addAll(Arrays.asList(message.getRecipients(Message.RecipientType.TO)));
            list.addAll(Arrays.asList(message.getRecipients(Message.RecipientType.CC)));
            list.addAll(Arrays.asList(message.getRecipients(Message.RecipientType.BCC)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 从一个地址数组中，除去另一个地址数组中的地址
     */
    public static Address[] excludeAddresses(Address[] from, Address[] excludes) {
        // Compares address strings exactly and case-sensitively, keeping order. From [a@x, b@x,
        // A@x] excluding [a@x] gives [b@x, A@x]. Duplicates not excluded stay, and a null address
        // string throws.
        List<Address> clean = new ArrayList<Address>();
        for (int i = 0; i < from.length; i++) {
            boolean bfound = false;
            for (int j = 0; j < excludes.length; j++) {
                if (from[i].getAddress().equals(excludes[j].getAddress())) {
                    bfound = true;
                }
            }
            if (!bfound) {
                clean.add(from[i]);
            }
        }

        Address[] clean_addrs = new Address[clean.size()];
        for (int i = 0; i < clean.size(); i++) {
            clean_addrs[i] = clean.get(i);
        }

        return clean_addrs;
    }

    /**
     * 把地址数组放入另一个地址集合
     */
    public static Set addAddressesToSet(Set set, Address[] addresses) {
        // Raw Set: a null set is replaced by a new HashSet, otherwise the caller's set is changed.
        // Address strings are added, null entries are skipped and repeats collapse.
        if (set == null) {
            set = new HashSet<String>();
        }

        if (addresses != null) {
            for (Address addr : addresses) {
                if (addr != null) {
                    set.add(addr.getAddress());
                }
            }
        }

        return set;
    }

    /** A downloaded attachment is opened only while its download screen is still showing. */
    public static boolean shouldOpenFile(android.app.Activity activity) {
        // isFinishing becomes true once the activity is being finished, so a download completing
        // after the user leaves is not opened.
        return !activity.isFinishing();
    }
}

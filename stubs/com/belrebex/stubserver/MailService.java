// Stand-in server side of PublicEmail, PublicEmailBackSrv (mail settings by key) and EmailShare (shared mails and files).
package com.belrebex.stubserver;

import static com.belrebex.stubserver.StubServer.map;
import static com.belrebex.stubserver.StubServer.ok;

import com.belnevio.freeza.util.Md5Util;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.email.LinkContent;
import com.belrebex.email.MailContent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

class MailService {

	final StubServer server;
	/** settings set by the back office for everyone, and by each user for himself */
	final Map<String, String> publicValues = new TreeMap<String, String>();
	final Map<String, Map<String, String>> userValues = new HashMap<String, Map<String, String>>();
	final Map<String, MailContent> sharedMails = new HashMap<String, MailContent>();
	final Set<String> sharedFiles = new HashSet<String>();

	MailService(final StubServer server) {
		this.server = server;

		server.on("PublicEmail", "getValue", (c, a) -> {
			// the user's own value first, else the public one; whether it is the user's
			Map<String, String> mine = mine(server.login.self(c).userId);
			if (mine.containsKey(a.str(0))) {
				return ok(mine.get(a.str(0)), true);
			}
			if (!publicValues.containsKey(a.str(0))) {
				throw new StubServer.Failure(404, "no value " + a.str(0));
			}
			return ok(publicValues.get(a.str(0)), false);
		});
		server.on("PublicEmail", "setValue", (c, a) -> {
			mine(server.login.self(c).userId).put(a.str(0), a.str(1));
			return ok();
		});

		server.on("PublicEmailBackSrv", "setValue", (c, a) -> {
			// key, value, operator, whether it goes to the operator alone
			(a.bool(3) ? mine(a.str(2)) : publicValues).put(a.str(0), a.str(1));
			return ok();
		});
		server.on("PublicEmailBackSrv", "delValue", (c, a) -> {
			publicValues.remove(a.str(0));
			mine(a.str(1)).remove(a.str(0));
			return ok();
		});
		server.on("PublicEmailBackSrv", "getAllValue", (c, a) -> {
			Map<String, String> all = new TreeMap<String, String>(publicValues);
			all.putAll(mine(a.str(0)));
			return ok(map(PackBuffer.TYPE_STRING, PackBuffer.TYPE_STRING, all));
		});
		server.on("PublicEmailBackSrv", "notifyChange", (c, a) -> ok());

		server.on("EmailShare", "shareMail", (c, a) -> {
			MailContent mail = a.struct(0, new MailContent());
			String key = mail.getEmailKey() == null || mail.getEmailKey().isEmpty() ? Md5Util.md5(mail.getSubject() + System.nanoTime())
					: mail.getEmailKey();
			sharedMails.put(key, mail);
			LinkContent link = new LinkContent();
			link.setEmailKey(key);
			link.setUrl(server.seed.getProperty("share.url") + "mail/" + key);
			link.setImages(mail.getImages());
			return ok(link);
		});
		server.on("EmailShare", "shareFile", (c, a) -> {
			// a file by its MD5: an upload token the first time (the app then uploads it under its MD5), none once known;
			// its link either way
			String token = sharedFiles.contains(a.str(0)) ? "" : UUID.randomUUID().toString();
			sharedFiles.add(a.str(0));
			return ok(token, server.seed.getProperty("share.url") + "file/" + a.str(0));
		});
	}

	Map<String, String> mine(String userId) {
		if (!userValues.containsKey(userId)) {
			userValues.put(userId, new TreeMap<String, String>());
		}
		return userValues.get(userId);
	}
}

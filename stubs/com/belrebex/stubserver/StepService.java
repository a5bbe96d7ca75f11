// Stand-in server side of Step (the pedometer): the steps uploaded per user and day, the profiles, the week and the month ranks.
package com.belrebex.stubserver;

import static com.belrebex.stubserver.StubServer.ok;

import com.belrebex.protocol.contacts.UserInfo;
import com.belrebex.step.DateStep;
import com.belrebex.step.PersonInfo;
import com.belrebex.step.StepItem;
import com.belrebex.step.StepList;
import com.belrebex.step.WeekStepData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class StepService {

	final StubServer server;
	/** per user: the steps by day (yyyy-MM-dd), and the profile */
	final Map<String, Map<String, Long>> steps = new HashMap<String, Map<String, Long>>();
	final Map<String, PersonInfo> profiles = new HashMap<String, PersonInfo>();

	StepService(final StubServer server) {
		this.server = server;

		server.on("Step", "uploadIncrByTime", (c, a) -> {
			// the steps and the time they were taken, in the order PedometerManagerImpl passes them
			Map<String, Long> days = days(server.login.self(c).userId);
			String day = day(new Date(a.num(1)));
			days.put(day, days.getOrDefault(day, 0L) + a.num(0));
			return ok();
		});
		server.on("Step", "psnInfo", (c, a) -> {
			PersonInfo profile = a.struct(0, new PersonInfo());
			profile.setUid(server.login.self(c).userId);
			profiles.put(profile.getUid(), profile);
			return ok();
		});
		server.on("Step", "getPsnInfo", (c, a) -> {
			PersonInfo profile = profiles.get(server.login.self(c).userId);
			if (profile == null) {
				throw new StubServer.Failure(404, "no profile of " + server.login.self(c).userId);
			}
			return ok(profile);
		});
		server.on("Step", "sevenDay", (c, a) -> {
			// the seven days up to today, the oldest first
			Map<String, Long> days = days(server.login.self(c).userId);
			ArrayList<DateStep> week = new ArrayList<DateStep>();
			Calendar date = Calendar.getInstance();
			date.add(Calendar.DAY_OF_MONTH, -6);
			for (int i = 0; i < 7; i++, date.add(Calendar.DAY_OF_MONTH, 1)) {
				DateStep step = new DateStep();
				step.setDate(day(date.getTime()));
				step.setStep(days.getOrDefault(step.getDate(), 0L));
				week.add(step);
			}
			WeekStepData data = new WeekStepData();
			data.setWeekData(week);
			return ok(data);
		});
		// the page size, the organisation (and the department), as RankFragment passes them
		server.on("Step", "getOrgMonthData", (c, a) -> {
			server.contacts.checkOrg(a.num(1));
			return ok(rank(members(0), server.login.self(c).userId, a.num(0)));
		});
		server.on("Step", "getDeptMonthData", (c, a) -> {
			server.contacts.checkOrg(a.num(1));
			return ok(rank(members(a.num(2)), server.login.self(c).userId, a.num(0)));
		});
		server.on("Step", "getOrgTotalData", (c, a) -> {
			// the organisations by their members' steps of this month: here the one
			server.contacts.checkOrg(a.num(1));
			long total = 0;
			for (StepItem member : members(0).values()) {
				total += member.getSteps();
			}
			Map<String, StepItem> orgs = new LinkedHashMap<String, StepItem>();
			orgs.put(String.valueOf(a.num(1)), item(String.valueOf(a.num(1)), server.contacts.org.getName(), total));
			return ok(rank(orgs, String.valueOf(a.num(1)), a.num(0)));
		});
	}

	static String day(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	Map<String, Long> days(String userId) {
		if (!steps.containsKey(userId)) {
			steps.put(userId, new TreeMap<String, Long>());
		}
		return steps.get(userId);
	}

	/** the users of the department (0: of the organisation) with their steps of this month */
	Map<String, StepItem> members(long departmentId) {
		String month = day(new Date()).substring(0, 8);
		Map<String, StepItem> members = new LinkedHashMap<String, StepItem>();
		for (UserInfo user : server.contacts.users.values()) {
			if (departmentId == 0 || user.getDepartmentId() == departmentId) {
				long total = 0;
				for (Map.Entry<String, Long> day : days(String.valueOf(user.getUid())).entrySet()) {
					total += day.getKey().startsWith(month) ? day.getValue() : 0;
				}
				members.put(String.valueOf(user.getUid()), item(String.valueOf(user.getUid()), user.getName(), total));
			}
		}
		return members;
	}

	static StepItem item(String uid, String name, long steps) {
		StepItem item = new StepItem();
		item.setUid(uid);
		item.setName(name);
		item.setSteps(steps);
		return item;
	}

	/** the first count of the items by their steps, and the place (from 1, 0: not ranked) and steps of mine */
	static StepList rank(Map<String, StepItem> items, String mine, long count) {
		List<StepItem> ranked = new ArrayList<StepItem>(items.values());
		ranked.sort((x, y) -> Long.compare(y.getSteps(), x.getSteps()));
		StepList list = new StepList();
		list.setSteps(new ArrayList<StepItem>(ranked.subList(0, (int) Math.min(count, ranked.size()))));
		list.setMySteps(items.containsKey(mine) ? items.get(mine).getSteps() : 0);
		list.setMyPosition(ranked.indexOf(items.get(mine)) + 1);
		return list;
	}
}

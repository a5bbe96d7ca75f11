// Stand-in for the vote API (vote/api/...): votes created, voted on, listed, shown and deleted.
package com.belrebex.stub.web;

import com.belrebex.stub.web.WebStubServer.Call;
import com.belrebex.stub.web.WebStubServer.Reply;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

class VoteApi {

    static final int NOT_FOUND = 604;
    static final int CAN_VOTE = 0;
    static final int VOTED = 1;
    static final int ENDED = 2;
    private static final Type NAMES = new TypeToken<List<String>>() {}.getType();

    /** The app's Option. */
    static class Option {
        String optionId;
        String name;
        int counts;
        transient Set<String> voters = new LinkedHashSet<>();
    }

    /** The app's VoteMember: user id and name. */
    static class Member {
        String u;
        String n;

        Member(String u) {
            this.u = u;
            this.n = "";
        }
    }

    /** The app's Vote, as the caller sees it. */
    static class Vote {
        String host;
        String hostName;
        String id;
        String subject;
        int optCanSelect;
        String endTime;
        boolean isAnonymous;
        boolean isShowResultToAtt;
        boolean isShowRsltOnlyOtd;
        String createdTime;
        int votedOptCounts;
        String votedCounts;
        int myStatus;
        String[] myOptions;
        int attenderCounts;
        String votedPsnCounts;
        List<Option> options = new ArrayList<>();
        List<Member> attenders = new ArrayList<>();
        transient Set<String> removedFor = new LinkedHashSet<>();
    }

    private final Map<String, Vote> votes = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(100);

    VoteApi(WebStubServer server) {
        String api = "/vote/vote/api";
        server.gzipRoute("POST", api + "/new", this::create);
        server.gzipRoute("GET", api + "/list", this::list);
        server.route("POST", api + "/myOption", this::cast);
        server.route("DELETE", api + "/(\\d+)", call -> delete(call, true));
        server.route("PUT", api + "/(\\d+)/attDel", call -> delete(call, false));
        server.gzipRoute("GET", api + "/(\\d+)/detail", call -> detail(call));
        server.gzipRoute("GET", api + "/(\\d+)/attenders", call -> members(call, null));
        server.gzipRoute("GET", api + "/(\\d+)/opt/(\\d+)/who", call -> members(call, call.group(2)));
        server.gzipRoute("GET", api + "/(\\d+)/attenders/distinguishVoted", this::votedOrNot);
        server.route("GET", api + "/(\\d+)/opt/who", call -> results(call));
    }

    private synchronized Object create(Call call) {
        Map<String, String> params = call.params();
        List<String> options = WebStubServer.GSON.fromJson(params.get("options"), NAMES);
        if (params.get("subject") == null || params.get("subject").isEmpty() || options == null || options.size() < 2) {
            return Reply.error(400, 601, "a vote needs a subject and two options");
        }
        Vote vote = new Vote();
        vote.id = Long.toString(ids.incrementAndGet());
        vote.host = call.user();
        vote.subject = params.get("subject");
        vote.optCanSelect = Integer.parseInt(params.getOrDefault("optCanSelect", "1"));
        vote.endTime = params.get("endTime");
        vote.isAnonymous = Boolean.parseBoolean(params.get("isAnonymous"));
        vote.isShowResultToAtt = Boolean.parseBoolean(params.get("isShowResultToAtt"));
        vote.isShowRsltOnlyOtd = Boolean.parseBoolean(params.get("isShowRsltOnlyOtd"));
        vote.createdTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (String name : options) {
            Option option = new Option();
            option.optionId = Long.toString(ids.incrementAndGet());
            option.name = name;
            vote.options.add(option);
        }
        Set<String> attenders = new LinkedHashSet<>(WebStubServer.GSON.<List<String>>fromJson(params.getOrDefault("attenders", "[]"), NAMES));
        attenders.add(vote.host);
        for (String uid : attenders) {
            vote.attenders.add(new Member(uid));
        }
        votes.put(vote.id, vote);
        Map<String, String> reply = new HashMap<>();
        reply.put("id", vote.id);
        reply.put("createdTime", vote.createdTime);
        return reply;
    }

    private boolean sees(Vote vote, String user) {
        if (vote.removedFor.contains(user)) {
            return false;
        }
        for (Member member : vote.attenders) {
            if (member.u.equals(user)) {
                return true;
            }
        }
        return false;
    }

    /** The vote with its counts and the caller's state filled in. */
    private Vote view(Vote vote, String user) {
        Set<String> voters = new LinkedHashSet<>();
        List<String> mine = new ArrayList<>();
        int optionVotes = 0;
        for (Option option : vote.options) {
            option.counts = option.voters.size();
            optionVotes += option.counts;
            voters.addAll(option.voters);
            if (option.voters.contains(user)) {
                mine.add(option.optionId);
            }
        }
        boolean ended = endMillis(vote.endTime) < System.currentTimeMillis();
        vote.myStatus = ended ? ENDED : mine.isEmpty() ? CAN_VOTE : VOTED;
        vote.myOptions = mine.toArray(new String[0]);
        vote.votedOptCounts = optionVotes;
        vote.votedCounts = Integer.toString(optionVotes);
        vote.attenderCounts = vote.attenders.size();
        vote.votedPsnCounts = Integer.toString(voters.size());
        return vote;
    }

    /** The end time as the app sends it ("yyyy-MM-dd HH:mm"), or as milliseconds; none or unreadable never ends. */
    private static long endMillis(String endTime) {
        if (endTime == null) {
            return Long.MAX_VALUE;
        }
        if (endTime.matches("\\d+")) {
            return Long.parseLong(endTime);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(endTime).getTime();
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }

    /** The caller's votes, newest first, from haveCounts on, getCounts of them. */
    private synchronized Object list(Call call) {
        int skip = Integer.parseInt(valueOr(call.header("haveCounts"), "0"));
        int count = Integer.parseInt(valueOr(call.header("getCounts"), "20"));
        List<Vote> mine = new ArrayList<>();
        for (Vote vote : votes.values()) {
            if (sees(vote, call.user())) {
                mine.add(0, view(vote, call.user()));
            }
        }
        return new ArrayList<>(mine.subList(Math.min(skip, mine.size()), Math.min(skip + count, mine.size())));
    }

    private static String valueOr(String value, String otherwise) {
        return value == null || value.isEmpty() ? otherwise : value;
    }

    private synchronized Object cast(Call call) {
        Map<String, String> params = call.params();
        Vote vote = votes.get(params.get("voteId"));
        if (vote == null || !sees(vote, call.user())) {
            return Reply.error(404, NOT_FOUND, "no such vote");
        }
        List<String> chosen = WebStubServer.GSON.fromJson(params.get("optionIdArr"), NAMES);
        if (view(vote, call.user()).myStatus != CAN_VOTE || chosen == null || chosen.isEmpty() || chosen.size() > vote.optCanSelect) {
            return Reply.error(400, 601, "this vote cannot take these options");
        }
        for (Option option : vote.options) {
            if (chosen.contains(option.optionId)) {
                option.voters.add(call.user());
            }
        }
        return "";
    }

    private synchronized Object delete(Call call, boolean forAll) {
        Vote vote = votes.get(call.group(1));
        if (vote == null || !sees(vote, call.user())) {
            return Reply.error(404, NOT_FOUND, "no such vote");
        }
        if (forAll && !vote.host.equals(call.user())) {
            return Reply.error(403, 602, "only its host deletes a vote for all");
        }
        if (forAll) {
            votes.remove(vote.id);
        } else {
            vote.removedFor.add(call.user());
        }
        return "";
    }

    private synchronized Object detail(Call call) {
        Vote vote = votes.get(call.group(1));
        return vote == null || !sees(vote, call.user()) ? Reply.error(404, NOT_FOUND, "no such vote") : view(vote, call.user());
    }

    /** The attenders, or those who chose one option. */
    private synchronized Object members(Call call, String optionId) {
        Vote vote = votes.get(call.group(1));
        if (vote == null) {
            return Reply.error(404, NOT_FOUND, "no such vote");
        }
        if (optionId == null) {
            return vote.attenders;
        }
        List<Member> members = new ArrayList<>();
        for (Option option : vote.options) {
            if (option.optionId.equals(optionId) && !vote.isAnonymous) {
                for (String uid : option.voters) {
                    members.add(new Member(uid));
                }
            }
        }
        return members;
    }

    private synchronized Object votedOrNot(Call call) {
        Vote vote = votes.get(call.group(1));
        if (vote == null) {
            return Reply.error(404, NOT_FOUND, "no such vote");
        }
        Set<String> voters = new LinkedHashSet<>();
        for (Option option : vote.options) {
            voters.addAll(option.voters);
        }
        Map<String, List<Member>> split = new HashMap<>();
        split.put("voted", new ArrayList<>());
        split.put("notVoted", new ArrayList<>());
        for (Member member : vote.attenders) {
            split.get(voters.contains(member.u) ? "voted" : "notVoted").add(member);
        }
        return split;
    }

    private synchronized Object results(Call call) {
        Vote vote = votes.get(call.group(1));
        return vote == null ? Reply.error(404, NOT_FOUND, "no such vote") : view(vote, call.user()).options;
    }
}

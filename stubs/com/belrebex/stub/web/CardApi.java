// Stand-in for the business card API (card/...): pictures read by Debian's tesseract-ocr, cards saved, listed and removed.
package com.belrebex.stub.web;

import com.belrebex.stub.web.WebStubServer.Call;
import com.belrebex.stub.web.WebStubServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CardApi {

    static final String SAVED = "1";
    static final String UPLOADED = "2";
    static final String RECOGNISED = "1";
    static final String UNREADABLE = "1000";
    private static final Pattern PHONE = Pattern.compile("\\+?\\d[\\d -]{6,}\\d");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+\\.[\\w.-]+");

    /** A card in the fields that DbRolodexManager and CardUtils read. */
    static class Card {
        String cardId;
        String type;
        String content = "";
        String phoneNum = "";
        String address = "";
        String addressUrl = "";
        String thumbnailUrl = "";
        String headAddress = "";
        String account = "";
        String ecid = "";
        long managerPerson = 1;
        String createDate = WebStubServer.now();
        String updateDate = createDate;
        transient String user;
        transient boolean saved;
    }

    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final WebStubServer server;

    CardApi(WebStubServer server) {
        this.server = server;
        server.route("POST", "/card/card/resolve", this::resolve);
        server.route("POST", "/card/card/uploadhead", this::uploadHead);
        server.route("POST", "/card/card/saveCard", this::save);
        server.gzipRoute("GET", "/card/card/getCard", this::list);
        server.gzipRoute("GET", "/card/card/getCard/([\\w-]+)", this::one);
        server.route("POST", "/card/card/removeCard", this::remove);
        server.route("GET", "/card/picture/([\\w-]+)", this::picture);
    }

    private Card card(Call call, String cardId) {
        synchronized (cards) {
            Card card = cards.get(cardId);
            if (card == null) {
                card = new Card();
                card.cardId = cardId;
                card.user = call.user();
                cards.put(cardId, card);
            }
            return card;
        }
    }

    private static String cardIdOf(Call call) {
        String cardId = call.header("cardId");
        return cardId == null || cardId.isEmpty() ? UUID.randomUUID().toString() : cardId;
    }

    /** A card's picture: kept, handed to tesseract, and what it reads filled into the card. */
    private Object resolve(Call call) throws Exception {
        Card card = card(call, cardIdOf(call));
        File picture = server.file("card", card.cardId);
        Files.write(picture.toPath(), call.body);
        card.address = call.base + "card/picture/" + card.cardId;
        card.addressUrl = card.address;
        card.thumbnailUrl = card.address;
        String text = ocr(picture);
        card.type = text.trim().isEmpty() ? UNREADABLE : RECOGNISED;
        card.content = contentOf(text);
        Matcher phone = PHONE.matcher(text);
        card.phoneNum = phone.find() ? phone.group().replaceAll("[ -]", "") : "";
        card.updateDate = WebStubServer.now();
        return card.cardId;
    }

    /** The text tesseract reads from a picture, or nothing where it can't. */
    private static String ocr(File picture) {
        try {
            Process process = new ProcessBuilder("tesseract", picture.getPath(), "stdout").redirectErrorStream(false).start();
            byte[] out = WebStubServer.read(process.getInputStream());
            return process.waitFor(60, TimeUnit.SECONDS) && process.exitValue() == 0 ? new String(out, StandardCharsets.UTF_8) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The card's content as RolodexDetail writes it: the name from the first line, phones and mail from the text. */
    static String contentOf(String text) {
        JsonObject content = new JsonObject();
        String name = "";
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                name = line.trim();
                break;
            }
        }
        content.addProperty("name", name);
        content.addProperty("remark", "");
        content.add("phone", items(PHONE.matcher(text), "mobile"));
        content.add("email", items(EMAIL.matcher(text), "email"));
        for (String section : new String[] {"address", "company", "social", "url"}) {
            content.add(section, new JsonArray());
        }
        return content.toString();
    }

    private static JsonArray items(Matcher matcher, String key) {
        JsonArray array = new JsonArray();
        while (matcher.find()) {
            JsonObject item = new JsonObject();
            item.addProperty(key, matcher.group());
            array.add(item);
        }
        return array;
    }

    private Object uploadHead(Call call) throws Exception {
        String name = "head-" + cardIdOf(call).replaceAll("[^\\w-]", "");
        Files.write(server.file("card", name).toPath(), call.body);
        return call.base + "card/picture/" + name;
    }

    /** Saves the content posted for a card; a new card answers 200, a known one 201, each with its id. */
    private Object save(Call call) {
        String cardId = cardIdOf(call);
        boolean known;
        synchronized (cards) {
            known = cards.containsKey(cardId) && cards.get(cardId).saved;
        }
        Card card = card(call, cardId);
        card.content = call.text();
        card.headAddress = valueOr(call.header("headAddress"), card.headAddress);
        card.saved = true;
        card.updateDate = WebStubServer.now();
        return new Reply(known ? 201 : 200, "text/plain", card.cardId.getBytes(StandardCharsets.UTF_8));
    }

    private static String valueOr(String value, String otherwise) {
        return value == null ? otherwise : value;
    }

    /** The caller's saved cards (type 1) or uploaded pictures (type 2). */
    private Object list(Call call) {
        List<Card> list = new ArrayList<>();
        synchronized (cards) {
            for (Card card : cards.values()) {
                boolean wanted = SAVED.equals(call.header("type")) ? card.saved : card.type != null;
                if (card.user.equals(call.user()) && wanted) {
                    list.add(card);
                }
            }
        }
        return list;
    }

    private Object one(Call call) {
        synchronized (cards) {
            Card card = cards.get(call.group(1));
            return card == null || !card.user.equals(call.user()) ? Reply.error(404, 404, "no such card") : card;
        }
    }

    private Object remove(Call call) {
        synchronized (cards) {
            Card card = cards.get(call.header("cardId"));
            if (card == null || !card.user.equals(call.user())) {
                return Reply.error(404, 404, "no such card");
            }
            cards.remove(card.cardId);
        }
        server.file("card", call.header("cardId")).delete();
        return "";
    }

    private Object picture(Call call) throws Exception {
        File file = server.file("card", call.group(1));
        return file.exists() ? Files.readAllBytes(file.toPath()) : Reply.error(404, 404, "no such picture");
    }
}

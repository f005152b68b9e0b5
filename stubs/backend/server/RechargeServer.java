/*
 * Backend replacement: the app's own server can't be had, so this small working server answers
 * every REST call of the app's network.rest interfaces on localhost, at the port that the HOST
 * string names. State lives in memory and every answer is computed from the requests. The SMS
 * with the access code goes to the phone stand-in, SMSRetreiverUtils.
 */
package server;

import android.util.Base64;

import com.example.mobicaresmsretreiver.utils.SMSRetreiverUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class RechargeServer extends Dispatcher {

    public static final int PORT = 8089;
    public static final String STORE_URL = "market://details?id=br.com.bellalio.alcatel.recarga";
    private static final String[] CARRIERS = {"Vivo", "Claro", "TIM", "Oi"};
    private static final String[] VALUES = {"10", "15", "20", "30", "50", "100"};
    /** Recharges of this value or more are confirmed later: answered 202, then polled. */
    private static final int ASYNC_FROM_VALUE = 30;

    private final MockWebServer mServer = new MockWebServer();
    private final Gson mGson = new Gson();
    private final Random mRandom = new Random();

    /** Parameters sent with the configuration; BLOCKED_DDDS are the area codes not served. */
    public final Map<String, String> parameters = new LinkedHashMap<>();
    /** Requests with an X-MIP-APP-VERSION-ID below this are refused as a blocked version. */
    public int minimumAppVersion = Integer.MIN_VALUE;

    public final Map<String, Customer> customers = new HashMap<>();
    private final Map<String, String> mSmsCodes = new HashMap<>();
    private final Map<String, String> mTokens = new HashMap<>();
    private final Map<String, PendingRecharge> mPendingRecharges = new HashMap<>();
    public final Map<String, String> pushTokens = new HashMap<>();
    public final List<String> notificationCallbacks = new ArrayList<>();
    private int mNextId = 1;

    public static class Customer {
        public String msisdn;
        public String email;
        public int balanceInCents = 500;
        public final List<JsonObject> creditCards = new ArrayList<>();
        public final List<JsonObject> schedules = new ArrayList<>();
        public final List<JsonObject> history = new ArrayList<>();
    }

    private static class PendingRecharge {
        JsonObject answer;
        int pollsLeft = 1;
    }

    public RechargeServer() {
        parameters.put("BLOCKED_DDDS", "69");
        parameters.put("BLOCKED_DDD_MESSAGE", "Ainda não atendemos o seu DDD.");
        parameters.put("BLOCKED_DDD_BUTTON_LABEL", "Saiba mais");
        parameters.put("BLOCKED_DDD_BUTTON_LINK", "http://localhost:" + PORT + "/termos");
        parameters.put("SHOW_RECHARGE_HISTORY", "true");
        parameters.put("CREATE_SCHEDULE_FROM_MENU", "true");
        parameters.put("CREATE_SCHEDULE_FROM_RECHARGE", "true");
        parameters.put("ENABLE_CHANGE_MAIL", "true");
        parameters.put("CREDIT_CARD_DELETE_ENABLE", "false");
        parameters.put("RECHARGE_PULLING_INTERVAL", "2");
        parameters.put("RECHARGE_PULLING_TIME", "10");
        parameters.put("SCHEDULED_RECHARGE_MIN_DAY", "1");
        parameters.put("SCHEDULED_RECHARGE_MAX_DAY", "28");
        parameters.put("ADS_ENABLED", "true");
        parameters.put("APP_REVIEW_ENABLED", "true");
        parameters.put("APP_REVIEW_DIALOG_ENABLED", "true");
        mServer.setDispatcher(this);
    }

    public void start() throws IOException {
        mServer.start(PORT);
    }

    public void stop() throws IOException {
        mServer.shutdown();
    }

    /** The next request the server received, in order. */
    public RecordedRequest takeRequest() throws InterruptedException {
        return mServer.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** A customer signed in with a token, as a finished SMS login leaves one; gives the token. */
    public synchronized String signIn(String msisdn) {
        customer(msisdn);
        String token = Long.toHexString(mRandom.nextLong());
        mTokens.put(token, msisdn);
        return token;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String method = request.getMethod();
        if (path.equals("/termos")) {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><body><h1>Termos de uso</h1><p>Recargas pagas com cartão de crédito.</p></body></html>");
        }
        String version = request.getHeader("X-MIP-APP-VERSION-ID");
        if (version != null && Integer.parseInt(version) < minimumAppVersion) {
            JsonObject message = new JsonObject();
            message.addProperty("title", "Atualize o aplicativo");
            message.addProperty("text", "Esta versão não é mais aceita. Instale a nova versão.");
            message.addProperty("buttonText", "Atualizar");
            return json(403, message).setHeader("X-MIP-VC-UPDATE-URL", STORE_URL);
        }
        Matcher m;
        if ((m = match("/v1/configs", path)) != null) {
            return json(200, configuration());
        }
        if ((m = match("/v1/access/(\\d+)/validate", path)) != null) {
            if (isBlocked(m.group(1))) {
                return error(403, "DDD não atendido", parameters.get("BLOCKED_DDD_MESSAGE"), false);
            }
            customer(m.group(1));
            return new MockResponse().setResponseCode(200);
        }
        if ((m = match("/v1/access/(\\d+)/sms/token", path)) != null) {
            return sendSms(m.group(1), request);
        }
        if ((m = match("/v1/access/(\\d+)/sms/(success|error)", path)) != null) {
            return new MockResponse().setResponseCode(200);
        }
        if (path.equals("/v1/devices/push-token")) {
            Map<String, String> form = form(request.getBody().readUtf8());
            pushTokens.put(form.get("msisdn"), form.get("token"));
            return new MockResponse().setResponseCode(200);
        }
        if (path.startsWith("/v1/ngt/callbacks")) {
            HttpUrl url = request.getRequestUrl();
            notificationCallbacks.add(path.endsWith("/local") ? "CREATED " + request.getBody().readUtf8()
                    : url.queryParameter("action") + " " + url.queryParameter("campaignId"));
            return new MockResponse().setResponseCode(200);
        }
        if ((m = match("/v1/customers/(\\d+)/(.*)", path)) != null) {
            String msisdn = m.group(1);
            String rest = m.group(2);
            if (rest.equals("home")) {
                return home(msisdn, request);
            }
            if (!msisdn.equals(mTokens.get(token(request)))) {
                return error(401, "Sessão expirada", "Entre novamente.", false);
            }
            Customer customer = customer(msisdn);
            if (rest.equals("balance")) {
                return json(200, balance(customer));
            }
            if ((m = match("recharge-values/(\\d+)", rest)) != null) {
                if (isBlocked(m.group(1))) {
                    return error(403, "DDD não atendido", parameters.get("BLOCKED_DDD_MESSAGE"), false);
                }
                JsonObject values = new JsonObject();
                values.add("rechargeValueList", rechargeValues());
                values.addProperty("carrier", carrier(m.group(1)));
                return json(200, values);
            }
            if (rest.equals("recharge") && method.equals("POST")) {
                return recharge(customer, body(request));
            }
            if ((m = match("recharge/(\\w+)", rest)) != null) {
                PendingRecharge pending = mPendingRecharges.get(m.group(1));
                if (pending == null) {
                    return error(404, "Recarga não encontrada", "Não há recarga com esse código.", true);
                }
                if (pending.pollsLeft-- > 0) {
                    return json(202, new JsonObject());
                }
                mPendingRecharges.remove(m.group(1));
                return json(200, pending.answer);
            }
            if (rest.equals("schedules") && method.equals("POST")) {
                return saveSchedule(customer, body(request), null);
            }
            if ((m = match("schedules/(\\w+)", rest)) != null) {
                JsonObject schedule = find(customer.schedules, "id", m.group(1));
                if (schedule == null) {
                    return error(404, "Agendamento não encontrado", "Este agendamento não existe mais.", true);
                }
                if (method.equals("DELETE")) {
                    customer.schedules.remove(schedule);
                    return json(200, customerJson(customer));
                }
                return saveSchedule(customer, body(request), schedule);
            }
            if (rest.equals("credit-cards") && method.equals("DELETE")) {
                return deleteCard(customer, request.getRequestUrl());
            }
            if (rest.equals("email")) {
                return changeMail(customer, body(request));
            }
        }
        return error(404, "Não encontrado", method + " " + path, false);
    }

    // ---------------------------------------------------------------- sign-in

    private MockResponse sendSms(String msisdn, RecordedRequest request) {
        JsonObject body = body(request);
        if (!("55" + msisdn).equals(string(body, "msisdn"))) {
            return error(400, "Número inválido", "O número não confere.", false);
        }
        String code = String.format(Locale.US, "%04d", mRandom.nextInt(10000));
        mSmsCodes.put(msisdn, code);
        SMSRetreiverUtils.receiveSms("Oi, seu codigo de acesso e: " + code);
        return json(200, new JsonObject());
    }

    /** Home answers a known token or the SMS code it sent; anything else is challenged. */
    private MockResponse home(String msisdn, RecordedRequest request) {
        String authorization = request.getHeader("Authorization");
        boolean signedIn = msisdn.equals(mTokens.get(token(request)));
        if (!signedIn && authorization != null && authorization.startsWith("SMS ") && mSmsCodes.containsKey(msisdn)) {
            String expected = "55" + msisdn + ":" + mSmsCodes.get(msisdn);
            String given = new String(Base64.decode(authorization.substring(4), Base64.DEFAULT), StandardCharsets.UTF_8);
            signedIn = expected.equals(given);
            if (signedIn) {
                mSmsCodes.remove(msisdn);
            }
        }
        if (!signedIn) {
            return error(401, "Confirme seu número", "Enviaremos um código por SMS.", false)
                    .setHeader("X-MIP-Challenge", request.getRequestUrl().resolve("/v1/access/" + msisdn + "/sms/token"));
        }
        if (isBlocked(msisdn)) {
            return error(403, "DDD não atendido", parameters.get("BLOCKED_DDD_MESSAGE"), false);
        }
        return json(200, homeJson(customer(msisdn))).setHeader("X-MIP-USER-TOKEN", signIn(msisdn));
    }

    private static String token(RecordedRequest request) {
        String authorization = request.getHeader("Authorization");
        return authorization != null && authorization.startsWith("TOKEN ") ? authorization.substring(6) : "";
    }

    // ---------------------------------------------------------------- recharge

    private MockResponse recharge(Customer customer, JsonObject body) {
        String target = string(body, "msisdn");
        JsonObject value = body.getAsJsonObject("rechargeValue");
        JsonObject card = body.getAsJsonObject("creditCard");
        if (target == null || target.length() != 11 || isBlocked(target)) {
            return error(422, "Número inválido", "Não é possível recarregar este número.", true);
        }
        int amount = value == null ? 0 : parseInt(string(value, "value"));
        if (!contains(VALUES, string(value, "value"))) {
            return error(422, "Valor inválido", "Escolha um dos valores oferecidos.", true);
        }
        if (amount > monthLimit() - confirmedThisMonth(customer)) {
            return error(422, "Limite mensal", "Esta recarga passa do seu limite mensal.", false);
        }
        if (card == null || !string(card, "cvv", "").matches("\\d{3}")) {
            return error(422, "Cartão recusado", "Código de segurança inválido.", true);
        }
        JsonObject stored;
        String number = string(card, "cardNumber", "").replaceAll("[^0-9]", "");
        if (!number.isEmpty()) {
            String label = label(number);
            if (!luhn(number) || label.isEmpty()) {
                return error(422, "Cartão recusado", "O número do cartão não é válido.", true);
            }
            int month = card.get("expirationMonth").getAsInt();
            int year = card.get("expirationYear").getAsInt();
            if (month < 1 || month > 12 || isExpired(month, year)) {
                return error(422, "Cartão recusado", "O cartão está vencido.", true);
            }
            String last4 = number.substring(number.length() - 4);
            stored = findCard(customer, label, last4);
            if (stored == null) {
                stored = new JsonObject();
                stored.addProperty("label", label);
                stored.addProperty("last4Digits", last4);
                stored.addProperty("expirationMonth", month);
                stored.addProperty("expirationYear", year);
                stored.addProperty("expirationDate", String.format(Locale.US, "%02d/%d", month, year));
                customer.creditCards.add(stored);
            }
        } else {
            stored = findCard(customer, string(card, "label"), string(card, "last4Digits"));
            if (stored == null) {
                return error(422, "Cartão recusado", "Este cartão não está cadastrado.", true);
            }
            if (isExpired(stored.get("expirationMonth").getAsInt(), stored.get("expirationYear").getAsInt())) {
                return error(422, "Cartão recusado", "O cartão está vencido.", true);
            }
        }
        String nsu = String.format(Locale.US, "%08d", mRandom.nextInt(100000000));
        JsonObject entry = new JsonObject();
        entry.addProperty("msisdn", target);
        entry.add("rechargeValue", value);
        entry.add("creditCard", stored);
        entry.addProperty("dateTime", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date()));
        entry.addProperty("status", "OK");
        entry.addProperty("nsu", nsu);
        customer.history.add(0, entry);
        if (target.equals(customer.msisdn)) {
            customer.balanceInCents += amount * 100;
        }
        JsonObject answer = new JsonObject();
        answer.add("home", homeJson(customer));
        answer.addProperty("message", "Recarga de R$ " + amount + " para " + target + " realizada.");
        answer.addProperty("nsu", nsu);
        answer.addProperty("registeredEmail", customer.email != null);
        if (amount >= ASYNC_FROM_VALUE) {
            PendingRecharge pending = new PendingRecharge();
            pending.answer = answer;
            String token = Long.toHexString(mRandom.nextLong() & Long.MAX_VALUE);
            mPendingRecharges.put(token, pending);
            JsonObject accepted = new JsonObject();
            accepted.addProperty("rechargeToken", token);
            return json(202, accepted);
        }
        return json(200, answer);
    }

    private JsonArray rechargeValues() {
        JsonArray values = new JsonArray();
        for (String v : VALUES) {
            JsonObject value = new JsonObject();
            value.addProperty("value", v);
            value.addProperty("validity", parseInt(v) >= 30 ? "60" : "30");
            value.addProperty("active", true);
            values.add(value);
        }
        return values;
    }

    private int monthLimit() {
        return 300;
    }

    private int confirmedThisMonth(Customer customer) {
        String month = new SimpleDateFormat("/MM/yyyy", Locale.US).format(new Date());
        int total = 0;
        for (JsonObject entry : customer.history) {
            if (string(entry, "dateTime").substring(2, 10).equals(month)) {
                total += parseInt(string(entry.getAsJsonObject("rechargeValue"), "value"));
            }
        }
        return total;
    }

    // ---------------------------------------------------------------- cards and schedules

    /** Card brands: a prefix, or a range of prefixes, with the number's length. */
    private JsonArray labelRules() {
        JsonArray rules = new JsonArray();
        rules.add(rule(3, 636368, 0, 16, "ELO"));
        rules.add(rule(3, 606282, 0, 16, "HIPERCARD"));
        rules.add(rule(2, 51, 55, 16, "MASTERCARD"));
        rules.add(rule(2, 36, 0, 14, "DINERS"));
        rules.add(rule(1, 4, 0, 16, "VISA"));
        return rules;
    }

    private static JsonObject rule(int priority, int from, int to, int length, String label) {
        JsonObject rule = new JsonObject();
        rule.addProperty("priority", priority);
        rule.addProperty("from", from);
        rule.addProperty("to", to);
        rule.addProperty("length", length);
        rule.addProperty("label", label);
        return rule;
    }

    /** The brand of the most specific rule (highest priority) that the number matches. */
    private String label(String number) {
        String label = "";
        int best = -1;
        for (JsonElement element : labelRules()) {
            JsonObject rule = element.getAsJsonObject();
            int from = rule.get("from").getAsInt();
            int to = Math.max(from, rule.get("to").getAsInt());
            for (int prefix = from; prefix <= to; prefix++) {
                if (number.length() == rule.get("length").getAsInt() && number.startsWith(String.valueOf(prefix))
                        && rule.get("priority").getAsInt() > best) {
                    best = rule.get("priority").getAsInt();
                    label = string(rule, "label");
                }
            }
        }
        return label;
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static boolean isExpired(int month, int year) {
        Calendar now = Calendar.getInstance();
        return year < now.get(Calendar.YEAR) || (year == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH) + 1);
    }

    private static JsonObject findCard(Customer customer, String label, String last4) {
        for (JsonObject card : customer.creditCards) {
            if (string(card, "label").equals(label) && string(card, "last4Digits").equals(last4)) {
                return card;
            }
        }
        return null;
    }

    private MockResponse deleteCard(Customer customer, HttpUrl url) {
        JsonObject card = findCard(customer, url.queryParameter("label"), url.queryParameter("last4Digits"));
        if (card == null) {
            return error(404, "Cartão não encontrado", "Este cartão não está cadastrado.", true);
        }
        customer.creditCards.remove(card);
        for (Iterator<JsonObject> it = customer.schedules.iterator(); it.hasNext(); ) {
            JsonObject scheduleCard = it.next().getAsJsonObject("creditCard");
            if (string(scheduleCard, "last4Digits").equals(string(card, "last4Digits"))) {
                it.remove();
            }
        }
        return json(200, customerJson(customer));
    }

    private MockResponse saveSchedule(Customer customer, JsonObject body, JsonObject existing) {
        String target = string(body, "msisdn", "");
        int day = body.has("day") ? body.get("day").getAsInt() : 0;
        JsonObject value = body.getAsJsonObject("rechargeValue");
        JsonObject card = body.getAsJsonObject("creditCard");
        String last4 = card == null ? "" : string(card, "last4Digits", "");
        if (card != null && last4.isEmpty()) {
            String number = string(card, "cardNumber", "");
            last4 = number.length() >= 4 ? number.substring(number.length() - 4) : "";
        }
        JsonObject stored = null;
        for (JsonObject c : customer.creditCards) {
            if (string(c, "last4Digits").equals(last4)) {
                stored = c;
            }
        }
        if (target.length() != 11 || isBlocked(target)) {
            return error(422, "Número inválido", "Não é possível agendar para este número.", true);
        }
        if (day < parseInt(parameters.get("SCHEDULED_RECHARGE_MIN_DAY")) || day > parseInt(parameters.get("SCHEDULED_RECHARGE_MAX_DAY"))) {
            return error(422, "Dia inválido", "Escolha um dia entre os oferecidos.", true);
        }
        if (value == null || !contains(VALUES, string(value, "value"))) {
            return error(422, "Valor inválido", "Escolha um dos valores oferecidos.", true);
        }
        if (stored == null) {
            return error(422, "Cartão recusado", "Use um cartão já cadastrado.", true);
        }
        JsonObject schedule = existing != null ? existing : new JsonObject();
        if (existing == null) {
            schedule.addProperty("id", String.valueOf(mNextId++));
            customer.schedules.add(schedule);
        }
        schedule.addProperty("msisdn", target);
        schedule.addProperty("day", day);
        schedule.add("rechargeValue", value);
        schedule.add("creditCard", stored);
        return json(200, customerJson(customer));
    }

    private MockResponse changeMail(Customer customer, JsonObject body) {
        String email = string(body, "email", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error(400, "E-mail inválido", "Confira o endereço digitado.", true);
        }
        customer.email = email;
        JsonObject message = new JsonObject();
        message.addProperty("title", "E-mail cadastrado");
        message.addProperty("text", "Enviaremos seus comprovantes para " + email + ".");
        return json(200, message);
    }

    // ---------------------------------------------------------------- documents

    private JsonObject configuration() {
        JsonObject configuration = new JsonObject();
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            JsonObject parameter = new JsonObject();
            parameter.addProperty("key", entry.getKey());
            parameter.addProperty("value", entry.getValue());
            list.add(parameter);
        }
        configuration.add("parameters", list);
        configuration.add("creditCardLabelRules", labelRules());
        return configuration;
    }

    private JsonObject customerJson(Customer customer) {
        JsonObject json = new JsonObject();
        json.addProperty("msisdn", customer.msisdn);
        json.addProperty("carrier", carrier(customer.msisdn));
        json.addProperty("email", customer.email);
        int confirmed = confirmedThisMonth(customer);
        json.addProperty("monthLimit", monthLimit());
        json.addProperty("confirmedRecharge", confirmed);
        json.addProperty("topupAvailableBalance", monthLimit() - confirmed);
        JsonArray cards = new JsonArray();
        for (JsonObject card : customer.creditCards) {
            JsonObject copy = card.deepCopy();
            int impacted = 0;
            for (JsonObject schedule : customer.schedules) {
                impacted += string(schedule.getAsJsonObject("creditCard"), "last4Digits").equals(string(card, "last4Digits")) ? 1 : 0;
            }
            copy.addProperty("impactedSchedules", impacted);
            copy.addProperty("expired", isExpired(card.get("expirationMonth").getAsInt(), card.get("expirationYear").getAsInt()));
            cards.add(copy);
        }
        json.add("creditCards", cards);
        json.add("scheduledRecharges", mGson.toJsonTree(customer.schedules));
        return json;
    }

    private JsonObject homeJson(Customer customer) {
        JsonObject home = new JsonObject();
        home.add("customer", customerJson(customer));
        JsonArray history = new JsonArray();
        JsonArray fast = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject entry : customer.history) {
            history.add(entry);
            String key = string(entry, "msisdn") + "/" + string(entry.getAsJsonObject("rechargeValue"), "value");
            if (!seen.contains(key) && fast.size() < 3) {
                seen.add(key);
                JsonObject fastRecharge = new JsonObject();
                fastRecharge.addProperty("msisdn", string(entry, "msisdn"));
                fastRecharge.add("rechargeValue", entry.get("rechargeValue"));
                fast.add(fastRecharge);
            }
        }
        home.add("rechargeHistory", history);
        home.add("fastRecharges", fast);
        home.add("rechargeValues", rechargeValues());
        return home;
    }

    private JsonObject balance(Customer customer) {
        JsonObject balance = new JsonObject();
        Date now = new Date();
        Calendar expiration = Calendar.getInstance();
        expiration.add(Calendar.DAY_OF_MONTH, 30);
        balance.addProperty("success", true);
        balance.addProperty("amount", String.format(Locale.US, "R$ %d,%02d", customer.balanceInCents / 100, customer.balanceInCents % 100));
        balance.addProperty("checkHour", "Consultado às " + new SimpleDateFormat("HH:mm", Locale.US).format(now));
        balance.addProperty("expirationText", "Válido até " + new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(expiration.getTime()));
        return balance;
    }

    // ---------------------------------------------------------------- helpers

    private Customer customer(String msisdn) {
        Customer customer = customers.get(msisdn);
        if (customer == null) {
            customer = new Customer();
            customer.msisdn = msisdn;
            customers.put(msisdn, customer);
        }
        return customer;
    }

    private boolean isBlocked(String msisdn) {
        return msisdn.length() >= 2 && (parameters.get("BLOCKED_DDDS") + ",").contains(msisdn.substring(0, 2) + ",");
    }

    private static String carrier(String msisdn) {
        return CARRIERS[(msisdn.charAt(msisdn.length() - 1) - '0') % CARRIERS.length];
    }

    private static Matcher match(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.matches() ? m : null;
    }

    private static JsonObject body(RecordedRequest request) {
        String text = request.getBody().readUtf8();
        return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> form = new HashMap<>();
        HttpUrl url = HttpUrl.get("http://localhost/?" + text);
        for (String name : url.queryParameterNames()) {
            form.put(name, url.queryParameter(name));
        }
        return form;
    }

    private static String string(JsonObject object, String name) {
        return string(object, name, null);
    }

    private static String string(JsonObject object, String name, String fallback) {
        return object != null && object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : fallback;
    }

    private static boolean contains(String[] values, String value) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static int parseInt(String text) {
        return Integer.parseInt(text.replaceAll("[^0-9]", ""));
    }

    private static JsonObject find(List<JsonObject> list, String name, String value) {
        for (JsonObject item : list) {
            if (value.equals(string(item, name))) {
                return item;
            }
        }
        return null;
    }

    private MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
                .setBody(mGson.toJson(body));
    }

    private MockResponse error(int code, String title, String text, boolean showDialog) {
        JsonObject message = new JsonObject();
        message.addProperty("title", title);
        message.addProperty("text", text);
        message.addProperty("showDialog", showDialog);
        return json(code, message);
    }
}

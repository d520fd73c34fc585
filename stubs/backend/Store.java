package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

/**
 * Stand-in back end, data side: loads data.json, lays out a schedule from today and keeps in memory what
 * users change. Each JSON call (api) and SOAP operation (soap) computes its reply from the request's parameters.
 * Callers hold the lock (BackendServer synchronizes on the store).
 */
final class Store {
	static final class Ch { String id, name, display, genre, lang; int lcn; List<Prog> rota = new ArrayList<>(); List<Slot> slots = new ArrayList<>(); }
	static final class Prog { String id, title, genre, subgenre, lang, year, rating, synopsis; List<String> cast, directors; int dur; boolean pick, premiere, episodic; transient List<Slot> slots = new ArrayList<>(); }
	static final class Op { String id, name, type; List<String> countries, langs; transient List<Ch> lineup = new ArrayList<>(); }
	static final class User { String id, email, password, name, mobile, languages, genres, approved, filter, prior, repeat, emailRem, sms, push, phone; List<Map<String, String>> headends; }
	static final class Video { String id, cat, title, programme, channel, youtube; }
	static final class Excl { String id, name, programme, pagetype; List<String> images, videos; }
	static final class Question { String exclusive, id, q; List<String> options; int answer; }
	static final class Data { List<Map<String, String>> languages, genres, countries, videoCategories; Map<String, String> channelGenres; List<List<String>> channels; List<Prog> programmes; List<Op> operators; List<User> users; List<Video> videos; List<Excl> exclusives; List<Question> contest; }
	static final class Slot { int id, i, ep; Prog p; Ch c; LocalDateTime start, end; }
	static final class Reminder { int id; String user; Slot s; }
	/** A SOAP list: its items are written as elements named tag. */
	static final class Items { final String tag; final List<?> list; Items(String tag, List<?> list) { this.tag = tag; this.list = list; } }

	static final String HOST = "http://www.tv-schedule.example";
	static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"), CMP = DateTimeFormatter.ofPattern("yyyyMMddHHmm"),
			DAY = DateTimeFormatter.ofPattern("yyyyMMdd"), HM = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH),
			DM = DateTimeFormatter.ofPattern("dd MMMM", Locale.ENGLISH), POSTED = DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm a", Locale.ENGLISH);

	final Data d;
	final Map<String, Ch> channels = new LinkedHashMap<>();
	final Map<String, Prog> progs = new LinkedHashMap<>();
	final Map<String, Op> ops = new LinkedHashMap<>();
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<Integer, Slot> slots = new HashMap<>();
	final Map<Integer, Reminder> reminders = new LinkedHashMap<>();
	final Map<String, Set<String>> favProgs = new HashMap<>(), favChans = new HashMap<>();
	final Map<Integer, Set<String>> checkins = new HashMap<>();
	final Map<String, List<Map<String, String>>> discussions = new HashMap<>();
	final List<Map<String, String>> feedback = new ArrayList<>(), videoPlays = new ArrayList<>(), clickStreams = new ArrayList<>(), contestEntries = new ArrayList<>();
	final List<String> sdkEvents = new ArrayList<>();
	int nextId = 1;

	Store() {
		d = new Gson().fromJson(new InputStreamReader(Store.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8), Data.class);
		for (Prog p : d.programmes) progs.put(p.id, p);
		for (List<String> r : d.channels) {
			Ch c = new Ch();
			c.id = r.get(0); c.display = r.get(1); c.genre = r.get(2); c.lang = r.get(3);
			c.name = c.display.replaceAll("[^A-Za-z0-9]", ""); c.lcn = Integer.parseInt(c.id) - 100;
			channels.put(c.id, c);
		}
		for (Op o : d.operators) {
			ops.put(o.id, o);
			for (Ch c : channels.values()) if (o.langs.contains(c.lang)) o.lineup.add(c);
		}
		layOutSchedule();
		for (User u : d.users) {
			users.put(u.id, u);
			List<Map<String, String>> given = u.headends;
			u.headends = new ArrayList<>();
			for (Map<String, String> h : given) saveHeadend(u, null, h.get("headendid"), h, "true".equals(h.get("defaultconnection")));
		}
	}

	/** From yesterday to nine days ahead every channel plays its rotation back to back, so something is always on. */
	private void layOutSchedule() {
		LocalDateTime from = LocalDate.now().minusDays(1).atStartOfDay(), to = LocalDate.now().plusDays(9).atStartOfDay();
		int n = 0, id = 10001;
		for (Ch c : channels.values()) {
			String g = d.channelGenres.get(c.genre);
			for (Prog p : d.programmes) if (p.genre.equals(g) && p.lang.equals(c.lang)) c.rota.add(p);
			if (c.rota.size() < 2) for (Prog p : d.programmes) if (p.genre.equals(g) && !c.rota.contains(p)) c.rota.add(p);
			Map<Prog, Integer> episodes = new HashMap<>();
			int k = n++;
			for (LocalDateTime t = from; t.isBefore(to); ) {
				Slot s = new Slot();
				s.id = id++; s.c = c; s.p = c.rota.get(k++ % c.rota.size()); s.start = t; s.end = t.plusMinutes(s.p.dur);
				s.ep = episodes.merge(s.p, 1, Integer::sum) % 24 + 1; s.i = c.slots.size();
				c.slots.add(s); s.p.slots.add(s); slots.put(s.id, s);
				t = s.end;
			}
		}
		for (Prog p : progs.values()) p.slots.sort(Comparator.comparing((Slot s) -> s.start));
	}

	// ---------------------------------------------------------------- helpers

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
		return r;
	}

	static String g(Map<String, String> q, String k) { String v = q.get(k); return v == null ? "" : v.trim(); }

	static boolean yes(String v) { return "true".equalsIgnoreCase(v) || "1".equals(v); }

	static String tf(boolean b) { return b ? "true" : "false"; }

	static String b64(String s) { return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }

	static String unb64(String s) {
		try { return new String(Base64.getDecoder().decode(s.replaceAll("\\s", "")), StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
	}

	static LocalDateTime now() { return LocalDateTime.now(); }

	/** Any of yyyyMMddHHmm, yyyyMMddHHmmss, yyyy-MM-ddTHH:mm:ss(+hh:mm) or yyyyMMdd; null when none. */
	static LocalDateTime time(String v) {
		String s = v == null ? "" : v.replaceAll("\\D", "");
		try {
			if (s.length() >= 12) return LocalDateTime.parse(s.substring(0, 12), CMP);
			if (s.length() >= 8) return LocalDate.parse(s.substring(0, 8), DAY).atStartOfDay();
		} catch (RuntimeException e) { /* not a time */ }
		return null;
	}

	static String timestring(LocalDateTime t) {
		long days = ChronoUnit.DAYS.between(LocalDate.now(), t.toLocalDate());
		return HM.format(t) + ", " + (days == 0 ? "Today" : days == 1 ? "Tomorrow" : DM.format(t));
	}

	static Set<String> list(String csv) {
		Set<String> r = new LinkedHashSet<>();
		for (String s : csv.split(",")) if (!s.trim().isEmpty()) r.add(s.trim().toLowerCase());
		return r;
	}

	static String img(String name) { return HOST + "/img/" + name + ".png"; }

	String langId(String lang) {
		for (Map<String, String> l : d.languages) if (l.get("name").equalsIgnoreCase(lang)) return l.get("id");
		return "0";
	}

	Ch ch(String ref) {
		if (ref == null || ref.isEmpty()) return null;
		if (channels.containsKey(ref)) return channels.get(ref);
		for (Ch c : channels.values()) if (c.name.equalsIgnoreCase(ref) || c.display.equalsIgnoreCase(ref)) return c;
		return null;
	}

	User user(Map<String, String> q) { return users.get(g(q, "userid")); }

	String defaultHeadend(User u) {
		for (Map<String, String> h : u.headends) if ("true".equals(h.get("defaultconnection"))) return h.get("headendid");
		return u.headends.isEmpty() ? "2646" : u.headends.get(0).get("headendid");
	}

	/** The headend asked for, else the user's default one, else the default line-up 2646. */
	Op op(Map<String, String> q, User u) {
		Op o = ops.get(g(q, "headendid"));
		return o != null ? o : ops.get(u != null ? defaultHeadend(u) : "2646");
	}

	/** Sorted by the request's sortfield, or as the app does: display name on 2646, else lcn. */
	List<Ch> lineup(Op o, Map<String, String> q) {
		List<Ch> r = new ArrayList<>(o.lineup);
		String sf = g(q, "sortfield");
		if (sf.equalsIgnoreCase("channeldisplayname") || (sf.isEmpty() && o.id.equals("2646"))) r.sort(Comparator.comparing((Ch c) -> c.display.toLowerCase()));
		return r;
	}

	static Slot at(Ch c, LocalDateTime t) {
		for (Slot s : c.slots) if (!s.start.isAfter(t) && s.end.isAfter(t)) return s;
		return null;
	}

	static Slot after(Slot s) { return s == null || s.i + 1 >= s.c.slots.size() ? null : s.c.slots.get(s.i + 1); }

	/** The programme's airing on the line-up that is on at from or starts first after it. */
	static Slot nextAiring(Prog p, Op o, LocalDateTime from) {
		for (Slot s : p.slots) if (s.end.isAfter(from) && o.lineup.contains(s.c)) return s;
		return null;
	}

	static List<Slot> airings(Op o, LocalDateTime from, LocalDateTime to, Predicate<Slot> keep) {
		List<Slot> r = new ArrayList<>();
		for (Ch c : o.lineup) for (Slot s : c.slots) if (!s.start.isBefore(from) && s.start.isBefore(to) && keep.test(s)) r.add(s);
		r.sort(Comparator.comparing((Slot s) -> s.start));
		return r;
	}

	/** First airing of each programme, best rated first. */
	List<Map<String, Object>> best(List<Slot> airings, User u, int max) {
		Map<Prog, Slot> first = new LinkedHashMap<>();
		for (Slot s : airings) first.putIfAbsent(s.p, s);
		List<Slot> l = new ArrayList<>(first.values());
		l.sort(Comparator.comparing((Slot s) -> -Double.parseDouble(s.p.rating)).thenComparing(s -> s.start));
		List<Map<String, Object>> r = new ArrayList<>();
		for (Slot s : l.subList(0, Math.min(max, l.size()))) r.add(rec(s, u));
		return r;
	}

	boolean langOk(Set<String> langs, Prog p) { return langs.isEmpty() || langs.contains(p.lang.toLowerCase()); }

	Set<String> favP(User u) { return favProgs.computeIfAbsent(u == null ? "0" : u.id, k -> new LinkedHashSet<>()); }

	Set<String> favC(User u) { return favChans.computeIfAbsent(u == null ? "0" : u.id, k -> new LinkedHashSet<>()); }

	Reminder reminder(User u, Slot s) {
		for (Reminder r : reminders.values()) if (u != null && r.user.equals(u.id) && r.s == s) return r;
		return null;
	}

	int activity(Prog p) {
		int n = 0;
		for (Set<String> f : favProgs.values()) if (f.contains(p.id)) n++;
		for (Reminder r : reminders.values()) if (r.s.p == p) n++;
		for (Slot s : p.slots) n += checkins.getOrDefault(s.id, Set.of()).size();
		return n + discussions.getOrDefault(p.id, List.of()).size();
	}

	// ---------------------------------------------------------------- records

	Map<String, Object> chFields(Ch c, User u) {
		return m("channelid", c.id, "channelname", c.name, "channeldisplayname", c.display, "lcn", "" + c.lcn, "channelgenre", c.genre,
				"channellanguagename", c.lang, "logofileurl", img("c" + c.id), "channellogourl", img("c" + c.id), "isfav", favC(u).contains(c.id) ? "1" : "0");
	}

	/** A programme with no airing (channel "0"). */
	Map<String, Object> prog(Prog p, User u) {
		boolean fav = favP(u).contains(p.id);
		String h = p.dur / 60 > 0 ? p.dur / 60 + " hr" + (p.dur % 60 > 0 ? " " + p.dur % 60 + " min" : "") : p.dur + " min";
		return m("programmename", p.title, "onlyprogrammename", p.title, "title", p.title, "programid", p.id, "programmeid", p.id,
				"genre", p.genre, "subgenre", p.subgenre, "m2ecategoryname", p.genre, "languagename", p.lang, "programmelanguagename", p.lang,
				"programmedubbedlanguagename", p.lang, "languageid", langId(p.lang), "dubbedlanguageid", langId(p.lang),
				"programmedubbedlanguageid", langId(p.lang), "imagefilepath", img("p" + p.id), "programmeurl", img("p" + p.id),
				"synopsis", p.synopsis, "rating", p.rating, "tempcast", p.cast.isEmpty() ? null : String.join(",", p.cast),
				"tempdirectors", p.directors.isEmpty() ? null : String.join(",", p.directors), "productionyear", p.year,
				"durationinminutes", "" + p.dur, "durationinstring", h, "isepisodic", p.episodic ? "1" : "0", "seriesno", "0",
				"episodenumber", "0", "episodename", "", "episodetext", "", "repeatinfo", "", "channelid", "0", "lcn", "0",
				"isfavorite", fav ? "1" : "0", "isfav", tf(fav), "isreminder", "0", "reminderid", "0", "isrecommended", "0",
				"trending", activity(p) > 0 ? "up" : Double.parseDouble(p.rating) < 3.8 ? "down" : "nochange", "searchfallback", "false",
				"issimillarfallback", "false", "isviewersfallback", "false", "isfallback", "0", "isimagegallery", "false",
				"isvideogallery", tf(d.videos.stream().anyMatch(v -> v.programme.equals(p.id))));
	}

	/** One airing, with the programme, its channel and what the user set on it. */
	Map<String, Object> rec(Slot s, User u) {
		Map<String, Object> r = prog(s.p, u);
		r.putAll(chFields(s.c, u));
		Reminder rem = reminder(u, s);
		r.putAll(m("scheduleid", "" + s.id, "starttime", ISO.format(s.start), "endtime", ISO.format(s.end), "calprogstarttime", ISO.format(s.start),
				"calprogendtime", ISO.format(s.end), "start", CMP.format(s.start), "stop", CMP.format(s.end), "timestring", timestring(s.start),
				"isreminder", rem == null ? "0" : "1", "reminderid", rem == null ? "0" : "" + rem.id,
				"checkincount", "" + checkins.getOrDefault(s.id, Set.of()).size()));
		if (s.p.episodic) r.putAll(m("seriesno", "1", "episodenumber", "" + s.ep, "episodename", "Episode " + s.ep, "episodetext", "Season 1, Episode " + s.ep));
		return r;
	}

	/** A channel with the programme on now and the next one. */
	Map<String, Object> chRec(Ch c, User u, LocalDateTime now) {
		Map<String, Object> r = m("-id", c.name, "display-name", c.display);
		r.putAll(chFields(c, u));
		List<Map<String, Object>> pr = new ArrayList<>();
		for (Slot s = at(c, now), n = after(s); s != null; s = n, n = null)
			pr.add(m("title", s.p.title, "start", CMP.format(s.start), "stop", CMP.format(s.end), "starttime", ISO.format(s.start),
					"timestring", timestring(s.start), "programmeid", s.p.id, "programid", s.p.id, "scheduleid", "" + s.id,
					"languagename", s.p.lang, "dubbedlanguageid", langId(s.p.lang), "genre", s.p.genre));
		r.put("programme", pr);
		return r;
	}

	Map<String, Object> resp(String status, String message, Object... more) {
		Map<String, Object> r = m("responsestatus", status, "message", message);
		r.putAll(m(more));
		return m("response", r);
	}

	// ---------------------------------------------------------------- users and operators

	Map<String, Object> userFields(User u, String message) {
		return m("userid", u.id, "name", b64(u.name), "displayname", u.name, "email", b64(u.email), "emailaddress", u.email, "mobile", b64(u.mobile),
				"languagename", u.languages, "hybridgenre", u.genres, "reminderrepeatoption", u.repeat, "priortimeforreminder", u.prior,
				"priortimeinminutes", u.prior, "isemailreminder", u.emailRem, "issmsreminder", u.sms, "isphonereminder", u.phone,
				"isdevicereminder", u.phone, "ispushnotification", u.push, "headendfilterenabled", u.filter,
				"utcoffsetinmin", "" + ZonedDateTime.now().getOffset().getTotalSeconds() / 60, "timezoneid", ZoneId.systemDefault().getId(),
				"appapprovedoperator", u.approved, "operatorid", defaultHeadend(u), "headendid", defaultHeadend(u), "message", message,
				"responsestatus", "true");
	}

	/** The app takes the first entry as the current headend, so the default connection comes first. */
	Map<String, Object> headendList(User u) {
		List<Map<String, String>> l = new ArrayList<>(u.headends);
		l.sort(Comparator.comparing((Map<String, String> h) -> !"true".equals(h.get("defaultconnection"))));
		return l.isEmpty() ? null : m("headendinfo", l);
	}

	/** Puts a user back as data.json has it. */
	void resetUser(String id) { users.put(id, new Store().users.get(id)); }

	Map<String, Object> profile(User u) {
		return u == null ? m() : m("userpreferenceforappwithmultipleheadend", m("user", userFields(u, ""), "headendlist", headendList(u)));
	}

	/** Adds (h == null) or updates one of the user's headends from the request's values. */
	Map<String, String> saveHeadend(User u, Map<String, String> h, String headendId, Map<String, String> q, boolean isDefault) {
		Op o = ops.get(headendId);
		if (h == null) {
			h = new LinkedHashMap<>();
			h.put("headendinfoid", "" + nextId++);
			h.put("insertdate", ISO.format(now()));
			u.headends.add(h);
		}
		h.put("headendid", o.id); h.put("headendname", o.name); h.put("operatorpublicname", o.name); h.put("headendtype", o.type);
		h.put("channelinheadend", "" + o.lineup.size());
		for (String k : new String[] {"roomname", "stateid", "statename", "cityid", "cityname", "pincode", "countryid", "countryname"}) {
			String v = g(q, k);
			if (!v.isEmpty() || !h.containsKey(k)) h.put(k, v.isEmpty() && k.endsWith("id") ? "0" : v);
		}
		for (Map<String, String> c : d.countries) if (c.get("id").equals(h.get("countryid")) && h.get("countryname").isEmpty()) h.put("countryname", c.get("name"));
		if (isDefault || u.headends.size() == 1) for (Map<String, String> x : u.headends) x.put("defaultconnection", tf(x == h));
		else h.putIfAbsent("defaultconnection", "false");
		return h;
	}

	Object headend(Map<String, String> q, boolean firstUse) {
		User u = user(q);
		if (u == null) return resp("false", "Fail: unknown user");
		String hid = g(q, "headendid"), info = g(q, "headendinfoid");
		Map<String, String> h = null;
		for (Map<String, String> x : u.headends) if (x.get("headendinfoid").equals(info) || (firstUse && x.get("headendid").equals(hid))) h = x;
		if (!g(q, "isheadendfilter").isEmpty()) u.filter = g(q, "isheadendfilter").toLowerCase();
		if (firstUse) {
			if (g(q, "transtype").equalsIgnoreCase("skip")) {
				if (u.headends.isEmpty()) saveHeadend(u, null, "2646", q, true);
				u.approved = "1";
				return resp("true", "Default operator saved successfully ", "headendlist", headendList(u));
			}
			if (!ops.containsKey(hid)) return resp("false", "Fail: unknown operator");
			if (h == null && u.headends.size() >= 5) return resp("false", "Fail: at most 5 operators");
			saveHeadend(u, h, hid, q, true);
			u.approved = "1";
			return resp("true", "Operator saved successfully ", "headendlist", headendList(u));
		}
		if (yes(g(q, "isdelete"))) {
			if (h == null) return resp("false", "Fail: operator not found");
			u.headends.remove(h);
			if ("true".equals(h.get("defaultconnection")) && !u.headends.isEmpty()) u.headends.get(0).put("defaultconnection", "true");
			return resp("true", "Operator deleted Sucessfully ", "headendlist", headendList(u));
		}
		if (h == null && u.headends.size() >= 5) return resp("false", "Fail: at most 5 operators");
		if (!ops.containsKey(hid)) return resp("false", "Fail: unknown operator");
		boolean added = h == null;
		saveHeadend(u, h, hid, q, yes(g(q, "isdefault")));
		u.approved = "1";
		return resp("true", added ? "Operator added Sucessfully " : "Operator updated Sucessfully ", "headendlist", headendList(u));
	}

	User login(String email, String password) {
		for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim()) && u.password.equals(password)) return u;
		return null;
	}

	Map<String, Object> loginResult(String email, String password) {
		User u = login(email, password);
		if (u == null) u = login(unb64(email), unb64(password));
		return u != null ? userFields(u, "Login Successfully")
				: m("userid", "0", "message", "Fail: invalid e-mail or password", "responsestatus", "false");
	}

	Map<String, Object> register(String email, String password, String mobile, String name) {
		if (email.isEmpty() || !email.contains("@") || password.isEmpty()) return m("userid", "0", "message", "Fail: e-mail and password are required", "responsestatus", "false");
		for (User x : users.values()) if (x.email.equalsIgnoreCase(email)) return m("userid", "0", "message", "Fail: e-mail already registered", "responsestatus", "false");
		User u = new User();
		u.id = "" + (1001 + users.size()); u.email = email; u.password = password; u.mobile = mobile;
		u.name = name.isEmpty() ? email.substring(0, email.indexOf('@')) : name;
		u.languages = "English"; u.genres = ""; u.approved = "0"; u.filter = "false"; u.prior = "30"; u.repeat = "false";
		u.emailRem = u.sms = u.push = u.phone = "false"; u.headends = new ArrayList<>();
		users.put(u.id, u);
		Map<String, Object> r = userFields(u, "Registered Successfully");
		r.put("mobilenumberverified", "false");
		r.put("emailverified", "false");
		return r;
	}

	// ---------------------------------------------------------------- reminders, check-ins, favourites

	/** An airing by schedule id, or by channel and start time. */
	Slot slot(Map<String, String> q) {
		Slot s = slots.get(parseInt(g(q, "scheduleid")));
		if (s != null) return s;
		Ch c = ch(g(q, "channelid"));
		LocalDateTime t = time(g(q, "starttime").isEmpty() ? g(q, "startdate") : g(q, "starttime"));
		if (c == null || t == null) return null;
		Slot on = at(c, t);
		return on != null && (on.start.equals(t) || g(q, "programmeid").isEmpty() || on.p.id.equals(g(q, "programmeid"))) ? on : null;
	}

	static int parseInt(String v) { try { return Integer.parseInt(v.trim()); } catch (RuntimeException e) { return -1; } }

	/** Returns the message; "Already" / "reminder is already" when set before. */
	Object[] setReminder(User u, Slot s) {
		if (u == null || s == null) return new Object[] {"Fail: programme not found", null};
		Reminder r = reminder(u, s);
		if (r != null) return new Object[] {"Reminder Already set: this reminder is already in your list", r};
		r = new Reminder();
		r.id = nextId++; r.user = u.id; r.s = s;
		reminders.put(r.id, r);
		return new Object[] {"Reminder set Successfully", r};
	}

	String deleteReminders(String ids) {
		int n = 0;
		for (String id : ids.split(",")) if (reminders.remove(parseInt(id)) != null) n++;
		return n > 0 ? "Reminder deleted Sucessfully" : "Fail: reminder not found";
	}

	String checkIn(User u, Slot s) {
		if (u == null || s == null) return "Fail: programme not found";
		return checkins.computeIfAbsent(s.id, k -> new LinkedHashSet<>()).add(u.id) ? "Checked-In Sucessfully" : "Fail: already checked-In";
	}

	String favourite(Set<String> set, String id, boolean like, String what) {
		if (id == null) return "Fail: " + what + " not found";
		if (like) set.add(id); else set.remove(id);
		return what + (like ? " added to favourites successfully" : " removed from favourites successfully");
	}

	// ---------------------------------------------------------------- JSON calls

	Object api(String call, Map<String, String> q) {
		User u = user(q);
		Op o = op(q, u);
		LocalDateTime now = now();
		switch (call) {
		case "userpreferencewithmultipleheadend":
			return profile(u);
		case "authenticateuser":
		case "authenticateuserswithencrypt":
			return m("userprofile", m("user", loginResult(g(q, "email").isEmpty() ? g(q, "stremail") : g(q, "email"), g(q, "password").isEmpty() ? g(q, "strpassword") : g(q, "password"))));
		case "registeruser":
		case "registeruserwithencrypt":
			return m("userdetails", m("thirdpartyregistration", g(q, "email").isEmpty()
					? register(unb64(g(q, "stremail")), unb64(g(q, "strpassword")), unb64(g(q, "strmobileno")), "")
					: register(g(q, "email"), g(q, "password"), g(q, "mobile"), g(q, "name"))));
		case "regionwisecountrylist": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, String> c : d.countries) l.add(m("CountryId", c.get("id"), "CountryName", c.get("name")));
			return g(q, "regionid").isEmpty() || g(q, "regionid").equals("8") ? m("regionwisecountrylist", m("countrylist", l)) : m();
		}
		case "operatorbycountryregion": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Op x : ops.values()) if (x.countries.contains(g(q, "countryid")))
				l.add(m("operatorid", x.id, "operatorname", x.name, "publicname", x.name, "operatortypename", x.type));
			return l.isEmpty() ? m() : m("operatorlistbyregioncountryid", m("operatorlist", l));
		}
		case "addupdatedeleteheadend":
			return headend(q, false);
		case "addupdatedeleteheadendwithdevicenotification":
			return headend(q, true);
		case "remindertypeupdate": {
			if (u == null) return m("updateuserremindersettings", m("updateuserreminderinfo", m("status", "0")));
			u.push = g(q, "ispushnotification").toLowerCase();
			u.phone = g(q, "isdevicereminder").toLowerCase();
			return m("updateuserremindersettings", m("updateuserreminderinfo", m("status", "1", "ispushnotification", u.push, "isphonereminder", u.phone)));
		}
		case "submitfeedback": {
			if (g(q, "feedbacktext").isEmpty()) return resp("false", "Fail: empty feedback");
			feedback.add(Map.of("userid", g(q, "userid"), "feedbacktext", g(q, "feedbacktext"), "useragent", g(q, "useragent"), "headendid", o.id));
			return resp("true", "Feedback submitted successfully");
		}
		case "referenceassociations": {
			clickStreams.add(new LinkedHashMap<>(q));
			return resp("true", "Association recorded successfully");
		}
		case "programgenres": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, String> x : d.genres) l.add(m("id", x.get("id"), "name", x.get("name"), "logourl", img("g" + x.get("id")), "logourlpng", img("g" + x.get("id"))));
			return m("programgenres", m("genre", l));
		}
		case "channelgenrelistforheadend": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (String x : new TreeSet<>(o.lineup.stream().map(c -> c.genre).toList())) l.add(m("channelgenre", x));
			return m("channelgenrelistforheadend", m("channelgenres", l));
		}
		case "channelsbygenreforheadend": {
			String genre = g(q, "channelgenre");
			List<String> ids = new ArrayList<>();
			for (Ch c : lineup(o, q)) if (genre.equalsIgnoreCase("all") || c.genre.equalsIgnoreCase(genre)) ids.add(c.id);
			return m("channelsbychannelgenreforheadend", m("channellist", ids.isEmpty() ? null : String.join(",", ids)));
		}
		case "nownextschedule": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (String id : g(q, "channellist").split(",")) { Ch c = ch(id.trim()); if (c != null && o.lineup.contains(c)) l.add(chRec(c, u, now)); }
			return m("NowNextChannel", m("channel", l));
		}
		case "allchannelsnownext":
		case "schedulegrid": {
			String genre = g(q, "channelgenre");
			List<Map<String, Object>> l = new ArrayList<>();
			for (Ch c : lineup(o, q)) if (genre.isEmpty() || genre.equalsIgnoreCase("all") || c.genre.equalsIgnoreCase(genre)) l.add(chRec(c, u, now));
			return m(call.equals("schedulegrid") ? "ScheduleGrid" : "NowNextChannel", m("channel", l));
		}
		case "favouritechannels": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Ch c : lineup(o, q)) if (favC(u).contains(c.id)) l.add(chRec(c, u, now));
			return m("NowNextChannel", m("channel", l));
		}
		case "favouriterecchannels": {
			List<Map<String, Object>> l = new ArrayList<>(), rec = new ArrayList<>();
			Set<String> langs = list(g(q, "preferredlanguage").isEmpty() && u != null ? u.languages : g(q, "preferredlanguage"));
			for (Ch c : lineup(o, q)) {
				if (favC(u).contains(c.id)) l.add(chRec(c, u, now));
				else if (rec.size() < 5 && (langs.isEmpty() || langs.contains(c.lang.toLowerCase()))) rec.add(chRec(c, u, now));
			}
			l.addAll(rec);
			return m("UserRecommendedChannelsNowNext", m("channel", l));
		}
		case "channelschedule":
		case "channeltopprogrammes": {
			Ch c = ch(g(q, "channelname"));
			if (c == null) c = ch(g(q, "channelid"));
			if (c == null || !o.lineup.contains(c)) return "Channel Doesnot Exist";
			LocalDateTime from = time(g(q, "fromdatetime")), to = time(g(q, call.equals("channelschedule") ? "todatetime" : "enddatetime"));
			if (from == null) from = LocalDate.now().atStartOfDay();
			if (to == null) to = from.plusDays(1);
			final Ch ch = c;
			List<Slot> l = airings(o, from, to, s -> s.c == ch);
			if (call.equals("channeltopprogrammes")) return m("topratedprogrammes", m("programme", best(l, u, 12)));
			Slot spill = at(c, from);
			if (yes(g(q, "includeprevdayspillover")) && spill != null && spill.start.isBefore(from)) l.add(0, spill);
			List<Map<String, Object>> pr = new ArrayList<>();
			for (Slot s : l) pr.add(rec(s, u));
			Map<String, Object> cr = m("-id", c.name, "display-name", c.display);
			cr.putAll(chFields(c, u));
			cr.put("programme", pr);
			return m("Schedule", m("channel", List.of(cr)));
		}
		case "addremovefavouritechannel": {
			Ch c = ch(g(q, "channelid"));
			if (u == null) return resp("false", "Fail: unknown user");
			String msg = favourite(favC(u), c == null ? null : c.id, yes(g(q, "like")), "Channel");
			return resp(tf(c != null), msg);
		}
		case "addremovefavouriteprogramme": {
			Prog p = progs.get(g(q, "programmeid"));
			if (u == null) return resp("false", "Fail: unknown user");
			return resp(tf(p != null), favourite(favP(u), p == null ? null : p.id, yes(g(q, "like")), "Programme"));
		}
		case "setreminder": {
			Slot s = slot(q);
			if (s != null && !g(q, "programmeid").isEmpty() && !s.p.id.equals(g(q, "programmeid"))) s = null;
			Object[] r = setReminder(u, s);
			return resp(tf(r[1] != null), (String) r[0], "reminderid", r[1] == null ? "0" : "" + ((Reminder) r[1]).id);
		}
		case "deletereminder": {
			String msg = deleteReminders(g(q, "reminderid"));
			return resp(tf(!msg.startsWith("Fail")), msg);
		}
		case "reminderlist": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Reminder r : reminders.values()) if (u != null && r.user.equals(u.id)) l.add(rec(r.s, u));
			return m("programreminderschedule", m("programme", l));
		}
		case "submitcheckin": {
			String msg = checkIn(u, slot(q));
			return resp(tf(!msg.startsWith("Fail")), msg);
		}
		case "activecheckins": {
			Slot s = slot(q);
			return m("ActiveCheckInUsers", m("NumberOfCheckIns", "" + (s == null ? 0 : checkins.getOrDefault(s.id, Set.of()).size())));
		}
		case "programdiscussion": {
			List<Map<String, String>> all = discussions.getOrDefault(g(q, "programmeid"), List.of());
			int n = Math.max(1, parseInt(g(q, "noofrecord")));
			List<Map<String, String>> l = new ArrayList<>(all.subList(Math.max(0, all.size() - n), all.size()));
			java.util.Collections.reverse(l);
			return l.isEmpty() ? m() : m("woidiscussion", m("programdiscussion", l));
		}
		case "submitprogramdiscussion": {
			String text = g(q, "discussion");
			if (u == null || text.isEmpty() || !progs.containsKey(g(q, "programmeid"))) return resp("false", "Fail: empty discussion");
			List<Map<String, String>> l = discussions.computeIfAbsent(g(q, "programmeid"), k -> new ArrayList<>());
			l.add(Map.of("id", "" + nextId++, "Userid", u.id, "username", u.name, "Discussion", text, "DiscussionDate", POSTED.format(now()), "ApplicationName", "androidapp"));
			return resp("true", "Discussion posted successfully");
		}
		case "programmedetails":
		case "programmedetailsbystarttime": {
			Prog p = progs.get(g(q, "programmeid"));
			if (p == null) return m("Exception", m("ID", "404", "Description", "Programme not found"));
			Slot s = null;
			Ch c = ch(g(q, "channelid"));
			LocalDateTime t = time(g(q, "starttime"));
			if (c != null && t != null) for (Slot x : p.slots) if (x.c == c && !x.start.isAfter(t) && x.end.isAfter(t)) s = x;
			if (s == null && c != null) for (Slot x : p.slots) if (s == null && x.c == c && x.end.isAfter(now)) s = x;
			if (s == null) s = nextAiring(p, o, now);
			if (call.equals("programmedetails")) return m("programmefulldetailsForapp", m("programme", s == null ? prog(p, u) : rec(s, u)));
			return s == null ? m() : m("programdetails", m("programme", explore(s, u, null)));
		}
		case "nextschedule": {
			Prog p = progs.get(g(q, "programmeid"));
			Slot from = slots.get(parseInt(g(q, "scheduleid")));
			List<Map<String, Object>> l = new ArrayList<>();
			if (p != null) for (Slot s : p.slots)
				if (s != from && s.start.isAfter(from == null || from.start.isBefore(now) ? now : from.start) && o.lineup.contains(s.c) && l.size() < 10) l.add(rec(s, u));
			return l.isEmpty() ? m("Exception", m("ID", "1", "Description", "No later airing")) : m("programnextschedule", m("programme", l));
		}
		case "playingnownext": {
			Set<String> langs = list(g(q, "filteredlanguages"));
			List<Map<String, Object>> l = new ArrayList<>();
			for (Ch c : lineup(o, q)) for (Slot s = at(c, now), n = after(s); s != null; s = n, n = null) if (langOk(langs, s.p)) l.add(rec(s, u));
			return l.isEmpty() && !langs.isEmpty() ? m() : m("playingnownextforheadend", m("programme", l));
		}
		case "editorspicks": {
			Set<String> langs = list(g(q, "languagelist"));
			List<Map<String, Object>> l = new ArrayList<>();
			List<Slot> picks = new ArrayList<>();
			for (Prog p : progs.values()) { Slot s = nextAiring(p, o, now); if (p.pick && s != null && langOk(langs, p)) picks.add(s); }
			picks.sort(Comparator.comparing((Slot s) -> s.start));
			for (Slot s : picks) l.add(rec(s, u));
			return l.isEmpty() && !langs.isEmpty() ? m() : m("EditorsPickForLanguageFiltration", m("programme", l), "editorspickforheadend", m("programme", l));
		}
		case "premieres": {
			List<Slot> l = new ArrayList<>();
			for (Prog p : progs.values()) { Slot s = nextAiring(p, o, now); if (p.premiere && s != null) l.add(s); }
			l.sort(Comparator.comparing((Slot s) -> s.start));
			List<Map<String, Object>> r = new ArrayList<>();
			for (Slot s : l) r.add(rec(s, u));
			return m("premierprograms", m("programme", r));
		}
		case "topratedprogrammes": {
			LocalDateTime from = time(g(q, "fromdatetime")), to = time(g(q, "todatetime"));
			if (from == null) from = now;
			if (to == null) to = from.plusDays(7);
			String lang = g(q, "language"), genre = g(q, "genre");
			return m("topratedprogrammes", m("programme", best(airings(o, from, to, s -> (lang.isEmpty() || s.p.lang.equalsIgnoreCase(lang))
					&& (genre.isEmpty() || s.p.genre.equalsIgnoreCase(genre))), u, 30)));
		}
		case "programmesbyhybridgenre": {
			String gid = g(q, "hybridgenre"), genre = gid;
			for (Map<String, String> x : d.genres) if (x.get("id").equals(gid)) genre = x.get("name");
			LocalDateTime from = time(g(q, "fromdatetime")), to = time(g(q, "todatetime"));
			if (from == null) from = now;
			if (to == null) to = from.plusDays(7);
			Set<String> langs = list(g(q, "languagesfiltered"));
			final String gn = genre;
			List<Map<String, Object>> l = best(airings(o, from, to, s -> s.p.genre.equalsIgnoreCase(gn) && langOk(langs, s.p)), u, 30);
			return l.isEmpty() && !langs.isEmpty() ? m() : m("programmesbyhybridgenreforheadend", m("programme", l));
		}
		case "programmesbydate": {
			LocalDateTime day = time(g(q, "date"));
			if (day == null) day = LocalDate.now().atStartOfDay();
			day = day.toLocalDate().atStartOfDay();
			String genre = g(q, "genre").replace('_', ' ');
			return m("topprogrammesbydate", m("programme", best(airings(o, day, day.plusDays(1), s -> genre.isEmpty() || s.p.genre.equalsIgnoreCase(genre)), u, 20)));
		}
		case "playingweekend": {
			LocalDate sat = LocalDate.now();
			while (sat.getDayOfWeek().getValue() < 6) sat = sat.plusDays(1);
			if (sat.getDayOfWeek().getValue() == 7) sat = sat.minusDays(1);
			LocalDateTime from = sat.atStartOfDay().isBefore(now) ? now : sat.atStartOfDay();
			return m("playingweekend", m("programme", best(airings(o, from, sat.plusDays(2).atStartOfDay(), s -> true), u, 20)));
		}
		case "trendingprogrammes": {
			List<Slot> l = new ArrayList<>();
			for (Prog p : progs.values()) { Slot s = nextAiring(p, o, now); if (s != null && s.start.isBefore(now.plusDays(1))) l.add(s); }
			l.sort(Comparator.comparing((Slot s) -> -(activity(s.p) + Double.parseDouble(s.p.rating))));
			List<Map<String, Object>> r = new ArrayList<>();
			for (Slot s : l.subList(0, Math.min(15, l.size()))) r.add(rec(s, u));
			return m("trendingprogramme", m("programme", r));
		}
		case "regionallanguages": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, String> x : d.languages)
				if (o.lineup.stream().anyMatch(c -> c.lang.equals(x.get("name")))) l.add(m("id", x.get("id"), "name", x.get("name"), "logourl", img("l" + x.get("id"))));
			return m("woilanguages", m("language", l));
		}
		case "favouriteprogrammes": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (String id : favP(u)) { Slot s = nextAiring(progs.get(id), o, now); l.add(s == null ? prog(progs.get(id), u) : rec(s, u)); }
			return m("userfavouriteprogrammes", m("programme", l));
		}
		case "mywatchlist": {
			if (u == null) return m();
			Map<String, Map<String, Object>> l = new LinkedHashMap<>();
			for (String id : favP(u)) { Slot s = nextAiring(progs.get(id), o, now); Map<String, Object> r = s == null ? prog(progs.get(id), u) : rec(s, u); l.put(s == null ? "p" + id : "" + s.id, r); }
			for (Reminder r : reminders.values()) if (r.user.equals(u.id) && r.s.end.isAfter(now)) l.putIfAbsent("" + r.s.id, rec(r.s, u));
			Set<String> langs = list(u.languages), genres = list(u.genres);
			List<Prog> rec = new ArrayList<>(progs.values());
			rec.sort(Comparator.comparing((Prog p) -> -Double.parseDouble(p.rating)));
			int n = 0;
			for (Prog p : rec) {
				Slot s = nextAiring(p, o, now);
				if (n < 5 && s != null && !favP(u).contains(p.id) && langs.contains(p.lang.toLowerCase()) && (genres.isEmpty() || genres.contains(p.genre.toLowerCase())) && !l.containsKey("" + s.id)) {
					Map<String, Object> r = rec(s, u);
					r.put("isrecommended", "1");
					l.put("" + s.id, r);
					n++;
				}
			}
			return l.isEmpty() ? m() : m("userprogrammes", m("programme", new ArrayList<>(l.values())));
		}
		case "similarchannels": {
			Ch c = ch(g(q, "channelid"));
			if (c == null) return m();
			List<Map<String, Object>> l = new ArrayList<>();
			if (yes(g(q, "havingsamegenre"))) {
				for (Ch x : lineup(o, q)) if (x != c && x.genre.equals(c.genre)) l.add(chRec(x, u, now));
			} else {
				Set<String> also = new LinkedHashSet<>();
				for (Set<String> f : favChans.values()) if (f.contains(c.id)) also.addAll(f);
				for (Ch x : lineup(o, q)) if (x != c && also.contains(x.id)) l.add(chRec(x, u, now));
				if (l.isEmpty()) for (Ch x : lineup(o, q)) if (x != c && x.lang.equals(c.lang) && !x.genre.equals(c.genre) && l.size() < 6) {
					Map<String, Object> r = chRec(x, u, now);
					r.put("similarchannelfallback", "1");
					l.add(r);
				}
			}
			for (Map<String, Object> r : l) r.putIfAbsent("similarchannelfallback", "0");
			return m("SimilarChannelsWithNowNext", m("channel", l));
		}
		case "similarprogrammes":
		case "viewerslikeprogrammes":
			return alike(progs.get(g(q, "programmeid")), call.equals("similarprogrammes"), u, o, now);
		case "search":
			return search(q, u, now);
		case "autocomplete": {
			List<Map<String, Object>> l = new ArrayList<>();
			Set<String> people = new TreeSet<>();
			for (Ch c : lineup(o, q)) l.add(m("typeid", c.name, "rtype", "1", "typename", c.display));
			for (Prog p : progs.values()) if (nextAiring(p, o, now) != null) {
				l.add(m("typeid", p.id, "rtype", "0", "typename", p.title));
				people.addAll(p.cast); people.addAll(p.directors);
			}
			for (String x : people) l.add(m("typeid", x, "rtype", "2", "typename", x));
			return m("AutocompleteProgrammesAndChannels", m("ProgrammeAndChannelList", l));
		}
		case "videocategories": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, String> x : d.videoCategories) l.add(m("videoid", x.get("id"), "categoryname", x.get("name"), "programmeid", x.get("programme"), "logofileurl", img("vc" + x.get("id"))));
			return m("videocategory", m("category", l));
		}
		case "videocategorydetail":
		case "videosbyprogramme": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Video v : d.videos) if (call.equals("videocategorydetail") ? v.cat.equals(g(q, "videoid")) : v.programme.equals(g(q, "programmeid"))) l.add(video(v));
			return m("videocategoryrepository", m("videos", l));
		}
		case "videonotification": {
			videoPlays.add(new LinkedHashMap<>(q));
			return resp("true", "Video notification saved successfully");
		}
		default:
			return null;
		}
	}

	Map<String, Object> video(Video v) {
		return m("videoid", v.id, "isyoutubevideo", v.youtube, "title", v.title, "description", v.title, "thumbnail", img("v" + v.id),
				"videourl", HOST + "/video/" + v.id, "videoflavorid", "1", "programmeid", v.programme, "channelid", v.channel);
	}

	/** Similar programmes (same genre) or what fans of this one also like; else the best of its language, marked fallback. */
	Object alike(Prog p, boolean similar, User u, Op o, LocalDateTime now) {
		if (p == null) return m();
		List<Prog> l = new ArrayList<>();
		if (similar) {
			for (Prog x : progs.values()) if (x != p && x.genre.equals(p.genre)) l.add(x);
			l.sort(Comparator.comparing((Prog x) -> x.subgenre.equals(p.subgenre) ? 0 : 1).thenComparing(x -> -Double.parseDouble(x.rating)));
		} else {
			for (Set<String> f : favProgs.values()) if (f.contains(p.id)) for (String id : f) if (!id.equals(p.id) && !l.contains(progs.get(id))) l.add(progs.get(id));
		}
		boolean fallback = l.stream().noneMatch(x -> nextAiring(x, o, now) != null);
		if (fallback) {
			l.clear();
			for (Prog x : progs.values()) if (x != p && x.lang.equals(p.lang)) l.add(x);
			l.sort(Comparator.comparing((Prog x) -> -Double.parseDouble(x.rating)));
		}
		List<Map<String, Object>> r = new ArrayList<>();
		for (Prog x : l) {
			Slot s = nextAiring(x, o, now);
			if (s == null || r.size() >= 10) continue;
			Map<String, Object> e = rec(s, u);
			e.put("isfallback", fallback ? "1" : "0");
			e.put("StartTime", ISO.format(s.start));
			if (!similar) e.put("channel", List.of(m("channelid", s.c.id, "starttime", ISO.format(s.start), "channeldisplayname", s.c.display,
					"lcn", "" + s.c.lcn, "channellogourl", img("c" + s.c.id), "logofileurl", img("c" + s.c.id))));
			r.add(e);
		}
		return similar ? m("programnextschedule", m("simillarprogram", r, "issimillarfallback", tf(fallback)))
				: m("viewerslikeprogrammes", m("programme", r, "isviewersfallback", tf(fallback)));
	}

	Object search(Map<String, String> q, User u, LocalDateTime now) {
		String text = g(q, "searchtext").toLowerCase(), cat = g(q, "searchcategory").toUpperCase();
		Op o = op(q, u);
		Set<String> langs = list(g(q, "filteredlanguages"));
		Map<Integer, Slot> hits = new LinkedHashMap<>();
		if (!text.isEmpty()) {
			for (Prog p : progs.values()) {
				List<String> people = new ArrayList<>();
				if (!cat.equals("DIRECTORS")) people.addAll(p.cast);
				if (!cat.equals("CAST")) people.addAll(p.directors);
				boolean match = people.stream().anyMatch(x -> x.toLowerCase().contains(text));
				if (cat.equals("FREETEXTSEARCH") || cat.isEmpty())
					match |= (p.title + " " + p.synopsis + " " + p.genre + " " + p.subgenre).toLowerCase().contains(text);
				Slot s = match && langOk(langs, p) ? nextAiring(p, o, now) : null;
				if (s != null) hits.put(s.id, s);
			}
			if (cat.equals("FREETEXTSEARCH") || cat.isEmpty())
				for (Ch c : o.lineup) { Slot s = at(c, now); if (c.display.toLowerCase().contains(text) && s != null && langOk(langs, s.p)) hits.put(s.id, s); }
		}
		List<Slot> l = new ArrayList<>(hits.values());
		l.sort(Comparator.comparing((Slot s) -> s.p.title.toLowerCase().startsWith(text) ? 0 : 1).thenComparing(s -> s.start));
		List<Map<String, Object>> r = new ArrayList<>();
		for (Slot s : l) r.add(rec(s, u));
		if (r.isEmpty() && yes(g(q, "enablesearchfallback"))) {
			r = best(airings(o, now, now.plusDays(1), s -> langOk(langs, s.p)), u, 10);
			for (Map<String, Object> x : r) x.put("searchfallback", "true");
		}
		return r.isEmpty() ? m() : m("searchprogramme", m("programme", r));
	}

	/** The detail shapes of ExploreGetProgramDetails and the exclusive pages: a title "... on <channel>" and times marked +05:30. */
	Map<String, Object> explore(Slot s, User u, Excl x) {
		Map<String, Object> r = rec(s, u);
		r.putAll(m("programmename", s.p.title + " on <" + s.c.display + ">", "starttime", ISO.format(s.start) + "+05:30",
				"endtime", ISO.format(s.end) + "+05:30", "episodeid", r.get("episodenumber"), "isfav", tf(favP(u).contains(s.p.id)),
				"tempcast", s.p.cast.isEmpty() ? "anyType{}" : String.join(",", s.p.cast),
				"tempdirectors", s.p.directors.isEmpty() ? "anyType{}" : String.join(",", s.p.directors),
				"isimagegallery", tf(x != null && !x.images.isEmpty()), "isvideogallery", tf(x != null ? !x.videos.isEmpty() : "true".equals(r.get("isvideogallery")))));
		return r;
	}

	// ---------------------------------------------------------------- SOAP operations

	Excl excl(String id) {
		for (Excl x : d.exclusives) if (x.id.equals(id.replaceAll("\\D", ""))) return x;
		return null;
	}

	Map<String, Object> exclRow(Excl x, Op o) {
		Slot s = nextAiring(progs.get(x.programme), o, now());
		return m("exclusiveid", x.id, "exclusivename", x.name, "imageurl", img("x" + x.id), "scheduleid", s == null ? "0" : "" + s.id,
				"pagetype", x.pagetype, "programmeid", x.programme);
	}

	/** Returns the content of the operation's ...Result element, or null for an operation it doesn't know. */
	Object soap(String op, Map<String, String> q) {
		User u = user(q);
		Op o = op(q, u);
		LocalDateTime now = now();
		switch (op.toLowerCase()) {
		case "getexclusivepagelist": {
			List<Object> l = new ArrayList<>();
			for (Excl x : d.exclusives) l.add(exclRow(x, o));
			return m("woiexclusive", new Items("exclusive", l));
		}
		case "getexclusivevideolist": {
			boolean all = g(q, "exclusiveid").isEmpty();
			Excl e = excl(g(q, "exclusiveid"));
			List<Object> pages = new ArrayList<>(), vids = new ArrayList<>();
			for (Excl x : d.exclusives) if (!x.videos.isEmpty() && (all || e == x)) pages.add(exclRow(x, o));
			for (Excl x : d.exclusives) if (all || e == x) for (String id : x.videos) for (Video v : d.videos) if (v.id.equals(id)) {
				Map<String, Object> r = video(v);
				r.put("imageurl", r.get("thumbnail"));
				r.put("exclusiveid", x.id);
				vids.add(r);
			}
			return m("woiexclusive", new Items("exclusive", pages), "woiexclusivepage", new Items("video", vids));
		}
		case "getexclusiveimagelist": {
			Excl e = excl(g(q, "exclusiveid"));
			List<Object> l = new ArrayList<>();
			for (Excl x : d.exclusives) if (e == null || e == x) for (int i = 0; i < x.images.size(); i++)
				l.add(m("title", x.images.get(i), "thumbnailurl", img("t" + x.id + "_" + i), "imageurl", img("x" + x.id + "_" + i),
						"exclusiveid", x.id, "scheduleid", exclRow(x, o).get("scheduleid")));
			return m("woiexclusivepage", new Items("image", l));
		}
		case "getprogramfulldetails_x0020_withfiveparameters":
		case "getprogramfulldetails": {
			Slot s = slots.get(parseInt(g(q, "scheduleid")));
			Excl x = excl(g(q, "extraparameters"));
			return m("programdetails", new Items("programme", s == null ? List.of() : List.of(explore(s, u, x))));
		}
		case "getactivecheckinusers": {
			Slot s = slot(q);
			return "" + (s == null ? 0 : checkins.getOrDefault(s.id, Set.of()).size());
		}
		case "submitcheckin":
			return checkIn(u, slot(q));
		case "addremovefavouriatechannel_x0020_withfiveparameters": {
			Ch c = ch(g(q, "channelid"));
			return u == null ? "Fail: unknown user" : favourite(favC(u), c == null ? null : c.id, yes(g(q, "like")), "Channel");
		}
		case "addremovefavouriateprogram_x0020_withfiveparameters": {
			Prog p = progs.get(g(q, "programmeid"));
			return u == null ? "Fail: unknown user" : favourite(favP(u), p == null ? null : p.id, yes(g(q, "like")), "Programme");
		}
		case "setreminder_x0020_withtenparameters":
			return setReminder(u, slots.get(parseInt(g(q, "scheduleid"))))[0];
		case "deletereminder":
		case "deletereminder_x0020_with_x0020_multiple_x0020_value":
			return deleteReminders(g(q, "reminderid"));
		case "withfourparameterforreminderlist": {
			List<Object> l = new ArrayList<>();
			for (Reminder r : reminders.values()) if (u != null && r.user.equals(u.id))
				l.add(m("programmename", r.s.p.title, "imagefilepath", img("p" + r.s.p.id), "genre", r.s.p.genre, "timestring", timestring(r.s.start),
						"channelname", r.s.c.display, "logofileurl", img("c" + r.s.c.id), "reminderid", "" + r.id, "scheduleid", "" + r.s.id, "languagename", r.s.p.lang));
			return m("programreminderschedule", new Items("programreminder", l));
		}
		case "channel_list_now_next": {
			String genre = g(q, "channelgenre"), lang = g(q, "language");
			List<Object> l = new ArrayList<>();
			for (Ch c : lineup(o, q)) {
				if ((!genre.isEmpty() && !genre.equalsIgnoreCase("Nothing") && !c.genre.equalsIgnoreCase(genre))
						|| (!lang.isEmpty() && !lang.equalsIgnoreCase("Nothing") && !c.lang.equalsIgnoreCase(lang))) continue;
				Slot s = at(c, now), n = after(s);
				l.add(m("channelname", c.name, "channeldisplayname", c.display, "logofileurl", img("c" + c.id), "channelid", c.id, "lcn", "" + c.lcn,
						"channelgenre", c.genre, "languagename", c.lang, "nowprogrammename", s.p.title, "nowprogrammestarttime", ISO.format(s.start),
						"nextprogrammename", n.p.title, "nextprogrammestarttime", ISO.format(n.start), "isfav", favC(u).contains(c.id) ? "1" : "0"));
			}
			return m("woichannels", new Items("channel", l));
		}
		case "withthreestrings": {
			LocalDateTime day = time(g(q, "programdate"));
			if (day == null) day = LocalDate.now().atStartOfDay();
			day = day.toLocalDate().atStartOfDay();
			String genre = g(q, "genre"), lang = g(q, "language");
			Set<Prog> seen = new LinkedHashSet<>();
			List<Object> l = new ArrayList<>();
			for (Slot s : airings(o, day, day.plusDays(1), s -> (genre.isEmpty() || s.p.genre.equalsIgnoreCase(genre)) && (lang.isEmpty() || s.p.lang.equalsIgnoreCase(lang))))
				if (seen.add(s.p)) l.add(m("ProgrammeName", s.p.title));
			return m("woiprogramme", new Items("programme", l));
		}
		case "getquestionlist": {
			List<Object> l = new ArrayList<>();
			for (Question x : d.contest) if (x.exclusive.equals(g(q, "exclusiveid"))) {
				Map<String, Object> r = m("QuestionId", x.id, "Question", x.q);
				for (int i = 1; i <= 4; i++) r.put("Option" + i, x.options.get(i - 1));
				for (int i = 1; i <= 4; i++) r.put("Option" + i + "ID", x.id + i);
				l.add(r);
			}
			return m("QuestionCollection", new Items("ContestQuestion", l));
		}
		case "submitcontestanswer":
			return contest(q);
		case "authenticateuserswithencrypt":
			return loginResult(unb64(g(q, "stremail")), unb64(g(q, "strpassword")));
		case "registeruserwithencrypt":
			return register(unb64(g(q, "stremail")), unb64(g(q, "strpassword")), unb64(g(q, "strmobileno")), "");
		case "forgetpassword": {
			String email = unb64(g(q, "emailid"));
			for (User x : users.values()) if (x.email.equalsIgnoreCase(email)) return "Password sent Successfully to " + x.email;
			return "Fail: e-mail not registered";
		}
		case "overloadvideonotify": {
			videoPlays.add(new LinkedHashMap<>(q));
			return "true";
		}
		default:
			return null;
		}
	}

	/** Scores "questionid:optionid," answers against the contest of the exclusive. */
	Object contest(Map<String, String> q) {
		Map<String, String> given = new HashMap<>();
		for (String a : g(q, "answerarray").split(",")) if (a.contains(":")) given.put(a.split(":")[0].trim(), a.substring(a.indexOf(':') + 1).trim());
		int score = 0, n = 0;
		List<String> wrong = new ArrayList<>();
		for (Question x : d.contest) if (x.exclusive.equals(g(q, "exclusiveid"))) {
			n++;
			if ((x.id + x.answer).equals(given.get(x.id))) score++;
			else wrong.add("Q" + x.id + ". " + x.q + " Answer: " + x.options.get(x.answer - 1));
		}
		boolean submit = yes(g(q, "issubmit"));
		String result = (submit ? "Sucess: your entry is submitted. " : "") + "You scored " + score + " out of " + n;
		contestEntries.add(Map.of("exclusiveid", g(q, "exclusiveid"), "answers", g(q, "answerarray"), "uname", g(q, "uname"), "emailid", g(q, "emailid"),
				"mobileno", g(q, "mobileno"), "score", "" + score, "submitted", tf(submit)));
		return m("QuestionAnswer", m("Result", result, "CorrectAnswer", wrong.isEmpty() ? "You did not get any answer wrong" : String.join("\n", wrong)));
	}

	/** Reminders of a user, for tests: programme, channel, start and ids. */
	List<Map<String, String>> reminders(String userId) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Reminder r : reminders.values()) if (r.user.equals(userId))
			l.add(Map.of("reminderid", "" + r.id, "scheduleid", "" + r.s.id, "programmeid", r.s.p.id, "programmename", r.s.p.title,
					"channelid", r.s.c.id, "starttime", ISO.format(r.s.start)));
		return l;
	}

	Map<String, String> nowOn(String channel) {
		Ch c = ch(channel);
		Slot s = c == null ? null : at(c, now());
		Map<String, String> r = new LinkedHashMap<>();
		if (s != null) for (Map.Entry<String, Object> e : rec(s, null).entrySet()) if (e.getValue() instanceof String) r.put(e.getKey(), (String) e.getValue());
		return r;
	}
}

"""Stand-in for the app's own game server (player records, coins, leaderboards, new puzzles).

Not the real server: a plain in-memory stand-in (Python 3 standard library only) so the app's code can run.
Start: python3 stubs/game_server.py 8080   (127.0.0.1:8080; the app's "ip" preference: "127.0.0.1:8080")
Serves:
  POST /WordathonSService/PlayerRecordClientInteraction  gzip (or plain) {"msd","json","hitForTest"},
       `json` is the request as a JSON string, dispatched on its callName; replies
       {"errorCode":0,"extra_params":{...}}.
  POST /LoggingService/Logger                            replies {}.
  GET  /WordathonSService/whatsNew_<version>.html        a small page with a close button.
  POST /control/fail?callName=X                          test hook: the next X call answers errorCode 1.
  GET  /control/calls                                    test hook: [{"callName","extra_params","reply"}...] received,
                                                         in order (reply: the extra_params answered).
Facebook friends: updateToFbIdList keeps who invited whom, and an invited friend's createPlayer shows
up once in the inviter's next getPlayer (isInvitedUserAppear); ask_for_coins_and_send_gift and
changeFbStatusOnServer keep the help requests and gifts sent to a friend's fbId until answered, and
createPlayer / getPlayer hand them to that friend (messagesFromFacebookFriends).
Puzzles come from the app's assets (../src/main/assets/*_list.csv beside this script), read per request;
past the assets' last index the server's supply goes on with the assets' puzzles again in turn, renumbered.
"""
import datetime
import gzip
import html
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

ASSETS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets")

# Coin amounts: the defaults the app itself uses (Storage *_default_values, MyConstants.DEFAULT_COINS,
# InAppPurchase amounts); DAILY is what getDailyBonusCoinsUpdated hands out.
PRICES = {"coins_for_freeze_powerup": 10, "coins_for_peep_powerup": 15, "coins_for_tw_powerup": 20,
          "coins_for_north_powerup": 20, "coins_for_one_min": 40, "coins_for_two_min": 70,
          "coins_for_five_min": 85}
GAINS = {"coins_for_fb_share": 10, "coins_for_videos_ads": 10, "get50coins": 50, "get100coins": 100,
         "get500coins": 500, "get1000coins": 1000}
DAILY = {"day_1": 10, "day_2": 20, "day_3": 30, "day_4": 40, "day_5": 50, "day_6": 60, "day_7": 100}
LEVEL_COINS = [2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 16, 18, 20, 22, 26, 30, 34, 38, 42, 48, 54, 60,
               68, 78, 88, 100, 120, 140, 160, 180, 200, 225, 250, 250, 250, 250, 250, 300, 300, 300,
               300, 300, 300]  # level1_coins .. level45_coins
START_COINS = 20

# category (MyConstants.GRID_*) -> (asset file, GamePuzzles field)
PUZZLES = {1: ("normal_list.csv", "wordathon_normal_list_puzzles"),
           2: ("doubleletter_list.csv", "wordathon_doubleletter_list_puzzles"),
           3: ("startswith_list.csv", "wordathon_startswith_list_puzzles"),
           4: ("endswith_list.csv", "wordathon_endswith_list_puzzles")}
LIST_CALLS = {"get_NoramlList_Puzzles": 1, "get_DoubleLetter_Puzzles": 2,
              "get_StartsWith_Puzzles": 3, "get_EndsWith_Puzzles": 4}
BATCH = 50

lock = threading.Lock()
users = {}          # "guest1" / "player1" -> {name, avatar, country, fbId, stats, coins, save, streak, day}
players_by_fb = {}  # fbId -> player id
counters = {"guest": 0, "player": 0}
fail_next = set()   # callNames whose next call answers errorCode 1
calls = []          # every call received: {"callName", "extra_params", "reply"}, in order (GET /control/calls)
invited = {}        # fbId invited (updateToFbIdList) -> the inviter's users key
messages = []       # help requests and gifts between friends (SendRequestToFacebookFriends), to be read
REFERRAL_COINS = 50  # per friend who joins (the app's referralBonus default)


def user(key):
    return users.setdefault(key, {"name": "", "avatar": "", "country": "", "fbId": "", "stats": None,
                                  "coins": START_COINS, "save": None, "streak": 0, "day": None})


def uid_key(p):
    """users key from a request's userId/userType (None when the app sent no id)."""
    if not p.get("userId"):
        return None
    return "%s%d" % (p.get("userType") or "guest", int(p["userId"]))


def stats_of(u):
    """The stored PlayerStats, with totalNoOfCoins kept equal to the coin balance."""
    return dict(u["stats"], totalNoOfCoins=u["coins"])


def key_value(key):
    """Coins one update_coins_keys entry adds (negative for what is bought with coins)."""
    if key.startswith("level") and key.endswith("_coins") and key[5:-6].isdigit():
        n = int(key[5:-6])
        return LEVEL_COINS[min(n, len(LEVEL_COINS)) - 1] if n > 0 else 0
    return -PRICES[key] if key in PRICES else GAINS.get(key, DAILY.get(key, 0))


def read_puzzles(category):
    """{index: line} from the asset file; the index is the line's last ### field."""
    path = os.path.join(ASSETS, PUZZLES[category][0])
    if not os.path.exists(path):
        return {}
    with open(path, encoding="utf-8") as f:
        lines = [line.strip() for line in f]
    return {int(line.split("###")[-1]): line for line in lines if line.split("###")[-1].isdigit()}


def puzzle(puzzles, index):
    """Puzzle number index: the asset's own line, or past the last one the assets' lines again in
    turn with the index field renumbered; None below the first."""
    keys = sorted(puzzles)
    if not keys or index < keys[0]:
        return None
    if index in puzzles:
        return puzzles[index]
    return puzzles[keys[(index - keys[0]) % len(keys)]].rsplit("###", 1)[0] + "###" + str(index)


def leaderboard(call, p):
    me = uid_key(p)
    if me and p.get("countryToBeUpdate") and p.get("country"):
        user(me)["country"] = p["country"]
    keys = [k for k, u in users.items() if u["stats"] is not None]
    if call == "getNewCountryeLeaderBoard":
        country = p.get("country") or (users[me]["country"] if me in users else "")
        keys = [k for k in keys if users[k]["country"] == country]
    elif call == "getNewFriendsLeaderBoard":
        friends = {f.strip() for f in (p.get("friends") or "").split(",") if f.strip()}
        keys = [k for k in keys if k == me or users[k]["fbId"] in friends]
    keys.sort(key=lambda k: -(users[k]["stats"].get("highestScore") or 0))
    rows = [{"rank": rank, "name": users[k]["name"], "primaryData": users[k]["stats"].get("highestScore") or 0,
             "highestScoreTime": users[k]["stats"].get("highestScoreTime") or 0, "country": users[k]["country"],
             "avtaar": users[k]["avatar"], "fbId": users[k]["fbId"],
             "currentLevel": users[k]["stats"].get("current_level") or 1, "uniqueId": k}
            for rank, k in enumerate(keys, 1)]
    return {"rank": keys.index(me) + 1 if me in keys else 0, "leaderBoard": rows}


def player_reply(u, extra):
    """Shared part of the createPlayer / getPlayer replies."""
    if u["stats"] is not None:
        extra["playerStats"] = stats_of(u)
    if u["save"] is not None:
        extra["saveCurrentGame_Player_1"] = u["save"]
    inbox = [m for m in messages if u["fbId"] and m.get("toIds") == u["fbId"]]
    if inbox:
        extra["messagesFromFacebookFriends"] = inbox
        extra["date"] = datetime.date.today().isoformat()
    return extra


def send_to_friends(p):
    """Stores the app's friendsData as messages to the friends and returns them with ids and date."""
    sent = []
    for f in p.get("friendsData") or []:
        counters["msg"] = counters.get("msg", 0) + 1
        sent.append(dict(f, msgId=counters["msg"], fromFbName=p.get("fbName") or "",
                         date=datetime.date.today().isoformat()))
    messages.extend(sent)
    return sent


def handle(call, p):
    """extra_params for one callName and its request extra_params."""
    if call == "createGuest":
        counters["guest"] += 1
        gid = counters["guest"]
        g = p.get("guest") or {}
        u = user("guest%d" % gid)
        u.update(name=g.get("name") or "Guest%d" % gid, avatar=g.get("avtaar") or "pic_1.png",
                 country=p.get("country") or "")
        return {"guestId": gid, "guestName": u["name"], "avatar": u["avatar"], "isNew": 1}
    if call == "createPlayer":
        pl = p.get("player") or {}
        fb = pl.get("fbId") or ""
        if fb and fb in players_by_fb:
            pid, is_new = players_by_fb[fb], 0
        else:
            counters["player"] += 1
            pid, is_new = counters["player"], 1
            if fb:
                players_by_fb[fb] = pid
        u = user("player%d" % pid)
        if is_new:
            u.update(name=pl.get("name") or pl.get("fbName") or "Player%d" % pid,
                     avatar=pl.get("avtaar") or "fb", fbId=fb)
            if pl.get("guestId"):  # the guest's coins come along to the new player
                u["coins"] = user("guest%d" % int(pl["guestId"]))["coins"]
            if fb in invited:  # an invited friend joined: the inviter's next getPlayer shows it
                user(invited.pop(fb)).setdefault("joined", []).append(
                    [u["name"], str(pid), str(REFERRAL_COINS), fb])
        u["country"] = p.get("country") or u["country"]
        extra = {"playerId": pid, "playerName": u["name"], "avatar": u["avatar"], "isNew": is_new}
        if u["country"]:
            extra["country"] = u["country"]
        return player_reply(u, extra)
    if call == "getPlayer":
        u = users.get(uid_key(p.get("playerStats") or {}))
        if u is None:
            return {}
        extra = player_reply(u, {"playerName": u["name"], "avatar": u["avatar"]})
        if u.get("joined"):
            extra["isInvitedUserAppear"] = u.pop("joined")
        return extra
    if call == "updateToFbIdList":
        key = uid_key(p)
        for fb in p.get("toPlayerIds") or []:
            if key and fb not in players_by_fb:
                invited[fb] = key
        return {}
    if call == "ask_for_coins_and_send_gift":
        return {"sendRequestToFacebookFriends": send_to_friends(p)}
    if call == "changeFbStatusOnServer":  # a message answered: it is read; a gift back goes out
        mid = int(p.get("msgId") or 0)
        messages[:] = [m for m in messages if m["msgId"] != mid]
        extra = {"msgId": mid, "whichTypeOfEvent": p.get("whichTypeOfEvent") or ""}
        if p.get("friendsData"):
            extra["sendRequestToFacebookFriends"] = send_to_friends(p)
        return extra
    if call in ("playerStats", "updatePlayerStats"):
        s = p.get("playerStats") or {}
        key = uid_key(s)
        if key:
            user(key)["stats"] = s
        return {}
    if call in ("getGuestStats", "getPlayerStats_LeaderBoard"):
        key = p.get("uniqueId") if call == "getPlayerStats_LeaderBoard" else uid_key(p)
        u = users.get(key)
        if u is None or u["stats"] is None:
            return {}
        return {"playerStats": stats_of(u), "playerName": u["name"], "avatar": u["avatar"]}
    if call == "updateGuestName":
        g = p.get("guest") or {}
        if g.get("guestId"):
            user("guest%d" % int(g["guestId"])).update(name=g.get("name") or "", avatar=g.get("avtaar") or "")
        return {}
    if call == "updatePlayerName":
        pl = p.get("player") or {}
        if pl.get("userId"):
            u = user("player%d" % int(pl["userId"]))
            u.update(name=pl.get("name") or "", avatar=pl.get("avtaar") or "")
            u["fbId"] = p.get("fbId") or u["fbId"]
        return {}
    if call == "updateCountryCode":
        key = uid_key(p)
        if key:
            user(key)["country"] = p.get("country") or ""
        return {}
    if call == "udpateCoins":
        key = uid_key(p)
        if key is None:
            return {}
        u = user(key)
        for k in p.get("update_coins_keys") or []:
            u["coins"] += key_value(k)
        return {"totalCoins": u["coins"]}
    if call == "getDailyBonusCoinsUpdated":
        key = uid_key(p)
        if key is None:
            return {}
        u, today = user(key), datetime.date.today()
        if u["day"] != today:  # next day of the streak, back to 1 after day 7 or a missed day
            kept = u["day"] == today - datetime.timedelta(days=1)
            u["streak"] = u["streak"] % 7 + 1 if kept else 1
            u["day"] = today
        return {"dailyCoinsData": {"dailyStreak": u["streak"], "dailyBounusCoinsValues": DAILY}}
    if call in ("getNewGlobaleLeaderBoard", "getNewCountryeLeaderBoard", "getNewFriendsLeaderBoard"):
        return leaderboard(call, p)
    if call in LIST_CALLS:
        category, start = LIST_CALLS[call], int(p.get("currentIndex") or 0)
        puzzles = read_puzzles(category)
        batch = {str(i): puzzle(puzzles, i) for i in range(start, start + BATCH)  # currentIndex: first wanted
                 if puzzle(puzzles, i)}
        return {"gamePuzzles": {PUZZLES[category][1]: batch}}
    if call == "get_Pause_Puzzles":
        category, index = int(p.get("category") or 0), int(p.get("currentIndex") or 0)
        if category not in PUZZLES:
            return {"gamePuzzles": {}}
        line = puzzle(read_puzzles(category), index)
        return {"gamePuzzles": {PUZZLES[category][1]: {str(index): line} if line else {}}}
    if call == "updatePlayerCurrentGamePlay":
        key = uid_key(p.get("playerStats") or {})
        if key:
            user(key)["save"] = p.get("currentGame")
        return {}
    return {}


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body, ctype="application/json"):
        data = body.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def read_body(self):
        data = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        return gzip.decompress(data) if data[:2] == b"\x1f\x8b" else data

    def do_POST(self):
        url = urlparse(self.path)
        body = self.read_body()
        if url.path == "/LoggingService/Logger":
            return self.reply(200, "{}")
        if url.path == "/control/fail":
            with lock:
                fail_next.update(parse_qs(url.query).get("callName", []))
            return self.reply(200, "{}")
        if url.path != "/WordathonSService/PlayerRecordClientInteraction":
            return self.reply(404, "{}")
        request = json.loads(json.loads(body)["json"])
        call, params = request.get("callName"), request.get("extra_params") or {}
        with lock:
            if call in fail_next:
                fail_next.discard(call)
                answer = {"errorCode": 1, "errorMessage": "failed", "extra_params": {}}
            else:
                answer = {"errorCode": 0, "errorMessage": "", "extra_params": handle(call, params)}
            calls.append({"callName": call, "extra_params": params, "reply": answer["extra_params"]})
        self.reply(200, json.dumps(answer))

    def do_GET(self):
        if urlparse(self.path).path == "/control/calls":
            with lock:
                return self.reply(200, json.dumps(calls))
        name = urlparse(self.path).path.rsplit("/", 1)[-1]
        if not (name.startswith("whatsNew_") and name.endswith(".html")):
            return self.reply(404, "not found", "text/plain")
        version = name[len("whatsNew_"):-len(".html")]
        self.reply(200, "<html><body><h3>What's new in %s</h3><p>Bug fixes and improvements.</p>"
                        "<button onclick=\"WebViewClosed.closeWevView()\">Close</button>"
                        "</body></html>" % html.escape(version), "text/html; charset=utf-8")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("listening on 127.0.0.1:%d" % port, flush=True)
    server.serve_forever()

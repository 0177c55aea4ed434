#!/usr/bin/env python3
"""Stand-in for the odds API server (not available): serves stubs/oddsapi/matches.json on this machine.

Usage: python3 stubs/oddsapi/server.py [port]   (default 8765, the port in res/values/strings.xml)
POST /api          type=match (sorting 0|1), type=matchodds (matchid), type=saveToken (token)
GET  /api/tokens   the tokens kept so far
GET  /head2head    type=recentresults&matchid=...: an HTML page of the two teams' recent results
GET  /ad           a plain house-ad page
GET  /flags/*.png  the flag images that flag_path names
"""
import html, json, os, sys, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "matches.json"), encoding="utf-8") as f:
    DATA = json.load(f)
TYPES = ["had", "fha", "hha", "hdc", "hil", "fhi", "ooe", "fts"]
TOKENS = []
LOCK = threading.Lock()


def match_by_id(match_id):
    return next((m for m in DATA["matches"] if m["match_id"] == match_id), None)


def match_row(m, host):
    had = m["odds"]["had"]
    row = {k: m[k] for k in ("match_id", "program_name", "weekday_no", "matchdatetime", "hometeam", "awayteam", "tv")}
    row["flag_path"] = "http://%s/flags/%s.png" % (host, m["flag"])
    row["lastoddsdateline"] = had[-1]["datetime"]
    for side in ("homeodds", "drawodds", "awayodds"):
        row["first_" + side] = had[0][side]
        row["last_" + side] = had[-1][side]
    return row


def matches(sorting, host):
    key = "lastoddsdateline" if sorting == "1" else "matchdatetime"
    rows = {}
    for m in DATA["matches"]:
        rows.setdefault(m["date"], []).append(match_row(m, host))
    return {"jdata": [{"date": d, "matches_list": sorted(rows[d], key=lambda r: r[key])} for d in sorted(rows)]}


def match_odds(m):
    jdata = []
    for t in TYPES:
        history = m["odds"].get(t)
        if history:
            odds = [dict(entry, new="1" if i == len(history) - 1 else "0") for i, entry in enumerate(history)]
            jdata.append({"type": t, "name": DATA["names"][t], "odds_list": odds})
    return {"jdata": jdata}


def recent_results(m):
    teams = {m["hometeam"], m["awayteam"]}
    games = sorted((r for r in DATA["results"] if {r["home"], r["away"]} == teams), key=lambda r: r["date"], reverse=True)
    rows = "".join("<tr><td>%s</td><td>%s</td><td>%s</td><td>%s</td></tr>"
                   % tuple(html.escape(r[k]) for k in ("date", "home", "score", "away")) for r in games)
    return ("<html><body><h3>%s vs %s</h3><table>%s</table></body></html>"
            % (html.escape(m["hometeam"]), html.escape(m["awayteam"]), rows or "<tr><td>No recent results</td></tr>"))


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body, ctype="application/json"):
        data = body if isinstance(body, bytes) else body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        form = parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8"))
        field = lambda name: form.get(name, [""])[0]
        if urlsplit(self.path).path != "/api":
            return self.reply(404, '{"error":"not found"}')
        kind = field("type")
        if kind == "match":
            return self.reply(200, json.dumps(matches(field("sorting"), self.headers["Host"])))
        if kind == "matchodds":
            m = match_by_id(field("matchid"))
            return self.reply(200, json.dumps(match_odds(m))) if m else self.reply(404, '{"jdata":[]}')
        if kind == "saveToken":
            with LOCK:
                TOKENS.append(field("token"))
            return self.reply(200, '{"result":"ok"}')
        self.reply(400, '{"error":"unknown type"}')

    def do_GET(self):
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == "/api/tokens":
            with LOCK:
                return self.reply(200, json.dumps(TOKENS))
        if url.path == "/head2head" and query.get("type") == "recentresults":
            m = match_by_id(query.get("matchid", ""))
            return self.reply(200, recent_results(m), "text/html") if m else self.reply(404, "no such match", "text/plain")
        if url.path == "/ad":
            return self.reply(200, "<html><body style='margin:0;background:#ffeb3b'>Football Odds %sx%s</body></html>"
                              % (html.escape(query.get("w", "")), html.escape(query.get("h", ""))), "text/html")
        flag = os.path.join(HERE, "flags", os.path.basename(url.path))
        if url.path.startswith("/flags/") and os.path.isfile(flag):
            with open(flag, "rb") as f:
                return self.reply(200, f.read(), "image/png")
        self.reply(404, "not found", "text/plain")

    def log_message(self, fmt, *args):
        sys.stderr.write("oddsapi: " + fmt % args + "\n")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = ThreadingHTTPServer(("localhost", port), Handler)
    print("odds API stand-in on port %d" % port, flush=True)
    server.serve_forever()

#!/usr/bin/env python3
"""Stand-in for the app's web API (town_hall_api.php), which can't be had here.

Serves GET ?method=getTownHall and ?method=getVillage, and POST ?method=getTownHallImagesList with the
JSON body {"town_hall_id": "..."}, from a JSON data file; image_url values in it are paths of picture
files beside it, answered as full URLs on this server, which serves those files too. A bad request gets
an error status with the body {"error": {"error_code": N, "error_message": "..."}}.

Usage: python3 stubs/api/server.py [port (8080)] [data file (stubs/api/data.json)]
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
DATA_FILE = sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, "data.json")
API = "/town_hall_api.php"


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body, content_type="application/json"):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def reply_json(self, value, status=200):
        self.reply(status, json.dumps(value).encode())

    def reply_error(self, status, message):
        self.reply_json({"error": {"error_code": status, "error_message": message}}, status)

    def rows(self, key):
        with open(DATA_FILE) as f:
            rows = json.load(f)[key]
        base = "http://%s/" % self.headers.get("Host", "localhost:%d" % PORT)
        return [dict(row, image_url=base + row["image_url"]) if "image_url" in row else row for row in rows]

    def do_GET(self):
        url = urlparse(self.path)
        if url.path != API:
            path = os.path.normpath(os.path.join(HERE, url.path.lstrip("/")))
            if path.startswith(os.path.join(HERE, "images")) and os.path.isfile(path):
                with open(path, "rb") as f:
                    return self.reply(200, f.read(), "image/png")
            return self.reply_error(404, "Not found")
        method = parse_qs(url.query).get("method", [""])[0]
        if method == "getTownHall":
            return self.reply_json(self.rows("town_halls"))
        if method == "getVillage":
            return self.reply_json(self.rows("villages"))
        self.reply_error(400, "Unknown method")

    def do_POST(self):
        url = urlparse(self.path)
        if url.path != API or parse_qs(url.query).get("method", [""])[0] != "getTownHallImagesList":
            return self.reply_error(400, "Unknown method")
        try:
            town_hall_id = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))["town_hall_id"]
        except (ValueError, TypeError, KeyError):
            return self.reply_error(400, "town_hall_id is required")
        self.reply_json([row for row in self.rows("images") if row["town_hall_id"] == town_hall_id])


if __name__ == "__main__":
    print("Stand-in API on http://localhost:%d%s" % (PORT, API))
    ThreadingHTTPServer(("", PORT), Handler).serve_forever()

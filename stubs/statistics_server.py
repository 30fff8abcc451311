#!/usr/bin/env python3
"""Stand-in for the statistics REST server, on the port given: a voucher's entry holds the mean
of its trip scores in trips.csv and the end of its last trip; one with no trips gets none."""
import csv, json, os, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse


class StatisticsHandler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        if url.path != "/REST/Api/resources/statistics":
            return self.send_error(404)
        with open(os.path.join(os.path.dirname(__file__), "trips.csv")) as f:
            trips = [(int(t["end"]), float(t["score"])) for t in csv.DictReader(f) if [t["voucher"]] == query.get("voucherId")]
        statistics = [{"toDate": str(max(trips)[0]), "scoreValue": str(sum(t[1] for t in trips) / len(trips))}] if trips else []
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps({"statistics": statistics}).encode())


HTTPServer(("127.0.0.1", int(sys.argv[1])), StatisticsHandler).serve_forever()

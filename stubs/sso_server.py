# Stand-in for the SSO server on localhost:8081: GET /user?cn=EMAIL answers the users with that email.
import json
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

USERS = [{"email": "asha@bravedex.org", "name": "Asha Rao"},
         {"email": "ravi@bravedex.org", "name": "Ravi Kumar"}]


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        cn = parse_qs(urlparse(self.path).query).get("cn", [""])[0]
        users = [user for user in USERS if user["email"] == cn]
        body = json.dumps({"status": "SUCCESS", "response": users}).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.end_headers()
        self.wfile.write(body)


HTTPServer(("localhost", 8081), Handler).serve_forever()

#!/usr/bin/env python3
"""Replacement for the app's backend (the real one can't be had here): a small working server.

It answers the app's requests (ServiceResponse envelope: status, code, msg, data) from what is sent
and from data.json (ad set-up, login code, config), keeps users in memory, and serves
the four pages of UrlConstants from pages/. A request whose accountId header names no known user
gets HTTP 401.

    python3 stubs/backend/server.py [--port 8765] [--data stubs/backend/data.json]
"""
import argparse, json, os, re, threading, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))


class Backend:
    def __init__(self, data):
        self.data = data
        self.lock = threading.Lock()
        self.users = {}        # uid -> {"uid", "account_id"}
        self.phone_users = {}  # phone -> uid

    def new_user(self):
        uid = len(self.users) + 1
        user = {'uid': uid, 'account_id': uuid.uuid4().hex}
        self.users[uid] = user
        return user

    def known_account(self, account_id):
        return any(u['account_id'] == account_id for u in self.users.values())

    def ad_list(self):
        keys = ('id', 'status', 'adPosition', 'adType', 'adId', 'isShowClose')
        session = uuid.uuid4().hex
        return {'toponAppid': self.data['toponAppid'], 'toponAppKey': self.data['toponAppKey'],
                'backInForeground': self.data['backInForeground'],
                'list': [dict({k: ad[k] for k in keys}, sessionId=session) for ad in self.data['ads']]}

    def ad_view(self, body):
        ad = next((a for a in self.data['ads'] if a['id'] == body.get('id')), None)
        if ad is None:
            return 404, 'no ad with id %s' % body.get('id'), None
        if not all(re.fullmatch(r'\d+(\.\d+)?', str(body.get(k))) for k in ('price', 'eCpm')):
            return 400, 'price and eCpm must be decimal numbers', None
        return 200, 'ok', {'count': max(0, ad['showsInARow'] - int(body.get('showCount', 0)))}

    def login(self, body):
        if body.get('code') != self.data['loginCode']:
            return 400, '验证码错误', None
        phone = body.get('phone', '')
        if phone not in self.phone_users:
            self.phone_users[phone] = self.new_user()['uid']
        return 200, '登录成功', self.users[self.phone_users[phone]]


class Handler(BaseHTTPRequestHandler):
    backend = None

    def send(self, http_status, payload, content_type='application/json; charset=utf-8'):
        body = payload if isinstance(payload, bytes) else json.dumps(payload, ensure_ascii=False).encode()
        self.send_response(http_status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def envelope(self, status, msg, data):
        self.send(200, {'status': status, 'code': status, 'msg': msg, 'data': data})

    def handle_request(self, method):
        b = self.backend
        path = self.path.split('?')[0]
        length = int(self.headers.get('Content-Length') or 0)
        body = json.loads(self.rfile.read(length) or b'{}') if length else {}
        page = re.fullmatch(r'/pages/([a-z_]+\.html)', path)
        if method == 'GET' and page and os.path.exists(os.path.join(HERE, 'pages', page.group(1))):
            with open(os.path.join(HERE, 'pages', page.group(1)), 'rb') as f:
                return self.send(200, f.read(), 'text/html; charset=utf-8')
        with b.lock:
            account = self.headers.get('accountId')
            if account and not b.known_account(account):
                return self.send(401, {'status': 401, 'code': 401, 'msg': '账号不存在，请重新登录', 'data': None})
            user = re.fullmatch(r'/users/(\d+)', path)
            if method == 'GET' and user:
                u = b.users.get(int(user.group(1)))
                return self.send(200, u) if u else self.send(404, {'msg': 'no user %s' % user.group(1)})
            if (method, path) == ('GET', '/api/ad_list_app'):
                return self.envelope(200, 'ok', b.ad_list())
            if (method, path) == ('POST', '/api/ad_view'):
                return self.envelope(*b.ad_view(body))
            if (method, path) == ('POST', '/api/Index/setUser'):
                return self.envelope(200, 'ok', b.new_user())
            if (method, path) == ('POST', '/testLogin'):
                return self.envelope(*b.login(body))
            if (method, path) == ('GET', '/api/getConfig'):
                return self.envelope(200, 'ok', b.data['config'])
        self.send(404, {'status': 404, 'code': 404, 'msg': 'no route %s %s' % (method, path), 'data': None})

    def do_GET(self):
        self.handle_request('GET')

    def do_POST(self):
        self.handle_request('POST')


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--port', type=int, default=8765)
    ap.add_argument('--data', default=os.path.join(HERE, 'data.json'))
    o = ap.parse_args()
    with open(o.data, encoding='utf-8') as f:
        Handler.backend = Backend(json.load(f))
    server = ThreadingHTTPServer(('localhost', o.port), Handler)
    print('backend replacement on http://localhost:%d/' % o.port, flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()

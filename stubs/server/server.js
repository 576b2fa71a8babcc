// Stand-in for the app's backend: the dcenter API, update check, detail APIs, pages and files, from seed.json.
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const zlib = require('zlib');
const crypto = require('crypto');

const seed = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'));
const START = Math.floor(Date.now() / 1000);
const at = age => START - Math.round(age * 86400);

const areas = seed.areas;
const users = seed.users.map(u => ({ ...u }));
const news = seed.news.map(n => ({ ...n, time: at(n.age) }));
const hotchats = seed.hotchats.map(h => ({ ...h, talk: h.talk.map(t => ({ ...t, time: at(t.age) })) }));
const tokens = new Map(); // token -> user
const readPushes = new Set(); // member push messages marked read

class Fail extends Error {
  constructor(status, info) { super(info); this.status = status; }
}

// ---- areas, login and counting
const areaById = id => areas.find(a => a.id === +id);
const subtree = id => [+id, ...areas.filter(a => a.parent === +id).flatMap(a => subtree(a.id))];

function auth(req, q) {
  const user = tokens.get(req.headers['x-token'] || (q && q.get('token')) || '');
  if (!user) throw new Fail(401, '登录已过期，请重新登录');
  return user;
}

// ids of the area asked for (param, else X-Area-Id, else the user's) and its sub-areas
function areaScope(req, user, param) {
  const id = param || req.headers['x-area-id'] || user.area_id;
  if (!areaById(id)) throw new Fail(400, '区域不存在');
  if (!subtree(user.area_id).includes(+id)) throw new Fail(403, '无权查看该区域');
  return subtree(id);
}

function dayStart(daysBack) {
  const d = new Date();
  d.setHours(0, 0, 0, 0);
  d.setDate(d.getDate() - daysBack);
  return Math.floor(d.getTime() / 1000);
}

const replied = h => h.talk[h.talk.length - 1].role === 2;
const lastAnswer = h => [...h.talk].reverse().find(t => t.role === 2);
const MODELS = ['news', 'notice', 'hotchat', 'member'];

function counts(model, ids) {
  if (model === 'member') {
    const ms = seed.members.filter(m => ids.includes(m.area_id));
    return {
      count: ids.reduce((s, id) => s + (areaById(id).downloads || 0), 0),
      reg_count: ms.length,
      auth_count: ms.filter(m => m.verified).length,
    };
  }
  const items = model === 'hotchat'
    ? hotchats.filter(h => ids.includes(h.area_id))
    : news.filter(n => n.model === model && ids.includes(n.area_id));
  const times = items.map(i => (model === 'hotchat' ? i.talk[0].time : i.time));
  const t0 = dayStart(0), y0 = dayStart(1);
  const c = {
    today: times.filter(t => t >= t0).length,
    yesterday: times.filter(t => t >= y0 && t < t0).length,
    count: times.length,
    create_time: Math.max(0, ...times),
  };
  if (model === 'hotchat') c.un_reply = items.filter(h => !replied(h)).length;
  return c;
}

function pageOf(list, q) {
  const page = Math.max(1, parseInt(q.get('page'), 10) || 1);
  const length = Math.max(1, parseInt(q.get('length'), 10) || 10);
  return list.slice((page - 1) * length, page * length);
}

const newestFirst = (a, b) => b.time - a.time || b.id - a.id;

// ---- shapes of the JSON the app reads
const fileUrl = (host, f) => (f ? `${host}/files/${f}` : '');
const absUrl = (host, l) => (/^[a-z]+:/i.test(l) ? l : host + l);

const listItem = (n, host) => ({
  id: n.id, type_id: n.type_id, title: n.title, hit: n.hit, create_time: n.time, cover_url: fileUrl(host, n.cover),
});

function minyiItem(h, host) {
  const a = replied(h) ? lastAnswer(h) : null;
  return {
    id: h.id,
    content: h.talk[0].content,
    create_time: h.talk[0].time,
    hotchat_img_url: h.talk[0].img.map(f => fileUrl(host, f)),
    reply_content: a ? a.content : '',
    hotchat_reply_time: a ? a.time : 0,
    reply_img_url: a ? a.img.map(f => fileUrl(host, f)) : [],
  };
}

// type-specific parts of a news item: link, video, PDF, picture set
function extras(n, host) {
  const e = {};
  if (n.link) e.link = absUrl(host, n.link);
  if (n.type_id === 5) e.video_link = `${host}/video/${n.id}`;
  if (n.pdf) {
    e.pdf_name = fileUrl(host, n.pdf);
    e.pdf_size = `${(pdf(seed.pdfs[n.pdf] || []).length / 1024).toFixed(1)}KB`;
  }
  if (n.images) e.images = n.images.map(([f, d]) => ({ image: fileUrl(host, f), image_description: d }));
  return e;
}

const detailItem = (n, host) => ({
  id: String(n.id), news_id: String(n.id), title: n.title, type: String(n.type_id), description: n.text || '',
  hit: String(n.hit), create_time: String(n.time), cover: fileUrl(host, n.cover), ...extras(n, host),
});

function messageItem(n, host) {
  const e = extras(n, host);
  return {
    id: n.id, title: n.title, type_id: n.type_id, content: n.text || '', link: e.link, video_link: e.video_link,
    pdf_url: e.pdf_name, image: (e.images || []).map(i => ({ url: i.image, description: i.image_description })),
  };
}

// ---- generated files
const CRC = Array.from({ length: 256 }, (_, n) => {
  let c = n;
  for (let k = 0; k < 8; k++) c = c & 1 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
  return c >>> 0;
});
function crc32(buf) {
  let c = 0xffffffff;
  for (const b of buf) c = CRC[(c ^ b) & 0xff] ^ (c >>> 8);
  return (c ^ 0xffffffff) >>> 0;
}
function pngChunk(type, data) {
  const len = Buffer.alloc(4), crc = Buffer.alloc(4), td = Buffer.concat([Buffer.from(type), data]);
  len.writeUInt32BE(data.length);
  crc.writeUInt32BE(crc32(td));
  return Buffer.concat([len, td, crc]);
}
function png(hex, w = 96, h = 64) {
  const rgb = [1, 3, 5].map(i => parseInt(hex.slice(i, i + 2), 16));
  const row = Buffer.from([0, ...Array(w).fill(rgb).flat()]);
  const ihdr = Buffer.alloc(13);
  ihdr.writeUInt32BE(w, 0);
  ihdr.writeUInt32BE(h, 4);
  ihdr[8] = 8; // bit depth
  ihdr[9] = 2; // RGB
  return Buffer.concat([Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]), pngChunk('IHDR', ihdr),
    pngChunk('IDAT', zlib.deflateSync(Buffer.concat(Array(h).fill(row)))), pngChunk('IEND', Buffer.alloc(0))]);
}

function pdf(lines) {
  const text = lines.map((l, i) => `BT /F1 ${i ? 12 : 18} Tf 72 ${720 - i * 28} Td (${l.replace(/[\\()]/g, '\\$&')}) Tj ET`).join('\n');
  const objs = ['<< /Type /Catalog /Pages 2 0 R >>', '<< /Type /Pages /Kids [3 0 R] /Count 1 >>',
    '<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>',
    '<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>',
    `<< /Length ${text.length} >>\nstream\n${text}\nendstream`];
  let out = '%PDF-1.4\n';
  const offsets = objs.map((o, i) => {
    const off = out.length;
    out += `${i + 1} 0 obj\n${o}\nendobj\n`;
    return off;
  });
  const xref = out.length;
  out += `xref\n0 ${objs.length + 1}\n0000000000 65535 f \n${offsets.map(o => `${String(o).padStart(10, '0')} 00000 n \n`).join('')}`;
  out += `trailer\n<< /Size ${objs.length + 1} /Root 1 0 R >>\nstartxref\n${xref}\n%%EOF\n`;
  return Buffer.from(out, 'latin1');
}

function statsCsv() {
  const rows = areas.map(a => {
    const ids = subtree(a.id), h = counts('hotchat', ids), m = counts('member', ids);
    return [a.id, a.name, counts('news', ids).count, counts('notice', ids).count, h.count, h.un_reply,
      m.reg_count, m.auth_count, m.count].join(',');
  });
  return Buffer.from(`\ufeff区域ID,区域,资讯总量,公告总量,民意总量,未回复,注册用户,认证用户,下载总量\r\n${rows.join('\r\n')}\r\n`);
}

const EMPTY_ZIP = Buffer.concat([Buffer.from('PK\x05\x06', 'latin1'), Buffer.alloc(18)]);

function file(name) {
  if (seed.images[name]) return [png(seed.images[name]), 'image/png'];
  if (seed.pdfs[name]) return [pdf(seed.pdfs[name]), 'application/pdf', true];
  if (name === 'area-stats.csv') return [statsCsv(), 'text/csv; charset=utf-8', true];
  if (seed.app.versions.some(v => v.file === name)) return [EMPTY_ZIP, 'application/vnd.android.package-archive', true];
  return null;
}

// ---- pages
const esc = s => String(s).replace(/[&<>"]/g, c => ({ '&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;' }[c]));
const day = t => new Date(t * 1000).toLocaleDateString('sv-SE');

function page(title, body, color = '333') {
  return '<!DOCTYPE html><html><head><meta charset="utf-8">'
    + '<meta name="viewport" content="width=device-width,initial-scale=1">'
    + `<title>${esc(title)}</title></head><body style="font-family:sans-serif;margin:16px">`
    + `<h2 style="color:#${color}">${esc(title)}</h2>${body}</body></html>`;
}

function article(n, host, color) {
  n.hit++;
  const e = extras(n, host);
  let body = `<p style="color:#999">${day(n.time)} · ${esc(areaById(n.area_id).name)} · 浏览 ${n.hit}</p>`;
  if (n.cover) body += `<img src="${fileUrl(host, n.cover)}" style="width:100%">`;
  if (n.text) body += `<p>${esc(n.text)}</p>`;
  for (const i of e.images || []) body += `<figure><img src="${i.image}" style="width:100%"><figcaption>${esc(i.image_description || '')}</figcaption></figure>`;
  if (e.link) body += `<p><a href="${e.link}">查看详情</a></p>`;
  if (e.pdf_name) body += `<p><a href="${e.pdf_name}">下载附件（${e.pdf_size}）</a></p>`;
  if (e.video_link) body += `<p><a href="${e.video_link}">观看视频</a></p>`;
  return page(n.title, body, /^[0-9a-f]{3,6}$/i.test(color || '') ? color : '333');
}

// ---- responses
function send(res, status, body, type, headers = {}) {
  res.writeHead(status, { 'Content-Type': type, 'Content-Length': body.length, ...headers });
  res.end(body);
}
const json = (res, obj) => send(res, 200, Buffer.from(JSON.stringify(obj)), 'application/json; charset=utf-8');
const html = (res, s) => send(res, 200, Buffer.from(s), 'text/html; charset=utf-8');

function fail(res, status, info) {
  const headers = { 'X-Info': encodeURIComponent(info) };
  if (status === 204) {
    res.writeHead(204, headers);
    return res.end();
  }
  send(res, status, Buffer.from(JSON.stringify({ status: 0, info })), 'application/json; charset=utf-8', headers);
}
const noData = res => fail(res, 204, '暂无数据');
const findNews = (id, model) => news.find(n => n.id === +id && (!model || n.model === model));
const findHotchat = id => hotchats.find(h => h.id === +id);

// ---- routes
const routes = [];
const route = (method, re, fn) => routes.push({ method, re, fn });

route('POST', /^\/index\.php\/dcenter\/Index$/, ({ res, form }) => {
  const account = form.get('account') || '', password = form.get('password') || '';
  if (!account || !password) throw new Fail(400, '请输入账号和密码');
  const u = users.find(x => x.account === account);
  if (!u || u.password !== password) throw new Fail(400, '账号或密码错误');
  const token = crypto.randomBytes(16).toString('hex');
  tokens.set(token, u);
  json(res, {
    token, account: u.account, area_id: String(u.area_id), area_name: areaById(u.area_id).name, nickname: u.nickname,
    level_name: u.level_name, phone: u.phone, email: u.email, remark: u.remark,
  });
});

route('POST', /^\/index\.php\/dcenter\/User$/, ({ req, res, form }) => {
  const user = auth(req);
  const old = form.get('password') || '', next = form.get('new_password') || '';
  if (!old || !next) throw new Fail(400, '请输入密码');
  if (old !== user.password) throw new Fail(400, '原密码错误');
  user.password = next;
  for (const [t, u] of tokens) if (u === user) tokens.delete(t);
  json(res, { status: 1, info: '修改成功' });
});

route('GET', /^\/index\.php\/dcenter\/Count$/, ({ req, res, q }) => {
  const user = auth(req);
  const scope = areaScope(req, user);
  const model = q.get('model');
  if (!model) return json(res, Object.fromEntries(MODELS.map(m => [m, [counts(m, scope)]])));
  if (!MODELS.includes(model)) throw new Fail(400, '未知的统计类型');
  const children = areas.filter(a => a.parent === scope[0]);
  const rows = (children.length ? children : [areaById(scope[0])])
    .map(a => ({ area_id: String(a.id), area_name: a.name, ...counts(model, subtree(a.id)) }));
  const [field, dir = 'asc'] = (q.get('order') || 'area_id asc').trim().split(/\s+/);
  if (!(field in rows[0]) || !['asc', 'desc'].includes(dir)) throw new Fail(400, '不支持的排序方式');
  const sign = dir === 'desc' ? -1 : 1;
  rows.sort((a, b) => sign * (a[field] - b[field]) || a.area_id - b.area_id);
  json(res, rows);
});

route('GET', /^\/index\.php\/dcenter\/News\/index\/getNoticeCat$/, ({ req, res }) => {
  auth(req);
  json(res, seed.notice_cats);
});

route('GET', /^\/index\.php\/dcenter\/News$/, ({ req, res, q, host }) => {
  const user = auth(req);
  const scope = areaScope(req, user, q.get('area_id'));
  const model = q.get('model') || 'news';
  if (!['news', 'notice'].includes(model)) throw new Fail(400, '未知的资讯类型');
  const cat = q.get('notice_cat_id'), kw = (q.get('keywords') || '').trim();
  const items = news.filter(n => n.model === model && scope.includes(n.area_id) && (!cat || n.cat === +cat)
    && (!kw || n.title.includes(kw) || (n.text || '').includes(kw)));
  const data = pageOf(items.sort(newestFirst), q);
  if (!data.length) return noData(res);
  json(res, data.map(n => listItem(n, host)));
});

route('GET', /^\/index\.php\/dcenter\/Hotchat$/, ({ req, res, q, host }) => {
  const user = auth(req);
  const scope = areaScope(req, user, q.get('area_id'));
  const all = hotchats.filter(h => scope.includes(h.area_id));
  const isReply = q.get('is_reply');
  const items = all.filter(h => !isReply || replied(h) === (isReply === '1'))
    .sort((a, b) => b.talk[0].time - a.talk[0].time || b.id - a.id);
  const data = pageOf(items, q).map(h => minyiItem(h, host));
  if (!data.length) return noData(res);
  json(res, { un_reply_count: all.filter(h => !replied(h)).length, is_reply_count: all.filter(replied).length, data });
});

route('GET', /^\/index\.php\/dcenter\/Hotchat\/(\w+)$/, ({ req, res, m, host }) => {
  const user = auth(req);
  const h = findHotchat(m[1]);
  if (!h) throw new Fail(404, '话题不存在');
  areaScope(req, user, String(h.area_id));
  json(res, h.talk.map(t => ({ role: t.role, content: t.content, create_time: t.time, img_url: t.img.map(f => fileUrl(host, f)) })));
});

route('GET', /^\/Api\/Public\/checkUpdate$/, ({ res, q, host }) => {
  if (!q.get('appkey')) throw new Fail(400, '缺少appkey');
  const code = parseInt(q.get('versionCode'), 10);
  if (Number.isNaN(code)) throw new Fail(400, '版本号错误');
  const newest = seed.app.versions.reduce((a, b) => (b.code > a.code ? b : a));
  if (newest.code <= code) return json(res, { status: '0', info: '当前已是最新版本' });
  json(res, { status: '1', info: newest.info, version: newest.name, downurls: fileUrl(host, newest.file) });
});

route('GET', /^\/index\.php\/News\/newsDetail$/, ({ res, q, host }) => {
  const n = findNews(q.get('news_id'));
  if (!n) return json(res, { status: 0, info: '资讯不存在', data: [] });
  n.hit++;
  json(res, { status: 1, info: '', data: [detailItem(n, host)] });
});

route('GET', /^\/index\.php\/Hotchat\/hotchatDetail$/, ({ req, res, q, host }) => {
  auth(req, q);
  const h = findHotchat(q.get('hotchat_id'));
  if (!h) return json(res, { status: 0, info: '话题不存在', data: [] });
  json(res, {
    status: 1, info: '',
    data: h.talk.map(t => ({
      id: String(h.id), role: String(t.role), content: t.content, create_time: String(t.time),
      img: t.img.map(f => fileUrl(host, f)), is_finish: h.is_finish,
    })),
  });
});

route('GET', /^\/index\.php\/Hotchat\/closeHotchat$/, ({ req, res, q }) => {
  auth(req, q);
  const h = findHotchat(q.get('hotchat_id'));
  if (!h) return json(res, { status: 0, info: '话题不存在' });
  if (h.is_finish === '1') return json(res, { status: 0, info: '该话题已结束' });
  h.is_finish = '1';
  json(res, { status: 1, info: '话题已结束' });
});

route('GET', /^\/index\.php\/v2\/api\/(Notice|News)\/(\d+)$/, ({ res, m, host }) => {
  const n = findNews(m[2], m[1].toLowerCase());
  if (!n) throw new Fail(404, '内容不存在');
  json(res, messageItem(n, host));
});

route('PUT', /^\/index\.php\/api\/MemberNotice\/(\w+)$/, ({ req, res, m }) => {
  auth(req);
  readPushes.add(m[1]);
  json(res, { status: 1, info: '已读' });
});

route('GET', /^\/index\.php\/News\/newsshow$/, ({ res, q, host }) => {
  const n = findNews(q.get('news_id'));
  if (!n) throw new Fail(404, '资讯不存在');
  html(res, article(n, host, q.get('color_value')));
});

route('GET', /^\/Api\/app\/notice\/info\/(\d+)(\/[^/]*){0,2}$/, ({ res, m, host }) => {
  const n = findNews(m[1], 'notice');
  if (!n) throw new Fail(404, '通知不存在');
  html(res, article(n, host));
});

route('GET', /^\/page\/(\w+)$/, ({ res, m }) => {
  const p = seed.pages[m[1]];
  if (!p) throw new Fail(404, '页面不存在');
  html(res, page(p.title, p.html));
});

route('GET', /^\/video\/(\d+)$/, ({ res, m, host }) => {
  const n = findNews(m[1]);
  if (!n || n.type_id !== 5) throw new Fail(404, '视频不存在');
  html(res, page(n.title, `<video controls poster="${fileUrl(host, n.cover)}" style="width:100%"></video>`
    + `<p>${esc(n.text || '')}</p>`));
});

route('GET', /^\/files\/([\w.-]+)$/, ({ res, m }) => {
  const f = file(m[1]);
  if (!f) throw new Fail(404, '文件不存在');
  send(res, 200, f[0], f[1], f[2] ? { 'Content-Disposition': `attachment; filename="${m[1]}"` } : {});
});

// ---- server
function readBody(req) {
  return new Promise((resolve, reject) => {
    const parts = [];
    req.on('data', c => parts.push(c));
    req.on('end', () => resolve(Buffer.concat(parts).toString('utf8')));
    req.on('error', reject);
  });
}

const server = http.createServer(async (req, res) => {
  res.on('finish', () => console.log(`${new Date().toISOString()} ${req.method} ${req.url} ${res.statusCode}`));
  const host = `http://${req.headers.host || `127.0.0.1:${PORT}`}`;
  const url = new URL(req.url, host);
  const p = url.pathname.replace(/\/+$/, '');
  try {
    const r = routes.find(x => x.re.test(p));
    if (!r) throw new Fail(404, '接口不存在');
    if (r.method !== req.method) throw new Fail(405, '请求方式错误');
    const form = req.method === 'GET' ? null : new URLSearchParams(await readBody(req));
    await r.fn({ req, res, q: url.searchParams, form, m: p.match(r.re), host });
  } catch (e) {
    if (!(e instanceof Fail)) console.error(e);
    if (!res.headersSent) fail(res, e.status || 500, e instanceof Fail ? e.message : '服务器错误');
  }
});

const PORT = parseInt(process.env.PORT, 10) || 8090;
server.listen(PORT, '127.0.0.1', () => console.log(`backend stand-in listening on http://127.0.0.1:${PORT}`));

#!/usr/bin/env python3
"""Stands in for the app's web API server (which cannot be had here), for the app's ApiClient.

POST / with {"method": M, "params": {...}} answers {"status": 0, "data": {...}} or
{"status": 1, "error": "..."}. The work is done by Debian's packages: apertium (translation,
pairs and the rate prompt in engines.json), wordnet and espeak-ng (dictionary), tesseract-ocr (text in pictures).
Usage: api_server.py [port]; port 0 (default) picks a free one. Prints the port, then serves
on 127.0.0.1 until killed.
"""
import base64, json, os, re, subprocess, sys, tempfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

SETTINGS = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'engines.json')))
ENGINES = SETTINGS['list']
OCR_LANG, OCR_LOCALE = 'eng', 'en'
POS = {'noun': 'n.', 'verb': 'v.', 'adj': 'adj.', 'adv': 'adv.'}


def run(cmd, text=None, check=True):
    p = subprocess.run(cmd, input=text, capture_output=True, text=True)
    if check and p.returncode:
        raise ValueError(p.stderr.strip() or cmd[0] + ' failed')
    return p.stdout


def translate(text, src, dst):
    if src == 'auto':
        found = [p.split('-')[0] for e in ENGINES for p in e['pairs'] if p.endswith('-' + dst)]
        if len(found) != 1:
            raise ValueError('cannot tell the source language for ' + dst)
        src = found[0]
    mode = next((e['pairs'][src + '-' + dst] for e in ENGINES if src + '-' + dst in e['pairs']), None)
    if mode is None:
        raise ValueError('no translation from %s to %s' % (src, dst))
    return src, run(['apertium', '-u', mode], text).strip()


def dictionary(word, src):
    """The entry of an English word as the app's ConciseData, EnglishEntry and CollinsEntry read it,
    all from wordnet but the US pronunciation (espeak-ng): parts of speech with their first definition (eh), every definition (main_defs),
    irregular forms from wordnet's exception lists (inflections), the examples (auth_sents_part),
    the multi-word entries that start with the word (phrs), the senses by part of speech with
    synonyms (ee) and numbered with examples (collins). Sections with no data are left out."""
    if src != 'en':
        raise ValueError('no dictionary for ' + src)
    word = word.strip().lower()
    base, name, groups, senses = None, word, [], []
    # wn exits with the number of senses found, so its exit code is not an error
    for line in run(['wn', word, '-over'], check=False).splitlines():
        head = re.match(r'Overview of (\w+) (.+)$', line)
        sense = re.match(r'\d+\. (?:\(\d+\) )?(.*?) -- \((.*)\)$', line)
        if head:
            name = head.group(2)
            base = base or name
            groups.append({'pos': POS[head.group(1)], 'tr': []})
        elif sense:
            definition, _, examples = sense.group(2).partition('; "')
            exam = re.findall(r'"([^"]*)"', '"' + examples)
            syn = [w for w in sense.group(1).split(', ') if w != name]
            groups[-1]['tr'].append({'l': definition, 'syn': syn, 'exam': exam})
            senses.append({'pos': groups[-1]['pos'], 'tran': definition, 'exam': exam})
    if not senses:
        raise ValueError('no dictionary entry for ' + word)
    root = {'eh': {'return-phrase': base, 'usphone': run(['espeak-ng', '-q', '--ipa', '-v', 'en-us', base]).strip(),
                   'trs': [{'pos': g['pos'], 'tran': g['tr'][0]['l']} for g in groups]},
            'main_defs': {'items': [{'pos': s['pos'], 'tran': s['tran']} for s in senses]},
            'ee': {'word': {'trs': groups}},
            'collins': {'collins_entries': [{'headword': base, 'entries': {'entry': senses}}]}}
    forms = []
    for kind, pos in POS.items():
        with open('/usr/share/wordnet/%s.exc' % kind) as f:
            found = [l.split()[0].replace('_', ' ') for l in f if l.split()[1:2] == [base.replace(' ', '_')]]
        if found:
            forms.append({'pos': pos, 'tran': ', '.join(found)})
    if forms:
        root['inflections'] = {'items': forms}
    examples = [e for s in senses for e in s['exam']]
    if examples:
        root['auth_sents_part'] = {'sent': [{'foreign': e, 'source': 'WordNet', 'speech': e} for e in examples]}
    phrases = sorted({w.strip() for p in POS for w in run(['wn', base, '-grep' + p[0]], check=False).splitlines()
                      if w.startswith(base + ' ')})
    if phrases:
        root['phrs'] = {'phrs': [{'headword': p} for p in phrases]}
    return {'data': root}


def poly(r):
    x, y, w, h = (int(v) for v in r[6:10])
    return {'vertices': [{'x': x, 'y': y}, {'x': x + w, 'y': y}, {'x': x + w, 'y': y + h}, {'x': x, 'y': y + h}]}


def recognise(image):
    with tempfile.NamedTemporaryFile() as f:
        f.write(base64.b64decode(image))
        f.flush()
        rows = [r.split('\t') for r in run(['tesseract', f.name, '-', '-l', OCR_LANG, 'tsv']).splitlines()[1:]]
    page, words = None, []
    for r in rows:
        if r[0] == '1':
            page = {'width': int(r[8]), 'height': int(r[9]), 'blocks': []}
        elif r[0] == '2':
            page['blocks'].append({'blockType': 'TEXT', 'boundingBox': poly(r), 'paragraphs': []})
        elif r[0] == '3':
            page['blocks'][-1]['paragraphs'].append({'boundingBox': poly(r), 'words': []})
        elif r[0] == '5' and r[11].strip():
            words.append({'description': r[11], 'boundingPoly': poly(r)})
            page['blocks'][-1]['paragraphs'][-1]['words'].append({'boundingBox': poly(r), 'confidence': float(r[10]) / 100,
                                                                 'symbols': [{'text': c} for c in r[11]]})
    if not words:
        raise ValueError('no text found in the picture')
    for b in page['blocks']:
        b['paragraphs'] = [p for p in b['paragraphs'] if p['words']]
    page['blocks'] = [b for b in page['blocks'] if b['paragraphs']]
    text = ''.join(' '.join(''.join(s['text'] for s in w['symbols']) for w in p['words']) + '\n'
                   for b in page['blocks'] for p in b['paragraphs'])
    first = {'locale': OCR_LOCALE, 'description': text, 'boundingPoly': poly(rows[0])}
    return {'responses': [{'textAnnotations': [first] + words,
                           'fullTextAnnotation': {'text': text, 'locale': OCR_LOCALE, 'pages': [page]}}]}


def answer(method, p):
    if method == 'GET_TRANSLATE_ENGINES':
        return {'list': ENGINES}
    if method == 'TRANSLATE':
        src, text = translate(p['text'], p['lgFrom'], p['lgTo'])
        return {'from': src, 'to': p['lgTo'], 'text': text, 'rateMessage': SETTINGS.get('rateMessage', '')}
    if method == 'TRANSLATE_ALL':
        items = []
        for t in p['texts']:
            src, out = translate(t, p['lgFrom'], p['lgTo'])
            items.append({'originalText': {'code': src, 'text': t}, 'destinationText': {'code': p['lgTo'], 'text': out}})
        return {'list': items}
    if method == 'GET_DICTIONARY':
        return dictionary(p['keyword'], p['lgFrom'])
    if method == 'ANALYZE_IMAGE':
        return recognise(p['image'])
    raise ValueError('unknown method ' + str(method))


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        try:
            req = json.loads(self.rfile.read(int(self.headers['Content-Length'])))
            body = {'status': 0, 'data': answer(req.get('method'), req.get('params') or {})}
        except Exception as e:
            body = {'status': 1, 'error': '%s: %s' % (type(e).__name__, e)}
        out = json.dumps(body).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(out)))
        self.end_headers()
        self.wfile.write(out)


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print(server.server_address[1], flush=True)
    server.serve_forever()

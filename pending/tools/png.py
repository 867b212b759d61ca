#!/usr/bin/env python3
"""png.py OUT.png SHAPE COLOR [SIZE]: one solid shape (circle|square|ring|bar) in RRGGBB on transparent."""
import sys, zlib, struct
out, shape, color = sys.argv[1], sys.argv[2], sys.argv[3]
n = int(sys.argv[4]) if len(sys.argv) > 4 else 48
r, g, b = (int(color[i:i+2], 16) for i in (0, 2, 4))
rows = []
c = (n - 1) / 2
for y in range(n):
    row = bytearray([0])
    for x in range(n):
        d = ((x - c) ** 2 + (y - c) ** 2) ** 0.5
        inside = {'circle': d <= n / 2 - 1,
                  'square': 4 <= x < n - 4 and 4 <= y < n - 4,
                  'ring': n / 2 - 7 <= d <= n / 2 - 1,
                  'bar': 4 <= x < n - 4 and n / 3 <= y < 2 * n / 3}[shape]
        row += bytes([r, g, b, 255]) if inside else bytes([0, 0, 0, 0])
    rows.append(bytes(row))
def chunk(t, d):
    return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', n, n, 8, 6, 0, 0, 0)) \
    + chunk(b'IDAT', zlib.compress(b''.join(rows), 9)) + chunk(b'IEND', b'')
open(out, 'wb').write(data)

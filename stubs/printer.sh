#!/usr/bin/env bash
# Stand-in for a printer: CUPS from Debian's packages with a PDF queue (printer-driver-cups-pdf)
# as the default printer. Print jobs become PDF files under /var/spool/cups-pdf/.
# Needs: apt-get install cups cups-bsd printer-driver-cups-pdf (Java prints through lpr)
set -e
running() { lpstat -r 2>/dev/null | grep -q "is running"; }
if ! running; then
  /usr/sbin/cupsd
  for i in $(seq 1 50); do running && break; sleep 0.2; done
fi
ppd=$(ls /usr/share/ppd/cups-pdf/*.ppd 2>/dev/null | head -1)
lpstat -p PDF >/dev/null 2>&1 || lpadmin -p PDF -E -v cups-pdf:/ ${ppd:+-P "$ppd"}
cupsenable PDF; cupsaccept PDF
lpadmin -d PDF
lpstat -d

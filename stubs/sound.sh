#!/usr/bin/env bash
# Stand-in for a sound card: PulseAudio from Debian's packages with a null sink as the default
# sink and its monitor as the default source. Java Sound's default ALSA device goes through it
# (the pulse plugin of libasound2-plugins), in real time. To record something audible, play a file
# into the null sink while recording, e.g. `paplay some.wav`.
# Needs: apt-get install pulseaudio pulseaudio-utils libasound2-plugins
set -e
if ! pactl info >/dev/null 2>&1; then
  pulseaudio --daemonize=yes --exit-idle-time=-1 --disallow-exit 2>/dev/null
  for i in $(seq 1 50); do pactl info >/dev/null 2>&1 && break; sleep 0.2; done
fi
pactl list short sinks | grep -q '^[0-9]*\snull\s' || pactl load-module module-null-sink sink_name=null >/dev/null
pactl set-default-sink null
pactl set-default-source null.monitor
pactl info | grep -i "default s"

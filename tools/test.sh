#!/usr/bin/env bash
# Builds the app and runs every test from a clean checkout (installs aapt & co. where missing).
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/setup.sh
exec mvn -B test "$@"

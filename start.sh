#!/usr/bin/env bash
# Starts the campus-server stand-in and runs the app in Robolectric from its launcher (SplashActivity),
# printing each screen and taking typed commands (see README).
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/host-classpath.txt -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/host-classpath.txt)" com.oblaro.host.AppHost

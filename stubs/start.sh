#!/bin/bash
# Stand-in start: builds the program, starts the stand-ins of stubs/ in the background (LDAP
# directory, Kerberos KDC, log server, distr_ldapens_conf script; see standin/StandIns.java) and
# then the program with its login window, as its users start it. Stops the stand-ins when the
# program ends. Run as root from anywhere (ports 389 and 80).
# Usage: stubs/start.sh [ENS LDAP host] [log host] [log port]
# (defaults directory.example logs.example 61048; host names must be in stubs/hosts)
set -e
cd "$(dirname "$0")/.."
host=${1:-directory.example}
loghost=${2:-logs.example}
logport=${3:-61048}

mvn -q -B test-compile dependency:build-classpath \
    -Dmdep.outputFile=target/standin.classpath -Dmdep.includeScope=test
mkdir -p target/standins
: > target/standins/standins.out
java -cp "target/test-classes:target/classes:$(cat target/standin.classpath)" \
    standin.StandIns "$logport" > target/standins/standins.out 2>&1 &
standins=$!
trap 'kill $standins' EXIT
until grep -q "stand-ins ready" target/standins/standins.out; do
    kill -0 $standins 2>/dev/null || { cat target/standins/standins.out; exit 1; }
    sleep 0.5
done

java -Djdk.net.hosts.file=stubs/hosts -Djava.security.krb5.conf=stubs/krb5.conf \
    -cp target/classes cydeto.EnsGUIMain "$host" "$loghost" "$logport"

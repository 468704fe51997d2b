#!/bin/sh
# Installs (when missing) and starts PostgreSQL and MariaDB from Debian's packages, creates the
# databases and users that the shipped settings and the tests name, and loads the platform tables
# of schema.sql. Safe to run again.
set -e
cd "$(dirname "$0")"
export DEBIAN_FRONTEND=noninteractive
if ! command -v pg_ctlcluster >/dev/null || ! command -v mariadbd >/dev/null; then
	apt-get update
	apt-get install -y postgresql mariadb-server
fi

# PostgreSQL: database and user "logclient" (client_jdbc.properties)
ver=$(ls /usr/lib/postgresql | sort -n | tail -1)
[ -d /etc/postgresql/$ver/main ] || pg_createcluster $ver main
pg_ctlcluster $ver main start 2>/dev/null || true
until su postgres -c "psql -qtAc 'select 1'" >/dev/null 2>&1; do sleep 1; done
su postgres -c "psql -qtAc \"select 1 from pg_roles where rolname='logclient'\"" | grep -q 1 ||
	su postgres -c "psql -qc \"create user logclient password 'logclient'\""
su postgres -c "psql -qtAc \"select 1 from pg_database where datname='logclient'\"" | grep -q 1 ||
	su postgres -c "createdb -O logclient logclient"
PGPASSWORD=logclient psql -q -h 127.0.0.1 -U logclient logclient -f schema.sql

# MariaDB: database and user "logclient" for the MySQL dialect
if ! mysqladmin ping >/dev/null 2>&1; then
	mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
	(mysqld_safe >/dev/null 2>&1 &)
	until mysqladmin ping >/dev/null 2>&1; do sleep 1; done
fi
mysql -e "create database if not exists logclient;
	create user if not exists 'logclient'@'localhost' identified by 'logclient';
	create user if not exists 'logclient'@'127.0.0.1' identified by 'logclient';
	grant all on logclient.* to 'logclient'@'localhost';
	grant all on logclient.* to 'logclient'@'127.0.0.1';"
